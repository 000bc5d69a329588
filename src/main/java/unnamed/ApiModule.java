package unnamed;

/** A further module that a services API call is made with. */
public interface ApiModule {
}
