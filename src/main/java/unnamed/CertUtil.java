/*
 * Builds the certificates of a pairing record by writing their DER by hand, and converts keys and
 * certificates to and from PEM text. generateCertificates turns the device's PKCS#1 public key
 * into a key object, makes root and host RSA key pairs, and has sign build each certificate from
 * nested DER; every private encoder ends in tlv, and sequence nests their outputs.
 * parseCertificate and parsePrivateKey read back what encodePem writes.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * PEM text and the certificates of a pairing record. The host makes a root certificate
 * authority, a host certificate and a certificate for the device's own public key, each signed by
 * the root, and RSA keys for the root and the host. The DER is written here.
 */
public class CertUtil {
    private static final TaggedLogger LOG = new TagLogger("Ios", "CertUtil");
    private static final String RSA_ENCRYPTION = "1.2.840.113549.1.1.1";
    private static final String SHA256_WITH_RSA = "1.2.840.113549.1.1.11";
    /**
     * Ten 365-day years, leap days ignored: 10 × 31,536,000,000 = 315,360,000,000 ms; the 10L
     * keeps the product in long arithmetic, where int would overflow.
     */
    private static final long TEN_YEARS_MS = 10L * 365 * 24 * 60 * 60 * 1000;

    CertUtil() {
    }

    /** PEM text: the base64 of der in 64-character lines between BEGIN and END lines of type. */
    public static String encodePem(String type, byte[] der) {
        // NO_WRAP gives one unbroken line, so the loop can cut it at exactly 64 characters; 100
        // characters become lines of 64 and 36.
        String base64 = Base64.encodeToString(der, Base64.NO_WRAP);
        StringBuilder pem = new StringBuilder("-----BEGIN ").append(type).append("-----\n");
        for (int i = 0; i < base64.length(); i += 64) {
            pem.append(base64, i, Math.min(base64.length(), i + 64)).append('\n');
        }
        return pem.append("-----END ").append(type).append("-----\n").toString();
    }

    public static String toPem(String type, byte[] der) {
        return encodePem(type, der);
    }

    /** The DER between the armor lines of PEM text. */
    static byte[] decodePem(String pem) {
        StringBuilder body = new StringBuilder();
        for (String line : pem.split("\n")) {
            // Armor lines start with five dashes; trim also drops the carriage return that CRLF
            // text leaves on each line.
            if (!line.startsWith("-----")) {
                body.append(line.trim());
            }
        }
        return Base64.decode(body.toString(), Base64.DEFAULT);
    }

