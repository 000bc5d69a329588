package unnamed;

import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

/**
 * Buffers messages into numbered, deflate-compressed JSON array files of at most 1000 messages
 * each, handing each full file to the archiver; subclasses supply the per-message JSON object.
 */
public abstract class MessageBackupWriter implements Closeable {
  private static final TagLogger log = new TagLogger("MessageBackupFileWriter");

  private final String fileNameFormat;
  private final PathSanitizer archiver;
  private final File outputDir;

  private int currentMessageCountInFile;
  private int currentFileNumber;
  private JsonWriter jsonWriter;
  private File currentFile;

  public MessageBackupWriter(
      String fileNameFormat,
      PathSanitizer archiver,
      File outputDir,
      byte[] ignoredFirst,
      byte[] ignoredSecond) {
    this.fileNameFormat = fileNameFormat;
    this.archiver = archiver;
    this.outputDir = outputDir;
    // Starts at -1 so the first file opened is numbered 0.
    this.currentFileNumber = -1;
  }

  /** Write a message to the current output json and roll over the file depending on message count. */
  public final void addMessage(Message message) throws IOException, BackupException {
    if (jsonWriter == null) {
      Checks.checkState(jsonWriter == null, "File is already open");
      // Start a new backup file.
      int nextFileNumber = currentFileNumber + 1;
      // The format gets the file number; with "%06d_sms_backup", file 3 is named
      // "000003_sms_backup".
      String filename = String.format(Locale.ENGLISH, fileNameFormat, nextFileNumber);
      File nextFile = new File(outputDir, filename);

      // Move the last file to the new name, or delete it if the rename fails.
      if (currentFile != null) {
        // The previous file has already been archived, so it is moved onto the new name, which the
        // new FileOutputStream then truncates; if the move fails the old file is deleted instead.
        if (!currentFile.renameTo(nextFile)) {
          currentFile.delete();
        }
      }

      // Start a new file.
      currentMessageCountInFile = 0;
      currentFileNumber = nextFileNumber;
      currentFile = nextFile;
      // Writer chain: JSON, buffered UTF-8 text, deflate, file. Closing the JsonWriter closes
      // every layer, which finishes the deflate stream.
      jsonWriter = new JsonWriter(new BufferedWriter(
          new OutputStreamWriter(
              new DeflaterOutputStream(new FileOutputStream(currentFile)),
              StandardCharsets.UTF_8)));
      jsonWriter.beginArray();
    }

    // If the message has no participants, skip it.
    if (message.participants.isEmpty()) {
      log.verbose("Skipping message with no participants");
      return;
    }

    writeMessage(message, jsonWriter);
    currentMessageCountInFile++;
    // Check that we haven't written more than 1k messages
    if (currentMessageCountInFile >= 1000) {
      finishFile();
    }
  }

  /** Complete the output json file and add it to the tar for backup. */
  private void finishFile() throws IOException, BackupException {
    Checks.checkState(jsonWriter != null, "No backup file is open");
    jsonWriter.endArray();
    // The array must be ended before closing so the compressed JSON is complete when it is
    // archived.
    IoUtils.closeQuietly(jsonWriter);

    log.debug("adding message file to tar: %s", currentFile.getAbsolutePath());
    archiver.archive(currentFile, currentFile.getParentFile(), "d_f");

    // Cleared only after archiving succeeds; if archive throws, the writer still counts as open.
    jsonWriter = null;
  }

  @Override
  public final void close() throws IOException {
    // Nothing is open after a rollover on an exact multiple of 1000 messages or when no message
    // was added, so close does nothing.
    if (jsonWriter == null) {
      return;
    }
    try {
      finishFile();
      if (currentFile != null) {
        // The finished file has been archived, so the local copy is removed.
        currentFile.delete();
      }
    } catch (BackupException exception) {
      throw new IOException(exception);
    }
  }

  public abstract void writeMessage(Message message, JsonWriter writer) throws IOException;
}
