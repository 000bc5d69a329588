/*
 * Holds the fixed byte sequences for an ID3v2.3 tag: the start of the tag header and the
 * four-character frame IDs of the text frames.
 */
package unnamed;

/** ID3v2 header and frame identifiers used when writing MP3 tags. */
public final class Id3Tags {

  public static final TaggedLogger LOG = new TagLogger("Ios", "MusicMp3TagWriter");
  /**
   * These are the tag marker, major version 3, revision 0 and a flags byte of 0; the four size
   * bytes of the header must follow.
   */
  public static final byte[] id3v2Header = {'I', 'D', '3', 3, 0, 0};
  public static final byte[] titleFrame = {'T', 'I', 'T', '2'};
  public static final byte[] albumFrame = {'T', 'A', 'L', 'B'};
  public static final byte[] artistFrame = {'T', 'P', 'E', '1'};
  public static final byte[] albumArtistFrame = {'T', 'P', 'E', '2'};
  public static final byte[] yearFrame = {'T', 'Y', 'E', 'R'};
  public static final byte[] trackFrame = {'T', 'R', 'C', 'K'};

}
