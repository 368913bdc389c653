/*
 * Drives the GDPR flows end to end under Robolectric. Input goes in as script calls to
 * HaiWaiSdkManager.MessageFromJS with a numeric code and a string, the console clicks views by
 * their id names, and the replies are checked as numbered messages back to script. Dialogs are
 * found by taking the last shown dialog that is still showing, so each step acts on the newest
 * visible one. The tests cover the agreement dialog (code 65, answered by 66), the agreement
 * viewer (26), the consent form for non-EU, EU adult and EU minor players (68, answered by 69 or
 * 70) and account deletion (71, answered by 72 or 73), and most of them need a guest login first.
 * next bypasses the pickers to test the age of consent at exact birth dates.
 */
package com.ms.sdk.plugin.gdpr;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.function.datatrans.DataTransDialog;
import com.ms.sdk.plugin.gdpr.function.main.MainDialog;
import com.ms.sdk.plugin.gdpr.function.main.MainPresenter;
import com.ms.sdk.plugin.gdpr.function.parent.ParentDialog;
import com.ms.sdk.plugin.gdpr.function.protocol.ProtocolDetailDialog;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import host.StartConsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GdprTest extends AppTestBase {

    /**
     * param is put between quotes without escaping, so the params used here must not contain a
     * double quote.
     */
    private void js(int code, String param) throws Exception {
        call("HaiWaiSdkManager.MessageFromJS(" + code + ", \"" + param + "\")");
    }

    /**
     * Code 42 starts a guest login, and reading message 44 waits for its answer, so later steps
     * run with a logged-in player.
     */
    private void guestLogin() throws Exception {
        js(42, "");
        payload(44);
    }

    /**
     * Walks every dialog ever shown and keeps the last one still showing, so dismissed dialogs
     * never count; null when none shows.
     */
    private static Dialog top() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    /**
     * Fails with a ClassCastException unless the agreement viewer is on top, and returns the HTML
     * its WebView last got through loadDataWithBaseURL.
     */
    private String page() {
        ProtocolDetailDialog viewer = (ProtocolDetailDialog) top();
        // View ids are looked up by name at run time in the app's own package.
        android.webkit.WebView web = viewer.findViewById(app().getResources().getIdentifier("ms_wb_protocol_aggregation", "id", app().getPackageName()));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Clicks the link of the top dialog's text whose address contains part. */
    private void clickLink(String part) {
        TextView text = top().findViewById(app().getResources().getIdentifier("ms_gdpr_tv_content", "id", app().getPackageName()));
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // The text the span covers must equal part exactly; the span's address is not looked
            // at.
            String linked = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
            if (linked.equals(part)) {
                span.onClick(text);
                // Runs the queued work so that whatever the click opens is showing before the
                // caller inspects it.
                StartConsole.idle();
                return;
            }
        }
        // The message carries the whole text, so a failure shows which links were there.
        throw new AssertionError("no link " + part + " in " + spanned);
    }

    @Test
    public void agreementDialogAnswersAgreement() throws Exception {
        js(65, "");
        TextView text = top().findViewById(app().getResources().getIdentifier("ms_gdpr_tv_content", "id", app().getPackageName()));
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("Welcome to HaiWai Game."));
        console("click ms_gdpr_btn_agree");
        assertSent(66, "");
        js(65, "");
        // Disagree then back returns to the agreement without an answer, while disagree then enter
        // answers 66 too, making two 66 messages in all.
        console("click ms_gdpr_btn_disagree");
        console("click ms_gdpr_btn_back");
        console("click ms_gdpr_btn_disagree");
        console("click ms_gdpr_btn_enter");
        assertEquals(2, messages(66).size());
        // Opened by code 26 with "1", the same agree button answers 27 with state "1" instead of
        // 66.
        js(26, "1");
        console("click ms_gdpr_btn_agree");
        assertEquals("1", payload(27).getString("state"));
    }

    @Test
    public void viewerShowsTheServersAgreements() throws Exception {
        // With "0" the viewer opens on the user agreement; the second tab holds the privacy
        // policy, and "2" opens straight on it.
        js(26, "0");
        assertTrue(page(), page().contains("<h1>User Agreement</h1>"));
        console("click ms_tab_layout_two");
        assertTrue(page(), page().contains("<h1>Privacy Policy</h1>"));
        console("click ms_ibtn_protocol_aggregation_close");
        // After closing, whatever is on top, or null, is no longer the viewer.
        assertFalse(top() instanceof ProtocolDetailDialog);
        js(26, "2");
        assertTrue(page(), page().contains("<h1>Privacy Policy</h1>"));
    }

    @Test
    public void agreementLinksOpenTheirTab() throws Exception {
        js(65, "");
        // Each link in the agreement text opens the viewer on the tab for that agreement.
        clickLink("Privacy Policy");
        assertTrue(page(), page().contains("<h1>Privacy Policy</h1>"));
        console("click ms_ibtn_protocol_aggregation_close");
        clickLink("User Agreement");
        assertTrue(page(), page().contains("<h1>User Agreement</h1>"));
    }

    @Test
    public void nonEuConsentUploadsAndIsKept() throws Exception {
        // Without a login, 68 is answered by 70 at once.
        js(68, "");
        assertSent(70, "");
        // A saved login result with a player id is enough for 68 to show the form, which is then
        // dismissed unanswered.
        app().getSharedPreferences("ms_sdk_login", 0).edit().putString("login_result", "{\"player\":{\"playerId\":\"1\"}}").commit();
        js(68, "");
        assertTrue(top() instanceof MainDialog);
        top().dismiss();
        guestLogin();
        js(68, "");
        // Next checks the birth date before the country, and each missing field stops it with its
        // own toast.
        console("click ms_gdpr_btn_next");
        assertEquals("Please pick your date of birth", ShadowToast.getTextOfLatestToast());
        console("click ms_gdpr_tv_date_birth");
        console("click tv_finish");
        console("click ms_gdpr_btn_next");
        assertEquals("Please pick your country", ShadowToast.getTextOfLatestToast());
        console("click ms_gdpr_tv_country");
        console("click tv_finish");
        console("click ms_gdpr_btn_next");
        assertSent(69, "");
        // After js(6), the login result read through the router carries the chosen country in
        // player.extend.
        js(6, "");
        JSONObject extend = new JSONObject((String) SDKRouter.getInstance().syncAction(app(), "directAccount/getMsLoginResultBeanString", null))
                .getJSONObject("player").getJSONObject("extend");
        assertEquals("Non-EU countries", extend.getString("gdprCountry"));
        // Once consent is kept, 68 answers 69 again with no clicks, giving two 69 messages.
        js(68, "");
        assertEquals(2, messages(69).size());
    }

    /**
     * Opens the country picker, swipes the wheel by 300 to reach an EU country, and confirms the
     * choice.
     */
    private void pickEuCountry() throws Exception {
        console("click ms_gdpr_tv_country");
        console("swipe wheelview 300");
        console("click tv_finish");
    }

    @Test
    public void euAdultDecidesOnTheDataTransfer() throws Exception {
        guestLogin();
        // Code 26 with "3" brings up the consent form here, as 68 does in the second round.
        js(26, "3");
        pickEuCountry();
        console("click ms_gdpr_tv_date_birth");
        console("click tv_finish");
        console("click ms_gdpr_btn_next");
        assertTrue(top() instanceof DataTransDialog);
        // Disagree asks again: return goes back to the data-transfer dialog, and confirm gives up,
        // answering 28 with -11008.
        console("click ms_gdpr_btn_disagree");
        console("click ms_gdpr_btn_return");
        console("click ms_gdpr_btn_disagree");
        console("click ms_gdpr_btn_confirm");
        assertSent(28, "-11008");
        js(68, "");
        pickEuCountry();
        console("click ms_gdpr_tv_date_birth");
        console("click tv_finish");
        console("click ms_gdpr_btn_next");
        console("click ms_gdpr_btn_agree");
        assertSent(69, "");
    }

    @Test
    public void euMinorNeedsAParent() throws Exception {
        guestLogin();
        js(68, "");
        pickEuCountry();
        console("click ms_gdpr_tv_date_birth");
        // Swiping the year wheel by 600 moves the birth year far enough to make a minor, so Next
        // opens the parent dialog.
        console("swipe year 600");
        console("click tv_finish");
        console("click ms_gdpr_btn_next");
        assertTrue(top() instanceof ParentDialog);
        console("click ms_gdpr_btn_exit");
        // Exit has to be clicked twice before the flow ends with 70.
        console("click ms_gdpr_btn_exit");
        assertSent(70, "");
    }

    /** Runs the consent form's Next for a country and birth date, as the form's pickers give them. */
    private Dialog next(String country, Calendar birth) {
        MainPresenter presenter = new MainPresenter();
        presenter.setListener(new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
            }

            @Override
            public void onFail(int code, String msg, Object data) {
            }
        });
        presenter.showView(controller.get());
        presenter.setCountry(country);
        presenter.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birth.getTime()));
        presenter.next();
        StartConsole.idle();
        return top();
    }

    @Test
    public void sixteenIsTheAgeOfConsent() throws Exception {
        guestLogin();
        // Sixteen years and one day before today is already past the sixteenth birthday, so Next
        // leads to data transfer; sixteen years and one day after that date leaves the birthday
        // for tomorrow, one day short, so it leads to the parent dialog.
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -16);
        adult.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(next("France", adult) instanceof DataTransDialog);
        Calendar minor = Calendar.getInstance();
        minor.add(Calendar.YEAR, -16);
        minor.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(next("France", minor) instanceof ParentDialog);
    }

    @Test
    public void deletionNeedsTwoConfirmations() throws Exception {
        // Without a login, 71 is answered by 73 at once.
        js(71, "");
        assertSent(73, "");
        guestLogin();
        js(71, "");
        console("click ms_gdpr_btn_cancel");
        js(71, "");
        console("click ms_gdpr_btn_confirm");
        // Cancel on the first or on the second confirmation answers 73 each time, giving three 73
        // messages with the one above.
        console("click ms_gdpr_btn_cancel");
        assertEquals(3, messages(73).size());
        js(71, "");
        console("click ms_gdpr_btn_confirm");
        // Only the second confirm answers 72, and the player is logged out afterwards.
        console("click ms_gdpr_btn_confirm");
        assertSent(72, "");
        assertEquals(false, SDKRouter.getInstance().syncAction(app(), "login/isLogined", null));
    }

    @Test
    public void pendingDeletionCanBeRevoked() throws Exception {
        guestLogin();
        js(71, "");
        console("click ms_gdpr_btn_confirm");
        console("click ms_gdpr_btn_confirm");
        // Logging in again while deletion is pending brings up a choice: cancel leaves the player
        // logged out.
        guestLogin();
        console("click ms_gdpr_btn_cancel");
        assertEquals(false, SDKRouter.getInstance().syncAction(app(), "login/isLogined", null));
        guestLogin();
        // Confirm keeps the player, whose playerFlag drops to 0 and stays 0 on the next login.
        console("click ms_gdpr_btn_confirm");
        JSONObject player = new JSONObject((String) SDKRouter.getInstance().syncAction(app(), "directAccount/getMsLoginResultBeanString", null))
                .getJSONObject("player");
        assertEquals(0, player.getInt("playerFlag"));
        guestLogin();
        assertEquals(0, new JSONObject((String) SDKRouter.getInstance().syncAction(app(), "directAccount/getMsLoginResultBeanString", null))
                .getJSONObject("player").getInt("playerFlag"));
    }
}
