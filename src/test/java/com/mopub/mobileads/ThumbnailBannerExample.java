/*
 * Plays MoPub's part for one banner: the adapter is created from its class name, loaded with fixed
 * extras, and its placeholder is put into a slot inside the activity. After the main looper runs,
 * the example prints the size and margins of the thumbnail the stub added, then invalidates the
 * adapter.
 */
package com.mopub.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does MoPub's part under Robolectric; it asserts nothing and is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailBannerExample implements CustomEventBanner.CustomEventBannerListener {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The frame that the placeholder goes into; as the content view it is child 0, which leaves
     * index 1 for the thumbnail.
     */
    private final FrameLayout slot = new FrameLayout(activity);

    @Test
    public void run() throws Exception {
        activity.setContentView(slot);
        // Creating the adapter from its name needs a public no-argument constructor.
        CustomEventBanner banner = (CustomEventBanner) Class.forName(
                "com.mopub.mobileads.OguryThumbnailAdCustomEventBanner").newInstance();
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("max_width", 160);
        localExtras.put("max_height", 120);
        localExtras.put("left_margin", 16);
        localExtras.put("top_margin", 24);
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("ad_unit_id", "unit");
        serverExtras.put("asset_key", "key");
        banner.loadBanner(activity, this, localExtras, serverExtras);

        // Runs the queued layout and attach work so the thumbnail is present and measured before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View thumbnail = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(1);
        System.out.println("thumbnail: " + thumbnail.getWidth() + "x" + thumbnail.getHeight() + " at left "
                + thumbnail.getLeft() + ", top " + thumbnail.getTop());
        banner.onInvalidate();
        System.out.println("onInvalidate");
    }

    @Override
    public void onBannerLoaded(View bannerView) {
        System.out.println("onBannerLoaded: placeholder " + bannerView.getLayoutParams().width + "x"
                + bannerView.getLayoutParams().height);
        // The slot is already in the window, so this attaches the placeholder, and the thumbnail
        // follows once the looper runs.
        slot.addView(bannerView);
    }

    @Override
    public void onBannerFailed(MoPubErrorCode errorCode) {
        System.out.println("onBannerFailed: " + errorCode);
    }

    @Override
    public void onBannerImpression() {
        System.out.println("onBannerImpression");
    }
}
