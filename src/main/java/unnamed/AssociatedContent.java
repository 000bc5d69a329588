package unnamed;

/** JSON model of what a note's metadata entry is attached to; its keys are kept as read. */
public final class AssociatedContent extends BaseModel {
}
