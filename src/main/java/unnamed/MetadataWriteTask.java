/*
 * Adds title, artist, album and similar tags from the migrator's per-path metadata to one music
 * file by writing a tagged copy to a temporary file and then moving that copy over the original.
 * call looks up the item's metadata and checks the file, then takes one of two branches. One
 * rebuilds the MP4 moov box with a list of text tags and splices it between the unchanged bytes
 * before and after it. The other writes a fresh ID3v2 tag in front of the audio and drops any tag
 * already there. Handled failures are logged or silently ignored, and the same item is returned
 * either way.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs as a Callable so each file can be tagged as its own task; the result is always the
 * MediaItem it was built with, never a new object.
 */
public final class MetadataWriteTask implements Callable {
    /**
     * Supplies the per-path metadata map, the tag writer whose counter names temp files, and the
     * Android context used to place them.
     */
    public final MusicMigrator migrator;
    public final MediaItem item;

    /**
     * The byte array argument is ignored; only the migrator and item are kept.
     */
    public MetadataWriteTask(MusicMigrator migrator, MediaItem item, byte[] unused) {
        this.migrator = migrator;
        this.item = item;
    }

    @Override
    public final Object call() throws Exception {
        MusicMigrator musicMigrator = this.migrator;
        MediaItem mediaItem = this.item;
        MusicMigrator.log2.info("Adding metadata to music file %s.", mediaItem.path);
        File file = null;
        try {
            File file2 = (File) mediaItem.file;
            Object str2 = mediaItem.path;
            // Metadata is keyed by the item's path, so an item whose path has no entry is rejected
            // before the file is touched.
            TrackMetadata metadata = musicMigrator.tracks.get(str2);
            if (metadata == null) {
                MusicMigrator.log2.warning("No metadata found for file %s.", str2);
                throw new TagException("No metadata found.");
            }
            MusicTagWriter musicTagWriter = musicMigrator.tagWriter;
            Context context = musicMigrator.context;
            String path = file2.getAbsolutePath();
            String extension = MigrateUtil.extensionOf(path);
            // These checks run in order, so a missing extension is reported before a missing file,
            // and a missing file before a read-only one; FileNotFoundException and the permission
            // IOException both end in the IOException handler below.
            if (extension.isEmpty()) {
                MusicTagWriter.log.warning("File extension not found for file %s.", path);
                throw new TagException("File extension not found.");
            } else if (!file2.exists()) {
                String valueOf = String.valueOf(path);
                throw new FileNotFoundException(new StringBuilder(valueOf.length() + 16).append("File ").append(path).append(" not exists").toString());
            } else if (!file2.canWrite()) {
                String valueOf3 = String.valueOf(path);
                throw new IOException(valueOf3.length() != 0 ? "No write permissions to file ".concat(valueOf3) : new String("No write permissions to file "));
            }
            // Post-increment gives each call the writer's current count, so successive calls use
            // names like tagged_0.tmp, tagged_1.tmp and do not reuse one temp file.
            int trackIndex = musicTagWriter.trackCount++;
            File tempFile = MigrateUtil.tempFile(context, new StringBuilder(22).append("tagged_").append(trackIndex).append(".tmp").toString());
            if ("".equals(extension)) {
                try {
                    FileDataSource dataSource = new FileDataSource(file2);
                    // The atom factory is created lazily once and shared by all later parses.
                    if (AtomFactory.instance == null) {
                        AtomFactory.instance = new AtomFactory();
                    }
                    Mp4File mp4File = new Mp4FileParser(dataSource, AtomFactory.instance);
                    try {
                        MovieBox movieBox = null;
                        for (Atom next : mp4File.getChildren()) {
                            if (next instanceof MovieBox) {
                                movieBox = (MovieBox) next;
                                break;
                            }
                        }
                        if (movieBox == null) {
                            throw new TagException("No moov box found");
                        }
                        // The moov size is read before any tag is added, so it is the original
                        // size used both for the growth check and for locating the bytes after
                        // moov.
                        long size = movieBox.getSize();
                        // Number of bytes in front of the moov box.
                        long j2 = 0L;
                        // Sums the sizes of the top-level atoms ahead of moov; for example an ftyp
                        // of 32 bytes before moov gives a prefix of 32.
                        for (Atom atom3 : mp4File.getChildren()) {
                            if ("moov".equals(atom3.getType())) {
                                break;
                            }
                            j2 += atom3.getSize();
                        }
                        long j3 = movieBox.getSize();
                        // A fragmented file, one with an mvex box under moov, skips the ordering
                        // scan, so moovFirst stays false and no chunk offsets are shifted.
                        List findAll = BoxPaths.findAllInFile(mp4File, "moov[0]/mvex[0]", true);
                        Atom fragmentBox = findAll.isEmpty() ? null : (Atom) findAll.get(0);
                        // Chunk offsets point past the moov box only when it comes before mdat.
                        boolean moovFirst = false;
                        if (fragmentBox == null) {
                            boolean found = false;
                            // Only the first of moov or mdat at top level matters; a file with
                            // neither is treated as corrupt.
                            for (Atom atom4 : mp4File.getChildren()) {
                                if ("moov".equals(atom4.getType())) {
                                    moovFirst = true;
                                    found = true;
                                    break;
                                }
                                if ("mdat".equals(atom4.getType())) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                throw new TagException("Did not find moov or mdat. Corrupt mp4 file.");
                            }
                        }
                        // Missing container, meta and list boxes are created on the way down so
                        // the tags always have a parent; a new meta box gets an mdir handler
                        // before the list is added.
                        ContainerBox containerBox2 = (ContainerBox) BoxPaths.find(movieBox, "");
                        if (containerBox2 == null) {
                            containerBox2 = new ContainerBox();
                            movieBox.addChild(containerBox2);
                        }
                        MetaBox metaBox = (MetaBox) BoxPaths.find(containerBox2, "meta");
                        if (metaBox == null) {
                            metaBox = new MetaBox();
                            HandlerBox handlerBox = new HandlerBox();
                            handlerBox.handlerType = "mdir";
                            metaBox.addChild(handlerBox);
                            containerBox2.addChild(metaBox);
                        }
                        ContainerBox atom2 = (ContainerBox) BoxPaths.find(metaBox, "ilst");
                        if (atom2 == null) {
                            atom2 = new ContainerBox((byte[]) null);
                            metaBox.addChild(atom2);
                        }
                        // Each present field adds one text box; if a matching box already exists,
                        // InvalidTagException aborts the whole file, which the handler below
                        // returns without logging, so existing tags are never overwritten.
                        if (metadata.title != null) {
                            if (BoxPaths.find(atom2, "") != null) {
                                throw new InvalidTagException("Title tag already exists.");
                            }
                            TextTagBox textTagBox = new TextTagBox((short[]) null);
                            textTagBox.initHeader();
                            textTagBox.initFlags();
                            textTagBox.value = metadata.title;
                            atom2.addChild(textTagBox);
                        }
                        if (metadata.artist != null) {
                            if (BoxPaths.find(atom2, "") != null) {
                                throw new InvalidTagException("Artist tag already exists.");
                            }
                            TextTagBox textTagBox = new TextTagBox((char[]) null);
                            textTagBox.initHeader();
                            textTagBox.initFlags();
                            textTagBox.value = metadata.artist;
                            atom2.addChild(textTagBox);
                        }
                        if (metadata.albumArtist != null) {
                            if (BoxPaths.find(atom2, "") != null) {
                                throw new InvalidTagException("Album artist tag already exists.");
                            }
                            TextTagBox textTagBox = new TextTagBox((byte[]) null);
                            textTagBox.initHeader();
                            textTagBox.initFlags();
                            textTagBox.value = metadata.albumArtist;
                            atom2.addChild(textTagBox);
                        }
                        if (metadata.album != null) {
                            if (BoxPaths.find(atom2, "") != null) {
                                throw new InvalidTagException("Album name tag already exists.");
                            }
                            TextTagBox textTagBox = new TextTagBox();
                            textTagBox.initHeader();
                            textTagBox.initFlags();
                            textTagBox.value = metadata.album;
                            atom2.addChild(textTagBox);
                        }
                        if (metadata.year != null) {
                            if (BoxPaths.find(atom2, "") != null) {
                                throw new InvalidTagException("Year tag already exists.");
                            }
                            TextTagBox textTagBox = new TextTagBox((int[]) null);
                            textTagBox.initHeader();
                            textTagBox.initFlags();
                            textTagBox.value = metadata.year;
                            atom2.addChild(textTagBox);
                        }
                        if (metadata.trackNumber != null) {
                            if (BoxPaths.find(atom2, "") != null) {
                                throw new InvalidTagException("Track number tag already exists.");
                            }
                            TrackNumberBox trackNumberBox = new TrackNumberBox();
                            // A track number that is not an integer throws NumberFormatException,
                            // which the RuntimeException handler below turns into a TagException.
                            trackNumberBox.trackNumber = Integer.parseInt(metadata.trackNumber);
                            trackNumberBox.flags = 65536;
                            atom2.addChild(trackNumberBox);
                        }
                        long newSize = movieBox.getSize();
                        if (moovFirst) {
                            Mp4FileCopier.LOG.info("Moviebox size changed, will need to correct chunk offsets.");
                            // Chunk offsets are absolute file positions, so when moov sits before
                            // mdat every offset moves by the moov growth; for example moov growing
                            // from 1000 to 1150 bytes adds 150 to each offset.
                            long delta = newSize - j3;
                            List offsetBoxes = BoxPaths.findAll(movieBox, "trak/mdia[0]/minf[0]/stbl[0]/stco[0]");
                            // The 32-bit offset table is used when found; the alternative path is
                            // tried only if no track has one.
                            if (offsetBoxes.isEmpty()) {
                                offsetBoxes = BoxPaths.findAll(movieBox, "trak/mdia[0]/minf[0]/stbl[0]/st64[0]");
                            }
                            for (Object offsetBox : offsetBoxes) {
                                ChunkOffsetBox chunkOffsetBox = (ChunkOffsetBox) offsetBox;
                                long[] jArr = chunkOffsetBox.getChunkOffsets();
                                for (int i3 = 0; i3 < jArr.length; i3++) {
                                    jArr[i3] += delta;
                                }
                            }
                        }
                        newSize = movieBox.getSize();
                        // If the rebuilt moov is not larger than before, nothing was added and the
                        // file is left alone.
                        if (newSize <= size) {
                            throw new TagException("No metadata to add");
                        }
                        Mp4FileCopier.LOG.info("New movie box successfully created.");
                        try (FileChannel channel = new RandomAccessFile(tempFile, "").getChannel();
                             FileChannel channel2 = new RandomAccessFile(file2, "").getChannel()) {
                            // Copies the prefix unchanged, writes the new moov after it, then
                            // copies everything that followed the old moov. With prefix 32, old
                            // moov 1000, new moov 1150 and a 5000-byte file, 3968 bytes are read
                            // from position 1032 and written at 1182.
                            Mp4FileCopier.transferBytes(channel2, 0L, channel, 0L, j2);
                            movieBox.write(channel);
                            Mp4FileCopier.transferBytes(channel2, j2 + size, channel, j2 + newSize, channel2.size() - j2 - size);
                        }
                    } catch (Throwable th3) {
                        try {
                            mp4File.close();
                        } catch (Throwable th5) {
                        }
                        throw th3;
                    }
                    mp4File.close();
                } catch (RuntimeException e13) {
                    Mp4FileCopier.LOG.error("Unexpected exception while adding mp4 tags", e13);
                    throw new TagException(e13);
                }
            } else {
                // With the feature flag off, this branch reports the file as untaggable and stops.
                if (!FeatureFlags.iosMusicEnableMp3Tagging.get().booleanValue() || !"".equals(extension)) {
                    MusicTagWriter.log.debug("Music file does not have m4a or mp3 extension. Skipping.");
                    throw new TagException("Not m4a or mp3 file.");
                }
                MediaMetadataRetriever mediaMetadataRetriever = null;
                try {
                    try {
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        // Three existing metadata keys are read; if any one is set the file counts
                        // as already tagged and is skipped through InvalidTagException.
                        mediaMetadataRetriever.setDataSource(file2.getAbsolutePath());
                        String extractMetadata = mediaMetadataRetriever.extractMetadata(7);
                        String extractMetadata2 = mediaMetadataRetriever.extractMetadata(2);
                        String extractMetadata3 = mediaMetadataRetriever.extractMetadata(1);
                        if (extractMetadata != null || extractMetadata2 != null || extractMetadata3 != null) {
                            String valueOf2 = String.valueOf(file2.getAbsolutePath());
                            throw new InvalidTagException(valueOf2.length() != 0 ? "Metadata already exist for file ".concat(valueOf2) : new String("Metadata already exist for file "));
                        }
                    } catch (IllegalArgumentException | IllegalStateException e7) {
                        throw new IOException(e7);
                    }
                } catch (RuntimeException e6) {
                    Id3Tags.LOG.error("Unexpected exception while adding id3 tags", e6);
                    throw new TagException(e6);
                } finally {
                    // The retriever is released on every exit, including the already-tagged case.
                    if (mediaMetadataRetriever != null) {
                        mediaMetadataRetriever.release();
                    }
                }
                try (InputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file2));
                     OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile))) {
                    // Frames are built in a fixed order (title, album, artist, album artist, year,
                    // track) with each text encoded as UTF-16 big-endian, and absent fields get no
                    // frame.
                    List<AttachmentResolver> arrayList = new ArrayList<>();
                    if (metadata.title != null) {
                        arrayList.add(new AttachmentResolver(Id3Tags.titleFrame, metadata.title.getBytes(StandardCharsets.UTF_16BE)));
                    }
                    if (metadata.album != null) {
                        arrayList.add(new AttachmentResolver(Id3Tags.albumFrame, metadata.album.getBytes(StandardCharsets.UTF_16BE)));
                    }
                    if (metadata.artist != null) {
                        arrayList.add(new AttachmentResolver(Id3Tags.artistFrame, metadata.artist.getBytes(StandardCharsets.UTF_16BE)));
                    }
                    if (metadata.albumArtist != null) {
                        arrayList.add(new AttachmentResolver(Id3Tags.albumArtistFrame, metadata.albumArtist.getBytes(StandardCharsets.UTF_16BE)));
                    }
                    if (metadata.year != null) {
                        arrayList.add(new AttachmentResolver(Id3Tags.yearFrame, metadata.year.getBytes(StandardCharsets.UTF_16BE)));
                    }
                    if (metadata.trackNumber != null) {
                        arrayList.add(new AttachmentResolver(Id3Tags.trackFrame, metadata.trackNumber.getBytes(StandardCharsets.UTF_16BE)));
                    }
                    // Each frame adds its text length plus 13 to the tag size, which matches the
                    // id plus the nine fixed bytes written after it when the id is four bytes
                    // long.
                    long tagSize = 0L;
                    for (AttachmentResolver attachmentResolver : arrayList) {
                        tagSize += (long) (((byte[]) attachmentResolver.value).length + 13);
                    }
                    bufferedOutputStream.write(Id3Tags.id3v2Header);
                    // The tag size is written synchsafe, seven bits per byte with the top bit
                    // clear; for example a size of 300 becomes 0, 0, 2, 44 because 2 times 128
                    // plus 44 is 300.
                    bufferedOutputStream.write(new byte[]{(byte) (tagSize >> 21 & 127), (byte) (tagSize >> 14 & 127), (byte) (tagSize >> 7 & 127), (byte) (tagSize & 127)});
                    for (AttachmentResolver attachmentResolver2 : arrayList) {
                        // The frame size counts the text plus three leading bytes: the encoding
                        // byte 1 and the two-byte byte order mark FE FF written just before the
                        // text.
                        int frameSize = ((byte[]) attachmentResolver2.value).length + 3;
                        bufferedOutputStream.write((byte[]) attachmentResolver2.id);
                        // The size is four plain big-endian bytes and is followed by two zero flag
                        // bytes.
                        bufferedOutputStream.write(new byte[]{(byte) (frameSize >> 24), (byte) (frameSize >> 16), (byte) (frameSize >> 8), (byte) frameSize, 0, 0, 1, (byte) 0xFE, (byte) 0xFF});
                        bufferedOutputStream.write((byte[]) attachmentResolver2.value);
                    }
                    int length = 0;
                    int i2 = 10;
                    byte[] bArr = new byte[10];
                    // Reads exactly ten header bytes, looping because read may return fewer; a
                    // file shorter than ten bytes fails with IOException.
                    while (i2 > 0) {
                        int i = bufferedInputStream.read(bArr, length, i2);
                        if (i > 0) {
                            length += i;
                            i2 -= i;
                        } else {
                            throw new IOException("Couldn't read all bytes");
                        }
                    }
                    // An existing ID3 tag is skipped using its synchsafe size.
                    if (bArr[0] == 73 && bArr[1] == 68 && bArr[2] == 51) {
                        // Joins the four synchsafe size bytes seven bits at a time; for example
                        // size bytes 0, 0, 2, 1 give 2 times 128 plus 1, which is 257 bytes of old
                        // tag body to skip.
                        long j = ((((((long) bArr[6] << 7) + bArr[7]) << 7) + bArr[8]) << 7) + bArr[9];
                        // skip may move less than asked, so it repeats until the whole old tag is
                        // passed, failing if the stream makes no progress.
                        while (j > 0L) {
                            long skipped = bufferedInputStream.skip(j);
                            if (skipped > 0L) {
                                j -= skipped;
                            } else {
                                throw new IOException("Couldn't skip all bytes");
                            }
                        }
                    } else {
                        // Without a tag, the ten bytes already read are audio and must be written
                        // back before the rest is copied.
                        bufferedOutputStream.write(bArr);
                    }
                    MigrateUtil.copyStream(bufferedInputStream, bufferedOutputStream);
                }
            }
            // The temp file is only cleaned up here once tagging has produced it.
            file = tempFile;
            // If the move throws, file still points at the temp copy and the finally block deletes
            // it.
            MigrateUtil.moveFile(file, (File) mediaItem.file);
            // Moved into place, nothing left to delete.
            file = null;
            return mediaItem;
        } catch (InvalidTagException e) {
            return mediaItem;
        } catch (TagException e14) {
            MusicMigrator.log2.warning("Unable to add metadata to file: %s.", e14.getMessage());
            return mediaItem;
        } catch (IOException e15) {
            MusicMigrator.log2.error("Unable to add metadata to file.", e15);
            return mediaItem;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }
}
