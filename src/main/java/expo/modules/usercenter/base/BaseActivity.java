/*
 * Gives activities a set of fragment and view helpers plus lifecycle bookkeeping on top of
 * BaseFixActivity. Adding and replacing fragments use a plain commit inside a catch-all. The three
 * remove helpers look a fragment up by a non-empty tag and commit allowing state loss. Two flags
 * track the lifecycle: stateSaved, set in onSaveInstanceState and cleared in onResume, makes
 * onBackPressed call finish directly, and destroyed, set in onDestroy, is what isDestroyed
 * reports. finish applies a slide or fade transition unless animationDisabled is set.
 */
package expo.modules.usercenter.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import expo.modules.usercenter.R;
import expo.modules.usercenter.fragment.BaseFragment;

public class BaseActivity extends BaseFixActivity {
    /**
     * Set in onSaveInstanceState and reset in onResume, so while true, back presses finish
     * the activity directly.
     */
    protected boolean stateSaved = false;
    /**
     * When true, finish skips overridePendingTransition, so no custom transition is applied; set
     * through setAnimationDisabled.
     */
    protected boolean animationDisabled = false;
    /**
     * Chooses the fade pair over the slide pair in finish and is read only when animationDisabled
     * is false; it defaults to false, which gives the slide animations.
     */
    protected boolean useFadeAnimation;
    /**
     * Backs isDestroyed; it becomes true only after super.onDestroy returns and is never reset in
     * this class.
     */
    private boolean destroyed = false;

    /**
     * Adds without a tag, so removeFragment and the other tag-based remove helpers cannot later
     * find this fragment.
     */
    protected void addFragment(int container, Fragment fragment) {
        addFragmentWithTag(container, fragment, null);
    }

    protected void addFragmentWithTag(int container, Fragment fragment, String tag) {
        // Any throwable from the transaction is swallowed, for example the IllegalStateException
        // that commit raises after state has been saved, and the fragment is then simply not
        // added.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(container, fragment, tag);
            transaction.commit();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Attaches the listener only when both the view and the listener are non-null, so a null
     * listener leaves any existing listener in place; a missing id or any Exception during lookup
     * yields null.
     */
    public <T extends View> T findViewWithClick(@IdRes int id, View.OnClickListener onClickListener) {
        T view = null;
        try {
            view = super.findViewById(id);
            if (view == null) {
                return null;
            }
            if (onClickListener != null) {
                view.setOnClickListener(onClickListener);
            }
        } catch (Exception e) {
            return null;
        }
        return view;
    }

    /**
     * Same lookup without a listener; null means either the id was not found or the lookup threw.
     */
    public <T extends View> T findViewSafely(@IdRes int id) {
        T view = null;
        try {
            view = super.findViewById(id);
            if (view == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return view;
    }

    /**
     * Hook for subclasses; this class always answers false.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Does nothing for a null or empty tag, or when no added fragment carries it.
     * commitAllowingStateLoss lets the removal go through even after onSaveInstanceState, at the
     * cost that it may be lost if the activity is restored from that saved state.
     */
    protected void removeFragment(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    protected void removeFragmentWithAnimation(String tag, @AnimRes @AnimatorRes int enter, @AnimRes @AnimatorRes int exit) {
        if (!TextUtils.isEmpty(tag)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Custom animations apply only to operations added after this call, so they must
                // be set before remove.
                fragmentTransaction.setCustomAnimations(enter, exit);
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Prefers the fragment found by tag and falls back to the given instance only when no added
     * fragment has that tag. The tag must still be non-empty; otherwise nothing is removed, even
     * an added non-null instance.
     */
    protected void removeFragmentOrInstance(String tag, BaseFragment instance) {
        if (!TextUtils.isEmpty(tag)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            } else if (instance != null && instance.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(instance);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    protected void replaceFragment(int container, Fragment fragment) {
        replaceFragmentWithTag(container, fragment, null);
    }

    public void setAnimationDisabled(boolean disabled) {
        this.animationDisabled = disabled;
    }

    /**
     * replace removes every fragment currently added to the container before adding this one;
     * failures are swallowed as in addFragmentWithTag.
     */
    protected void replaceFragmentWithTag(int container, Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(container, fragment, tag);
            transaction.commit();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 标记销毁
     * <p>
     * 用于检测当前Activity原对象是否已被销毁，常被用于检测引用的持有
     */
    @Override
    public boolean isDestroyed() {
        // Reports only this class's flag, so it stays false while super.onDestroy is still
        // running.
        return destroyed;
    }

    @Override
    public void finish() {
        // super.finish runs first, and overridePendingTransition right after it picks the exit
        // animation. For example, with both flags false the translate pair is used, and with
        // useFadeAnimation true it is fade_in and fade_out.
        super.finish();
        if (!animationDisabled) {
            if (!useFadeAnimation)
                this.overridePendingTransition(R.anim.translate_activity_in_anti, R.anim.translate_activity_out_anti);
            else
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press between onSaveInstanceState and the next onResume skips the default back
        // handling and closes the activity.
        if (stateSaved) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after super.onResume, so a state saved earlier no longer forces finish on back.
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Exceptions from the superclass save are swallowed, so outState may be incomplete;
        // stateSaved is set either way.
        try {
            super.onSaveInstanceState(outState);
        } catch (Throwable ignored) {
        }
        stateSaved = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Failures such as ActivityNotFoundException, when no activity handles the intent, are
            // swallowed, so callers get no signal that nothing was started.
            super.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

}
