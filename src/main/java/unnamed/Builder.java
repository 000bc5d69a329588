/*
 * Keeps one mutable message for a generated-message builder and hands it out with copy-on-write.
 * The constructor and clear() start from a fresh mutable instance of the default. buildPartial()
 * freezes the held message and raises the built flag. Every write path (both mergeFrom overloads,
 * setField, addField, setFieldAt) calls prepareForWrite first, so a message already handed out is
 * copied before it can change. The held message and the flag are each mirrored into several public
 * fields through setInstance and setBuilt. The typed accessors at the end all reach the held
 * message by field name through MessageFields.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * The message builder. It holds a mutable message (readable as instance, message, b, target or
 * response) and a flag telling that build() handed that message out (readable as isBuilt, built,
 * c, shared, instanceShared, needsCopy, isMutable or mutable); the next write must then copy it
 * first (copyOnWrite, also named makeMutable, m, ensureMutable, makeMutableCopy and copyMessage).
 * The other builder names are subclasses; the builders the messages make are all of these names.
 */
public class Builder<M extends ProtoMessage, B extends Builder> extends AbstractMessageBuilder {
  /**
   * The default instance serves as the template for new and cleared messages, supplies the new
   * builder in clone(), and is the no-op sentinel that mergeFrom compares against by identity.
   */
  public final M defaultType;
  /**
   * The methods here read only instance; the other four message fields are copies of it that
   * setInstance keeps equal.
   */
  public M instance;
  public M message;
  public M b;
  public M target;
  public M response;
  /**
   * isBuiltUnderAnyName ORs all eight flags, so any one of them set to true, even from outside,
   * makes the next write copy the message.
   */
  public boolean isBuilt;
  public boolean built;
  public boolean c;
  public boolean shared;
  public boolean instanceShared;
  public boolean needsCopy;
  public boolean isMutable;
  public boolean mutable;

  /**
   * The builder starts unbuilt on its own mutable instance, so its first write needs no copy.
   */
  public Builder(M defaultInstance) {
    defaultType = defaultInstance;
    setInstance((M) defaultInstance.newMutableInstance());
  }

  /**
   * All five aliases are written together, so reading any one of them gives the same message.
   */
  private void setInstance(M value) {
    instance = value;
    message = value;
    b = value;
    target = value;
    response = value;
  }

  /**
   * Every flag alias is set together, so clearing them here clears all eight at once.
   */
  private void setBuilt(boolean value) {
    isBuilt = value;
    built = value;
    c = value;
    shared = value;
    instanceShared = value;
    needsCopy = value;
    isMutable = value;
    mutable = value;
  }

  private boolean isBuiltUnderAnyName() {
    return isBuilt || built || c || shared || instanceShared || needsCopy || isMutable || mutable;
  }

  /**
   * A write goes straight into the held message unless it was handed out; then it first replaces
   * it with a copy, leaving the returned message unchanged.
   */
  private void prepareForWrite() {
    if (isBuiltUnderAnyName()) {
      copyOnWrite();
    }
  }

  /** Replaces the held message by a mutable copy of it. */
  public final void copyOnWrite() {
    // The flag is cleared after copying; otherwise every following write would copy again.
    setInstance((M) instance.copyAsMutable());
    setBuilt(false);
  }

  /**
   * These five aliases all call copyOnWrite, which copies unconditionally, even when the message
   * was never built.
   */
  public final void makeMutable() {
    copyOnWrite();
  }

  public final void m() {
    copyOnWrite();
  }

  public final void ensureMutable() {
    copyOnWrite();
  }

  public final void makeMutableCopy() {
    copyOnWrite();
  }

  public final void copyMessage() {
    copyOnWrite();
  }

  /** Holds a mutable copy of the given message. */
  final B holdCopyOf(M other) {
    // The builder then owns a private copy, so later writes never touch other.
    setInstance((M) other.copyAsMutable());
    setBuilt(false);
    return (B) this;
  }

  public final B clear() {
    // Discards the held message, whether or not it was handed out, and starts over from a fresh
    // default.
    setInstance((M) defaultType.newMutableInstance());
    setBuilt(false);
    return (B) this;
  }

