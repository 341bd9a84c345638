// Stand-in for Play Games Services v2 (not served by any registry here): the achievements client.
// No game server is behind it: a signed-in player's progress is accepted and kept nowhere.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
    private final SharedPreferences state;

    AchievementsClient(SharedPreferences state) {
        this.state = state;
    }

    public Task<Boolean> setStepsImmediate(String achievementId, int numSteps) {
        return PlayGames.whenSignedIn(state, false);
    }

    public Task<Void> unlockImmediate(String achievementId) {
        return PlayGames.whenSignedIn(state, null);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.stand_in.ACHIEVEMENTS"));
    }
}
