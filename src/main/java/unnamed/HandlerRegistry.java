/*
 * Builds and holds the restore handlers for an iPhone migration and routes file events to them.
 * The constructor creates handlers according to feature flags and device support, shares one
 * executor among the media handlers, then splits the list into MediaFileFlavorHandler instances
 * and the rest. Queries and file updates scan the handlers and act on those whose isKnownFile
 * result or prepared state matches. Handlers added later by addAppData join handlers only, not the
 * two split lists.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import unnamed.ImmutableList;
import unnamed.ImmutableSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public final class HandlerRegistry {

  public static final TaggedLogger LOG =
      new TagLogger("Ios", "FlavorHandlerManager");

  /**
   * When the media store path is disabled, "photos" is also included. This widens
   * isAttachmentType, hasPhotoHandler and hasMusicAvailable.
   */
  private static final ImmutableSet<String> ATTACHMENT_TYPES =
      isMediaStoreEnabled()
          ? ImmutableSet.of("message_attachments")
          : ImmutableSet.of("message_attachments", "photos");

  private static final ImmutableSet<String> MUSIC_TYPES =
      isMediaStoreEnabled()
          ? ImmutableSet.of("music")
          : ImmutableSet.of("music", "photos");

  public static final ImmutableList<TransferCategory> NON_MEDIA_TYPES =
      ImmutableList.of(TransferCategory.ALARM, TransferCategory.WALLPAPER);

  /**
   * The settings that SettingsRestore groups under the settings category on supported devices:
   * they have no category of their own, so prepareHandler leaves their counters alone.
   */
  public static final ImmutableList<String> EMPTY_MEDIA_KEYS = ImmutableList.of("ios_brightness",
      "ios_font_size", "ios_screen_timeout", "ios_system_settings", "ios_launcher");

  /**
   * Cache over the temp directory, passed only to PhotoRestore here.
   */
  public final CachingStrategy fileStore;
  /**
   * Filled only when DeviceInfo.isSupported(), and copied into SettingsRestore at the end of the
   * constructor. Anything added to it afterwards does not reach SettingsRestore.
   */
  private final List<AbstractFlavorHandler> mediaHandlers;
  /**
   * Keyed by domain, so there is at most one AppDataFlavorHandler per domain.
   */
  public final Map<String, AppDataFlavorHandler> handlerCache;
  public List<AbstractFlavorHandler> handlers;
  /**
   * Computed once in the constructor from handlers.
   */
  public final List<MediaFileFlavorHandler> syncHandlers;
  public final List<AbstractFlavorHandler> nonSyncHandlers;
  public final Context context;
  public final List<String> enabledNames;
  public final BackupCallback settings;
  public final File rootDir;
  public final BackupStorage preferences;
  private boolean initialized = false;
  public TransferProgressNode timer;

  public HandlerRegistry(Context context, MigrationConfig config, File tempDir,
      BackupCallback callback, BackupStorage backupInfo) {
    fileStore = new CachingStrategy(tempDir);

    this.context = context;
    this.settings = callback;
    // One executor shared by the video, photo, attachment and music handlers.
    ThreadPoolExecutor executorService =
        BackgroundExecutor.createExecutor(9);
    this.preferences = backupInfo;
    this.rootDir = tempDir;
    IosAppsRestore appsRestore =
        new IosAppsRestore(context, tempDir, callback);

    // VideoRestore exists only with the media store path. PhotoRestore receives it even when it is
    // null.
    VideoRestore videoRestore =
        isMediaStoreEnabled()
            ? new VideoRestore(context, tempDir, callback, executorService) : null;
    PhotoRestore photoRestore = new PhotoRestore(context, tempDir, callback,
        executorService, videoRestore, fileStore);

    // One resolver instance is shared by the attachments handler and the messages handler.
    AttachmentResolver attachmentResolverTask = new AttachmentResolver((byte[]) null);
    MessageAttachmentsRestore messageAttachmentsRestore = new MessageAttachmentsRestore(
        context, tempDir, attachmentResolverTask, callback, executorService, null, null);

    // Music receives the video handler when it exists, otherwise the photo handler.
    AbstractMediaRestore mediaRestore =
        videoRestore != null ? videoRestore : photoRestore;

    MusicMigrator musicMigrator =
        new MusicMigrator(context, tempDir, callback, mediaRestore, executorService);

    AlarmFlavorHandler alarmFlavorHandler = null;
    WallpaperRestore wallpaperRestore = null;

    // Handlers keep insertion order, and every scan below follows it; e.g. getFileFor returns the
    // first matching handler's file.
    handlers = new ArrayList<>();
    if (FeatureFlags.enableIosAppMatchingInD2dMigrate.get()) {
      handlers.add(appsRestore);
    }
    if (videoRestore != null) {
      handlers.add(videoRestore);
    }
    handlers.add(photoRestore);
    handlers.add(new IosContactsRestorer(context, tempDir, callback));
    handlers.add(musicMigrator);

    if (FeatureFlags.enableIosCallLogFlavorInD2dMigrate.get()) {
      CallLogRestore callLogRestore =
          new CallLogRestore(context, tempDir, callback);
      handlers.add(callLogRestore);
    }

    if (FeatureFlags.enablePixelmigrateIosMessages.get()) {
      handlers.add(messageAttachmentsRestore);
      handlers.add(new IosMessagesRestore(context, tempDir,
          attachmentResolverTask, config, callback, null, null));
    }
    if (FeatureFlags.enableIosCalendarFlavorInD2dMigrate.get()) {
      handlers.add(new CalendarBackup(context, tempDir,
          new GoogleCalendarExporter(context, settings), callback));
    }

    if (BackupFeatureConfigProvider.shouldTransferIosNotes()) {
      handlers.add(new AppleNotesExporter(context, tempDir,
          new GoogleKeepExporter(context, settings), callback));
    }

    mediaHandlers = new ArrayList<>();

    if (BackupFeatureConfigProvider.instance.get()
        .isIosTransferAlarms()) {
      alarmFlavorHandler = new AlarmFlavorHandler(context, tempDir, callback);
      handlers.add(alarmFlavorHandler);
      if (DeviceInfo.isSupported()) {
        mediaHandlers.add(alarmFlavorHandler);
      }
    }

    if (FeatureFlags.enableIosWallpaperFlavorInD2dMigrate.get()) {
      wallpaperRestore =
          new WallpaperRestore(context, tempDir, callback);
      handlers.add(wallpaperRestore);
      if (DeviceInfo.isSupported()) {
        mediaHandlers.add(wallpaperRestore);
      }
    }

    if (DeviceInfo.isSupported()) {
      if (FeatureGate.instance.get().isBrightnessRestoreEnabled()) {
        BrightnessRestore brightnessRestore =
            new BrightnessRestore(context, tempDir, callback);
        handlers.add(brightnessRestore);
        mediaHandlers.add(brightnessRestore);
      }
      if (FeatureGate.instance.get().isFontSizeRestoreEnabled()) {
        IosFontSizeRestorer fontSizeRestorer =
            new IosFontSizeRestorer(context, tempDir, callback);
        handlers.add(fontSizeRestorer);
        mediaHandlers.add(fontSizeRestorer);
      }
      if (FeatureGate.instance.get().isScreenTimeoutRestoreEnabled()) {
        ScreenTimeoutRestore screenTimeoutRestore =
            new ScreenTimeoutRestore(context, tempDir, callback);
        handlers.add(screenTimeoutRestore);
        mediaHandlers.add(screenTimeoutRestore);
      }
      if (FeatureGate.instance.get().isSystemSettingsRestoreEnabled()) {
        SystemSettingsRestore systemSettingsRestore =
            new SystemSettingsRestore(context, tempDir, callback);
        handlers.add(systemSettingsRestore);
        mediaHandlers.add(systemSettingsRestore);
      }
      if (FeatureGate.instance.get().isLauncherRestoreEnabled()
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        IosLauncherRestore launcherRestore =
            new IosLauncherRestore(context, tempDir, callback);
        handlers.add(launcherRestore);
        mediaHandlers.add(launcherRestore);
      }
      // Built last so its copy of mediaHandlers includes every settings handler added above. It is
      // created only on supported devices.
      SettingsRestore settingsRestore =
          new SettingsRestore(context, tempDir, callback, ImmutableList.copyOf(mediaHandlers));
      handlers.add(settingsRestore);
    }

    syncHandlers = new ArrayList<>();
    nonSyncHandlers = new ArrayList<>();
    // Each handler lands in exactly one list: MediaFileFlavorHandler instances go to syncHandlers,
    // all others to nonSyncHandlers.
    for (AbstractFlavorHandler flavorHandler : handlers) {
      if (flavorHandler instanceof MediaFileFlavorHandler) {
        syncHandlers.add((MediaFileFlavorHandler) flavorHandler);
      } else {
        nonSyncHandlers.add(flavorHandler);
      }
    }
    enabledNames = new ArrayList<>();
    handlerCache = new HashMap<>();
  }

  /**
   * Builds the status entry first, then updates the flavor counter with getCount(). The counter
   * update is skipped only for the grouped settings keys on supported devices; on unsupported
   * devices every handler's counter is updated.
   */
  public static BackupEntry prepareHandler(AbstractFlavorHandler baseFlavorHandler) {
    if (!DeviceInfo.isSupported() || !EMPTY_MEDIA_KEYS.contains(baseFlavorHandler.deviceId)) {
      BackupEntry entry = baseFlavorHandler.buildStatusProto();
      baseFlavorHandler.updateFlavorCounter(baseFlavorHandler.getCount());
      return entry;
    } else {
      return baseFlavorHandler.buildStatusProto();
    }
  }

  public static boolean isAttachmentType(String type) {
    return ATTACHMENT_TYPES.contains(type);
  }

  public static boolean isPhotoOrVideo(MediaFileFlavorHandler mediaFlavorHandler) {
    return mediaFlavorHandler.deviceId.equals(
        "photos") || mediaFlavorHandler.deviceId.equals("videos");
  }

  public static boolean isMediaStoreEnabled() {
    return BackupFeatureConfigProvider.instance.get().isIosSeparateVideoAndPictureFlavors()
        && !FeatureGate.isManagedDevice();
  }

  /**
   * Sums backup sizes over the prepared sync handlers' file maps. A path reported by two handlers
   * counts once, because later putAll entries replace earlier ones.
   */
  public final long getTotalSize() {
    return collectSyncStats().values().stream().mapToLong(LongExtractor.BACKUP_SIZE).sum();
  }

  /**
   * Returns the first matching handler's file for the path, or null when no handler knows it.
   */
  public final File getFileFor(String relativePath) {
    for (AbstractFlavorHandler handler : handlers) {
      if (handler.isKnownFile(relativePath)) {
        return handler.getFile(relativePath);
      }
    }
    return null;
  }

  public final Map<String, BackupFileEntry> collectSyncStats() {
    Map<String, BackupFileEntry> fileMap = new HashMap<>();
    for (MediaFileFlavorHandler handler : syncHandlers) {
      if (handler.prepared) {
        fileMap.putAll(handler.getFileMap());
      }
    }
    return fileMap;
  }

  /**
   * Unlike getFileFor, every handler that knows the file is updated, not just the first.
   */
  public final void updateFile(String group, String file, long size, boolean shouldDelete) {
    for (AbstractFlavorHandler handler : handlers) {
      if (handler.isKnownFile(file)) {
        handler.addEntryWithoutDate(group, file, size, shouldDelete);
      }
    }
  }

  /**
   * Each handler that knows the file receives onEntry.
   */
  public final void removeFile(String file) {
    for (AbstractFlavorHandler handler : handlers) {
      if (handler.isKnownFile(file)) {
        handler.onEntry(file);
      }
    }
  }

  /**
   * Initializes device utilities before the first manifest update is delivered.
   */
  public final void writeFile(String filePath, File file, long size) {
    ensureInitialized();
    for (AbstractFlavorHandler handler : handlers) {
      if (handler.isKnownFile(filePath)) {
        handler.onManifestUpdate(new MediaItem(file, filePath, size));
      }
    }
  }

  /**
   * Runs DeviceUtils.initialize once per registry; later calls do nothing.
   */
  public final void ensureInitialized() {
    if (!initialized) {
      initialized = true;
      DeviceUtils.initialize(context);
    }
  }

  /**
   * True if any handler expects the path as a database or as a file, whether prepared or not.
   */
  public final boolean hasFile(String file) {
    for (AbstractFlavorHandler handler : handlers) {
      if (handler.isExpectedDatabase(file) || handler.isExpectedFile(file)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only prepared handlers are asked whether the path can be skipped.
   */
  public final boolean hasCompletedFile(String filePath) {
    for (AbstractFlavorHandler handler : handlers) {
      if (handler.prepared && handler.shouldSkip(filePath)) {
        return true;
      }
    }
    return false;
  }

  public final boolean hasMusicAvailable() {
    for (MediaFileFlavorHandler handler : syncHandlers) {
      if (handler.prepared && MUSIC_TYPES.contains(handler.deviceId)) {
        return true;
      }
    }
    return false;
  }

  /** Adds the data in an iPhone app's container as a flavor of its own, once per domain. */
  public final void addAppData(String containerPath, DomainInfo item) {
    // A repeated domain keeps the first handler and its container path.
    if (!handlerCache.containsKey(item.domain)) {
      AppDataFlavorHandler handler =
          new AppDataFlavorHandler(context, rootDir, settings, item, containerPath, preferences);
      handlerCache.put(item.domain, handler);
      handlers.add(handler);
    }
  }

  /**
   * True for any prepared attachment-type handler or any prepared app data handler.
   */
  public final boolean hasPhotoHandler() {
    for (AbstractFlavorHandler handler : handlers) {
      if (handler.prepared) {
        if (isAttachmentType(handler.deviceId) || (handler instanceof AppDataFlavorHandler)) {
          return true;
        }
      }
    }
    return false;
  }
}
