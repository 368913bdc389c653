/*
 * Queue entry for DialogManager, holding a dialog, links to the dialogs before and after it, and
 * an int property.
 */
package com.ms.sdk.plugin.gdpr.bean;

import com.ms.sdk.plugin.gdpr.base.BaseDialog;

public class BuildBean {

    private BaseDialog next;
    /**
     * showNextDialog sets this to the dialog that opened this one; for the first dialog of a flow,
     * show leaves it null.
     */
    private BaseDialog pre;
    private BaseDialog dialog;

    private int property;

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
}
