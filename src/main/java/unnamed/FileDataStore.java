/*
 * Keeps one serialized message in the file a uri future points to, and holds the last value seen
 * in memory. get answers from that value when there is one and otherwise reads the file on the
 * store's executor. write replaces the file through a synced temporary file. update chains a read,
 * the caller's transform and a write inside a serial executor so that updates do not overlap. The
 * lock guards only the kept value, never the file.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * A data store kept as one message in a file: the file named by the uri future, read with the
 * serializer's default message and extension registry. A missing file reads as the default
 * message. The last value read or written is kept; updates replace the file through a temporary
 * file, one at a time.
 */
public final class FileDataStore<T> implements DataStoreVariant<T> {
    public final String name;
    public final ListenableFuture<Uri> uri;
    public final ProtoSerializer serializer;
    public final Executor executor;
    public final Object bindings;
    public final CorruptionHandler handler;
    public final Tracing diagnostics;
    private final Object lock = new Object();
    private final SerialExecutor writes = SerialExecutor.create();
    /**
     * Null until the first read or write completes; get treats null as nothing kept yet.
     */
    private T cached;

    public FileDataStore(String name, ListenableFuture<Uri> uri, ProtoSerializer serializer,
            Executor executor, Object bindings, CorruptionHandler handler, Tracing diagnostics,
            Object unused1, Object unused2, Object unused3, Object unused4) {
        this.name = name;
        this.uri = uri;
        this.serializer = serializer;
        this.executor = executor;
        this.bindings = bindings;
        this.handler = handler;
        this.diagnostics = diagnostics;
    }

    private static File fileOf(Uri uri) {
        // Only the uri's path is used, so its scheme and authority are ignored; a uri whose
        // getPath() is null is refused with IllegalArgumentException.
        String path = uri.getPath();
        if (path == null) {
            throw new IllegalArgumentException("Uri has no path: " + uri);
        }
        return new File(path);
    }

    /** Reads the message stored at uri; a missing file gives the default message. */
    public T read(Uri uri) throws IOException {
        File file = fileOf(uri);
        T value;
        try (InputStream in = new FileInputStream(file)) {
            value = parse(readAll(in));
        } catch (FileNotFoundException e) {
            // A FileNotFoundException for a file that exists, such as a directory or a file that
            // cannot be opened, is rethrown; only an absent file gives the default.
            if (file.exists()) {
                throw e;
            }
            value = (T) serializer.defaultValue;
        }
        // The default value of an absent file is kept too, so a later get does not touch the disk
        // again.
        synchronized (lock) {
            cached = value;
        }
        return value;
    }

    private T parse(byte[] bytes) throws IOException {
        try {
            // Only RuntimeExceptions from the merge are wrapped; IOExceptions pass through
            // unchanged.
            return (T) serializer.defaultValue.newBuilderForType()
                    .mergeFrom(bytes, serializer.extensionRegistryLite).build();
        } catch (RuntimeException e) {
            throw new IOException("Unable to read " + name,
                    new InvalidDataException("Cannot read proto.", e));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Writes value as the stored message, replacing the file at once. */
    public void write(T value) throws IOException {
        File file;
        try {
            // Waits for the uri future without being interrupted; if the future failed, the
            // failure becomes an IOException carrying the cause.
            file = fileOf(FutureUtils.getResult(uri));
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IOException("No uri for " + name, e.getCause());
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Unable to create directory " + parent);
        }
        // The message first goes to the same path plus ".tmp" (/data/a.pb gives /data/a.pb.tmp)
        // and is synced to the device before the rename.
        File temp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            ((MessageLite) value).writeTo(out);
            out.getFD().sync();
        }
        // If the rename fails, the temporary file is removed and the kept value stays as it was.
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Unable to rename " + temp + " to " + file);
        }
        synchronized (lock) {
            cached = value;
        }
    }

    /** The current value: the one kept, or else read on the store's executor. */
    public ListenableFuture<T> get() {
        synchronized (lock) {
            // A kept value is returned without reading the file, so changes made to the file
            // outside this store are not seen.
            if (cached != null) {
                return FutureUtils.immediateFuture(cached);
            }
        }
        return read();
    }

    @Override
    public ListenableResult<T> read() {
        return FutureUtils.transformAsync(uri,
                (AsyncFunction<Uri, T>) fileUri -> FutureUtils.immediateFuture(read(fileUri)), executor);
    }

    /**
     * Applies transform to the current value on executor and stores the result, when it differs,
     * before the returned future completes. Updates run one after another.
     */
    @Override
    public ListenableFuture<Void> update(FailureMapper<? super T, T> transform, Executor executor) {
        // Inside the submitted step, get() supplies the current value, the transform runs on the
        // caller's executor, and the comparison and write run on the store's executor.
        return writes.submit(() -> FutureUtils.transformAsync(get(), (AsyncFunction<T, Void>) current ->
                FutureUtils.transformAsync(transform.apply(current), (AsyncFunction<T, Void>) next -> {
                    // An unchanged result skips the write; otherwise the write ends before the
                    // returned future completes.
                    if (!next.equals(current)) {
                        write(next);
                    }
                    return FutureUtils.immediateFuture(null);
                }, this.executor), executor), DirectExecutor2.INSTANCE);
    }
}
