package unnamed;

/** Entry point of an activity component that gives the client config of the application. */
public interface ApplicationEntryPoint {
    ClientConfig provideClientConfig();
}
