/*
 * Turns one Message into a JSON object inside the array that MessageBackupWriter keeps open, and
 * leaves file rollover and archiving to that base class. Dates are written in seconds, and the box
 * code is chosen from isFromMe and isSent. Attachments that pass the restore filter are listed and
 * described by a generated SMIL string. Every participant then appears twice: once in the plain
 * recipients array and once as an address object. Files are named from "%06d_mms_backup", so file
 * number 3 becomes "000003_mms_backup".
 */
package unnamed;

import android.util.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class MmsBackupWriter extends MessageBackupWriter {
  /**
   * The conversion truncates, so 1999 ms gives 1 second, while SmsBackupWriter keeps milliseconds.
   */
  private static long toSeconds(long dateMillis) {
    return TimeUnit.MILLISECONDS.toSeconds(dateMillis);
  }

  public MmsBackupWriter(
      PathSanitizer archiver, File outputDir, byte[] ignoredFirst, byte[] ignoredSecond) {
    // Both byte-array arguments are dropped here, and the base constructor ignores what it
    // receives in their place.
    super("%06d_mms_backup", archiver, outputDir, null, null);
  }

  @Override
  public final void writeMessage(Message message, JsonWriter writer) throws IOException {
    // addMessage already returns early for messages with no participants, so this check can only
    // fail when writeMessage is called directly.
    Checks.checkArgument(!message.participants.isEmpty(), "Message must have participants.");
    // Open the message
    writer.beginObject();

    writer.name("date").value(toSeconds(message.date));
    writer.name("seen").value(1);
    writer.name("m_type").value(132);
    writer.name("v").value(17);
    writer.name("mms_charset").value(106);

    writer.name("mms_body").value(message.text);
    // There are three cases: sent by me gives box 2 plus date_sent, my unsent message gives 5, and
    // a received message gives 1 plus its read flag.
    if (message.isFromMe) {
      if (message.isSent) {
        writer.name("msg_box").value(2);
        writer.name("date_sent").value(toSeconds(message.date));
      } else {
        writer.name("msg_box").value(5);
      }
    } else {
      writer.name("msg_box").value(1);
      writer.name("read").value(message.isRead ? 1 : 0);
    }

    // Add all of the attachments and file info
    if (message.hasAttachments()) {
      // The same filtered list feeds both the SMIL and the attachments array, so both describe the
      // same files. If everything is filtered out, the SMIL holds only the text region.
      ImmutableList<DataRecord> attachments =
          ImmutableList.copyOf(IterableFilters.filter(message.attachments, RestoreFilter.SUPPORTED_RECORDS));
      writer.name("smil").value(SmilGenerator.buildSmil(attachments));
      // JsonWriter.name returns the same writer, so the nesting depends only on matching begin and
      // end calls.
      JsonWriter attachmentsArray = writer.name("attachments");
      attachmentsArray.beginArray();

      for (DataRecord attachment : attachments) {
        attachmentsArray.beginObject();
        attachmentsArray.name("mime_type").value(attachment.mimeType);
        attachmentsArray.name("filename").value(attachment.fileName);
        attachmentsArray.endObject();
      }
      attachmentsArray.endArray();
    }

    // Write all recipients of the message
    JsonWriter recipientArray = writer.name("recipients");
    recipientArray.beginArray();
    for (String recipient : message.participants) {
      recipientArray.value(recipient);
    }

    recipientArray.endArray();

    // Add all addresses for the message
    JsonWriter mmsAddressCollector = writer.name("mms_addresses");
    mmsAddressCollector.beginArray();
    for (String recipient : message.participants) {
      mmsAddressCollector.beginObject();
      mmsAddressCollector.name("address").value(recipient);
      // The sender is set only for chats with more than one participant, so in a one-to-one chat
      // every address gets 151.
      mmsAddressCollector.name("type").value(recipient.equals(message.sender)
              ? 137
              : 151);
      mmsAddressCollector.name("charset").value(106);
      mmsAddressCollector.endObject();
    }
    mmsAddressCollector.endArray();

    // Close the message
    writer.endObject();
  }
}
