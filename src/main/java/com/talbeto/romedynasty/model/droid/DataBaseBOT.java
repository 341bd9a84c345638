/*
 * SQLite store of achievement records in a single achievements table keyed by codice.
 * inserisciDatiAchievements writes rows, aggiornaQuantitaAchievement raises a row's progress
 * count, and impostaAchievementCompletato sets its dynasty and date. Each call gets the writable
 * database through the helper, and DatiAchievements reads the same table.
 */
package com.talbeto.romedynasty.model.droid;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, with the achievements' progress.
 */
public class DataBaseBOT extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "romedynasty.db";
  private static final int DATABASE_VERSION = 1;

  public DataBaseBOT(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Runs only when the database file does not exist yet; columns match the fields of
    // DatiAchievements.
    db.execSQL("CREATE TABLE achievements (codice INTEGER PRIMARY KEY, titolo TEXT, dinastia TEXT, "
        + "data TEXT, parametro_1 INTEGER, parametro_2 INTEGER, parametro_3 INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public void inserisciDatiAchievements(DatiAchievements dati) {
    ContentValues values = new ContentValues();
    values.put("codice", dati.codice);
    values.put("titolo", dati.titolo);
    values.put("dinastia", dati.dinastia);
    values.put("data", dati.data);
    values.put("parametro_1", dati.parametro_1);
    values.put("parametro_2", dati.parametro_2);
    values.put("parametro_3", dati.parametro_3);
    // insert returns -1 instead of throwing when codice already exists, so a second insert of a
    // code leaves the first row as it was.
    getWritableDatabase().insert("achievements", null, values);
  }

  /** Adds one to that code's progress count. */
  public void aggiornaQuantitaAchievement(int codice) {
    // The increment happens in SQL with no prior read, for example 3 becoming 4; a code with no
    // row changes nothing.
    getWritableDatabase().execSQL(
        "UPDATE achievements SET parametro_1 = parametro_1 + 1 WHERE codice = ?",
        new Object[] {codice});
  }

  public void impostaAchievementCompletato(int codice, String dinastia, String data) {
    ContentValues values = new ContentValues();
    values.put("dinastia", dinastia);
    values.put("data", data);
    // Only dinastia and data change and the progress counts stay; a code with no row changes
    // nothing.
    getWritableDatabase().update("achievements", values, "codice = ?",
        new String[] {String.valueOf(codice)});
  }

  public void closeDB() {
    close();
  }
}
