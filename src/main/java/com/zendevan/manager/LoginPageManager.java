/*
 * Process-wide singleton registry of open login pages, so finishAll can close them together.
 * register adds a page at most once and ignores null.
 */
package com.zendevan.manager;

import com.zendevan.view.LoginPageContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的登录页，登录完成时一起关闭
 */
public class LoginPageManager {
    private static final LoginPageManager INSTANCE = new LoginPageManager();
    private final List<LoginPageContract.LoginView> pages = new ArrayList<>();

    public static LoginPageManager getInstance() {
        return INSTANCE;
    }

    public void register(LoginPageContract.LoginView page) {
        if (page != null && !pages.contains(page)) {
            pages.add(page);
        }
    }

    public void unregister(LoginPageContract.LoginView page) {
        pages.remove(page);
    }

    public void finishAll() {
        // Iterates over a copy because finishPage may unregister the page. Removing from the list
        // during the loop would otherwise throw ConcurrentModificationException.
        for (LoginPageContract.LoginView page : new ArrayList<>(pages)) {
            page.finishPage();
        }
    }
}
