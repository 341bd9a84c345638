package com.talbeto.romedynasty;

import android.app.Activity;
import android.os.Bundle;

import com.talbeto.romedynasty.model.droid.DataBaseBOT;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The launcher activity. It holds the app's database and the Play Games client, and sends the
 * queued achievement requests on the UI thread.
 */
public class MainActivity extends Activity {
    private static MainActivity instance = null;
    private DataBaseBOT db;
    private GPlayGames ggam;
    private final ConcurrentLinkedQueue<ggamSubmissionInfo> ggamSubmissions =
            new ConcurrentLinkedQueue<>();

    /**
     * One achievement request for SubmitAchievementsSingleRequestByName.
     */
    public static class ggamSubmissionInfo {
        final String resourceName;
        final boolean incremental;
        final int numsteps;

        public ggamSubmissionInfo(String resourceName, boolean incremental, int numsteps) {
            this.resourceName = resourceName;
            this.incremental = incremental;
            this.numsteps = numsteps;
        }
    }

    public static MainActivity getInstance() { return instance; }

    public DataBaseBOT getDb() { return db; }

    public GPlayGames getGgam() { return ggam; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        db = new DataBaseBOT(this);
        ggam = new GPlayGames(this, this);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        db.closeDB();
        super.onDestroy();
    }

    /**
     * Queues the request; the UI thread sends each queued request once.
     */
    public void addGgamSubmissionInfo(ggamSubmissionInfo subInfo) {
        ggamSubmissions.add(subInfo);
        runOnUiThread(() -> {
            ggamSubmissionInfo next;
            while ((next = ggamSubmissions.poll()) != null) {
                getGgam().SubmitAchievementsSingleRequestByName(this, next.resourceName,
                        next.incremental, next.numsteps);
            }
        });
    }
}
