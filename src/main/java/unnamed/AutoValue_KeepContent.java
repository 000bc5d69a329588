/*
 * Holds an immutable title and body, both of which must be non-null, and compares and hashes them
 * together.
 */
package unnamed;

/** The value class of {@link KeepContent}: a title and a body, equal when both are equal. */
final class AutoValue_KeepContent extends KeepContent {
  private final String title;
  private final String content;

  AutoValue_KeepContent(String title, String content) {
    // Null is rejected here, so equals and hashCode can call methods on both fields without null
    // checks.
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
  }

  @Override
  String title() {
    return title;
  }

  @Override
  String content() {
    return content;
  }

  @Override
  public String toString() {
    return "KeepContent{title=" + title + ", content=" + content + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any KeepContent with the same title and content counts as equal, not only instances of this
    // class.
    if (o instanceof KeepContent) {
      KeepContent that = (KeepContent) o;
      return title.equals(that.title()) && content.equals(that.content());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The two hashes are mixed with the multiplier 1000003, so swapping title and content usually
    // changes the result.
    return (title.hashCode() ^ 1000003) * 1000003 ^ content.hashCode();
  }
}
