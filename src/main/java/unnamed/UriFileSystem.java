/*
 * File operations addressed by Uri: checking existence, opening streams, copying, deleting and
 * mapping to a File; only openOutput, copy and delete declare IOException.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface UriFileSystem {
    String getName();

    boolean exists(Uri uri);

    InputStream openInput(Uri uri);

    OutputStream openOutput(Uri uri) throws IOException;

    void copy(Uri uri, Uri uri2) throws IOException;

    void delete(Uri uri) throws IOException;

    File toFile(Uri uri);
}
