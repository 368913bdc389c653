/*
 * Tests the route dispatch of SDKRouter on the Robolectric application from AppTestBase: a value
 * saved through coreData/save is read back by coreData/get, route names match whatever their case,
 * unknown routes and unknown methods fail with CODE_ROUTE_LOST and give a null synchronous result,
 * and an empty route sent from script comes back to script as a failure.
 */
package com.ms.sdk.base.router;

import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouter;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RouterTest extends AppTestBase {

    /**
     * Passes a one-entry parameter map, or null when key is null, and returns what the route
     * answers synchronously.
     */
    private static Object sync(String route, String key, Object value) {
        HashMap<String, Object> map = null;
        if (key != null) {
            map = new HashMap<>();
            map.put(key, value);
        }
        return SDKRouter.getInstance().syncAction(org.robolectric.RuntimeEnvironment.getApplication(), route, map);
    }

    @Test
    public void savedValuesAreReadBack() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", "ms_saved");
        map.put("value", "v1");
        SDKRouter.getInstance().syncAction(app(), "coreData/save", map);
        assertEquals("v1", sync("coreData/get", "key", "ms_saved"));
    }

    @Test
    public void routeNamesIgnoreCase() {
        assertEquals("10001", sync("COREDATA/getAppID", null, null));
    }

    @Test
    public void unknownRouteOrMethodAnswersAFailure() {
        Result lost = route("nobody/serves");
        assertEquals(ARouter.CODE_ROUTE_LOST, lost.code.intValue());
        // The failure message names the route with "/sdk/" put before the path that was asked for.
        assertEquals("route not found: /sdk/nobody/serves", lost.msg);
        assertEquals(ARouter.CODE_ROUTE_LOST, route("coreData/noSuchMethod").code.intValue());
        assertNull(sync("coreData/noSuchMethod", null, null));
    }

    @Test
    public void emptyRouteFailsAndReachesScript() throws Exception {
        // Sent just as script would send it, so the failure must travel back through message 28
        // with code -11001.
        call("HaiWaiSdkManager.MessageFromJS(26, \"4\")");
        assertSent(28, "-11001");
    }
}
