/*
 * Serves three roles chosen by constructor, and the fields store and majorVersion hold a different
 * type in each role. With a TagLogger store (the byte[] constructor, used by getInstance), it
 * answers version checks from the integer major version that setVersion puts into majorVersion.
 * With a SessionMetrics builder store (the no-argument constructor), majorVersion holds the open
 * session's SessionEvent builder. startSession opens that session, submitSession or
 * onForegroundChanged adds it to store, and getMetrics builds the totals. With the Provider
 * constructor, applyConfig forwards lifecycle events to store while majorVersion tracks the
 * lifecycle state. Instance methods cast the fields to their role's types, so each works only on
 * an instance built for that role.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Pair;

import java.util.List;

public final class IosVersionHelper {
  private static IosVersionHelper instance;
  public final Object store;
  public Object majorVersion;

  public IosVersionHelper(Provider provider, LifecycleState state) {
    this.store = Providers.store(provider);
    this.majorVersion = state;
  }

  /**
   * Splits on '.' and parses only the first two parts. For example, "12.4.1" gives (12, 4), "13"
   * gives (13, null), and "12.4.beta" still succeeds. A blank string throws a bare
   * IosVersionException. A non-numeric part, as in "12.x", throws one that wraps the
   * NumberFormatException.
   */
  public static Pair<Integer, Integer> parseVersion(String s) throws IosVersionException {
    if (StringSanitizer.isBlank(s))
      throw new IosVersionException();
    try
    {
      List<String> localList = StringSplitter.on('.').split(s);
      int majorVersion = Integer.parseInt(localList.get(0));
      Integer minorVersion = null;
      if (localList.size() > 1)
        minorVersion = Integer.valueOf(Integer.parseInt(localList.get(1)));
      return new Pair(majorVersion , minorVersion);
    }
    catch (NumberFormatException localNumberFormatException)
    {
      String str = String.valueOf(s);
      throw new IosVersionException(
          str.length() != 0 ? "Invalid iOS version: ".concat(str) : new String("Invalid iOS version: "),
          localNumberFormatException);
    }
  }

  // True for versions above 10 and for 10.2 or later.
  public static boolean isLegacyIos(String version) throws IosVersionException {
    // For example, "11" and "10.2" give true, while "10", "10.1" and "9.3" give false, because a
    // missing minor version counts as below 2.
    Pair versionInfo = parseVersion(version);
    if ( ((Integer)versionInfo.first).intValue() <= 10) {
      Integer minorVersion = (Integer)versionInfo.second;
      if ( (((Integer)versionInfo.first).intValue() != 10) ||
              minorVersion == null || minorVersion.intValue() < 2 )
        return false;
    }
    return true;
  }

  /**
   * Lazily creates one shared logger-backed instance, so its majorVersion is null until setVersion
   * is called.
   */
  public static IosVersionHelper getInstance() {
    if (instance == null) {
      instance = new IosVersionHelper((byte[]) null);
    }
    return instance;
  }

  /**
   * Closes the open session at timestampMs. When no session is open, it first starts one from the
   * notification, which gives a zero-length event. For example, a start of 5000 and a timestamp of
   * 8200 give durationMs 3200. The event is then added to store and the slot is cleared.
   */
  private final synchronized void submitSession(long timestampMs, WhatsAppNotification notification) {
    if (majorVersion != null) {
      long elapsedMs = timestampMs - ((SessionEvent) ((ProtoBuilder) majorVersion).message).startTimeMs;
      // Every write in this class follows the same order: if the builder is already built,
      // makeMutable is called and the flag cleared before message is touched.
      if (((ProtoBuilder) majorVersion).built) {
        ((ProtoBuilder) majorVersion).makeMutable();
        ((ProtoBuilder) majorVersion).built = false;
      }
      SessionEvent message = (SessionEvent) ((ProtoBuilder) majorVersion).message;
      // presence is a bit mask of the fields that are set. For a session, 0x1 marks startTimeMs,
      // 0x2 durationMs, 0x4 startKind, 0x8 eventKind and 32 foregrounded.
      message.presence |= 0x2;
      message.durationMs = elapsedMs;
    } else {
      startSession(timestampMs, notification);
      if (((ProtoBuilder) majorVersion).built) {
        ((ProtoBuilder) majorVersion).makeMutable();
        ((ProtoBuilder) majorVersion).built = false;
      }
      SessionEvent message = (SessionEvent) ((ProtoBuilder) majorVersion).message;
      message.presence = 2 | message.presence;
      message.durationMs = 0;
    }
    ((ProtoBuilder) store).addSession((SessionEvent) ((ProtoBuilder) majorVersion).build());
    majorVersion = null;
  }

  private final synchronized void startSession(long timestampMs, WhatsAppNotification notification) {
    // Replaces any open session without adding it to store. startKind and eventKind both start as
    // the notification's code.
    majorVersion = SessionEvent.DEFAULT_INSTANCE.newBuilder();
    if (((ProtoBuilder) majorVersion).built) {
      ((ProtoBuilder) majorVersion).makeMutable();
      ((ProtoBuilder) majorVersion).built = false;
    }
    SessionEvent sessionEvent = (SessionEvent) ((ProtoBuilder) majorVersion).message;
    sessionEvent.startKind = notification.code;
    sessionEvent.presence = 4 | sessionEvent.presence;
    if (((ProtoBuilder) majorVersion).built) {
      ((ProtoBuilder) majorVersion).makeMutable();
      ((ProtoBuilder) majorVersion).built = false;
    }
    SessionEvent message = (SessionEvent) ((ProtoBuilder) majorVersion).message;
    message.eventKind = notification.code;
    message.presence = 8 | message.presence;
    if (((ProtoBuilder) majorVersion).built) {
      ((ProtoBuilder) majorVersion).makeMutable();
      ((ProtoBuilder) majorVersion).built = false;
    }
    SessionEvent event = (SessionEvent) ((ProtoBuilder) majorVersion).message;
    event.presence = (0x1 | event.presence);
    event.startTimeMs = (timestampMs);
  }

  /**
   * Builds from store, so the result covers only sessions already added, not the open one.
   */
  public final synchronized SessionMetrics getMetrics() {
    return (SessionMetrics) ((ProtoBuilder) store).build();
  }

  /**
   * Appends the current elapsed-realtime time to the open session's first list; with no open
   * session this does nothing. A list that cannot be modified is first replaced by a mutable copy.
   */
  public final synchronized void addFirstTimestamp() {
    if (majorVersion != null) {
      long l = SystemClock.elapsedRealtime();
      if (((ProtoBuilder) majorVersion).built) {
        ((ProtoBuilder) majorVersion).makeMutable();
        ((ProtoBuilder) majorVersion).built = false;
      }
      SessionEvent sessionEvent = (SessionEvent) ((ProtoBuilder) majorVersion).message;
      LongList firstTimestamps = sessionEvent.firstTimestamps;
      if (!firstTimestamps.isModifiable())
        sessionEvent.firstTimestamps = GeneratedMessage.mutableCopy(firstTimestamps);
      sessionEvent.firstTimestamps.add(l);
    }
  }

  /**
   * Works like addFirstTimestamp, but for the second list.
   */
  public final synchronized void addSecondTimestamp() {
    if (majorVersion != null) {
      long l = SystemClock.elapsedRealtime();
      if (((ProtoBuilder) majorVersion).built) {
        ((ProtoBuilder) majorVersion).makeMutable();
        ((ProtoBuilder) majorVersion).built = false;
      }
      SessionEvent sessionEvent = (SessionEvent) ((ProtoBuilder) majorVersion).message;
      LongList secondTimestamps = sessionEvent.secondTimestamps;
      if (!secondTimestamps.isModifiable())
        sessionEvent.secondTimestamps = GeneratedMessage.mutableCopy(secondTimestamps);
      sessionEvent.secondTimestamps.add(l);
    }
  }

  /**
   * Sets store's state to 2 for foreground and 3 for background (that is, 3 or 4 minus 1), and
   * sets its bit 0x2. An open session is marked foregrounded whatever the argument, timed up to
   * now, and added to store. The slot is cleared in either case.
   */
  public final synchronized void onForegroundChanged(boolean foreground) {
    int i;
    if (true != foreground)
      i = 4;
    else
      i = 3;
    if (((ProtoBuilder) this.store).built) {
      ((ProtoBuilder) this.store).makeMutable();
      ((ProtoBuilder) this.store).built = false;
    }
    SessionMetrics sessionMetrics = (SessionMetrics) ((ProtoBuilder) store).message;
    sessionMetrics.state = (i - 1);
    sessionMetrics.presence |= 2;
    if (majorVersion != null) {
      if (((ProtoBuilder) majorVersion).built) {
        ((ProtoBuilder) majorVersion).makeMutable();
        ((ProtoBuilder) majorVersion).built = false;
      }
      SessionEvent sessionEvent = (SessionEvent) ((ProtoBuilder) majorVersion).message;
      sessionEvent.presence = 32 | sessionEvent.presence;
      sessionEvent.foregrounded = true;
      long l = SystemClock.elapsedRealtime();
      long timestampMs = ((SessionEvent) ((ProtoBuilder) majorVersion).message).startTimeMs;
      if (((ProtoBuilder) majorVersion).built) {
        ((ProtoBuilder) majorVersion).makeMutable();
        ((ProtoBuilder) majorVersion).built = false;
      }
      SessionEvent message = (SessionEvent) ((ProtoBuilder) majorVersion).message;
      message.presence = (0x2 | message.presence);
      long durationMs = l - timestampMs;
      message.durationMs = durationMs;
      Object builder2 = store;
      SessionEvent event = (SessionEvent) ((ProtoBuilder) majorVersion).build();
      ((ProtoBuilder) builder2).addSession(event);
    }
    majorVersion = null;
  }

  public final synchronized void onNotificationEvent(WhatsAppNotification notification) {
    long l = SystemClock.elapsedRealtime();
    // Only the first notification event sets store's durationMs, measured from its start time to
    // now. It also sets bit 0x4, so later events skip this step. For example, a start at 1000 and
    // a first event at 6000 give 5000.
    if ((0x4 & ((SessionMetrics) ((ProtoBuilder) store).message).presence) == 0) {
      long timestampMs = ((SessionMetrics) ((ProtoBuilder) store).message).startTimeMs;
      if (((ProtoBuilder) store).built) {
        ((ProtoBuilder) store).makeMutable();
        ((ProtoBuilder) store).built = false;
      }
      SessionMetrics message = (SessionMetrics) ((ProtoBuilder) store).message;
      message.presence = (0x4 | message.presence);
      long durationMs = l - timestampMs;
      message.durationMs = durationMs;
    }
    if (majorVersion != null)
    {
      // Any notification other than the start one overwrites the open session's eventKind.
      if (notification != WhatsAppNotification.WHATSAPP_NOTIFICATION_START)
      {
        if (((ProtoBuilder) majorVersion).built) {
          ((ProtoBuilder) majorVersion).makeMutable();
          ((ProtoBuilder) majorVersion).built = false;
        }
        SessionEvent sessionEvent = (SessionEvent) ((ProtoBuilder) majorVersion).message;
        sessionEvent.eventKind = notification.code;
        sessionEvent.presence = 8 | sessionEvent.presence;
      }
    }
    WhatsAppNotification whatsAppNotification = WhatsAppNotification.WHATSAPP_NOTIFICATION_UNKNOWN;
    // Dispatches by ordinal. Ordinal 1 closes the open session and starts a new one. Ordinal 2
    // starts one only when none is open. Ordinals 3 and 4 set store's state to 1 or 4 and close
    // the session. Ordinal 5 only closes it. Other ordinals do nothing more.
    switch (notification.ordinal()) {
      case 1:
        if (majorVersion != null) {
          SessionEvent sessionEvent = (SessionEvent) ((ProtoBuilder) majorVersion).message;
          // Sessions opened by startSession carry bit 0x4, so they are added to store here before
          // startSession replaces them.
          if ((0x4 & sessionEvent.presence) != 0) {
            long timestampMs = l - sessionEvent.startTimeMs;
            if (((ProtoBuilder) majorVersion).built) {
              ((ProtoBuilder) majorVersion).makeMutable();
              ((ProtoBuilder) majorVersion).built = false;
            }
            SessionEvent message = (SessionEvent) ((ProtoBuilder) majorVersion).message;
            message.presence = (0x2 | message.presence);
            message.durationMs = timestampMs;
            ((ProtoBuilder) store).addSession((SessionEvent) ((ProtoBuilder) majorVersion).build());
          }
        }
        startSession(l, notification);
        break;
      case 2:
          if (majorVersion == null)
            startSession(l, notification);
        break;
      case 3:
        if (((ProtoBuilder) store).built) {
          ((ProtoBuilder) store).makeMutable();
          ((ProtoBuilder) store).built = false;
        }
        SessionMetrics message = (SessionMetrics) ((ProtoBuilder) store).message;
        message.state = 1;
        message.presence = (0x2 | message.presence);
        submitSession(l, notification);
        break;
      case 4:
        if (((ProtoBuilder) store).built) {
          ((ProtoBuilder) store).makeMutable();
          ((ProtoBuilder) store).built = false;
        }
        SessionMetrics sessionMetrics = (SessionMetrics) ((ProtoBuilder) store).message;
        sessionMetrics.state = 4;
        sessionMetrics.presence = (0x2 | sessionMetrics.presence);
        submitSession(l, notification);
        break;
      case 5:
        submitSession(l, notification);
    }
  }

  /**
   * Records store's start time and an event duration from raw codes. The switch is on eventType
   * minus 1, so cases 56, 60 and 70 mean eventType 57, 61 and 71. For example, eventType 57 at
   * 2000 ms sets startTimeMs 2000 (bit 0x1). Then eventType 61 with eventCode 57 at 5500 sets
   * eventDurationMs 3500 (bit 0x8).
   */
  public final synchronized void onEventCode(int eventCode, int eventType) {
    long timestampMs = SystemClock.elapsedRealtime();
    WhatsAppNotification whatsAppNotification = WhatsAppNotification.WHATSAPP_NOTIFICATION_UNKNOWN;
    switch (eventType - 1) {
      case 70:
        if (eventCode == 57) {
          long l = ((SessionMetrics) ((ProtoBuilder) store).message).startTimeMs;
          // Without a recorded start time, no duration is written. A later matching call
          // overwrites an earlier duration.
          if ((0x1 & ((SessionMetrics) ((ProtoBuilder) store).message).presence) != 0) {
            long durationMs = timestampMs - l;
            if (((ProtoBuilder) store).built) {
              ((ProtoBuilder) store).makeMutable();
              ((ProtoBuilder) store).built = false;
            }
            SessionMetrics message = (SessionMetrics) ((ProtoBuilder) store).message;
            message.presence = (0x8 | message.presence);
            message.eventDurationMs = (durationMs);
            break;
          }
        }
        break;
      case 60:
        if (eventCode == 57) {
          long l = ((SessionMetrics) ((ProtoBuilder) store).message).startTimeMs;
          if ((0x1 & ((SessionMetrics) ((ProtoBuilder) store).message).presence) != 0) {
            long durationMs = timestampMs - l;
            if (((ProtoBuilder) store).built) {
              ((ProtoBuilder) store).makeMutable();
              ((ProtoBuilder) store).built = false;
            }
            SessionMetrics message = (SessionMetrics) ((ProtoBuilder) store).message;
            message.presence = (0x8 | message.presence);
            message.eventDurationMs = (durationMs);
            break;
          }
        }
        break;
      case 56:
        // Only the first start is kept; a repeat returns early.
        if ((0x1 & ((SessionMetrics) ((ProtoBuilder) store).message).presence) != 0) {
          return;
        }
        if (((ProtoBuilder) store).built) {
          ((ProtoBuilder) store).makeMutable();
          ((ProtoBuilder) store).built = false;
        }
        SessionMetrics message = (SessionMetrics) ((ProtoBuilder) store).message;
        message.presence = (0x1 | message.presence);
        message.startTimeMs = timestampMs;
    }
  }

  /**
   * Keeps only the major part. A string that fails to parse logs a warning and falls back to 14.
   */
  public final void setVersion(String version) {
    try {
      majorVersion = (Integer) parseVersion(version).first;
    } catch (IosVersionException e) {
      ((TaggedLogger) store).warningWithCause("Parse ios version failed", e, new Object[0]);
      majorVersion = 14;
    }
  }

  /**
   * With no version set, this logs an error and returns true. The thirteen and fourteen checks do
   * the same, while isBeforeIosTen returns false.
   */
  public final boolean isIosTwelveOrLater() {
    if (majorVersion != null) {
      return ((Integer)majorVersion).intValue() >= 12;
    }

    ((TaggedLogger) store).error("Major version is null", new Object[0]);
    return true;
  }

  public final boolean isIosThirteenOrLater() {
    if (majorVersion != null) {
      return ((Integer)majorVersion).intValue() >= 13;
    }

    ((TaggedLogger) store).error("Major version is null", new Object[0]);
    return true;
  }

  public final boolean isIosFourteenOrLater() {
    if (majorVersion != null)
      return ((Integer)majorVersion).intValue() >= 14;
    ((TaggedLogger) store).error("Major version is null", new Object[0]);
    return true;
  }

  public final boolean isBeforeIosTen() {
    if (majorVersion != null)
      return ((Integer)majorVersion).intValue() < 10;
    ((TaggedLogger) store).error("Major version is null", new Object[0]);
    return false;
  }

  /**
   * While store handles the event, majorVersion holds LifecycleRegistry.min of the previous and
   * target states. Afterwards it holds the target state.
   */
  public final void applyConfig(LifecycleOwner owner, LifecycleEvent config) {
    LifecycleState state = config.getTargetState();
    majorVersion = LifecycleRegistry.min((LifecycleState) majorVersion, state);
    ((ObserverRegistry) store).onStateChanged(owner, config);
    majorVersion = state;
  }

  public IosVersionHelper(byte[] marker) {
    store = new TagLogger("IosVersionHelper");
    majorVersion = null;
  }

  /**
   * Metrics-recording instance: store is a fresh SessionMetrics builder and no session is open.
   */
  public IosVersionHelper() {
    store = SessionMetrics.DEFAULT_INSTANCE.newBuilder();
  }

  /**
   * store holds the delegate, and majorVersion starts null.
   */
  public IosVersionHelper(RestoreComponentBase delegate) {
    this.store = delegate;
  }
}
