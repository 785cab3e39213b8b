/*
 * Actions a login page exposes so that flow code can drive its UI.
 */
package com.zendevan.callback;

/**
 * 登录流程中的页面：关闭加载、清空输入、进入下一步
 */
public interface UiOptionActionCallBack {
    void hideLoadingDlg();

    void clearEditText();

    void enterNextPage();
}
