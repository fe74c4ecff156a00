package com.mopub.mobileads.utils;

/**
 * Told when a view gets attached to a window.
 */
public interface ViewAttachedCustomCallback {
    /**
     * OguryDummyBannerView calls this on the UI thread, after its super.onAttachedToWindow
     * returns.
     */
    void onViewAttached();
}
