/*
 * Stores text normalized by TextNormalizer when it is set through setText; the field itself is
 * public.
 */
package unnamed;

public final class TextHolder extends ChoiceHost {

  public CharSequence text;

  public void setText(CharSequence text) {
    this.text = TextNormalizer.normalize(text);
  }
}
