/*
 * Forwards analytics events to Firebase Analytics, either as LOG_EVENT commands arriving from
 * script through onReceiveFromJS or through the static logEvent helper called from Java. Both
 * paths rename events and keys the same way, turning "af_" into "f_" in event names and dropping
 * "af_" from parameter keys. The constructor stores the instance in a static field, and logEvent
 * needs it for the context.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.cocos2dx.javascript.service.SDKClass;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseSDK extends SDKClass {

    private static FirebaseSDK instance;

    public FirebaseSDK() {
        instance = this;
    }

    static String getTag() {
        return "FirebaseSDK";
    }

    static void show(String txt) {Log.i(getTag(), ">>>>>>>>>>>> " + txt);}

    @Override
    public void onReceiveFromJS(String fun, Object args) {
        // valueOf throws IllegalArgumentException unless fun is the exact name of a JSFuns
        // constant, such as "LOG_EVENT".
        JSCallFun.JSFuns e = JSCallFun.JSFuns.valueOf(fun);
        switch (e) {
            case LOG_EVENT: {
                try {
                    Bundle bundle = new Bundle();

                    JSONObject jsonObj = (JSONObject)args;

                    String eventName = jsonObj.getString("evt");

                    // replace changes every occurrence, not only a prefix; for example,
                    // "af_purchase" becomes "f_purchase".
                    eventName = eventName.replace("af_", "f_");

                    JSONObject params = (JSONObject)jsonObj.get("param");

                    Iterator<String> iterator = params.keys();
                    while (iterator.hasNext()){
                        String key = String.valueOf(iterator.next());
                        String value = params.getString(key);
                        key = key.replace("af_", "");
                        // After stripping, both "value" and "af_value" arrive here and are stored
                        // as a double, so their text must parse as a number, such as "1.5".
                        if (key.equals("value")) {
                            bundle.putDouble(key, Double.valueOf(value));
                        } else {
                            bundle.putString(key, value);
                        }
                    }

                    show(bundle.toString());

                    FirebaseAnalytics.getInstance(getContext()).logEvent(eventName, bundle);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * datas holds alternating keys and values; for example, ("af_level", 3) becomes level="3". An
     * odd count makes datas[i+1] index past the end. A FirebaseSDK must have been constructed
     * first, because instance supplies the context.
     */
    public static void logEvent(String eventName, Object... datas) {
        eventName = eventName.replace("af_", "f_");

        Bundle bundle = new Bundle();

        for (int i = 0; i < datas.length; i+=2){
            bundle.putString(datas[i].toString().replace("af_", ""), datas[i+1].toString());
        }

        FirebaseAnalytics.getInstance(instance.getContext()).logEvent(eventName, bundle);
    }
}
