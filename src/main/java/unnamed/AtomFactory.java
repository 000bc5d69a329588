/*
 * Maps a box type string to a fresh Atom instance for parsing. A few known types get dedicated
 * classes; several types share one class but reach different constructors through typed null
 * arguments. Any other string, including null, yields a GenericBox that keeps the type string.
 */
package unnamed;

public final class AtomFactory extends AtomFactoryBase {
  public static AtomFactory instance = null;

  @Override
  public final Atom createAtom(String str) {
    if ("moov".equals(str)) {
      return new MovieBox();
    } else if ("mdat".equals(str)) {
      return new MediaDataBox();
    } else if ("stco".equals(str)) {
      return new ChunkOffsetBox();
    } else if ("co64".equals(str)) {
      return new ChunkOffset64Box();
    } else if ("udta".equals(str)) {
      return new ContainerBox();
    } else if ("meta".equals(str)) {
      return new MetaBox();
    } else if ("ilst".equals(str)) {
      return new ContainerBox((byte[]) null);
    } else if ("\u00a9alb".equals(str)) {
      return new TextTagBox();
    } else if ("aART".equals(str)) {
      return new TextTagBox((byte[]) null);
    } else if ("\u00a9ART".equals(str)) {
      return new TextTagBox((char[]) null);
    } else if ("\u00a9nam".equals(str)) {
      return new TextTagBox((short[]) null);
    } else if ("\u00a9day".equals(str)) {
      return new TextTagBox((int[]) null);
    } else if ("trkn".equals(str)) {
      return new TrackNumberBox();
    } else {
      return new GenericBox(str);
    }
  }
}
