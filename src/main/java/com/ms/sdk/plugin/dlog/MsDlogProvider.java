/*
 * load caches the Context and registers the provider for lifecycle events, which drive everything
 * else. App creation triggers an upload of whatever is stored. Resume and pause start and stop the
 * heartbeat chain on a main-thread Handler. Each custom event stores a row and triggers an upload.
 * upload skips while a request is in flight; a success deletes the rows it sent and starts another
 * round while report rows remain.
 */
package com.ms.sdk.plugin.dlog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.dlog.db.action.HeartBeatAction;
import com.ms.sdk.plugin.dlog.db.action.ReportAction;
import com.ms.sdk.plugin.dlog.modle.ReportDataBean;
import com.ms.sdk.plugin.dlog.utils.ContextCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The report log (route dlog): every event is kept as a row in SQLite and uploaded to the report
 * server with the heartbeats of the app's earlier runs; what the server accepts is deleted, and
 * what it does not stays for the next upload. While an activity is in front, the running app's
 * heartbeat is kept up to date every minute.
 */
public class MsDlogProvider extends MsldLifecycles implements IProvider {
    private static final String TAG = "DLOG:MsDlogProvider";
    private static final String UPLOAD_PATH = "/ms-dlog/sdk_/report/upload";
    private static final int BATCH = 50;
    private static final long HEART_BEAT_MS = 60 * 1000;

    /**
     * runId and startTime go into every heartbeat of this provider instance, and runId is also
     * passed to heartBeatAction.get when upload gathers beats.
     */
    private final String runId = UUID.randomUUID().toString();
    private final long startTime = System.currentTimeMillis();
    private final ReportAction reportAction = new ReportAction(null);
    private final HeartBeatAction heartBeatAction = new HeartBeatAction(null);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            // Records a beat and then schedules itself again, forming a chain that repeats every
            // minute until removeCallbacks.
            beat();
            handler.postDelayed(this, HEART_BEAT_MS);
        }
    };
    private boolean uploading;

    @Override
    public void load(Context context) {
        ContextCache.set(context);
        MsldLifecycleListener.get().register(this);
    }

    @Override
    public void appOnCreate(Application application) {
        upload();
    }

    @Override
    public void onResume(Activity activity) {
        // Removing first keeps a repeated resume from starting a second chain; run() beats at once
        // and restarts the timer.
        handler.removeCallbacks(heartBeat);
        heartBeat.run();
    }

    @Override
    public void onPause(Activity activity) {
        // The chain stops while no activity is in front, but a final beat records the time of
        // leaving.
        handler.removeCallbacks(heartBeat);
        beat();
    }

    private void beat() {
        JSONObject content = new JSONObject();
        try {
            content.put("EventId", "heartbeat");
            content.put("runId", runId);
            content.put("startTime", startTime);
            content.put("lastTime", System.currentTimeMillis());
        } catch (JSONException e) {
            MSLog.w(TAG, "heartbeat", e);
        }
        heartBeatAction.add(runId, content.toString());
    }

    private static Object sync(Context context, String route) {
        return SDKRouter.getInstance().syncAction(context, route, null);
    }

    /**
     * Keeps the event (the Uri's parameters with the time, device, app, channel, SDK version and
     * player) and uploads the queue.
     */
    public void sdkCustomEventFlow(Context context, Uri uri, SDKRouterCallBack callBack) {
        JSONObject content = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                content.put(name, uri.getQueryParameter(name));
            }
            content.put("time", System.currentTimeMillis());
            // These keys are set after the query parameters, so a parameter of the same name is
            // overwritten by JSONObject.put.
            content.put("deviceId", sync(context, "coreData/getDeviceID"));
            content.put("appId", sync(context, "coreData/getAppID"));
            content.put("channelId", sync(context, "coreData/getChannelID"));
            content.put("sdkVersion", sync(context, "coreData/getSdkVersion"));
            content.put("playerId", sync(context, "login/getPlayerId"));
        } catch (JSONException e) {
            callBack.onFail(-11005, "params error", null);
            return;
        }
        reportAction.add(new ReportDataBean(content.toString()));
        // Success means the event is stored, not sent; upload runs afterwards and may only send it
        // in a later round.
        callBack.onSuccess("event kept", null);
        upload();
    }

    /** Sends the queued rows and earlier runs' heartbeats; deletes them once the server has them. */
    void upload() {
        // A call made during an upload returns at once; its new rows are picked up by the
        // remaining-rows check after success, or by a later call.
        if (uploading) {
            return;
        }
        // Both actions are asked for at most BATCH entries.
        final List<ReportDataBean> reports = reportAction.get(BATCH);
        @SuppressWarnings("unchecked") final Map<String, String> beats = heartBeatAction.get(runId, BATCH);
        if (reports.isEmpty() && beats.isEmpty()) {
            return;
        }
        JSONArray events = new JSONArray();
        for (ReportDataBean report : reports) {
            // Each event is put as a string, so the events array holds escaped JSON text, not
            // nested objects.
            events.put(report.getContent());
        }
        for (String beat : beats.values()) {
            events.put(beat);
        }
        uploading = true;
        Context context = ContextCache.get();
        String host = (String) sync(context, "coreData/getMsHost");
        MsRequest.post(context, host + UPLOAD_PATH, "{\"events\":" + events + "}", new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Deletes only what this request sent; rows added meanwhile remain.
                reportAction.delete(reports);
                heartBeatAction.delete(beats);
                uploading = false;
                // Only report rows are checked for another round; leftover heartbeats wait for the
                // next upload call.
                if (!reportAction.get(1).isEmpty()) {
                    upload();
                }
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.w(MsDlogProvider.TAG, "upload failed, kept for the next upload: " + code + " " + msg);
                // Nothing is retried here; the rows stay stored until upload is called again.
                uploading = false;
            }
        });
    }
}
