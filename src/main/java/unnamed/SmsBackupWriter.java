/*
 * Turns one Message into a JSON object for the base writer's current file, keeping the date in
 * milliseconds. It picks a type code from isFromMe and isSent, adds an address only for
 * single-participant messages, and always writes a recipients array. Files are named from
 * "%06d_sms_backup".
 */
package unnamed;

import android.util.JsonWriter;

import java.io.File;
import java.io.IOException;

public final class SmsBackupWriter extends MessageBackupWriter {
  public SmsBackupWriter(
      PathSanitizer archiver, File outputDir, byte[] ignoredFirst, byte[] ignoredSecond) {
    super("%06d_sms_backup", archiver, outputDir, null, null);
  }

  @Override
  public final void writeMessage(Message message, JsonWriter writer) throws IOException {
    Checks.checkArgument(!message.participants.isEmpty());
    // Open the message
    writer.beginObject();

    // Unlike MmsBackupWriter, this keeps milliseconds.
    writer.name("date").value(message.date);
    writer.name("seen").value(1);
    writer.name("status").value(-1);

    writer.name("body").value(message.text);
    // The cases match the MMS box choice: sent by me gives 2 plus date_sent, unsent gives 5, and
    // received gives 1 plus read.
    if (message.isFromMe) {
      if (message.isSent) {
        writer.name("type").value(2);
        writer.name("date_sent").value(message.date);
      } else {
        writer.name("type").value(5);
      }
    } else {
      writer.name("type").value(1);
      writer.name("read").value(message.isRead ? 1 : 0);
    }

    // Set the address of the recipient
    if (message.participants.size() == 1) {
      // Group messages get no address field; their participants appear only in recipients.
      writer.name("address").value(message.participants.get(0));
    }

    // Write all recipients of the message.
    JsonWriter recipients = writer.name("recipients");
    recipients.beginArray();
    for (String recipient : message.participants) {
      recipients.value(recipient);
    }
    recipients.endArray();

    // Close the message
    writer.endObject();
  }
}
