/*
 * Turns a model into UTF-8 JSON once, at construction, so the length it reports and the bytes it
 * writes always agree and the body can be written again on a retry.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A request body that is a model written as JSON. */
public final class JsonRequestContent implements RequestExtras {
  private final byte[] json;

  public JsonRequestContent(Object model) {
    json = DefaultJsonFactory.INSTANCE.toJson(model).getBytes(StandardCharsets.UTF_8);
  }

  @Override
  public long getLength() {
    // A count of bytes, not characters.
    return json.length;
  }

  @Override
  public String getType() {
    return "application/json; charset=UTF-8";
  }

  @Override
  public boolean retrySupported() {
    return true;
  }

  @Override
  public void writeTo(OutputStream out) throws IOException {
    out.write(json);
  }
}
