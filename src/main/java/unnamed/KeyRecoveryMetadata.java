package unnamed;

import java.io.IOException;
import java.io.Serializable;

/**
 * Data class model of metadata that contains info about a restore set, relevant to
 * Key Recovery.
 */
public final class KeyRecoveryMetadata implements Serializable {
    /**
     * Name of the restore set.
     */
    public final String name;
    /**
     * Creation time of the restore set.
     */
    public final long createdAt;
    /**
     * Label of the restore set, or null when it has none.
     */
    public final String label;
    /**
     * number of tries user gets to enter lockscreen pw.
     */
    public final int maxGuesses;

    /**
     * Type of lock screen
     */
    public final LockScreenType lockType;
    /**
     * Hash type number of the vault.
     */
    public int version = 1;
    /**
     * number of bad guesses the user has made.
     */
    public int badGuesses;
    /** Hash algorithm of the vault's credential, from its challenge. */
    public int hashAlgorithm;
    /** Number of recovery attempts sent for this device. */
    public int attempts;
    /** The secondary key version the recovered backup uses; null until known. */
    public String secondaryKeyVersion;

    private KeyRecoveryMetadata(String name, long createdAt, String label, int maxGuesses, LockScreenType lockType, int version,
                                int badGuesses) {
        // The name must not be null; label may be null.
        name.getClass();
        this.name = name;
        this.createdAt = createdAt;
        this.label = label;
        this.maxGuesses = maxGuesses;
        this.lockType = lockType;
        this.version = version;
        this.badGuesses = badGuesses;
    }

    /**
     * Converts the restore set into a {@link KeyRecoveryMetadata}
     */
    public static KeyRecoveryMetadata fromProto(DeviceInfo3 restoreSet) {
        // Validation runs first, so the metadata parse below is expected to succeed; a failure
        // there still becomes an IllegalArgumentException.
        Preconditions.checkArgument(
                EncryptedRestoreSetValidator.isValid(restoreSet),
                "Device not eligible for key recovery.");

        try {
            VaultMetadata vault = restoreSet.vault == null
                    ? VaultMetadata.DEFAULT_INSTANCE
                    : restoreSet.vault;
            ExtensionRegistry registry = ExtensionRegistry.getEmptyRegistry();
            CodedInput input = vault.metadata.newCodedInput();
            ProtoMessage message = (ProtoMessage) VaultHashParams.DEFAULT_INSTANCE.dynamicMethod(4);
            try {
                Schema schema = SchemaRegistry.INSTANCE.schemaFor(message);
                schema.mergeFrom(message, CodedInputReader.forCodedInput(input), registry);
                schema.makeImmutable(message);
            } catch (InvalidProtocolException e) {
                throw e.fromInputStream ? new InvalidProtocolException(e) : e;
            } catch (IOException e) {
                if (e.getCause() instanceof InvalidProtocolException) {
                    throw (InvalidProtocolException) e.getCause();
                }
                throw new InvalidProtocolException(e);
            } catch (RuntimeException e) {
                if (e.getCause() instanceof InvalidProtocolException) {
                    throw (InvalidProtocolException) e.getCause();
                }
                throw e;
            }
            input.checkLastTagWas(0);
            ProtoMessage.checkInitialized(message);
            VaultHashParams params = (VaultHashParams) message;

            // The label is used only when flag 0x800 is set; otherwise it is null.
            String label = (restoreSet.flags & 0x800) != 0
                    ? restoreSet.label
                    : null;
            VaultHandle handle = vault.handle == null
                    ? VaultHandle.DEFAULT_INSTANCE
                    : vault.handle;
            // Falls back to 10 guesses when the handle has no maxGuesses set.
            int maxGuesses = (handle.flags & 4) != 0
                    ? handle.maxGuesses
                    : 10;
            int algorithm = ProtoEnums.algorithmNumber(params.algorithm);
            algorithm = algorithm == 0 ? 1 : algorithm;
            // The algorithm number is shifted down by one: 2 gives PIN, 3 PASSWORD and 4 PATTERN.
            // Any other value throws.
            LockScreenType lockType = LockScreenType.fromTypeId(algorithm - 1);
            int hashType = ProtoEnums.hashTypeNumber(params.hashType);
            // An unset hash type of 0 is read as 1, as in the validator.
            int version = hashType == 0 ? 1 : hashType;
            int badGuesses = (vault.flags & 0x10) != 0
                    ? vault.badGuesses
                    : 0;

            KeyRecoveryMetadata metadata = new KeyRecoveryMetadata(
                restoreSet.name,
                restoreSet.createdAt,
                label,
                maxGuesses,
                lockType,
                version,
                badGuesses);
            metadata.secondaryKeyVersion = restoreSet.secondaryKeyVersion.isEmpty() ? null : restoreSet.secondaryKeyVersion;
            return metadata;
        } catch (InvalidProtocolException e) {
            throw new IllegalArgumentException("Invalid vault.vault_metadata", e);
        }
    }

    /**
     * Returns number of remaining guesses (based on max guess count)
     */
    public int getRemainingGuesses() {
        // Clamped at 0, so 12 bad guesses against a maximum of 10 gives 0, not -2.
        return Math.max(0, maxGuesses - badGuesses);
    }
}
