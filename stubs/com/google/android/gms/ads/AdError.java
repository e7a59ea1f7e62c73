/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves. There is no ad
 * service here: it holds only the members that PhotoClgScreen calls or overrides.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
