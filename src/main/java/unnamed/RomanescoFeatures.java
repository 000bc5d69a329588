package unnamed;

/** The features of the contacts backup API that its client needs. */
public final class RomanescoFeatures {
    /**
     * A public array shared by every client. Its entry must not be replaced.
     */
    public static final ApiScope[] features = {new ApiScope("romanesco", 1L)};

    private RomanescoFeatures() {}
}
