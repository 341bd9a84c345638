/*
 * Checks Achievement's stored records and the requests it sends, using the app's database and the
 * Play Games log. Joda-Time's clock is fixed to a chosen day wherever the completion date matters.
 * With no MainActivity, records are read through DatiAchievements' own helper. The tests cover a
 * new record's defaults, an unknown code, keeping only the first completion, and what a signed-in
 * player's completions send.
 */
package com.talbeto.romedynasty.model.droid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talbeto.romedynasty.GamesLog;
import com.talbeto.romedynasty.MainActivity;
import com.talbeto.romedynasty.R;
import com.talbeto.romedynasty.appSettings;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
  /**
   * The application context is enough because, with no activity, DatiAchievements opens a helper
   * of its own.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  private DatiAchievements stored(int codice) {
    // Takes the first record, so the code's row must already exist.
    return DatiAchievements.getDatiAchievement(codice, context).get(0);
  }

  private static void today(int year, int month, int day) {
    // Fixes Joda-Time's current time at noon on the given day.
    DateTimeUtils.setCurrentMillisFixed(new DateTime(year, month, day, 12, 0).getMillis());
  }

  /**
   * Restores the system clock after each test, so a fixed day does not carry into later tests.
   */
  @After
  public void systemClock() {
    DateTimeUtils.setCurrentMillisSystem();
  }

  @Test
  public void aNewAchievementCreatesItsRecordAsNotCompleted() {
    // Constructing the achievement creates its record.
    Achievement achievement = new Achievement(3, context);

    DatiAchievements dati = stored(3);
    assertEquals("19000101", dati.data);
    assertEquals(0, dati.parametro_1);
    assertEquals(100, dati.parametro_2);
    assertEquals("Reach 100 [achieved: 0]", achievement.descrizione);
    assertEquals(context.getString(R.string.cst_achievements_data_nessuna), achievement.spiegazione);
    assertEquals("---", achievement.descDinastia);
    assertEquals(20, achievement.punteggio);
  }

  @Test
  public void anUnknownCodeGivesNoPoints() {
    // Code 99 gets 0 points.
    assertEquals(0, new Achievement(99, context).punteggio);
  }

  @Test
  public void reachingTheTargetRecordsTheFirstCompletionOnly() {
    appSettings.getset_stringa(context, "Dinastia_Cognome", "", true, "Julii");
    today(2026, 3, 15);
    // Code 2 completes on its third call, so after two calls the date is still 19000101.
    Achievement.verificaEdAggiornaStatoAchievement(2, context);
    Achievement.verificaEdAggiornaStatoAchievement(2, context);
    assertEquals("19000101", stored(2).data);

    Achievement.verificaEdAggiornaStatoAchievement(2, context);
    assertEquals("20260315", stored(2).data);
    assertEquals("Julii", stored(2).dinastia);

    // A later call on another day with another dynasty still raises progress from 3 to 4 but keeps
    // the first date and dynasty.
    today(2026, 4, 1);
    appSettings.getset_stringa(context, "Dinastia_Cognome", "", true, "Claudii");
    Achievement.verificaEdAggiornaStatoAchievement(2, context);
    assertEquals(4, stored(2).parametro_1);
    assertEquals("20260315", stored(2).data);

    Achievement achievement = new Achievement(2, context);
    // The stored 20260315 is shown as 03/15/2026.
    assertEquals("03/15/2026", achievement.spiegazione);
    assertEquals("Julii", achievement.descDinastia);
  }

  @Test
  public void aSignedInPlayerGetsTheUnlockTheLeaderboardAndTheHallOfFame() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.getGgam().signIn(activity, false, false);
    shadowOf(Looper.getMainLooper()).idle();
    String hallOfFame = "SubmitLeaderboardsSingleRequestByKey SUBMITTED for "
        + activity.getString(R.string.leaderboard_hall_of_fame) + " at ";

    // Three calls complete code 2; ten calls complete code 5, which sends one unlock and one
    // leaderboard score of 10.
    for (int i = 0; i < 3; i++)
      Achievement.verificaEdAggiornaStatoAchievement(2, activity);
    for (int i = 0; i < 10; i++)
      Achievement.verificaEdAggiornaStatoAchievement(5, activity);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, GamesLog.count("UnlockAchievementsSingleRequest SUBMITTED for "
        + activity.getString(R.string.achievement_5)));
    assertEquals(1, GamesLog.count("SubmitLeaderboardsSingleRequestByKey SUBMITTED for "
        + activity.getString(R.string.leaderboard_5) + " at 10"));
    // No hall-of-fame total of 20 has been sent yet, though both codes are complete.
    assertEquals(0, GamesLog.count(hallOfFame + "20"));

    // Code 5's completion counts from the next call on: 10 points each for codes 2 and 5.
    Achievement.verificaEdAggiornaStatoAchievement(5, activity);
    shadowOf(Looper.getMainLooper()).idle();
    // One more call on code 5 sends the total of 20 exactly once.
    assertEquals(1, GamesLog.count(hallOfFame + "20"));
  }
}
