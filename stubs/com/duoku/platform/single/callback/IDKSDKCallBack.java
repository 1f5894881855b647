package com.duoku.platform.single.callback;

/**
 * Stand-in for the platform SDK's callback: every answer arrives as JSON text.
 */
public interface IDKSDKCallBack {
    void onResponse(String response);
}
