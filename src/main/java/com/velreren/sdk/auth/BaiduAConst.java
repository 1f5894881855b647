/*
 * Holds the command name that BaiduAuth.doCommand handles itself before deferring to AuthBase.
 */
package com.velreren.sdk.auth;

public interface BaiduAConst {
    interface CMD {
        // 退出提示
        String SHOW_EXIT_ALER = "showExitAlert";
    }
}
