// Stand-in for the Google Mobile Ads SDK (play-services-ads), which does not resolve here and whose
// ad service can not be reached: only the members the game calls; ads load at once and show nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
