/*
 * Keeps one ShareDialog and the latest caller's callback as singleton state. init must run with an
 * Activity before sharing, or share reports CODE_FAIL. shareImage and shareWebpagel build Facebook
 * content from uri parameters and hand it to share. share stores the callback and shows the
 * dialog. The dialog's result later arrives through the callback registered in init and is routed
 * to onShareSuccess or onShareFail, which answer the stored callback.
 */
package com.ms.sdk.plugin.share.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.facebook.FacebookPluginManager;
import com.ms.sdk.plugin.share.facebook.custom.report.share.ShareReport;

/**
 * Shares a picture or a link through Facebook's share dialog; the answer comes back through the
 * shared Facebook CallbackManager.
 */
public class FacebookShareHelper {
    private static final String TAG = "d5g-FacebookShareHelper";
    public static final int CODE_CANCEL = -14001;
    public static final int CODE_FAIL = -14002;
    private static final FacebookShareHelper INSTANCE = new FacebookShareHelper();

    private ShareDialog shareDialog;
    /**
     * Only the most recent share's callback is held. A result arriving later goes to whichever
     * callback was stored last.
     */
    private SDKRouterCallBack callBack;

    public static FacebookShareHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // Calling init again replaces the dialog and registers a fresh callback on the shared
        // CallbackManager.
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(FacebookPluginManager.get().getCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                onShareSuccess(result.getPostId());
            }

            @Override
            public void onCancel() {
                onShareFail(CODE_CANCEL, "facebook share cancel");
            }

            @Override
            public void onError(FacebookException error) {
                onShareFail(CODE_FAIL, "facebook share fail:" + error);
            }
        });
    }

    /**
     * @param uri image: the picture's PNG bytes as a hexadecimal string
     */
    public void shareImage(Context context, Uri uri, SDKRouterCallBack callBack) {
        // A missing image parameter becomes the text "null", which fails the hex check and leaves
        // bytes null. For example, image=0aFF gives the two bytes 0x0A and 0xFF.
        byte[] bytes = hexToBytes(String.valueOf(uri.getQueryParameter("image")));
        // With null bytes, or data BitmapFactory can't decode, bitmap is null, but the photo
        // content is still built and passed to share.
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        share(new SharePhotoContent.Builder().addPhoto(new SharePhoto.Builder().setBitmap(bitmap).build()).build(), callBack);
    }

    /**
     * @param uri webpageUrl: the link to share
     */
    public void shareWebpagel(Context context, Uri uri, SDKRouterCallBack callBack) {
        // A missing webpageUrl becomes the text "null" and is parsed as a Uri, so link content is
        // still built.
        share(new ShareLinkContent.Builder().setContentUrl(Uri.parse(String.valueOf(uri.getQueryParameter("webpageUrl")))).build(), callBack);
    }

    public boolean isInstall(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // becomes false.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void share(ShareContent content, SDKRouterCallBack callBack) {
        this.callBack = callBack;
        // The callback is stored before this check so the failure below reaches this caller. This
        // path runs when canShow is false or init never ran.
        if (shareDialog == null || !shareDialog.canShow(content)) {
            onShareFail(CODE_FAIL, "facebook share can not show this content");
            return;
        }
        shareDialog.show(content);
    }

    static byte[] hexToBytes(String hex) {
        // An odd length or any non-hex character returns null. An empty string passes and yields
        // an empty array.
        if (hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*")) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of characters is parsed in base 16. For example, "ff" gives 255, which the
            // byte cast stores as -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @ShareReport(eventId = "ossdk_share", eventParam = "share_success")
    private void onShareSuccess(String postId) {
        MSLog.d(TAG, "share success " + postId);
        // The null check covers a result that arrives when no share has stored a callback.
        if (callBack != null) {
            callBack.onSuccess("share success", postId);
        }
    }

    private void onShareFail(int code, String msg) {
        MSLog.d(TAG, msg);
        if (callBack != null) {
            // Failures send an empty string as the error data.
            callBack.onFail(code, msg, "");
        }
    }
}
