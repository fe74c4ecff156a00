/*
 * Translates the int codes Ogury passes to onAdError into MoPub error codes: no connection and an
 * unstarted SDK get their own codes, while load failures and disabled ads both count as no fill.
 */
package com.mopub.mobileads;

/**
 * Maps the codes that the Ogury SDK reports through onAdError to MoPub's error codes.
 */
public class ErrorHandler {
    public static final int LOAD_FAILED = 0;
    public static final int NO_INTERNET_CONNECTION = 1;
    public static final int AD_DISABLED = 2;
    public static final int SDK_NOT_STARTED = 3;

    public static MoPubErrorCode translateErrorCode(int code) {
        switch (code) {
            case NO_INTERNET_CONNECTION:
                return MoPubErrorCode.NO_CONNECTION;
            case SDK_NOT_STARTED:
                return MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;
            case LOAD_FAILED:
            case AD_DISABLED:
                return MoPubErrorCode.NETWORK_NO_FILL;
            default:
                // Any other code, such as -1, ends here.
                return MoPubErrorCode.UNSPECIFIED;
        }
    }
}
