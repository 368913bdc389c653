/*
 * Plain holder that pairs a dialog with the dialogs before and after it, plus an int property; it
 * enforces no link between the three dialogs, and every field stays null or 0 until its setter
 * runs.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui.bean;

import com.ms.sdk.plugin.login.ledou.columbus.ui.base.BaseDialog;

public class BuildBean {

    private BaseDialog next;
    private BaseDialog pre;
    private BaseDialog dialog;

    public BaseDialog getNext() {
        return next;
    }

    public void setNext(BaseDialog next) {
        this.next = next;
    }

    public BaseDialog getPre() {
        return pre;
    }

    public void setPre(BaseDialog pre) {
        this.pre = pre;
    }

    public BaseDialog getDialog() {
        return dialog;
    }

    public void setDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    /**
     * Declared after its accessors, which has no effect in Java; it defaults to 0.
     */
    private int property;

}
