package unnamed;

/** A screen that hears which row of its item list was picked; the rows' listener of {@link ItemAdapter}. */
public interface DeviceListListener extends ItemAdapter.Listener {
}
