package unnamed;

/**
 * Loads the app icons that app rows show from their URLs. This device fetches no images from
 * servers, so the rows keep their placeholder icons.
 */
public final class ImageLoader {
}
