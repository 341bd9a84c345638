/*
 * Boots the app as Android does: androidx.startup's initialization provider runs, MainActivity is
 * created, and the main looper is drained. The test then checks the ad log for an initial load,
 * one show closed at once and the reload that follows, in that order. It also checks that the
 * activity registered itself, opened its database and built its Play Games client.
 */
package com.talbeto.romedynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does: androidx.startup's provider first, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startShowsTheStarterAdAndOpensDatabaseAndPlayGames() {
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.talbeto.romedynasty.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main thread, so callbacks queued during start have finished
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> ads = ShadowLog.getLogsForTag("com.talbeto.aodrm.ads").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        // The second "loaded" is the reload AMob starts when the ad is dismissed.
        assertEquals(List.of("Starter ad loaded", "Starter ad shown", "Starter ad closed",
                "Starter ad loaded"), ads);
        assertSame(activity, MainActivity.getInstance());
        assertTrue(activity.getDb().getReadableDatabase().isOpen());
        assertNotNull(activity.getGgam());
    }
}
