package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 基础Fragment2类，封装常用功能和代码
 */
public abstract class BaseFragment2 extends Fragment {

    /**
     * 获取布局资源ID
     * 子类必须实现该方法，返回Fragment的布局资源ID
     *
     * @return 布局资源ID
     */
    public abstract int getContentLayoutId();
    
    /**
     * 内容视图创建完成后的回调
     * 适用于子类进行视图绑定、初始化控件等操作
     *
     * @param contentView 内容视图
     */
    public void onContentViewCreated(View contentView) {}

    /**
     * 处理启动参数
     * 子类可以重写该方法，处理启动Fragment时传递的参数
     *
     * @param extras 启动参数
     */
    public void handleArguments(@NonNull final Bundle extras) {
    }

    /**
     * 替换子Fragment内容
     * 用于在Fragment内动态切换子Fragment布局
     *
     * @param resId 容器View的资源ID
     * @param fragment 要显示的Fragment实例
     */
    private void replaceChildFragment(@IdRes int resId, BaseFragment2 fragment) {
        // commit() throws if called after state is saved, unlike commitAllowingStateLoss.
        getChildFragmentManager()
                .beginTransaction()
                .replace(resId, fragment)
                .commit();
    }
    
    /**
     * 判断Fragment是否处于活动状态
     *
     * @return 如果Fragment处于活动状态返回true，否则返回false
     */
    public boolean isFragmentActive() {
        // Also false after detach or once removal begins, even if isAdded() is true.
        return isAdded() && !isDetached() && !isRemoving();
    }

    /**
     * Fragment生命周期方法：onCreate
     * 在这里进行一些初始化工作
     *
     * @param savedInstanceState Bundle对象，可以包含Fragment的先前状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 处理启动参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are handled in onCreate, before onCreateView, so onContentViewCreated can
            // rely on them; they run again after recreation.
            handleArguments(bundle);
        }
    }

    /**
     * Fragment生命周期方法：onCreateView
     * 在这里加载Fragment的布局
     *
     * @param inflater LayoutInflater对象，用于加载布局
     * @param container 容器ViewGroup
     * @param savedInstanceState Bundle对象，可以包含Fragment的先前状态
     * @return 返回Fragment的根View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载内容布局
        View contentView = inflater.inflate(getContentLayoutId(), container, false);
        
        // 调用回调
        onContentViewCreated(contentView);
        
        // Returned unattached, since inflate used attachToRoot false; the fragment manager adds it
        // to container.
        return contentView;
    }
}
