/*
 * Builds one in-game achievement from its numeric code and keeps its progress record in the
 * database. The constructor fills the image key, rarity, category and target count from a switch,
 * looks up the localized title and description by key, then reads the stored record or creates one
 * whose 1900 date means "not completed". The static verificaEdAggiornaStatoAchievement asks the
 * database to update a code's count, re-reads it, queues a Google Play Games unlock and submits
 * leaderboard scores when available, and writes the completion date once. Both paths use the
 * shared MainActivity database when an instance exists, otherwise they open their own and close it
 * afterwards.
 */
package com.talbeto.romedynasty.model.droid;

import android.content.Context;
import android.util.Log;

import com.talbeto.romedynasty.GPlayGames;
import com.talbeto.romedynasty.MainActivity;
import com.talbeto.romedynasty.R;
import com.talbeto.romedynasty.appSettings;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Achievement {
  /**
   * Selects the switch branch and builds every resource key, such as "cst_achievements_4_titolo"
   * or "codice_ac_4".
   */
  public int codice;

  public String titolo;
  public String descrizione;
  public String url_immagine;
  public String tipologia;
  /**
   * Between 1 and 3 for the listed codes; each point of rarity is worth 10 score points.
   */
  public int rarita;
  /**
   * Target count; it replaces "_NUM_" in the description and is compared with the stored progress
   * to decide unlocking.
   */
  public int riferimento;
  /**
   * Progress read from the stored record's parametro_1; stays 0 when the record was just created.
   */
  public int riferimento_conseguito;
  public int punteggio;
  public String descPunteggio;
  public String descDinastia;
  public String dinastia;
  public String spiegazione;
  /**
   * Year 1900 marks an achievement that has not been completed.
   */
  public DateTime dataCompletamento;
  public String spiegazioneDettagliata;

  /**
   * Only opened when a missing record must be inserted.
   */
  private DataBaseBOT db = null;
  Context context;

  /**
   * All loading happens here, so each construction can read and possibly write the database.
   */
  public Achievement(int codiceAchievement, Context quale_context) {
    this.context = quale_context;

    this.codice = codiceAchievement;

    inizializzaDatiAchievement();
  }

  /************************************************************************************************
   * inizializzaDatiAchievement                             PRIVATE
   *
   * Inizializza i dati per un determinato achievement
   ***********************************************************************************************/
  private void inizializzaDatiAchievement() {
    // Only an existing record overwrites this, so a newly created achievement shows 0 progress.
    riferimento_conseguito=0;

    //PROCEDURA (inizio)
    switch (codice) {
      // Cases 1 to 25 each set the image key, rarity, category and target; the category text comes
      // from string resources, so context must not be null.
      case 1:
        url_immagine="scelta_chiusura_tratti";
        rarita=1;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=5;
        break;
      case 2:
        url_immagine = "evento_famigliareale_semplice_small";
        rarita=1;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=3;
        break;
      case 3:
        url_immagine = "evento_lettura_semplice_small";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=100;
        break;
      case 4:
        url_immagine = "evento_invasione_composto_small";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_militare);

        riferimento=50;
        break;
      case 5:
        url_immagine = "evento_assedio_composto_small";
        rarita=1;
        tipologia=context.getString(R.string.cst_achievements_tipo_militare);

        riferimento=10;
        break;
      case 6:
        url_immagine = "rapporto_cultura";
        rarita=1;
        tipologia=context.getString(R.string.cst_achievements_tipo_culturale);

        riferimento=10;
        break;
      case 7:
        url_immagine = "evento_intrigo_semplice_small";
        rarita=1;
        tipologia=context.getString(R.string.cst_achievements_tipo_gestionale);

        riferimento=10;
        break;
      case 8:
        url_immagine = "evento_atto_6_semplice_small";
        rarita=3;
        tipologia=context.getString(R.string.cst_achievements_tipo_gestionale);

        riferimento=6;
        break;
      case 9:
        url_immagine = "evento_citta_5_semplice_small";
        rarita=1;
        tipologia=context.getString(R.string.cst_achievements_tipo_gestionale);

        riferimento=10;
        break;
      case 10:
        url_immagine = "evento_esercito_semplice_small";
        rarita=1;
        tipologia=context.getString(R.string.cst_achievements_tipo_militare);

        riferimento=10;
        break;
      case 11:
        url_immagine = "cimelio_13";
        rarita=3;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=50;
        break;
      case 12:
        url_immagine = "titolo_33";
        rarita=3;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=25;
        break;
      case 13:
        url_immagine = "ospite_8";
        rarita=3;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=15;
        break;
      case 14:
        url_immagine = "evento_matrimonio_composto_small";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_culturale);

        riferimento=50;
        break;
      case 15:
        url_immagine = "edificio_16";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_gestionale);

        riferimento=50;
        break;
      case 16:
        url_immagine = "es_manovra_schieramento_4";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_militare);

        riferimento=10;
        break;
      case 17:
        url_immagine = "castello_small";
        rarita=3;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=10;
        break;
      case 18:
        url_immagine = "dailyreward";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=50;
        break;
      case 19:
        url_immagine = "consigliere_commercio";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_gestionale);

        riferimento=50;
        break;
      case 20:
        url_immagine = "talento_comando";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_dinastia);

        riferimento=30;
        break;
      case 21:
        url_immagine = "ricerca_matematica";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_gestionale);

        riferimento=30;
        break;
      case 22:
        url_immagine = "fazione_stato_2";
        rarita=3;
        tipologia=context.getString(R.string.cst_achievements_tipo_culturale);

        riferimento=10;
        break;
      case 23:
        url_immagine = "esercito_generale";
        rarita=3;
        tipologia=context.getString(R.string.cst_achievements_tipo_militare);

        riferimento=10;
        break;
      case 24:
        url_immagine = "edificio_19";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_culturale);

        riferimento=10;
        break;
      case 25:
        url_immagine = "edificio_15";
        rarita=2;
        tipologia=context.getString(R.string.cst_achievements_tipo_gestionale);

        riferimento=10;
        break;
      // An unlisted code keeps null image and category, rarity 0 and target 0, so it scores 0
      // points and its description shows "0".
      default:
        break;
    }
    titolo=Utility.getValoreDaChiaveRisorsaFile("cst_achievements_"+String.valueOf(codice)+"_titolo",context);
    // Title and description must be set before verificaDatiAchievement, because a new record
    // stores titolo; for code 4 "_NUM_" becomes "50".
    descrizione=Utility.getValoreDaChiaveRisorsaFile("cst_achievements_"+String.valueOf(codice)+"_desc",context).replace("_NUM_",String.valueOf(riferimento));

    //e se non esistono li registro
    verificaDatiAchievement();

    // verificaDatiAchievement sets dataCompletamento on both of its branches, so it is never null
    // here.
    if (dataCompletamento.getYear()!=1900) {
      //c'è stato il completamento
      spiegazione= dataCompletamento.toString(DateTimeFormat.forPattern("MM/dd/yyyy"));
      descDinastia   =dinastia;
    } else {
      spiegazione=context.getString(R.string.cst_achievements_data_nessuna);
      descDinastia="---";
    }

    // Appends the progress text, with "_NUM2_" replaced by riferimento_conseguito, e.g. 12 for a
    // record whose parametro_1 is 12.
    descrizione=descrizione+" ["+context.getString(R.string.cst_achievements_conseguito_desc).replace("_NUM2_", String.valueOf(riferimento_conseguito))+"]";

    // Rarity 3 gives 30 points, rarity 1 gives 10.
    punteggio=rarita*10;
    descPunteggio=context.getString(R.string.cst_achievements_punti_eti) + ": +" + String.valueOf(punteggio);
  }

  /************************************************************************************************
   * verificaDatiAchievement                                PRIVATE
   *
   * Vedo se esiste, altrimenti lo inizializzo in archivio
   ***********************************************************************************************/
  private void verificaDatiAchievement() {
    // Only the first returned record is ever used.
    ArrayList<DatiAchievements> achievements = DatiAchievements.getDatiAchievement(codice,context);
    if (achievements.size()==0) {
      //apro il db se non è ancora aperto
      if (db==null) {
        // The shared database from MainActivity is preferred; a private one is opened only when no
        // instance exists.
        MainActivity instance = MainActivity.getInstance();
        if (instance!=null)
          db = instance.getDb();
        else
          db = new DataBaseBOT(context);
      }

      //non esiste: lo creo con data 01/01/1900
      DatiAchievements dati = new DatiAchievements(codice,
                                                   titolo,
                                                   "",
                                                   "19000101",
                                                   0,
                                                   riferimento,
                                                   0);

      // The new record has date "19000101", progress 0 and target riferimento, matching the
      // in-memory sentinel set below.
      db.inserisciDatiAchievements(dati);
      // A database opened here is closed again. The shared MainActivity database stays open.
      if (MainActivity.getInstance()==null)
        db.closeDB();

      // non ancora mai completato...
      // Keeps the in-memory state consistent with the record just inserted, so callers see the
      // same "not completed" sentinel.
      dataCompletamento=new DateTime(1900, 1, 1,  0, 0);
      dinastia="---";
    } else {
      // Stored dates use the yyyyMMdd pattern; the sentinel parses to year 1900, which the caller
      // treats as not completed.
      dataCompletamento=DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(achievements.get(0).data);
      dinastia   = achievements.get(0).dinastia;
      // parametro_1 carries the progress count that is compared with riferimento.
      riferimento_conseguito = achievements.get(0).parametro_1;
    }
  }

  /************************************************************************************************
   * verificaEdAggiornaStatoAchievement                              PUBLIC
   * Aggiorna lo stato dell'achievement, lo invia a Google Play Games e lo segna come completato
   ***********************************************************************************************/
  public static void verificaEdAggiornaStatoAchievement(int codice,Context qualeContext) {
    //procedura (inizio)
    GPlayGames ggam=null;
    // Without a MainActivity instance ggam stays null, so every Play Games submission below is
    // skipped while the database is still updated.
    if(MainActivity.getInstance()!=null)
      ggam = MainActivity.getInstance().getGgam();

    MainActivity instance = MainActivity.getInstance();
    DataBaseBOT db = null;
    if (instance!=null)
      db = instance.getDb();
    else
      db = new DataBaseBOT(qualeContext);

    // Built before the count update because the constructor inserts a missing record, so the row
    // exists when aggiornaQuantitaAchievement runs; it also supplies riferimento and titolo.
    Achievement ac = new Achievement(codice,qualeContext);

    // The record is read again only after this update, so the checks below see the new count.
    db.aggiornaQuantitaAchievement(codice);

    //la verifico dopo aver aggiornato il suo stato
    ArrayList<DatiAchievements> achievements = DatiAchievements.getDatiAchievement(codice,qualeContext);
    // With no record nothing is submitted or completed, but an own database is still closed at the
    // end.
    if (achievements.size()>0) {
      DateTime dataCompletamento= DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(achievements.get(0).data);

      //submit to GGAM when available
      if(ggam!=null) {
        String codice_ac= Utility.getValoreDaChiaveRisorsaFile("codice_ac_" + String.valueOf(codice), qualeContext);

        // For code 4 with target 50, a count of 50 queues the unlock and 49 only logs; once
        // reached, the unlock is queued on every later call too.
        if ((achievements.get(0).parametro_1 >= ac.riferimento)) {
          Log.i("com.talbeto.aodrm.game", "Achievement to be unlocked: " + codice_ac + " -> " + achievements.get(0).parametro_1 + "/" + ac.riferimento+" "+ac.titolo);

          //add request to the pool of requests to be handled by ggam
          MainActivity.ggamSubmissionInfo subInfo=new MainActivity.ggamSubmissionInfo(codice_ac,false,achievements.get(0).parametro_1);
          // The unlock is added to MainActivity's pool instead of being sent here.
          MainActivity.getInstance().addGgamSubmissionInfo(subInfo);
        } else { // requirement not reached yet
          Log.i("com.talbeto.aodrm.game", "Achievement not yet to be unlocked: " + codice_ac + " -> " + achievements.get(0).parametro_1 + "/" + ac.riferimento+" "+ac.titolo);
        }

        // Leaderboards only for codes 5, 6, 4, 9
        if ( ( codice == 5) || ( codice == 6) || ( codice == 4) || ( codice == 9)) {
          // Codes 5, 6, 4 and 9 submit their raw count to the leaderboard named by "codice_cl_"
          // plus the code.
          String codice_cl= Utility.getValoreDaChiaveRisorsaFile("codice_cl_" + String.valueOf(codice), qualeContext);

          Log.i("com.talbeto.aodrm.game", "Leaderboard to be updated: " + codice_cl + " -> "+ achievements.get(0).parametro_1 + "/" + ac.riferimento);

          ggam.SubmitLeaderboardsSingleRequestByName(MainActivity.getInstance(), codice_cl, achievements.get(0).parametro_1);
        }

        //hall of fame update
        Score scoreFinaleDinastia = new Score(qualeContext);
        // The hall-of-fame score is submitted on every call that has ggam, whatever the
        // achievement code.
        int punteggioFinaleDinastia = scoreFinaleDinastia.puntiFinale;

        String codice_cl= "leaderboard_hall_of_fame";

        Log.i("com.talbeto.aodrm.game", "Leaderboard to be updated: " + codice_cl + " -> "+ punteggioFinaleDinastia);

        ggam.SubmitLeaderboardsSingleRequestByName(MainActivity.getInstance(), codice_cl, punteggioFinaleDinastia);
      }

      // Completion is written once: only while the date is still the 1900 sentinel and the count
      // meets the target; later calls find a real year and skip this.
      if ((dataCompletamento.getYear()== 1900) && (achievements.get(0).parametro_1 >= ac.riferimento)) {
        //ancora non completato, ma adesso sì
        DateTime datagioco = DateTime.now();
        int annoG = datagioco.year().get();
        int meseG = datagioco.monthOfYear().get();
        int giornoG = datagioco.dayOfMonth().get();

        // Builds yyyyMMdd with zero-padded month and day, so month 3 becomes "03"; Locale.US keeps
        // the digits ASCII.
        String DataOggiS = String.valueOf(annoG) + String.format(Locale.US, "%02d", meseG) + String.format(Locale.US, "%02d", giornoG);

        // The dynasty surname is read from the settings, with "" as the default when none is
        // stored.
        db.impostaAchievementCompletato(codice, appSettings.getset_stringa(qualeContext,"Dinastia_Cognome","",false,""), DataOggiS);
      }
    }

    // Only a database opened here is closed; the shared MainActivity database stays open.
    if (instance==null)
      db.closeDB();
  }

}
