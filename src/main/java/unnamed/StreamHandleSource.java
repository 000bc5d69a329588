/*
 * Supplies optional input and output handles; the openers skip any that are null.
 */
package unnamed;

public interface StreamHandleSource {
    FinishableInput inputHandle();

    FinishableOutput outputHandle();
}
