package unnamed;

import java.io.IOException;

/** Tests a restore set to see if it can be restored. */
public final class EncryptedRestoreSetValidator {
  private static final TagLogger logger =
      new TagLogger("EncryptedRestoreSetValidator");

  /** Tests whether the {@link DeviceInfo3} is an encrypted restore payload type. */
  public static boolean isEncryptedType(DeviceInfo3 restoreSet) {
    int lockType = ProtoEnums.lockTypeNumber(restoreSet.lockType);
    // An unset lock type number of 0 is treated as 1, so it is not encrypted.
    if (lockType == 0) {
      lockType = 1;
    }
    return lockType == 3 || lockType == 4;
  }

  /** Checks if the restore set contains a valid vault that is eligible for restore. */
  public static boolean isValid(DeviceInfo3 restoreSet) {
    // Other types do not use vaults.
    if (!isEncryptedType(restoreSet)) {
      return false;
    }

    // Missing submessages are replaced by default instances, so the empty checks below never see
    // null.
    VaultMetadata vault =
        restoreSet.vault == null
            ? VaultMetadata.DEFAULT_INSTANCE
            : restoreSet.vault;

    VaultHandle handle =
        vault.handle == null
            ? VaultHandle.DEFAULT_INSTANCE
            : vault.handle;
    if (handle.handle.isEmpty()) {
      logger.error("Invalid vault: missing vault handle!");
      return false;
    }

    if (vault.challenge.isEmpty()) {
      logger.error("Invalid vault: missing challenge!");
      return false;
    }

    if (vault.metadata.isEmpty()) {
      logger.error("Invalid vault: missing metadata!");
      return false;
    }

    // Parse the vault metadata.
    VaultHashParams params;
    try {
      ExtensionRegistry registry = ExtensionRegistry.getEmptyRegistry();
      CodedInput input = vault.metadata.newCodedInput();
      ProtoMessage message = (ProtoMessage) VaultHashParams.DEFAULT_INSTANCE.dynamicMethod(4);
      try {
        Schema schema = SchemaRegistry.INSTANCE.schemaFor(message);
        schema.mergeFrom(message, CodedInputReader.forCodedInput(input), registry);
        schema.makeImmutable(message);
      } catch (InvalidProtocolException e) {
        // Every parse failure is turned into an InvalidProtocolException, so the outer catch
        // reports all of them as invalid metadata.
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
      // Rejects input that ends with a stray tag instead of at the true end of the data.
      input.checkLastTagWas(0);
      ProtoMessage.checkInitialized(message);
      params = (VaultHashParams) message;
    } catch (InvalidProtocolException e) {
      logger.error("Invalid vault: invalid metadata!");
      return false;
    }

    // Test hash type.
    int hashType = ProtoEnums.hashTypeNumber(params.hashType);
    // Unset is treated as 1, which is rejected; only hash types 2 and 4 are accepted.
    if (hashType == 0) {
      hashType = 1;
    }
    if (hashType != 2 && hashType != 4) {
      logger.error(
          "Invalid vault: unknown hash type %d", hashType - 1);
      return false;
    }

    // Ensure salt is present.
    if (params.salt.isEmpty()) {
      logger.error("Invalid vault: missing hash salt!");
      return false;
    }

    // Algorithm 4 requires both cost parameters to be 3.
    int algorithm = ProtoEnums.algorithmNumber(params.algorithm);
    // This applies only to algorithm 4; other algorithms skip the cost checks.
    if (algorithm == 4
            && (params.memoryCost != 3
                || params.parallelism != 3)) {
      return false;
    }

    // Ensure we can perform a restore based on max bad guesses
    if ((vault.flags & 0x10) != 0) {
      int badGuesses = vault.badGuesses;
      int maxBadGuesses = FeatureFlags.cryptoMaxBadGuesses.get();
      // Reaching the limit exactly already fails, so with a maximum of 10 a count of 10 is
      // rejected.
      if (badGuesses >= maxBadGuesses) {
        logger.warning(
            "Device has exceeded max bad guesses (%d >= %d)!",
            badGuesses, maxBadGuesses);
        return false;
      }
    } else {
      logger.warning("No bad guesses counter attached.");
    }

    // Checks passed, this is a valid restore set!
    return true;
  }
}
