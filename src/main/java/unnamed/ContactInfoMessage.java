package unnamed;

/** Contact details a contact draft may carry along while it is built. */
public final class ContactInfoMessage {
}
