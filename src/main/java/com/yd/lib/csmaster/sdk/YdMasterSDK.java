/*
 * Adapts the UC game SDK to the CSMaster base SDK for the channel named by CHANNEL_NAME. A
 * singleton takes UCGameSdk.defaultSdk() in initGameActivity, initialises it in onCreate with the
 * configured game id and orientation, and registers one event receiver. Login and quit only start
 * a channel action; their results come back as numbered events to the receiver, which forwards
 * them to the stored callbacks. Login success trades the channel sid for platform user info and
 * keeps accountId, which pay later sends with both the platform order and the channel pay request.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YdMasterSDK extends CSMasterBaseSDK {
    private static YdMasterSDK masterSDK;

    /**
     * The synchronized block is entered only while no instance exists, and the second null check
     * stops two racing threads from each creating one.
     */
    public static YdMasterSDK getInstance() {
        if (masterSDK == null) {
            synchronized (YdMasterSDK.class) {
                if (masterSDK == null) {
                    masterSDK = new YdMasterSDK();
                }
            }
        }
        return masterSDK;
    }
    private final String CHANNEL_NAME = "aligame";
    /**
     * 返回渠道标识
     *
     * @return String
     */
    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    /**
     * 渠道方sdk版本
     *
     * @return String
     */
    @Override
    public String getPlatformVersion() {
        return "9.3.5.6_7.6.3.9";
    }
    /**
     * Assigned only in initGameActivity, so that must run before onCreate, login, quit, logout,
     * submitUserInfo or onDestroy, each of which uses this field directly.
     */
    private UCGameSdk ucGameSdk;
    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        ucGameSdk=UCGameSdk.defaultSdk();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ucSdkInit();
        ucGameSdk.registerSDKEventReceiver(receiver);
    }

    private void ucSdkInit() {
        ParamInfo gameParamInfo = new ParamInfo();
        // uc_gameid is read from the config map as a String and parsed to an int. A missing or
        // non-numeric value throws NumberFormatException here, and a non-String value throws
        // ClassCastException.
        gameParamInfo.setGameId(Integer.valueOf((String) configInfo.getSdkConfigMap().get("uc_gameid")));
        if (masterConfig.isLandscape()){
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }else{
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("game_had_request_permission", false);
        // Only AliLackActivityException is caught, and it is just printed with nothing reported to
        // the game; otherwise init success or failure arrives as event 1 or 2.
        try {
            ucGameSdk.initSdk(mActivity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }
    //利用SDKEventReceiver接收相应的回调
    private SDKEventReceiver receiver = new SDKEventReceiver() {
        //初始化成功
        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.e("tag","初始化成功");
        }
        //初始化失败
        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            Log.e("tag","初始化失败");
        }
        //登录成功事件
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            Log.e("tag","sdk登录成功");
            // The channel session id is passed under the key sid to the base onGotUserInfo, and
            // the result comes back through the anonymous callback below.
            HashMap<String, String> loginMap = new HashMap<String, String>();
            loginMap.put("sid",sid);
            onGotUserInfo(mActivity, getChannelName(), loginMap, new CSMasterCallBack<CSMasterGotUserInfo>() {
                @Override
                public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
                    // mUserInfo and accountId are set only here, so a pay started before a
                    // successful login sends a null accountId. accountId is taken from the user
                    // info's extra field.
                    mUserInfo = csMasterGotUserInfo;
                    accountId = csMasterGotUserInfo.getExtra();
                    Log.e("tag","渠道accountId:"+accountId);
                    loginCallBack.onSuccess(csMasterGotUserInfo);
                }

                @Override
                public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                    loginCallBack.onFailed(masterErrorInfo);
                }
            });
        }
        //登录失败事件
        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            Log.e("tag","sdk登录失败："+desc);
            // The channel's failure description is only logged; the game receives a fixed error
            // code and message.
            loginCallBack.onFailed(new CSMasterErrorInfo(-100103,"登录失败"));
        }

        //注销成功事件
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Log.e("tag","注销成功");
            // A channel logout reaches the game as a failure on the switch-account callback, which
            // LoginResultCallBack turns into isLogin false. Without a registered listener, the
            // logout is only logged.
            if (switchCallBack!=null){
                switchCallBack.onFailed(new CSMasterErrorInfo(-1000103,"用户失效"));
            }
        }
        //注销失败事件
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.e("tag","注销失败");
        }
        //退出事件
        @Subscribe(event = 15)
        private void onExit(String desc) {
            // The game is told of the quit before the process is killed.
            if(quitCallBack!=null)
                quitCallBack.quit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        //取消退出事件
        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {
            // Cancelling the channel's exit dialog hands control back to the game through the quit
            // callback, if quit stored one.
            if(quitCallBack!=null)
                quitCallBack.cancel();
        }
        //下单成功事件
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            Log.e("tag","生成订单成功:"+orderInfo.getOrderId());
            // Pay success is reported as soon as event 7 arrives, with an empty Bundle; the order
            // id is only logged.
            payCallBack.onSuccess(new Bundle());
        }
        //支付页面关闭事件
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            Log.e("tag","支付页面关闭:"+orderInfo.getOrderAmount());
            // Event 8 always becomes a pay failure with a fixed code, whatever amount is logged
            // above.
            payCallBack.onFailed(new CSMasterErrorInfo(-100201,"支付失败"));
        }
    };

    private CSMasterCallBack<String> logoutCallBack;
    private CSMasterGotUserInfo mUserInfo;
    private String accountId;

    @Override
    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        // The game's callback is wrapped in FloatLoginCallBack, so a successful login also shows
        // the float view. The event handlers and the catch blocks below report through
        // loginCallBack.
        super.login(context, new FloatLoginCallBack(this, callBack, mActivity));
        try {
            // The login result arrives through events 4 or 5, not from this call. SDK exceptions
            // here fail the login.
            ucGameSdk.login(mActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            loginCallBack.onFailed(new CSMasterErrorInfo(-100103,"登录失败"));
        } catch (AliNotInitException e) {
            e.printStackTrace();
            loginCallBack.onFailed(new CSMasterErrorInfo(-100103,"登录失败"));
        }
    }

    @Override
    public void doPayBySDK(Context context, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack<Bundle> masterPayCallBack) {
        // channelPay and events 7 and 8 report through the inherited payCallBack, not through
        // masterPayCallBack directly.
        super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
        channelPay(masterCpPayInfo);
    }

    //先向平台下单，再用返回的签名等参数调起渠道支付
    private void channelPay(final CSMasterCpPayInfo masterCpPayInfo) {
        Map<String, Object> payMap = new HashMap<String, Object>();
        // The platform order request carries accountId, the amount and the configured uc_gameid;
        // accountId is whatever the last successful login set.
        payMap.put("accountId", accountId);
        payMap.put("amount", masterCpPayInfo.getAmount());
        payMap.put("gameId", configInfo.getSdkConfigMap().get("uc_gameid"));
        onGotOrderInfo(mActivity, getChannelName(), masterCpPayInfo, payMap, new CSMasterCallBack<CSMasterGotPayInfo>() {
            @Override
            public void onSuccess(CSMasterGotPayInfo csMasterGotPayInfo) {
                Map<String, String> paramMap = new HashMap<String, String>();
                try {
                    // ext must be JSON holding notifyUrl, callbackInfo and sign. A missing key
                    // throws JSONException, which fails the pay below, and the UC pay screen does
                    // not open.
                    JSONObject json = new JSONObject(csMasterGotPayInfo.getExt());
                    paramMap.put("notifyUrl", json.getString("notifyUrl"));
                    paramMap.put("amount", masterCpPayInfo.getAmount());
                    paramMap.put("cpOrderId", csMasterGotPayInfo.getOrderId());
                    paramMap.put("accountId", accountId);
                    paramMap.put("signType", "MD5");
                    paramMap.put("callbackInfo", json.getString("callbackInfo"));
                    SDKParams sdkParams = new SDKParams();
                    sdkParams.putAll(paramMap);
                    // The sign is not computed here: it is read from ext and added after putAll,
                    // next to the six other pay parameters.
                    String sign = json.getString("sign");
                    Log.e("tag","签名："+sign);
                    sdkParams.put("sign", sign);
                    // Pay uses UCGameSdk.defaultSdk() rather than the ucGameSdk field; its outcome
                    // arrives as event 7 or 8.
                    UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
                } catch (Exception e) {
                    Log.e("tag", e.toString());
                    e.printStackTrace();
                    // Any exception while building or starting the pay, including the pay SDK's
                    // own exceptions, reports the same fixed pay failure.
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201,"支付失败"));
                }
            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                // A failed platform order goes straight to the game with the platform's error, and
                // no channel pay is started.
                payCallBack.onFailed(masterErrorInfo);
            }
        });
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> masterUserCallBack) {
        // After the base call, the callback is kept as switchCallBack, wrapped in
        // LoginResultCallBack, for the logout-success event to use; each call replaces the
        // previous one.
        super.setFloatViewSwitchAccountListener(context, masterUserCallBack);

        //保存框架传过来的回调
        switchCallBack=new LoginResultCallBack(this, masterUserCallBack);
    }

    /**
     * Set by each quit call and read by the exit and exit-cancel events; it stays null until quit
     * first runs.
     */
    private CSMasterQuitCallBack quitCallBack;
    @Override
    public void quit(Context context, CSMasterQuitCallBack csMasterQuitCallBack) {
        LogUtil.i("==========quit==========");
        // The callback must be stored before exit is called, because the dialog's result comes
        // back later as event 15 or 16.
        this.quitCallBack = csMasterQuitCallBack;
        try {
            ucGameSdk.exit(mActivity,null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            // If the exit dialog cannot be shown, the game is told the quit was cancelled.
            if(quitCallBack!=null)
                quitCallBack.cancel();
        } catch (AliNotInitException e) {
            e.printStackTrace();
            if(quitCallBack!=null)
                quitCallBack.cancel();
        }
    }


    private CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;


    @Override
    public void logout(Context context, final CSMasterCallBack<String> logoutCallBack) {
        LogUtil.i("==========logout==========");
        this.logoutCallBack = logoutCallBack;
        try {
            // The channel's logout result is not awaited: the game is told of success straight
            // away, and also when logout throws.
            ucGameSdk.logout(mActivity,null);
            logoutCallBack.onSuccess("注销成功");
        }catch (Exception e){
            logoutCallBack.onSuccess("注销成功");
            e.printStackTrace();
        }
    }

    @Override
    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo platformSubUserInfo) {
        super.submitUserInfo(context, action, platformSubUserInfo);
        // Only entering a server, creating a role and levelling up are sent to the channel; other
        // actions stop after the base call.
        if(action == CSMasterGameAction.ENTER_SERVER){//进入游戏
            uploadUserData(platformSubUserInfo, 1);
        }else if(action == CSMasterGameAction.CREATE_ROLE){//创建角色
            uploadUserData(platformSubUserInfo, 2);
        }else if(action == CSMasterGameAction.LEVEL_UP){//升级
            uploadUserData(platformSubUserInfo, 3);
        }
    }
    private void uploadUserData(CSMasterPlatformSubUserInfo platformSubUserInfo,int roleType){
        SDKParams params = new SDKParams();
        params.put("roleId", platformSubUserInfo.getRoleId());   //角色ID
        params.put("roleName", platformSubUserInfo.getRoleName());  //角色名
        params.put("roleLevel", platformSubUserInfo.getGameLevel());  //角色等级
        params.put("roleCTime", platformSubUserInfo.getRoleCTime()); //用户创建角色的时间
        params.put("zoneId", platformSubUserInfo.getZoneId());  //游戏区服编号编号
        params.put("zoneName", platformSubUserInfo.getZoneName());  //游戏区服名称
        // SDK exceptions are only printed, and a failed role upload is not reported to the game.
        try {
            ucGameSdk.submitRoleData(mActivity,params);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Context pContext) {
        super.onResume(pContext);
    }

    @Override
    public void onPause(Context pContext) {
        super.onPause(pContext);
    }

    @Override
    public void onNewIntent(Context pContext, Intent pIntent) {
        super.onNewIntent(pContext, pIntent);
    }

    @Override
    public void onStop(Context pContext) {
        super.onStop(pContext);
    }

    @Override
    public void onRestart(Context pContext) {
        super.onRestart(pContext);
    }

    @Override
    public void onDestroy(Context pContext) {
        super.onDestroy(pContext);
        // Unregisters the receiver that onCreate registered before the reference is dropped.
        ucGameSdk.unregisterSDKEventReceiver(receiver);
        receiver=null;
    }

    @Override
    public void onStart(Context pContext) {
        super.onStart(pContext);
    }

    /**
     * 支持第三方 activity 透传结果集
     */

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public boolean hadPlatformQuitUI() {
        return true;
    }


    /**
     * 需要渠道方 清除相应的登录信息
     */

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);
    }

    /**
     * 渠道 需要声明需要的参数key列表，平台会读取相对应的key => val 返回给渠道
     */

    @Override
    public String[] getConfigKeys() {
        // uc_gameid is the only key; ucSdkInit parses it as the game id, and channelPay sends it
        // with each platform order.
        return new String[]{
                "uc_gameid"
        };
    }
}
