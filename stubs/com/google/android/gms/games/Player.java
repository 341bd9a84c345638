// Stand-in for Play Games Services v2 (not served by any registry here): the signed-in player.
package com.google.android.gms.games;

public class Player {
    private final String displayName;
    private final String playerId;

    Player(String displayName, String playerId) {
        this.displayName = displayName;
        this.playerId = playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }
}
