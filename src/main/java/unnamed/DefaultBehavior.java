/*
 * Runtime-retained annotation naming a ViewBehavior subclass, so reflection can read that class
 * while the program runs.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention ( RetentionPolicy.RUNTIME )
@Deprecated
public @interface DefaultBehavior {
	Class<? extends ViewBehavior> behaviorClass();

}
