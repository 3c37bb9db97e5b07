/*
 * Base for fragments that build their own root view. onAttach stores the host activity, and
 * onCreateView ignores the inflater and container and returns whatever initView builds.
 */
package com.example.administrator.wisdom.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Fragment 基类：onCreateView 返回 initView()
 */
public abstract class BaseDiscoverFragment extends RxFragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is non-null once super.onAttach has run, so subclasses can use mActivity in
        // initView.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    public abstract View initView();
}
