/*
 * Holds the string keys shared by callers and DeviceBase. CMD values are matched against the cmd
 * argument of doCommand, and EVENT values name the events DeviceBase passes to sendEvent.
 */
package com.velreren.sdk.device;

public interface DeviceConst {
    /**
     * Each value equals the name of the IDevice method it dispatches to. A new command also needs
     * a matching case in doCommand, or it gets code 200 with an empty result.
     */
    interface CMD {
        String IS_APPLICATION_EXIST = "isApplicationExist";
        String OPEN_MARKET_APP = "openMarketApp";
        String GET_VERSION_NAME = "getVersionName";
        String GET_VERSION_CODE = "getVersionCode";
        String GET_OPERATOR = "getOperator";
        String GET_APN_TYPE = "getApnType";
        String GET_DEVICE_NAME = "getDeviceName";
        String GET_DEVICE_INFO = "getDeviceInfo";
        String GET_USER_DATA_SAVE_PATH = "getUserDataSavePath";
        String GET_UDID = "getUDID";
        String GET_IMEI = "getIMEI";
        String GET_CHANNELID = "getChannelId";
        String GET_APP_NAME = "getAppName";
        String GET_APP_PACKAGE_NAME = "getAppPackageName";
        String SET_ORIENTATION = "setOrientation";
        String CALL_SERVICE = "callService";
        String TOAST = "toast";
        String COPY_STRING = "copyString";
        String GET_PASTE_STRING = "getPasteString";
        String GET_SHARED_PREFERENCES_FOR_KEY = "getSharedPreferencesForKey";
        String SET_SHARED_PREFERENCES_FOR_KEY = "setSharedPreferencesForKey";
        String CAMERA = "camera";
    }

    /**
     * Each of these is sent with code 200, except a network change whose payload failed to build,
     * which carries 500.
     */
    interface EVENT {
        String DEVICE_EXIT = "device_exit";
        String DEVICE_ON_CONFIGURATION_CHANGE = "device_on_configuration_changed";
        String DEVICE_CAMERA = "device_camera";
        String DEVICE_NETWORK_CHANGE = "device_network_change";
    }
}
