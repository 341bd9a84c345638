package com.talbeto.romedynasty.model.droid;

import android.content.Context;

/**
 * The dynasty's overall score: the points of the completed achievements.
 */
public class Score {
  public int puntiFinale = 0;

  public Score(Context context) {
    for (int codice = 1; codice <= 25; codice++) {
      Achievement achievement = new Achievement(codice, context);
      // Year 1900 is the "never completed" sentinel.
      if (achievement.dataCompletamento.getYear() != 1900)
        puntiFinale += achievement.punteggio;
    }
  }
}
