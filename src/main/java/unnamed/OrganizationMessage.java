/*
 * Holds an organization's details, such as company, title, department and office location, as text
 * and int fields that start empty or zero, built from a shared default instance.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class OrganizationMessage extends ProtoMessage<OrganizationMessage, MessageBuilder> {
  public static final OrganizationMessage DEFAULT_INSTANCE = new OrganizationMessage();
  public String company = "";
  public int type;
  public String label = "";
  public String title = "";
  public String department = "";
  public String jobDescription = "";
  public String symbol = "";
  public String phoneticName = "";
  public String officeLocation = "";
  public int phoneticNameStyle;
  public String organization = "";
  public String jobTitle = "";

  static {
    registerDefaultInstance(OrganizationMessage.class, DEFAULT_INSTANCE);
  }

  private OrganizationMessage() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Request 4 makes a fresh empty message; other requests go to the default instance.
    return method == 4 ? new OrganizationMessage() : dispatch(method, DEFAULT_INSTANCE);
  }
}
