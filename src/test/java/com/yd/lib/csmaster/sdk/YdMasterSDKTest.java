/*
 * Drives the SDK the way a game would and checks the outcomes. A platform server started once on
 * port 8377 answers the HTTP calls. Before each test the static SDK and UCGameSdk fields are
 * nulled by reflection, isLogin is cleared, and a blank activity is set up and initialized. Tests
 * tap the latest alert dialog's buttons and collect callback outcomes in results, successes as the
 * value and failures as the error code. They wait on the main looper with idle and await, and log
 * checks search ShadowLog.
 */
package com.yd.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.server.PlatformServer;
import com.yd.master.utils.ResourceUtil;
import com.yd.master.widget.CSMasterPermissionInstructions;
import com.yd.master.widget.CSMasterPrivateActivity;
import com.yd.master.widget.CSMasterPrivateDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The SDK's jobs as a game calls them, against the UC stand-in and the platform server. */
@RunWith(RobolectricTestRunner.class)
public class YdMasterSDKTest {
    /**
     * Shared by every test and stopped once after the class.
     */
    private static HttpServer platform;
    /**
     * A new list for each test, since JUnit makes a fresh instance per test.
     */
    private final List<Object> results = new ArrayList<>();
    private Activity activity;
    private YdMasterSDK sdk;

    @BeforeClass
    public static void startPlatform() throws Exception {
        platform = PlatformServer.start(8377);
    }

    @AfterClass
    public static void stopPlatform() {
        platform.stop(0);
    }

    /**
     * Statics outlive test instances, so they are reset first; then init runs, and one idle lets
     * its queued work run.
     */
    @Before
    public void initSdk() throws Exception {
        set(YdMasterSDK.class, null, "masterSDK", null);
        set(UCGameSdk.class, null, "sdk", null);
        YdMasterApplication.isLogin = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = YdMasterSDK.getInstance();
        sdk.initGameActivity(activity);
        sdk.onCreate(activity);
        idle();
    }

    @Test
    public void initPassesGameIdAndOrientationToUc() {
        // Each check matches any log line that contains the text.
        assertTrue(logged("initSdk gameId=1190651 orientation=LANDSCAPE"));
        assertTrue(logged("初始化成功"));
    }

    @Test
    public void loginGivesPlatformUserAndShowsFloatMenu() {
        CSMasterGotUserInfo user = (CSMasterGotUserInfo) login();
        assertEquals(16, user.getExtra().length());
        assertTrue(YdMasterApplication.isLogin);
        // Proves that login added the float menu's pay button to the activity.
        assertNotNull(activity.findViewById(ResourceUtil.getId(activity, "btn_float_pay")));
    }

    @Test
    public void loginCancelledGivesMinus100103() {
        sdk.login(activity, record());
        tap(AlertDialog.BUTTON_NEGATIVE);
        // The negative tap cancels login, which fails with -100103 and leaves isLogin false.
        assertEquals(-100103, await(1));
        assertFalse(YdMasterApplication.isLogin);
    }

    @Test
    public void payClosedPageGivesMinus100201AndPaidGivesSuccess() {
        login();
        sdk.doPayBySDK(activity, new CSMasterCpPayInfo("6"), record());
        // Login took result 1, so the first pay is result 2 and fails with -100201. Once
        // UCGameSdk.defaultSdk().paid is set, the next pay is result 3 and succeeds with a Bundle.
        assertEquals(-100201, await(2));
        UCGameSdk.defaultSdk().paid = true;
        sdk.doPayBySDK(activity, new CSMasterCpPayInfo("6"), record());
        assertTrue(await(3) instanceof Bundle);
    }

    @Test
    public void payRefusedByPlatformReachesCallback() {
        sdk.doPayBySDK(activity, new CSMasterCpPayInfo("0"), record());
        // No login happens first; amount 0 must come back as code 1002, the first result.
        assertEquals(1002, await(1));
    }

