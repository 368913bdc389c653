/*
 * Sends JSON HTTP requests on a cached thread pool and returns the parsed envelope on the main
 * thread. get builds a query string and post carries a JSON body; both end in request. request
 * gathers the headers through synchronous coreData routes on the calling thread, may show the
 * loading bar, counts the request in IN_FLIGHT and hands the network work to POOL. There send
 * performs the exchange, the envelope is split into code, msg and data, and answer posts the
 * result to the main thread, where the bar is closed and the callback is chosen by code.
 */
package com.ms.sdk.base.net.ms;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.BaseRequestCallback;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.utils.ResourceUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP requests to the SDK server. Every request carries the game's appId, the device id, the
 * current session and the device language as headers; the server answers the envelope
 * {"code":0,"msg":"…","data":…}.
 */
public final class MsRequest {
    /** The code a request that got no answer from the server fails with. */
    public static final int CODE_NET_ERROR = -11003;
    /**
     * An unbounded pool: each request runs on an idle thread or a new one, so many requests at
     * once each get their own thread.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Incremented on the calling thread before the task is queued, and decremented on the pool
     * thread after answer has queued the result.
     */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    private MsRequest() {
    }

    /** How many requests are sent and not yet answered (their answer queued on the main thread). */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    /**
     * Each entry becomes a query parameter encoded by Uri.Builder. For example, a url ending in /a
     * with {id=5} is sent as …/a?id=5. With null params the url is sent as given.
     */
    public static <T> void get(Context context, String url, Map<String, String> params, MsRequestCallback<T> callback) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        request(context, "GET", builder.build().toString(), null, false, callback);
    }

    /**
     * Sends json without the loading bar.
     */
    public static <T> void post(Context context, String url, String json, MsRequestCallback<T> callback) {
        request(context, "POST", url, json, false, callback);
    }

    /**
     * @param showLoading shows the loading bar over the context's activity until the answer
     */
    public static <T> void post(Context context, String url, String json, boolean showLoading, MsRequestCallback<T> callback) {
        request(context, "POST", url, json, showLoading, callback);
    }

    /**
     * Reads one value from the coreData/get route synchronously. It may return null, and request
     * then leaves the header out.
     */
    private static Object header(Context context, String key) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", key);
        return SDKRouter.getInstance().syncAction(context, "coreData/get", map);
    }

    private static <T> void request(final Context context, final String method, final String url, final String body,
                                    final boolean showLoading, final MsRequestCallback<T> callback) {
        // The bar needs an activity, so with any other context showLoading is ignored. answer
        // closes the bar only when it was shown here.
        final boolean loading = showLoading && context instanceof Activity;
        if (loading) {
            LoadingDialogUtil.getInstance().showLoadingBar(context);
        }
        final Map<String, String> headers = new HashMap<>();
        // String.valueOf turns a null answer into the text "null", so the appId and deviceId
        // headers are always present.
        headers.put("appId", String.valueOf(SDKRouter.getInstance().syncAction(context, "coreData/getAppID", null)));
        headers.put("deviceId", String.valueOf(SDKRouter.getInstance().syncAction(context, "coreData/getDeviceID", null)));
        // Unlike appId and deviceId, the sessionId header is left out when coreData returns
        // nothing.
        Object session = header(context, "sessionId");
        if (session != null) {
            headers.put("sessionId", session.toString());
        }
        // The BCP 47 tag of the default locale, for example en-US.
        headers.put("lang", Locale.getDefault().toLanguageTag());
        // Counted before the task is queued, so inFlight also covers requests still waiting for a
        // pool thread.
        IN_FLIGHT.incrementAndGet();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                JsonElement data = null;
                try {
                    // Every failure lands in the catch: no connection, a timeout, an error status
                    // (getInputStream throws for 4xx and 5xx), text that is not a JSON object, or
                    // an envelope without code.
                    JsonObject envelope = JsonParser.parseString(send(method, url, body, headers)).getAsJsonObject();
                    code = envelope.get("code").getAsInt();
                    // A missing msg becomes "". data is null when absent and a JsonNull when sent
                    // as null; answer treats both alike.
                    msg = envelope.has("msg") ? envelope.get("msg").getAsString() : "";
                    data = envelope.get("data");
                } catch (Exception e) {
                    MSLog.w(BaseRequestCallback.TAG, method + " " + url + " failed", e);
                    // No server code exists on this path. For example, a timeout answers -11003
                    // with "network error: " followed by the exception's text.
                    code = CODE_NET_ERROR;
                    msg = "network error: " + e.getMessage();
                }
                // Reached after both the success branch and the catch, so a shown loading bar is
                // closed in either case.
                answer(code, msg, data, loading, callback);
                // Counted down once the answer is queued on the main thread.
                IN_FLIGHT.decrementAndGet();
            }
        });
    }

    private static String send(String method, String url, String body, Map<String, String> headers) throws Exception {
        MSLog.d(BaseRequestCallback.TAG, method + " " + url + (body == null ? "" : " " + body));
        // A new connection on each call, disconnected in the finally below. The 10000 ms limits
        // apply to connecting and to each read.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // A null body, as with every GET, opens no output stream and sets no Content-Type.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The whole answer is read as UTF-8 text before disconnect runs.
        try (InputStream in = connection.getInputStream()) {
            return ResourceUtils.read(in, "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static <T> void answer(final int code, final String msg, final JsonElement data, final boolean loading,
                                   final MsRequestCallback<T> callback) {
        MsThreadUtil.postMainThread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // The bar is closed before the callback, even when callback is null.
                if (loading) {
                    LoadingDialogUtil.getInstance().closeLoadingBar();
                }
                if (callback == null) {
                    return;
                }
                // Turns data into text: null for absent or JSON null, the raw value for a
                // primitive, otherwise compact JSON. For example, "data":5 gives "5" and
                // "data":{"a":1} gives {"a":1}.
                String text = data == null || data.isJsonNull() ? null : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                // Any nonzero code is a failure, and data goes to the callback as that text.
                if (code != 0) {
                    callback.onFailure(code, msg, text);
                    return;
                }
                // T is read from the callback class's declared superclass, so it is found only
                // when that class names the type, as in new MsRequestCallback<User>() {}. A raw
                // subclass is not parameterized, and its data goes through as text.
                Type type = callback.getClass().getGenericSuperclass();
                if (text != null && type instanceof ParameterizedType) {
                    // Gson builds T from the JsonElement itself. For example, with
                    // MsRequestCallback<User> and data {"name":"a"}, the callback receives a User.
                    callback.onSuccess(code, msg, (T) MSGson.newGson().fromJson(data, ((ParameterizedType) type).getActualTypeArguments()[0]));
                } else {
                    // Also reached when data is absent or JSON null, in which case the success
                    // carries null.
                    callback.onSuccess(code, msg, (T) text);
                }
            }
        });
    }
}
