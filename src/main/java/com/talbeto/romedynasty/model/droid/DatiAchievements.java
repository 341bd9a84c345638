/*
 * Holds one achievements row as public fields and reads rows by code. getDatiAchievement uses
 * MainActivity's DataBaseBOT while an activity instance exists. Otherwise it opens its own helper
 * on the given context and closes it after reading, leaving the shared helper open for the
 * activity to close in onDestroy.
 */
package com.talbeto.romedynasty.model.droid;

import android.content.Context;
import android.database.Cursor;

import com.talbeto.romedynasty.MainActivity;

import java.util.ArrayList;

/**
 * One stored achievement record: data is yyyyMMdd (19000101 until completed), parametro_1 the
 * progress count and parametro_2 the target.
 */
public class DatiAchievements {
  public int codice;
  public String titolo;
  public String dinastia;
  public String data;
  public int parametro_1;
  public int parametro_2;
  public int parametro_3;

  public DatiAchievements(int codice, String titolo, String dinastia, String data,
                          int parametro_1, int parametro_2, int parametro_3) {
    this.codice = codice;
    this.titolo = titolo;
    this.dinastia = dinastia;
    this.data = data;
    this.parametro_1 = parametro_1;
    this.parametro_2 = parametro_2;
    this.parametro_3 = parametro_3;
  }

  /************************************************************************************************
   * getDatiAchievement                                     PUBLIC
   *
   * The stored records of that code, through MainActivity's database when there is one
   ***********************************************************************************************/
  public static ArrayList<DatiAchievements> getDatiAchievement(int codice, Context context) {
    MainActivity instance = MainActivity.getInstance();
    // Closing the activity's helper here would close the database the activity keeps using, hence
    // the separate helper when there is no activity.
    DataBaseBOT db = (instance != null) ? instance.getDb() : new DataBaseBOT(context);

    ArrayList<DatiAchievements> achievements = new ArrayList<>();
    // try-with-resources closes the cursor even if reading a row throws; the code is passed as a
    // bound string argument.
    try (Cursor c = db.getReadableDatabase().rawQuery(
        "SELECT codice, titolo, dinastia, data, parametro_1, parametro_2, parametro_3 "
            + "FROM achievements WHERE codice = ?", new String[] {String.valueOf(codice)})) {
      // codice is the primary key, so the list holds zero or one records, and it is empty when the
      // code has no row.
      while (c.moveToNext()) {
        achievements.add(new DatiAchievements(c.getInt(0), c.getString(1), c.getString(2),
            c.getString(3), c.getInt(4), c.getInt(5), c.getInt(6)));
      }
    }

    // Only a helper opened above is closed.
    if (instance == null)
      db.closeDB();
    return achievements;
  }
}