  @Override
  public M buildPartial() {
    // The message is frozen only the first time: calling build() twice returns the same object,
    // and a write between the two calls copies first, so the first result stays unchanged.
    if (!(isBuiltUnderAnyName())) {
      instance.makeImmutable();
      setBuilt(true);
    }
    return instance;
  }

  @Override
  public final M build() {
    M result = buildPartial();
    // buildPartial has already frozen the message and set the flag before this check, so after the
    // exception the builder is still usable and its next write copies.
    if (!result.isInitialized()) {
      throw new ProtoOutput();
    }
    return result;
  }

  /**
   * Alias of build(), with the same initialization check.
   */
  public final M j() {
    return build();
  }

  @Override
  public final M getDefaultInstanceForType() {
    return defaultType;
  }

  @Override
  public B clone() {
    // The new builder shares the frozen message and is marked built; buildPartial also marks this
    // builder built, so both copy before their next write and never see each other's changes.
    Builder copy = defaultType.newBuilderForType();
    copy.setInstance(buildPartial());
    copy.setBuilt(true);
    return (B) copy;
  }

  @Override
  protected final AbstractMessageBuilder mergeFromImpl(AbstractMessage message) {
    // Reaches the typed mergeFrom through the unchecked cast; a message of another type only fails
    // inside the merge.
    return mergeFrom((M) message);
  }

  /** Merges another message of the type into the held one, as its schema says. */
  public final B mergeFrom(M other) {
    // Merging the default instance is a no-op and also skips the copy, so a built message stays
    // shared.
    if (other == defaultType) {
      return (B) this;
    }
    prepareForWrite();
    // The schema merge runs first, then MessageFields.merge on the same pair of messages.
    SchemaRegistry.INSTANCE.schemaFor(instance).mergeFrom(instance, other);
    MessageFields.merge(instance, other);
    return (B) this;
  }

  public final B p(M other) {
    return mergeFrom(other);
  }

  @Override
  public final B mergeFrom(CodedInput input, ExtensionRegistry registry) throws IOException {
    // The copy happens before parsing, so a message already handed out is never changed by input,
    // even if reading fails.
    prepareForWrite();
    SchemaRegistry.INSTANCE.schemaFor(instance).mergeFrom(instance, CodedReader.forCodedInput(input), registry);
    return (B) this;
  }

  /** Sets the held message's field of that name (copying the message first if it was built). */
  final B setField(String name, Object value) {
    prepareForWrite();
    // A null type makes find look the field up by name alone.
    MessageFields.set(instance, MessageFields.find(instance, name, null), value);
    return (B) this;
  }

  /** Appends to the repeated field of that name, or (name null) to the one listing elements of that type. */
  final B addField(String name, Class<?> type, Iterable<?> values) {
    prepareForWrite();
    // With a name, that field is used; with name null, the field is chosen by element type
    // instead, as addAllPackages and addApps do.
    AbstractMessageBuilder.addAllChecked(values, MessageFields.mutableList(instance, MessageFields.find(instance, name, type)));
    return (B) this;
  }

  final B setFieldAt(String name, int index, Object value) {
    prepareForWrite();
    // The index must lie inside the current list; List.set does not grow it and throws
    // IndexOutOfBoundsException otherwise.
    MessageFields.mutableList(instance, MessageFields.find(instance, name, null)).set(index, value);
    return (B) this;
  }

  /** A field of the held message; an unset message field reads as that message's default instance. */
  final <T> T field(String name) {
    Field field = MessageFields.find(instance, name, null);
    Object value = MessageFields.get(instance, field);
    // Only message-typed fields get this substitution; an unset field of any other type is
    // returned as whatever get yields.
    boolean unsetMessage = value == null && ProtoMessage.class.isAssignableFrom(field.getType());
    return (T) (unsetMessage ? ProtoMessage.defaultInstanceOf(field.getType()) : value);
  }

  final <T> T fieldAt(String name, int index) {
    // The named field must hold a List; the element at index is cast to the caller's type without
    // a check.
    return (T) ((List<?>) field(name)).get(index);
  }

