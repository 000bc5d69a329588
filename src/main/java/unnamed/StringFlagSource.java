package unnamed;

/** Source of the primes configuration text; the default has none. */
public interface StringFlagSource {
    /**
     * The future is already complete, holding an absent value rather than null.
     */
    StringFlagSource DEFAULT = () -> FutureUtils.immediateFuture(OptionalValue.absent());

    AsyncValue<OptionalValue<String>> getPrimaryStringFuture();
}
