/*
 * Checks and tidies app data restored from an iOS backup into a per-app directory under the app's
 * files dir, and resolves paths inside that directory. openManifestDb drives the flow. It may
 * schedule a delayed AppDataCleaner job, then reads migration/metadata.json through
 * getMetadataOrNull and prunes files through fillFileStats and a walk for unlisted files. It then
 * picks SUCCESS, PARTIAL or FAIL from which listed files remain, and either wipes the app data or
 * stores authorizations and notifies the packages, logging a DocumentInfo metric at the end. All
 * path helpers start from resolveFile, and those that take a relative path reject any that
 * canonically leave the app root.
 */
package unnamed

import android.content.Context
import android.content.Intent

import com.google.android.apps.pixelmigrate.migrate.ios.appdatacleaner.AppDataCleaner

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

/** Implements helper methods for accessing iOS app data. */
internal class AppDataHelperImpl(
  private val context: Context,
  private val authorizationStore: AuthorizationDao,
  private val workManager: Lazy<WorkManagerHolder>,
  private val metricsLogger: AndroidMigrateClearcutLogger) : BackupStorage {

  /**
   * Wraps the finished DocumentInfo in a ClientMetrics message and passes it to the metrics
   * logger. Each return of openManifestDb calls this after setting the error code, so the metric
   * carries the final outcome.
   */
  private fun reportResult(resultBuilder: ProtoBuilder<*, *>) {
    val clientMetrics = ClientMetrics.DEFAULT_INSTANCE.newBuilder()
    val documentInfo = resultBuilder.build() as DocumentInfo
    clientMetrics.setDocumentInfo(documentInfo)
    metricsLogger.logEvent(clientMetrics.build() as ClientMetrics, 10)
  }

  /**
   * Fills one ByteCounters builder for one metadata list. filesCopied is the list length and
   * bytesTotal is the sum of declared sizes, where a null size adds 0. A size that is not a
   * decimal number makes toLong throw, and that escapes openManifestDb. Entries missing on disk
   * land in neither count. Example: sizes 10 and 20 with disk lengths 10 and 25 give bytesTotal
   * 30, skipped 1 file/10 bytes, and missing 1 file/25 bytes.
   */
  private fun fillFileStats(backupRoot: String, files: List<FileRecord>,
      statsBuilder: ProtoBuilder<*, *>) {
    statsBuilder.setFilesCopied(files.size.toLong())
    statsBuilder.setBytesTotal(0L)
    statsBuilder.setFilesSkipped(0L)
    statsBuilder.setBytesSkipped(0L)
    statsBuilder.setFilesMissing(0L)
    statsBuilder.setBytesMissing(0L)
    for (fileRecord in files) {
      statsBuilder.setBytesTotal((statsBuilder.bytesTotal + (fileRecord.size?.toLong() ?: 0L)))
      val file = resolvePath(backupRoot, fileRecord.path)
      if (file != null) {
        // A length mismatch is only checked when a size was declared. With no size, a present file
        // always counts as skipped.
        if ((fileRecord.size != null) && (file.length() != fileRecord.size!!.toLong())) {
          logger.atWarning().throttled(TimeUnit.MINUTES).withSite(SourceLocation.of(
              "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
              "processAppDataFiles", 231, "AppDataHelperImpl.kt"))
              .logSizeMismatch(backupRoot, fileRecord.path, file.length(), fileRecord.size)
          statsBuilder.setFilesMissing((statsBuilder.filesMissing + 1L))
          statsBuilder.setBytesMissing((statsBuilder.bytesMissing + file.length()))
          // Deleting the mismatched file makes resolvePath return null for it later, so
          // openManifestDb treats it as absent: PARTIAL for an optional file, FAIL for a required
          // one.
          file.deleteRecursively()
        } else {
          statsBuilder.setFilesSkipped((statsBuilder.filesSkipped + 1L))
          statsBuilder.setBytesSkipped((statsBuilder.bytesSkipped + file.length()))
        }
      }
    }
  }

  /**
   * Returns FAIL when the metadata can't be read. Otherwise it returns FAIL if any required file
   * is absent, PARTIAL if only optional files are absent, and SUCCESS otherwise. Every path
   * reports exactly one metric before returning.
   */
  override fun openManifestDb(backupRoot: String, guid: String): ResultStatus {
    logger.atInfo().withSite(SourceLocation.of(
        "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
        "processAppData", 55,
        "AppDataHelperImpl.kt")).logWithArg("processAppData(%s)", backupRoot)
    val result = DocumentInfo.DEFAULT_INSTANCE.newBuilder()
    result.setApp(backupRoot)
    if (guid.isNotEmpty()) {
      result.setMessageName(guid)
    }

    // This runs before the metadata check, so even a restore that fails gets a cleaner job. The
    // work name is keyed by backupRoot, which gives each app its own unique-work name.
    if (RestoreConfigProvider.instance.get().isFileCleanerEnabled()) {
      val days = RestoreConfigProvider.instance.get().getFileCleanerDelayDays()
      logger.atInfo().withSite(SourceLocation.of(
          "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
          "scheduleCleaner", 197,
          "AppDataHelperImpl.kt")).logCleanerScheduled(backupRoot, days)
      val scheduledCleaner =
          WorkRequestBuilder(AppDataCleaner::class.java).setInitialDelay(
              days, TimeUnit.DAYS).setInputData(mapOf("app" to backupRoot).toWorkData()).build()
      workManager.get().enqueueUniqueWork("cleaner.$backupRoot", listOf(scheduledCleaner))
    }

    val metadata = getMetadataOrNull(resolveFile(backupRoot))
    if (metadata == null) {
      logger.atWarning().withSite(SourceLocation.of(
          "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
          "processAppData", 67, "AppDataHelperImpl.kt"))
          .logWithArg("(%s): Metadata is null", backupRoot)
      // deleteFile clears both the app directory and the authorization rows stored for this
      // backupRoot.
      deleteFile(backupRoot)
      result.setErrorCode(3)
      reportResult(result)
      val resultCode = ResultStatus.FAIL
      logger.atInfo().withSite(SourceLocation.of(
          "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
          "processAppData", 70,
          "AppDataHelperImpl.kt")).logWithArgs("(%s): result %s",
          backupRoot,
          resultCode)
      return resultCode
    } else {
      result.setBackupVersion(metadata.version)
      val optionalStats = ByteCounters.DEFAULT_INSTANCE.newBuilder()
      // fillFileStats must run before the presence loops below, because it deletes size-mismatched
      // files and so changes what those loops find.
      fillFileStats(backupRoot, metadata.optionalFiles, optionalStats)
      result.setOptionalFileCounters(optionalStats.build() as ByteCounters)
      val requiredStats = ByteCounters.DEFAULT_INSTANCE.newBuilder()
      fillFileStats(backupRoot, metadata.requiredFiles, requiredStats)
      result.setRequiredFileCounters(requiredStats.build() as ByteCounters)
      result.setBytesExtra(0L)
      result.setFilesExtra(0L)
      val files =
          arrayListOf<FileRecord>()
              .plus(metadata.requiredFiles)
              .plus(metadata.optionalFiles)
      // The leading slash is stripped so that metadata paths can be compared with paths relative
      // to the app root. UnlistedFileFilter decides which walked entries count as unlisted.
      val allRelativePaths =
          files.map { it.path.removePrefix("/") }
      val backupRootFile = resolveFile(backupRoot)
      // Each walked entry the filter accepts is added to filesExtra/bytesExtra and deleted
      // recursively before presence is checked.
      for (diskFile in
          backupRootFile.walk().filter(UnlistedFileFilter(backupRootFile, allRelativePaths))) {
        result.setFilesExtra((result.filesExtra + 1L))
        result.setBytesExtra((result.bytesExtra + diskFile.length()))
        diskFile.deleteRecursively()
      }

      // The optional loop runs first and the required loop can only set FAIL, so FAIL always wins
      // over PARTIAL.
      var overallResult = ResultStatus.SUCCESS
      for (optionalFile in metadata.optionalFiles) {
        val optionalFileLocal = resolvePath(backupRoot, optionalFile.path)
        if (optionalFileLocal == null) {
          logger.atInfo().throttled(TimeUnit.MINUTES).withSite(SourceLocation.of(
              "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
              "processAppData", 94,
              "AppDataHelperImpl.kt")).logWithArgs("(%s): Optional File=%s is null",
              backupRoot,
              optionalFile.path)
          overallResult = ResultStatus.PARTIAL
        }
      }

      for (requiredFile in metadata.requiredFiles) {
        val requiredFileLocal = resolvePath(backupRoot, requiredFile.path)
        if (requiredFileLocal == null) {
          logger.atWarning().throttled(TimeUnit.MINUTES).withSite(SourceLocation.of(
              "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
              "processAppData", 105,
              "AppDataHelperImpl.kt")).logWithArgs("(%s): Required File=%s is null",
              backupRoot,
              requiredFile.path)
          overallResult = ResultStatus.FAIL
        }
      }

      // FAIL wipes all data for the app. PARTIAL and SUCCESS both go on to store authorizations
      // and notify packages.
      if (overallResult == ResultStatus.FAIL) {
        deleteFile(backupRoot)
      } else {
        // One record is made per (package, signature) pair. Packages with 2 and 1 signatures give
        // 3 records, and a package with no signatures adds none.
        val authorizations = metadata.androidPackages.map { androidPackage ->
          androidPackage.signatures.map { signature -> AuthorizationRecord(backupRoot, androidPackage.name, signature) }
        }.flatten()
        authorizationStore.insertAll(*authorizations.toTypedArray())
        logger.atInfo().withSite(SourceLocation.of(
            "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
            "insertAuthorizations", 284,
            "AppDataHelperImpl.kt")).logAuthorizationsInserted(
            backupRoot,
            authorizations.size)
        // The same Intent is reused. setPackage changes it in place and returns it, so each
        // broadcast goes only to the package just set.
        val intent = Intent("com.google.android.apps.pixelmigrate.IOS_APP_DATA_AVAILABLE")
        for (androidPackage in metadata.androidPackages) {
          context.sendBroadcast(intent.setPackage(androidPackage.name))
        }
      }
      // The net effect is errorCode = ordinal + 1. For example, ordinal 1 maps to 3, which is
      // stored as 2. The missing-metadata path sets 3 directly.
      val resultCode = when (overallResult.ordinal) {
        0 -> 2
        1 -> 3
        2 -> 4
        else -> throw NoWhenBranchMatchedException()
      }
      result.setErrorCode(resultCode - 1)
      reportResult(result)

      logger.atInfo().withSite(SourceLocation.of(
          "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
          "processAppData", 123,
          "AppDataHelperImpl.kt")).logWithArgs("(%s): result %s",
          backupRoot,
          overallResult)
      return overallResult
    }
  }

  /**
   * Returns null with a warning when metadata.json is not a regular file. Otherwise it parses
   * version, androidPackages (name plus signatures), optionalFiles and requiredFiles (path plus
   * optional size). Any I/O or JSON error is logged and turned into null.
   */
  override fun getMetadataOrNull(appFilesRootDir: File): Metadata? {
    val metadataFile = File(appFilesRootDir, "migration/metadata.json")
    return when {
      !metadataFile.isFile -> {
        logger.atWarning().withSite(SourceLocation.of(
            "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
            "getMetadataOrNull", 184,
            "AppDataHelperImpl.kt"))
            .logWithArg("Metadata for the app in directory %s does not exist", appFilesRootDir)
        null
      }
      else -> {
        val result = runCatching {
          // use closes the reader, and with it the stream, even if readText throws.
          val text = InputStreamReader(FileInputStream(metadataFile), Charsets.UTF_8).use { it.readText() }
          val json = JSONObject(text)
          val version = json.getInt("version")
          val androidPackages =
              (0 until json.getJSONArray("androidPackages").length()).map { packageIndex ->
                val packageJson = json.getJSONArray("androidPackages").getJSONObject(packageIndex)
                val name = packageJson.getString("name")
                val signatures =
                    (0 until packageJson.getJSONArray("signatures").length()).map { signatureIndex ->
                      packageJson.getJSONArray("signatures").getString(signatureIndex)
                    }
                AndroidPackage(name, signatures)
              }
          val optionalFiles =
              (0 until json.getJSONArray("optionalFiles").length()).map { fileIndex ->
                val fileJson = json.getJSONArray("optionalFiles").getJSONObject(fileIndex)
                val path = fileJson.getString("path")
                // isNull is true both for a missing key and for an explicit JSON null. Either case
                // gives a null size, which fillFileStats treats as no length check.
                val size = if (fileJson.isNull("size")) null else fileJson.getString("size")
                FileRecord(path, size)
              }
          val requiredFiles =
              (0 until json.getJSONArray("requiredFiles").length()).map { fileIndex ->
                val fileJson = json.getJSONArray("requiredFiles").getJSONObject(fileIndex)
                val path = fileJson.getString("path")
                val size = if (fileJson.isNull("size")) null else fileJson.getString("size")
                FileRecord(path, size)
              }
          // All four top-level keys are mandatory. A missing key or a wrong type throws
          // JSONException, and runCatching catches it.
          Metadata(version, androidPackages, optionalFiles, requiredFiles)
        }
        result.onFailure {
          logger.atWarning().withCause(it).withSite(SourceLocation.of(
              "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
              "getMetadataOrNull", 188,
              "AppDataHelperImpl.kt")).logException()
        }.getOrNull()
      }
    }
  }

  /**
   * Only builds the path filesDir/migrate.ios.appdata/<backupRoot> and checks nothing on disk.
   * Every other helper here derives its paths from this result.
   */
  override fun resolveFile(backupRoot: String): File {
    return File(context.filesDir, "migrate.ios.appdata/$backupRoot")
  }

  /**
   * Returns null when the app root is not a directory. Otherwise it writes filesList.json in the
   * root with {"files":[{path,size}...]} built from the regular files found there, and returns
   * that file. Write errors are logged and yield null.
   */
  override fun resolveDir(backupRoot: String): File? {
    logger.atInfo().withSite(SourceLocation.of(
        "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
        "getFilesListFileOrNull", 128,
        "AppDataHelperImpl.kt")).logWithArg("getFilesListFileOrNull(%s)", backupRoot)
    val appFilesRootDir = resolveFile(backupRoot)
    if (!appFilesRootDir.isDirectory) {
      return null
    } else {
      // toList forces the walk to finish before filesList.json is written below.
      val filesList = FilesList(
          appFilesRootDir
              .walk()
              .filter(RegularFileFilter)
              .sortedWith(RestoreComparator(1))
              .map(FileEntryMapper(appFilesRootDir))
              .toList())
      return runCatching {
        val directoryFile = File(appFilesRootDir, "filesList.json")
        // createNewFile just returns false if a filesList.json is left from an earlier call.
        // FileOutputStream then truncates it, so the file holds only this call's list.
        directoryFile.parentFile.mkdirs()
        directoryFile.createNewFile()
        val jsonFilesArray = JSONArray()
        for (fileEntry in filesList.files) {
          val fileJson = JSONObject()
          fileJson.put("path", fileEntry.path)
          fileJson.put("size", fileEntry.size)
          jsonFilesArray.put(fileJson)
        }
        val jsonObject = JSONObject()
        jsonObject.put("files", jsonFilesArray)
        // JSONObject escapes slashes; write them unescaped.
        val bytes = jsonObject.toString().replace("\\/", "/").toByteArray(Charsets.UTF_8)

        FileOutputStream(directoryFile).use {
          it.write(bytes)
        }
        directoryFile
      }.onFailure { throwable ->
        logger.atWarning().withCause(throwable).withSite(SourceLocation.of(
            "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
            "getFilesListFileOrNull", 155,
            "AppDataHelperImpl.kt")).logException()
      }.getOrNull()
    }
  }

  /**
   * Returns the non-canonical child only if its canonical path is the base itself or lies under
   * it. A canonicalization IOException gives null. java.io.File treats a leading slash in the
   * child as relative to baseDir.
   */
  private fun fileInsideOrNull(baseDir: File, relativePath: String): File? {
    val child = File(baseDir, relativePath)
    return runCatching {
      val basePath = baseDir.canonicalPath
      val childPath = child.canonicalPath
      // Appending the separator stops a sibling with a matching prefix from passing. For example,
      // base /x/app rejects /x/app2/f, and "../other" resolves outside the base and yields null.
      if (childPath == basePath || childPath.startsWith(basePath + File.separator)) child else null
    }.getOrNull()
  }

  /**
   * Returns the file only when it stays inside the app root and is an existing regular file.
   * Directories, missing paths and escaping paths all yield null, and openManifestDb reads that
   * null as "absent".
   */
  override fun resolvePath(backupRoot: String, fileSystemPath: String): File? {
    AppLogger.GLOBAL.throttled(TimeUnit.MINUTES)
    val appRootDir = resolveFile(backupRoot)
    val backupFile = fileInsideOrNull(appRootDir,
        fileSystemPath) ?: return null
    return if (backupFile.isFile) {
        backupFile
    } else {
        null
    }
  }

  /**
   * Prepares an empty file at the path inside the app root for writing. It creates missing parent
   * directories, and any failure is logged and yields null.
   */
  override fun resolveTempPath(backupRoot: String, fileSystemPath: String): File? {
    AppLogger.GLOBAL.throttled(TimeUnit.MINUTES)
    val appRootDir = resolveFile(backupRoot)
    val writeFile = fileInsideOrNull(appRootDir, fileSystemPath) ?: return null
    return runCatching {
      val parent = writeFile.parentFile
      if (parent != null) {
        parent.mkdirs()
      }
      // Deleting first makes the file returned empty even if a file existed there. The boolean
      // from createNewFile is not checked.
      writeFile.delete()
      writeFile.createNewFile()
      writeFile
    }.onFailure { throwable ->
      logger.atWarning().throttled(TimeUnit.MINUTES).withCause(throwable).withSite(SourceLocation.of(
          "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
          "getWriteFileOrNull", 50,
          "AppDataHelperImpl.kt")).logException()
    }.getOrNull()
  }

  /**
   * The argument is used as a backupRoot: it is the app key for the authorization rows and the
   * name of the directory removed recursively.
   */
  override fun deleteFile(relativePath: String) {
    logger.atInfo().withSite(SourceLocation.of(
        "com/google/android/apps/pixelmigrate/migrate/ios/appdatahelper/AppDataHelperImpl",
        "delete", 174, "AppDataHelperImpl.kt")).logWithArg("delete(%s)",
        relativePath)
    authorizationStore.deleteByApp(relativePath)
    resolveFile(relativePath).deleteRecursively()
  }

  /**
   * Nothing is moved. toPath is resolved inside fromPath's app root and deleted recursively, and
   * the call does nothing if toPath leaves that root.
   */
  override fun moveFile(fromPath: String, toPath: String) {
    AppLogger.GLOBAL.throttled(TimeUnit.MINUTES)
    val appRootDir = resolveFile(fromPath)
    fileInsideOrNull(appRootDir, toPath)?.deleteRecursively()
  }

  companion object {

    /**
     * A single logger is shared by all instances through the companion object.
     */
    private val logger = AppLogger.forEnclosingClass()
  }
}
