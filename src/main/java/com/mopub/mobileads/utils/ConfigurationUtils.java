package com.mopub.mobileads.utils;

import java.util.Map;

/**
 * Reads the Ogury settings from MoPub's server extras; each is null when absent.
 */
public class ConfigurationUtils {
    /**
     * Both getters throw NullPointerException on a null map, so callers must check for null first.
     */
    public static String getAdUnitId(Map<String, String> serverExtras) {
        return serverExtras.get("ad_unit_id");
    }

    public static String getAssetKey(Map<String, String> serverExtras) {
        return serverExtras.get("asset_key");
    }
}
