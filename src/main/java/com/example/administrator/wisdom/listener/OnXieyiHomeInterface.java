/*
 * Callback for the user agreement dialog: onCommit when the user agrees, onDiss when they decline.
 */
package com.example.administrator.wisdom.listener;

/**
 * 用户协议弹窗：同意 / 不同意
 */
public interface OnXieyiHomeInterface {

    void onCommit();

    void onDiss();
}
