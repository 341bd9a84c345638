// Stand-in for Play Games Services v2 (not served by any registry here): the clients' entry point.
// The sign-in state lives in the app's own private preferences, one for the process, signed out at
// first. While signed out, player and submission requests fail as the real service answers them.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayGames {
    static final String PLAYER_ID = "player_id";
    static final String PLAYER_NAME = "player_name";

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(state(activity));
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(state(activity));
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(state(activity));
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient(state(activity));
    }

    private static SharedPreferences state(Activity activity) {
        if (!PlayGamesSdk.initialized) {
            throw new IllegalStateException("PlayGamesSdk.initialize must be called first");
        }
        return activity.getApplicationContext()
                .getSharedPreferences("play_games_stand_in", Context.MODE_PRIVATE);
    }

    static <T> Task<T> whenSignedIn(SharedPreferences state, T result) {
        if (state.contains(PLAYER_ID)) {
            return Tasks.forResult(result);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
