/*
 * Builds the output side of the same layering for a FetchRequest: the file system in the third
 * slot opens the Uri in the fourth, an InterceptingOutputStream wraps it when the handle sources
 * in the first slot yield any non-null output handle, and each transform in the second slot opens
 * a stream over the one Suppliers.getLast picks from those opened so far. The last stream opened
 * is returned, and an optional holder can record it next to a tracked stream.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InterceptedOutputOpener implements StreamOpener {
    /**
     * Optional; when set, only its first element is used.
     */
    public StreamHolder[] streamHolders;

    @Override
    public final java.lang.Object open(FetchRequest fetchRequest) throws IOException {
        UriFileSystem uriFileSystem = (UriFileSystem) fetchRequest.third;
        OutputStream delegateOut = uriFileSystem.openOutput((Uri) fetchRequest.fourth);
        List<OutputStream> openedStreams = new ArrayList<>();
        openedStreams.add(delegateOut);
        List<? extends StreamHandleSource> streamHandleSources = (List<? extends StreamHandleSource>) fetchRequest.first;
        // Sources that return a null output handle are skipped; the intercepting layer exists only
        // if at least one handle remains.
        if (!streamHandleSources.isEmpty()) {
            List<FinishableOutput> outputHandles = new ArrayList<>();
            for (StreamHandleSource streamHandleSource : streamHandleSources) {
                FinishableOutput outputHandle = streamHandleSource.outputHandle();
                if (outputHandle != null) {
                    outputHandles.add(outputHandle);
                }
            }
            InterceptingOutputStream maybeCloseStream = !outputHandles.isEmpty() ? new InterceptingOutputStream(delegateOut, outputHandles) : null;
            if (maybeCloseStream != null) {
                openedStreams.add(maybeCloseStream);
            }
        }
        for (StreamTransform streamTransform : (List<StreamTransform>) fetchRequest.second) {
            java.io.Closeable closeable = (OutputStream) Suppliers.getLast(openedStreams);

            openedStreams.add(streamTransform.openOutput((OutputStream) closeable));
        }
        // Reversing puts the outermost stream at index 0, e.g. raw, intercepting, T becomes T,
        // intercepting, raw.
        Collections.reverse(openedStreams);
        StreamHolder[] streamHolderArr = streamHolders;
        // A non-null array must have at least one element. The first holder is filled only when
        // the stream Suppliers.getLast picks from the reversed list is a TrackedOutputStream, and
        // it then also receives the outermost stream; otherwise the holder is left untouched.
        if (streamHolderArr != null) {
            StreamHolder streamHolder = streamHolderArr[0];
            java.io.Closeable closeable2 = (OutputStream) Suppliers.getLast(openedStreams);

            if (closeable2 instanceof TrackedOutputStream) {
                streamHolder.trackedStream = (TrackedOutputStream) closeable2;
                streamHolder.stream = openedStreams.get(0);
            }
        }
        OutputStream out = openedStreams.get(0);
        return out;
    }
}
