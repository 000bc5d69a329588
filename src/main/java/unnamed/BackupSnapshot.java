/*
 * Serves as a two-slot holder whose slots change role with the constructor and methods used, next
 * to static helpers that match accounts. For a pipe, the slots hold the read and write
 * descriptors, which the getters return and takeOutputStream or closeAll release under the
 * object's lock. indexByIdentifiers and indexByName fill the slots with SparseArray buckets of
 * snapshots. As a builder, setApps must run before build. reset and ensureCapacity treat the first
 * slot as an int array padded with -1.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds two loosely typed slots, used for a pipe's file descriptors, account indexes and builder
 * state.
 */
public final class BackupSnapshot {
    /**
     * Each method casts this slot to the type of its own role, so a value left by another role
     * makes that cast throw ClassCastException.
     */
    public Object first;
    public Object second;

    /**
     * Closes and clears both descriptors; after this the getters and takeOutputStream fail their
     * state checks until new descriptors are set.
     */
    public final synchronized void closeAll() {
        FileDescriptors.closeQuietly((ParcelFileDescriptor) this.first);
        this.first = null;
        FileDescriptors.closeQuietly((ParcelFileDescriptor) this.second);
        this.second = null;
    }

    public BackupSnapshot(byte[] buffer) { }

    public BackupSnapshot(ParcelFileDescriptor[] backingArray) {
        // Needs exactly two descriptors; element 0 is what getReadFd returns, and element 1 is
        // what getWriteFd and takeOutputStream use.
        Checks.checkState(backingArray.length == 2);
        first = backingArray[0];
        second = backingArray[1];
    }

    public BackupSnapshot(SQLiteDatabase database) {
        // Throws NullPointerException at once when the database is null.
        database.getClass();
        this.first = database;
    }

    /**
     * Collects into a set, so the order and duplicates of addresses do not affect isSameAccount.
     */
    public static Set<String> emailAddresses(List<AccountInfo> emails) {
        Set<String> hashSet = new HashSet<>();
        for (AccountInfo email : emails) {
            hashSet.add(email.address);
        }
        return hashSet;
    }

    public static Set<String> phoneNumbers(List<AccountTypeRecord> phones) {
        Set<String> hashSet = new HashSet<>();
        for (AccountTypeRecord phone : phones) {
          // Adds the normalized number, so two phones that normalize to the same string count as
          // one.
          hashSet.add(AccountTypes.normalize(phone.number));
        }
        return hashSet;
    }

    public static Set<String> postalAddresses(List<AccountEntry> postals) {
        Set<String> hashSet = new HashSet<>();
        for (AccountEntry postal : postals) {
            hashSet.add(postal.address);
        }
        return hashSet;
    }

    /**
     * Returns an empty set for null. A Google account with a non-empty name yields only its name
     * and source id. Any other account yields its non-empty display name plus every phone, email
     * and postal value with its label, all in one flat set.
     */
    public static final Set<String> getIdentifiers(AccountSnapshot account) {
        Set<String> hashSet = new HashSet<>();
        if (account == null) {
            return hashSet;
        }

        // Google accounts are identified by username and user id only.
        if ("com.google".equals(account.accountType) &&
              !account.accountName.isEmpty()) {
            hashSet.add(account.accountName);
            hashSet.add(account.sourceId);

            return hashSet;
        }

        if (!account.displayName.isEmpty()) {
          hashSet.add(account.displayName);
        }

        for (AccountTypeRecord number : account.phones) {
            hashSet.add(AccountTypes.normalize(number.number));
            hashSet.add(number.label);
        }

        for (AccountInfo emailAccount : account.emails) {
          hashSet.add(emailAccount.address);
          hashSet.add(emailAccount.label);
        }

        for (AccountEntry postal : account.postalAddresses) {
            hashSet.add(postal.address);
            hashSet.add(postal.label);
        }

        return hashSet;
    }

    /**
     * Returns true at the first old account that matches and false for an empty set. Two Google
     * accounts match on name and source id. Any pair matches on equal email, normalized phone and
     * postal sets plus display name, so list order and duplicates do not matter.
     */
    public static final boolean isSameAccount(AccountSnapshot newAccount, Set<AccountSnapshot> oldAccountSet) {
        for (AccountSnapshot oldAccount : oldAccountSet) {

            // Google accounts match on username and user id.
            if ("com.google".equals(newAccount.accountType) && "com.google".equals(oldAccount.accountType) && Checks.equal(newAccount.accountName, oldAccount.accountName) && Checks.equal(newAccount.sourceId, oldAccount.sourceId)) {
                return true;
            }

            // Otherwise emails, phones, postal addresses and name must all match.
            if (Checks.equal(emailAddresses(newAccount.emails), emailAddresses(oldAccount.emails)) && Checks.equal(phoneNumbers(newAccount.phones), phoneNumbers(oldAccount.phones)) && Checks.equal(postalAddresses(newAccount.postalAddresses), postalAddresses(oldAccount.postalAddresses)) && Checks.equal(newAccount.displayName, oldAccount.displayName)) {
                return true;
            }
        }

        return false;
    }

