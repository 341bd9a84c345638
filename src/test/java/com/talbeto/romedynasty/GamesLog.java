package com.talbeto.romedynasty;

import org.robolectric.shadows.ShadowLog;

/** Reads what GPlayGames and Achievement log under their tag. */
public final class GamesLog {
    /** How many logged messages start with the given text. */
    public static long count(String start) {
        return ShadowLog.getLogsForTag("com.talbeto.aodrm.game").stream()
                .filter(item -> item.msg.startsWith(start)).count();
    }
}
