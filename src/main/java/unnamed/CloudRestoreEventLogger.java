/*
 * Builds one CloudRestoreEvent proto per call, each filling a single nested sub-message from the
 * caller's numbers, and hands it to sendEvent with a per-kind code. sendEvent drops everything
 * when the cloud restore logging flag is off. Otherwise it stamps the server environment and a
 * client type chosen from the app's package name, then forwards the built event to the
 * AndroidBackupClearcutLogger created in the constructor. Most enum-like arguments are stored
 * minus one, so callers pass one-based numbers.
 */
package unnamed;

import android.content.Context;

/**
 * Logs cloud-restore events to Clearcut through {@link AndroidBackupClearcutLogger}. The client
 * type of each event depends on which app is using it.
 */
public final class CloudRestoreEventLogger {
  private static final BaseLogger logger = new TagLogger("CloudRestoreEventLogger");

  private final AndroidBackupClearcutLogger backupLogger;
  private final Context context;

  /**
   * Convenience factory that builds the Clearcut event factory from the same context through
   * PlistParser.create.
   */
  public static CloudRestoreEventLogger create(Context context) {
    return new CloudRestoreEventLogger(
        context, PlistParser.create(context));
  }

  public CloudRestoreEventLogger(Context context, AppDataHelper2 clearcutFactory) {
    // Null check: getClass() throws NullPointerException before any field is set.
    context.getClass();
    this.context = context;
    backupLogger = new AndroidBackupClearcutLogger(context, clearcutFactory);
  }

  public void logDeviceMetric(int eventCode, int deviceMetric) {
    ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
    ProtoBuilder colorSpecBuilder = ColorSpec.DEFAULT_INSTANCE.newBuilder();
    // Protobuf-lite builders copy their instance before mutation if build() was already called, so
    // a message built earlier is never changed; this guard repeats before every direct write to a
    // builder's instance.
    if (colorSpecBuilder.isBuilt) {
      colorSpecBuilder.copyOnWrite();
      colorSpecBuilder.isBuilt = false;
    }
    ColorSpec colorSpec = (ColorSpec) colorSpecBuilder.instance;
    // Stored one lower than passed, so eventCode 5 is held as 4. Each field write is paired with
    // OR-ing its presence bit into bitField.
    colorSpec.code = eventCode - 1;
    colorSpec.bitField |= 1;
    colorSpec.table = 2;
    colorSpec.bitField |= 4;
    int blue = 1;
    // Maps the metric to a one-based value that is later stored minus one: 8 gives 4 (stored 3),
    // 14 gives 3, 15 gives 5, 16 gives 6, 17 gives 2, and any other metric keeps 1 and is stored
    // as 0.
    switch (deviceMetric) {
      case 8:
        blue = 4;
        break;
      case 14:
        blue = 3;
        break;
      case 15:
        blue = 5;
        break;
      case 16:
        blue = 6;
        break;
      case 17:
        blue = 2;
        break;
      default:
        break;
    }
    colorSpec.blue = blue - 1;
    colorSpec.bitField |= 2;
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    // build() marks the sub-builder as built; the event keeps that message, and the 0x800000 bit
    // records the field as present.
    event.colorSpec = (ColorSpec) colorSpecBuilder.build();
    event.bitField0 |= 0x800000;
    // Each log method passes its own code to sendEvent; 22 here becomes Clearcut event code 21.
    sendEvent(eventBuilder, 22);
  }

  public void logDuration(int eventCode, long duration) {
    ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
    ProtoBuilder frameRecordBuilder = FrameRecord.DEFAULT_INSTANCE.newBuilder();
    if (frameRecordBuilder.isBuilt) {
      frameRecordBuilder.copyOnWrite();
      frameRecordBuilder.isBuilt = false;
    }
    FrameRecord frameRecord = (FrameRecord) frameRecordBuilder.instance;
    frameRecord.type = eventCode - 1;
    // Sets the presence bits for type and duration together; duration is stored unchanged, unlike
    // the minus-one enum fields.
    frameRecord.bitField |= 1 | 4;
    frameRecord.duration = duration;
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    event.frameRecord = (FrameRecord) frameRecordBuilder.build();
    event.bitField0 |= 0x100000;
    sendEvent(eventBuilder, 19);
  }

