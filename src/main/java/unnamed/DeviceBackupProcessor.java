/*
 * Handles the device side of a backup session over a TCP connection. processMessage takes each
 * length-framed binary plist message, matches its first string against messageNames to get a
 * message type, and puts a length-prefixed status reply into pendingBuffer. File traffic does not
 * go through that buffer: download requests stream files from backupDir straight to the
 * connection, and upload requests read a run of named, block-framed files from it, then cache them
 * and register them with the file store. Byte counts, the progress fraction, the collected path
 * list and the extra-files countdown are instance fields that carry over between messages. Stop
 * and disconnect messages end the session by setting flags on the shared CommunicationState and
 * writing out the path list.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Message framing is a four-byte length header (see expectedLength and readFromBuffer); each
 * decoded body is then dispatched by type in processMessage.
 */
public final class DeviceBackupProcessor
extends DeviceSessionHandler {

   private static final TaggedLogger logger = new TagLogger("Ios", "DLMessageProcessorStateMachine");
   /**
    * Entries are ordered so that an entry's index is the message type used by the switch in
    * processMessage; the last entry, index 13, is the fallback.
    */
   static final String[] messageNames;
   /**
    * Shared and never filled here; it is sent as the payload of success replies and stored as the
    * "iTunes Files" and "iTunes Settings" values in Info.plist.
    */
   public static final PlistDictionary emptyDictionary;
   /**
    * One five-byte buffer shared by every buildDataHeader call: four bytes of length and one type
    * byte.
    */
   private static final ByteBuffer headerBuffer;
   /**
    * Per-file failure entry placed in the Multi status reply of a download request; it is filled
    * in the static initializer.
    */
   private static final PlistDictionary errorDictionary;
   /**
    * Root for every local path; resolveBackupFile rejects any path that resolves outside it.
    */
   private final File backupDir;
   /**
    * The code tests the values 1, 2 and 3. Mode 1 reports zero free space and parses the required
    * size from device error 105. Mode 2 drives progress from the indexing percentage and can stop
    * early once the required files arrive. Mode 3 writes only files the store already has as
    * completed and uses the restore callbacks.
    */
   private final int backupMode;
   private final CacheRegistry cacheRegistry;
   /**
    * Decides which uploaded files are kept and records what was received; in mode 3 it also
    * supplies the target files.
    */
   private final HandlerRegistry fileStore;


   private final BackupCallback callback;


   /**
    * Holds the type and parsed array of the message being handled; processMessage overwrites both
    * for each message.
    */
   private final ImmutableMapBuilder state;


   /**
    * Grows with every uploaded path across all upload messages until writeBackupFileList or
    * stopTransport clears it.
    */
   private final List<String> backupFilePaths;
   /**
    * Set once Info.plist is written, so the file is generated only on the first message of the
    * session.
    */
   private boolean infoPlistGenerated;
   /**
    * Running total of file data bytes read in upload requests; it feeds the progress reports and
    * the total-size estimate in stopBackup.
    */
   private long bytesReceived;


   /**
    * Becomes true once every required handler reports complete in mode 2; from then on
    * remainingFiles counts down.
    */
   private boolean allRequiredFetched;
   /**
    * Extra files still to receive after the required ones; it is decremented once per received
    * file and never goes below zero.
    */
   private int remainingFiles;

   /**
    * Path roots whose uploaded paths are rewritten to start with /var; filled from a
    * comma-separated feature flag.
    */
   private final Set<String> skipPrefixes;

   /**
    * Latest progress fraction from 0 to 1; stopBackup divides bytesReceived by it to estimate the
    * total size.
    */
   private double progress;

   public DeviceBackupProcessor(SharedPreferences preferences, File backupDir, String serviceName, TransferProgressNode progressNode, DeviceProfile deviceProfile, int backupMode, CacheRegistry cacheRegistry, HandlerRegistry fileStore, BackupCallback callback) {
      super(preferences, serviceName, progressNode, deviceProfile);
      this.state = new ImmutableMapBuilder<>(null, null, null);
      this.backupFilePaths = new ArrayList<>();
      this.infoPlistGenerated = false;
      this.bytesReceived = 0L;
      this.allRequiredFetched = false;
      this.skipPrefixes = new HashSet<>();
      this.progress = 0.0D;
      this.backupDir = backupDir;
      this.backupMode = backupMode;
      this.cacheRegistry = cacheRegistry;
      this.fileStore = fileStore;
      this.callback = callback;
      // The set was just created empty, so this clear has no effect; entries come only from the
      // flag below.
      this.skipPrefixes.clear();
      String roots = FeatureFlags.iosBackupRootsToFix.get();
      if(!TextUtils.isEmpty(roots)) {
         // Empty pieces, such as the one between two adjacent commas, are skipped, so ",a,,b" adds
         // only "a" and "b".
         for(String root : StringSplitter.on(",").options().split(roots)) {
            if(!TextUtils.isEmpty(root)) {
               this.skipPrefixes.add(root);
            }
         }
      }

   }

   /**
    * Reads exactly one byte, such as the type byte that follows each block length in an upload
    * stream.
    */
   private static byte readByte(TcpConnection connection) {
      ByteBuffer buffer = BufferFactory.allocate();
      readFully(connection, buffer, 1L);
      return buffer.get();
   }

   /**
    * Adds up file lengths recursively through subdirectories; for a plain file it returns that
    * file's own length.
    */
   private static long directorySize(File file) {
      if(file.isDirectory()) {
         File[] children = file.listFiles();
         int count = children.length;
         long size = 0L;

         for(int index = 0; index < count; ++index) {
            size += directorySize(children[index]);
         }

         return size;
      } else {
         return file.length();
      }
   }

   /**
    * Retries as long as the connection reports zero bytes read. Any other count that differs from
    * length throws error 22, so a short read fails the message instead of leaving a partial
    * buffer.
    */
   private static long readFully(TcpConnection connection, ByteBuffer buffer, long length) {
      buffer.clear();

      long read;
      // The buffer is cleared first, so each call leaves only the bytes of this read between
      // position and limit.
      do {
         read = connection.read(buffer, length);
      } while(read == 0L);

      if(read != length) {
         throw new SecureClientException((new StringBuilder(67)).append("Should have read ").append(length).append(" but read ").append(read).toString(), 22);
      } else {
         return read;
      }
   }

   /**
    * Masking removes sign extension, so the bytes FF FF FF FF give 4294967295 instead of -1.
    */
   private static long readUInt32(TcpConnection connection) {
      ByteBuffer buffer = BufferFactory.allocate();
      readFully(connection, buffer, 4L);
      return (long)buffer.getInt() & 4294967295L;
   }

   /**
    * Wraps the shared error entry under the failed path, in the form the device expects in a Multi
    * status reply.
    */
   private static PlistDictionary errorResponse(String path) {
      PlistDictionary response = new PlistDictionary();
      response.put(path, errorDictionary);
      return response;
   }

   /**
    * Canonical paths resolve ".." and links before the prefix test. For example, "../other"
    * resolves beside backupDir and throws SecurityException, while "" resolves to backupDir itself
    * and is allowed.
    */
   private final File resolveBackupFile(String path) {
      File base = new File(this.backupDir.getPath(), "");
      File file = new File(this.backupDir.getPath(), path);
      try {
         String basePath = base.getCanonicalPath();
         String filePath = file.getCanonicalPath();
         // A separator is appended first so that a sibling such as "backup2" cannot pass as being
         // inside "backup".
         String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
         if(!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new SecurityException("Path outside backup directory: " + path);
         }
      } catch (IOException e) {
         // The IOException is rethrown unchanged through sneakyThrow, without wrapping.
         throw sneakyThrow(e);
      }
      return file;
   }

   /**
    * A four-byte length is followed by that many UTF-8 bytes. A zero length returns null, which
    * the upload loop takes as the end of the file list.
    */
   private static String readString(TcpConnection connection) {
      long length = readUInt32(connection) & 4294967295L;
      if(length == 0L) {
         return null;
      } else {
         ByteBuffer buffer = BufferFactory.allocate();
         readFully(connection, buffer, length);
         return new String(buffer.array(), buffer.position(), buffer.remaining(), StandardCharsets.UTF_8);
      }
   }

   /**
    * Ends the session without the size estimate that stopBackup does. It drops the pending reply,
    * so the caller returns null.
    */
   private final void completeBackup(CommunicationState commState) {
      this.pendingBuffer = null;
      commState.stateMachineComplete = true;
      commState.closeCurrentTcpConnection = true;
      this.writeBackupFileList();
   }

   /**
    * The paths go to a temporary file in backupDir that is handed to MigrateUtil.preserveFile. An
    * empty list writes nothing.
    */
   private final void writeBackupFileList() {
      if(!this.backupFilePaths.isEmpty()) {
         String fileName = "backup_file_list.txt";
         File file = this.resolveBackupFile(fileName);

         try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
            for(String path : this.backupFilePaths) {
               // Writes one path per line, each ending in "\n".
               stream.write(String.format(Locale.US, "%s\n", path).getBytes(StandardCharsets.UTF_8));
            }

            stream.flush();
            MigrateUtil.preserveFile(this.fileStore.context, file, fileName);
            logger.info("Preserved backup file list in %s", fileName);
         } catch (IOException e) {
            logger.warningWithCause("Failed preserving file", e);
         } finally {
            file.delete();
            this.backupFilePaths.clear();
         }
      }

   }

   /**
    * Ends the session like completeBackup. It also estimates the total backup size when none is
    * known yet.
    */
   private final void stopBackup(CommunicationState commState) {
      logger.verbose("Stopping backup");
      commState.stateMachineComplete = true;
      commState.closeCurrentTcpConnection = true;
      this.pendingBuffer = null;
      this.writeBackupFileList();
      DeviceProfile deviceProfile = this.pairingContext;
      if(deviceProfile.lastSeenTime == null) {
         double fraction = this.progress;
         // Example: 500,000,000 bytes received at progress 0.25 gives an estimated total of
         // 2,000,000,000. With no progress yet, no estimate is made, which avoids dividing by
         // zero.
         if(fraction > 0.0D) {
            double received = (double)this.bytesReceived;
            deviceProfile.lastSeenTime = (long)(received / fraction);
         }
      }

   }

   /**
    * Data header for 25 bytes of type 6 (five bytes, since the length counts the type byte),
    * followed by the 25-byte message: 30 bytes in all.
    */
   private static byte[] buildFileNotFoundReply() {
      ByteBuffer buffer = ByteBuffer.allocate(30);
      buffer.put(buildDataHeader(25L, (byte)6));
      buffer.put("No such file or directory".getBytes(StandardCharsets.UTF_8));
      return buffer.array();
   }

   /**
    * The length written is the payload length plus one for the type byte, in big-endian order. For
    * example, length 25 writes 26. The returned array is the shared headerBuffer's backing array,
    * so each caller copies it out before the next call.
    */
   private static byte[] buildDataHeader(long length, byte type) {
      ByteBuffer buffer = headerBuffer;
      buffer.order(ByteOrder.BIG_ENDIAN);
      buffer.clear();
      buffer.putInt((int)length + 1);
      buffer.put(type);
      return buffer.array();
   }

   /**
    * Copies the value only when the key exists, so missing product fields are left out instead of
    * being stored as null.
    */
   private static void copyIfPresent(PlistDictionary source, PlistDictionary target, String sourceKey, String targetKey) {
      if(source.contains(sourceKey)) {
         target.put(targetKey, source.get(sourceKey));
      }

   }

   /**
    * Builds [name, code, message, payload] and encodes it as a binary plist. A null message or
    * payload becomes the empty-parameter placeholder string.
    */
   private static final byte[] buildStatusResponse(int code, Object message, Object payload) {
      PlistArray response = new PlistArray(4);
      response.set(0, "DLMessageStatusResponse");
      response.set(1, code);
      response.set(2, message == null ? "___EmptyParameterString___" : message);
      response.set(3, payload == null ? "___EmptyParameterString___" : payload);
      return encodeBinaryPlist(response);
   }

   /**
    * Writes a length-prefixed disconnect message directly on the connection, outside
    * pendingBuffer.
    */
   private static final void sendDisconnect(TcpConnection connection) {
      PlistArray message = new PlistArray(2);
      message.set(0, "DLMessageDisconnect");
      message.set(1, "___EmptyParameterString___");
      ByteBuffer buffer = BufferFactory.allocateMarked();
      byte[] encoded = encodeBinaryPlist(message);
      buffer.putInt(encoded.length);
      connection.write(buffer.put(encoded));
   }

   @Override
   public final long expectedLength() {
      // Every message header is the four-byte body length.
      return 4L;
   }

   @Override
   public final long readFromBuffer(ByteBuffer buffer) {
      // Reads the body length as a signed int from the header bytes.
      return buffer.getInt();
   }

   @Override
   public final ByteBuffer processMessage(CommunicationState commState, ByteBuffer header, ByteBuffer body) {
      try {
         // Each message starts from a reset state with binary data and a reply aimed at the
         // lockdown port.
         commState.reset();
         commState.dataIsBinary = true;
         // Copies the remaining body bytes into their own array before a new pending buffer is
         // allocated.
         byte[] bodyBytes = body != null ? Arrays.copyOfRange(body.array(), body.position(), body.limit()) : null;

         // A fresh marked buffer for this message's reply; the handlers append a four-byte length
         // and the encoded status to it.
         this.pendingBuffer = BufferFactory.allocateMarked();
         DeviceProfile deviceProfile = this.pairingContext;
         commState.destinationPort = deviceProfile.lockdownPort;
         // Info.plist is built from the device's product info the first time a message is handled.
         // Without product info the whole message fails with error 17.
         if(!this.infoPlistGenerated) {
            PlistDictionary productInfo = deviceProfile.productInfo;
            boolean generated = false;
            if(productInfo != null) {
               PlistDictionary info = new PlistDictionary();
               copyIfPresent(productInfo, info, "BuildVersion", "Build Version");
               copyIfPresent(productInfo, info, "DeviceName", "Device Name");
               // The device name fills two keys: Device Name and Display Name.
               copyIfPresent(productInfo, info, "DeviceName", "Display Name");
               copyIfPresent(productInfo, info, "IntegratedCircuitCardIdentity", "ICCID");
               copyIfPresent(productInfo, info, "InternationalMobileEquipmentIdentity", "IMEI");
               copyIfPresent(productInfo, info, "ProductType", "Product Type");
               copyIfPresent(productInfo, info, "ProductVersion", "Product Version");
               copyIfPresent(productInfo, info, "SerialNumber", "Serial Number");
               copyIfPresent(productInfo, info, "UniqueDeviceID", "Target Identifier");
               info.putValue("GUID", UUID.randomUUID().toString().toUpperCase());
               info.putValue("Last Backup Date", new Date());
               info.putValue("Target Type", "Device");
               info.putValue("Unique Identifier", this.pairingContext.deviceUdid.toUpperCase(Locale.US));
               info.putValue("iTunes Version", "10.0.1");
               PlistDictionary empty = emptyDictionary;
               info.put("iTunes Files", empty);
               info.put("iTunes Settings", empty);
               String plist = appendNullTerminator(info.toPlistString());
               // Info.plist goes in <backupDir>/<udid>/Info.plist, and the directory is created
               // first.
               File deviceDir = this.resolveBackupFile(this.pairingContext.deviceUdid);
               String udid = this.pairingContext.deviceUdid;
               String separator = File.separator;
               int udidLength = String.valueOf(udid).length();
               int separatorLength = String.valueOf(separator).length();
               File infoFile = this.resolveBackupFile((new StringBuilder(udidLength + 10 + separatorLength)).append(udid).append(separator).append("Info.plist").toString());
               // mkdirs returns false when the directory already exists, so the exists check keeps
               // that case from failing.
               if(!deviceDir.mkdirs() && !deviceDir.exists()) {
                  String path = String.valueOf(deviceDir.getAbsolutePath());
                  String message;
                  if(path.length() != 0) {
                     message = "(generateInfoPlist) Could not create directory ".concat(path);
                  } else {
                     message = new String("(generateInfoPlist) Could not create directory ");
                  }

                  throw new LockdownException(message, 29);
               }

               try (FileOutputStream stream = new FileOutputStream(infoFile)) {
                  stream.write(plist.getBytes(StandardCharsets.UTF_8));
               } catch (IOException e) {
                  throw new LockdownException("(generateInfoPlist) Could not write Info.plist", e, 30);
               }

               generated = true;
            }

            this.infoPlistGenerated = generated;
            if(!generated) {
               throw new LockdownException("Info.plist could not be generated", 17);
            }
         }

         // Type 13 is the default, so a body that does not parse as an array falls through to case
         // 13 and sends no reply.
         this.state.messageType = 13;
         PlistArray message = parseArray(bodyBytes);
         if(message != null) {
            this.state.payload = message;
            assertMinimumArraySize(message, 1);
            // The first element is the message name; the rest of the array is the payload read by
            // each case.
            PlistStringValue name = getNonNullItemFromArray(0, message, PlistStringValue.class);

            try {
               String value = name.value;
               // Unmatched names fall back to 13, the "UNKNOWN" entry
               int type = 13;
               for(int index = 0; index < 14; ++index) {
                  if(messageNames[index].equals(value)) {
                     type = index;
                     break;
                  }
               }

               this.state.messageType = type;
            } catch (IllegalArgumentException e) {
               String value = String.valueOf(name.value);
               String text;
               if(value.length() != 0) {
                  text = "(parseDLMessage)Don't know how to handle ".concat(value);
               } else {
                  text = new String("(parseDLMessage)Don't know how to handle ");
               }

               throw new LockdownException(text, e, 28);
            }
         }

         switch(this.state.messageType) {
         // Download request: payload element 1 lists device-relative paths to send from backupDir.
         case 0: {
            TcpConnection connection = commState.tcpClient;
            if(connection == null) {
               throw new LockdownException("tcpClient obj is null (DL_MESSAGE_DOWNLOAD_FILES)", 18);
            }

            Object payload = this.state.payload;
            if(connection.isClosed()) {
               throw new LockdownException("TCP Client is null or dead in handleDLMessageDownloadFiles", 24);
            }

            PlistArray request = (PlistArray)payload;
            assertMinimumArraySize(request, 2);
            PlistArray paths = getNonNullItemFromArray(1, request, PlistArray.class);
            PlistDictionary failure = null;

            // Entries that are not strings are skipped. The loop stops at the first file that
            // fails, so later paths are not sent.
            for(int index = 0; index < paths.size(); ++index) {
               String path;
               try {
                  path = getItemFromArray(index, paths, PlistStringValue.class).value;
               } catch (NullPointerException | ClassCastException e) {
                  continue;
               }

               // Each file starts with its length-prefixed UTF-8 name, whether or not the file
               // exists.
               ByteBuffer nameBuffer = BufferFactory.allocateMarked();
               byte[] pathBytes = path.getBytes(StandardCharsets.UTF_8);
               nameBuffer.putInt(pathBytes.length);
               nameBuffer.put(pathBytes);
               connection.write(nameBuffer);
               File file = this.resolveBackupFile(path);
               if(!file.exists()) {
                  connection.write(BufferFactory.allocateMarked().put(buildFileNotFoundReply()));
                  logger.error("File not found: %s", path);
                  failure = errorResponse(path);
               } else {
                  long length = file.length();
                  try (FileInputStream stream = new FileInputStream(file)) {
                     // The file data is framed by one type 12 header with the total length, then
                     // raw chunks of at most 32728 bytes. Example: a 70,000-byte file goes as
                     // 32728, 32728 and 4544. An empty file sends one zero-length chunk.
                     connection.write(BufferFactory.allocateMarked().put(buildDataHeader(length, (byte)12)));
                     long sent = 0L;

                     do {
                        ByteBuffer chunk = BufferFactory.allocateMarked();
                        int read = stream.read(chunk.array(), chunk.position(), (int)Math.min(32728L, length - sent));
                        if(read < 0) {
                           throw new LockdownException("Failed to read from file in sendFileToDevice", 23);
                        }

                        sent += (long)read;
                        chunk.position(chunk.position() + read);
                        connection.write(chunk);
                     } while(sent < length);

                     // A zero-length type 0 header (a length of 1 on the wire) ends the file.
                     connection.write(BufferFactory.allocateMarked().put(buildDataHeader(0L, (byte)0)));
                     // failure is cleared on success, so only the failure that stops the loop
                     // reaches the reply.
                     failure = null;
                  } catch (IOException | LockdownException e) {
                     logger.error("IOException in sendFileToDevice: %s", e.getMessage());
                     connection.write(BufferFactory.allocateMarked().put(buildFileNotFoundReply()));
                     failure = errorResponse(path);
                  }
               }

               if(failure != null) {
                  break;
               }
            }

            // Four zero bytes end the list of files on the connection before the status reply.
            connection.write(BufferFactory.allocateMarked().put(new byte[]{(byte)0, (byte)0, (byte)0, (byte)0}));
            byte[] response;
            if(failure != null) {
               // A failed file gives status -13 with its path mapped to the shared error entry;
               // otherwise the reply is status 0 with the empty dictionary.
               response = buildStatusResponse(-13, "Multi status", failure);
            } else {
               response = buildStatusResponse(0, null, emptyDictionary);
            }

            this.pendingBuffer.putInt(response.length);
            this.pendingBuffer.put(response);
            break;
         }
         // Upload request: the device sends a run of files, each as a path, a remote name and data
         // blocks, until an empty string or a zero block length.
         case 1: {
            TcpConnection connection = commState.tcpClient;
            if(connection == null) {
               throw new LockdownException("tcpClient obj is null (DL_MESSAGE_UPLOAD_FILES)", 19);
            }

            Object payload = this.state.payload;
            // At least four payload elements are required; element 2 is read below as the indexing
            // percentage.
            assertMinimumArraySize((PlistArray)payload, 4);
            ByteBuffer chunkBuffer = BufferFactory.allocate();
            ArrayList<String> receivedPaths = new ArrayList<>();
            FileOutputStream stream = null;
            File file = null;
            int fileCount = 0;
            byte[] response;

            try {
               while(true) {
                  String path = readString(connection);
                  if(path == null) {
                     break;
                  }

                  String remoteName = readString(connection);
                  if(remoteName == null) {
                     break;
                  }

                  // If the path's root is in skipPrefixes, the root is replaced by "/var" and the
                  // rest is kept. A path made only of the root becomes "/var".
                  if(!this.skipPrefixes.isEmpty()) {
                     String root = MigrateUtil.rootOf(path);
                     if(this.skipPrefixes.contains(root)) {
                        String rest = String.valueOf(path.substring(root.length()));
                        if(rest.length() != 0) {
                           path = "/var".concat(rest);
                        } else {
                           path = new String("/var");
                        }
                     }
                  }

                  logger.debug("Getting new file: %s", path);
                  // The path is recorded even if the file is later discarded or fails with an
                  // error block.
                  this.backupFilePaths.add(path);
                  receivedPaths.add(path);
                  // A zero length here ends the whole upload, not just this file.
                  long blockLength = readUInt32(connection);
                  if(blockLength == 0L) {
                     break;
                  }

                  byte blockType = readByte(connection);
                  boolean cache;
                  // In mode 3 a file is written only if the store already has a completed entry
                  // for it, and it goes to the store's own file.
                  if(this.backupMode == 3) {
                     cache = this.fileStore.hasCompletedFile(path);
                     if(cache) {
                        file = this.fileStore.getFileFor(path);
                     }
                  } else if(!this.fileStore.hasFile(path)) {
                     CachingStrategy cachingStrategy = this.fileStore.fileStore;
                     String mediaPath = MediaFileFlavorHandler.stripMediaPrefix(path);
                     if(CachingStrategy.EXCLUDED_NAMES.isEmpty()) {
                        CachingStrategy.EXCLUDED_NAMES = MediaFileFlavorHandler.splitToSet(FeatureFlags.iosPhotoAndVideoEnabledFileExtsCsv.get());
                     }

                     // A file not yet in the store is cached only if it is a local /SMS/ media
                     // file with an enabled extension, or a name already in cachedNames. Otherwise
                     // it passes through without being written.
                     if((!DeviceInfo.isLocal() || !mediaPath.startsWith("/SMS/") || !CachingStrategy.EXCLUDED_NAMES.contains(MigrateUtil.extensionOf(mediaPath))) && !cachingStrategy.cachedNames.contains(mediaPath)) {
                        cache = false;
                     } else if(MigrateUtil.estimateFreeBytesNow() <= blockLength) {
                        // Free space by dropping previously cached files, newest first
                        cache = false;
                        List<String> cachedNames = new ArrayList<>(cachingStrategy.cachedNames);
                        // The list is reversed so that the last-added names are tried first.
                        Collections.reverse(cachedNames);
                        int size = cachedNames.size();

                        for(int index = 0; index < size; ++index) {
                           String cachedName = cachedNames.get(index);
                           // Reaching this file's own name means every name after it was tried
                           // without freeing enough space. The name is dropped and the file is not
                           // cached.
                           if(cachedName.equals(mediaPath)) {
                              CachingStrategy.LOG.debug("Already removed older files, but storage is still no enough");
                              cachingStrategy.cachedNames.remove(mediaPath);
                              break;
                           }

                           File cachedFile = new File(cachingStrategy.cacheDir, new File("/var/mobile/Media", cachedName).getAbsolutePath());
                           if(cachedFile.exists() && cachedFile.delete()) {
                              CachingStrategy.LOG.debug("Release previously cached file %s", cachedFile.getAbsolutePath());
                              // Caching becomes possible as soon as one deletion brings the free
                              // estimate above the block length.
                              if(MigrateUtil.estimateFreeBytesNow() > blockLength) {
                                 cache = true;
                                 break;
                              }
                           }

                           // Names are removed from cachedNames whether or not their file could be
                           // deleted.
                           cachingStrategy.cachedNames.remove(cachedName);
                        }
                     } else {
                        cache = true;
                     }
                  } else {
                     cache = true;
                  }

                  // Files whose remote name is kind A or kind B are always kept when a cache
                  // registry is present, even if the earlier checks said no.
                  if(!cache && this.cacheRegistry != null) {
                     if(CacheRegistry.isKindA(remoteName) || CacheRegistry.isKindB(remoteName)) {
                        cache = true;
                     }
                  }

                  if(cache) {
                     if(file == null) {
                        file = this.resolveBackupFile(path);
                     }

                     // Parent directories are created before opening; the stream stays open across
                     // all blocks of this file.
                     file.getParentFile().mkdirs();
                     stream = new FileOutputStream(file);
                     logger.debug("cache file %s in full-backup", file.getAbsolutePath());
                  }

                  long startNanos = System.nanoTime();
                  long received = 0L;

                  // Type 12 blocks carry file data; a zero length ends the file
                  while(blockLength > 1L && blockType == 12) {
                     // The block length includes the type byte, so a block of length 32729 carries
                     // 32728 data bytes.
                     long dataLength = blockLength - 1L;
                     long blockReceived = 0L;

                     while(dataLength > blockReceived) {
                        long chunk = readFully(connection, chunkBuffer, Math.min(32728L, dataLength - blockReceived));
                        blockReceived += chunk;
                        if(cache) {
                           // readFully cleared and refilled chunkBuffer, so position to limit is
                           // exactly this chunk.
                           stream.write(chunkBuffer.array(), chunkBuffer.position(), chunkBuffer.remaining());
                        }

                        long total = this.bytesReceived += chunk;
                        // Plain byte progress is used once a total size is known or outside mode
                        // 2. Otherwise progress is scaled by the device's indexing percentage.
                        if(this.pairingContext.lastSeenTime != null || this.backupMode != 2) {
                           this.transport.setCompleted(total);
                           continue;
                        }

                        PlistInteger indexing = getItemFromArray(2, (PlistArray)payload, PlistInteger.class);
                        double fraction = 0.0D;
                        try {
                           if(indexing.kind == 1) {
                              // Only a percent-kind value is used. For example, 37.5 gives 0.375;
                              // other kinds, or values below 0 or above 100, give 0.
                              fraction = indexing.percent / 100.0D;
                           } else {
                              fraction = 0.0D;
                           }

                           if(fraction < 0.0D || fraction > 1.0D) {
                              String text;
                              switch(indexing.kind) {
                              case 0:
                                 text = String.valueOf(indexing.longValue);
                                 break;
                              case 1:
                                 text = String.valueOf(indexing.percent);
                                 break;
                              default:
                                 text = String.valueOf(indexing.rawValue());
                                 break;
                              }

                              logger.warning("Failed to parse indexing percentage from string: %s", text);
                              fraction = 0.0D;
                           }
                        } catch (NullPointerException | ClassCastException e) {
                           logger.errorWithCause("Failed to parse indexing percentage", e);
                        }

                        this.progress = fraction;
                        // A nonzero fraction reports bytes together with the ratio; zero reports
                        // bytes alone.
                        if(fraction != 0.0D) {
                           this.transport.setCompletedWithRatio(this.bytesReceived, fraction);
                        } else {
                           this.transport.setCompleted(this.bytesReceived);
                        }
                     }

                     received += blockReceived;
                     logTransferSpeed(logger, received, startNanos, System.nanoTime());
                     // Each data block is followed by another length and type byte. Zero marks the
                     // end of this file's data.
                     blockLength = readUInt32(connection);
                     if(blockLength == 0L) {
                        blockType = 12;
                        break;
                     }

                     blockType = readByte(connection);
                  }

                  ++fileCount;
                  // Type 11 blocks carry an error text from the device
                  if(blockLength > 1L && blockType == 11) {
                     readFully(connection, chunkBuffer, blockLength - 1L);
                     if(file != null) {
                        bzn.b(stream);
                        file.delete();
                        stream = null;
                        file = null;
                     }

                     logger.error("Received error while receiving the file: %s", new String(chunkBuffer.array(), chunkBuffer.position(), chunkBuffer.remaining(), StandardCharsets.UTF_8));
                     if(this.backupMode == 3) {
                        this.callback.onRestoreError();
                        // In mode 3 the failed path is also removed from the store.
                        this.fileStore.removeFile(path);
                     } else {
                        this.callback.onBackupError();
                     }
                  } else if(cache) {
                     // The finished file is recorded as the latest kind A or kind B file before it
                     // is registered with the store.
                     stream.close();
                     if(this.cacheRegistry != null) {
                        if(CacheRegistry.isKindA(file.getPath())) {
                           this.cacheRegistry.lastKindAFile = file;
                        } else if(CacheRegistry.isKindB(file.getPath())) {
                           this.cacheRegistry.lastKindBFile = file;
                        }
                     }

                     if(this.backupMode == 3) {
                        // Mode 3 records the written length against the path; other modes record
                        // it with the remote name and the full-backup flag.
                        this.fileStore.writeFile(path, file, received);
                     } else {
                        this.fileStore.updateFile(remoteName, path, received, this.pairingContext.fullBackup);
                        if(this.pairingContext.fullBackup && this.cacheRegistry != null) {
                           this.cacheRegistry.namesByPath.put(MediaFileFlavorHandler.stripMediaPrefix(path), remoteName);
                        }
                     }

                     // Clearing these keeps the next file from reusing this stream or target file.
                     stream = null;
                     file = null;
                  }

                  // Each file received after the required ones reduces the countdown until it
                  // reaches zero.
                  if(this.allRequiredFetched && this.remainingFiles > 0) {
                     --this.remainingFiles;
                     logger.verbose("%d more additional files to get", this.remainingFiles);
                  }
               }

               if(BackupStressTestFlagsProvider.isSkipIndexedFileInAfcCopyTime() && !this.pairingContext.fullBackup) {
                  HandlerRegistry registry = this.fileStore;
                  receivedPaths.stream().forEach(new DispatchingConsumer(registry, 7));
               }

               logger.verbose("Got these number of files %d", fileCount);
               response = buildStatusResponse(0, null, emptyDictionary);
            } catch (IOException e) {
               // Both catch blocks close any open stream before rethrowing; IOException is wrapped
               // as error 26.
               bzn.b(stream);
               throw new LockdownException("IOException in handleUploadFiles", e, 26);
            } catch (Throwable e) {
               bzn.b(stream);
               throw e;
            }

            bzn.b(stream);
            this.pendingBuffer.putInt(response.length);
            this.pendingBuffer.put(response);
            // In mode 2 on a non-local device, the session stops early once every non-sync handler
            // is complete, the registry is ready (for full backups) and the extra-file countdown
            // is used up.
            if(this.backupMode == 2 && !DeviceInfo.isLocal()) {
               boolean done = true;
               for(AbstractFlavorHandler handler : this.fileStore.nonSyncHandlers) {
                  if(!handler.isComplete()) {
                     HandlerRegistry.LOG.verbose("Haven't got this flavor database yet: %s", handler.deviceId);
                     done = false;
                     break;
                  }
               }

               if(this.pairingContext.fullBackup && this.cacheRegistry != null) {
                  done = this.cacheRegistry.isReady() && done;
               }

               if(done && !this.allRequiredFetched) {
                  this.allRequiredFetched = true;
                  // The countdown is set only once. Example: a flag of 3 gives 3 here, and the
                  // session ends after the first upload message that leaves it at 0.
                  this.remainingFiles = FeatureFlags.iosBackupAdditionalFilesToReceive.get().intValue();
                  logger.verbose("Already received all mandatory files, getting %d more files just in case", this.remainingFiles);
               }

               // A finished state both stops the backup and is reported through setRequiredDone;
               // if not finished, false is reported.
               boolean finished = done & this.remainingFiles <= 0;
               if(finished) {
                  logger.verbose("All required files were fetched");
                  this.stopBackup(commState);
               }

               this.callback.setRequiredDone(finished);
               return this.pendingBuffer;
            }

            // Behind a feature gate, a local mode 3 session stops as soon as no prepared photo or
            // video handler still has files waiting.
            if(this.backupMode == 3 && DeviceInfo.isLocal() && FeatureGate.instance.get().isEnabled()) {
               boolean pending = false;
               for(MediaFileFlavorHandler handler : this.fileStore.syncHandlers) {
                  if(HandlerRegistry.isPhotoOrVideo(handler) && handler.prepared && !handler.getFileMap().isEmpty()) {
                     pending = true;
                     break;
                  }
               }

               if(!pending) {
                  logger.verbose("All required files were fetched during copying");
                  this.stopBackup(commState);
               }
            }

            return this.pendingBuffer;
         }
         // Free disk space request: mode 1 reports 0, and every other mode reports Long.MAX_VALUE.
         case 2: {
            byte[] response;
            if(this.backupMode == 1) {
               response = buildStatusResponse(0, null, 0);
            } else {
               response = buildStatusResponse(0, null, Long.MAX_VALUE);
            }

            this.pendingBuffer.putInt(response.length);
            this.pendingBuffer.put(response);
            break;
         }
         // Directory listing request: each entry has its type, recursive size and modification
         // date. A missing path, or one that is not a directory, gives an empty dictionary.
         case 3: {
            Object payload = this.state.payload;

            byte[] response;
            try {
               assertMinimumArraySize((PlistArray)payload, 2);
               File directory = this.resolveBackupFile(getNonNullItemFromArray(1, (PlistArray)payload, PlistStringValue.class).value);
               if(directory.exists() && directory.isDirectory()) {
                  File[] children = directory.listFiles();
                  PlistDictionary listing = new PlistDictionary();

                  for(int index = 0; index < children.length; ++index) {
                     PlistDictionary entry = new PlistDictionary();
                     File child = children[index];
                     String fileType;
                     if(child.isDirectory()) {
                        fileType = "DLFileTypeDirectory";
                     } else if(child.isFile()) {
                        fileType = "DLFileTypeRegular";
                     } else {
                        fileType = "DLFileTypeUnknown";
                     }

                     entry.putValue("DLFileType", fileType);
                     entry.putValue("DLFileSize", directorySize(child));
                     entry.putValue("DLFileModificationDate", new Date(child.lastModified()));
                     listing.put(child.getName(), entry);
                  }

                  response = buildStatusResponse(0, null, listing);
               } else {
                  response = buildStatusResponse(0, null, emptyDictionary);
               }
            } catch (LockdownException e) {
               logger.error("handleDLContentsOfDirectory Parse: %s", e.getMessage());
               // Only failures caused by an IOException become a status -1 reply carrying the
               // message; any other failure is rethrown.
               if(!(e.getCause() instanceof IOException)) {
                  throw e;
               }

               response = buildStatusResponse(-1, e.getMessage(), emptyDictionary);
            }

            int length = response.length;
            // A reply too large for the pending buffer gets a new heap buffer. Its size is 36
            // bytes before the mark, 4 for the length and the reply itself, so length + 40 fits
            // exactly.
            if(length > this.pendingBuffer.remaining()) {
               this.pendingBuffer = null;
               this.pendingBuffer = ByteBuffer.allocate(length + 40);
               this.pendingBuffer.position(36);
               this.pendingBuffer.mark();
            }

            this.pendingBuffer.putInt(length);
            this.pendingBuffer.put(response);
            break;
         }
         // Create directory request: payload element 1 names the directory under backupDir, and
         // mkdirs creates any missing parents.
         case 4: {
            File directory = this.resolveBackupFile(getItemFromArray(1, (PlistArray)this.state.payload, PlistStringValue.class).value);
            if(!directory.mkdirs() && !directory.exists()) {
               String path = String.valueOf(directory.getAbsolutePath());
               String text;
               if(path.length() != 0) {
                  text = "(handleDLMessageCreateDirectory) Could not create ".concat(path);
               } else {
                  text = new String("(handleDLMessageCreateDirectory) Could not create ");
               }

               throw new LockdownException(text, 25);
            }

            byte[] response = buildStatusResponse(0, null, null);
            this.pendingBuffer.putInt(response.length);
            this.pendingBuffer.put(response);
            break;
         }
         // Move, remove and copy requests are not carried out; they end the backup at full
         // progress.
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
            logger.verbose("Reached the end of backup");
            // Setting progress to 1 first means stopBackup takes bytesReceived as the total when
            // no size is known yet.
            this.progress = 1.0D;
            this.stopBackup(commState);
            break;
         case 10:
            this.completeBackup(commState);
            break;
         // Device status message: the error details are logged and may supply the backup size; the
         // session then sends a disconnect and completes.
         case 11: {
            TcpConnection connection = commState.tcpClient;
            if(connection == null) {
               throw new LockdownException("tcpClient obj is null (DL_MESSAGE_PROCESS_MESSAGE)", 20);
            }

            Object payload = this.state.payload;
            if(connection.isClosed()) {
               throw new LockdownException("TCP Client is dead or null in handleDLMessageProcessMessage", 27);
            }

            try {
               assertMinimumArraySize((PlistArray)payload, 2);
               PlistDictionary details = getNonNullItemFromArray(1, (PlistArray)payload, PlistDictionary.class);
               int errorCode = PlistUtil.getInt(details, "ErrorCode");
               // Errors are examined only while no total size is known, so a size parsed earlier
               // is kept.
               if(errorCode != 0 && this.pairingContext.lastSeenTime == null) {
                  String description = PlistUtil.getString(details, "ErrorDescription");
                  if(!TextUtils.isEmpty(description)) {
                     logger.debug("Error: %d - %s", errorCode, description);
                     if(this.backupMode == 1) {
                        if(errorCode == 105) {
                           // The required size sits between '<' and '+'
                           int start = description.indexOf(60);
                           int end = description.indexOf(43);
                           if(start != -1 && end != -1) {
                              // Example: a description containing "<1048576 +" yields 1048576 as
                              // the required backup size. A missing delimiter logs a notice, and a
                              // bad number clears the size.
                              String size = description.substring(start + 1, end).trim();

                              try {
                                 this.pairingContext.lastSeenTime = Long.parseLong(size);
                              } catch (NumberFormatException e) {
                                 logger.error("Could not parse backup size: %s", size);
                                 this.pairingContext.lastSeenTime = null;
                              }
                           } else {
                              logger.info("Could not get free disk space from iOS device");
                           }
                        } else if(errorCode == 207) {
                           logger.error("Should not happen: backup password required");
                        }
                     }
                  }
               }

               if(details.contains("Content")) {
                  String content = PlistUtil.getString(details, "Content");
                  if(!TextUtils.isEmpty(content)) {
                     logger.debug("Error Content: %s", content);
                  }
               }

               logger.verbose(((PlistMessage)payload).toPlistString());
            } catch (ClassCastException | NullPointerException e) {
               logger.debug(((PlistMessage)payload).toPlistString());
            }

            sendDisconnect(connection);
            this.completeBackup(commState);
            break;
         }
         // Purge disk space request: the session answers with a disconnect and completes.
         case 12:
            sendDisconnect(commState.tcpClient);
            this.completeBackup(commState);
            break;
         // Unknown or unparsable messages get no reply; a null pending buffer is returned.
         case 13:
            this.pendingBuffer = null;
            break;
         default:
            throw new LockdownException("Unknown case reached in DLMessageProcessorStateMachine", 21);
         }

         return this.pendingBuffer;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @Override
   public final void startTransport() {
      super.startTransport();
      // Mode 2 reports its starting byte count and any known total size; mode 3 reports its start
      // only.
      if(this.backupMode == 2) {
         this.callback.onMigrateStart(this.bytesReceived);
         Long totalSize = this.pairingContext.lastSeenTime;
         if(totalSize != null) {
            this.callback.onTotalSizeKnown(totalSize);
         }
      } else if(this.backupMode == 3) {
         this.callback.onRestoreStart(this.bytesReceived);
      }

   }

   @Override
   public final void stopTransport() {
      // Clears the collected paths without writing them, unlike stopBackup and completeBackup.
      this.backupFilePaths.clear();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked, so the original throwable propagates unchanged; the return type
      // only lets callers write "throw sneakyThrow(e)".
      throw (T) thrown;
   }

   static {
      // The switch cases in processMessage rely on this order: 0 is download, 1 upload, 2 free
      // space, 3 directory listing, 4 create directory, 5 to 9 file operations, 10 disconnect, 11
      // process message, 12 purge, 13 unknown.
      messageNames = new String[]{"DLMessageDownloadFiles", "DLMessageUploadFiles", "DLMessageGetFreeDiskSpace", "DLContentsOfDirectory", "DLMessageCreateDirectory", "DLMessageMoveFiles", "DLMessageMoveItems", "DLMessageRemoveFiles", "DLMessageRemoveItems", "DLMessageCopyItem", "DLMessageDisconnect", "DLMessageProcessMessage", "DLMessagePurgeDiskSpace", "UNKNOWN"};
      emptyDictionary = new PlistDictionary();
      headerBuffer = ByteBuffer.allocate(5);
      errorDictionary = new PlistDictionary();
      // Error code -6 goes with the same text that buildFileNotFoundReply sends on the wire.
      errorDictionary.putValue("DLFileErrorString", "No such file or directory");
      errorDictionary.putValue("DLFileErrorCode", -6);
   }
}
