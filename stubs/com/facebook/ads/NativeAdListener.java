// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. It sends no request anywhere; a load reports the banner as loaded, with empty texts.
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
