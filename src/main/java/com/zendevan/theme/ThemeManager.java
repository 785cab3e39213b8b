/*
 * Holds one process-wide dark-mode flag and maps it to paired light and dark resources: colors,
 * the app theme and two dialog themes. addDarkGuide finds the nearest FrameLayout at or above a
 * view and adds a full-size vertical LinearLayout to it, backed with the guide color for the
 * current mode.
 */
package com.zendevan.theme;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendevan.R;
import com.zendevan.UiHelper;

public class ThemeManager {

    /**
     * Double-checked locking on the volatile field creates the instance at most once across
     * threads.
     */
    public static ThemeManager getInstance() {
        if (sInstance == null) {
            synchronized (ThemeManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeManager();
                }
            }
        }
        return sInstance;
    }
    private volatile static  ThemeManager sInstance;
    /**
     * Starts as light mode and changes only through setDarkMode.
     */
    private boolean mIsDarkMode=false;
    /**
     * Returns one of the two given ints unchanged; callers pass resource ids, as addDarkGuide
     * does.
     */
    public int getColor(int light, int dark){
        return isDarkMode() ? dark :light;
    }
    public boolean isDarkMode() {
        return mIsDarkMode;
    }

    public void setDarkMode(boolean mIsDarkMode) {
        this.mIsDarkMode = mIsDarkMode;
    }

    public int getAppTheme(){
        return isDarkMode() ? R.style.UcTheme_AppTheme_Dart : R.style.UcTheme_AppTheme_Light;
    }
    public int getDialogTheme(){
        return isDarkMode() ? R.style.uc_customDialog_dark : R.style.uc_customDialog;
    }
    public int getPhoneLoginDialogTheme(){
        return isDarkMode() ? R.style.uc_phoneLoginDialog_dark : R.style.uc_phoneLoginDialog;
    }
    /**
     * Walks up the parent chain recursively and returns null if no ancestor is a FrameLayout.
     */
    private FrameLayout findParent(ViewParent viewParent){
        if(viewParent==null){
            return null;
        }
        if(viewParent instanceof FrameLayout){
            return (FrameLayout)viewParent;

        }
        return findParent(viewParent.getParent());
    }
    public void addDarkGuide(View targetView){
        if(targetView!=null){
            FrameLayout parent;
            if(targetView instanceof FrameLayout){
                parent = (FrameLayout) targetView;
            }else{
                parent= findParent(targetView.getParent());
            }
            if(parent!=null){
                LinearLayout guideLayout=new LinearLayout(parent.getContext());
                guideLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                guideLayout.setOrientation(LinearLayout.VERTICAL);
                UiHelper.setBackgroundRes(guideLayout,getInstance().getColor(R.color.L_GUIDE,R.color.D_GUIDE));
                guideLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // Added as the last child, so it is drawn over the existing children; each call
                // adds another layer.
                parent.addView(guideLayout);

            }
        }
    }
}
