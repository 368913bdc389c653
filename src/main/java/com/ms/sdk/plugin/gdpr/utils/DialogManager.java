/*
 * Keeps a stack of dialog beans so that the top one is the one meant to be visible. Pushing a bean
 * attaches a dismiss listener to its dialog. When the top dialog is dismissed, it is popped and
 * the one beneath is shown again. The stack is a static list shared by every caller, and clear
 * empties it and dismisses the last dialog this class re-showed.
 */
package com.ms.sdk.plugin.gdpr.utils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.gdpr.bean.BuildBean;

import java.util.ArrayList;

/**
 * 用于统筹弹窗任务
 */
public class DialogManager {

    private static final String TAG = "gdpr-DialogManager";

    private static DialogManager mInstance;
    /**
     * The list is static, so its contents are shared across instances, and its last element is the
     * top of the stack.
     */
    private static ArrayList<BuildBean> queue = new ArrayList<>();
    private BuildBean mDialogBase;

    public static DialogManager getInstance() {
        if (mInstance == null) {
            synchronized (DialogManager.class) {
                if (mInstance == null) {
                    mInstance = new DialogManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isNull() {
        return null == queue || queue.isEmpty();
    }

    /**
     * 加入弹窗队列,栈顶弹窗关闭时显示上一个弹窗
     */
    public void pushToQueue(BuildBean baseBean) {
        if (null == baseBean) {
            return;
        }
        baseBean.getDialog().setOnDismissListener(dialogInterface -> {
            // Only dismissing the current top dialog pops the stack. Dismissing a lower dialog, or
            // any dismissal after clear, does nothing. For example, with A then B pushed,
            // dismissing B removes B and shows A again.
            if (!queue.isEmpty() && dialogInterface.equals(queue.get(queue.size() - 1).getDialog())) {
                MSLog.e(TAG, "preTask");
                preTask();
            }
        });
        MSLog.e(TAG, "add..");
        queue.add(baseBean);
        MSLog.d(TAG, baseBean.getDialog().getClass().getSimpleName() + " push");
        MSLog.d(TAG, "queue size: " + queue.size());
    }

    private void removeTopTask() {
        MSLog.d(TAG, queue.remove(queue.size() - 1).getDialog().getClass().getSimpleName() + " pop");
        MSLog.d(TAG, "queue size: " + queue.size());
    }

    private void startPreIf() {
        if (null == queue || queue.isEmpty()) {
            return;
        }
        mDialogBase = queue.get(queue.size() - 1);
        if (null != mDialogBase) {
            mDialogBase.getDialog().show();
        } else {
            MSLog.e(TAG, "任务队列为空...");
        }
    }

    private void preTask() {
        removeTopTask();
        startPreIf();
    }

    /**
     * 清空任务队列
     */
    public void clear() {
        queue.clear();
        if (null != mDialogBase) {
            mDialogBase.getDialog().dismiss();
        }
        mDialogBase = null;
    }

}
