/*
 * Lets a presenter ask its screen to show the error dialog.
 */
package com.dralatro.module.login;

public interface IViewShowMistakeDialog {
    /**
     * 显示错误得dialog
     */
    void showMistakeDialog();
}