  public void logErrorCode(int eventCode, int errorCode) {
    ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
    ProtoBuilder frameRecordBuilder = FrameRecord.DEFAULT_INSTANCE.newBuilder();
    if (frameRecordBuilder.isBuilt) {
      frameRecordBuilder.copyOnWrite();
      frameRecordBuilder.isBuilt = false;
    }
    FrameRecord frameRecord = (FrameRecord) frameRecordBuilder.instance;
    frameRecord.type = eventCode - 1;
    frameRecord.bitField |= 1;
    // Both codes are stored one lower: eventCode 3 and errorCode 7 become type 2 and total 6.
    frameRecord.total = errorCode - 1;
    frameRecord.bitField |= 2;
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    event.frameRecord = (FrameRecord) frameRecordBuilder.build();
    event.bitField0 |= 0x100000;
    // Uses the same code 19 and frameRecord field as logDuration; the two differ only in which
    // FrameRecord fields are set.
    sendEvent(eventBuilder, 19);
  }

  /** A step of the restore that ended with an error; the same as logErrorCode. */
  public void recordStepError(int eventCode, int errorCode) {
    logErrorCode(eventCode, errorCode);
  }

  /** How the restore flow ended; the same as logEventCode. */
  public void recordFlowResult(int eventCode) {
    logEventCode(eventCode);
  }

  public void logEventCode(int eventCode) {
    ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
    ProtoBuilder timerSampleBuilder = TimerSample.DEFAULT_INSTANCE.newBuilder();
    if (timerSampleBuilder.isBuilt) {
      timerSampleBuilder.copyOnWrite();
      timerSampleBuilder.isBuilt = false;
    }
    TimerSample timerSample = (TimerSample) timerSampleBuilder.instance;
    // The one-based eventCode, minus one, goes into the TimerSample's duration field.
    timerSample.duration = eventCode - 1;
    timerSample.bitField |= 1;
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    event.timerSample = (TimerSample) timerSampleBuilder.build();
    event.bitField0 |= 0x200000;
    sendEvent(eventBuilder, 20);
  }

  /**
   * Builds a Margin from the status and abort flag and makes it the target of a NodeRef whose
   * source is 1. That NodeRef goes into the event's bitField1 group under code 44.
   */
  public void logRestoreStatus(int status, boolean abortFromNonInteractive, int numberOfAttempts) {
    ProtoBuilder marginBuilder = Margin.DEFAULT_INSTANCE.newBuilder();
    if (marginBuilder.isBuilt) {
      marginBuilder.copyOnWrite();
      marginBuilder.isBuilt = false;
    }
    Margin margin = (Margin) marginBuilder.instance;
    margin.bitField |= 1;
    // status is stored as given, without the minus-one shift used by the other methods.
    margin.left = status;
    margin.bitField |= 2;
    margin.collapsed = abortFromNonInteractive;
    // The attempt count is recorded only for aborts from non-interactive runs, and one higher: 2
    // attempts are stored as 3.
    if (abortFromNonInteractive) {
      margin.bitField |= 4;
      margin.spacing = numberOfAttempts + 1;
    }
    ProtoBuilder nodeRefBuilder = NodeRef.DEFAULT_INSTANCE.newBuilder();
    if (nodeRefBuilder.isBuilt) {
      nodeRefBuilder.copyOnWrite();
      nodeRefBuilder.isBuilt = false;
    }
    NodeRef nodeRef = (NodeRef) nodeRefBuilder.instance;
    nodeRef.target = (Margin) marginBuilder.build();
    nodeRef.bitField |= 2;
    if (nodeRefBuilder.isBuilt) {
      nodeRefBuilder.copyOnWrite();
      nodeRefBuilder.isBuilt = false;
    }
    nodeRef = (NodeRef) nodeRefBuilder.instance;
    nodeRef.source = 1;
    nodeRef.bitField |= 1;
    // Built before the event builder is created, so the event receives a finished NodeRef.
    NodeRef builtNodeRef = (NodeRef) nodeRefBuilder.build();

    ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    event.nodeRef = builtNodeRef;
    event.bitField1 |= 0x400;
    sendEvent(eventBuilder, 44);
  }

