/*
 * Receives incoming binder calls for the callback interface named in the constructor and turns
 * each one into a method call. onTransact reads the arguments for each transaction code from the
 * parcel. Code 2 delivers a Status to onStatus, and code 3 delivers a Status and a RomanescoItem
 * list to onListResult. Codes 1 and 4 to 7 read their arguments and then throw. Both handlers
 * throw unless a subclass overrides them, and unknown codes return false.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import java.util.List;

public class RomanescoCallbacksStub extends StubBase implements IInterface {
    public RomanescoCallbacksStub() {
        super("com.google.android.gms.romanesco.internal.IRomanescoCallbacks");
    }

    public void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    public void onListResult(Status status, List<RomanescoItem> items) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected final boolean onTransact(int code, Parcel in, Parcel reply) {
        // Unsupported calls still consume their arguments before being rejected.
        switch (code) {
            // Code 1 carries a Status followed by a typed list of RomanescoGroup, and both are
            // read in the order they were written.
            case 1:
                ParcelUtils.readParcelable(in, Status.CREATOR);
                in.createTypedArrayList(RomanescoGroup.CREATOR);
                throw new UnsupportedOperationException();
            case 2:
                onStatus(ParcelUtils.readParcelable(in, Status.CREATOR));
                return true;
            case 3:
                // Java evaluates arguments left to right, so the Status is read from the parcel
                // before the RomanescoItem list, matching their order in the parcel.
                onListResult(ParcelUtils.readParcelable(in, Status.CREATOR),
                        in.createTypedArrayList(RomanescoItem.CREATOR));
                return true;
            case 4:
                ParcelUtils.readParcelable(in, Status.CREATOR);
                in.createTypedArrayList(RomanescoMetric.CREATOR);
                throw new UnsupportedOperationException();
            case 5:
                ParcelUtils.readParcelable(in, Status.CREATOR);
                in.createTypedArrayList(RomanescoValue.CREATOR);
                throw new UnsupportedOperationException();
            case 6:
                ParcelUtils.readParcelable(in, Status.CREATOR);
                ParcelUtils.readParcelable(in, RomanescoResult.CREATOR);
                throw new UnsupportedOperationException();
            case 7:
                ParcelUtils.readParcelable(in, Status.CREATOR);
                ParcelUtils.readParcelable(in, RomanescoResult.CREATOR);
                throw new UnsupportedOperationException();
            // Returning false tells the binder machinery that this stub did not handle the code.
            default:
                return false;
        }
    }
}
