/*
 * The start console: the host side of this build, standing in for the Android device and the
 * Cocos2d-x engine's script layer. It boots the app under Robolectric as Android would (the
 * manifest's Application, then AppActivity set up and resumed, with a link if one is given),
 * then reads script calls, one a line, from standard input and runs the main looper until idle
 * after each, while the engine stand-in prints every script line evaluated. Lines:
 *   Class.method(arg, ...)   a public static method of org.cocos2dx.javascript.Class, JSON args
 *   click NAME               clicks the view with that id name in the top-most window
 *   swipe NAME DY            drags a finger DY pixels up (negative: down) over that view
 *   result ok|cancel         answers the activity's latest startActivityForResult
 *   link URI                 hands the activity a VIEW intent with that URI
 *   shot FILE.png            draws the top-most window to a PNG
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.core.manager.ResourceLoader;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartConsole {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.link", args[0]);
        }
        Result result = new JUnitCore().run(StartConsole.class);
        result.getFailures().forEach(f -> System.out.println("console failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Boots the app, with the launch link when one is given, and the backend stand-in. The device's
     * ANDROID_ID is the setting "device.id" (a system property).
     */
    public static ActivityController<AppActivity> boot(String link) throws IOException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("device.id", "5f3a1c2e4b6d7089"));
        String host = ResourceLoader.getDefault(RuntimeEnvironment.getApplication()).getConfig("msHost");
        BackendServer.start(Uri.parse(host).getPort());
        Intent launch = link == null || link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        idle();
        return controller;
    }

    /** Runs the main looper until it stays idle with no SDK request awaiting its answer. */
    public static void idle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle() && MsRequest.inFlight() == 0) {
                quiet++;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void console() throws Exception {
        ActivityController<AppActivity> controller = boot(System.getProperty("start.link"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(controller, line);
            } catch (Throwable e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            idle();
        }
    }

    public static void run(ActivityController<AppActivity> controller, String line) throws Exception {
        Activity activity = controller.get();
        String[] words = line.split("\\s+", 2);
        switch (words[0]) {
            case "click":
                find(activity, words[1]).performClick();
                return;
            case "swipe":
                String[] args = words[1].split("\\s+");
                swipe(find(activity, args[0]), Float.parseFloat(args[1]));
                return;
            case "result":
                ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
                if (request == null) {
                    throw new IllegalStateException("no activity was started for a result");
                }
                boolean ok = words[1].equals("ok");
                shadowOf(activity).receiveResult(request.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? request.intent : null);
                return;
            case "link":
                // As Android does for a resumed activity: paused, handed the intent, resumed.
                controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(words[1]))).resume();
                return;
            case "shot":
                shot(topWindow(activity), words[1]);
                System.out.println("wrote " + words[1]);
                return;
            default:
                System.out.println("=> " + call(line));
        }
    }

    static View find(Activity activity, String name) {
        View view = topWindow(activity).findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " in the top-most window");
        }
        return view;
    }

    /** Drags a finger up (dy &gt; 0) or down over the view, slowly, then lifts it. */
    static void swipe(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        int steps = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100, MotionEvent.ACTION_MOVE, x, y - dy * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + steps * 100 + 500, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    static View topWindow(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    static void shot(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Calls Class.method(args) on org.cocos2dx.javascript as the script layer does. */
    public static Object call(String line) throws Exception {
        int open = line.indexOf('(');
        int dot = line.lastIndexOf('.', open);
        if (open < 0 || dot < 0 || !line.endsWith(")")) {
            throw new IllegalArgumentException("expected Class.method(args)");
        }
        Class<?> cls = Class.forName("org.cocos2dx.javascript." + line.substring(0, dot));
        String name = line.substring(dot + 1, open).trim();
        JsonArray args = JsonParser.parseString("[" + line.substring(open + 1, line.length() - 1) + "]").getAsJsonArray();
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = value(args.get(i), method.getParameterTypes()[i]);
                }
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(line.substring(0, open));
    }

    private static Object value(JsonElement arg, Class<?> type) {
        if (arg.isJsonNull()) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return arg.getAsInt();
        }
        if (type == boolean.class || type == Boolean.class) {
            return arg.getAsBoolean();
        }
        if (type == double.class || type == Double.class) {
            return arg.getAsDouble();
        }
        return arg.isJsonPrimitive() ? arg.getAsString() : arg.toString();
    }
}
