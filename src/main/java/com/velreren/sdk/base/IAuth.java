/*
 * Declares the auth calls a module can offer: login by type, logout, auth info as JSON, and
 * real-name checks and alert.
 */
package com.velreren.sdk.base;

import org.json.JSONObject;

public interface IAuth
{
    public void login(int authType);
    public boolean logout();
    public JSONObject getAuthInfo();
    public boolean isSupportRealName();
    public void requestRealNameInfo();
    public boolean isSupportOpenRealNameAlert();
    public boolean openRealNameAlert();
}
