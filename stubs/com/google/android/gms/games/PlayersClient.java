// Stand-in for Play Games Services v2 (not served by any registry here): the players client.
package com.google.android.gms.games;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final SharedPreferences state;

    PlayersClient(SharedPreferences state) {
        this.state = state;
    }

    public Task<Player> getCurrentPlayer() {
        return PlayGames.whenSignedIn(state, new Player(state.getString(PlayGames.PLAYER_NAME, null),
                                                        state.getString(PlayGames.PLAYER_ID, null)));
    }
}
