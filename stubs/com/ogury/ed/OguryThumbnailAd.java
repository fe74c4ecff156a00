// Stand-in for the Ogury SDK, which can't be had here: every load fills, shown as a solid view.
package com.ogury.ed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import io.presage.common.AdConfig;

public class OguryThumbnailAd {
    private Class[] blackListActivities;
    private Class[] blackListFragments;
    private String[] whiteListPackages;
    private String[] whiteListFragmentPackages;

    private OguryThumbnailAdCallback callback;
    private boolean loaded;
    private int width;
    private int height;

    /**
     * Drops the context and AdConfig, which the Ogury SDK uses to request the ad.
     */
    public OguryThumbnailAd(Context context, AdConfig adConfig) {
    }

    public void setBlackListActivities(Class[] activities) {
        blackListActivities = activities;
    }

    public void setBlackListFragments(Class[] fragments) {
        blackListFragments = fragments;
    }

    public void setWhiteListPackages(String[] packages) {
        whiteListPackages = packages;
    }

    public void setWhiteListFragmentPackages(String[] packages) {
        whiteListFragmentPackages = packages;
    }

    public void setCallback(OguryThumbnailAdCallback callback) {
        this.callback = callback;
    }

    /**
     * Answers inside load, while the Ogury SDK loads over the network and calls back later.
     */
    public void load(int maxWidth, int maxHeight) {
        width = maxWidth;
        height = maxHeight;
        callback.onAdAvailable();
        loaded = true;
        callback.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, int x, int y) {
        View thumbnail = new View(activity);
        thumbnail.setBackgroundColor(Color.MAGENTA);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(thumbnail, params);
        loaded = false;
        callback.onAdDisplayed();
    }
}
