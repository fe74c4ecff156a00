// Stand-in for the Ogury SDK, which can't be had here.
package com.ogury.ed;

public interface OguryThumbnailAdCallback {
    void onAdNotAvailable();

    void onAdAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdClosed();

    void onAdError(int code);
}
