/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves. There is no ad
 * service here: it holds only the members that PhotoClgScreen calls or overrides.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
