/*
 * Robolectric tests that drive OguryThumbnailAdCustomEventBanner against the stubbed Ogury SDK,
 * with the test itself as MoPub's listener recording each callback into events. load() starts a
 * banner load and fetches the callback object the adapter keeps, so tests can play the SDK's side.
 * attach() puts the placeholder from onBannerLoaded into the activity and reads back the thumbnail
 * that the stub added. The tests cover sizing from local extras, rejected loads, error mapping and
 * invalidation.
 */
package com.mopub.mobileads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ogury.ed.OguryThumbnailAdCallback;

import io.presage.Presage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OguryThumbnailAdCustomEventBannerTest implements CustomEventBanner.CustomEventBannerListener {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own adapter,
     * activity, event list and extras.
     */
    private final OguryThumbnailAdCustomEventBanner adapter = new OguryThumbnailAdCustomEventBanner();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callback trail in call order: "loaded", "impression", or the MoPubErrorCode name of each
     * failure.
     */
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object> options = new HashMap<>();
    private final Map<String, String> server = new HashMap<>();
    private View placeholder;

    {
        // These Integer values come back as the thumbnail's width, height, left and top in the
        // first test.
        options.put("max_width", 120);
        options.put("max_height", 90);
        options.put("left_margin", 10);
        options.put("top_margin", 20);
        server.put("ad_unit_id", "unit");
        server.put("asset_key", "key");
    }

    @Override
    public void onBannerLoaded(View bannerView) {
        placeholder = bannerView;
        events.add("loaded");
    }

    @Override
    public void onBannerFailed(MoPubErrorCode errorCode) {
        events.add(errorCode.name());
    }

    @Override
    public void onBannerImpression() {
        events.add("impression");
    }

    private OguryThumbnailAdCallback load() throws Exception {
        adapter.loadBanner(activity, this, options, server);
        // Reads the adapter's private oguryThumbnailCallback by reflection so tests can fire SDK
        // callbacks on it; if that field is renamed, getDeclaredField throws NoSuchFieldException.
        Field field = OguryThumbnailAdCustomEventBanner.class.getDeclaredField("oguryThumbnailCallback");
        field.setAccessible(true);
        return (OguryThumbnailAdCallback) field.get(adapter);
    }

    /** The thumbnail's size and place once the placeholder is in the activity's layout. */
    private List<Integer> attach() {
        activity.setContentView(placeholder, placeholder.getLayoutParams());
        // Runs pending main-looper work so layout happens and the placeholder's attach callback
        // fires.
        shadowOf(Looper.getMainLooper()).idle();
        // Sizes are never negative, so a zero sum means the placeholder is laid out as 0x0.
        assertEquals(0, placeholder.getWidth() + placeholder.getHeight());
        // Child 0 is the placeholder, so a thumbnail that the stub's show added to the content
        // frame is child 1; null means nothing was shown.
        View thumbnail = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        return thumbnail == null ? null
                : asList(thumbnail.getWidth(), thumbnail.getHeight(), thumbnail.getLeft(), thumbnail.getTop());
    }

    @Test
    public void showsTheThumbnailOnceThePlaceholderIsAttached() throws Exception {
        load();
        assertEquals(asList("loaded"), events);
        assertEquals(asList(120, 90, 10, 20), attach());
        // The impression comes only once the placeholder is attached, not on load.
        assertEquals(asList("loaded", "impression"), events);

        // Turns each extra into a String such as "120"; the expected 180x180 at 0,0 means the
        // adapter then ignores these values and uses its fallbacks, and setContentView replaces
        // the old layout so the new thumbnail is again child 1.
        options.replaceAll((name, value) -> String.valueOf(value));
        adapter.loadBanner(activity, this, options, server);
        assertEquals(asList(180, 180, 0, 0), attach());
    }

    @Test
    public void refusesLoadsWithoutAnActivityOrExtras() {
        Presage presage = Presage.getInstance();
        // Presage is one shared instance, so its fields are cleared first to show what these loads
        // set.
        presage.mediationName = null;
        presage.assetKey = null;
        // An Application context fails with ADAPTER_CONFIGURATION_ERROR, yet the mediation name is
        // already set, so that step runs before the activity check.
        adapter.loadBanner(activity.getApplication(), this, options, server);
        assertEquals("MoPub", presage.mediationName);
        // Null and then empty local extras give the second and third ADAPTER_CONFIGURATION_ERROR.
        adapter.loadBanner(activity, this, null, server);
        adapter.loadBanner(activity, this, new HashMap<String, Object>(), server);
        // Null server extras, empty server extras and a missing ad_unit_id each give
        // NETWORK_NO_FILL instead.
        adapter.loadBanner(activity, this, options, null);
        adapter.loadBanner(activity, this, options, new HashMap<String, String>());
        server.remove("ad_unit_id");
        adapter.loadBanner(activity, this, options, server);
        // The asset key reached Presage.start on at least one of these failed loads.
        assertEquals("key", presage.assetKey);
        assertEquals(asList("ADAPTER_CONFIGURATION_ERROR", "ADAPTER_CONFIGURATION_ERROR",
                "ADAPTER_CONFIGURATION_ERROR", "NETWORK_NO_FILL", "NETWORK_NO_FILL", "NETWORK_NO_FILL"), events);
    }

    @Test
    public void failsWithWhatTheSdkReports() throws Exception {
        OguryThumbnailAdCallback sdk = load();
        // Drops the "loaded" that load() records at once, because the stub fills synchronously.
        events.clear();
        sdk.onAdNotAvailable();
        sdk.onAdNotLoaded();
        sdk.onAdError(ErrorHandler.NO_INTERNET_CONNECTION);
        sdk.onAdError(ErrorHandler.SDK_NOT_STARTED);
        sdk.onAdError(ErrorHandler.AD_DISABLED);
        sdk.onAdError(-1);
        // onAdNotAvailable and onAdNotLoaded both give NETWORK_NO_FILL; error codes go through
        // ErrorHandler, where -1 falls to the default.
        assertEquals(asList("NETWORK_NO_FILL", "NETWORK_NO_FILL", "NO_CONNECTION", "ADAPTER_CONFIGURATION_ERROR",
                "NETWORK_NO_FILL", "UNSPECIFIED"), events);
    }

    @Test
    public void reportsAndShowsNothingOnceInvalidated() throws Exception {
        OguryThumbnailAdCallback sdk = load();
        // After onInvalidate, later SDK callbacks neither reach the listener nor show a thumbnail,
        // so attach finds no child 1 and only the earlier "loaded" remains.
        adapter.onInvalidate();
        sdk.onAdLoaded();
        sdk.onAdError(ErrorHandler.LOAD_FAILED);
        sdk.onAdDisplayed();
        assertNull(attach());
        assertEquals(asList("loaded"), events);
    }
}
