/*
 * Base class for login modules. doCommand answers JSON commands by routing them to overridable
 * auth methods. Protected fields hold the login type, status and user profile, and subclasses fill
 * them in. By default there is no real-name support, logout fails and login only records the
 * requested type. Subclasses override these methods and then call the on... callbacks, which turn
 * the current state into events through sendEvent. getAuthInfo and getUUID build the snapshot
 * those events carry, so subclasses should set the fields before firing a callback.
 */
package com.velreren.sdk.auth;

import com.velreren.sdk.base.IAuth;
import com.velreren.sdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthBase extends SdkBase implements IAuth
{

    /**
     * Each constant's index is the integer that login accepts and that getAuthInfo reports as
     * authType. UNKNOW (-1) stands for any unmapped value.
     */
    enum AuthType
    {
        UNKNOW(-1),
        GUEST(0),
        TENCENT_GUEST(1),
        WECHAT(2),
        QQ(3),
        NORMAL(4),
        CHANGBA(5),
        ACCOUNT(6),
        ;

        private int index;

        AuthType(int index)
        {
            this.index = index;
        }

        public int getIndex()
        {
            return index;
        }
    }

    /**
     * Only the index leaves this class, as authStatus in getAuthInfo. Nothing in this class moves
     * it past NotInit, so subclasses own the transitions.
     */
    public enum AuthStatus
    {
        // 未初始化
        NotInit(0),
        // 初始化中
        Initing(1),
        // 初始化成功
        InitSuccess(2),
        // 初始化失败
        InitFail(3),
        // 登录中
        Logining(4),
        // 登录成功
        LoginSuccess(5),
        // 登录失败
        LoginFail(6),
        ;

        private int index;

        AuthStatus(int index)
        {
            this.index = index;
        }

        public int getIndex()
        {
            return index;
        }
    }

    // 登录类型
    protected AuthType mAuthType = AuthType.GUEST;
    // 认证状态
    protected AuthStatus mAuthStatus = AuthStatus.NotInit;
    // 是否正在等待认证
    protected boolean mIsWaitAuth = false;
    // 用户id
    protected String mUserId = null;
    // 昵称
    protected String mNickname = null;
    // 头像
    protected String mHeadUrl = null;


    @Override
    public JSONObject doCommand(String module, String command, JSONObject data) throws JSONException
    {
        // The parent's reply object is extended with code and result rather than replaced, so
        // whatever it already holds is kept.
        JSONObject ret = super.doCommand(module, command, data);
        JSONObject result = new JSONObject();
        // 200 marks a recognised command. The default branch switches it to 300, and result then
        // stays an empty object.
        int code = 200;
        switch (command)
        {
        case "login":
            // 登录
            login(data.optInt("authType"));
            break;
        case "logout":
            // 退出登录
            result.putOpt("value", logout());
            break;
        case "getAuthInfo":
            // 获取登录信息
            result = getAuthInfo();
            break;
        case "isSupportRealName":
            // 检测是否支持实名认证
            result.putOpt("value", isSupportRealName());
            break;
        case "requestRealNameInfo":
            // 请求实名信息
            requestRealNameInfo();
            break;
        case "isSupportOpenRealNameAlert":
            // 是否支持打开实名认证提示界面
            result.putOpt("value", isSupportOpenRealNameAlert());
            break;
        case "openRealNameAlert":
            // 打开实名认证提示界面
            result.putOpt("value", openRealNameAlert());
            break;
        default:
            code = 300;
            break;
        }
        ret.putOpt("code", code);
        ret.putOpt("result", result);
        return ret;
    }

    // 登录
    @Override
    public void login(int authType)
    {
        // Maps 0 to 6 to the matching AuthType. Any other value, e.g. 7 or -3, becomes UNKNOW,
        // which getAuthInfo reports as -1. Status and user fields are left to overrides.
        switch (authType)
        {
        case 0:
            mAuthType = AuthType.GUEST;
            break;
        case 1:
            mAuthType = AuthType.TENCENT_GUEST;
            break;
        case 2:
            mAuthType = AuthType.WECHAT;
            break;
        case 3:
            mAuthType = AuthType.QQ;
            break;
        case 4:
            mAuthType = AuthType.NORMAL;
            break;
        case 5:
            mAuthType = AuthType.CHANGBA;
            break;
        case 6:
            mAuthType = AuthType.ACCOUNT;
            break;
        default:
            mAuthType = AuthType.UNKNOW;
            break;
        }
    }

    // 退出登录
    @Override
    public boolean logout()
    {
        return false;
    }

    // 获取登录信息
    @Override
    public JSONObject getAuthInfo()
    {
        // putOpt skips null values, so userId, nickname and headUrl are absent until a subclass
        // sets them. uuid is always present, as an empty string before a user id exists.
        JSONObject ji = new JSONObject();
        try
        {
            ji.putOpt("sdkName", mName);
            ji.putOpt("authType", mAuthType.getIndex());
            ji.putOpt("authStatus", mAuthStatus.getIndex());
            ji.putOpt("isWaitAuth", mIsWaitAuth);
            ji.putOpt("uuid", getUUID());
            ji.putOpt("userId", mUserId);
            ji.putOpt("nickname", mNickname);
            ji.putOpt("headUrl", mHeadUrl);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return ji;
    }

    // 检测是否支持实名认证
    @Override
    public boolean isSupportRealName()
    {
        return false;
    }

    // 请求实名认证信息
    @Override
    public void requestRealNameInfo()
    {
        // Answers at once with code 500 and empty data, so callers still get an
        // auth_real_name_info event when the feature is absent.
        onRealNameInfo(500, new JSONObject(), "不支持实名认证");
    }

    // 检测是否支持打开实名认证提示界面
    @Override
    public boolean isSupportOpenRealNameAlert()
    {
        return false;
    }

    /**
     * 打开实名认证提示界面
     *
     * @return 是否打开成功
     */
    @Override
    public boolean openRealNameAlert()
    {
        return false;
    }


    // 登录结果回调
    public void onLoginResult(int code, String errorMsg)
    {
        // The login, logout and account-change events each carry a fresh getAuthInfo snapshot
        // taken at the moment of the call.
        sendEvent("auth_login_result", code, getAuthInfo(), errorMsg);
    }

    // 登出结果回调
    public void onLogoutResult(int code, String errorMsg)
    {
        sendEvent("auth_logout_result", code, getAuthInfo(), errorMsg);
    }

    // 切换账号回调
    public void onChangeAccount(int code, String errorMsg)
    {
        sendEvent("auth_change_account", code, getAuthInfo(), errorMsg);
    }

    // 退出游戏
    public void onExitGame()
    {
        sendEvent("auth_exit", 200, null, "");
    }

    // 返回实名认证信息
    public void onRealNameInfo(int code, JSONObject data, String errorMsg)
    {
        sendEvent("auth_real_name_info", code, data, errorMsg);
    }

    // 生成uuid的时候所用的前缀
    public String getUUIDPrefix()
    {
        return getConfigString("uuidPrefix");
    }


    // 生成uuid
    public String getUUID()
    {
        String prefix = getUUIDPrefix();
        String uuid = null;
        // With no user id the uuid is empty and the prefix is ignored. Otherwise, e.g. with prefix
        // "g_" and id "42", it becomes "g_42".
        if (mUserId == null || mUserId.isEmpty())
            uuid = "";
        else
            uuid = prefix + mUserId;
        return uuid;
    }

}
