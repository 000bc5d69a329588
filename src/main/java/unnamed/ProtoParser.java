package unnamed;

import java.io.InputStream;

/** Parses messages of one type. MessageParser and eez are further names; every parser has all of them. */
public interface ProtoParser<M> {
  /**
   * The partial form: missing required fields are not checked, unlike with parseFrom.
   */
  M parsePartialFrom(CodedInput input, ExtensionRegistry registry);

  M parseFrom(CodedInput input, ExtensionRegistry registry);

  M parseFrom(InputStream stream, ExtensionRegistry registry);

  M parseFrom(byte[] bytes, int length, ExtensionRegistry registry);
}
