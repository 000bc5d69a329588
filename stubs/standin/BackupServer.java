// Stand-in for the cloud backup server that keeps the backups of an account's devices. It serves
// the backups of a JSON file that the run names (the launcher's launch.backups, see README): the
// account, and for each device its name, restore token, backup time (ISO-8601), lock ("none",
// "pin", "password" or "pattern"), apps (package: title) and data kinds (package: bytes), and for a
// locked one the hash of its screen lock ("lockHash", hex; the salted SHA-256 that the app makes)
// with the vault's answer ("vault": hex "salt", "challenge", "guesses" allowed and "badGuesses")
// and the version of the key its backup is encrypted with ("keyVersion"); and the names of its
// contacts ("contacts": "device" and "sim", lists of names), which Play services' contacts backup
// keeps (standin.ContactsBackup).
// It lists the devices of the account that a request's token belongs to and a device's data, hands
// out a vault's challenge, and checks the screen lock hash of a key recovery against the stored one.
package standin;

import android.accounts.Account;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackupRequestProto;
import unnamed.ByteString;
import unnamed.DeviceInfo3;
import unnamed.DeviceResponseProto;
import unnamed.LskfCheckResult;
import unnamed.ProtoMessage;
import unnamed.VaultChallenge;
import unnamed.VaultHandle;
import unnamed.VaultHashParams;
import unnamed.VaultMetadata;
import unnamed.VaultParams;

public final class BackupServer {
    public static final BackupServer INSTANCE = new BackupServer();

    private final List<Backup> backups = new CopyOnWriteArrayList<>();

    /** One backed-up device. */
    public static final class Backup {
        public final Account account;
        public final String name;
        public final long restoreToken;
        public final long backupTime;
        public final String lock;
        /** Package to title, in the file's order. */
        public final Map<String, String> apps = new LinkedHashMap<>();
        /** Backed-up package to its bytes. */
        public final Map<String, Long> data = new LinkedHashMap<>();
        /** The names of the contacts kept on the device and on its SIM. */
        public final List<String> deviceContacts = new ArrayList<>();
        public final List<String> simContacts = new ArrayList<>();
        final String keyVersion;
        final byte[] lockHash;
        final byte[] salt;
        final byte[] challenge;
        final int guesses;
        int badGuesses;

        Backup(Account account, JSONObject device) throws JSONException {
            this.account = account;
            name = device.getString("name");
            restoreToken = device.getLong("restoreToken");
            backupTime = Instant.parse(device.getString("backupTime")).toEpochMilli();
            lock = device.optString("lock", "none");
            JSONObject appTitles = device.optJSONObject("apps");
            for (Iterator<String> it = appTitles == null ? null : appTitles.keys(); it != null && it.hasNext(); ) {
                String pkg = it.next();
                apps.put(pkg, appTitles.getString(pkg));
            }
            JSONObject dataBytes = device.optJSONObject("data");
            for (Iterator<String> it = dataBytes == null ? null : dataBytes.keys(); it != null && it.hasNext(); ) {
                String pkg = it.next();
                data.put(pkg, dataBytes.getLong(pkg));
            }
            JSONObject contacts = device.optJSONObject("contacts");
            addNames(contacts, "device", deviceContacts);
            addNames(contacts, "sim", simContacts);
            keyVersion = device.optString("keyVersion", "");
            JSONObject vault = device.optJSONObject("vault");
            lockHash = isLocked() ? hex(device.getString("lockHash")) : null;
            salt = isLocked() ? hex(vault.getString("salt")) : null;
            challenge = isLocked() ? hex(vault.getString("challenge")) : null;
            guesses = isLocked() ? vault.optInt("guesses", 10) : 0;
            badGuesses = isLocked() ? vault.optInt("badGuesses", 0) : 0;
        }

        /** Adds the names listed under the key of the contacts, if any. */
        private static void addNames(JSONObject contacts, String key, List<String> names) throws JSONException {
            JSONArray listed = contacts == null ? null : contacts.optJSONArray(key);
            for (int i = 0; listed != null && i < listed.length(); i++) {
                names.add(listed.getString(i));
            }
        }

        public boolean isLocked() {
            return !"none".equals(lock);
        }
    }

    private BackupServer() {}

