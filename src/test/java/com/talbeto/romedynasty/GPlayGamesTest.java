/*
 * Drives MainActivity's GPlayGames through sign-in, screen opening, score and achievement
 * submission, and the request queue. Sign-in and submission results arrive later on the main
 * thread, so each step that depends on them is followed by idle() before asserting. Outcomes are
 * read from the log through GamesLog, which counts messages starting with a given text. The
 * sign-in state is kept in the app's private preferences, so a sign-in made with one activity
 * holds for the next.
 */
package com.talbeto.romedynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** GPlayGames' jobs, through MainActivity's GPlayGames. */
@RunWith(RobolectricTestRunner.class)
public class GPlayGamesTest {
    /**
     * Runs every task queued on the main looper, where sign-in finishes and task results are
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an activity whose player is signed in, with both sign-in flags false.
     */
    private static MainActivity signedIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getGgam().signIn(activity, false, false);
        idle();
        return activity;
    }

    @Test
    public void creationFindsThePlayerOnlyWhenAlreadySignedIn() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Before any sign-in, creation finds no player ID.
        assertNull(first.get().getGgam().getmPlayerID());

        first.get().getGgam().signIn(first.get(), false, false);
        idle();
        // Destroying the first activity frees MainActivity's instance, and the kept sign-in lets
        // the second activity find the player when it is created.
        first.destroy();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNotNull(second.getGgam().getmPlayerID());
    }

    @Test
    public void signInOpensTheAchievementsScreenElseTheLeaderboards() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getGgam().signIn(activity, true, true);
        idle();
        assertNotNull(activity.getGgam().getmPlayerID());
        // With both flags true, sign-in opens the achievements screen for a result with RC_UNUSED,
        // and no other screen.
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.stand_in.ACHIEVEMENTS", screen.intent.getAction());
        assertEquals(GPlayGames.RC_UNUSED, screen.requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With the first flag false, the leaderboards screen opens instead.
        activity.getGgam().signIn(activity, false, true);
        idle();
        screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.stand_in.LEADERBOARDS", screen.intent.getAction());
        assertEquals(GPlayGames.RC_UNUSED, screen.requestCode);
    }

    @Test
    public void scoresGoUnderTheResolvedLeaderboardIdOnlyForValidInput() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GPlayGames ggam = activity.getGgam();
        String id = activity.getString(R.string.leaderboard_5);

        // While signed out the call still returns true; the request then fails and logs FAILED
        // with the ID resolved from leaderboard_5 and the score 7.
        assertTrue(ggam.SubmitLeaderboardsSingleRequestByName(activity, "leaderboard_5", 7));
        idle();
        assertEquals(1, GamesLog.count("SubmitLeaderboardsSingleRequestByKey FAILED for " + id + " at 7"));

        ggam.signIn(activity, false, false);
        idle();
        assertTrue(ggam.SubmitLeaderboardsSingleRequestByName(activity, "leaderboard_5", 7));
        idle();
        assertEquals(1, GamesLog.count("SubmitLeaderboardsSingleRequestByKey SUBMITTED for " + id + " at 7"));

        // An empty name, a score of 0 and a name with no string resource are each rejected with
        // false.
        assertFalse(ggam.SubmitLeaderboardsSingleRequestByName(activity, "", 7));
        assertFalse(ggam.SubmitLeaderboardsSingleRequestByName(activity, "leaderboard_5", 0));
        assertFalse(ggam.SubmitLeaderboardsSingleRequestByName(activity, "leaderboard_none", 7));
    }

    @Test
    public void achievementsSetStepsOrUnlockUnderTheResolvedId() {
        MainActivity activity = signedIn();
        GPlayGames ggam = activity.getGgam();

        // An incremental request sets 40 steps; a non-incremental one unlocks, and its step count
        // of 0 is accepted.
        assertTrue(ggam.SubmitAchievementsSingleRequestByName(activity, "achievement_3", true, 40));
        assertTrue(ggam.SubmitAchievementsSingleRequestByName(activity, "achievement_1", false, 0));
        idle();
        assertEquals(1, GamesLog.count("SubmitAchievementsSingleRequestByKey SUBMITTED for "
                + activity.getString(R.string.achievement_3) + " at 40"));
        assertEquals(1, GamesLog.count("UnlockAchievementsSingleRequest SUBMITTED for "
                + activity.getString(R.string.achievement_1)));

        // An incremental request with 0 steps and an unknown name both return false.
        assertFalse(ggam.SubmitAchievementsSingleRequestByName(activity, "achievement_3", true, 0));
        assertFalse(ggam.SubmitAchievementsSingleRequestByName(activity, "achievement_none", false, 0));
    }

    @Test
    public void eachQueuedRequestReachesTheAchievementsClientOnce() {
        MainActivity activity = signedIn();

        // Both requests are non-incremental, so each becomes an unlock whatever its step count.
        activity.addGgamSubmissionInfo(new MainActivity.ggamSubmissionInfo("achievement_2", false, 3));
        activity.addGgamSubmissionInfo(new MainActivity.ggamSubmissionInfo("achievement_4", false, 50));
        // Each add posts a drain; the first drain sends both requests and the second finds the
        // queue empty, so each count is exactly 1.
        idle();
        assertEquals(1, GamesLog.count("UnlockAchievementsSingleRequest SUBMITTED for "
                + activity.getString(R.string.achievement_2)));
        assertEquals(1, GamesLog.count("UnlockAchievementsSingleRequest SUBMITTED for "
                + activity.getString(R.string.achievement_4)));
    }
}