    /** An RSA private key in PKCS#8, or in PKCS#1 as "RSA PRIVATE KEY" blocks hold it. */
    public static PrivateKey parsePrivateKey(String pem) throws IOException, NoSuchAlgorithmException {
        byte[] der = decodePem(pem);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        try {
            // The key is tried first as PKCS#8, the form encodePem is given for stored keys.
            return factory.generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (InvalidKeySpecException e) {
            try {
                // Otherwise the bytes are taken as PKCS#1 and wrapped into a PKCS#8
                // PrivateKeyInfo: version 0, rsaEncryption with NULL parameters, and the PKCS#1
                // key as an OCTET STRING.
                byte[] pkcs8 = sequence(integer(BigInteger.ZERO), algorithm(RSA_ENCRYPTION), tlv(0x04, der));
                return factory.generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
            } catch (InvalidKeySpecException e2) {
                throw new IOException("Not an RSA private key", e2);
            }
        }
    }

    public static X509Certificate parseCertificate(String pem) throws CertificateException {
        // The X.509 factory reads the PEM text as is, armor lines included.
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    /**
     * Fills the bundle from the device's public key: base64 of a PEM "RSA PUBLIC KEY" (PKCS#1), as
     * lockdown gives DevicePublicKey. False when the key cannot be read or signing fails.
     */
    public static boolean generateCertificates(String devicePublicKey, CertificateBundle bundle) {
        try {
            // Two layers: the string is base64 of PEM text whose body is the PKCS#1 key; bad
            // base64 throws IllegalArgumentException, caught below.
            byte[] pkcs1 = decodePem(new String(Base64.decode(devicePublicKey, Base64.DEFAULT), StandardCharsets.US_ASCII));
            // X509EncodedKeySpec needs a SubjectPublicKeyInfo, so the PKCS#1 key is wrapped with
            // the rsaEncryption algorithm.
            byte[] deviceKeyInfo = sequence(algorithm(RSA_ENCRYPTION), bitString(pkcs1));
            PublicKey deviceKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(deviceKeyInfo));
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair root = generator.generateKeyPair();
            KeyPair host = generator.generateKeyPair();
            Date from = new Date();
            Date until = new Date(from.getTime() + TEN_YEARS_MS);
            // The root's basic constraints hold cA TRUE (BOOLEAN 0xFF), and the root signs itself.
            bundle.rootCertificate = sign("Root", root.getPublic(), root.getPrivate(), from, until,
                    extension("2.5.29.19", sequence(tlv(0x01, new byte[] {-1}))));
            // Host and device get empty basic constraints, so neither is an authority; the root's
            // private key signs both.
            bundle.hostCertificate = sign("Host", host.getPublic(), root.getPrivate(), from, until,
                    extension("2.5.29.19", sequence()), keyUsage());
            // The device certificate also carries a subject key identifier: the SHA-1 of the
            // PKCS#1 key bytes.
            bundle.deviceCertificate = sign("Device", deviceKey, root.getPrivate(), from, until,
                    extension("2.5.29.19", sequence()),
                    extension("2.5.29.14", tlv(0x04, MessageDigest.getInstance("SHA-1").digest(pkcs1))),
                    keyUsage());
            // Keys are stored only after all three certificates were made, but a failure during a
            // later sign leaves the certificates already assigned in the bundle.
            bundle.rootPrivateKey = root.getPrivate();
            bundle.privateKey = host.getPrivate();
            return true;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LOG.warningWithCause("Could not generate pairing certificates", e);
            return false;
        }
    }

    /**
     * A version 3 certificate with serial 0, issued by the root and signed with SHA-256 and RSA;
     * names are a bare common name.
     */
    private static X509Certificate sign(String subjectName, PublicKey subject, PrivateKey issuer, Date from, Date until,
            byte[]... extensions) throws GeneralSecurityException {
        // The to-be-signed part: [0] EXPLICIT version 2, meaning version 3, serial 0, algorithm,
        // issuer, validity, subject, the key's encoded SubjectPublicKeyInfo, then the extensions
        // under [3].
        byte[] tbs = sequence(tlv(0xA0, integer(BigInteger.valueOf(2))), integer(BigInteger.ZERO), algorithm(SHA256_WITH_RSA),
                name("Root"), sequence(time(from), time(until)), name(subjectName), subject.getEncoded(),
                tlv(0xA3, sequence(extensions)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(issuer);
        signature.update(tbs);
        // The certificate is the signed part, the algorithm again and the signature as a BIT
        // STRING; the factory then parses these bytes into an X509Certificate.
        byte[] der = sequence(tbs, algorithm(SHA256_WITH_RSA), bitString(signature.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    private static byte[] name(String commonName) {
        // One relative distinguished name: a SET (0x31) holding the commonName OID and the text as
        // a UTF8String (0x0C).
        return sequence(tlv(0x31, sequence(objectId("2.5.4.3"), tlv(0x0C, commonName.getBytes(StandardCharsets.UTF_8)))));
    }

    /** Critical key usage: digital signature and key encipherment. */
    private static byte[] keyUsage() {
        // BIT STRING with 5 unused bits; 0xA0 sets its first and third bits, digitalSignature and
        // keyEncipherment.
        return extension("2.5.29.15", tlv(0x03, new byte[] {5, (byte) 0xA0}));
    }

    private static byte[] extension(String oid, byte[] value) {
        // Every extension is written as critical (BOOLEAN 0xFF), with its value wrapped in an
        // OCTET STRING.
        return sequence(objectId(oid), tlv(0x01, new byte[] {-1}), tlv(0x04, value));
    }

    private static byte[] algorithm(String oid) {
        // Algorithm identifier whose parameters are NULL: tag 0x05, empty content.
        return sequence(objectId(oid), tlv(0x05, new byte[0]));
    }

    private static byte[] time(Date date) {
        // UTCTime with a two-digit year, always in UTC; Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return tlv(0x17, format.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] objectId(String oid) {
        String[] parts = oid.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one byte: 1.2 gives 1 × 40 + 2 = 42.
        out.write(Integer.parseInt(parts[0]) * 40 + Integer.parseInt(parts[1]));
        for (int i = 2; i < parts.length; i++) {
            long value = Long.parseLong(parts[i]);
            // Base 128, most significant group first, with the high bit set on every byte but the
            // last: 840 gives 0x86 0x48, 113549 gives 0x86 0xF7 0x0D. Shifts up to 28 cover arcs
            // below 2^35.
            for (int shift = 28; shift > 0; shift -= 7) {
                if (value >= (1L << shift)) {
                    out.write((int) ((value >> shift) & 0x7F) | 0x80);
                }
            }
            out.write((int) (value & 0x7F));
        }
        return tlv(0x06, out.toByteArray());
    }

    private static byte[] integer(BigInteger value) {
        // toByteArray gives the minimal two's-complement bytes DER needs, adding a leading zero
        // when the top bit is set; zero becomes one 0x00 byte.
        return tlv(0x02, value.toByteArray());
    }

    private static byte[] bitString(byte[] bytes) {
        // The extra first byte stays 0, the count of unused bits in the last byte.
        byte[] content = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, content, 1, bytes.length);
        return tlv(0x03, content);
    }

    private static byte[] sequence(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        // Parts are concatenated in the given order, then wrapped in one SEQUENCE (0x30).
        return tlv(0x30, out.toByteArray());
    }

    /** One DER element: tag, length (short or long form), content. */
    private static byte[] tlv(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.length;
        // Lengths under 128 take one byte; longer ones take 0x80 plus the count of length bytes,
        // then those bytes big-endian: 300 gives 0x82 0x01 0x2C.
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length > 0xFFFFFF ? 4 : length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                // write keeps only the low 8 bits, so the shift alone picks each byte.
                out.write(length >> (8 * i));
            }
        }
        out.write(content, 0, length);
        return out.toByteArray();
    }
}
