package unnamed;

/** The request that creates a note. */
public final class InsertNoteRequest extends BaseModel {
  /**
   * Sent next to the note in the same request body.
   */
  @JsonField public ClientScope keepRequestParam;
  @JsonField public Note note;
}