    public static Set<String> emailValues(List<AccountInfo> emails) {
        return emailAddresses(emails);
    }

    public static Set<String> phoneValues(List<AccountTypeRecord> phones) {
        return phoneNumbers(phones);
    }

    public static Set<String> addressValues(List<AccountEntry> postals) {
        return postalAddresses(postals);
    }

    public static boolean containsMatch(AccountSnapshot account, Set<AccountSnapshot> candidates) {
        return isSameAccount(account, candidates);
    }

    public final synchronized ParcelFileDescriptor.AutoCloseOutputStream takeOutputStream() {
        Checks.checkState(this.second != null);
        ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream((ParcelFileDescriptor) this.second);
        // Clearing the slot hands the write descriptor to the stream, so closeAll no longer closes
        // it and getWriteFd fails afterwards.
        this.second = null;
        return stream;
    }

    public final synchronized ParcelFileDescriptor getReadFd() {
        Checks.checkState(this.first != null);
        return (ParcelFileDescriptor) this.first;
    }

    public final synchronized ParcelFileDescriptor getWriteFd() {
        Checks.checkState(this.second != null);
        return (ParcelFileDescriptor) this.second;
    }

    /**
     * Replaces the first slot with buckets keyed by a hash of each snapshot's identifier set, so
     * snapshots whose sets hash alike share a bucket. A null argument leaves the slot as it was.
     */
    public final void indexByIdentifiers(BackupData backupData) {
        if (backupData == null) {
          return;
        }
        this.first = new SparseArray<>();

        for (AccountSnapshot snapshot : backupData.snapshots) {
          Set<String> identifiers = getIdentifiers(snapshot);
          // Hashing a one-element array gives 31 plus the set's hash code, which is the sum of its
          // elements' hash codes, so equal sets always land in the same bucket.
          int hash = Arrays.hashCode(new Object[] {identifiers});

          Set set = (Set) ((SparseArray) this.first).get(hash);
          if (set == null) {
            set = new HashSet<>();
          }

          set.add(snapshot);
          ((SparseArray) this.first).put(hash, set);
        }
    }

    public final void indexByName(BackupData backupData) {
        if (backupData == null) {
        return;
        }

        this.second = new SparseArray<>();

        for (AccountSnapshot snapshot : backupData.snapshots) {
          int hashCode = snapshot.displayName.hashCode();
          Set names = (Set) ((SparseArray) this.second).get(hashCode);

          if (names == null) {
            names = new HashSet<>();
            ((SparseArray) this.second).put(hashCode, names);
          }
          names.add(snapshot);
        }
    }

    /**
     * The first slot is passed as the String, which may be null; only the apps list set by setApps
     * is required.
     */
    public final BackupApps build() {
        if (this.second == null) {
            throw new IllegalStateException("Missing required properties: apps");
        }

        return new BackupApps((String) this.first, (ImmutableList) this.second);
    }

    public final void setApps(ImmutableList<String> list) {
        if (list == null) {throw new NullPointerException("Null apps");}
        this.second = list;
    }

    public final void reset() {
        if (this.first != null) {
            Arrays.fill((int[]) this.first, -1);
        }
        this.second = null;
    }

    // Grows the int array so that index i fits; new slots are filled with -1.
    public final void ensureCapacity(int i) {
        if (this.first != null) {
          int[] iArr = (int[]) this.first;
          int length = iArr.length;
          if (i >= length) {
            // Doubles from the current length until index i fits. For length 10 and i 25 it goes
            // 10, 20, 40, then copies the 10 old values and fills slots 10 to 39 with -1.
            int max = length;
            while (max <= i) {
              max += max;
            }
            this.first = new int[max];
            int[] backingArray = (int[]) this.first;
            int length2 = iArr.length;

            System.arraycopy(iArr, 0, backingArray, 0, length2);
            Arrays.fill((int[]) this.first, length2, ((int[]) this.first).length, -1);
        }
        } else {
          // With no array yet it allocates max(i, 10) plus one slots, for example 11 slots of -1
          // for i 3, so index i is always valid.
          this.first = new int[Math.max(i, 10) + 1];
          Arrays.fill((int[]) this.first, -1);
        }
    }

    public BackupSnapshot() { }
}
