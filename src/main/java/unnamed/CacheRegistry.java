/*
 * Decrypts the files of an encrypted backup once both manifest files have been recorded in
 * lastKindAFile and lastKindBFile. The first decrypt, under the object's lock, opens the manifest
 * lazily. It parses the plist, derives the password key, unwraps the class keys in the keybag,
 * unwraps the manifest key and decrypts Manifest.db into a ".plain" sibling that SQLite opens
 * read-only. Each file's archived record is then found by its stored name, its key is resolved
 * through the archive's object table and unwrapped with its class key, and the content is streamed
 * through AES-CBC with a zero IV, cut at the recorded Size. After the manifest opens, later
 * changes to the two file fields are not reread.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Decrypts the files of an encrypted iPhone backup. The backup's Manifest.plist holds the keybag,
 * whose class keys the backup password unlocks; the encrypted Manifest.db then gives each file's
 * own key, wrapped with the key of its protection class. Both manifest files are noted here as
 * they arrive, with the backup name of every received path.
 */
public final class CacheRegistry {
    private static final TaggedLogger LOG = new TagLogger("Ios", "CacheRegistry");
    /**
     * The same all-zero 16-byte IV serves both the manifest and every file; each has its own key.
     */
    private static final byte[] ZERO_IV = new byte[16];

    /** The last Manifest.plist and Manifest.db received. */
    public File lastKindAFile;
    public File lastKindBFile;
    /** Path in the backup, without its media prefix, to the name the backup stores it under. */
    public final Map<String, String> namesByPath = new ConcurrentHashMap<>();
    /** The same map as namesByPath. */
    public final Map<String, String> entries = namesByPath;

    /**
     * The password is kept as chars for PBEKeySpec and converted to UTF-8 bytes when no DPSL salt
     * exists.
     */
    private final char[] password;
    /**
     * Stays null until openManifest unlocks the keybag; unwrapWithClassKey reads it.
     */
    private Map<Integer, byte[]> classKeys;
    /**
     * Non-null means the manifest was already decrypted and opened; openManifest checks it so the
     * work happens only once.
     */
    private SQLiteDatabase manifest;

    public CacheRegistry(char[] password) {
        this.password = password;
    }

    /**
     * Matches the bare name or any path ending in "/Manifest.plist"; "xManifest.plist" does not
     * match.
     */
    public static boolean isKindA(String path) {
        return path.equals("Manifest.plist") || path.endsWith("/Manifest.plist");
    }

    public static boolean isKindB(String path) {
        return path.equals("Manifest.db") || path.endsWith("/Manifest.db");
    }

    /** Both manifest files have arrived. */
    public boolean isReady() {
        return lastKindAFile != null && lastKindBFile != null;
    }

