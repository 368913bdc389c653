/*
 * Two-way string bridge between Java and the Cocos script layer. send2JS wraps a JSFuns name and
 * its arguments as JSON and, on the GL thread, evaluates a call to cc['JSCallFun'].recvFromJava.
 * recvFromJS parses JSON from script and hands fun and args to SDKWrapper.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JSCallFun {
    private static void show(String txt) {Log.i("JSCallFun", ">>>>>>>>>>>> " + txt);}

    /**
     * Constant names are matched with valueOf against the fun strings that script sends, so
     * renaming a constant breaks that call.
     */
    public enum JSFuns{
        CHANNEL_ID,
        LOG_EVENT,
        Ab_Test,
        Admob_Error,
        Admob_Suc,
    }

    // send2JS
    public static void send2JS(final JSFuns fun, final Object args) {
        // Evaluation is posted to the GL thread, where the script engine runs, so send2JS can be
        // called from any thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("fun", fun.toString());
                map.put("args", args);
                String data = new Gson().toJson(map).replace("\\", "\\\\");
                String cmd = String.format(Locale.getDefault(), "cc['JSCallFun'].recvFromJava('%s')", data);
                show("send2JS:" + cmd);
                Cocos2dxJavascriptJavaBridge.evalString(cmd);
            }
        });
    }

    // only logs the message
    public static void send2Bugly(String msg) {
        Log.i("send2Bugly", ">>>>>>>>>>>> " + msg);
    }

    // only logs the user id
    public static void setBuglyUserId(String userId) {
        Log.i("setBuglyUserId", ">>>>>>>>>>>> " + userId);
    }

    // recvFromJS
    public static String recvFromJS(String json) {
        show("recvFromJS: " + json);
        try {
            JSONObject jsonObj = new JSONObject(json);
            String fun = jsonObj.getString("fun");
            Object args = jsonObj.get("args");
            // Expects {"fun":...,"args":...}. A parse error or a missing key is printed and
            // nothing is dispatched; the method always returns "".
            SDKWrapper.getInstance().onReceiveFromJS(fun, args);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
