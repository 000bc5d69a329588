package unnamed;

/** Makes the view models that a component injects. */
public interface ViewModelComponentProvider {
    <T> T create(Class<T> modelClass);
}
