/*
 * Stream wrapper with path accessors; the openers stack openInput or openOutput over the previous
 * stream.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public interface StreamTransform {
    String getInputPath();

    String getOutputPath();

    InputStream openInput(InputStream in);

    OutputStream openOutput(OutputStream out);
}
