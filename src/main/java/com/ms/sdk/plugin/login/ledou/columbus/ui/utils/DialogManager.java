package com.ms.sdk.plugin.login.ledou.columbus.ui.utils;

import com.ms.sdk.plugin.login.ledou.columbus.ui.bean.BuildBean;

import java.util.ArrayList;

/**
 * A stack of the login dialogs: when the top one is dismissed, it is popped and the one beneath
 * is shown again.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private static final ArrayList<BuildBean> queue = new ArrayList<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public boolean isNull() {
        return queue.isEmpty();
    }

    public void pushToQueue(BuildBean bean) {
        bean.getDialog().setOnDismissListener(dialogInterface -> {
            if (!queue.isEmpty() && dialogInterface.equals(queue.get(queue.size() - 1).getDialog())) {
                queue.remove(queue.size() - 1);
                if (!queue.isEmpty()) {
                    queue.get(queue.size() - 1).getDialog().show();
                }
            }
        });
        queue.add(bean);
    }
}
