/*
 * Exports pending notes to Google Keep without duplicating notes already there. It first pages
 * through every existing note, then groups the text of the untrashed ones by sanitized title into
 * an immutable multimap. Next it walks the pending map, whose Boolean values mark entries already
 * exported, and inserts each unmarked note unless the same title already holds the same content.
 * Entries are marked true in place, so a later run on the same map skips them. After all entries
 * are tried, any insert failure ends the run with GoogleKeepExportException.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExportNotesRunnable implements Runnable {
  public final GoogleKeepExporter exporter;
  public final Map pending;
  public final TransferProgressNode listener;

  public ExportNotesRunnable(
    GoogleKeepExporter exporter, Map pending, TransferProgressNode listener
  ) {
    this.exporter = exporter;
    this.pending = pending;
    this.listener = listener;
  }

  @Override
  public final void run() {
    GoogleKeepExporter exporter = this.exporter;
    Map pending = this.pending;
    TransferProgressNode listener = this.listener;

    Multimap result = ImmutableMultimaps.EMPTY;

    try {
      // Obtain existing notes
      {
        KeepClient keepClient = exporter.state;
        // The loop keeps requesting pages until nextPageToken comes back null or empty, and it
        // gathers the notes from every page into one set.
        String pageToken = "";
        // Set<Note>
        Set notes = new HashSet();
        do {
          ListNotesRequest listRequest = new ListNotesRequest();
          listRequest.keepRequestParam = KeepClient.keepRequestParam;
          listRequest.pageToken = pageToken;
          PatternListener service = keepClient.keepService.newRequest();
          NotesListResponse response =
              new ListNotesCall(service, listRequest, null, null, null, null).execute();
          List<Note> page = response.note;
          if (page != null) {
            notes.addAll(page);
          }
          pageToken = response.nextPageToken;
        } while (!TextUtils.isEmpty(pageToken));

        // Set<Note>
        Iterator iter = notes.iterator();

        // Map value type: Collection<String>
        Map multimap = new GroupingMap();
        while (iter.hasNext()) {
          Note note = (Note) iter.next();
          // Boolean.TRUE.equals treats a null isTrashed as not trashed; trashed notes and notes
          // without text content are left out of the comparison.
          boolean trashed = Boolean.TRUE.equals(note.isTrashed);
          if (!trashed) {
            TextNote textNote = note.textNote;
            if (textNote != null) {
              String title = StringSanitizer.sanitize(note.title);
              String content = StringSanitizer.sanitize(textNote.text);
              ListUtils.validate(title, content);
              // Contents are grouped by title, so two notes titled "A" with different bodies give
              // A -> [body1, body2].
              Collection collection = (Collection) multimap.get(title);
              if (collection == null) {
                collection = new ArrayList();
                multimap.put(title, collection);
              }
              collection.add(content);
            }
          }
        }

        // Collection<Entry<String, Collection<String>>>
        Collection entries = multimap.entrySet();

        // With no usable notes the empty multimap is kept; otherwise each group is copied into an
        // immutable list under its title.
        if (entries.isEmpty()) {
          result = ImmutableMultimaps.EMPTY;
        }
        else {
          // Map<String, List<String>>
          ImmutableMapBuilder builder = new ImmutableMapBuilder(entries.size());
          iter = entries.iterator();
          while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();

            // List<String>
            ImmutableList values = ImmutableList.copyOf((Collection) entry.getValue());
            if (!values.isEmpty()) {
              builder.put(key, values);
              values.size();
            }
          }
          // ImmutableMultimap<String, String>
          result = new ImmutableMultimap(builder.build());
        }
      }
    } catch (IOException e) {
      // result is only assigned after listing finishes, so any listing failure leaves it empty,
      // and every unprocessed pending note is then inserted with no duplicate check.
      GoogleKeepExporter.LOGGER.errorWithThrowable("Cannot get notes from Keep.", e);
    }

    boolean failed = false;
    Iterator iter = pending.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry kvPair = (Map.Entry) iter.next();
      // Values are unboxed here, so every pending value must be a non-null Boolean.
      Boolean processed = (Boolean) kvPair.getValue();
      if (processed) {
        continue;
      }
      KeepContent content = (KeepContent) kvPair.getKey();
      Collection exportedNotes = result.get(content.title());
      // A note counts as already in Keep only when an existing note under the same title has
      // exactly this content.
      boolean exists = exportedNotes.contains(content.content());
      if (exists) {
        if (listener != null) {
          listener.addSteps(1);
        }
        // Don't re-export the note.
        kvPair.setValue(true);
        continue;
      }

      // Create notes
      try {
        KeepClient keepClient = exporter.state;
        Note note = new Note();
        note.title = content.title();
        TextNote textNote = new TextNote();
        textNote.text = content.content();
        note.textNote = textNote;

        InsertNoteRequest request = new InsertNoteRequest();
        request.keepRequestParam = KeepClient.keepRequestParam;
        request.note = note;

        PatternListener service = keepClient.keepService.newRequest();
        NoteReference ref = new CreateNoteCall(service, request, null, null, null, null).execute();
        // Success needs a returned reference that carries a note. Anything else, like an
        // IOException, records event 53 and leaves the entry false, so a later run tries it again.
        if (ref != null && ref.note != null) {
          // Mark that this note is fully exported.
          kvPair.setValue(true);
          if (listener != null) {
            listener.addSteps(1);
          }
          continue;
        }
        GoogleKeepExporter.LOGGER.warning("Failed to export a note to Google Keep.");
        exporter.recordEvent(53);
        failed = true;
      } catch (IOException e) {
        GoogleKeepExporter.LOGGER.errorWithThrowable("Failed to export a note to Google Keep.", e);
        exporter.recordEvent(53);
        failed = true;
      }
    }

    // The exception comes only after all entries were tried, so notes exported in this run stay
    // marked true in pending.
    if (failed) {
      throw new GoogleKeepExportException();
    }
  }
}
