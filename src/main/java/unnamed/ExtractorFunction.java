/*
 * Single Function class whose five shared instances each pull one string out of their input,
 * chosen by kind: a map entry's key or value, a BackupType constant's name, an Account's name, or
 * an AppEntry's package name. Input of another type fails with ClassCastException. andThen and
 * compose use the interface defaults for every kind.
 */
package unnamed;

import android.accounts.Account;

import java.util.Map;
import java.util.function.Function;

public final class ExtractorFunction implements Function {
    public static final ExtractorFunction APP_PACKAGE_NAME = new ExtractorFunction(4);
    public static final ExtractorFunction ACCOUNT_NAME = new ExtractorFunction(3);
    public static final ExtractorFunction MAP_VALUE = new ExtractorFunction(2);
    public static final ExtractorFunction ENUM_NAME = new ExtractorFunction(1);
    public static final ExtractorFunction MAP_KEY = new ExtractorFunction(0);
    /**
     * Fixed at construction; the values 0 to 4 match the constants above, and apply treats any
     * value outside 0 to 3 like 4.
     */
    private final int kind;

    @Override
    public final Function andThen(Function after) {
        switch (this.kind) {
            case 0:
                return Function.super.andThen(after);
            case 1:
                return Function.super.andThen(after);
            case 2:
                return Function.super.andThen(after);
            case 3:
                return Function.super.andThen(after);
            default:
                return Function.super.andThen(after);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Map entries must hold strings; a key or value of another type fails the cast.
                return (String) ((Map.Entry) obj).getKey();
            case 1:
                return ((BackupType) obj).name();
            case 2:
                return (String) ((Map.Entry) obj).getValue();
            case 3:
                Account name = (Account) obj;
                TaggedLogger taggedLogger = ContactsRestorer2.log;
                return name.name;
            default:
                return ((AppEntry) obj).packageName;
        }
    }

    @Override
    public final Function compose(Function before) {
        switch (this.kind) {
            case 0:
                return Function.super.compose(before);
            case 1:
                return Function.super.compose(before);
            case 2:
                return Function.super.compose(before);
            case 3:
                return Function.super.compose(before);
            default:
                return Function.super.compose(before);
        }
    }

    private ExtractorFunction(int i) {
        this.kind = i;
    }
}
