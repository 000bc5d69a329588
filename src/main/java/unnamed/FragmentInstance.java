/*
 * Runs app fragments on the platform's fragment machinery by pairing each instance with a Shell, a
 * platform fragment that forwards its lifecycle, result and permission callbacks. An instance gets
 * its Shell lazily when a transaction first needs one. The Shell's arguments hold the instance's
 * class name, key and own arguments, so after the activity is re-created the Shell can build a
 * fresh instance and reconnect it. The manager reference is set as the Shell attaches and cleared
 * as it detaches. Most accessors read through the Shell and answer null or false, or throw, while
 * there is none.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

/**
 * A fragment of the app. The platform's fragment machinery runs it: each instance is carried by a
 * {@link Shell} (a platform fragment) that the platform adds, saves, restores and pops, and that
 * hands every lifecycle call on to the instance.
 */
public class FragmentInstance implements LifecycleHost {

    /** Unique key of this fragment; permission results find their fragment by it. */
    String who = UUID.randomUUID().toString();
    /** The manager this fragment is in, set while it is attached. */
    public FragmentHost host;
    String tag;
    /**
     * FragmentHost.execute passes the tag and container view id to add and replace, and getTag and
     * getId return them. A re-created instance reads both back from its platform fragment.
     */
    int containerId;
    Bundle arguments;
    /** The same arguments as {@link #arguments}. */
    Bundle l;
    /**
     * Null until shell() or a re-creating Shell attaches one. While it is null, the context,
     * activity, view and state queries answer null or false.
     */
    Shell shell;
    /**
     * Wraps the Shell's child manager and is kept once made.
     */
    private FragmentHost childHost;
    /**
     * Not final because Shell.onAttach replaces it when the instance is attached again after
     * ON_DESTROY.
     */
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public FragmentInstance() {
    }

    /**
     * Builds the carrying Shell once. Its arguments get this class name, the key and, when set,
     * this fragment's arguments, which is all ensureTarget needs to rebuild the instance later.
     * Later calls return the same Shell.
     */
    final Shell shell() {
        if (shell == null) {
            Shell created = new Shell();
            Bundle state = new Bundle();
            state.putString(Shell.KEY_CLASS, getClass().getName());
            state.putString(Shell.KEY_WHO, who);
            if (arguments != null) {
                state.putBundle(Shell.KEY_ARGS, arguments);
            }
            created.setArguments(state);
            // Links the two both ways, so FragmentInstance.of can reach this instance from the
            // platform fragment.
            attachShell(created);
        }
        return shell;
    }

    final void attachShell(Shell shell) {
        this.shell = shell;
        shell.target = this;
    }

    /** The lifecycle of this fragment, reported by its shell. */
    @Override
    public final LifecycleRegistry getLifecycle() {
        // Shell.onAttach may swap in a new registry, so a reference kept from before a destroy
        // points at the old one.
        return lifecycle;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
        this.l = arguments;
        // Arguments set after the Shell exists are also written into its arguments, so they
        // survive re-creation; arguments set before are copied in by shell(). Passing null stores
        // null there, and a re-created instance then gets null arguments.
        if (shell != null && shell.getArguments() != null) {
            shell.getArguments().putBundle(Shell.KEY_ARGS, arguments);
        }
    }

