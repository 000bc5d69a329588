package unnamed;

import android.content.Context;

/** Checks calling apps' signatures; remembers the last package that passed. */
public final class SignatureVerifier {
    public final Context context;
    /** The last package whose signature was accepted. */
    public String verifiedPackage;

    /**
     * verifiedPackage stays null until some package passes.
     */
    public SignatureVerifier(Context context) {
        this.context = context;
    }
}
