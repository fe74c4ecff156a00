/*
 * Adapts an Ogury thumbnail ad to a MoPub custom banner. loadBanner checks the context and both
 * extras maps, reads size, margins and activity or fragment filter lists from the local extras,
 * starts the Presage SDK when an asset key is present, then loads the thumbnail ad. MoPub receives
 * a zero-sized placeholder view on load, and the placeholder's attach callback shows the thumbnail
 * over the activity at the chosen margins. The Ogury callback forwards results to the stored
 * banner listener, which onInvalidate clears together with the ad.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mopub.mobileads.utils.ConfigurationUtils;
import com.mopub.mobileads.utils.OguryDummyBannerView;
import com.mopub.mobileads.utils.OguryMediationUtils;
import com.mopub.mobileads.utils.ViewAttachedCustomCallback;
import com.ogury.ed.OguryThumbnailAd;
import com.ogury.ed.OguryThumbnailAdCallback;

import io.presage.Presage;
import io.presage.common.AdConfig;

import java.util.Map;

public class OguryThumbnailAdCustomEventBanner extends CustomEventBanner {
    private OguryThumbnailAd oguryThumbnailAd;
    private OguryDummyBannerView dummyView;

    private CustomEventBannerListener bannerListener;

    /**
     * Not-available and not-loaded both report no fill, while SDK error codes go through
     * ErrorHandler. Each handler checks the listener for null because onInvalidate may clear it
     * before the ad fires further events.
     */
    private OguryThumbnailAdCallback oguryThumbnailCallback = new OguryThumbnailAdCallback() {

        @Override
        public void onAdNotAvailable() {
            if (bannerListener != null) {
                bannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        // Availability alone reports nothing; success reaches MoPub only through onAdLoaded.
        @Override
        public void onAdAvailable() {

        }

        @Override
        public void onAdLoaded() {
            if(bannerListener != null) {
                // MoPub receives the placeholder, not the thumbnail, which is drawn separately by
                // show.
                bannerListener.onBannerLoaded(dummyView);
            }
        }

        @Override
        public void onAdNotLoaded() {
            if (bannerListener != null) {
                bannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdDisplayed() {
            if (bannerListener != null) {
                bannerListener.onBannerImpression();
            }
        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdError(int code) {
            if (bannerListener != null) {
                bannerListener.onBannerFailed(ErrorHandler.translateErrorCode(code));
            }
        }
    };

    @Override
    protected void loadBanner(final Context context,
                              CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras,
                              Map<String, String> serverExtras) {

        // Runs before any check, so mediation settings are applied even when the load then fails.
        OguryMediationUtils.setMediationSettings(context);

        bannerListener = customEventBannerListener;

        // An Activity is required because the attach callback casts this context to Activity for
        // show.
        if (!(context instanceof Activity)) {
            bannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Empty local extras fail the load outright, even though every key read below has a
        // default.
        if (localExtras == null || localExtras.isEmpty()) {
            bannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Defaults used when a key is missing or its value is not an Integer.
        int maxWidth = 180;
        int maxHeight = 180;

        int leftMargin = 0;
        int topMargin = 0;

        Class[] blacklistActivity = null;
        Class[] blacklistFragments = null;

        String[] whitelistPackages = null;
        String[] whitelistFragmentsPackages = null;

        if (localExtras.get("max_width")!=null) {
            maxWidth =  tryParseIntValue(localExtras.get("max_width"), maxWidth);
        }

        if (localExtras.get("max_height")!=null) {
            maxHeight =  tryParseIntValue(localExtras.get("max_height"), maxHeight);
        }

        if (localExtras.get("left_margin")!=null) {
            leftMargin =  tryParseIntValue(localExtras.get("left_margin"), leftMargin);
        }

        if (localExtras.get("top_margin")!=null) {
            topMargin =  tryParseIntValue(localExtras.get("top_margin"), topMargin);
        }

        if(localExtras.get("blacklist") != null) {
            // These casts are unchecked, so a value of another type throws from loadBanner instead
            // of falling back to null.
            blacklistActivity = (Class[]) localExtras.get("blacklist");
        }

        if(localExtras.get("whitelist") != null) {
            whitelistPackages = (String[]) localExtras.get("whitelist");
        }

        if(localExtras.get("blacklist_fragments") != null) {
            blacklistFragments = (Class[]) localExtras.get("blacklist_fragments");
        }

        if(localExtras.get("whitelist_fragments") != null) {
            whitelistFragmentsPackages = (String[]) localExtras.get("whitelist_fragments");
        }

        if (serverExtras == null || serverExtras.isEmpty()) {
            bannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        final String adUnitId = ConfigurationUtils.getAdUnitId(serverExtras);
        final String assetKey = ConfigurationUtils.getAssetKey(serverExtras);
        // The SDK is started whenever an asset key exists, even if the missing ad unit id then
        // fails the load.
        if (!TextUtils.isEmpty(assetKey)) {
            Presage.getInstance().start(assetKey, context);
        }
        if (TextUtils.isEmpty(adUnitId)) {
            bannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        AdConfig adConfig = new AdConfig(adUnitId);

        // Zero-sized placeholder view; the thumbnail is shown once it gets attached to a window
        dummyView = new OguryDummyBannerView(context);
        dummyView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));

        // The margins are captured now and passed to show when the placeholder reports attachment.
        dummyView.setViewAttachedCustomCallback(createViewAttachedCallback(context, leftMargin, topMargin));

        oguryThumbnailAd = new OguryThumbnailAd(context, adConfig);
        // Each filter is applied only when non-empty; otherwise the SDK's own setting is left
        // untouched.
        if(blacklistActivity != null && blacklistActivity.length > 0) {
            oguryThumbnailAd.setBlackListActivities(blacklistActivity);
        }

        if(whitelistPackages != null && whitelistPackages.length > 0) {
            oguryThumbnailAd.setWhiteListPackages(whitelistPackages);
        }

        if(whitelistFragmentsPackages != null && whitelistFragmentsPackages.length > 0) {
            oguryThumbnailAd.setWhiteListFragmentPackages(whitelistFragmentsPackages);
        }

        if(blacklistFragments != null && blacklistFragments.length > 0) {
            oguryThumbnailAd.setBlackListFragments(blacklistFragments);
        }

        // Set before load so that load results reach the listener.
        oguryThumbnailAd.setCallback(oguryThumbnailCallback);
        oguryThumbnailAd.load(maxWidth, maxHeight);
    }

    private ViewAttachedCustomCallback createViewAttachedCallback(Context context, int xMargin, int yMargin) {
        return new ViewAttachedCustomCallback() {
            @Override
            public void onViewAttached() {
                // Shows only when the ad has finished loading and the placeholder has a window
                // token; an attach reported before loading completes shows nothing. The Activity
                // cast relies on loadBanner having rejected other contexts.
                if (oguryThumbnailAd != null && oguryThumbnailAd.isLoaded()
                        && dummyView.getWindowToken() != null) {
                    oguryThumbnailAd.show((Activity) context, xMargin, yMargin);
                }
            }
        };
    }

    /**
     * Casts rather than parses: Integer 200 returns 200, while the String "200" throws
     * ClassCastException and returns def.
     */
    private int tryParseIntValue(Object value, int def) {
        try {
            return (Integer)value;
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    protected void onInvalidate() {
        // With both fields null, later SDK events are dropped by the callback's null checks and
        // the attach callback no longer shows the ad.
        oguryThumbnailAd = null;
        bannerListener = null;
    }

}
