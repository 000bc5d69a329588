/*
 * Wraps a notes list request together with the client taken from the service. execute posts the
 * request to "notes/list" and parses the reply as NotesListResponse.
 */
package unnamed;

import java.io.IOException;

/** Lists one page of the account's notes. */
final class ListNotesCall {
  private final ServiceClient client;
  private final ListNotesRequest request;

  ListNotesCall(PatternListener service, ListNotesRequest request, byte[] unused, byte[] unused2,
      byte[] unused3, byte[] unused4) {
    // The cast fails with ClassCastException if the service's owner is not a ServiceClient.
    this.client = (ServiceClient) service.owner;
    this.request = request;
  }

  public NotesListResponse execute() throws IOException {
    return client.post("notes/list", request, NotesListResponse.class);
  }
}
