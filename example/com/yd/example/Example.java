/*
 * Runs a whole game session against the SDK under Robolectric and prints each outcome to the
 * console. The splash activity ends once 2000 ms of looper time are idled away and starts Game.
 * Game hands itself to the shared SDK object, loads the config and shows the consent dialog. play
 * then drives consent, login, role reports, an SDK pay, a float-menu pay, account switch, logout
 * and a cancelled quit, with the float-menu tap placed after login, which adds that menu.
 * Callbacks built by print count into results, and tap waits on that count.
 */
package com.yd.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.yd.lib.csmaster.sdk.FloatPayActivity;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.lib.csmaster.sdk.YdMasterSplashActivity;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.utils.ResourceUtil;
import com.yd.master.widget.CSMasterPrivateDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The game's part under Robolectric, with the platform server running; it prints each result. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Created when the class loads and shared by both nested activities and play, so Game's init
     * and play's calls reach the same object.
     */
    private static final YdMasterSDK sdk = YdMasterSDK.getInstance();
    /**
     * Counts the outcomes of every print callback, success or failure, and tap compares it with
     * the count it waits for. CSMasterBaseSDK.post delivers its callbacks on the main looper,
     * which tap runs on this thread.
     */
    private static int results;

    /**
     * When the splash ends it starts Game and closes itself; play builds Game from that start
     * intent.
     */
    public static class Splash extends YdMasterSplashActivity {
        @Override
        protected void onSplashFinish() {
            startActivity(new Intent(this, Game.class));
            finish();
        }
    }

    public static class Game extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set before onCreate so that getGameActivity holds this activity, which the float pay
            // screen opens over.
            sdk.initGameActivity(this);
            sdk.onCreate(this);
            // Shown last so it is the latest dialog when play taps its agree button.
            new CSMasterPrivateDialog(this).show();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            sdk.onDestroy(this);
        }
    }

    @Test
    public void play() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the looper clock by 2000 ms, the time after which the test asserts the splash
        // finishes, so Game's intent is waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Activity game = Robolectric.buildActivity(Game.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Count 0 still idles once, because the loop's first pass always runs; the test shows this
        // button closes the consent dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, "btn_login_login")), 0);
        System.out.println("consent: agreed");
        // The login result arrives asynchronously, so the next tap waits for the first result.
        sdk.login(game, print("login"));
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE), 1);
        for (CSMasterGameAction action : CSMasterGameAction.values()) {
            // The same role data goes out once per action, three reports in all.
            sdk.submitUserInfo(game, action, new CSMasterPlatformSubUserInfo("r1", "hero", "1", "1700", "1", "zone 1"));
            System.out.println("role data: " + action);
        }
        // The amount comes from the amount system property and defaults to 6; the test expects
        // amount 0 to come back as code 1002.
        sdk.doPayBySDK(game, new CSMasterCpPayInfo(System.getProperty("amount", "6")), print("pay"));
        // The float menu exists only after login; count 2 also makes this tap wait for the pay
        // result started above.
        tap(game.findViewById(ResourceUtil.getId(game, "btn_float_pay")), 2);
        // The tap started FloatPayActivity, and building it from that intent runs its onCreate.
        Activity pay = Robolectric.buildActivity(FloatPayActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        ((EditText) pay.findViewById(ResourceUtil.getId(pay, "et_float_pay_amount"))).setText("6");
        // The float pay is given no print callback, so results does not grow; since it is already
        // 2, this tap idles only one pass.
        tap(pay.findViewById(ResourceUtil.getId(pay, "btn_float_pay_sure")), 2);
        System.out.println("float pay: 6");
        sdk.setFloatViewSwitchAccountListener(game, print("switch account"));
        sdk.logout(game, print("logout"));
        // Only cancel prints, because the negative button tapped below is expected to cancel.
        sdk.quit(game, new CSMasterQuitCallBack() {
            @Override
            public void quit() {
            }

            @Override
            public void cancel() {
                System.out.println("quit: cancelled");
            }
        });
        // Count 4 waits for the switch-account and logout outcomes, the third and fourth results
        // after login and pay.
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE), 4);
    }

    /**
     * Builds a callback that prints job with the outcome and bumps results either way. A user
     * result prints its extra field, other results print through string conversion, and a failure
     * prints its code and message.
     */
    private static <T> CSMasterCallBack<T> print(final String job) {
        return new CSMasterCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                results++;
                System.out.println(job + ": " + (result instanceof CSMasterGotUserInfo
                        ? ((CSMasterGotUserInfo) result).getExtra() : result));
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                results++;
                System.out.println(job + ": error " + errorInfo.getCode() + " " + errorInfo.getMsg());
            }
        };
    }

    /** Taps the view, then runs the main looper until the count-th result has come. */
    private static void tap(View view, int count) throws InterruptedException {
        view.performClick();
        for (int i = 0; i < 250 && (i == 0 || results < count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