    /**
     * Writes the plain content of a backup file to output. The file is looked up by its stored
     * name; domain only names it in errors. A wrong password or a file missing from the manifest
     * throws DecryptionException.
     */
    public void decrypt(String domain, File encrypted, File output) throws IOException, DecryptionException {
        byte[] key;
        long size;
        try {
            PlistArray objects;
            PlistDictionary file;
            // manifest and classKeys are shared, so opening and querying happen under the lock,
            // and concurrent callers never decrypt the manifest twice.
            synchronized (this) {
                openManifest();
                byte[] blob = null;
                // The Files table holds each file under its fileID, the name the encrypted file
                // carries on disk.
                try (Cursor cursor = manifest.rawQuery("SELECT file FROM Files WHERE fileID = ?",
                        new String[] {encrypted.getName()})) {
                    if (cursor.moveToFirst()) {
                        blob = cursor.getBlob(0);
                    }
                }
                if (blob == null) {
                    throw new DecryptionException("Not in the backup manifest: " + domain + " " + encrypted.getName(), null);
                }
                // The blob is a keyed archive: $top.root refers to the file record, and references
                // point into $objects.
                PlistDictionary archive = (PlistDictionary) PlistParser.parse(blob);
                objects = (PlistArray) archive.get("$objects");
                file = (PlistDictionary) object(objects, ((PlistDictionary) archive.get("$top")).get("root"));
            }
            // EncryptionKey may be inline data or refer to a dictionary whose NS.data holds the
            // wrapped key.
            PlistMessage keyObject = object(objects, file.get("EncryptionKey"));
            byte[] wrapped = ((PlistData) (keyObject instanceof PlistDictionary
                    ? ((PlistDictionary) keyObject).get("NS.data") : keyObject)).bytes();
            key = unwrapWithClassKey(wrapped);
            // Without a Size the output is never cut, and the cipher's whole output is written.
            size = file.containsKey("Size") ? ((PlistInteger) file.get("Size")).longValue : Long.MAX_VALUE;
        } catch (PlistException | GeneralSecurityException | ClassCastException | NullPointerException
                | ParseException | SAXException | ParserConfigurationException e) {
            throw new DecryptionException("Could not read the key of " + domain + " " + encrypted.getName(), e);
        }
        // The output file is created or truncated before decryption starts, and bytes already
        // written stay if decryption later fails.
        try (InputStream in = new FileInputStream(encrypted); OutputStream out = new FileOutputStream(output)) {
            // With NoPadding, a ciphertext whose length is not a multiple of 16 makes doFinal
            // throw, which is reported as a DecryptionException.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ZERO_IV));
            byte[] buffer = new byte[65536];
            int count;
            // read returns -1 at the end of the file, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                // size is carried as the remaining budget: with Size 20 and 32 ciphertext bytes,
                // the first 20 plain bytes are written, then the budget is 0 and the rest is
                // dropped.
                size = writeAtMost(out, cipher.update(buffer, 0, count), size);
            }
            writeAtMost(out, cipher.doFinal(), size);
        } catch (GeneralSecurityException e) {
            throw new DecryptionException("Could not decrypt " + encrypted.getName(), e);
        }
    }

    /** Padding past the file's recorded size is dropped. */
    private static long writeAtMost(OutputStream out, byte[] bytes, long remaining) throws IOException {
        if (bytes != null) {
            // The cast cannot overflow, because the minimum never exceeds bytes.length.
            int count = (int) Math.min(bytes.length, remaining);
            out.write(bytes, 0, count);
            remaining -= count;
        }
        return remaining;
    }

    /** A keyed-archive reference resolved in the archive's objects. */
    private static PlistMessage object(PlistArray objects, PlistMessage reference) {
        // A UID is an index into objects; any other value is already the object itself.
        return reference instanceof PlistUid ? objects.get(((PlistUid) reference).intValue()) : reference;
    }

    /** Unlocks the keybag and opens a decrypted copy of Manifest.db, once. */
    private void openManifest() throws IOException, DecryptionException, GeneralSecurityException, PlistException,
            ParseException, SAXException, ParserConfigurationException {
        if (manifest != null) {
            return;
        }
        // Both manifest files must have been recorded first; the plist gives the keys and the db
        // the file records.
        if (!isReady()) {
            throw new DecryptionException("The backup manifest has not been received", null);
        }
        PlistDictionary plist = (PlistDictionary) PlistParser.parse(lastKindAFile);
        // The class keys must be unlocked first, because both the manifest key and every file key
        // are wrapped with them.
        classKeys = unlockKeyBag(((PlistData) plist.get("BackupKeyBag")).bytes());
        byte[] manifestKey = ((PlistData) plist.get("ManifestKey")).bytes();
        byte[] key = unwrapWithClassKey(manifestKey);
        // The decrypted copy sits beside Manifest.db and is rewritten every time the manifest is
        // opened.
        File plain = new File(lastKindBFile.getPath() + ".plain");
        try (InputStream in = new FileInputStream(lastKindBFile); OutputStream out = new FileOutputStream(plain)) {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ZERO_IV));
            byte[] buffer = new byte[65536];
            int count;
            while ((count = in.read(buffer)) > 0) {
                writeAtMost(out, cipher.update(buffer, 0, count), Long.MAX_VALUE);
            }
            writeAtMost(out, cipher.doFinal(), Long.MAX_VALUE);
        }
        manifest = SQLiteDatabase.openDatabase(plain.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        LOG.info("Opened the encrypted backup manifest");
    }

    /** A wrapped key is its 4-byte little-endian protection class, then the key wrapped by it. */
    private byte[] unwrapWithClassKey(byte[] wrapped) throws GeneralSecurityException, DecryptionException {
        // The first four bytes give the class number: bytes 03 00 00 00 read as class 3, and the
        // rest is the wrapped key.
        int protectionClass = ByteBuffer.wrap(wrapped, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte[] classKey = classKeys.get(protectionClass);
        // A class with no unlocked key and a failed unwrap both end in the same exception.
        byte[] key = classKey == null ? null : aesUnwrap(classKey, Arrays.copyOfRange(wrapped, 4, wrapped.length));
        if (key == null) {
            throw new DecryptionException("No key for protection class " + protectionClass, null);
        }
        return key;
    }

    /**
     * Reads the keybag's tag-length-value blocks and unwraps each password-wrapped class key. The
     * password key is PBKDF2-SHA256 over DPSL and DPIC when present, then PBKDF2-SHA1 over SALT
     * and ITER.
     */
    private Map<Integer, byte[]> unlockKeyBag(byte[] keyBag) throws GeneralSecurityException, DecryptionException {
        Map<String, byte[]> attributes = new HashMap<>();
        Map<Integer, byte[]> wrappedKeys = new HashMap<>();
        Map<Integer, Integer> wraps = new HashMap<>();
        Integer currentClass = null;
        boolean inClasses = false;
        ByteBuffer buffer = ByteBuffer.wrap(keyBag);
        // Each block is a 4-byte ASCII tag, a 4-byte big-endian length (ByteBuffer's default
        // order) and then the value; the loop stops when fewer than 8 bytes remain.
        while (buffer.remaining() >= 8) {
            byte[] tagBytes = new byte[4];
            buffer.get(tagBytes);
            String tag = new String(tagBytes, StandardCharsets.US_ASCII);
            byte[] value = new byte[buffer.getInt()];
            buffer.get(value);
            // The first UUID is stored as an attribute; the second one starts the class section,
            // and every later UUID resets the current class.
            if (tag.equals("UUID") && attributes.containsKey("UUID")) {
                inClasses = true;
                currentClass = null;
            } else if (inClasses && tag.equals("CLAS")) {
                // CLAS sets the class that the following WRAP and WPKY blocks belong to; before a
                // CLAS they are ignored.
                currentClass = ByteBuffer.wrap(value).getInt();
            } else if (inClasses && tag.equals("WRAP") && currentClass != null) {
                wraps.put(currentClass, ByteBuffer.wrap(value).getInt());
            } else if (inClasses && tag.equals("WPKY") && currentClass != null) {
                wrappedKeys.put(currentClass, value);
            } else if (!inClasses) {
                attributes.put(tag, value);
            }
        }
        byte[] passwordKey = new String(password).getBytes(StandardCharsets.UTF_8);
        // With DPSL, a 32-byte SHA-256 key derived from the password chars replaces the UTF-8
        // bytes as input to the SHA-1 step.
        if (attributes.containsKey("DPSL")) {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            passwordKey = factory.generateSecret(new PBEKeySpec(password, attributes.get("DPSL"),
                    ByteBuffer.wrap(attributes.get("DPIC")).getInt(), 256)).getEncoded();
        }
        passwordKey = pbkdf2Sha1(passwordKey, attributes.get("SALT"), ByteBuffer.wrap(attributes.get("ITER")).getInt());
        Map<Integer, byte[]> keys = new HashMap<>();
        for (Map.Entry<Integer, byte[]> entry : wrappedKeys.entrySet()) {
            Integer wrap = wraps.get(entry.getKey());
            // Only keys whose WRAP value has the bit with value 2 set are unwrapped with the
            // password key; the others get no entry.
            if (wrap != null && (wrap & 2) != 0) {
                byte[] key = aesUnwrap(passwordKey, entry.getValue());
                // The integrity check fails with a wrong password key, so that failure is reported
                // as a wrong password.
                if (key == null) {
                    throw new DecryptionException("Wrong backup password", null);
                }
                keys.put(entry.getKey(), key);
            }
        }
        return keys;
    }

    /** PBKDF2 with HMAC-SHA1 and a binary password, 32 bytes long. */
    private static byte[] pbkdf2Sha1(byte[] password, byte[] salt, int iterations) throws GeneralSecurityException {
        // The password bytes become the HMAC key directly, so the binary output of the SHA-256
        // step can be used, which PBEKeySpec's char password cannot take.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(password, "HmacSHA1"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each SHA-1 block gives 20 bytes, so two blocks (40 bytes) are made and cut to 32.
        for (int block = 1; out.size() < 32; block++) {
            mac.update(salt);
            // The 1-based block number is appended to the salt as four big-endian bytes.
            byte[] u = mac.doFinal(new byte[] {(byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block});
            byte[] t = u.clone();
            for (int i = 1; i < iterations; i++) {
                u = mac.doFinal(u);
                for (int j = 0; j < t.length; j++) {
                    t[j] ^= u[j];
                }
            }
            out.write(t, 0, t.length);
        }
        return Arrays.copyOf(out.toByteArray(), 32);
    }

    /** RFC 3394 AES key unwrap; null when the integrity check fails, as with a wrong key. */
    private static byte[] aesUnwrap(byte[] kek, byte[] wrapped) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(kek, "AES"));
        // n counts the 8-byte key blocks: 40 wrapped bytes give n = 4 and a 32-byte key.
        int n = wrapped.length / 8 - 1;
        byte[] a = Arrays.copyOf(wrapped, 8);
        byte[] r = Arrays.copyOfRange(wrapped, 8, wrapped.length);
        byte[] block = new byte[16];
        // The unwrap runs six rounds, and the blocks within each round, in reverse order.
        for (int j = 5; j >= 0; j--) {
            for (int i = n; i >= 1; i--) {
                // The counter t = n*j + i is XORed big-endian into the low-order bytes of A before
                // each AES step.
                long t = (long) n * j + i;
                for (int k = 0; k < 8; k++) {
                    a[7 - k] ^= (byte) (t >>> (8 * k));
                }
                System.arraycopy(a, 0, block, 0, 8);
                System.arraycopy(r, (i - 1) * 8, block, 8, 8);
                block = aes.doFinal(block);
                System.arraycopy(block, 0, a, 0, 8);
                System.arraycopy(block, 8, r, (i - 1) * 8, 8);
            }
        }
        // Every byte of the recovered A must equal 0xA6, the RFC 3394 default initial value;
        // anything else means the key or the data is wrong.
        for (byte b : a) {
            if (b != (byte) 0xA6) {
                return null;
            }
        }
        return r;
    }
}
