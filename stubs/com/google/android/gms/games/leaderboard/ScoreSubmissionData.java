// Stand-in for Play Games Services v2 (not served by any registry here): a score submission's answer.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
}
