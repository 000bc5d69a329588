package unnamed;

/** Another name of {@link MessageOrBuilder}; every message implements it. */
public interface MessageView extends eeu {
}
