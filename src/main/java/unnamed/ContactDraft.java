/*
 * Mutable holder that gathers one contact's fields before they are written out. Scalar fields
 * start null or false and are assigned directly by callers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ContactDraft {
  public String firstName;
  public NicknameMessage nameType;
  public String prefix;
  public NameParts noteType;
  public String displayName;
  public boolean isPrimary;
  public OrganizationMessage phoneticInfo;
  public String company;
  public String nickname;
  public ContactInfoMessage contactInfo;
  /**
   * The list fields are final and start empty, so callers append entries rather than replace the
   * lists.
   */
  public final List<AccountTypeRecord> phones = new ArrayList<>();
  public final List<AccountInfo> emails = new ArrayList<>();
  public final List<AccountEntry> addresses = new ArrayList<>();
  public final List<UrlMessage> websites = new ArrayList<>();
  public final List<ImMessage> events = new ArrayList<>();
  public final List<SocialProfileMessage> relations = new ArrayList<>();
  public final List<RelatedNameMessage> imAccounts = new ArrayList<>();

  public ContactDraft() {}
}
