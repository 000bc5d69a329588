package unnamed;

import java.io.IOException;

/** Creates a note; the answer holds the note as it was stored. */
final class CreateNoteCall {
  private final ServiceClient client;
  private final InsertNoteRequest request;

  CreateNoteCall(PatternListener service, InsertNoteRequest request, byte[] unused, byte[] unused2,
      byte[] unused3, byte[] unused4) {
    // The service's owner must be a ServiceClient, or this throws ClassCastException.
    this.client = (ServiceClient) service.owner;
    this.request = request;
  }

  public NoteReference execute() throws IOException {
    // Each call sends its own request.
    return client.post("notes/insert", request, NoteReference.class);
  }
}
