// Stand-in for Play Games Services v2 (not served by any registry here): the leaderboards client.
// No game server is behind it: a signed-in player's scores are accepted and kept nowhere.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private final SharedPreferences state;

    LeaderboardsClient(SharedPreferences state) {
        this.state = state;
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.stand_in.LEADERBOARDS"));
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        return PlayGames.whenSignedIn(state, new ScoreSubmissionData());
    }
}
