// Stand-in for Play Games Services v2 (not served by any registry here): PlayGamesSdk.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    static boolean initialized = false;

    public static void initialize(Context context) {
        initialized = true;
    }
}
