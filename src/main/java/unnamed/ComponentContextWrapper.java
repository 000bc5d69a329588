/*
 * Routes layout inflation through this wrapper. Every system service except the layout inflater
 * comes straight from the base context. The inflater is a clone of a base inflater, bound to this
 * wrapper. The base is either the one passed in or the base context's own.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/** The context of an injected fragment: its layout inflater is its own, made over this context. */
public final class ComponentContextWrapper extends ContextWrapper {
    private final Object fragment;
    private LayoutInflater inflater;
    private LayoutInflater baseInflater;

    public ComponentContextWrapper(Context base, Object fragment) {
        super(base);
        this.fragment = fragment;
    }

    public ComponentContextWrapper(LayoutInflater baseInflater, Object fragment) {
        super(baseInflater.getContext());
        this.fragment = fragment;
        this.baseInflater = baseInflater;
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        // The clone is made on the first request and kept, so later requests get the same
        // inflater.
        if (inflater == null) {
            if (baseInflater == null) {
                baseInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            }
            // cloneInContext(this) makes inflated views see this wrapper as their context rather
            // than the base context.
            inflater = baseInflater.cloneInContext(this);
        }
        return inflater;
    }
}
