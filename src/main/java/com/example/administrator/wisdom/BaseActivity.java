/*
 * An abstract Activity that fixes the order of its setup hooks and gives subclasses mActivity and
 * a title setter.
 */
package com.example.administrator.wisdom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Activity 基类：setContentView(getLayoutId()) → initToolbar → initView → initData
 * 标题栏：布局里 id 为 toolbar_title 的 TextView
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any hook runs, so every init method can already use it.
        mActivity = this;
        // The layout is set before the toolbar and view hooks, because they look up views that
        // exist only after this call.
        setContentView(getLayoutId());
        initToolbar(savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initToolbar(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();

    /**
     * 设置标题
     */
    public void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }
}