    /** Serves the backups of the file in place of any served before. */
    public void load(File file) throws IOException {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            Account account = new Account(root.getString("account"), "com.google");
            JSONArray devices = root.getJSONArray("devices");
            List<Backup> loaded = new ArrayList<>();
            for (int i = 0; i < devices.length(); i++) {
                loaded.add(new Backup(account, devices.getJSONObject(i)));
            }
            backups.clear();
            backups.addAll(loaded);
        } catch (JSONException | RuntimeException e) {
            throw new IOException("Bad backup file " + file + ": " + e.getMessage(), e);
        }
    }

    public void clear() {
        backups.clear();
    }

    public List<Backup> backups() {
        return backups;
    }

    /** The account's backup under the restore token; null when it has none. */
    public Backup find(Account account, long restoreToken) {
        for (Backup backup : backups) {
            if (backup.account.equals(account) && backup.restoreToken == restoreToken) {
                return backup;
            }
        }
        return null;
    }

    /** The devices of the account that the request's token was given to. */
    public DeviceResponseProto listDevices(BackupRequestProto request) throws IOException {
        Account account = signedIn(request.authToken);
        int max = request.deviceRequest == null ? 0 : request.deviceRequest.maxDevices;
        DeviceResponseProto response = (DeviceResponseProto) DeviceResponseProto.DEFAULT_INSTANCE.dynamicMethod(4);
        response.devices = ProtoMessage.mutableCopy(response.devices);
        for (Backup backup : backups) {
            if (backup.account.equals(account) && (max <= 0 || response.devices.size() < max)) {
                response.devices.add(device(backup));
            }
        }
        response.makeImmutable();
        return response;
    }

    /** The bytes of each package in the account's backup under the restore token. */
    public Map<String, Long> backupData(String authToken, long restoreToken) throws IOException {
        Backup backup = find(signedIn(authToken), restoreToken);
        if (backup == null) {
            throw new IOException("404: no backup under " + restoreToken);
        }
        return backup.data;
    }

    /** The challenge of the locked device's vault, with the parameters to hash a screen lock by. */
    public VaultChallenge vaultChallenge(String authToken, long createdAt) throws IOException {
        Backup backup = lockedBackup(signedIn(authToken), createdAt);
        VaultParams params = (VaultParams) VaultParams.DEFAULT_INSTANCE.dynamicMethod(4);
        // Hash algorithm 1: the salted SHA-256 of the screen lock.
        params.hashAlgorithm = 1;
        params.salt = ByteString.copyFrom(backup.salt);
        params.makeImmutable();
        VaultChallenge challenge = (VaultChallenge) VaultChallenge.DEFAULT_INSTANCE.dynamicMethod(4);
        challenge.vaultParams = ByteString.copyFrom(params.toByteArray());
        challenge.challengeData = ByteString.copyFrom(backup.challenge);
        challenge.makeImmutable();
        return challenge;
    }

    /** Checks a screen lock hash sent for the vault that the challenge belongs to. */
    public synchronized LskfCheckResult checkLockScreen(Account account, byte[] challenge, byte[] hash) {
        for (Backup backup : backups) {
            if (backup.isLocked() && backup.account.equals(account)
                    && MessageDigest.isEqual(backup.challenge, challenge)) {
                if (backup.badGuesses >= backup.guesses) {
                    return LskfCheckResult.VAULT_LOCKED;
                }
                if (MessageDigest.isEqual(backup.lockHash, hash)) {
                    backup.badGuesses = 0;
                    return LskfCheckResult.SUCCESS;
                }
                backup.badGuesses++;
                return LskfCheckResult.INVALID_LSKF;
            }
        }
        return LskfCheckResult.UNKNOWN;
    }

    private static Account signedIn(String authToken) throws IOException {
        Account account = PlayServices.accountOf(authToken);
        if (account == null) {
            throw new IOException("401: the token is not valid");
        }
        return account;
    }

    private Backup lockedBackup(Account account, long createdAt) throws IOException {
        for (Backup backup : backups) {
            if (backup.isLocked() && backup.account.equals(account) && backup.backupTime == createdAt) {
                return backup;
            }
        }
        throw new IOException("404: no locked backup created at " + createdAt);
    }

    private static DeviceInfo3 device(Backup backup) {
        DeviceInfo3 device = (DeviceInfo3) DeviceInfo3.DEFAULT_INSTANCE.dynamicMethod(4);
        device.deviceId = backup.restoreToken;
        device.presenceBits |= 1;
        device.name = backup.name;
        device.backupTime = backup.backupTime;
        device.lastSeenTime = backup.backupTime;
        device.createdAt = backup.backupTime;
        if (backup.isLocked()) {
            // Lock type 1 is an encrypted backup; its vault hashes the lock with its salt.
            device.lockType = 1;
            VaultHashParams hashParams = (VaultHashParams) VaultHashParams.DEFAULT_INSTANCE.dynamicMethod(4);
            hashParams.algorithm = "password".equals(backup.lock) ? 1 : "pattern".equals(backup.lock) ? 2 : 0;
            hashParams.salt = ByteString.copyFrom(backup.salt);
            hashParams.makeImmutable();
            VaultHandle handle = (VaultHandle) VaultHandle.DEFAULT_INSTANCE.dynamicMethod(4);
            handle.flags |= 4;
            handle.handle = ByteString.copyFromUtf8(Long.toString(backup.restoreToken));
            handle.maxGuesses = backup.guesses;
            handle.makeImmutable();
            VaultMetadata vault = (VaultMetadata) VaultMetadata.DEFAULT_INSTANCE.dynamicMethod(4);
            vault.flags |= 0x10;
            vault.metadata = ByteString.copyFrom(hashParams.toByteArray());
            vault.handle = handle;
            vault.challenge = ByteString.copyFrom(backup.challenge);
            vault.badGuesses = backup.badGuesses;
            vault.makeImmutable();
            device.vault = vault;
            device.secondaryKeyVersion = backup.keyVersion;
        }
        device.makeImmutable();
        return device;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
