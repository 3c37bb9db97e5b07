package com.example.administrator.wisdom.activity;

/**
 * 用于提供一种对View改变状态的抽象
 */
public interface OnViewChangeListener {

    /**
     * 改变当前选中的子View
     */
    public void OnViewChange(int view);

}
