package unnamed;

/** What the iPhone's media library knows of a song; each value may be null. */
public final class TrackMetadata {
  public final String title;
  public final String album;
  public final String artist;
  public final String albumArtist;
  public final String year;
  public final String trackNumber;

  /**
   * Nothing is checked: year and trackNumber stay unparsed text, and any value may be null.
   */
  public TrackMetadata(String title, String album, String artist, String albumArtist, String year,
      String trackNumber) {
    this.title = title;
    this.album = album;
    this.artist = artist;
    this.albumArtist = albumArtist;
    this.year = year;
    this.trackNumber = trackNumber;
  }
}
