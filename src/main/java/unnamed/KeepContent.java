/*
 * Immutable title-and-content value for a note, with its accessors and equality generated by
 * AutoValue.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
abstract class KeepContent {
  static KeepContent create(final String title, final String content) {
    return new AutoValue_KeepContent(title, content);
  }

  abstract String title();

  abstract String content();
}
