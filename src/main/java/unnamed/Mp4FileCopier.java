/*
 * Copies length bytes from one file channel at a source offset into another channel at a target
 * offset, using FileChannel.transferTo, and fails if progress stalls.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

final class Mp4FileCopier {

  public static final TaggedLogger LOG = new TagLogger("Ios", "MusicMp4TagWriter");

  /** Copies bytes between channels, giving up after three transfers in a row move nothing. */
  public static void transferBytes(
      FileChannel sourceFileChannel, long sourceOffset, FileChannel targetFileChannel,
      long targetOffset, long length)
      throws IOException {
    sourceFileChannel.position(sourceOffset);
    // transferTo reads from an explicit position without moving the source, but it writes at the
    // target's current position, so this line sets where the copy lands.
    targetFileChannel.position(targetOffset);

    long copyTotal = 0;
    int bytesTransferredAttempts = 0;
    // A length of zero or less copies nothing.
    while (copyTotal < length) {
      long remainingBytesToCopy = length - copyTotal;
      long bytesTransferred =
          sourceFileChannel.transferTo(sourceOffset + copyTotal, remainingBytesToCopy,
              targetFileChannel);
      // For example, transfers of 0, 0 and then 5 bytes reset the counter, while three zero-byte
      // transfers in a row throw.
      if (bytesTransferred <= 0) {
        ++bytesTransferredAttempts;
      } else {
        bytesTransferredAttempts = 0;
      }
      if (bytesTransferredAttempts >= 3) {
        throw new IOException(
            "Unable to transfer bytes from sourceFileChannel to targetFileChannel");
      }
      // A zero-byte transfer leaves copyTotal unchanged, so the next pass asks for the same
      // remaining range.
      copyTotal += bytesTransferred;
    }
    LOG.debug("%d bytes transferred from sourceFileChannel to targetFileChannel.", copyTotal);
  }


}
