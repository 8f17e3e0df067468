/*
 * Shows SupportFragments as a stack inside one generated FrameLayout. start hides the top page and
 * adds a new one, startWithPop removes the top before adding, and pop removes the top and shows
 * the one below, or finishes the activity when one page is left. The pages list mirrors the
 * fragment transactions and is the only record of their order. The back key asks the top page
 * first, then pops; the loading fragment shares the container but stays outside the stack.
 */
package com.branefen.sdk.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 在一个容器中以页面栈显示 SupportFragment
 */
public class BaseSupportActivity extends AppCompatActivity {

    /**
     * The last element is the visible page; only change() edits the list, in step with its
     * transaction.
     */
    private final List<SupportFragment> pages = new ArrayList<>();
    private CircleProgressDialogFragment loading;
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 页面栈不做恢复
        super.onCreate(null);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
    }

    public void start(SupportFragment fragment) {
        change(false, fragment);
    }

    public void startWithPop(SupportFragment fragment) {
        change(true, fragment);
    }

    public void pop() {
        // With zero or one page there is nothing left to return to, so the activity finishes.
        if (pages.size() <= 1) {
            finish();
        } else {
            change(true, null);
        }
    }

    /** 隐藏或移除栈顶页面，再加入新页面（为空时显示下一层） */
    private void change(boolean remove, SupportFragment in) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (!pages.isEmpty()) {
            SupportFragment top = pages.get(pages.size() - 1);
            if (remove) {
                pages.remove(top);
                t.remove(top);
            } else {
                t.hide(top);
            }
        }
        if (in != null) {
            pages.add(in);
            t.add(containerId, in);
        } else {
            // With no new page, the page below the removed one is shown again; a page always
            // remains here because pop finishes at size 1.
            t.show(pages.get(pages.size() - 1));
        }
        // Allowing state loss lets the change commit even after the state was saved, which fits
        // since the stack is never restored.
        t.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The top page consumes back by returning true; with an empty stack back goes to pop,
        // which finishes.
        if (pages.isEmpty() || !pages.get(pages.size() - 1).onBackPressedSupport()) {
            pop();
        }
    }

    public void showLoading() {
        // Only one loading fragment exists at a time; further calls are ignored until
        // dismissLoading.
        if (loading == null) {
            loading = CircleProgressDialogFragment.getInstance();
            getSupportFragmentManager().beginTransaction().add(containerId, loading).commitAllowingStateLoss();
        }
    }

    public void dismissLoading() {
        if (loading != null) {
            getSupportFragmentManager().beginTransaction().remove(loading).commitAllowingStateLoss();
            loading = null;
        }
    }

    public boolean isShowingDialog() {
        return loading != null;
    }
}
