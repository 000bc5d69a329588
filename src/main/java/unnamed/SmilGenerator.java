/*
 * Builds a SMIL document for a list of attachment records. The layout gets a Visual region only
 * when an image or video is present, and a Text region always takes the rest of the height. Each
 * image, video or audio record becomes its own timed par element. Records of any other type are
 * logged and left out. A fixed text par always comes last, so even an empty list yields a complete
 * document.
 */
package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/** Builds SMIL objects from {@code DataRecord}s representing media attachments in SMS messages. */
public final class SmilGenerator {
  /**
   * This duration is used for every media par and for the text par, not only for images.
   */
  private static final int IMAGE_DURATION_MS = 5000;

  private static final TaggedLogger log = new TagLogger("SmilGenerator");

  /** Generates a SMIL document as a string. */
  public static String buildSmil(List<DataRecord> attachments) {
    Objects.requireNonNull(attachments);

    StringBuilder layout = new StringBuilder();
    // With no image or video this stays 0, so the Text region runs from top 0 with height 100%.
    // With one, Visual takes 0 to 80% and Text starts at 80% with height 20%.
    int imageHeight = 0;
    for (DataRecord attachment : attachments) {
      int mediaType = mediaTypeOf(attachment.mimeType);
      if (mediaType == MEDIA_TYPE_IMAGE || mediaType == MEDIA_TYPE_VIDEO) {
        // Allocate 80% of the vertical space to the image and video region if there is any.
        imageHeight = 80;
        layout.append(regionElement("Visual", 0, imageHeight));
        // Only one Visual region is added, however many visual attachments there are.
        break;
      }
    }
    layout.append(regionElement("Text", imageHeight, 100 - imageHeight));
    String layoutSection = layout.toString();

    StringBuilder ils = new StringBuilder();
    for (DataRecord rec : attachments) {
      try {
        String elementFormat;
        switch (mediaTypeOf(rec.mimeType)) {
          case MEDIA_TYPE_IMAGE:
            elementFormat = "<img src='%s' region='Visual' />";
            break;
          case MEDIA_TYPE_VIDEO:
            elementFormat = "<video src='%s' region='Visual' />";
            break;
          case MEDIA_TYPE_AUDIO:
            elementFormat = "<audio src='%s' />";
            break;
          default:
            // The throw jumps to the catch below, which skips this record and keeps the loop
            // going.
            throw new UnsupportedMimeException();
        }
        // For example, an image record "a.jpg" becomes "<par dur='5000ms'><img src='a.jpg'
        // region='Visual' /></par>".
        ils.append("<par dur='")
            .append(IMAGE_DURATION_MS)
            .append("ms'>")
            .append(String.format(Locale.ENGLISH, elementFormat, rec.fileName))
            .append("</par>");
      } catch (UnsupportedMimeException e) {
        log.warning("Skipping generating SMIL for attachment with unsupported mime type '%s': '%s'.",
            rec.mimeType, rec.fileName);
      }
    }
    String content = ils.toString();

    String textSection =
        String.format(
            Locale.ENGLISH,
            "<par dur='%dms'><text src='%s' region='%s' /></par>",
            IMAGE_DURATION_MS,
            "text.000000.txt",
            "Text");

    // The fixed tags are 34, 22 and 14 characters long, which gives the 70 here.
    return new StringBuilder(
            70 + layoutSection.length() + content.length() + textSection.length())
        .append("<smil><head><layout><root-layout/>")
        .append(layoutSection)
        .append("</layout></head><body>")
        .append(content)
        .append(textSection)
        .append("</body></smil>")
        .toString();
  }

  /** Returns {@code true} if the attachment is media (image, video, or audio). */
  public static boolean isMedia(DataRecord attachment) {
    return mediaTypeOf(attachment.mimeType) != MEDIA_TYPE_UNKNOWN;
  }

  private static int mediaTypeOf(String mimeType) {
    // Matching is by case-sensitive prefix, so "image/png" counts as an image and
    // "application/pdf" as unknown.
    if (mimeType.startsWith("image")) {
      return MEDIA_TYPE_IMAGE;
    }
    if (mimeType.startsWith("video")) {
      return MEDIA_TYPE_VIDEO;
    }
    if (mimeType.startsWith("audio")) {
      return MEDIA_TYPE_AUDIO;
    }
    return MEDIA_TYPE_UNKNOWN;
  }

  private static String regionElement(String id, int top, int height) {
    // The "%%" produces the literal percent sign in width='100%'.
    return String.format(
        Locale.ENGLISH,
        "<region id='%s' fit='meet' top='%s' left='0' height='%s' width='100%%'/>",
        id,
        toPercent(top),
        toPercent(height));
  }

  private static String toPercent(int value) {
    Checks.checkArgument(value >= 0);
    // Zero is written as a bare "0" and any other value gets a percent sign, for example 80
    // becomes "80%". Negative values fail the check.
    return (value == 0) ? "0" : (value + "%");
  }

  private static final int MEDIA_TYPE_UNKNOWN = 0;
  private static final int MEDIA_TYPE_IMAGE = 1;
  private static final int MEDIA_TYPE_VIDEO = 2;
  private static final int MEDIA_TYPE_AUDIO = 3;
}
