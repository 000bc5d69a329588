package unnamed;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class AfcCopyStateMachine extends DeviceSessionHandler {
    private static final TaggedLogger LOG = new TagLogger("Ios", "AfcStateMachine");

    private Map<String, BackupFileEntry> fileRecords;
    private FileOutputStream output;
    private File targetFile;
    private FileInfo currentFile;
    private String currentPath;
    private String currentDirectory;
    private long remoteFileHandle;
    private long fileOffset;
    private long chunkLength;
    private long chunkBytesReceived;
    public  long bytesCopied = 0;
    private long copyStartNanos;
    public  long totalBytes;
    private final int requestedOperation;
    private final File destinationRoot;
    private final HandlerRegistry backupManager;
    private final BackupCallback controller;
    private final AfcHelper protocol;
    private Queue<String> pendingDirectories;
    private Queue<String> pendingInfoPaths;
    private Queue<FileInfo> pendingFiles;
    private int state;
    private long progressScale;

    public AfcCopyStateMachine(SharedPreferences preferences, File destinationRoot, String deviceId, TransferProgressNode transferProgress, DeviceProfile pairingContext, int requestedOperation, HandlerRegistry backupManager, BackupCallback controller) {
        super(preferences, deviceId, transferProgress, pairingContext);

        this.destinationRoot = destinationRoot;
        this.requestedOperation = requestedOperation;
        this.protocol = new AfcHelper();
        pendingDirectories = new ArrayDeque<>();
        pendingInfoPaths = new ArrayDeque<>();
        pendingFiles = new ArrayDeque<>();
        this.backupManager = backupManager;
        this.controller = controller;
        if (requestedOperation == 3) {
            state = 4;//copy the queued files
        } else {
            List<String> paths = new ArrayList<>();
            for (MediaFileFlavorHandler itemHandler : backupManager.syncHandlers) {
                paths.addAll(itemHandler.getPaths());
            }
            pendingInfoPaths.addAll(paths);
            state = 2;//start recursive file list
        }
    }

    @Override
    public long readFromBuffer(ByteBuffer data) {
        return AfcHelper.readPayloadLength(data);
    }

    @Override
    public long expectedLength() {
        return AfcHeader.HEADER_SIZE;
    }

    @Override
    public ByteBuffer processMessage(CommunicationState communicationState, ByteBuffer data, ByteBuffer data2) {
        communicationState.reset();

        FileInfo ls = null;
        BackupSnapshot response = null;
        byte[] fn;
        if (data2 != null) {
            response = AfcHelper.parseResponse(data, data2);
        }

        communicationState.destinationPort = pairingContext.afcPort;
        pendingBuffer = BufferFactory.allocateMarked();

        while (true) {
            if (state == 0) {
                if (!pendingDirectories.isEmpty()) {
                    currentDirectory = pendingDirectories.peek();
                    LOG.verbose("Indexing directory %s", currentDirectory);

                    byte[] path = new StringBuilder(String.valueOf(currentDirectory).length() + 1).append(currentDirectory).append("\u0000").toString().getBytes(StandardCharsets.UTF_8);
                    fn = protocol.buildRequest(3L, path, path.length);
                    pendingBuffer.put(fn);
                    state = 1;
                    break;
                } else {
                    Iterator<BackupFileEntry> iter = fileRecords.values().iterator();
                    while (iter.hasNext()) {
                        ((BackupFileEntry) iter.next()).size = 0;
                    }
                    state = 10;
                }
            } else if (state == 1) {
                try {
                    for (String s : AfcHelper.readDirectory(response)) {
                        if (!(s.equals(".") || s.equals(".."))) {
                            fileRecords.remove(new StringBuilder((currentDirectory.length() + 1) + s.length()).append(currentDirectory).append("/").append(s).toString());
                        }
                    }
                } catch (FileException e) {
                    LOG.warningWithCause("Ignoring error: couldn't read directory (can happen if directory doesn't actually exist) %s", e, currentDirectory);
                }

                pendingDirectories.remove();
                state = 0;
            } else {
                if (state == 2) {
                    if (!pendingInfoPaths.isEmpty()) {
                        currentPath = pendingInfoPaths.peek();
                        LOG.debug("Requesting information about %s", currentPath);
                        byte[] path = new StringBuilder(String.valueOf(currentPath).length() + 1).append(currentPath).append("\u0000").toString().getBytes(StandardCharsets.UTF_8);
                        fn = protocol.buildRequest(10L, path, path.length);
                        pendingBuffer.put(fn);
                        state = 3;
                        break;
                    } else {
                        state = 4;
                    }
                } else if (state == 3) {
                    try {
                        ls = AfcHelper.getFileInfo(response);
                        if (ls.type == 0) {
                            pendingDirectories.add(currentPath);
                        } else if (ls.type == 1) {
                            ls.name = currentPath;
                            backupManager.updateFile(ls.name, ls.name, ls.size, false);
                            if (backupManager.hasFile(ls.name)) {
                                pendingFiles.add(ls);
                            }
                        }
                    } catch (NumberFormatException nfe) {
                        LOG.error("Couldn't parse information about %s", currentPath);
                    } catch (FileException e) {
                        LOG.warningWithCause("Ignoring error: couldn't get info for file (can happen if file doesn't exist) %s", e, currentPath);
                    }

                    pendingInfoPaths.remove();
                    state = 2;
                } else if (state == 4) {
                    LOG.debug("%d files to copy", pendingFiles.size());

                    if (!pendingFiles.isEmpty()) {
                        currentFile = pendingFiles.peek();
                        fileOffset = 0;
                        LOG.debug("Opening file: %s (%d bytes)", currentFile.name, currentFile.size);

                        fn = String.valueOf(currentFile.name).concat("\u0000").getBytes(StandardCharsets.UTF_8);
                        ByteBuffer afcHeaderPayload = ByteBuffer.allocate(fn.length + 8);
                        afcHeaderPayload.order(ByteOrder.LITTLE_ENDIAN);
                        afcHeaderPayload.putLong(1);
                        afcHeaderPayload.put(fn);
                        fn = protocol.buildRequest(13L, afcHeaderPayload.array(), afcHeaderPayload.position());
                        pendingBuffer.put(fn);
                        state = 5;
                        break;
                    } else {
                        if (requestedOperation == 3) {
                            state = 10;
                        } else {
                            for (MediaFileFlavorHandler itemHandler : backupManager.syncHandlers) {
                                itemHandler.restoreDatabases();
                            }

                            Map<String, BackupFileEntry> entries = new HashMap<>();
                            for (MediaFileFlavorHandler itemHandler : backupManager.syncHandlers) {
                                entries.putAll(itemHandler.getFileEntries());
                            }
                            fileRecords = entries;
                            Set<String> directories = new HashSet();

                            for (BackupFileEntry fileStat : fileRecords.values()) {
                                directories.add(new File(fileStat.relativePath).getParent());
                            }

                            pendingDirectories.addAll(directories);
                            state = 0;
                        }
                    }
                } else if (state == 5) {
                    try {
                        remoteFileHandle = AfcHelper.openFile(response);
                        LOG.debug("Source file opened: %d", remoteFileHandle);
                        copyStartNanos = System.nanoTime();
                        targetFile = backupManager.getFileFor(currentFile.name);
                        if (targetFile == null) {
                            targetFile = new File(destinationRoot, currentFile.name);
                        }

                        LOG.debug("Writing to %s", targetFile.getAbsolutePath());
                        targetFile.getParentFile().mkdirs();
                        output = new FileOutputStream(targetFile);
                        state = 6;
                    } catch (FileException nfe) {
                        LOG.warningWithCause("Couldn't open file on source (can happen if the file doesn't exist): %s", nfe, currentFile.name);
                        backupManager.removeFile(currentFile.name);
                        pendingFiles.remove();
                        state = 4;
                    } catch (FileNotFoundException e) {
                        LOG.warningWithCause("Couldn't open file on target: %s", e, currentFile.name);
                        controller.reportError(4);
                        backupManager.removeFile(currentFile.name);
                        targetFile = null;
                        state = 8;
                    }
                } else if (state == 6) {
                    if (fileOffset < currentFile.size) {
                        long chunkSize = Math.min(10485760L, currentFile.size - fileOffset);
                        LOG.debug("Reading %d bytes (%d total more bytes to read)", chunkSize, currentFile.size - fileOffset);

                        chunkLength = chunkSize;
                        chunkBytesReceived = 0;

                        //generate bytes to read
                        ByteBuffer afcHeaderPayload = ByteBuffer.allocate(16);
                        afcHeaderPayload.order(ByteOrder.LITTLE_ENDIAN);
                        afcHeaderPayload.putLong(remoteFileHandle);
                        afcHeaderPayload.putLong(chunkSize);
                        fn = protocol.buildRequest(15L, afcHeaderPayload.array(), afcHeaderPayload.position());
                        pendingBuffer.put(fn);
                        state = 7;
                        break;
                    } else {
                        state = 8;
                    }
                } else if (state == 7) {
                    if (requestedOperation == 3) {
                        // scale the copied share of totalBytes to the progress range
                        transport.setCompleted((long) ((double) bytesCopied / (double) totalBytes * (double) progressScale));
                    }

                    logTransferSpeed(LOG, fileOffset, copyStartNanos, System.nanoTime());

                    if (chunkBytesReceived < chunkLength && chunkBytesReceived < 16384) {
                        backupManager.removeFile(currentFile.name);
                        LOG.warning("Skipping item because AFC returned too small chunk (received: %d, expected: %d, item: %s)", chunkBytesReceived, chunkLength, currentFile.name);
                        fileOffset = currentFile.size;
                        Closeables.closeQuietly(output);
                        output = null;
                        targetFile.delete();
                        targetFile = null;
                    }

                    state = 6;
                } else if (state == 8) {
                    LOG.debug("Closing file %d", remoteFileHandle);
                    if (targetFile != null) {
                        Closeables.closeQuietly(output);
                        output = null;
                        if (requestedOperation == 3) {
                            backupManager.writeFile(currentFile.name, targetFile, currentFile.size);
                        } else if (requestedOperation == 2 || requestedOperation == 4) {
                            ls = currentFile;
                            if (backupManager.hasFile(ls.name)) {
                                backupManager.updateFile(ls.name, ls.name, ls.size, false);
                            }
                        }
                    }

                    ByteBuffer afcHeaderPayload = ByteBuffer.allocate(8);
                    afcHeaderPayload.order(ByteOrder.LITTLE_ENDIAN);
                    afcHeaderPayload.putLong(remoteFileHandle);
                    fn = protocol.buildRequest(20L, afcHeaderPayload.array(), afcHeaderPayload.position());
                    pendingBuffer.put(fn);
                    state = 9;
                    break;
                } else if (state == 9) {
                    LOG.debug("File closed %d", remoteFileHandle);
                    pendingFiles.remove();
                    state = 4;
                } else {
                    //done, don't put anything
                    communicationState.stateMachineComplete = true;
                    communicationState.closeCurrentTcpConnection = true;
                    communicationState.keepAlive = true;
                    pendingBuffer = null;
                    break;
                }
            }
        }
        return pendingBuffer;
    }

    @Override
    public void startTransport() {
        if (requestedOperation == 2 || requestedOperation == 4) {
            controller.onBackupCopied(bytesCopied);
        } else if (requestedOperation == 3) {
            controller.onRestoreCopied(bytesCopied);
            if (DeviceInfo.isPostRestoreEnabled() || DeviceInfo.isPostRestoreOverridden()) {
                backupManager.syncHandlers.stream().filter(ItemFilter.notMusicFilter).forEach(new DispatchingConsumer(new DispatchingConsumer(this, 6), 8));
            }
        }
        super.startTransport();
    }

    @Override
    public void stopTransport() {
        if (requestedOperation == 3) {
            Map<String, BackupFileEntry> fileStats = backupManager.collectSyncStats();

            for (BackupFileEntry fileStat : fileStats.values()) {
                if (fileStat.size <= 0) {
                    backupManager.removeFile(fileStat.relativePath);
                } else if (backupManager.hasCompletedFile(fileStat.relativePath)) {
                    FileInfo currentFile = new FileInfo();
                    currentFile.name = fileStat.relativePath;
                    currentFile.size = fileStat.size;
                    pendingFiles.add(currentFile);
                }
            }

            totalBytes = backupManager.getTotalSize();
            progressScale = transport.totalBytes;
        }
    }

    @Override
    public void onReceive(ByteBuffer data) {
        try {
            output.write(data.array(), data.position(), data.remaining());
        } catch (IOException e) {
            throw new LockdownException("IOException in processPartial", e, 6);
        }
        chunkBytesReceived += data.remaining();
        fileOffset += data.remaining();
        bytesCopied += data.remaining();
    }


    @Override
    public boolean isDone() {
        return state == 7;
    }

    @Override
    public void reset() {
    }
}
