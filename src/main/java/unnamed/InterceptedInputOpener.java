/*
 * Opens a layered input stream for a FetchRequest whose third slot holds the file system, fourth
 * the Uri, first the handle sources and second the transforms. The raw stream is opened first and
 * optionally wrapped by an InterceptingInputStream; then each transform opens a stream over the
 * one Suppliers.getLast picks from the streams opened so far, and the last stream opened is
 * returned.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InterceptedInputOpener implements StreamOpener {
    public static final InputStream openInterceptedStream(FetchRequest request) {
        UriFileSystem uriFileSystem = (UriFileSystem) request.third;
        InputStream delegateIn = uriFileSystem.openInput((Uri) request.fourth);
        List<InputStream> openedStreams = new ArrayList<>();
        openedStreams.add(delegateIn);
        List<? extends StreamHandleSource> streamHandleSources = (List<? extends StreamHandleSource>) request.first;
        // The intercepting layer is added only when at least one source returns a non-null handle;
        // if every source returns null, the raw stream stays on top.
        if (!streamHandleSources.isEmpty()) {
            List<FinishableInput> inputHandles = new ArrayList<>();
            for (StreamHandleSource streamHandleSource : streamHandleSources) {
                FinishableInput inputHandle = streamHandleSource.inputHandle();
                if (inputHandle != null) {
                    inputHandles.add(inputHandle);
                }
            }
            InputStream maybeCloseStream = !inputHandles.isEmpty() ? new InterceptingInputStream(delegateIn, inputHandles) : null;
            if (maybeCloseStream != null) {
                openedStreams.add(maybeCloseStream);
            }
        }
        for (StreamTransform streamTransform : (List<StreamTransform>) request.second) {
            java.io.Closeable closeable = (InputStream) Suppliers.getLast(openedStreams);

            openedStreams.add(streamTransform.openInput((InputStream) closeable));
        }
        // After the reversal, index 0 is the stream added last: raw, intercepting, A, B returns B,
        // and with no handles and no transforms the raw stream itself is returned.
        Collections.reverse(openedStreams);
        InputStream in = openedStreams.get(0);
        return in;
    }

    @Override
    public final java.lang.Object open(FetchRequest fetchRequest) {
        return openInterceptedStream(fetchRequest);
    }
}
