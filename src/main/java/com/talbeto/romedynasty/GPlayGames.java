/*
 * Wraps the Play Games Services client for one activity: sign-in, loading the current player's
 * name and ID, submitting leaderboard scores and achievement progress, and opening the built-in
 * leaderboard and achievement screens. The constructor initialises the SDK and checks in the
 * background whether the player is already authenticated, while signIn runs an interactive sign-in
 * and can then open one of the two screens. Both paths reach onConnected, which fills mPlayerName
 * and mPlayerID asynchronously, so getmPlayerID returns null until that task succeeds. The ByName
 * methods turn a resource name into an ID with Utility.getValoreDaChiaveRisorsaFile and hand off
 * to the ByKey or unlock methods, whose boolean result only reports whether a request was sent.
 */
package com.talbeto.romedynasty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.talbeto.romedynasty.model.droid.Utility;

public class GPlayGames {
    private static final String TAG = "com.talbeto.aodrm.game";
    private GoogleSignInAccount mSignedInAccount = null;
    /**
     * Set together with mPlayerID only when onConnected's player task succeeds with a non-null
     * player; otherwise both stay at their previous value, null at first.
     */
    private String mPlayerName = null;
    private String mPlayerID = null;
    private GoogleSignInOptions signInOptions = null;
    SharedPreferences sharedPref = null;
    SharedPreferences.Editor editor = null;
    /**
     * Request code passed to startActivityForResult when opening either the leaderboard or the
     * achievement screen.
     */
    public static final int RC_UNUSED = 3;
    public static final int RC_SIGN_IN = 7;
    /**
     * Created once in the constructor and reused by signIn, so signIn relies on the constructor
     * having run first.
     */
    private GamesSignInClient gamesSignInClient;

