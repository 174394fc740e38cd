/*
 * Stand-in for the ad request of Google's ad service, which is not rebuilt here: the screens build
 * one and hand it to the stand-in AdView, which loads nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