  // The typed accessors that callers use on the builders, each on the field it names.
  public final B setKernelWakelocks(List<TimerStatsProto> value) { return setField("kernelWakelocks", value); }
  public final B setWakeupReasons(List<TimerStatsProto> value) { return setField("wakeupReasons", value); }
  public final B setPartialWakelocks(List<TimerStatsProto> value) { return setField("partialWakelocks", value); }
  public final B setFullWakelocks(List<TimerStatsProto> value) { return setField("fullWakelocks", value); }
  public final B setAlarms(List<TimerStatsProto> value) { return setField("alarms", value); }
  public final B setSyncs(List<TimerStatsProto> value) { return setField("syncs", value); }
  public final B setJobs(List<TimerStatsProto> value) { return setField("jobs", value); }
  public final B setUidProcesses(List<ProcessStatsProto> value) { return setField("uidProcesses", value); }
  public final B setPackageStats(List<StatsProto> value) { return setField("packageStats", value); }
  /**
   * Primitive arguments are boxed to Object here, so the field receives a Long or Integer value.
   */
  public final B setDeviceMs(long value) { return setField("deviceMs", value); }
  public final B setDeviceTimer(TimerStatsProto value) { return setField("deviceTimer", value); }
  public final B setBluetoothOnMs(long value) { return setField("bluetoothOnMs", value); }
  public final B setBluetoothScanMs(long value) { return setField("bluetoothScanMs", value); }
  public final B setUnknownMs(long value) { return setField("unknownMs", value); }
  // The stats numbered like their HealthStats keys: 10005-10010 and 10012 are the seven timer lists.
  public final B setStat10005(List<TimerStatsProto> value) { return setField("timerList1", value); }
  public final B setStat10006(List<TimerStatsProto> value) { return setField("timerList2", value); }
  public final B setStat10007(List<TimerStatsProto> value) { return setField("timerList3", value); }
  public final B setStat10008(List<TimerStatsProto> value) { return setField("timerList4", value); }
  public final B setStat10009(List<TimerStatsProto> value) { return setField("timerList5", value); }
  public final B setStat10010(List<TimerStatsProto> value) { return setField("timerList6", value); }
  public final B setStat10012(List<TimerStatsProto> value) { return setField("timerList7", value); }
  /**
   * These two write the same fields as setUidProcesses and setPackageStats, so the last call of
   * either pair wins.
   */
  public final B setStat10014(List<ProcessStatsProto> value) { return setField("uidProcesses", value); }
  public final B setStat10015(List<StatsProto> value) { return setField("packageStats", value); }
  /**
   * Each getter throws IndexOutOfBoundsException when the list is shorter than index plus one.
   */
  public final TimerStatsProto getTimerList1(int index) { return fieldAt("timerList1", index); }
  public final TimerStatsProto getTimerList2(int index) { return fieldAt("timerList2", index); }
  public final TimerStatsProto getTimerList3(int index) { return fieldAt("timerList3", index); }
  public final TimerStatsProto getTimerList4(int index) { return fieldAt("timerList4", index); }
  public final TimerStatsProto getTimerList5(int index) { return fieldAt("timerList5", index); }
  public final TimerStatsProto getTimerList6(int index) { return fieldAt("timerList6", index); }
  public final TimerStatsProto getTimerList7(int index) { return fieldAt("timerList7", index); }
  public final B setTimerList1(int index, TimerStatsProto value) { return setFieldAt("timerList1", index, value); }
  public final B setTimerList2(int index, TimerStatsProto value) { return setFieldAt("timerList2", index, value); }
  public final B setTimerList3(int index, TimerStatsProto value) { return setFieldAt("timerList3", index, value); }
  public final B setTimerList4(int index, TimerStatsProto value) { return setFieldAt("timerList4", index, value); }
  public final B setTimerList5(int index, TimerStatsProto value) { return setFieldAt("timerList5", index, value); }
  public final B setTimerList6(int index, TimerStatsProto value) { return setFieldAt("timerList6", index, value); }
  public final B setTimerList7(int index, TimerStatsProto value) { return setFieldAt("timerList7", index, value); }
  /**
   * A single value is wrapped in a one-element list so it takes the same append path as the addAll
   * methods.
   */
  public final B addSampleStart(int value) { return addField("sampleStart", null, Collections.singletonList(value)); }
  public final B addSampleEnd(int value) { return addField("sampleEnd", null, Collections.singletonList(value)); }
  public final B addSession(SessionEvent value) { return addField("session", null, Collections.singletonList(value)); }
  public final B addBlobs(ByteString value) { return addField("blobs", null, Collections.singletonList(value)); }
  public final B addEntries(ProtoMessage value) { return addField("entries", null, Collections.singletonList(value)); }
  public final B addEntry(BackupEntry value) { return addField("entry", null, Collections.singletonList(value)); }
  /**
   * The given builder is built first, so an uninitialized entry throws ProtoOutput and that
   * builder is left marked built.
   */
  public final B addEntryBuilder(Builder value) { return addEntry((BackupEntry) value.build()); }
  public final B addAllEntries(Iterable<? extends BackupEntry> values) { return addField("entries", null, values); }
  public final B addRecord(BackupRecord value) { return addField("record", null, Collections.singletonList(value)); }
  public final B addAllRecords(Iterable<? extends BackupRecord> values) { return addField("records", null, values); }
  public final B setRecords(List<BackupRecord> value) { return setField("records", value); }
  public final B addAllNames(Iterable<? extends String> values) { return addField("names", null, values); }
  /**
   * No name is given, so the repeated field is found by its String element type.
   */
  public final B addAllPackages(Iterable<? extends String> values) { return addField(null, String.class, values); }
  public final B addApps(DeviceInfo2 value) { return addField(null, DeviceInfo2.class, Collections.singletonList(value)); }
  public final B setHeader(DeviceInfoList value) { return setField("header", value); }
  public final B setKey(String value) { return setField("key", value); }
  public final B setSize(long value) { return setField("size", value); }
  public final B setTimestamp(long value) { return setField("timestamp", value); }
  public final B setItemCount(int value) { return setField("itemCount", value); }
  /** Sets a record's payload to the sync state; case 100 of the payload is a sync state. */
  public final B setSyncState(SyncState value) {
    // When the message was built, only this first call copies; it clears the flag, so the payload
    // write goes into the same copy.
    setField("state", 100);
    return setField("payload", value);
  }
  public final B setToken(String value) { return setField("token", value); }
  public final B setLastSyncTime(long value) { return setField("lastSyncTime", value); }
  public final B setItem(BackupItem value) { return setField("item", value); }
  /**
   * An unset item reads as the BackupItem default instance, never null.
   */
  public final BackupItem getItem() { return field("item"); }
  public final B setName(String value) { return setField("name", value); }
  /** An item's kind: its type number read as the kind it names. */
  public final BackupConfig getType() { return BackupConfig.forNumber(this.<Integer>field("type")); }
  public final B setDocumentInfo(DocumentInfo value) { return setField("documentInfo", value); }
  public final B setApp(String value) { return setField("app", value); }
  public final B setMessageName(String value) { return setField("messageName", value); }
  public final B setErrorCode(int value) { return setField("errorCode", value); }
  public final B setBackupVersion(int value) { return setField("backupVersion", value); }
  public final B setOptionalFileCounters(ByteCounters value) { return setField("optionalFileCounters", value); }
  public final B setRequiredFileCounters(ByteCounters value) { return setField("requiredFileCounters", value); }
  public final B setFilesExtra(long value) { return setField("filesExtra", value); }
  /**
   * The stored value is cast and unboxed to long, so the field must hold a Long.
   */
  public final long getFilesExtra() { return field("filesExtra"); }
  public final B setBytesExtra(long value) { return setField("bytesExtra", value); }
  public final long getBytesExtra() { return field("bytesExtra"); }
  public final B setFilesCopied(long value) { return setField("filesCopied", value); }
  public final B setBytesTotal(long value) { return setField("bytesTotal", value); }
  public final long getBytesTotal() { return field("bytesTotal"); }
  public final B setFilesSkipped(long value) { return setField("filesSkipped", value); }
  public final long getFilesSkipped() { return field("filesSkipped"); }
  public final B setBytesSkipped(long value) { return setField("bytesSkipped", value); }
  public final long getBytesSkipped() { return field("bytesSkipped"); }
  public final B setFilesMissing(long value) { return setField("filesMissing", value); }
  public final long getFilesMissing() { return field("filesMissing"); }
  public final B setBytesMissing(long value) { return setField("bytesMissing", value); }
  public final long getBytesMissing() { return field("bytesMissing"); }
}
