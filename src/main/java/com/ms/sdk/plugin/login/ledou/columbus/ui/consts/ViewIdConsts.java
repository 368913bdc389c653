/*
 * Holds layout resource names that ResourceToolsUtils.getLayout resolves at runtime; the main
 * login dialog looks up its layout by this string.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui.consts;

public class ViewIdConsts {



    /************************************************布局**************************************************************/
    public static final String COLUMBUS_DIALOG_MAIN_NAME = "ms_sdk_login_ledou_columbus_ui_dialog_main";


}
