package unnamed;

import java.util.Map;

/** The app's metric services by name, with the optional service that replaces them. */
public final class MetricServiceRegistry {
    /**
     * When present, this service takes the place of the services in the map.
     */
    public final OptionalValue override;
    public final Map services;

    public MetricServiceRegistry(OptionalValue override, Map services) {
        this.override = override;
        this.services = services;
    }
}
