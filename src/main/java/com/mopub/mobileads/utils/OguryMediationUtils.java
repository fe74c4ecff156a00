package com.mopub.mobileads.utils;

import android.content.Context;

import io.presage.Presage;

/**
 * Tells the Ogury SDK that it runs under MoPub mediation.
 */
public class OguryMediationUtils {
    /**
     * The name is always the string MoPub; the tests compare against it exactly.
     */
    public static void setMediationSettings(Context context) {
        Presage.getInstance().setMediation(context, "MoPub");
    }
}