    /**
     * The authentication check is asynchronous: the constructor returns before it ends, and
     * onConnected runs later only if the task succeeds and reports the player as authenticated.
     */
    public GPlayGames(Context context, Activity activity) {
        Log.i(TAG, "GameServices creation ");

        onDisconnected();
        // Initialize the PGS 2.0 SDK.
        PlayGamesSdk.initialize(activity);

        gamesSignInClient = PlayGames.getGamesSignInClient(activity);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
            // isSuccessful is tested first so getResult is only read from a successful task,
            // because getResult on a failed task throws instead of returning.
            boolean isAuthenticated = (task.isSuccessful() &&
                                       task.getResult().isAuthenticated());

            if (isAuthenticated) {
                Log.i(TAG, "GameServices already authenticated ");
                onConnected(activity);
            } else {
                // Not signed in: the player has to log in.
                Log.i(TAG, "GameServices should log-in ");
            }
        });
    }

    /**
     * Returns null until a player request started by onConnected has succeeded.
     */
    public String getmPlayerID() { return mPlayerID; }

    /**
     * When both flags are true only the achievements screen opens, e.g. (true, true) shows
     * achievements and never leaderboards. The screen is requested right after onConnected starts,
     * without waiting for the player to load.
     */
    public void signIn(Activity activity, boolean showAchievements, boolean showLeaderboards){
        onDisconnected();

        // Initialize the PGS 2.0 SDK.
        PlayGamesSdk.initialize(activity);

        // Only a sign-in that ends authenticated loads the player and opens a screen.
        gamesSignInClient.signIn().addOnCompleteListener(task -> {
            boolean isAuthenticated = (task.isSuccessful() &&
                    task.getResult().isAuthenticated());

            if (isAuthenticated) {
                Log.i(TAG, "GameServices already authenticated ");
                onConnected(activity);
                if (showAchievements){
                    ShowAchievementsRequest(activity);
                } else if (showLeaderboards){
                    ShowLeaderboardsRequest(activity);
                }
            } else {
                // Not signed in: the player has to log in.
                Log.i(TAG, "GameServices should log-in ");

            }
        });
    }

    /**
     * Loads the current player and stores name and ID. The listener is bound to the activity, so
     * it is removed if the activity stops before the task completes and the fields are then left
     * unchanged.
     */
    private void onConnected(Activity activity) {
        Log.i(TAG, "PlayGame connected") ;
        PlayGames.getPlayersClient(activity).getCurrentPlayer()
            .addOnCompleteListener(activity, new OnCompleteListener<Player>() {
                @Override
                public void onComplete(@NonNull Task<Player> task) {
                    if (task.isSuccessful()) {
                        // Current Player info
                        if (task.getResult() != null) {
                            mPlayerName = task.getResult().getDisplayName();
                            mPlayerID = task.getResult().getPlayerId();
                            Log.i(TAG, "Player " + mPlayerName +
                                    " id: " + mPlayerID +
                                    " is OK") ;
                        } else {
                            // A successful task with no player leaves both player fields
                            // untouched.
                            Log.e(TAG, "CPlayer is OK but empty") ;
                        }

                    } else {
                        Log.e(TAG, "CPlayer is KO " +
                                task.getException()) ;
                    }
                }
            });
    }

    /**
     * Clears only the account field; the player name and ID survive a call to signIn that follows.
     */
    private void onDisconnected() {
        mSignedInAccount = null;
    }

    /**
     * Fetches the intent listing all leaderboards and launches it; a failure is only logged, so
     * the caller gets no signal either way.
     */
    public void ShowLeaderboardsRequest(Activity activity){
        PlayGames.getLeaderboardsClient(activity)
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "PlayGame error ShowLeaderboardsRequest "+e) ;
                    }
                });
    }

    /**
     * Rejects a null or empty name and any score of zero or less before any lookup, e.g. a score
     * of 0 returns false at once. A name that resolves to null or an empty ID also returns false;
     * otherwise the result is that of SubmitLeaderboardsSingleRequestByKey.
     */
    public boolean SubmitLeaderboardsSingleRequestByName(Activity activity,
                                                         String ResourceName,
                                                         long leaderboardScore){
        String leaderboardID="";

        boolean result= false;

        if(null==ResourceName || ResourceName.isEmpty() ||
           (leaderboardScore<=0)){
            Log.e(TAG, "SubmitLeaderboardsSingleRequestByName: invalid input for "+
                       ResourceName) ;
        } else {
            leaderboardID = Utility.getValoreDaChiaveRisorsaFile(ResourceName, activity);
            if (leaderboardID != null && !leaderboardID.isEmpty()) {
                result = SubmitLeaderboardsSingleRequestByKey(activity,
                        leaderboardID,
                        leaderboardScore);
            } else {
                Log.e(TAG, "SubmitLeaderboardsSingleRequestByName: key not found for " +
                        ResourceName);
            }
        }
        return result;
    }

    /**
     * Repeats the input checks so callers that already hold an ID are covered too. Returns true as
     * soon as the submission has been sent; whether submitScoreImmediate succeeds only reaches the
     * log.
     */
    public boolean SubmitLeaderboardsSingleRequestByKey(Activity activity, String leaderboardID,
                                                        long leaderboardScore){
        if(null==leaderboardID || leaderboardID.isEmpty() ||
           leaderboardScore<=0){
        Log.e(TAG, "SubmitLeaderboardsSingleRequestByKey: invalid input") ;
        return false;
        }
        Log.i(TAG, "SubmitLeaderboardsSingleRequestByKey for " +
                leaderboardID +
                " at " +
                leaderboardScore);
        // The listeners read leaderboardID and leaderboardScore from the enclosing method, so both
        // parameters must stay effectively final.
        PlayGames.getLeaderboardsClient(activity)
                .submitScoreImmediate(leaderboardID, leaderboardScore)
                .addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>() {
                    @Override
                    public void onSuccess(ScoreSubmissionData scoreSubmissionData) {
                        Log.i(TAG, "SubmitLeaderboardsSingleRequestByKey SUBMITTED for " +
                                leaderboardID +
                                " at " +
                                leaderboardScore) ;
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i(TAG, "SubmitLeaderboardsSingleRequestByKey FAILED for " +
                                leaderboardID +
                                " at " +
                                leaderboardScore +
                                " with: "+e) ;
                    }
                });
        return true;
    }

    /**
     * numsteps is checked only when incremental is true: (false, 0) is valid and unlocks the
     * achievement, while (true, 0) returns false. Incremental requests go to
     * SubmitAchievementsSingleRequestByKey and the rest to UnlockAchievementsSingleRequest.
     */
    public boolean SubmitAchievementsSingleRequestByName(Activity activity, String ResourceName, boolean incremental, int numsteps){
        String achievementID="";
        boolean result = false;

        if(null==ResourceName || ResourceName.isEmpty() ||
           (incremental && (numsteps <= 0))) {
            Log.e(TAG, "SubmitAchievementsSingleRequestByName: invalid input for " +
                    ResourceName);
            result = false;
        } else {
            achievementID = Utility.getValoreDaChiaveRisorsaFile(ResourceName, activity);
            if ( (achievementID != null) && !achievementID.isEmpty() ) {
                if (incremental) {
                    result = SubmitAchievementsSingleRequestByKey(activity, achievementID, numsteps);
                } else {
                    result = UnlockAchievementsSingleRequest(activity, achievementID);
                }
            } else {
                Log.e(TAG, "SubmitAchievementsSingleRequestByName: key not found for " +
                        ResourceName);
                result = false;
            }
        }
        return result;
    }

    /**
     * setStepsImmediate raises the achievement to at least numsteps completed steps rather than
     * adding numsteps, so callers pass a running total; e.g. calling with 3 and then 5 leaves 5
     * steps, not 8.
     */
    public boolean SubmitAchievementsSingleRequestByKey(Activity activity, String achievementID,
                                                        int numsteps){
        if(null==achievementID || achievementID.isEmpty() || numsteps<=0){
            Log.e(TAG, "SubmitAchievementsSingleRequestByKey: invalid input") ;
            return false;
        }
        Log.i(TAG, "SubmitAchievementsSingleRequestByKey for " +
                achievementID +
                " at " +
                numsteps);
        // The true returned below means only that the request was sent; a failed update is visible
        // in the log alone.
        PlayGames.getAchievementsClient(activity)
                .setStepsImmediate(achievementID, numsteps)
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.i(TAG, "SubmitAchievementsSingleRequestByKey SUBMITTED for " +
                                achievementID +
                                " at " +
                                numsteps) ;
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i(TAG, "SubmitAchievementsSingleRequestByKey FAILED for " +
                                achievementID +
                                " at " +
                                numsteps) ;
                    }
                });
        return true;
    }

    /**
     * Has no input check of its own; on the ByName path a null or empty ID has already been
     * rejected before this is reached. Returns true once the unlock request is sent.
     */
    public boolean UnlockAchievementsSingleRequest(Activity activity, String achievementID){
        Log.i(TAG, "UnlockAchievementsSingleRequest for " +
                achievementID);
        PlayGames.getAchievementsClient(activity)
            .unlockImmediate(achievementID)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    Log.i(TAG, "UnlockAchievementsSingleRequest SUBMITTED for " +
                            achievementID) ;
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.i(TAG, "UnlockAchievementsSingleRequest FAILED for " +
                            achievementID) ;
                }
            });
        return true;
    }

    /**
     * Fetches the achievements screen intent and launches it with RC_UNUSED; as with leaderboards,
     * a failure is only logged.
     */
    public void ShowAchievementsRequest(Activity activity){
        PlayGames.getAchievementsClient(activity)
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "PlayGame error ShowAchievementsRequest "+e) ;
                    }
                });
    }

    public void signOut(Activity activity) {

    }

    public void setWindowPopup(@NonNull final Activity activity, final String str) {
    }
}
