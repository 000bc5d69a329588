package unnamed;

/** Makes view models of a given class. */
public interface ViewModelFactory {
    <T> T create(Class<T> modelClass);
}
