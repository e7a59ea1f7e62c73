/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves. There is no ad
 * service here: it holds only the members that PhotoClgScreen calls or overrides.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdShowedFullScreenContent();
}
