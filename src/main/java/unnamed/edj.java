package unnamed;

import java.util.Collections;

/** Another name of the message {@link Builder}; the builders that messages hand out are of all these names. */
public class edj<M extends ProtoMessage, B extends Builder> extends ProtoBuilder<M, B> {
  /**
   * The builder starts from defaultInstance.
   */
  public edj(M defaultInstance) {
    super(defaultInstance);
  }

  // The short-named accessors callers use: each adds to the one repeated field of its element type
  // (t: DeviceInfoList2's devices; A-G: an AccountSnapshot's lists; I: BackupData's snapshots).
  public final B t(DeviceInfo4 value) { return addField(null, DeviceInfo4.class, Collections.singletonList(value)); }
  public final B A(Iterable<? extends AccountInfo> values) { return addField(null, AccountInfo.class, values); }
  public final B B(Iterable<? extends RelatedNameMessage> values) { return addField(null, RelatedNameMessage.class, values); }
  public final B C(Iterable<? extends SocialProfileMessage> values) { return addField(null, SocialProfileMessage.class, values); }
  public final B D(Iterable<? extends AccountTypeRecord> values) { return addField(null, AccountTypeRecord.class, values); }
  public final B E(Iterable<? extends AccountEntry> values) { return addField(null, AccountEntry.class, values); }
  public final B F(Iterable<? extends UrlMessage> values) { return addField(null, UrlMessage.class, values); }
  public final B G(Iterable<? extends ImMessage> values) { return addField(null, ImMessage.class, values); }
  public final B I(AccountSnapshot value) { return addField(null, AccountSnapshot.class, Collections.singletonList(value)); }
}
