/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve. Ads here are plain placeholders: every request is filled at once on the
 * main thread with a placeholder ad, and nothing is fetched from any network.
 */
package com.google.android.gms.ads;

/** Why an ad could not be loaded or shown. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;
    private final AdError cause;

    public AdError(int code, String message, String domain) {
        this(code, message, domain, null);
    }

    public AdError(int code, String message, String domain, AdError cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    public AdError getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
