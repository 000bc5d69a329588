package unnamed;

import java.util.List;

/**
 * One message read from the iPhone's message database: when it was sent, by whom (the sender of a
 * group message), who took part, its text and its attachments.
 */
public final class Message {
  public final long date;
  public final boolean isFromMe;
  public final boolean isSent;
  public final boolean isRead;
  public final String text;
  public final String sender;
  public final List<String> participants;
  public final List<DataRecord> attachments;

  /**
   * The message holds the lists the builder holds at build time.
   */
  private Message(Builder builder) {
    this.date = builder.date;
    this.isFromMe = builder.isFromMe;
    this.isSent = builder.isSent;
    this.isRead = builder.isRead;
    this.text = builder.text;
    this.sender = builder.sender;
    this.participants = builder.participants;
    this.attachments = builder.attachments;
  }

  public boolean hasAttachments() {
    return !attachments.isEmpty();
  }

  /** Collects a message's values while its row is read. */
  public static final class Builder {
    public long date;
    public boolean isFromMe;
    public boolean isSent;
    public boolean isRead;
    public String text;
    public String sender;
    /**
     * Both lists start empty, so a message built without calling a setter has empty lists and
     * hasAttachments is false.
     */
    private List<String> participants = ImmutableList.of();
    private List<DataRecord> attachments = ImmutableList.of();

    public Builder setParticipants(List<String> participants) {
      this.participants = ImmutableList.copyOf(participants);
      return this;
    }

    public Builder setAttachments(List<DataRecord> attachments) {
      this.attachments = ImmutableList.copyOf(attachments);
      return this;
    }

    /**
     * Can be called more than once; each message takes the builder's values as they are at that
     * moment.
     */
    public Message build() {
      return new Message(this);
    }
  }
}
