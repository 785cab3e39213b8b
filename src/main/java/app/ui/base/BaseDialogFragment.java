/*
 * Provides an abstract DialogFragment base class. onCreate passes any arguments to
 * handleArguments, and onCreateView inflates the subclass layout without attaching it, then hands
 * it to onContentViewCreated. onActivityCreated then styles the dialog window: it dims what lies
 * behind by half and makes the window background and the title divider transparent. Each styling
 * step is skipped quietly when the dialog, window or divider is absent.
 */
package app.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * 基础DialogFragment类，提供对话框的固定结构
 * 特点：
 * 1. 强制实现视图创建逻辑
 * 2. 自动处理固定样式（分割线、半透明背景）
 * 3. 预留初始化钩子方法
 */
public abstract class BaseDialogFragment extends DialogFragment {

    // region 抽象/强制实现方法
    /**
     * 获取内容布局ID（必须实现）
     * 用于子类指定对话框的主体布局
     */
    public abstract int getContentLayoutId();
    // endregion

    // region 可选钩子方法
    /**
     * 内容视图创建完成后的回调（可选重写）
     * 适用于子类进行视图绑定、初始化控件等操作
     */
    public void onContentViewCreated(View contentView) {}

    /**
     * 处理传递的参数（可选重写）
     */
    public void handleArguments(@NonNull final Bundle args) {}
    // endregion

    // region 状态管理方法
    /**
     * 判断Fragment是否处于活动状态
     */
    public boolean isFragmentActive() {
        // Returns false once removal has started, even while the fragment is still added.
        return isAdded() && !isDetached() && !isRemoving();
    }
    // endregion

    // region 生命周期管理
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            handleArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the framework attaches the returned view; an invalid layout id
        // makes inflation throw.
        View rootView = inflater.inflate(getContentLayoutId(), container, false);
        onContentViewCreated(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog returns null when the fragment is not shown as a dialog, and setupDialogWindow
        // then returns without doing anything.
        setupDialogWindow(getDialog());
    }
    // endregion

    // region 固定样式实现
    /**
     * 统一设置对话框窗口样式
     * 包括：半透明背景、隐藏分割线
     */
    public final void setupDialogWindow(Dialog dialog) {
        if (dialog == null) return;

        removeTitleDivider(dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            // A dim of 0.5 darkens the content behind the dialog by half; 0 would leave it
            // undimmed and 1 would make it fully black.
            window.setDimAmount(0.5f);
            // A transparent window background lets the inflated layout supply its own visible
            // background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 移除标题栏分割线
     * 用于在自定义样式下隐藏系统默认的标题分割线
     */
    private void removeTitleDivider(Dialog dialog) {
        try {
            if (dialog == null || dialog.getContext() == null) return;

            // getIdentifier returns 0 when no such id exists; the lookup below then finds no view
            // and nothing changes.
            int dividerId = dialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);

            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            // Failures are printed and ignored so that setupDialogWindow still goes on to style
            // the window.
            e.printStackTrace();
        }
    }
    // endregion

    // region 工具方法
    /**
     * 替换子Fragment内容
     * 用于在对话框内动态切换子Fragment布局
     *
     * @param resId 容器View的资源ID
     * @param fragment 要显示的Fragment实例
     */
    private void replaceChildFragment(@IdRes int resId, BaseDialogFragment fragment) {
        // Uses commit, which throws if it is called after the state has been saved, unlike
        // commitAllowingStateLoss in the activity helper.
        getChildFragmentManager()
                .beginTransaction()
                .replace(resId, fragment)
                .commit();
    }
    // endregion
}
