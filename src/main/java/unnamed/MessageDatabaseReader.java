package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Handles reading the messages database from an iOS device. Has methods to abstract out the
 * complexity of handling messages with SQliteDatabase.
 */
public final class MessageDatabaseReader implements Closeable {
  public static final TagLogger log = new TagLogger("MessageDatabaseReader");
  public static final Pattern replacementCharPattern =
      Pattern.compile("\uFFFC", Pattern.LITERAL);
  private final SQLiteDatabase database;
  private final AttachmentResolver attachmentStore;
  /**
   * True when the message table has balloon_bundle_id, meaning cursor columns 8 and 9 are present.
   */
  private final boolean isNewSchema;

  // Skip null messages when converting messages.
  public final boolean skipNullMessages;

  private final boolean filterBalloons;

  public MessageDatabaseReader(
      SQLiteDatabase database,
      AttachmentResolver attachmentStore,
      boolean skipNullMessages,
      boolean filterBalloons,
      byte[] ignoredFirst,
      byte[] ignoredSecond) {
    Objects.requireNonNull(database);
    this.database = database;
    this.attachmentStore = attachmentStore;
    this.isNewSchema = MigrateUtil.hasBalloonBundleColumn(database);
    this.skipNullMessages = skipNullMessages;
    this.filterBalloons = filterBalloons;
  }

  /**
   * Opens the message database from iOS.
   * @param parsedDB The database file.
   * @param attachmentStore attachment store that provides methods to resolve attachment paths.
   * @return MessageDatabaseReader that has methods to read and convert messages from iOS.
   */
  static MessageDatabaseReader open(File parsedDB, AttachmentResolver attachmentStore) {
    SQLiteDatabase database =
        SQLiteDatabase.openDatabase(
            parsedDB.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
    return new MessageDatabaseReader(
        database,
        attachmentStore,
        FeatureFlags.iosMessagesSkipNullText.get(),
        FeatureFlags.iosMessagesHandleApps.get(),
        null,
        null);
  }

  /**
   * Gets the Conversation Participants in the database for a chatID.
   *
   * @param chatId The ChatID of the conversation to get participants from.
   * @return A list of participants in the conversation of the chatID.
   */
  private ImmutableList<String> getParticipants(int chatId) throws DatabaseException {
    try {
      Cursor groupPeopleCursor =
          database.rawQuery(
              "SELECT handle.id FROM chat_handle_join JOIN handle ON handle.ROWID = chat_handle_join.handle_id WHERE chat_handle_join.chat_id = ? AND handle.id IS NOT NULL and handle.id <> ''",
              new String[]{Integer.toString(chatId)});

      try {
        ImmutableList.Builder<String> participants = ImmutableList.builder();
        while (groupPeopleCursor.moveToNext()) {
          String p = groupPeopleCursor.getString(0);
          // The query already excludes null and empty ids; this check repeats that filter.
          if (!TextUtils.isEmpty(p)) {
            participants.add(p);
          }
        }
        return participants.build();
      } finally {
        if (groupPeopleCursor != null) {
          groupPeopleCursor.close();
        }
      }
    } catch (SQLException sqlException) {
      throw new DatabaseException(sqlException, 3);
    }
  }

  /**
   * Tests if a message should be treated as a balloon message. This method assumes that the
   * cursor has pre-fetched the 'balloon_bundle_id' field at position 8 and the
   * 'associated_message_guid' field at position 9 and does not attempt to verify this assumption.
   *
   * <p>A message matches if it has a balloon bundle ID other than
   * 'com.apple.messages.URLBalloonProvider', or if it has an associated message guid.
   */
  private static boolean isUrlBalloon(Cursor cursor) throws DatabaseException {
    try {
      // Balloons other than URL balloons are matched by their bundle ID.
      return !cursor.isNull(8) && !cursor.getString(8).equals("com.apple.messages.URLBalloonProvider")
          // Messages with an associated guid are matched as well.
          || !cursor.isNull(9);
    } catch (SQLException sqlException) {
      throw new DatabaseException(sqlException, 7);
    }
  }

  /**
   * Queries the database for all the messages and returns a cursor for iteration.
   *
   * @return cursor with read access to all the messages in the database.
   */
  final MessageCursor queryMessages() throws DatabaseException {
    // Decides whether columns 8 and 9 are selected, which must match the isNewSchema check in
    // getMessageText.
    boolean isNewIosDB = MigrateUtil.hasBalloonBundleColumn(database);
    try {
      // Both variants share one template; only the extra trailing columns differ. Ordering by date
      // keeps output chronological.
      Cursor cursor =
          database.rawQuery(
              isNewIosDB
                  ? String.format(
                      "SELECT message.ROWID, message.text, message.date, message.is_from_me, handle.id, chat_message_join.chat_id, message.is_sent, message.is_read %s FROM message LEFT JOIN chat_message_join ON message.ROWID = chat_message_join.message_id LEFT JOIN handle ON message.handle_id = handle.ROWID ORDER BY message.date ASC",
                      ", message.balloon_bundle_id"
                      + ", associated_message_guid")
                  : String.format(
                      "SELECT message.ROWID, message.text, message.date, message.is_from_me, handle.id, chat_message_join.chat_id, message.is_sent, message.is_read %s FROM message LEFT JOIN chat_message_join ON message.ROWID = chat_message_join.message_id LEFT JOIN handle ON message.handle_id = handle.ROWID ORDER BY message.date ASC",
                      ""),
              null);

      return new MessageCursor(this, cursor);
    } catch (SQLException sqlException) {
      throw new DatabaseException(sqlException, 1);
    }
  }

  /**
   * Get all the attachments as an ImmutableList from iOS for each message by id
   * field.
   *
   * @param mId A message id.
   * @return ImmutableList of records with the mime type and resolved path of each attachment.
   */
  public ImmutableList<DataRecord> getAttachments(int mId) throws DatabaseException {
    try {
      Cursor attachments =
          database.rawQuery(
              "SELECT attachment.filename, attachment.mime_type FROM attachment JOIN message_attachment_join ON attachment.ROWID = message_attachment_join.attachment_id WHERE message_attachment_join.message_id = ?",
              new String[]{Integer.toString(mId)});

      try {
        ImmutableList.Builder<DataRecord> records = ImmutableList.builder();
        while (attachments.moveToNext()) {
          String mimeType = attachments.getString(1);
          String fileName = attachments.getString(0);
          // Rows missing either the mime type or the filename are dropped instead of failing the
          // whole message.
          if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(fileName)) {
            log.debug("Skipping attachment with null mime type or path");
            continue;
          }
          // The attachment's database path is relative to the device's library directory.
          File dirName = new File("/var/mobile/Library", PathUtils.toRelativePath(fileName));

          // Attempt to resolve the attachment path
          String filePath = attachmentStore.resolve(dirName.toString());

          records.add(DataRecord.create(mimeType, filePath));
        }
        return records.build();
      } finally {
        if (attachments != null) {
          attachments.close();
        }
      }
    } catch (SQLException sqlException) {
      throw new DatabaseException(sqlException, 4);
    }
  }

