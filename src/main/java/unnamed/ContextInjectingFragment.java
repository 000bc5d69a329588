/*
 * Abstract fragment base that hands out a ComponentContextWrapper around the host context, lazily
 * builds a ComponentManager for its component, and on attach injects a FrpStorage into the
 * InjectedFragment subclass. Each onAttach runs injectContext before injectMembers, so the wrapper
 * and the null-context flag exist before members are set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import java.util.Set;

abstract class ContextInjectingFragment extends BaseAppFetcherSidecar implements DelegatingComponentHolder {
    private boolean allowNullContext;
    private ContextWrapper appContext;
    private volatile ComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean componentInjected = false;

    /**
     * Runs its body once per fragment, because the null check skips all work after the wrapper is
     * made. At most one value of the flag may be bound; that value sets whether getContext may
     * proceed without a host context.
     */
    private final void injectContext() {
        if (this.appContext == null) {
            Context parentContext = super.getContext();
            this.appContext = new ComponentContextWrapper(parentContext, this);
            Set<Boolean> flags = ComponentEntryPoints.get(super.getContext(), FragmentContextFlagEntryPoint.class).getFlags();
            EmptySets flagSet = (EmptySets) flags;
            FutureUtils.checkArgument(flagSet.size <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
            // Without a bound flag a missing host context is tolerated.
            this.allowNullContext = !flags.isEmpty() ? ((Boolean) flagSet.elementIterator().next()).booleanValue() : true;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = this.appContext;
        boolean sameContext = true;
        if (context != null) {
            // Unwraps the earlier wrapper until an Activity or a non-wrapper is reached. On first
            // attach there is no wrapper, so the check passes, and a different Activity on a later
            // attach fails it.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context != activity) {
                sameContext = false;
            }
        }
        FutureUtils.checkArgument(sameContext, "onAttach called multiple times with different Context! Sting Fragments should not be retained.");
        injectContext();
        injectMembers();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        injectMembers();
    }

    protected final void injectMembers() {
        // The flag makes injection one-time across both onAttach overloads; the cast requires
        // every subclass to be an InjectedFragment.
        if (!this.componentInjected) {
            this.componentInjected = true;
            GraphHolder graphHolder = (GraphHolder) getComponent();
            InjectedFragment fragment = (InjectedFragment) this;
            fragment.frpStorage = new FrpStorage((Context) graphHolder.graph.contextModule.context);
        }
    }

    @Override
    public final Object getComponent() {
        // Double-checked locking: the volatile field lets other threads see a fully built manager
        // without taking the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override
    public final Context getContext() {
        // When the host context is gone and null contexts are not allowed, null is returned
        // instead of the wrapper.
        if (super.getContext() != null || this.allowNullContext) {
            injectContext();
            return this.appContext;
        }
        return null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater() {
        LayoutInflater layoutInflater = getBaseLayoutInflater();
        return LayoutInflater.from(new ComponentContextWrapper(layoutInflater, this));
    }

    public ContextInjectingFragment() {
    }
}
