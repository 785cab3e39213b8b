/*
 * Implements lazy loading for fragments such as pager pages: onLazyLoad runs once per view
 * lifetime, the first time the fragment both has a stored root view and is visible. Either
 * onActivityCreated or setUserVisibleHint can trigger it, whichever sees both conditions first.
 * firstLoad then stays false until onDestroyView resets the view state. Visibility changes are
 * also forwarded to child BaseFragments: visible children are hidden and marked paused by the
 * parent, and only those children are shown again when the parent becomes visible.
 */
package expo.modules.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import expo.modules.usercenter.R;
import expo.modules.usercenter.utils.HasComponent;
import expo.modules.usercenter.utils.NullUtils;
import expo.modules.usercenter.utils.ActivityUtils;

import java.util.List;

public class BaseFragment extends Fragment {

    /**
     * True until onLazyLoad has run for the current view, and set back to true in onDestroyView so
     * a recreated view loads again.
     */
    protected boolean firstLoad = true;
    /**
     * Starts true, so a fragment that never gets a visibility hint, such as one added directly,
     * still loads in onActivityCreated.
     */
    private boolean userVisible = true;
    /**
     * The bundle from onViewCreated, handed to onLazyLoad even when loading happens later from
     * setUserVisibleHint.
     */
    private Bundle savedState;
    private View rootView;
    /**
     * Set by the parent when it hid this fragment, so that on reshow the parent restores only the
     * children it hid itself.
     */
    private boolean pausedByParent;

    private void clearViewState() {
        firstLoad = true;
        rootView = null;
        savedState = null;
    }

    protected void lazyLoadIfNeeded(LayoutInflater inflater, View rootView, Bundle savedInstanceState, boolean isFirstLoad) {
        // The flag is cleared only after onLazyLoad returns, so if onLazyLoad throws, firstLoad
        // stays true and a later trigger tries again.
        if (isFirstLoad) {
            onLazyLoad(inflater, rootView, savedInstanceState);
            firstLoad = false;
        }
    }

    /**
     * Returns null when NullUtils.hasNullArg reports the argument. Otherwise it needs an attached
     * activity that implements HasComponent, and Class.cast throws ClassCastException if the
     * component is not of componentType.
     */
    protected <C> C getComponent2(Class<C> componentType) {
        if (NullUtils.hasNullArg(componentType)) {
            return null;
        }
        HasComponent hasComponent = (HasComponent) getActivity();
        C component = componentType.cast(hasComponent.getComponent());
        return component;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    protected View inflateView(LayoutInflater inflater, int layoutId, ViewGroup root) {
        // Inflating with attachToRoot false still takes layout params from root; the view is then
        // added to root here when NullUtils.allNotNull passes. The inflated view is returned, not
        // root.
        View view = inflater.inflate(layoutId, root, false);
        if (NullUtils.allNotNull(root)) {
            root.addView(view);
        }
        return view;
    }

    public boolean isPausedByParent() {
        return pausedByParent;
    }

    protected boolean isActivityValid() {
        return !ActivityUtils.isFragmentActivityDestroyed(getActivity());
    }

    /**
     * Called at the end of onActivityCreated, after any lazy load; subclasses use it because
     * onActivityCreated is final.
     */
    public void onActivityReady(@Nullable Bundle savedInstanceState) {
    }

    protected void onLazyLoad(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
    }

    protected void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setPausedByParent(boolean pausedByParent) {
        this.pausedByParent = pausedByParent;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is non-null here only if onViewCreated received a view, which requires
        // onCreateView to return one.
        if (userVisible && rootView != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            lazyLoadIfNeeded(inflater, rootView, savedState, firstLoad);
        }
        onActivityReady(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Default layout; subclasses override this to supply their own.
        return inflater.inflate(R.layout.fragment_viewpager_inner, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, a fragment coming back from the back stack would keep firstLoad
        // false and never call onLazyLoad for its new view.
        clearViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        savedState = savedInstanceState;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Before onViewCreated, rootView is null and the load waits for onActivityCreated, which
        // reads userVisible. isAdded skips hints that arrive while the fragment is not attached.
        if (isVisibleToUser && rootView != null && isAdded()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            lazyLoadIfNeeded(inflater, rootView, savedState, firstLoad);
        }
        if (getActivity() != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            List<Fragment> fragments = childFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                // Example: a visible child of a parent that becomes hidden is marked paused and
                // hidden. When the parent is shown again, that child is unpaused and shown, while
                // a child that was already hidden stays hidden because its pausedByParent is
                // false.
                if (isVisibleToUser) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BaseFragment) {
                            BaseFragment cast = BaseFragment.class.cast(fragment);
                            if (cast.isAdded() && cast.isPausedByParent()) {
                                // The paused mark is cleared before the recursive call, which in
                                // turn forwards the hint to the child's own children.
                                cast.setPausedByParent(false);
                                cast.setUserVisibleHint(true);
                            }
                        }
                    }
                } else {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BaseFragment) {
                            BaseFragment cast = BaseFragment.class.cast(fragment);
                            if (cast.isAdded() && cast.isUserVisible()) {
                                cast.setPausedByParent(true);
                                cast.setUserVisibleHint(false);
                            }
                        }
                    }
                }
            }

        }
    }
}
