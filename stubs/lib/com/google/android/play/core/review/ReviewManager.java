/*
 * Stand-in for Play In-App Review (the Play Store is not in this build). As with the real
 * service, the flow completes without telling whether a review was given; it is logged under the
 * tag "ReviewManager".
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "launchReviewFlow " + activity.getPackageName());
        return Tasks.forResult(null);
    }
}
