package unnamed;

import android.database.Cursor;
import android.database.SQLException;

import java.io.Closeable;
import java.util.Objects;

/** Contains a cursor that allows you to iterate over messages. */
final class MessageCursor implements Closeable {

  final MessageDatabaseReader reader;
  private final Cursor cursor;

  public MessageCursor(MessageDatabaseReader reader, Cursor cursor) {
    this.reader = reader;
    Objects.requireNonNull(cursor);
    this.cursor = cursor;
  }

  /* Read the next message and advance the cursor position
  @return The next message or null if there are no more.
   */
  Message nextMessage() throws DatabaseException {
    try {
      while (true) {
      if (!cursor.moveToNext()) {
        return null;
      }
      // Column positions follow the SELECT order in queryMessages: 0 ROWID, 1 text, 2 date, 3
      // is_from_me, 4 handle, 5 chat_id, 6 is_sent, 7 is_read.
      long longRawDate = cursor.getLong(2);
      Message.Builder message = new Message.Builder();
      // Determine the time unit from the raw date value before converting it.
      message.date = MigrateUtil
          .toAppleEpochMillis(longRawDate, MigrateUtil.timeUnitFor(longRawDate));
      message.isFromMe = cursor.getInt(3) == 1;
      message.isSent = cursor.getInt(6) == 1;
      message.isRead = cursor.getInt(7) == 1;

      // fills the recipients for the message and sets the sender if the message is from a group
      // conversation
      reader.fillRecipients(message, cursor);

      String text = reader.getMessageText(cursor);
      if (reader.skipNullMessages && text == null) {
        MessageDatabaseReader.log.verbose("Skipping null message");
        continue;
      }
      // U+FFFC marks where an attachment sits inline. Attachments are loaded only when it appears,
      // then the markers are removed from the text.
      if (text != null && text.contains("\ufffc")) {
        int messageId = cursor.getInt(0);
        message.setAttachments(reader.getAttachments(messageId));
        text = MessageDatabaseReader.replacementCharPattern.matcher(text).replaceAll("");
      }
      message.text = text;
      return message.build();
      }
    } catch (SQLException sqlException) {
      throw new DatabaseException(sqlException, 2);
    }
  }

  /** Close the cursor. */
  @Override
  public final void close() {
    cursor.close();
  }
}