  /**
   * Extracts the text contents of a series of rows read using some form of query method.
   *
   * @param cursor A cursor in mid-iteration reading text messages.
   * @return The text of the message indicated by {@code cursor}, or null if it is filtered out.
   */
  public String getMessageText(Cursor cursor) throws DatabaseException {
    try {
      if (filterBalloons && isNewSchema && isUrlBalloon(cursor)) {
        return null;
      }
      // Returns null when the text column is null, which callers may treat as skippable.
      return cursor.getString(1);
    } catch (SQLException sqlException) {
      throw new DatabaseException(sqlException, 6);
    }
  }

  /** Close the database connection. */
  @Override
  public final void close() {
    database.close();
  }

  /**
   * Fill the recipients of the received Message.Builder with the appropriate participants and set
   * the sender if it is sent by a conversation with multiple participants.
   * @param message Builder for construction.
   * @param cursor Pointer to the message in the message database.
   */
  public final void fillRecipients(Message.Builder message, Cursor cursor)
    throws DatabaseException {
    try {
      String sender = cursor.getString(4);
      // getInt returns 0 for a NULL chat_id from the LEFT JOIN, so a message with no chat queries
      // participants of chat 0.
      int chatId = cursor.getInt(5);
      List<String> participants = getParticipants(chatId);
      // Without chat participants, set the sender as the sole participant if it exists
      if (participants.isEmpty() && sender != null) {
        message.setParticipants(ImmutableList.of(sender));
      } else {
        // sender should be set if it is sent by a conversation with multiple people
        message.setParticipants(participants);
        // The sender is recorded only in group chats. In one-to-one chats the single participant
        // is the other party.
        if (participants.size() > 1) {
          message.sender = sender;
        }
      }
    } catch (SQLException sqlException) {
      throw new DatabaseException(sqlException, 5);
    }
  }
}