  public void logRestoreType(int restoreType) {
    ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
    ProtoBuilder sizeSpecBuilder = SizeSpec.DEFAULT_INSTANCE.newBuilder();
    if (sizeSpecBuilder.isBuilt) {
      sizeSpecBuilder.copyOnWrite();
      sizeSpecBuilder.isBuilt = false;
    }
    SizeSpec sizeSpec = (SizeSpec) sizeSpecBuilder.instance;
    sizeSpec.width = restoreType - 1;
    sizeSpec.bitField |= 1;
    // shrink is fixed at 2 for every call, while restoreType is stored minus one.
    sizeSpec.shrink = 2;
    sizeSpec.bitField |= 2;
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    event.sizeSpec = (SizeSpec) sizeSpecBuilder.build();
    event.bitField0 |= 0x400000;
    sendEvent(eventBuilder, 21);
  }

  public void logRetryCount(int retryCount) {
    ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
    ProtoBuilder vector3Builder = Vector3.DEFAULT_INSTANCE.newBuilder();
    if (vector3Builder.isBuilt) {
      vector3Builder.copyOnWrite();
      vector3Builder.isBuilt = false;
    }
    Vector3 vector3 = (Vector3) vector3Builder.instance;
    // y is fixed at 2 and x carries the retry count unchanged.
    vector3.y = 2;
    vector3.bitField |= 2;
    vector3.bitField |= 1;
    vector3.x = retryCount;
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    event.vector3 = (Vector3) vector3Builder.build();
    event.bitField0 |= 0x2000000;
    sendEvent(eventBuilder, 24);
  }

  public void logSourceType(int sourceType) {
    ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
    ProtoBuilder linkInfoBuilder = LinkInfo.DEFAULT_INSTANCE.newBuilder();
    if (linkInfoBuilder.isBuilt) {
      linkInfoBuilder.copyOnWrite();
      linkInfoBuilder.isBuilt = false;
    }
    LinkInfo linkInfo = (LinkInfo) linkInfoBuilder.instance;
    // The one-based sourceType is stored minus one, so 4 becomes 3.
    linkInfo.padding = sourceType - 1;
    linkInfo.bitField |= 1;
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    event.linkInfo = (LinkInfo) linkInfoBuilder.build();
    event.bitField0 |= 0x10000000;
    sendEvent(eventBuilder, 27);
  }

  /**
   * Every log method goes through here: the second argument, minus one, becomes the Clearcut event
   * code passed to AndroidBackupClearcutLogger.logEvent.
   */
  public void sendEvent(ProtoBuilder eventBuilder, int sourceType) {
    boolean isClearcutLoggingEnabled = FeatureFlags
        .enableCloudRestoreEventLogger.get();

    // With the flag off, the event the caller built is never serialized or sent.
    if (!isClearcutLoggingEnabled) {
      logger.info("Dropping cloud restore Clearcut log event because logging is disabled.");
      return;
    }

    // The server environment is read on every send, so a flag change applies to the next event.
    int environment = FeatureFlags.serverEnvironmentLoggingKey.get();
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
    event.bitField0 |= 0x40000;
    event.environment = environment;

    int clientType;
    // Client type 2 is used when this code runs inside the restore app's own package and 3
    // otherwise; stored minus one, that gives 1 or 2.
    if ("com.google.android.apps.restore"
        .equals(context.getPackageName())) {
      clientType = 2;
    } else {
      clientType = 3;
    }
    if (eventBuilder.isBuilt) {
      eventBuilder.copyOnWrite();
      eventBuilder.isBuilt = false;
    }
    event = (CloudRestoreEvent) eventBuilder.instance;
    event.clientType = clientType - 1;
    event.bitField1 |= 0x4000;

    // build() freezes the event; for logRestoreStatus, code 44 is sent as 43.
    backupLogger.logEvent((CloudRestoreEvent) eventBuilder.build(), sourceType - 1);
  }
}