    @Test
    public void roleDataOfEachActionReachesUc() {
        for (CSMasterGameAction action : CSMasterGameAction.values()) {
            sdk.submitUserInfo(activity, action, new CSMasterPlatformSubUserInfo("r1", "hero", "7", "1700", "z2", "zone"));
        }
        String reported = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Joins only the submitRoleData messages.
            reported += item.msg.startsWith("submitRoleData") ? item.msg : "";
        }
        for (String field : "roleId=r1 roleName=hero roleLevel=7 roleCTime=1700 zoneId=z2 zoneName=zone".split(" ")) {
            // Splitting with limit -1 on the field followed by ',' or '}' counts whole-field
            // matches: three actions give four parts, so 3. The trailing class stops zoneId=z2
            // from matching a longer value.
            assertEquals(field, 3, reported.split(field + "[,}]", -1).length - 1);
        }
    }

    @Test
    public void logoutTellsSwitchListenerAndEndsLogin() {
        login();
        sdk.setFloatViewSwitchAccountListener(activity, record());
        sdk.logout(activity, record());
        // Read without waiting, so logout's success string must already be the second result when
        // logout returns; the third result, awaited, is -1000103.
        assertEquals("注销成功", results.get(1));
        assertEquals(-1000103, await(3));
        assertFalse(YdMasterApplication.isLogin);
    }

    @Test
    public void quitCancelledReachesCancel() {
        sdk.quit(activity, new CSMasterQuitCallBack() {
            @Override
            public void quit() {
                results.add("quit");
            }

            @Override
            public void cancel() {
                results.add("cancel");
            }
        });
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("cancel", await(1));
    }

    @Test
    public void onDestroyStopsUcEvents() {
        // After onDestroy, a login with a positive tap and an extra idle must leave results empty.
        sdk.onDestroy(activity);
        sdk.login(activity, record());
        tap(AlertDialog.BUTTON_POSITIVE);
        idle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void splashShowsImageThenFinishesAfter2000ms() {
        // Only create() runs, so the splash timer starts from onCreate; 1999 ms keeps the splash
        // open and one more ms ends it.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        ImageView image = splash.findViewById(ResourceUtil.getId(splash, "iv_splash"));
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(splash.finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.finished);
    }

    public static class Splash extends YdMasterSplashActivity {
        boolean finished;

        @Override
        protected void onSplashFinish() {
            finished = true;
        }
    }

    @Test
    public void consentLinksShowDocumentsAndInstructionsAndAgreeCloses() {
        CSMasterPrivateDialog dialog = new CSMasterPrivateDialog(activity);
        dialog.show();
        // Pairs of link view id and document type, read two at a time.
        String[] links = {"txt_register_jq_protocol", "yhxy", "txt_register_jq_private_protocol", "ysxy",
                "txt_register_jq_private_protocol1", "etyx"};
        for (int i = 0; i < links.length; i += 2) {
            dialog.findViewById(ResourceUtil.getId(activity, links[i])).performClick();
            // Each click must have started CSMasterPrivateActivity; reading the intent removes it,
            // so the next pass sees only its own.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(CSMasterPrivateActivity.class.getName(), intent.getComponent().getClassName());
            Activity document = Robolectric.buildActivity(CSMasterPrivateActivity.class, intent).setup().get();
            // The activity sets a bare TextView as its content, so that view is the content
            // frame's first child.
            TextView text = (TextView) ((ViewGroup) document.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(document.getString(document.getResources().getIdentifier("cs_doc_" + links[i + 1], "string",
                    activity.getPackageName())), text.getText().toString());
        }
        dialog.findViewById(ResourceUtil.getId(activity, "txt_privacy_instructions")).performClick();
        // The instructions link opens the newest dialog, which its close button must dismiss.
        Dialog instructions = ShadowDialog.getLatestDialog();
        assertTrue(instructions instanceof CSMasterPermissionInstructions && instructions.isShowing());
        instructions.findViewById(ResourceUtil.getId(activity, "btn_permission_close")).performClick();
        assertFalse(instructions.isShowing());
        dialog.findViewById(ResourceUtil.getId(activity, "btn_login_login")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void floatMenuPayMakesPlatformCreateOrder() {
        login();
        activity.findViewById(ResourceUtil.getId(activity, "btn_float_pay")).performClick();
        FloatPayActivity pay = Robolectric.buildActivity(FloatPayActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) pay.findViewById(ResourceUtil.getId(pay, "et_float_pay_amount"))).setText("6");
        // The order line goes only to System.out, so it is captured here and the real stream is
        // put back afterwards.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        pay.findViewById(ResourceUtil.getId(pay, "btn_float_pay_sure")).performClick();
        // Up to 250 idle rounds, about 5 s of sleeps, until anything prints.
        for (int i = 0; i < 250 && printed.size() == 0; i++) {
            idle();
        }
        System.setOut(console);
        // The line must read order YD, then digits, amount 6 and channel aligame, with trailing
        // whitespace allowed; the printed text serves as the failure message.
        assertTrue(printed.toString(), printed.toString().matches("order YD\\d+ amount 6 channel aligame\\s*"));
        assertTrue(pay.isFinishing());
    }

    /**
     * Awaits result 1, so a test must call it before any other result arrives.
     */
    private Object login() {
        sdk.login(activity, record());
        tap(AlertDialog.BUTTON_POSITIVE);
        return await(1);
    }

    /**
     * Failures are stored as their Integer code, so assertEquals with an int literal compares
     * boxed values.
     */
    private <T> CSMasterCallBack<T> record() {
        return new CSMasterCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                results.add(errorInfo.getCode());
            }
        };
    }

    /**
     * Casts the newest dialog to AlertDialog, taps the button and idles once.
     */
    private static void tap(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Runs the main looper until the count-th result comes, and gives it. */
    private Object await(int count) {
        // At most 250 rounds; if the result never comes, get throws IndexOutOfBoundsException and
        // the test fails.
        for (int i = 0; i < 250 && results.size() < count; i++) {
            idle();
        }
        return results.get(count - 1);
    }

    private static void idle() {
        try {
            // The pause lets post's network thread queue its callback on the main looper before
            // idle runs what is queued.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null target sets a static field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
