package com.duoku.platform.single;

/**
 * Stand-in for the platform SDK's settings: the run mode that init is given.
 */
public class DKPlatformSettings {
    public enum SdkMode {
        SDK_PAY
    }
}
