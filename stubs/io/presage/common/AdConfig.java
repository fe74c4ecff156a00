// Stand-in for the Ogury SDK, which can't be had here.
package io.presage.common;

public class AdConfig {
    public AdConfig(String adUnitId) {
    }
}
