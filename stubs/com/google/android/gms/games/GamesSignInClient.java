// Stand-in for Play Games Services v2 (not served by any registry here): sign-in of the device's
// local player, who gets a player ID of its own at the first sign-in. As the real sign-in flow,
// it ends later, on the main thread.
package com.google.android.gms.games;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class GamesSignInClient {
    private final SharedPreferences state;

    GamesSignInClient(SharedPreferences state) {
        this.state = state;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(state.contains(PlayGames.PLAYER_ID)));
    }

    public Task<AuthenticationResult> signIn() {
        TaskCompletionSource<AuthenticationResult> flow = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!state.contains(PlayGames.PLAYER_ID)) {
                state.edit()
                     .putString(PlayGames.PLAYER_ID, UUID.randomUUID().toString())
                     .putString(PlayGames.PLAYER_NAME, Build.MODEL)
                     .commit();
            }
            flow.setResult(new AuthenticationResult(true));
        });
        return flow.getTask();
    }
}
