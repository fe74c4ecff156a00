// Stand-in for the Ogury SDK, which can't be had here.
package io.presage;

import android.content.Context;

public class Presage {
    private static final Presage INSTANCE = new Presage();

    public String assetKey;
    public String mediationName;

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void start(String assetKey, Context context) {
        this.assetKey = assetKey;
    }

    public void setMediation(Context context, String mediationName) {
        this.mediationName = mediationName;
    }
}
