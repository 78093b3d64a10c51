/*
 * Stand-in for the UC game SDK, which no registry serves. It shows plain dialogs in place of UC's
 * screens and reports each result as an event, posted to the main looper, to the @Subscribe
 * methods of the registered receivers. It takes no money: a pay closes its page unpaid, unless a
 * test sets paid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
    private static UCGameSdk sdk;
    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private boolean loggedIn;
    public boolean paid;

    public static synchronized UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        ParamInfo game = (ParamInfo) params.get("gameParams");
        Log.i("UCGameSdk", "initSdk gameId=" + game.getGameId() + " orientation=" + game.getOrientation());
        inited = game.getGameId() > 0;
        post(inited ? 1 : 2, "gameId " + game.getGameId());
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // Login here only asks yes or no in a plain dialog and, on yes, hands a fresh random UUID
        // to the receivers as the sid; the real UC SDK logs the player in on UC's own screens and
        // gives a session id issued by UC's servers.
        ask(activity, "UC 账号登录", "登录", 4, UUID.randomUUID().toString(), 5);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        ask(activity, "退出游戏？", "退出", 15, "exit", 16);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(loggedIn ? 13 : 14, null);
        loggedIn = false;
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        Log.i("UCGameSdk", "submitRoleData " + params);
    }

    /** Checks the order's fields, then reports the order paid (7) or its page closed unpaid (8). */
    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        for (String key : new String[]{"accountId", "cpOrderId", "amount", "notifyUrl", "callbackInfo", "signType", "sign"}) {
            if (params.get(key) == null) {
                throw new IllegalArgumentException("pay: no " + key);
            }
        }
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), (String) params.get("amount"));
        post(paid ? 7 : 8, order);
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private void ask(Activity activity, String title, String yes, final int yesEvent, final String yesData, final int noEvent) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    post(noEvent, "cancel");
                    return;
                }
                loggedIn |= yesEvent == 4;
                post(yesEvent, yesData);
            }
        };
        new AlertDialog.Builder(activity).setTitle(title).setCancelable(false)
                .setPositiveButton(yes, listener).setNegativeButton("取消", listener).show();
    }

    private void post(final int event, final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        method.setAccessible(true);
                        try {
                            method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : new Object[]{data});
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
