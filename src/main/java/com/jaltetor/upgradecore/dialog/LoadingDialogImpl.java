/*
 * Shows a loading view inside the host dialog activity while the shared update engine is busy, and
 * closes the activity when the engine signals completion. onCreate inflates the configured loading
 * maker's layout into the activity's content container and starts the animation. It then registers
 * this instance as the static UpdateEngineImpl listener, whose onFinish stops loading and finishes
 * the activity. onDestory clears that static listener, so the engine keeps no reference to a
 * destroyed screen.
 */
package com.jaltetor.upgradecore.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltetor.commonlib.interfacz.ILoadingDialogMaker;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.upgradecore.interfacz.ICheckListener;
import com.jaltetor.upgradecore.interfacz.IUpdateDialog;
import com.jaltetor.upgradecore.manager.UpgradeManager;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.update.UpdateEngineImpl;

public class LoadingDialogImpl implements ICheckListener, IUpdateDialog
{

    private static final String TAG = "LoadingDialogImpl";
    private Activity mActivity;
    private ILoadingDialogMaker mLoadingDialogMaker;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity fallinDialogActivity)
    {
        mActivity = fallinDialogActivity;

        // Without a config or a loading maker there is nothing to display, so the activity is
        // closed at once and no listener is registered.
        if (UpgradeManager.getUpgradeConfig() == null)
        {
            mActivity.finish();
            return;
        }

        mLoadingDialogMaker = UpgradeManager.getUpgradeConfig().getLoadingDialogMaker();
        if (mLoadingDialogMaker != null)
        {
            int viewId = mLoadingDialogMaker.getContentViewId();
            View loadingView = LayoutInflater.from(fallinDialogActivity).inflate(
                    viewId,
                    fallinDialogActivity.contentContainer);
            mLoadingDialogMaker.bindContentView((FrameLayout)loadingView);

            LogUtils.d(TAG, "start loading");
            mLoadingDialogMaker.startLoading();

            //先判断共享的安装状态，非0时直接关闭
            if (UpdateEngineImpl.installState != 0)
            {
                UpdateEngineImpl.listener = null;
                fallinDialogActivity.finish();
            } else
            {
                UpdateEngineImpl.listener = this;
            }
        } else
        {
            mActivity.finish();
        }
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity activity)
    {
        // Clearing the static listener on destroy keeps later engine callbacks from reaching this
        // finished instance.
        UpdateEngineImpl.listener = null;
        if (mLoadingDialogMaker != null)
        {
            mLoadingDialogMaker.destory();
            LogUtils.d(TAG, "unbind parent");
        }
    }

    @Override
    public void onFinish()
    {
        if (mLoadingDialogMaker != null)
        {
            mLoadingDialogMaker.stopLoading();
        }
        LogUtils.d(TAG, "dismiss");

        // The finishing check avoids a second finish when the activity is already closing, for
        // example after onCreate closed it.
        if (mActivity != null && !mActivity.isFinishing())
        {
            LogUtils.d(TAG, "finish");
            mActivity.finish();
        }
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity activity, View v)
    {

    }

    @Override
    public void dismiss()
    {
    }

    @Override
    public void onBackPressed()
    {
    }
}
