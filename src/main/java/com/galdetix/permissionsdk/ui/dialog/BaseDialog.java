/*
 * Template for the permission dialogs. Subclasses supply a layout id and their button views,
 * onCreateView inflates the layout, and onStart wires the buttons. Subclasses must find their
 * buttons in onViewCreated, which runs before onStart. Otherwise getPositiveButton returns null
 * and that button gets no listener.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.permissionsdk.listener.OnLimitClickListener;

import view.throttle.ThrottledClickListener;

/**
 * Inflates getLayoutId() and hands clicks on the positive and negative buttons to callback,
 * throttled so a double tap acts once.
 */
public abstract class BaseDialog extends AbstractPmsDialog {

    public abstract int getLayoutId();

    public abstract View getHeaderView();

    public abstract View getPositiveButton();

    /**
     * The default of null means no negative button is wired. Subclasses that have one override
     * this.
     */
    public View getNegativeButton() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners are set on every onStart, and setOnClickListener replaces the old one, so
        // a restart does not stack listeners. A null button is skipped.
        View positive = getPositiveButton();
        if (positive != null) {
            positive.setOnClickListener(new ThrottledClickListener(new OnLimitClickListener() {
                @Override
                public void onClick(View view) {
                    // callback is read at click time, so a callback set after the dialog is shown
                    // still takes effect. If none is set, clicks do nothing.
                    if (callback != null) {
                        callback.onPositiveClick(view);
                    }
                }
            }));
        }
        View negative = getNegativeButton();
        if (negative != null) {
            negative.setOnClickListener(new ThrottledClickListener(new OnLimitClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onNegativeClick(view);
                    }
                }
            }));
        }
    }
}
