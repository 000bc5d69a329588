package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.viewmodel.KeyRecoveryViewModel;

/** Makes, on first use, the block store client of the key recovery, which holds local keys. */
public final class ClientInitializer implements ValueSupplier<BlockstoreContext> {
    private final KeyRecoveryViewModel viewModel;

    public ClientInitializer(KeyRecoveryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BlockstoreContext get() {
        // Each call makes a new client; nothing here keeps the one made before.
        return BlockstoreClients.create(viewModel.application);
    }
}
