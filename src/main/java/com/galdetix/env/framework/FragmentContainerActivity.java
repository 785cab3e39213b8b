/*
 * Hosts one fragment chosen at launch time. launch and launchClearTop pack the fragment class (as
 * a Serializable) and its argument Bundle into the starting intent, and handleExtras reads both
 * back into fields. initViews then instantiates the class with those arguments and places it into
 * R.id.activity_container. initViews depends on handleExtras having filled fragmentClass first; if
 * the class is missing or cannot be created, the container stays empty.
 */
package com.galdetix.env.framework;

import env.bundle.ActivityNavigator;
import env.bundle.BundleBuilder;

import app.ui.base.BaseActivity2;
import app.ui.base.BaseFragment2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galdetix.env.R;

public class FragmentContainerActivity extends BaseActivity2 {

    public static final String EXTRA_FRAGMENT_CLASS = "param_fragment_class";
    public static final String EXTRA_FRAGMENT_EXTRAS = "param_fragment_extras";

    private Class<? extends BaseFragment2> fragmentClass;
    private Bundle fragmentExtras;

    /**
     * Plain start without clearTop; bundle becomes the fragment's arguments.
     */
    public static void launch(Context context, Class<? extends BaseFragment2> clz, Bundle bundle) {
        launchClearTop(context, clz, false, bundle);
    }

    public static void launchClearTop(Context context, Class<? extends BaseFragment2> clz, boolean clearTop, Bundle bundle) {
        ActivityNavigator.start(
                context,
                FragmentContainerActivity.class,
                clearTop,
                BundleBuilder.create()
                        .putSerializable(EXTRA_FRAGMENT_CLASS, clz)
                        .putBundle(EXTRA_FRAGMENT_EXTRAS, bundle)
        );
    }

    /**
     * A null fragmentClass throws inside the try and is caught, so a missing or bad class yields
     * null rather than a crash.
     */
    private BaseFragment2 instantiateFragment() {
        try {
            return (BaseFragment2) Fragment.instantiate(this, fragmentClass.getName(), fragmentExtras);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handleExtras(@NonNull Bundle extras) {
        super.handleExtras(extras);
        try {
            // A value that is not a Class throws here and is caught, leaving the fields unset.
            fragmentClass = (Class<? extends BaseFragment2>) extras.getSerializable(EXTRA_FRAGMENT_CLASS);
            fragmentExtras = extras.getBundle(EXTRA_FRAGMENT_EXTRAS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initViews() {
        BaseFragment2 fragment = instantiateFragment();
        if (null != fragment) {
            replaceFragmentNoStack(fragment, R.id.activity_container);
        }
    }
}
