// Stand-in for Google Mobile Ads (not served by any registry here): an error loading an ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
