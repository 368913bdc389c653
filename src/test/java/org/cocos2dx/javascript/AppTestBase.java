package org.cocos2dx.javascript;

import android.app.Application;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import host.StartConsole;

import static org.junit.Assert.assertTrue;

/**
 * Boots the app as the start console does, on a new device; each test reads the script lines it
 * caused.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;

    @Before
    public void boot() throws Exception {
        Cocos2dxJavascriptJavaBridge.evaluated().clear();
        System.setProperty("device.id", UUID.randomUUID().toString());
        controller = StartConsole.boot(null);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs a console line (a script call) and the main looper until idle. */
    protected Object call(String line) throws Exception {
        Object result = StartConsole.call(line);
        StartConsole.idle();
        return result;
    }

    /** Records the answer of a routed call: code 0 and the data on success. */
    public static class Result implements SDKRouterCallBack {
        public Integer code;
        public String msg;
        public Object data;

        @Override
        public void onSuccess(String msg, Object data) {
            this.code = 0;
            this.msg = msg;
            this.data = data;
        }

        @Override
        public void onFail(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Calls a route from the activity with the given keys and values, and waits for its answer. */
    protected Result route(String route, String... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        Result result = new Result();
        SDKRouter.getInstance().action(controller.get(), route, map, result);
        StartConsole.idle();
        return result;
    }

    /** Runs a console line, as the start console does, then the main looper until idle. */
    protected void console(String line) throws Exception {
        StartConsole.run(controller, line);
        StartConsole.idle();
    }

    /** The JSON payload of the latest message with that code. */
    protected static JSONObject payload(int code) throws Exception {
        List<String> sent = messages(code);
        assertTrue("no message " + code + " in " + script(), !sent.isEmpty());
        String line = sent.get(sent.size() - 1);
        return new JSONObject(unquote(line.substring(line.indexOf('\'') + 1, line.lastIndexOf('\''))));
    }

    /** The text a script engine reads from a single-quoted literal: its newline, unicode and plain escapes. */
    protected static String unquote(String body) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '\\' && body.charAt(++i) == 'u') {
                c = (char) Integer.parseInt(body.substring(i + 1, i + 5), 16);
                i += 4;
            } else if (c == '\\') {
                c = body.charAt(i) == 'n' ? '\n' : body.charAt(i);
            }
            text.append(c);
        }
        return text.toString();
    }

    protected static List<String> script() {
        return new ArrayList<>(Cocos2dxJavascriptJavaBridge.evaluated());
    }

    /** The script lines window.MessageFromHWNative(code,...) sent so far. */
    protected static List<String> messages(int code) {
        List<String> found = new ArrayList<>();
        for (String line : script()) {
            if (line.startsWith("window.MessageFromHWNative(" + code + ",")) {
                found.add(line);
            }
        }
        return found;
    }

    protected static void assertSent(int code, String part) {
        for (String line : messages(code)) {
            if (line.contains(part)) {
                return;
            }
        }
        throw new AssertionError("no message " + code + " with " + part + " in " + script());
    }

    protected static void assertLogged(String tag, String part) {
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logged.add(item.msg);
            if (item.msg.contains(part)) {
                return;
            }
        }
        assertTrue(tag + " did not log " + part + " in " + logged, false);
    }
}
