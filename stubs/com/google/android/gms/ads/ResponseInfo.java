/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve. Ads here are plain placeholders: every request is filled at once on the
 * main thread with a placeholder ad, and nothing is fetched from any network.
 */
package com.google.android.gms.ads;

/** What answered an ad request. */
public final class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    /** The ad source that filled the request: here always the placeholder source. */
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return new AdapterResponseInfo("Placeholder");
    }

    @Override
    public String toString() {
        return "ResponseInfo{responseId=" + responseId + "}";
    }
}
