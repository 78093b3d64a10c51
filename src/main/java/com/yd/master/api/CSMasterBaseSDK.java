/*
 * Gives a channel the shared plumbing between the game and the platform server. initGameActivity
 * stores the activity, and onCreate must run before any server call because it reads the config
 * whose server_url post uses. login and doPayBySDK only keep their callbacks for the channel.
 * onGotUserInfo and onGotOrderInfo add the channel name to the params and hand them to post, which
 * sends a form on a new thread and returns the parsed answer or an error on the main looper.
 */
package com.yd.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterConfig;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

/**
 * The framework's base of a channel: keeps the game's activity and callbacks, loads the config
 * asset and asks the platform server for the user and the order.
 */
public abstract class CSMasterBaseSDK {
    private static final String CONFIG_ASSET = "csmaster_config.properties";

    /**
     * Null until initGameActivity runs; getGameActivity returns it as is, so the float pay screen
     * needs it set first.
     */
    protected Activity mActivity;
    /** Both read the one config asset: configInfo for the channel's keys, masterConfig for the rest. */
    protected CSMasterConfig configInfo;
    /**
     * post reads the server address from here. Before onCreate it is null, so the request throws
     * inside the try and the callback gets code -1.
     */
    protected CSMasterConfig masterConfig;
    protected CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
    protected CSMasterCallBack<Bundle> payCallBack;

    public abstract String getChannelName();
    public abstract String getPlatformVersion();
    public abstract String[] getConfigKeys();
    public abstract boolean hadPlatformQuitUI();
    public abstract void quit(Context context, CSMasterQuitCallBack quitCallBack);
    public abstract void logout(Context context, CSMasterCallBack<String> logoutCallBack);

    public void initGameActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getGameActivity() {
        return mActivity;
    }

    public void onCreate(Context context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(CONFIG_ASSET);
            // Read through a UTF-8 reader; Properties.load on a raw stream would decode as
            // ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception e) {
            // A missing or bad asset is only logged. The config is still built from empty
            // properties, so server_url is null and each post fails with -1 on the malformed
            // address.
            LogUtil.e("config " + CONFIG_ASSET + ": " + e);
        }
        // One object fills both fields and is rebuilt on every onCreate call.
        configInfo = masterConfig = new CSMasterConfig(properties, getConfigKeys());
    }

    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        loginCallBack = callBack;
    }

    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        payCallBack = callBack;
    }

    /** Hooks of the game's calls and lifecycle, for a channel to override. */
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {}
    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo) {}
    public void onStart(Context context) {}
    public void onResume(Context context) {}
    public void onPause(Context context) {}
    public void onStop(Context context) {}
    public void onRestart(Context context) {}
    public void onDestroy(Context context) {}
    public void onNewIntent(Context context, Intent intent) {}
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {}
    public void destroySDK(Context context) {}

    /** Sends the channel's login result to the platform, which answers its user. */
    public void onGotUserInfo(Context context, String channelName, Map<String, String> params,
                              CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        // Copied so the caller's map stays untouched; a channel key already in params is
        // overwritten.
        Map<String, Object> form = new HashMap<String, Object>(params);
        form.put("channel", channelName);
        post("/user", form, new Answer<CSMasterGotUserInfo>() {
            @Override
            public CSMasterGotUserInfo read(JSONObject json) throws JSONException {
                // A code-0 answer without extra throws JSONException, which post turns into -1.
                return new CSMasterGotUserInfo(json.getString("extra"));
            }
        }, callBack);
    }

    /** Asks the platform for an order of the amount to pay, with the channel's params. */
    public void onGotOrderInfo(Context context, String channelName, CSMasterCpPayInfo payInfo, Map<String, Object> params,
                               CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        Map<String, Object> form = new HashMap<String, Object>(params);
        form.put("channel", channelName);
        // The amount goes as the game gave it, for example "6"; a null amount is dropped when the
        // form is built.
        form.put("amount", payInfo.getAmount());
        post("/order", form, new Answer<CSMasterGotPayInfo>() {
            @Override
            public CSMasterGotPayInfo read(JSONObject json) throws JSONException {
                return new CSMasterGotPayInfo(json.getString("orderId"), json.getString("ext"));
            }
        }, callBack);
    }

    private interface Answer<T> {
        T read(JSONObject json) throws JSONException;
    }

    /**
     * Posts the form off the main thread; the platform answers JSON with code 0 and the result, or
     * another code and msg. The callback runs on the main thread; a network failure gives -1.
     */
    private <T> void post(final String path, final Map<String, Object> form, final Answer<T> answer,
                          final CSMasterCallBack<T> callBack) {
        // Each request gets its own new thread, so answers to overlapping requests may return in
        // any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                CSMasterErrorInfo error = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, Object> entry : form.entrySet()) {
                        if (entry.getValue() != null) {
                            // Null values are skipped, values are URL-encoded, keys are not, and
                            // every pair ends with '&'. For example, amount "6" and zoneName "zone
                            // 1" give amount=6&zoneName=zone+1& in HashMap order.
                            body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue().toString(), "UTF-8")).append('&');
                        }
                    }
                    // The path is appended to server_url with no separator added.
                    HttpURLConnection connection = (HttpURLConnection) new URL(masterConfig.getServerUrl() + path).openConnection();
                    // Writing the body makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    // The \A delimiter reads the whole body as one token; an empty body or an HTTP
                    // error status throws and becomes -1.
                    JSONObject json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    if (json.getInt("code") == 0) {
                        result = answer.read(json);
                    } else {
                        // A nonzero code is kept as the server sent it, with msg, or an empty
                        // string when msg is absent.
                        error = new CSMasterErrorInfo(json.getInt("code"), json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any Exception from building, sending or parsing lands here, so none escapes
                    // the thread.
                    error = new CSMasterErrorInfo(-1, e.toString());
                }
                final T got = result;
                final CSMasterErrorInfo failure = error;
                // Callbacks run on the main looper; under Robolectric they wait until the test
                // idles that looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of the two methods runs per request.
                        if (failure == null) {
                            callBack.onSuccess(got);
                        } else {
                            callBack.onFailed(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
