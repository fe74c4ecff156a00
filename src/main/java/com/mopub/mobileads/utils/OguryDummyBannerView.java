package com.mopub.mobileads.utils;

import android.content.Context;
import android.view.View;

/**
 * Placeholder handed to MoPub as the banner; tells its callback when it is attached to a window.
 */
public class OguryDummyBannerView extends View {
    private ViewAttachedCustomCallback viewAttachedCustomCallback;

    public OguryDummyBannerView(Context context) {
        super(context);
    }

    public void setViewAttachedCustomCallback(ViewAttachedCustomCallback callback) {
        viewAttachedCustomCallback = callback;
    }

    /**
     * Fires only after super has finished attaching. With no callback set, attaching does nothing,
     * so set it before the view is added.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewAttachedCustomCallback != null) {
            viewAttachedCustomCallback.onViewAttached();
        }
    }
}
