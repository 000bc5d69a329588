package unnamed;

/** The error object of a JSON error response: its code and message. */
public final class GoogleJsonError extends BaseModel {
    /**
     * Integer, not int, so a missing code can stay null rather than read as 0.
     */
    @JsonField public Integer code;
    @JsonField public String message;
}
