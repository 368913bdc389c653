/*
 * Tests how agreement texts are fetched and cached. fetch asks ProtocolEngine for one agreement
 * type, runs the pending work and returns what the callback gave. Setup has already stored both
 * agreements at version 1, and with the backend stopped the engine still answers from the saved
 * copies.
 */
package com.ms.sdk.plugin.gdpr.function.protocol.data;

import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.utils.ThreadUtils;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

import host.BackendServer;
import host.StartConsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgreementTest extends AppTestBase {

    private String[] fetch(int type) {
        // Slot 0 gets msg on success or the code as text on failure; slot 1 gets the content and
        // stays null on failure.
        final String[] got = new String[2];
        ProtocolEngine.get().getProtocol(type, new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean data) {
                got[0] = msg;
                got[1] = data.getContent();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                got[0] = String.valueOf(code);
            }
        });
        StartConsole.idle();
        return got;
    }

    @Test
    public void initFetchesBothAgreementsAhead() {
        assertEquals("1", AgreementUtil.getBean(AgreementConst.AGREEMENT_TYPE_USER).getVersion());
        assertEquals("1", AgreementUtil.getBean(AgreementConst.AGREEMENT_TYPE_PRIVATE).getVersion());
    }

    @Test
    public void cachedAgreementsServeWhileOffline() throws Exception {
        // The single pool runs tasks in order, so waiting on a no-op task waits for every write
        // queued before it by setup.
        ThreadUtils.getSinglePool().submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        BackendServer.stop();
        try {
            // A stored user agreement with a version is answered offline with an empty msg.
            assertEquals("", fetch(AgreementConst.AGREEMENT_TYPE_USER)[0]);
            // A privacy bean without a version replaces the saved one, and the engine then answers
            // with msg "html" and content holding the privacy policy heading.
            AgreementBean unversioned = new AgreementBean();
            unversioned.type = AgreementConst.AGREEMENT_TYPE_PRIVATE;
            AgreementUtil.setBean(unversioned);
            String[] saved = fetch(AgreementConst.AGREEMENT_TYPE_PRIVATE);
            assertEquals("html", saved[0]);
            assertTrue(saved[1], saved[1].contains("<h1>Privacy Policy</h1>"));
        } finally {
            // Restarted in finally so the tests that follow find the backend up.
            BackendServer.start();
        }
    }
}
