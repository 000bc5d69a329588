package unnamed;

/** A JSON error response: {"error": {...}}. */
public final class GoogleJsonErrorContainer extends BaseModel {
    /**
     * The object under the "error" key of the response.
     */
    @JsonField public GoogleJsonError error;
}
