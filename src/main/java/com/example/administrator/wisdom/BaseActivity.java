package com.example.administrator.wisdom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Activity 基类：setContentView(getLayoutId()) → initToolbar → initView → initData
 * 标题栏：布局里 id 为 toolbar_title 的 TextView（没有时只设置 Activity 的标题）
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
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
        setTitle(title);
        View view = findViewById(R.id.toolbar_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }
}
