package com.ms.sdk.base.router;

import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouter;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class RouterTest extends AppTestBase {

    private static Object sync(String route, String key, Object value) {
        HashMap<String, Object> map = null;
        if (key != null) {
            map = new HashMap<>();
            map.put(key, value);
        }
        return SDKRouter.getInstance().syncAction(org.robolectric.RuntimeEnvironment.getApplication(), route, map);
    }

    @Test
    public void coreDataAnswersTheConfig() {
        assertEquals("http://127.0.0.1:18089", sync("coreData/getMsHost", null, null));
        assertEquals("10001", sync("coreData/getAppID", null, null));
        assertEquals("Example Games Inc.", sync("coreData/get", "key", "display_company_name"));
        assertNull(sync("coreData/get", "key", "no_such_key"));
        assertSame(controller.get(), sync("coreData/getActivity", null, null));
        assertEquals(true, sync("coreData/save", "key", "k1"));
        assertEquals("ed16b1f8a9e648d4", sync("coreData/getIvParameter", null, null));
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
        assertEquals("route not found: /sdk/nobody/serves", lost.msg);
        assertEquals(ARouter.CODE_ROUTE_LOST, route("coreData/noSuchMethod").code.intValue());
        assertNull(sync("coreData/noSuchMethod", null, null));
    }

    @Test
    public void emptyRouteFailsAndReachesScript() throws Exception {
        call("HaiWaiSdkManager.MessageFromJS(26, \"4\")");
        assertSent(28, "-11001");
    }
}
