// Stand-in for the MoPub SDK, which can't be had here.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL,
    NO_CONNECTION,
    ADAPTER_CONFIGURATION_ERROR,
    UNSPECIFIED
}
