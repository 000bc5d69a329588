/*
 * A boolean test over a list of Metrics and a list of Boolean.
 */
package unnamed;

import java.util.ArrayList;

interface SelectionFilter
{
    boolean filter(final ArrayList<Metrics> p0, final ArrayList<Boolean> p1);
}
