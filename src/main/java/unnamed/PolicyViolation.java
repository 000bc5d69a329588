package unnamed;

/** A breach of the fragment strict-mode policy, thrown when the policy's penalty is death. */
public class PolicyViolation extends RuntimeException {
    public PolicyViolation(String message) {
        // Unchecked, so no method on the way up has to declare it.
        super(message);
    }
}