    /** The same as setArguments. */
    public final void T(Bundle arguments) {
        setArguments(arguments);
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    public Context getContext() {
        // Null before a Shell exists and whenever the platform fragment has no context, such as
        // before attach or after detach.
        return shell == null ? null : shell.getContext();
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final HostActivity getActivity() {
        return shell == null ? null : (HostActivity) shell.getActivity();
    }

    public final HostActivity requireActivity() {
        HostActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    /** The context; throws when not attached. */
    public final Context s() {
        return requireContext();
    }

    /** The activity; throws when not attached. */
    public final HostActivity w() {
        return requireActivity();
    }

    /** The resources of the context; throws when not attached. */
    public final Resources u() {
        return getResources();
    }

    /** Whether the fragment is added to its activity. */
    public final boolean aa() {
        return isAdded();
    }

    /** A string resource's text. */
    public final CharSequence E(int resId) {
        return getText(resId);
    }

    /** A string resource's plain text. */
    public final String G(int resId) {
        return getString(resId);
    }

    /** What hosts this fragment: its parent fragment, else its activity. */
    public final Object getParentHost() {
        // A parent that is a Shell yields its FragmentInstance. A plain platform parent, or no
        // parent, falls back to the activity, which may itself be null.
        FragmentInstance parent = shell == null ? null : of(shell.getParentFragment());
        return parent != null ? parent : getActivity();
    }

    public final HostActivity requireHostActivity() {
        return requireActivity();
    }

    /** The manager this fragment is in; throws when it is in none. */
    public final FragmentHost getFragmentManager() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return host;
    }

    /** The manager of the fragments nested in this one. */
    public final FragmentHost getChildFragmentManager() {
        // Needs an attached Shell, since the platform's child manager belongs to the attached
        // platform fragment. FragmentHost.Store checks the same before searching children.
        if (shell == null || shell.getActivity() == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        // Made once and kept, so nested lookups and transactions on this fragment share one
        // FragmentHost and one pendingRequests queue.
        if (childHost == null) {
            childHost = new FragmentHost(shell.getChildFragmentManager());
        }
        return childHost;
    }

    public final View getView() {
        return shell == null ? null : shell.getView();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final LayoutInflater getLayoutInflater() {
        // Built fresh from the context, so it does not go through onGetLayoutInflater.
        return LayoutInflater.from(requireContext());
    }

    public final boolean isAdded() {
        // These state checks answer false while no Shell exists rather than throwing.
        return shell != null && shell.isAdded();
    }

    public final boolean isResumed() {
        return shell != null && shell.isResumed();
    }

    public final boolean isRemoving() {
        return shell != null && shell.isRemoving();
    }

    public final boolean isStateSaved() {
        return shell != null && shell.isStateSaved();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // The request goes through the Shell, so the platform routes the result to
        // Shell.onActivityResult and from there to onActivityResult here.
        if (shell == null || !shell.isAdded()) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        shell.startActivityForResult(intent, requestCode);
    }

    /** Asks for permissions; the answer comes back through {@link #onRequestPermissionsResult}. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        // Uses the activity's FragmentHost even for nested fragments, so all fragments of one
        // activity share one queue.
        HostActivity activity = requireActivity();
        FragmentHost activityHost = activity.getFragmentHost();
        if (!activityHost.pendingRequests.isEmpty()) {
            // As the platform does, one request at a time: a second one is answered as cancelled.
            onRequestPermissionsResult(requestCode, new String[0], new int[0]);
            return;
        }
        // The queue entry keeps this fragment's key and its own request code, while the activity
        // is asked with one shared code. For example, a request with code 5 is queued as (key, 5)
        // and sent to the activity as FRAGMENT_PERMISSION_REQUEST.
        activityHost.pendingRequests.addLast(new PendingPermissionRequest(who, requestCode));
        activity.requestPermissions(permissions, HostActivity.FRAGMENT_PERMISSION_REQUEST);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return shell != null && shell.shouldShowRequestPermissionRationale(permission);
    }

    /** Asks for permissions with request code 0. */
    public final void requestPermissions(String[] permissions) {
        requestPermissions(permissions, 0);
    }

    /** Called when attached; with a host activity it calls {@link #onAttach(Activity)} as well. */
    public void onAttach(Context context) {
        // An override of this method that does not call super skips the onAttach(Activity) call.
        // When there is no activity, only this method runs.
        Activity activity = shell == null ? null : shell.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    public void onAttach(Activity activity) {
    }

    /** The inflater the views of this fragment are made with; the host's unless overridden. */
    public LayoutInflater onGetLayoutInflater() {
        return getBaseLayoutInflater();
    }

    /** The host's inflater, before this fragment changes it. */
    public final LayoutInflater getBaseLayoutInflater() {
        // Calls the platform's own onGetLayoutInflater with the saved state the Shell last
        // received, so it is meant for use from onGetLayoutInflater while the platform is asking.
        // It needs a Shell.
        return shell.baseLayoutInflater();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Finds the instance a platform fragment carries, or null for any other fragment. */
    static FragmentInstance of(android.app.Fragment fragment) {
        // Answers null for null and for platform fragments that are not Shells; managerHost and
        // getParentHost rely on this to fall back.
        return fragment instanceof Shell ? ((Shell) fragment).target : null;
    }

    /**
     * The platform fragment that carries a FragmentInstance. The platform re-creates it by its
     * class name after the activity is re-created; it then re-creates its instance from the class
     * name, key and arguments kept in its own arguments.
     */
    public static final class Shell extends android.app.Fragment {
        /**
         * Keys in the Shell's arguments bundle, written by shell() and read back by ensureTarget.
         */
        static final String KEY_CLASS = "fragment_instance_class";
        static final String KEY_WHO = "fragment_instance_who";
        static final String KEY_ARGS = "fragment_instance_args";

        FragmentInstance target;
        private Bundle inflaterState;

        /**
         * The platform re-creates fragments through a public no-argument constructor, so the Shell
         * starts without a target and gets one in onAttach.
         */
        public Shell() {
        }

        @Override
        public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
            // Keeps the state so baseLayoutInflater can pass it to the platform's implementation
            // when the target asks for the base inflater.
            inflaterState = savedInstanceState;
            return target.onGetLayoutInflater();
        }

        LayoutInflater baseLayoutInflater() {
            return super.onGetLayoutInflater(inflaterState);
        }

        /**
         * A Shell built by shell() already has its target. One the platform re-created does not,
         * and gets a new instance here by its class name.
         */
        private void ensureTarget() {
            if (target != null) {
                return;
            }
            Bundle state = getArguments();
            try {
                FragmentInstance instance = (FragmentInstance)
                        Class.forName(state.getString(KEY_CLASS)).getDeclaredConstructor().newInstance();
                // Restoring the saved key lets permission requests queued under the old instance
                // still match the new one. The tag and id come from the platform fragment, which
                // kept them.
                instance.who = state.getString(KEY_WHO);
                instance.arguments = instance.l = state.getBundle(KEY_ARGS);
                instance.tag = getTag();
                instance.containerId = getId();
                instance.attachShell(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to re-create fragment " + state.getString(KEY_CLASS), e);
            }
        }

        private FragmentHost managerHost() {
            android.app.Fragment parent = getParentFragment();
            FragmentInstance parentInstance = of(parent);
            // A nested Shell uses its parent's cached child manager. Under a HostActivity it uses
            // the activity's own FragmentHost, so the permission queue is shared. Otherwise it
            // builds a new wrapper of the platform manager on each call.
            if (parentInstance != null) {
                return parentInstance.getChildFragmentManager();
            }
            Activity activity = getActivity();
            if (activity instanceof HostActivity) {
                return ((HostActivity) activity).getFragmentHost();
            }
            return new FragmentHost(getFragmentManager());
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Must run first, because a re-created Shell has no target until now.
            ensureTarget();
            // An instance attached again after ON_DESTROY gets a fresh registry instead of the
            // finished one.
            if (target.lifecycle.getCurrentState() == LifecycleState.DESTROYED) {
                target.lifecycle = new LifecycleRegistry(target);
            }
            // The manager is set before the target's onAttach runs, so getFragmentManager works
            // inside it.
            target.host = managerHost();
            target.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // On the way up, the target's callback runs before its lifecycle event; on the way
            // down (pause, stop, destroy), the event comes first, giving observers the mirror
            // order.
            target.onCreate(savedInstanceState);
            target.lifecycle.handleEvent(LifecycleEvent.ON_CREATE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return target.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            target.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            target.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            target.onStart();
            target.lifecycle.handleEvent(LifecycleEvent.ON_START);
        }

        @Override
        public void onResume() {
            super.onResume();
            target.onResume();
            target.lifecycle.handleEvent(LifecycleEvent.ON_RESUME);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            target.onSaveInstanceState(outState);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            target.onConfigurationChanged(newConfig);
        }

        @Override
        public void onPause() {
            // Observers hear ON_PAUSE before the fragment's own onPause runs, the reverse of
            // onResume's order.
            target.lifecycle.handleEvent(LifecycleEvent.ON_PAUSE);
            target.onPause();
            super.onPause();
        }

        @Override
        public void onStop() {
            target.lifecycle.handleEvent(LifecycleEvent.ON_STOP);
            target.onStop();
            super.onStop();
        }

        @Override
        public void onDestroyView() {
            target.onDestroyView();
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            target.lifecycle.handleEvent(LifecycleEvent.ON_DESTROY);
            target.onDestroy();
            super.onDestroy();
        }

        @Override
        public void onDetach() {
            target.onDetach();
            // Cleared only after the target's onDetach, so getFragmentManager still works there
            // and throws afterwards.
            target.host = null;
            super.onDetach();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            target.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            target.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
