/*
 * Stand-in for the Facebook SDK's share dialog: it opens the Facebook share screen for a result,
 * and the registered callback hears the answer through the CallbackManager: OK posts the content,
 * anything else is a cancel. A photo without a picture or a link without an http(s) address
 * cannot be shown.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

import java.util.UUID;

public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public boolean canShow(ShareContent content) {
        if (content instanceof SharePhotoContent) {
            return ((SharePhotoContent) content).hasPicture();
        }
        String scheme = content instanceof ShareLinkContent && ((ShareLinkContent) content).getContentUrl() != null
                ? ((ShareLinkContent) content).getContentUrl().getScheme() : null;
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public void show(ShareContent content) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putExtra("share", content.getClass().getSimpleName()), REQUEST_CODE);
    }
}
