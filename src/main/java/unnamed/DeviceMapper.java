package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the bad guesses made at unlocking each backup device, keyed by the device's creation time,
 * for as long as the app runs, and applies them to the devices fetched later, so a fetched vault
 * never shows fewer bad guesses than were made here.
 */
public final class DeviceMapper {
    public static final DeviceMapper INSTANCE = new DeviceMapper();

    private final Map<Long, Integer> badGuesses = new ConcurrentHashMap<>();

    private DeviceMapper() {}

    public void recordBadGuess(long deviceCreatedAt, int badGuessCount) {
        // max keeps the highest count reported, so a later smaller one never lowers it: 3 then 2
        // stays 3.
        badGuesses.merge(deviceCreatedAt, badGuessCount, Math::max);
    }

    /** The device with the recorded bad guesses applied; the device itself when nothing changes. */
    public DeviceInfo3 map(DeviceInfo3 device) {
        Integer recorded = badGuesses.get(device.createdAt);
        if (recorded == null) {
            return device;
        }
        // A device with no vault is treated as having the default vault, so recorded guesses still
        // attach.
        VaultMetadata vault = device.vault == null ? VaultMetadata.DEFAULT_INSTANCE : device.vault;
        // Bit 0x10 marks the vault's bad guess count as present.
        if ((vault.flags & 0x10) != 0 && vault.badGuesses >= recorded) {
            return device;
        }
        // Messages are sealed, so the vault is copied, changed and sealed before it goes into a
        // copy of the device.
        VaultMetadata updatedVault = (VaultMetadata) vault.copyAsMutable();
        updatedVault.badGuesses = recorded;
        updatedVault.flags |= 0x10;
        // Sealed before it is stored in the device copy.
        updatedVault.markImmutable();
        DeviceInfo3 updated = (DeviceInfo3) device.copyAsMutable();
        updated.vault = updatedVault;
        updated.markImmutable();
        return updated;
    }
}
