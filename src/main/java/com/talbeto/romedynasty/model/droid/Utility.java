package com.talbeto.romedynasty.model.droid;

import android.content.Context;

public class Utility {
  /************************************************************************************************
   * getValoreDaChiaveRisorsaFile                           PUBLIC
   *
   * The value of the string resource with that name, "" when there is none
   ***********************************************************************************************/
  public static String getValoreDaChiaveRisorsaFile(String chiave, Context context) {
    int id = context.getResources().getIdentifier(chiave, "string", context.getPackageName());
    return (id == 0) ? "" : context.getString(id);
  }
}
