/*
 * Base for file systems that pass Uri operations on to delegate(). copy, openOutput and delete are
 * final and run every Uri through resolveUri first, the source before the target in copy, so a
 * subclass changes their targets only by overriding resolveUri. exists, openInput, toFile and
 * resolveUri throw NullPointerException unless overridden, so the final methods need a resolveUri
 * override before they can be used.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ForwardingFileSystem implements UriFileSystem {
    protected abstract UriFileSystem delegate();

    @Override
    public boolean exists(Uri uri) {
        throw null;
    }

    @Override
    public InputStream openInput(Uri uri) {
        throw null;
    }

    @Override
    public File toFile(Uri uri) {
        throw null;
    }

    @Override
    public final void copy(Uri uri, Uri uri2) throws IOException {
        delegate().copy(resolveUri(uri), resolveUri(uri2));
    }

    @Override
    public final OutputStream openOutput(Uri uri) throws IOException {
        return delegate().openOutput(resolveUri(uri));
    }

    @Override
    public final void delete(Uri uri) throws IOException {
        delegate().delete(resolveUri(uri));
    }

    // Always throws a NullPointerException here.
    protected Uri resolveUri(Uri uri) {
        throw null;
    }
}
