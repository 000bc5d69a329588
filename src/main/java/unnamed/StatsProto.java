/*
 * Holds one stats record as a message made of long values, timer sub-messages, and lists of timers
 * and nested records. Some fields have setters that also record presence by ORing one bit into
 * bitField0 or bitField1. The four has-checks test those same bits, so a field set to zero still
 * counts as set. The static block registers the shared empty instance, and both dynamicMethod and
 * newBuilder build on it.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class StatsProto extends ProtoMessage<StatsProto, MessageBuilder> {
  /**
   * This is the shared empty message. dynamicMethod passes it to dispatch for every code except 4,
   * and newBuilder starts from it.
   */
  public static final StatsProto DEFAULT_INSTANCE = new StatsProto();
  /**
   * No setter or check below touches these numbered fields. They are read and written directly: a
   * long reads 0 and a message reads null until it is assigned.
   */
  public long stat10001;
  public long stat10002;
  public long stat10003;
  public long stat10004;
  public TimerStatsProto stat10011;
  public long stat10016;
  public long stat10017;
  public long stat10018;
  public long stat10019;
  public long stat10020;
  public long stat10021;
  public long stat10022;
  public long stat10023;
  public long stat10024;
  public long stat10025;
  public long stat10026;
  public long stat10027;
  public long stat10028;
  public long stat10029;
  public TimerStatsProto stat10030;
  public long stat10031;
  public TimerStatsProto stat10032;
  public TimerStatsProto stat10033;
  public TimerStatsProto stat10034;
  public TimerStatsProto stat10035;
  public TimerStatsProto stat10036;
  public TimerStatsProto stat10037;
  public TimerStatsProto stat10038;
  public TimerStatsProto stat10039;
  public TimerStatsProto stat10040;
  public TimerStatsProto stat10041;
  public TimerStatsProto stat10042;
  public TimerStatsProto stat10043;
  public TimerStatsProto stat10044;
  public long stat10045;
  public long stat10046;
  public long stat10047;
  public long stat10048;
  public long stat10049;
  public long stat10050;
  public long stat10051;
  public long stat10052;
  public long stat10053;
  public long stat10054;
  public long stat10055;
  public long stat10056;
  public long stat10057;
  public long stat10058;
  public long stat10059;
  public TimerStatsProto stat10061;
  public long stat10062;
  public long stat10063;
  public long stat10064;
  public long alarmMs;
  public TimerStatsProto alarmTimer;
  public edv<TimerStatsProto> alarms = emptyProtoList();
  public long audioMs;
  public TimerStatsProto audioTimer;
  public long batteryRealtimeMs;
  public long batteryUptimeMs;
  /**
   * These are presence bits. Setters only OR bits in, so once a bit is set it stays set. For
   * example, after setAudioMs then setVideoMs, bitField0 holds 0x800 | 0x1000 = 0x1800.
   */
  public int bitField0;
  /**
   * This is the second word of presence bits. It is filled from setWakelockTimer onward, and all
   * four has-checks read it.
   */
  public int bitField1;
  public int bits0;
  public int bits1;
  public long bleScanMs;
  public long bluetoothOnMs;
  public long bluetoothScanMs;
  public TimerStatsProto bluetoothTimer;
  public long callMs;
  public long cameraMs;
  public TimerStatsProto cameraTimer;
  public long cellularMs;
  public long chargingMs;
  public TimerStatsProto cpuTimer;
  public long cpuWakeupMs;
  public long dataMs;
  public long deviceMs;
  public TimerStatsProto deviceTimer;
  public long flashlightMs;
  public TimerStatsProto flashlightTimer;
  public edv<TimerStatsProto> fullWakelocks = emptyProtoList();
  public long gpsMs;
  public long gpsOnlyMs;
  public TimerStatsProto gpsTimer;
  public long idleAlarmMs;
  public long idleMs;
  public long jobOnMs;
  public edv<TimerStatsProto> jobs = emptyProtoList();
  public edv<TimerStatsProto> kernelWakelocks = emptyProtoList();
  public edv<TimerStatsProto> legacyJobs = emptyProtoList();
  public long lowBatteryMs;
  public long mobileRadioMs;
  // The package of a package stats entry.
  public String name = "";
  public TimerStatsProto modemTimer;
  public edv<StatsProto> packageStats = emptyProtoList();
  public edv<TimerStatsProto> partialWakelocks = emptyProtoList();
  public TimerStatsProto phoneTimer;
  public long pushMs;
  public TimerStatsProto radioTimer;
  public long screenOffMs;
  public long sensorOnMs;
  public TimerStatsProto sensorTimer;
  public long smsMs;
  public long syncOnMs;
  public edv<TimerStatsProto> syncs = emptyProtoList();
  public long systemTimeMs;
  public edv<TimerStatsProto> timerList1 = emptyProtoList();
  public edv<TimerStatsProto> timerList2 = emptyProtoList();
  public edv<TimerStatsProto> timerList3 = emptyProtoList();
  public edv<TimerStatsProto> timerList4 = emptyProtoList();
  public edv<TimerStatsProto> timerList5 = emptyProtoList();
  public edv<TimerStatsProto> timerList6 = emptyProtoList();
  public edv<TimerStatsProto> timerList7 = emptyProtoList();
  public edv<ProcessStatsProto> uidProcesses = emptyProtoList();
  public long unknownMs;
  public long uptimeMs;
  public long userTimeMs;
  public long vibratorMs;
  public TimerStatsProto vibratorTimer;
  public long videoMs;
  public TimerStatsProto videoTimer;
  public long voiceMs;
  public TimerStatsProto wakelockTimer;
  public edv<TimerStatsProto> wakeupReasons = emptyProtoList();
  public long wifiOnMs;
  public long wifiRunningMs;
  public long wifiScanMs;
  public TimerStatsProto wifiTimer;

  // Setters of the stat fields: each sets the field and its presence bit.
  public void setAudioMs(long value) {
    // setAudioMs(0) leaves audioMs at 0 but turns on bit 0x800. That bit is the only way to tell a
    // zero that was set from a field that was never set.
    bitField0 |= 0x800;
    audioMs = value;
  }

  public void setVideoMs(long value) {
    bitField0 |= 0x1000;
    videoMs = value;
  }

  public void setFlashlightMs(long value) {
    bitField0 |= 0x2000;
    flashlightMs = value;
  }

  public void setGpsMs(long value) {
    bitField0 |= 0x4000;
    gpsMs = value;
  }

  public void setCellularMs(long value) {
    bitField0 |= 0x8000;
    cellularMs = value;
  }

  public void setWifiScanMs(long value) {
    bitField0 |= 0x10000;
    wifiScanMs = value;
  }

  public void setBleScanMs(long value) {
    bitField0 |= 0x20000;
    bleScanMs = value;
  }

  public void setCameraMs(long value) {
    bitField0 |= 0x40000;
    cameraMs = value;
  }

  /**
   * A message setter stores the reference it is given. A null value still sets the bit.
   */
  public void setPhoneTimer(TimerStatsProto value) {
    bitField0 |= 0x80000;
    phoneTimer = value;
  }

  public void setVibratorMs(long value) {
    bitField0 |= 0x100000;
    vibratorMs = value;
  }

  public void setModemTimer(TimerStatsProto value) {
    bitField0 |= 0x200000;
    modemTimer = value;
  }

  public void setWifiTimer(TimerStatsProto value) {
    bitField0 |= 0x400000;
    wifiTimer = value;
  }

  public void setBluetoothTimer(TimerStatsProto value) {
    bitField0 |= 0x800000;
    bluetoothTimer = value;
  }

  public void setGpsTimer(TimerStatsProto value) {
    bitField0 |= 0x1000000;
    gpsTimer = value;
  }

  public void setAudioTimer(TimerStatsProto value) {
    bitField0 |= 0x2000000;
    audioTimer = value;
  }

  public void setVideoTimer(TimerStatsProto value) {
    bitField0 |= 0x4000000;
    videoTimer = value;
  }

  public void setCameraTimer(TimerStatsProto value) {
    bitField0 |= 0x8000000;
    cameraTimer = value;
  }

  public void setFlashlightTimer(TimerStatsProto value) {
    bitField0 |= 0x10000000;
    flashlightTimer = value;
  }

  public void setVibratorTimer(TimerStatsProto value) {
    bitField0 |= 0x20000000;
    vibratorTimer = value;
  }

  public void setSensorTimer(TimerStatsProto value) {
    bitField0 |= 0x40000000;
    sensorTimer = value;
  }

  public void setCpuTimer(TimerStatsProto value) {
    // 0x80000000 is the int sign bit, so bitField0 reads negative after this call. Test it with a
    // mask, not with a comparison such as > 0.
    bitField0 |= 0x80000000;
    cpuTimer = value;
  }

  public void setWakelockTimer(TimerStatsProto value) {
    // From here on, the bits go into bitField1, starting again at 0x1.
    bitField1 |= 0x1;
    wakelockTimer = value;
  }

  public void setAlarmTimer(TimerStatsProto value) {
    bitField1 |= 0x2;
    alarmTimer = value;
  }

  public void setSensorOnMs(long value) {
    bitField1 |= 0x4;
    sensorOnMs = value;
  }

  public void setCpuWakeupMs(long value) {
    bitField1 |= 0x8;
    cpuWakeupMs = value;
  }

  public void setSyncOnMs(long value) {
    bitField1 |= 0x10;
    syncOnMs = value;
  }

  public void setJobOnMs(long value) {
    bitField1 |= 0x20;
    jobOnMs = value;
  }

  public void setAlarmMs(long value) {
    bitField1 |= 0x40;
    alarmMs = value;
  }

  public void setSmsMs(long value) {
    bitField1 |= 0x80;
    smsMs = value;
  }

  public void setDataMs(long value) {
    bitField1 |= 0x100;
    dataMs = value;
  }

  public void setVoiceMs(long value) {
    bitField1 |= 0x200;
    voiceMs = value;
  }

  public void setPushMs(long value) {
    bitField1 |= 0x400;
    pushMs = value;
  }

  public void setIdleAlarmMs(long value) {
    bitField1 |= 0x800;
    idleAlarmMs = value;
  }

  public void setDeviceMs(long value) {
    // setDeviceMs jumps to 0x10000. The setters here leave bits 0x1000 to 0x8000 of bitField1
    // alone.
    bitField1 |= 0x10000;
    deviceMs = value;
  }

  public void setDeviceTimer(TimerStatsProto value) {
    bitField1 |= 0x20000;
    deviceTimer = value;
  }

  public void setBluetoothOnMs(long value) {
    bitField1 |= 0x40000;
    bluetoothOnMs = value;
  }

  public void setBluetoothScanMs(long value) {
    bitField1 |= 0x80000;
    bluetoothScanMs = value;
  }

  public void setUnknownMs(long value) {
    bitField1 |= 0x100000;
    unknownMs = value;
  }

  /**
   * Each check masks the same bit that its setter ORs in; for example, hasDeviceTimer tests
   * 0x20000, which setDeviceTimer sets.
   */
  public boolean hasDeviceTimer() {
    return (bitField1 & 0x20000) != 0;
  }

  public boolean hasBluetoothOnMs() {
    return (bitField1 & 0x40000) != 0;
  }

  public boolean hasBluetoothScanMs() {
    return (bitField1 & 0x80000) != 0;
  }

  /**
   * After setUnknownMs(0), this returns true even though unknownMs still reads 0.
   */
  public boolean hasUnknownMs() {
    return (bitField1 & 0x100000) != 0;
  }

  /**
   * This never returns null: an unset or null deviceTimer reads as the shared empty
   * TimerStatsProto. So after setDeviceTimer(null), hasDeviceTimer is true while this still
   * returns the default instance.
   */
  public TimerStatsProto getDeviceTimer() {
    return deviceTimer == null ? TimerStatsProto.DEFAULT_INSTANCE : deviceTimer;
  }

  static {
    // Runs when the class is initialized. It follows the DEFAULT_INSTANCE initializer in textual
    // order, so the instance it registers is already built.
    registerDefaultInstance(StatsProto.class, DEFAULT_INSTANCE);
  }

  /**
   * Private, so new instances come only from DEFAULT_INSTANCE and from dynamicMethod code 4.
   */
  private StatsProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Code 4 asks for a new empty instance. Every other code goes to dispatch together with
    // DEFAULT_INSTANCE.
    return method == 4 ? new StatsProto() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    // Builders start from the shared empty instance.
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
