/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves. There is no ad
 * service here: it holds only the members that PhotoClgScreen calls or overrides.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Nothing needs starting, so the listener hears at once that initialization is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
