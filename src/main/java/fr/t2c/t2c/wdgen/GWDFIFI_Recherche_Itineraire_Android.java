/*
 * Runs the search panel of an itinerary screen. Each edit of the search field bumps a generation
 * counter, clears the result list and starts a worker thread. That worker fills one row of a
 * shared 70 by 4000 result table with stop, address and place entries. Workers write through
 * ecrireResultat, which drops a write once a newer edit or a reset has changed the counter.
 * fWD_afficher_Resultat turns table cells into rows of the repeated zone, one cell per call.
 * Choosing a row, or the position button, calls fWD_ferme_Recherche, which copies the choice into
 * the itinerary frame, resets the table and hides this panel.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPICollection;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDessin;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIVariant;
import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauDynamique;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisieSimple;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;
import fr.pcsoft.wdjava.ui.dessin.WDImage;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Fenêtre interne
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class GWDFIFI_Recherche_Itineraire_Android extends WDFenetreInterne
{

   // Child controls stay null until creerChamps builds them. initialiserObjet then sets each one
   // up and registers it under the name that later lookups use.
   public GWDIMG_Haut mWD_IMG_Haut;
   public GWDSAI_Recherche mWD_SAI_Recherche;
   public GWDBTN_maposition mWD_BTN_maposition;
   public GWDZR_resultat mWD_ZR_resultat;
   public GWDBTN_Retour mWD_BTN_Retour;
   public GWDIMG_SansNom1 mWD_IMG_SansNom1;
   public GWDLIB_AR mWD_LIB_AR;
   // Each global starts as the unallocated placeholder and gets a typed value only in
   // declarerGlobale. gnMa_position is 1 when the user picked the current location and 0 when a
   // listed result is to be used.
   public WDObjet vWD_gnMa_position = WDVarNonAllouee.ref;
   // Says which itinerary field this panel fills; fWD_init sets it. fWD_ferme_Recherche treats 1
   // as departure and 2 as arrival, and changes no label for any other value.
   public WDObjet vWD_gnChampDP = WDVarNonAllouee.ref;
   public WDObjet vWD_gnVarType = WDVarNonAllouee.ref;
   // Becomes true when the keyboard action button of the search field is pressed; it starts false.
   public WDObjet vWD_gbLanceRecherche = WDVarNonAllouee.ref;
   // Search generation counter, which is also the row of gtabVarIndResultat the current search
   // writes to. Each edit raises it, the wrap in the modification handler keeps it between 1 and
   // 69, and a reset puts it back to 0.
   public WDObjet vWD_gnNbthread = WDVarNonAllouee.ref;
   // Line ids and line images read by init. The two arrays are appended in the same pass, so index
   // n of one matches index n of the other.
   public WDObjet vWD_gtabIndiceImage = WDVarNonAllouee.ref;
   public WDObjet vWD_gtabVarimage = WDVarNonAllouee.ref;
   // While this is true, the search field's modification handler waits before it starts a new
   // search.
   public WDObjet vWD_gbEstDansTimer = WDVarNonAllouee.ref;
   public WDObjet vWD_gbPremierDeplacement = WDVarNonAllouee.ref;
   // Result table. The first index is the search generation and the second is the entry position
   // assigned by the search procedures. Each cell holds one entry encoded as "//"-separated
   // tokens.
   public WDObjet vWD_gtabVarIndResultat = WDVarNonAllouee.ref;
   // Read cursor over the current generation's row: the last column already shown in the repeated
   // zone, or 0 when none is shown.
   public WDObjet vWD_gnIndLecturetab = WDVarNonAllouee.ref;
   // Lock shared by ecrireResultat and fWD_rechargeTabInit. A worker's write can never land
   // between the table being cleared and being reallocated.
   private final Object mVerrouResultat = new Object();
   // Generation numbers, queued by the modification handler just before each worker thread starts.
   // execrechercheAutoCompletion polls them so the worker knows which generation it serves.
   private final ConcurrentLinkedQueue<Integer> mFileGenerations = new ConcurrentLinkedQueue<Integer>();

   @Override
   public void declarerGlobale( WDObjet[] woParamEntree )
   {
      // Each global is created, given its start value and only then registered by name. A runtime
      // lookup by name therefore finds an initialised object.
      super.declarerGlobale(woParamEntree, 0, 0);
      if (woParamEntree != null) {
         int nNbParamEntree = woParamEntree.length;
      }
      vWD_gnMa_position = new WDEntier4();
      vWD_gnMa_position.setValeur(0);
      super.ajouterVariableGlobale("gnMa_position", vWD_gnMa_position);
      vWD_gnChampDP = new WDEntier4();
      super.ajouterVariableGlobale("gnChampDP", vWD_gnChampDP);
      vWD_gnVarType = new WDEntier4();
      vWD_gnVarType.setValeur(1);
      super.ajouterVariableGlobale("gnVarType", vWD_gnVarType);
      vWD_gbLanceRecherche = new WDBooleen();
      vWD_gbLanceRecherche.setValeur(false);
      super.ajouterVariableGlobale("gbLanceRecherche", vWD_gbLanceRecherche);
      vWD_gnNbthread = new WDEntier4();
      vWD_gnNbthread.setValeur(0);
      super.ajouterVariableGlobale("gnNbthread", vWD_gnNbthread);
      // Starts as an empty one-dimensional array; init fills it with line ids.
      vWD_gtabIndiceImage = new WDTableauSimple(1, new int[] {0}, 0, 16);
      super.ajouterVariableGlobale("gtabIndiceImage", vWD_gtabIndiceImage);
      // The allocator makes every element a new WDImage, so line images appended by init are held
      // as image objects.
      vWD_gtabVarimage = new WDTableauSimple(1, new int[] {0}, 0, new IWDAllocateur() {

         @Override
         public WDObjet creerInstance()
         {
            return new WDImage();
         } // creerInstance()

         @Override
         public boolean isDynamique()
         {
            return false;
         } // isDynamique()

         @Override
         public Class getClasseWD()
         {
            return WDImage.class;
         } // getClasseWD()

         @Override
         public int getTypeWL()
         {
            return 111;
         } // getTypeWL()

      });
      super.ajouterVariableGlobale("gtabVarimage", vWD_gtabVarimage);
      vWD_gbEstDansTimer = new WDBooleen();
      vWD_gbEstDansTimer.setValeur(false);
      super.ajouterVariableGlobale("gbEstDansTimer", vWD_gbEstDansTimer);
      vWD_gbPremierDeplacement = new WDBooleen();
      vWD_gbPremierDeplacement.setValeur(true);
      super.ajouterVariableGlobale("gbPremierDeplacement", vWD_gbPremierDeplacement);
      vWD_gtabVarIndResultat = new WDTableauDynamique();
      // Rows are generations, which the modification handler keeps at 69 or below, and columns are
      // entry positions. fWD_rechargeTabInit reallocates with the same sizes, so both places must
      // change together.
      vWD_gtabVarIndResultat.allouerTableau(2, new int[] {70, 4000}, 0, 16);
      super.ajouterVariableGlobale("gtabVarIndResultat", vWD_gtabVarIndResultat);
      vWD_gnIndLecturetab = new WDEntier4();
      vWD_gnIndLecturetab.setValeur(0);
      super.ajouterVariableGlobale("gnIndLecturetab", vWD_gnIndLecturetab);
   } // declarerGlobale()

   /**
    * Initialisation de la fenêtre
    */
   @Override
   public void init()
   {
      super.init();
      // Reads the line file from its first record until hTrouve turns false, so an empty file
      // leaves both arrays empty.
      WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("ligne"));
      while (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("ligne")).getBoolean()) {
         // The id and the image of the same record are appended together, which keeps the two
         // arrays aligned by index.
         WDAPITableau.tableauAjoute(vWD_gtabIndiceImage, WDAPIHF.getFichierSansCasseNiAccent("ligne").getRubriqueSansCasseNiAccent("id_ligne_rcs"));
         WDAPITableau.tableauAjoute(vWD_gtabVarimage, WDAPIHF.getFichierSansCasseNiAccent("ligne").getRubriqueSansCasseNiAccent("image_ligne"));
         WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("ligne"));
      }
   } // init()

   /**
    * Création des champs de la fenêtre
    */
   @Override
   protected void creerChamps()
   {
      // Only builds the control objects. Their setup and registration happen later in
      // initialiserObjet, which needs these fields to be non-null.
      mWD_IMG_Haut = new GWDIMG_Haut();
      mWD_SAI_Recherche = new GWDSAI_Recherche();
      mWD_BTN_maposition = new GWDBTN_maposition();
      mWD_ZR_resultat = new GWDZR_resultat();
      mWD_BTN_Retour = new GWDBTN_Retour();
      mWD_IMG_SansNom1 = new GWDIMG_SansNom1();
      mWD_LIB_AR = new GWDLIB_AR();
   } // creerChamps()

   /**
    * Initialisation de l'objet
    */
   @Override
   public void initialiserObjet()
   {
      // Sets the window's own properties, then initialises each child control and registers it
      // under its name. terminerInitialisation runs last, after every child has been added.
      super.initialiserObjet();
      setQuid(2557783893454107486L);
      setChecksum("1628143428");
      setNom("FI_Recherche_Itineraire_Android");
      setMenuContextuelSysteme();
      setNote("", WDChaineMultilangue.getString("", ""));
      setTailleInitiale(320, 378);
      setTailleMin(0, 0);
      setTailleMax(0x7fffffff, 0x7fffffff);
      setCouleurFond(-1);
      activerEcoute();
      mWD_IMG_Haut.initialiserObjet();
      ajouter("IMG_Haut", mWD_IMG_Haut);
      mWD_SAI_Recherche.initialiserObjet();
      ajouter("SAI_Recherche", mWD_SAI_Recherche);
      mWD_BTN_maposition.initialiserObjet();
      ajouter("BTN_maposition", mWD_BTN_maposition);
      mWD_ZR_resultat.initialiserObjet();
      ajouter("ZR_resultat", mWD_ZR_resultat);
      mWD_BTN_Retour.initialiserObjet();
      ajouter("BTN_Retour", mWD_BTN_Retour);
      mWD_IMG_SansNom1.initialiserObjet();
      ajouter("IMG_SansNom1", mWD_IMG_SansNom1);
      mWD_LIB_AR.initialiserObjet();
      ajouter("LIB_AR", mWD_LIB_AR);
      terminerInitialisation();
   } // initialiserObjet()

   /**
    * Récupération de l'unité d'affichage
    */
   @Override
   public boolean isUniteAffichageLogique()
   {
      return false;
   } // isUniteAffichageLogique()

   // Prepares the panel for a new choice. It clears the position flag, the result rows and the
   // typed text, and records in gnChampDP which itinerary field the choice will fill. It then
   // focuses the search field and shows the keyboard.
   public void fWD_init( final WDObjet champ )
   {
      // Each procedure here opens a local execution context under its own name and closes it in
      // finally. The context is closed on early returns and on exceptions too.
      initExecProcLocale("Init");
      try {
         vWD_gnMa_position.setValeur(0);
         WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZR_resultat);
         mWD_SAI_Recherche.setValeur("");
         // champ is stored as given; fWD_ferme_Recherche later compares it with 1 and 2.
         this.vWD_gnChampDP.setValeur(champ);
         this.vWD_gnVarType.setValeur(1);
         WDAPIDivers.donneFocus(mWD_SAI_Recherche);
         WDAPIDivers.clavierVisible(true);
         return ;
      } finally {
         finExecProcLocale();
      }

   }

   // Writes the user's choice into the itinerary frame and closes this panel. With gnMa_position
   // at 1, the labels get the bilingual position text. Otherwise the current zone row is copied,
   // unless it is a section header or has an empty main label. In those two cases no label
   // changes, but the panel still closes.
   public void fWD_ferme_Recherche()
   {
      initExecProcLocale("Ferme_Recherche");
      try {
         // Départ
         if (this.vWD_gnChampDP.opEgal(1, 0)) {
            // Ma position
            if (this.vWD_gnMa_position.opEgal(1, 0)) {
               // Departure side: the button and the full label get the position text, the type
               // label is cleared and the position indicator is set to 1.
               GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_BTN_depart").setProp(EWDPropriete.PROP_LIBELLE, WDChaineMultilangue.getString("Ma position", "My position"));
               GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_depart_entier").setProp(EWDPropriete.PROP_LIBELLE, WDChaineMultilangue.getString("Ma position", "My position"));
               GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_Type_dep").setProp(EWDPropriete.PROP_LIBELLE, "");
               GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_Indi_position_dep").setProp(EWDPropriete.PROP_LIBELLE, 1);
            }
            else {
               // Header rows carry LIB_entete 1, set by fWD_afficher_Resultat, so choosing one
               // leaves the departure labels as they were.
               if (mWD_ZR_resultat.mWD_LIB_entete.opDiff(1) && mWD_ZR_resultat.mWD_LIB_Principal.opDiff("")) {
                  // Libellé tronqué au-delà de 50 caractères
                  if (WDAPIChaine.taille(mWD_ZR_resultat.mWD_LIB_Principal).opSup(50)) {
                     // The button text is cut at 50 characters and gets "..." appended. A
                     // 60-character name shows its first 50 characters plus "...", 53 in all,
                     // while the full label receives the whole text from LIB_complet.
                     GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_BTN_depart").setProp(EWDPropriete.PROP_LIBELLE, WDAPIChaine.gauche(mWD_ZR_resultat.mWD_LIB_Principal, 50).opPlus("..."));
                  }
                  else {
                     GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_BTN_depart").setProp(EWDPropriete.PROP_LIBELLE, mWD_ZR_resultat.mWD_LIB_Principal);
                  }
                  GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_depart_entier").setProp(EWDPropriete.PROP_LIBELLE, mWD_ZR_resultat.mWD_LIB_complet);
                  GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_Type_dep").setProp(EWDPropriete.PROP_LIBELLE, mWD_ZR_resultat.mWD_LIB_type);
                  // The indicator string is "0--", then X, then "--", then Y. For X "45.7" and Y
                  // "3.1" it becomes "0--45.7--3.1".
                  GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_Indi_position_dep").setProp(EWDPropriete.PROP_LIBELLE, new WDChaineU("0--").opPlus(mWD_ZR_resultat.mWD_LIB_X).opPlus("--").opPlus(mWD_ZR_resultat.mWD_LIB_y));
               }
            }
         }
         // Arrivee
         else {
            if (this.vWD_gnChampDP.opEgal(2, 0)) {
               // Ma position
               if (this.vWD_gnMa_position.opEgal(1, 0)) {
                  // Arrival side, with the same rules as departure applied to the arrival labels.
                  GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_BTN_arrivee").setProp(EWDPropriete.PROP_LIBELLE, WDChaineMultilangue.getString("Ma position", "My position"));
                  GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_arrivee_entier").setProp(EWDPropriete.PROP_LIBELLE, WDChaineMultilangue.getString("Ma position", "My position"));
                  GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_Type_arrivee").setProp(EWDPropriete.PROP_LIBELLE, "");
                  GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_Indi_position_arr").setProp(EWDPropriete.PROP_LIBELLE, 1);
               }
               else {
                  if (mWD_ZR_resultat.mWD_LIB_entete.opDiff(1) && mWD_ZR_resultat.mWD_LIB_Principal.opDiff("")) {
                     // Libellé tronqué au-delà de 50 caractères
                     if (WDAPIChaine.taille(mWD_ZR_resultat.mWD_LIB_Principal).opSup(50)) {
                        GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_BTN_arrivee").setProp(EWDPropriete.PROP_LIBELLE, WDAPIChaine.gauche(mWD_ZR_resultat.mWD_LIB_Principal, 50).opPlus("..."));
                     }
                     else {
                        GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_BTN_arrivee").setProp(EWDPropriete.PROP_LIBELLE, mWD_ZR_resultat.mWD_LIB_Principal);
                     }
                     GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_arrivee_entier").setProp(EWDPropriete.PROP_LIBELLE, mWD_ZR_resultat.mWD_LIB_complet);
                     GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_Type_arrivee").setProp(EWDPropriete.PROP_LIBELLE, mWD_ZR_resultat.mWD_LIB_type);
                     // Same "0--X--Y" indicator format as on the departure side, written to the
                     // arrival indicator.
                     GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.getElement("mWD_LIB_Indi_position_arr").setProp(EWDPropriete.PROP_LIBELLE, new WDChaineU("0--").opPlus(mWD_ZR_resultat.mWD_LIB_X).opPlus("--").opPlus(mWD_ZR_resultat.mWD_LIB_y));
                  }
               }
            }
         }
         // These closing steps are shared with BTN_Retour: hide the keyboard, clear the project's
         // button flag, show the itinerary frame, reset the result table and hide this search
         // frame.
         WDAPIDivers.clavierVisible(false);
         GWDPMobile_T2C.getInstance().vWD_gbNBlocbouton.setValeur(false);
         GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.setProp(EWDPropriete.PROP_VISIBLE, true);
         // The reset puts the generation back to 0. A worker still running for the last edit then
         // sees its generation differ, and its further writes are dropped.
         fWD_rechargeTabInit();
         GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_Recherche_Android.setProp(EWDPropriete.PROP_VISIBLE, false);
         return ;
      } finally {
         finExecProcLocale();
      }

   }

   // Walks a node tree depth first. For each node it gathers the attributes into a string of '
   // name="value"' pairs converted to ANSI. It then recurses into each child whose name is not
   // empty, passing the level plus one. The attribute string stays local to each call.
   public void fWD_detailNoeudEtSousNoeuds( final WDObjet Noeud, final WDObjet niv )
   {
      initExecProcLocale("DetailNoeudEtSousNoeuds");
      try {
         WDObjet chAttributs = new WDChaineU();
         chAttributs.setValeur("");
         // Attributes are iterated only when the node has at least one.
         if (Noeud.getProp(EWDPropriete.PROP_ATTRIBUT).getProp(EWDPropriete.PROP_OCCURRENCE).opSup(0)) {
            IWDParcours pAttr = null;
            try {
               WDObjet attributs = Noeud.getProp(EWDPropriete.PROP_ATTRIBUT);
               pAttr = WDParcoursFactory.pourTout(attributs, WDParcoursFactory.creerVariableParcours(attributs), null, null, null, 0, 2);
               while (pAttr.testParcours()) {
                  // For an attribute id with value 7, the string grows by ' id="7"'. Each pair
                  // starts with a space, so pairs stay separated.
                  chAttributs.setValeur(chAttributs.opPlus(new WDChaineU(" ").opPlus(WDAPIChaine.UnicodeVersAnsi(pAttr.getVariableParcours().getProp(EWDPropriete.PROP_NOM))).opPlus("=\"").opPlus(WDAPIChaine.UnicodeVersAnsi(pAttr.getVariableParcours().getProp(EWDPropriete.PROP_VALEUR))).opPlus("\"")));
               }
            } finally {
               if (pAttr != null)
                  pAttr.finParcours();
            }
         }
         IWDParcours pFils = null;
         try {
            pFils = WDParcoursFactory.pourTout(Noeud, WDParcoursFactory.creerVariableParcours(Noeud), null, null, null, 0, 2);
            while (pFils.testParcours()) {
               // Children whose name converts to an empty string are skipped, so only named nodes
               // are visited.
               if (!WDAPIChaine.UnicodeVersAnsi(pFils.getVariableParcours().getProp(EWDPropriete.PROP_NOM)).opEgal("", 1)) {
                  fWD_detailNoeudEtSousNoeuds(pFils.getVariableParcours(), niv.opPlus(1));
               }
            }
         } finally {
            if (pFils != null)
               pFils.finParcours();
         }
         return ;
      } finally {
         finExecProcLocale();
      }

   }

   // Starts the walk at level 0.
   public void fWD_detailNoeudEtSousNoeuds( final WDObjet Noeud )
   {
      fWD_detailNoeudEtSousNoeuds(Noeud, new WDEntier4(0));
   }

   // Starts a place search through a global thread procedure that writes its answer to a result
   // file, and waits for it. It then turns the file's JSON candidates into "name//lng//lat"
   // entries joined by "--". It returns an empty string when the file is empty or the open fails.
   public WDObjet fWD_requeteHTTPSGOUVversJSONTEST( final WDObjet gsIn )
   {
      initExecProcLocale("RequeteHTTPSGOUVversJSONTEST");
      try {
         WDObjet vWD_JSon1 = new WDVariant();
         WDObjet vWD_gIdFichierOuvert = new WDEntier4();
         WDObjet vWD_gsContenufichier = new WDChaineU();
         WDObjet vWD_gsContenufichier2 = new WDChaineU();
         WDObjet vWD_sContenuJSon = new WDChaineU();
         WDObjet vWD_Q1 = new WDHeure();
         WDObjet vWD_Q2 = new WDHeure();
         // The previous result file is deleted first, so an answer left by an earlier run is not
         // read back.
         if (WDAPIFichier.fFichierExiste(GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("\\resultGOUV.txt").getString()).getBoolean()) {
            WDAPIFichier.fSupprime(GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("\\resultGOUV.txt").getString());
         }
         // gbIndThreadFS_COUV is the handshake with the worker procedure. It is set true here, and
         // the wait below ends once it is false.
         GWDPMobile_T2C.getInstance().vWD_gbIndThreadFS_COUV.setValeur(true);
         // A new THcherche worker starts only when threadEtat reports -1 for that name. Otherwise
         // the wait below relies on whatever sets the flag.
         if (WDAPIThread.threadEtat("THcherche").opEgal(-1, 0)) {
            // The worker receives the query, the result file path and an empty string, in that
            // order.
            WDAPIThread.threadExecute("THcherche", 2, new WDChaineU("COL_ProcéduresGlobales.threadFS_gouv"), new WDObjet[] {gsIn, GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("\\resultGOUV.txt"), new WDChaineU("")});
         }
         vWD_Q1.setValeur(WDAPIDate.heureSys());
         // Attente de la fin du thread, avec abandon au-delà du délai
         while (GWDPMobile_T2C.getInstance().vWD_gbIndThreadFS_COUV.opEgal(true, 0)) {
            // Yields to the runtime on each pass, so other tasks can run while this loop polls.
            WDAPIVM.multitache(new WDEntier4(-1));
            vWD_Q2.setValeur(WDAPIDate.heureSys());
            // When heureDifference between the start time and the current time exceeds 1000, a
            // toast reports the failure and the flag is cleared, which ends the loop.
            if (WDAPIDate.heureDifference(vWD_Q1, vWD_Q2).opSup(1000)) {
               WDAPIToast.toastAffiche(new WDChaineU("La recherche a échoué."));
               GWDPMobile_T2C.getInstance().vWD_gbIndThreadFS_COUV.setValeur(false);
            }
         }
         GWDPMobile_T2C.getInstance().vWD_gbIndThreadFS_COUV.setValeur(true);
         // A file size of 0 skips all parsing, so a timed-out or empty answer returns the empty
         // string set up above.
         if (WDAPIFichier.fTaille(GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("\\resultGOUV.txt").getString()).opSup(0)) {
            vWD_gIdFichierOuvert.setValeur(WDAPIFichier.fOuvre(GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("\\resultGOUV.txt").getString(), 3));
            if (vWD_gIdFichierOuvert.opDiff(-1)) {
               // Reads the whole file in one call, using its size as the byte count, and converts
               // the text from UTF-8 before JSON parsing.
               vWD_gsContenufichier.setValeur(WDAPIChaine.UTF8VersUnicode(WDAPIFichier.fLit(vWD_gIdFichierOuvert.getInt(), WDAPIFichier.fTaille(GWDPMobile_T2C.getInstance().vWD_gsRepBDD.opPlus("\\resultGOUV.txt").getString()).getInt())));
               vWD_JSon1.setValeur(WDAPIVariant.jsonVersVariant(vWD_gsContenufichier));
               vWD_sContenuJSon.setValeur("");
               IWDParcours pItem = null;
               try {
                  WDObjet candidats = vWD_JSon1.get("candidates");
                  pItem = WDParcoursFactory.pourTout(candidats, WDParcoursFactory.creerVariableParcours(candidats), null, null, null, 0, 2);
                  while (pItem.testParcours()) {
                     // The first candidate is added without a separator and later ones get "--" in
                     // front. Candidates A and B give "A//lng//lat--B//lng//lat".
                     if (vWD_sContenuJSon.opEgal("", 0)) {
                        vWD_sContenuJSon.setValeur(vWD_sContenuJSon.opPlus(pItem.getVariableParcours().get("name").opPlus("//").opPlus(pItem.getVariableParcours().get("geometry").get("location").get("lng")).opPlus("//").opPlus(pItem.getVariableParcours().get("geometry").get("location").get("lat"))));
                     }
                     else {
                        vWD_sContenuJSon.setValeur(vWD_sContenuJSon.opPlus(new WDChaineU("--").opPlus(pItem.getVariableParcours().get("name")).opPlus("//").opPlus(pItem.getVariableParcours().get("geometry").get("location").get("lng")).opPlus("//").opPlus(pItem.getVariableParcours().get("geometry").get("location").get("lat"))));
                     }
                  }
               } finally {
                  if (pItem != null)
                     pItem.finParcours();
               }
               // The file is closed only on the branch where it was opened.
               WDAPIFichier.fFerme(vWD_gIdFichierOuvert.getInt());
            }
         }
         return vWD_sContenuJSon;
      } finally {
         finExecProcLocale();
      }

   }

   // Worker body, started by the search field's modification handler once per edit. It runs the
   // stop, address and place searches in that order, all writing to one result row through a
   // shared column counter. It ends the thread as soon as its generation no longer equals
   // gnNbthread, and also on any non-fatal error or runtime exception.
   public void fWD_execrechercheAutoCompletion( final WDObjet gsIn )
   {
      initExecProcLocale("execrechercheAutoCompletion");
      WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
      try {
         WDObjet vWD_nIdthread = new WDEntier4();
         WDObjet vWD_nIdthread2Enregistrement = new WDEntier4();
         WDChaineU vWD_sURlAdressePoste = new WDChaineU();
         WDVariant vWD_json = new WDVariant();
         WDChaineU vWD_sReponse = new WDChaineU();
         WDChaineU vWD_qval = new WDChaineU();
         WDChaineU vWD_sCodePostal = new WDChaineU();
         WDObjet RecupCR = new WDBooleen();
         try {
            // Sauvegarder la valeur de la globale dans une variable
            Integer nGeneration = mFileGenerations.poll();
            // Takes the oldest queued generation, which the modification handler added just before
            // starting a thread. If the queue is empty, it uses the current counter instead.
            vWD_nIdthread.setValeur(nGeneration != null ? nGeneration.intValue() : this.vWD_gnNbthread.getInt());
            // Column counter shared by the three stages, each writing at the next position. For
            // example, a stop header at 1 and three stops at 2 to 4 are followed by the address
            // header at 5.
            vWD_nIdthread2Enregistrement.setValeur(0);
            // While true, the stop search writes its "0" header before its first match; it becomes
            // false after that.
            RecupCR.setValeur(true);
            // Recherche arrêts
            fWD_rechercheItineraireArret(gsIn, vWD_nIdthread2Enregistrement, RecupCR, vWD_nIdthread);
            // Checked between stages, so a search replaced by a newer edit stops before it issues
            // any HTTP request.
            if (vWD_nIdthread.opDiff(this.vWD_gnNbthread)) {
               WDAPIThread.threadFin();
            }
            // Recherche adresse
            fWD_rechercheItineraireAdresse(vWD_sURlAdressePoste, vWD_sReponse, vWD_json, vWD_sCodePostal, vWD_nIdthread2Enregistrement, vWD_qval, vWD_nIdthread);
            if (vWD_nIdthread.opDiff(this.vWD_gnNbthread)) {
               WDAPIThread.threadFin();
            }
            // Recherche Lieu
            fWD_rechercheItineraireLieu(vWD_sURlAdressePoste, vWD_sReponse, vWD_json, vWD_qval, vWD_nIdthread2Enregistrement, vWD_nIdthread);
            // After the place stage the thread always ends here, whatever its generation.
            WDAPIThread.threadFin();
         } catch (WDErreurNonFatale erreurNonFatale) {
            WDAPIThread.threadFin();
         } catch (WDException exceptionWL) {
            WDAPIThread.threadFin();
         }
      } finally {
         finExecProcLocale();
      }

   }

   // Moves at most one entry per call from the table into the repeated zone. It looks at the cell
   // after the read cursor in the current generation's row; if that cell holds text, it advances
   // the cursor and adds a zone row for it. An empty next cell leaves everything unchanged, so
   // repeated calls show entries as the worker produces them.
   public void fWD_afficher_Resultat()
   {
      initExecProcLocale("Afficher_Resultat");
      WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
      try {
         WDObjet vWD_i = new WDEntier4();
         WDObjet vWD_nNbElements = new WDEntier4();
         WDObjet vWD_iSavevWD_gnIndLecturetab = new WDEntier4();
         WDObjet S = new WDChaineU();
         try {
            vWD_iSavevWD_gnIndLecturetab.setValeur(0);
            // The zone row is addressed with the cursor value. This matches only while each
            // consumed cell adds exactly one row, and the zone was emptied when the cursor last
            // went to 0.
            if (this.vWD_gnNbthread.opSup(0)) {
               if (this.vWD_gtabVarIndResultat.get(vWD_gnNbthread, this.vWD_gnIndLecturetab.opPlus(1).getInt()).opDiff("")) {
                  vWD_gnIndLecturetab.opInc();
                  S.setValeur(this.vWD_gtabVarIndResultat.get(vWD_gnNbthread, this.vWD_gnIndLecturetab.getInt()));
                  vWD_i.setValeur(0);
                  // Ajout ligne arrêt
                  if (WDAPIChaine.chaineCommencePar(S, new WDChaineU("0")).getBoolean()) {
                     // Libellé
                     if (S.opEgal("0", 0)) {
                        // A bare "0" is the stops section header. It gets the 188,0,0 background,
                        // a bold main label and LIB_entete 1, so fWD_ferme_Recherche ignores a
                        // selection of it.
                        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(" Arrêts");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEUR, 16777215);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_POLICEGRAS, true);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur("");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(1);
                     }
                     else {
                        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
                        // A stop entry has the form "0//id//name//city". Token 3 is the main
                        // label, token 2 the id and token 4 the subtitle, so "0//12//Gare//Ville"
                        // shows " Gare" over "  Ville" with id 12.
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(new WDChaineU(" ").opPlus(WDAPIChaine.extraitChaine(S, 3, new WDChaineU("//"))));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_ids_PA").setValeur(WDAPIChaine.extraitChaine(S, 2, new WDChaineU("//")));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEUR, 8421504);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur(new WDChaineU("  ").opPlus(WDAPIChaine.extraitChaine(S, 4, new WDChaineU("//"))));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_type").setValeur("stop");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(0);
                        // Coordonnées et libellé complet lus dans le fichier des arrêts physiques
                        WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"), WDAPIHF.getRubriqueSansCasseNiAccent("area_id"), WDAPIChaine.extraitChaine(S, 2, new WDChaineU("//")), 8L);
                        // The record is looked up by matching area_id against the entry's id.
                        // point_gps_arret holds two space-separated values: the second goes to
                        // LIB_X and the first to LIB_y, so "a b" gives X "b" and Y "a".
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_X").setValeur(WDAPIChaine.extraitChaine(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("point_gps_arret"),
                              2, new WDChaineU(" ")));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_y").setValeur(WDAPIChaine.extraitChaine(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("point_gps_arret"), 1,
                              new WDChaineU(" ")));
                        // Full label is the stop's key_txt and ville fields joined by a space;
                        // fWD_ferme_Recherche copies it to the full departure or arrival label.
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_complet").setValeur(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("key_txt").opPlus(" ").opPlus(
                              WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("ville")));
                        // Token count is the number of "//" plus one, so a stop entry gives 4.
                        vWD_nNbElements.setValeur(WDAPIChaine.chaineOccurrence(S, new WDChaineU("//")).opPlus(1));
                        vWD_iSavevWD_gnIndLecturetab.setValeur(0);
                     }
                  }
                  // Ajout ligne adresse
                  if (WDAPIChaine.chaineCommencePar(S, new WDChaineU("1")).getBoolean()) {
                     // Libellé
                     if (S.opEgal("1", 0)) {
                        // A bare "1" is the addresses section header, styled and flagged like the
                        // stops header.
                        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(" Adresses");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEUR, 16777215);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_POLICEGRAS, true);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur("");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(1);
                     }
                     else {
                        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
                        // An address entry has the form "1//name//c1//c2//postcode//city". Token 2
                        // is the main label, token 4 goes to LIB_X and token 3 to LIB_y. For
                        // "1//A//3.1//45.7//63000//C" the row shows X 45.7, Y 3.1 and the subtitle
                        // "  63000 C".
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(new WDChaineU(" ").opPlus(WDAPIChaine.extraitChaine(S, 2, new WDChaineU("//"))));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_X").setValeur(WDAPIChaine.extraitChaine(S, 4, new WDChaineU("//")));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_y").setValeur(WDAPIChaine.extraitChaine(S, 3, new WDChaineU("//")));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(0);
                        // Addresses are typed "road"; fWD_ferme_Recherche copies this type into
                        // the itinerary frame.
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_type").setValeur("road");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEUR, 8421504);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur(new WDChaineU("  ").opPlus(WDAPIChaine.extraitChaine(S, 5, new WDChaineU("//"))).opPlus(" ").opPlus(WDAPIChaine.extraitChaine(S, 6,
                                 new WDChaineU("//"))));
                        // Full label is name, postcode and city joined by spaces, "A 63000 C" for
                        // the example above.
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_complet").setValeur(WDAPIChaine.extraitChaine(S, 2, new WDChaineU("//")).opPlus(" ").opPlus(WDAPIChaine.extraitChaine(S, 5,
                                 new WDChaineU("//"))).opPlus(" ").opPlus(WDAPIChaine.extraitChaine(S, 6, new WDChaineU("//"))));
                        vWD_nNbElements.setValeur(WDAPIChaine.chaineOccurrence(S, new WDChaineU("//")).opPlus(1));
                        vWD_iSavevWD_gnIndLecturetab.setValeur(0);
                     }
                  }
                  // Ajout ligne POI
                  if (WDAPIChaine.chaineCommencePar(S, new WDChaineU("2")).getBoolean()) {
                     // Libellé
                     if (S.opEgal("2", 0)) {
                        // A bare "2" is the points of interest section header, styled and flagged
                        // like the other two headers.
                        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(" Points d'intérêt");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEUR, 16777215);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_POLICEGRAS, true);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur("");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(1);
                     }
                     else {
                        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
                        // A place entry has the form "2//name//c1//c2//details". LIB_ids_PA
                        // receives token 1, which is "2" here, and the subtitle receives token 5,
                        // the house number, street and city text built by
                        // fWD_rechercheItineraireLieu.
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(new WDChaineU(" ").opPlus(WDAPIChaine.extraitChaine(S, 2, new WDChaineU("//"))));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_ids_PA").setValeur(WDAPIChaine.extraitChaine(S, 1, new WDChaineU("//")));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_X").setValeur(WDAPIChaine.extraitChaine(S, 4, new WDChaineU("//")));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_y").setValeur(WDAPIChaine.extraitChaine(S, 3, new WDChaineU("//")));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEUR, 8421504);
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur(new WDChaineU("  ").opPlus(WDAPIChaine.extraitChaine(S, 5, new WDChaineU("//"))));
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(0);
                        // Places also get type "road", like addresses.
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_type").setValeur("road");
                        this.mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_complet").setValeur(WDAPIChaine.extraitChaine(S, 2, new WDChaineU("//")).opPlus(" ").opPlus(WDAPIChaine.extraitChaine(S, 5,
                                 new WDChaineU("//"))));
                        // Token count for a place entry is 5 whatever the details text holds,
                        // since that text contains no "//".
                        vWD_nNbElements.setValeur(WDAPIChaine.chaineOccurrence(S, new WDChaineU("//")).opPlus(1));
                        vWD_iSavevWD_gnIndLecturetab.setValeur(0);
                     }
                  }
               }
               // Returns here whether or not a cell was consumed. Only a generation of 0 reaches
               // the cursor reset below.
               return ;
            }
            // Generation 0 follows a reset, so the next display starts again from the first
            // column.
            this.vWD_gnIndLecturetab.setValeur(0);
            return ;
         } catch (WDErreurNonFatale erreurNonFatale) {
            // A non-fatal error ends the display call quietly. The cursor keeps any advance
            // already made.
            return ;
         } catch (WDException exceptionWL) {
         }
      } finally {
         finExecProcLocale();
      }

   }

   // Finds stops matching gsIn in the project's list of all stops through the global search
   // procedure. Each search resumes from the index of the previous match until it returns -1. Each
   // match is written as "0//id//name//city" at the next column, after a "0" header on the first
   // match when PremierPassage is true.
   public void fWD_rechercheItineraireArret( final WDObjet gsIn,
                                             final WDObjet vWD_i,
                                             final WDObjet PremierPassage,
                                             final WDObjet vWD_NbId )
   {
      initExecProcLocale("RechercheItineraireArret");
      try {
         WDObjet VWD_bArrNRCS = new WDEntier4();
         // The first search starts at index 0. Later ones start from the last hit, so each stop is
         // reported once.
         VWD_bArrNRCS.setValeur(WDAPITableau.tableauChercheParProcedure(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets, new WDChaineU("COL_ProcéduresGlobales.recherchearretGlobal"), 2, 0, gsIn));
         while (VWD_bArrNRCS.opDiff(-1)) {
            // Abandon si une recherche plus récente a été lancée
            if (vWD_NbId.opDiff(this.vWD_gnNbthread)) {
               WDAPIThread.threadFin();
            }
            // Ligne d'en-tête au premier résultat
            if (PremierPassage.getBoolean()) {
               // vWD_i is the shared column counter. It is raised before every write, so when it
               // starts at 0 the header lands in column 1 and the first stop in column 2.
               vWD_i.opInc();
               ecrireResultat(vWD_NbId, vWD_i, new WDChaineU("0"));
               PremierPassage.setValeur(false);
            }
            vWD_i.opInc();
            ecrireResultat(vWD_NbId, vWD_i, new WDChaineU("0//").opPlus(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets.get(VWD_bArrNRCS).checkType(GWDCSTStructArret.class).mWD_idrcs).opPlus("//").opPlus(
                  GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets.get(VWD_bArrNRCS).checkType(GWDCSTStructArret.class).mWD_sNomArret).opPlus("//").opPlus(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets.get(VWD_bArrNRCS).checkType(
                        GWDCSTStructArret.class).mWD_Nomville));
            // Resumes from the last matching index; -1 ends the loop.
            VWD_bArrNRCS.setValeur(WDAPITableau.tableauChercheParProcedure(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets, new WDChaineU("COL_ProcéduresGlobales.recherchearretGlobal"), 2, VWD_bArrNRCS.getInt(), gsIn));
         }
         return ;
      } finally {
         finExecProcLocale();
      }

   }

   // Queries the address service with the search field's text, accents removed and spaces turned
   // into %20, plus a fixed position bias. Each returned feature whose postcode starts with "63"
   // is written as "1//name//c1//c2//postcode//city". The "1" header comes before the first kept
   // feature, and the loop stops once more than 15 columns have been used since entry.
   public void fWD_rechercheItineraireAdresse( final WDObjet vWD_sURlAdressePoste,
                                               final WDObjet vWD_sReponse,
                                               final WDObjet vWD_json,
                                               final WDObjet vWD_sCodePostal,
                                               final WDObjet vWD_i,
                                               final WDObjet vWD_qval,
                                               final WDObjet vWD_nIdthread )
   {
      initExecProcLocale("RechercheItineraireAdresse");
      try {
         WDObjet vWD_Niii = new WDEntier4();
         vWD_sURlAdressePoste.setValeur(new WDChaineU("https://api-adresse.data.gouv.fr/search/?q=").opPlus(WDAPIChaine.sansAccent(WDAPIChaine.remplace(mWD_SAI_Recherche, new WDChaineU(" "), new WDChaineU("%20")))).opPlus(
               "&lat=45.77080540153588&lon=3.097289906054698"));
         WDAPIHttp.HTTPRequete(vWD_sURlAdressePoste.getString(), new WDEntier4(1).getString());
         vWD_sReponse.setValeur(WDAPIChaine.UTF8VersUnicode(WDAPIHttp.HTTPDonneResultat(2)));
         // Niii keeps the column where this stage began. While vWD_i still equals it nothing has
         // been written, which triggers the header.
         vWD_Niii.setValeur(vWD_i);
         vWD_json.setValeur(WDAPIVariant.jsonVersVariant(vWD_sReponse));

         IWDParcours pItem = null;
         try {
            WDObjet features = vWD_json.get("features");
            pItem = WDParcoursFactory.pourTout(features, WDParcoursFactory.creerVariableParcours(features), null, null, null, 0, 2);
            while (pItem.testParcours()) {
               // Only the first two characters of the postcode are compared; features without a
               // matching prefix are skipped without using a column.
               vWD_sCodePostal.setValeur(WDAPIChaine.gauche(pItem.getVariableParcours().get("properties").get("postcode"), 2));
               // Seulement les adresses du département 63
               if (vWD_sCodePostal.opEgal("63", 0)) {
                  if (vWD_Niii.opEgal(vWD_i, 0)) {
                     vWD_i.opInc();
                     vWD_qval.setValeur("1");
                     // The section header takes one column of its own, counted in the 15-column
                     // cap below.
                     ecrireResultat(vWD_nIdthread, vWD_i, vWD_qval);
                  }
                  vWD_i.opInc();
                  // Coordinates are written in index order 1 then 2. fWD_afficher_Resultat later
                  // puts index 2 in LIB_X and index 1 in LIB_y.
                  vWD_qval.setValeur(new WDChaineU("1//").opPlus(pItem.getVariableParcours().get("properties").get("name")).opPlus("//").opPlus(pItem.getVariableParcours().get("geometry").get("coordinates").get(1)).opPlus(
                        "//").opPlus(pItem.getVariableParcours().get("geometry").get("coordinates").get(2)).opPlus("//").opPlus(pItem.getVariableParcours().get("properties").get("postcode")).opPlus("//").opPlus(
                              pItem.getVariableParcours().get("properties").get("city")));
                  ecrireResultat(vWD_nIdthread, vWD_i, vWD_qval);
                  // Example: entering at column 5, the header goes to 6 and addresses to 7 onward.
                  // After the address at column 21, 21 minus 5 is 16, which is above 15, so the
                  // loop ends with the header and 15 addresses written.
                  if (vWD_i.opMoins(vWD_Niii).opSup(15)) {
                     break;
                  }
               }
            }
         } finally {
            if (pItem != null)
               pItem.finParcours();
         }
         return ;
      } finally {
         finExecProcLocale();
      }

   }

   // Queries the place service with the field's text, a position bias, a limit of 50 and a list of
   // tag filters. A feature is kept only if its first coordinate starts with "3.", its second
   // starts with "45.", its state is the named region, empty or 0, and its name is not "0". Kept
   // features become "2//name//c1//c2//" plus house number, street and city when present. This
   // stage uses the same header and 15-entry cap as the address stage, and checks the generation
   // after every feature.
   public void fWD_rechercheItineraireLieu( final WDObjet vWD_sURlAdressePoste,
                                            final WDObjet vWD_sReponse,
                                            final WDObjet vWD_json,
                                            final WDObjet vWD_qval,
                                            final WDObjet vWD_i,
                                            final WDObjet vWD_nIdthread )
   {
      initExecProcLocale("RechercheItineraireLieu");
      try {
         WDObjet vWD_sParametres = new WDChaineU();
         WDObjet vWD_Niii = new WDEntier4();
         // Tag filter suffix, appended to the query string exactly as written.
         vWD_sParametres.setValeur("&osm_tag=shop&osm_tag=amenity&osm_tag=leisure&osm_tag=!highway&osm_tag=building:!yes&osm_tag=landuse&osm_tag=place:!town&osm_tag=place:!village&osm_tag=" + "place:!village&osm_tag=!waterway&osm_tag=" +
               "place:!hamlet&osm_tag=place:!city&osm_tag=place:!locality&osm_tag=place:!isolated_dwelling&osm_tag=place:!neighbourhood&osm_tag=" + "craft&osm_tag=" +
               "natural&osm_tag=tourism&osm_tag=office");
         vWD_sURlAdressePoste.setValeur(new WDChaineU("https://photon.komoot.io/api/?q=").opPlus(WDAPIChaine.sansAccent(WDAPIChaine.remplace(mWD_SAI_Recherche, new WDChaineU(" "), new WDChaineU("%20")))).opPlus(
               "&lat=45.77&lon=3.08&lang=fr&location_bias_scale=100&limit=50").opPlus(vWD_sParametres));
         // The response is read as UTF-8 text and parsed into a variant before its features are
         // iterated.
         WDAPIHttp.HTTPRequete(vWD_sURlAdressePoste.getString(), new WDEntier4(1).getString());
         vWD_sReponse.setValeur(WDAPIChaine.UTF8VersUnicode(WDAPIHttp.HTTPDonneResultat(2)));
         vWD_json.setValeur(WDAPIVariant.jsonVersVariant(vWD_sReponse));
         vWD_qval.setValeur("");
         vWD_Niii.setValeur(vWD_i);

         IWDParcours pItem = null;
         try {
            WDObjet features = vWD_json.get("features");
            pItem = WDParcoursFactory.pourTout(features, WDParcoursFactory.creerVariableParcours(features), null, null, null, 0, 2);
            while (pItem.testParcours()) {
               // Uses non-short-circuit & and |, so every condition is evaluated for each feature.
               // Coordinates are compared as text prefixes, not as numbers.
               if (WDAPIChaine.chaineCommencePar(pItem.getVariableParcours().get("geometry").get("coordinates").get(1), new WDChaineU("3.")).getBoolean()
                          & WDAPIChaine.chaineCommencePar(pItem.getVariableParcours().get("geometry").get("coordinates").get(2), new WDChaineU("45.")).getBoolean()
                          & (pItem.getVariableParcours().get("properties").get("state").opEgal("Auvergne-Rhône-Alpes", 0) | pItem.getVariableParcours().get("properties").get("state").opEgal("", 0) | pItem.getVariableParcours().get(
                                "properties").get("state").opEgal(0, 0)) & pItem.getVariableParcours().get("properties").get("name").opDiff("0")) {
                  if (vWD_Niii.opEgal(vWD_i, 0)) {
                     vWD_i.opInc();
                     vWD_qval.setValeur("2");
                     ecrireResultat(vWD_nIdthread, vWD_i, vWD_qval);
                  }
                  vWD_i.opInc();
                  vWD_qval.setValeur(new WDChaineU("2//").opPlus(pItem.getVariableParcours().get("properties").get("name")).opPlus("//").opPlus(pItem.getVariableParcours().get("geometry").get("coordinates").get(1)).opPlus(
                        "//").opPlus(pItem.getVariableParcours().get("geometry").get("coordinates").get(2)).opPlus("//"));
                  // Each optional part is skipped when it is empty or "0". House number 12, street
                  // "Rue A" and city "C" give "2//Name//c1//c2//12 Rue A C".
                  if (pItem.getVariableParcours().get("properties").get("housenumber").opDiff("") & pItem.getVariableParcours().get("properties").get("housenumber").opDiff("0")) {
                     vWD_qval.setValeur(vWD_qval.opPlus(pItem.getVariableParcours().get("properties").get("housenumber").opPlus(" ")));
                  }
                  if (pItem.getVariableParcours().get("properties").get("street").opDiff("") & pItem.getVariableParcours().get("properties").get("street").opDiff("0")) {
                     vWD_qval.setValeur(vWD_qval.opPlus(pItem.getVariableParcours().get("properties").get("street")));
                  }
                  // City is tested against "0" only, and is added with a leading space.
                  if (pItem.getVariableParcours().get("properties").get("city").opDiff("0")) {
                     vWD_qval.setValeur(vWD_qval.opPlus(new WDChaineU(" ").opPlus(pItem.getVariableParcours().get("properties").get("city"))));
                  }
                  ecrireResultat(vWD_nIdthread, vWD_i, vWD_qval);
                  // Same cap as the address stage: the header plus at most 15 places after the
                  // column where this stage began.
                  if (vWD_i.opMoins(vWD_Niii).opSup(15)) {
                     break;
                  }
               }
               // Runs for every feature, kept or not, so a search replaced by a newer edit stops
               // partway through the list.
               if (vWD_nIdthread.opDiff(this.vWD_gnNbthread)) {
                  WDAPIThread.threadFin();
               }
            }
         } finally {
            if (pItem != null)
               pItem.finParcours();
         }
         return ;
      } finally {
         finExecProcLocale();
      }

   }

   // Writes a result cell only while its search is the latest one, so a late write from an older
   // search never lands in a reallocated or reused row.
   private void ecrireResultat(WDObjet compteur, WDObjet indice, WDObjet valeur)
   {
      synchronized (mVerrouResultat) {
         if (compteur.opEgal(this.vWD_gnNbthread, 0)) {
            // compteur selects the row and indice the column of the table allocated in
            // declarerGlobale and fWD_rechargeTabInit.
            this.vWD_gtabVarIndResultat.get(compteur, indice.getInt()).setValeur(valeur);
         }
      }
   }

   // Resets the counter to 0 and rebuilds an empty 70 by 4000 table under the lock that
   // ecrireResultat takes. No write lands between the clear and the new allocation. Every worker
   // of an older generation then finds its number differs from the counter, so its later writes
   // are dropped.
   public void fWD_rechargeTabInit()
   {
      initExecProcLocale("rechargeTabInit");
      try {
         synchronized (mVerrouResultat) {
            this.vWD_gnNbthread.setValeur(0);
            WDAPICollection.supprimeTout(this.vWD_gtabVarIndResultat);
            this.vWD_gtabVarIndResultat.allouerTableau(2, new int[] {70, 4000}, 0, 16);
         }
         return ;
      } finally {
         finExecProcLocale();
      }

   }

   /**
    * Activation des écouteurs.
    */
   @Override
   public void activerEcoute()
   {
   } // activerEcoute()

   /**
    * Retourne une référence sur le projet.
    */
   @Override
   public WDProjet getProjet()
   {
      return GWDPMobile_T2C.getInstance();
   } // getProjet()

   /**
    * Accès à l'élément parent.
    */
   @Override
   public IWDEnsembleElement getEnsemble()
   {
      return GWDPMobile_T2C.getInstance();
   } // getEnsemble()

   @Override
   public int getModeContexteHF()
   {
      return 1;
   } // getModeContexteHF()

   // Search text field. Its modification handler starts each new search, and its keyboard action
   // button ends typing.
   class GWDSAI_Recherche extends WDChampSaisieSimple
   {

      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         // Attaches the control to the enclosing internal window instance.
         setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
         setRectLibelle(1, 2, 26, 21);
         setRectCompPrincipal(27, 2, 188, 21);
         setQuid(2557784073843169332L);
         setChecksum("1628565204");
         setNom("SAI_Recherche");
         setType(20001);
         setBulle(WDChaineMultilangue.getString("", ""));
         setLibelle(WDChaineMultilangue.getString("", ""));
         setMenuContextuelSysteme();
         setNote("", WDChaineMultilangue.getString("", ""));
         setCurseurSouris(0);
         setTaille(0);
         setNavigable(true);
         setEtatInitial(0);
         setPositionInitiale(51, 11);
         setTailleInitiale(218, 26);
         setValeurInitiale(WDChaineMultilangue.getString("", ""));
         setPlan(0);
         setCadrageHorizontal(0);
         setMotDePasse(false);
         setTypeSaisie(0);
         setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
         setTailleMin(0, 0);
         setTailleMax(0x7fffffff, 0x7fffffff);
         setVisibleInitial(true);
         setAltitude(2);
         setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
         setEllipse(0);
         // Hint text shown while the field is empty, in French and English.
         setIndication(WDChaineMultilangue.getString("Rechercher arrêt, adresse, lieu ...", "Search"));
         setNumTab(1);
         setModeAscenseur(2, 2);
         setEffacementAutomatique(true);
         setFinSaisieAutomatique(false);
         setLettreAppel(0xffff);
         setSelectionEnAffichage(true);
         setPersistant(false);
         setClavierEnSaisie(true);
         setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "")));
         setParamBtnActionClavier(6, WDChaineMultilangue.getString("", ""));
         setRetraitGauche(2);
         setMiseABlancSiZero(true);
         setVerifieOrthographe(true);
         setTauxParallaxe(0, 0);
         setBoutonSuppression(0);
         setPresenceLibelle(true);
         setStyleLibelle(0, creerPolice_GEN("", -7.0, 0), -2, 0, 0x808080);
         setCadreExterieur(WDCadreFactory.creerCadre_GEN(13, -251658240, -218103808, 0xffffff, 2.0, 2.0, 1, 1), 0, 0, 0, 0);
         setCadreInterne(WDCadreFactory.creerCadre_GEN(1, 12237498, 3815994, 0xffffff, 2.0, 2.0, 1, 1));
         setStyleSaisie(0, creerPolice_GEN("", -7.0, 0));
         setStyleTexteIndication(0x808080, creerPolice_GEN("", -4.0, 2), 0);
         setStyleJeton(WDCadreFactory.creerCadre_GEN(27, 16744448, 16744448, 16744448, 4.0, 4.0, 1, 1), 0xffffff, -16777215, "", 1);
         setParamSaisieObligatoire(false, true);
         setParamErreurSaisieInvalide(WDChaineMultilangue.getString("", ""), true, false, false);
         setParamErreurSaisieObligatoire(WDChaineMultilangue.getString("", ""), true, false, false);
         setParamIndicationSaisieObligatoire(true, false, false);
         setStyleChampErreurSaisieInvalide(null, null, 255, 255);
         setStyleLibelleErreurSaisieInvalide(0, creerPolice_GEN("", -7.0, 0));
         setStylePictoErreurSaisieInvalide(21, 141);
         setStyleChampErreurSaisieObligatoire(null, null, 255, 255);
         setStyleLibelleErreurSaisieObligatoire(0, creerPolice_GEN("", -7.0, 0));
         setStylePictoErreurSaisieObligatoire(21, 141);
         setStyleChampIndicationSaisieObligatoire(null, null, 255, 255);
         setStyleLibelleIndicationSaisieObligatoire(0, creerPolice_GEN("", -7.0, 0));
         setStylePictoIndicationSaisieObligatoire(21, 141);
         setParamAnimationChamp(42, 1, 200);
         activerEcoute();
         terminerInitialisation();
      } // initialiserObjet()

      /**
       * Runs on every change of the text. It waits while gbEstDansTimer is true, then moves to a
       * new generation, resets the read cursor and empties the zone. For non-empty text it queues
       * the generation and starts a named worker that runs execrechercheAutoCompletion with the
       * field itself as the query.
       */
      @Override
      public void modification()
      {
         super.modification();
         // Temporise si une recherche est en cours
         while (vWD_gbEstDansTimer.opEgal(true, 0)) {
         }
         // Wrap before the table runs out of rows. At 68 the counter becomes 69; on the next edit
         // 69 triggers a reset to 0, and the increment below makes it 1.
         if (vWD_gnNbthread.opSupEgal(69)) {
            fWD_rechargeTabInit();
         }
         // The new value makes any running worker's generation stale, so its remaining writes are
         // dropped.
         vWD_gnNbthread.opInc();
         // The cursor is reset together with the zone clear below, so zone row n again matches
         // table column n.
         vWD_gnIndLecturetab.setValeur(0);
         // Vide toutes les lignes
         WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZR_resultat);
         // No worker starts for empty text, nor when threadEtat reports anything other than -1 for
         // the name "ThCherche" followed by the generation, such as "ThCherche7".
         if (opDiff("") && WDAPIThread.threadEtat(new WDChaineU("ThCherche").opPlus(vWD_gnNbthread).getString()).opEgal(-1, 0)) {
            // Queued before the start, so the worker can poll its own generation rather than
            // reading a counter that may already have moved on.
            mFileGenerations.add(vWD_gnNbthread.getInt());
            WDAPIThread.threadExecute(new WDChaineU("ThCherche").opPlus(vWD_gnNbthread).getString(), 2, new WDChaineU("FI_Recherche_Itineraire_Android.execrechercheAutoCompletion"), new WDObjet[] {this});
         }
      } // modification()

      /**
       * The keyboard action button marks the search as launched and hides the keyboard; it adds no
       * result rows itself.
       */
      @Override
      public WDObjet clicBtnActionClavier()
      {
         super.clicBtnActionClavier();
         vWD_gbLanceRecherche.setValeur(true);
         WDAPIDivers.clavierVisible(false);
         return new WDVoid("clicBtnActionClavier");
      } // clicBtnActionClavier()

      @Override
      public void activerEcoute()
      {
         // Only the modification listener is enabled, so typing is the only event this field
         // handles.
         activerEcouteurModification();
      } // activerEcoute()

   } // fin control SAI_Recherche

   // Top banner image. Its listener setup is empty, so it handles no events.
   class GWDIMG_Haut extends WDChampImage
   {

      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
         setQuid(2557784421740974663L);
         setChecksum("1634022376");
         setNom("IMG_Haut");
         setType(30001);
         setBulle(WDChaineMultilangue.getString("", ""));
         setLibelle(WDChaineMultilangue.getString("", ""));
         setMenuContextuelSysteme();
         setNote("", WDChaineMultilangue.getString("", ""));
         setCurseurSouris(0);
         setNavigable(false);
         setEtatInitial(0);
         setPositionInitiale(0, 1);
         setTailleInitiale(320, 43);
         setValeurInitiale(WDChaineMultilangue.getString("", ""));
         setPlan(0);
         setTailleMin(0, 0);
         setTailleMax(0x7fffffff, 0x7fffffff);
         setVisibleInitial(true);
         setAltitude(1);
         setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
         setTransparence(1);
         setParamImage(6, 0, true, 100);
         setSymetrie(0);
         setZoneClicage(true);
         setPCodeMultitouch(false);
         setChargementEnTacheDeFond(false);
         setOrientationExif(false);
         setParamAnimation(1, 1, false, 300, true, false);
         setAnimationInitiale(false);
         setTauxParallaxe(0, 0);
         setPresenceLibelle(false);
         setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), -1, 0, 0x808080);
         setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, 1907886, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
         setParamAnimationChamp(42, 1, 200);
         activerEcoute();
         terminerInitialisation();
      } // initialiserObjet()

      @Override
      public void activerEcoute()
      {
      } // activerEcoute()

   } // fin control IMG_Haut

   // Chooses the current location instead of a listed result.
   class GWDBTN_maposition extends WDBouton
   {

      @Override
      public void clicSurBoutonGauche()
      {
         super.clicSurBoutonGauche();
         // The flag is set before closing, because fWD_ferme_Recherche reads it to pick the
         // position labels over the selected row.
         vWD_gnMa_position.setValeur(1);
         fWD_ferme_Recherche();
         return ;
      } // clicSurBoutonGauche()

      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
         setQuid(2557784073843300420L);
         setChecksum("1628697204");
         setNom("BTN_maposition");
         setType(4);
         setBulle(WDChaineMultilangue.getString("", ""));
         setLibelle(WDChaineMultilangue.getString("", ""));
         setMenuContextuelSysteme();
         setNote("", WDChaineMultilangue.getString("", ""));
         setCurseurSouris(0);
         setNavigable(true);
         setEtatInitial(0);
         setPositionInitiale(272, 5);
         setTailleInitiale(40, 38);
         setPlan(0);
         setImageEtat(1);
         setImageFondEtat(5);
         setTailleMin(0, 0);
         setTailleMax(0x7fffffff, 0x7fffffff);
         setVisibleInitial(true);
         setAltitude(3);
         setAncrageInitial(4, 1000, 1000, 1000, 1000, 0);
         setNumTab(2);
         setLettreAppel(0xffff);
         setTypeBouton(0);
         setTypeActionPredefinie(0);
         setBoutonOnOff(false);
         setTauxParallaxe(0, 0);
         setLibelleVAlign(1);
         setLibelleHAlign(1);
         setPresenceLibelle(true);
         setImage(WDChaineMultilangue.getString("X:\\Informatique\\Windev\\Projets\\Appli Mobile Exemple\\ANDROID\\IOA12429aa_24_1@dpi1x.png",
               "X:\\Informatique\\Windev\\Projets\\Appli Mobile Exemple\\ANDROID\\IOA12429aa_24_1@dpi1x.png"), 0, 2, 1, null, null,
               null);
         setStyleLibelleRepos(0xffffff, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 0, 0x808080);
         setStyleLibelleSurvol(0xffffff, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 0, 0x808080);
         setStyleLibelleEnfonce(0xffffff, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 0, 0x808080);
         setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 188, 60, -1, 2.0, 2.0, 0, 1));
         setCadreSurvol(WDCadreFactory.creerCadre_GEN(1, 188, 60, -1, 2.0, 2.0, 0, 1));
         setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1, 188, 60, -1, 2.0, 2.0, 0, 1));
         setImageFond(WDChaineMultilangue.getString("", ""), 1, 0, 1, 1);
         setParamAnimationChamp(42, 1, 200);
         activerEcoute();
         terminerInitialisation();
      } // initialiserObjet()

      @Override
      public void activerEcoute()
      {
         activerEcouteurClic();
      } // activerEcoute()

   } // fin control BTN_maposition

   // Result list. fWD_afficher_Resultat adds its rows, and its eight label columns hold the text
   // shown plus hidden data that fWD_ferme_Recherche reads.
   class GWDZR_resultat extends WDZoneRepetee
   {

      /**
       * Second text line of a row: a stop's city, an address's postcode and city, or a place's
       * details, drawn in grey by fWD_afficher_Resultat.
       */
      class GWDLIB_Soustitre extends WDLibelle
      {

         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
            setQuid(3146005555659081056L);
            setChecksum("-1574967782");
            setNom("LIB_Soustitre");
            setType(3);
            setBulle(WDChaineMultilangue.getString("", ""));
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setLibelle(WDChaineMultilangue.getString("Libellé", "Static"));
            setNote("", WDChaineMultilangue.getString("", ""));
            setCurseurSouris(0);
            setEtatInitial(0);
            setPositionInitiale(2, 21);
            setTailleInitiale(314, 16);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setTailleMin(0, 0);
            setTailleMax(0x7fffffff, 0x7fffffff);
            setVisibleInitial(true);
            setAltitude(8);
            setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
            setEllipse(0);
            setTauxParallaxe(0, 0);
            setPresenceLibelle(true);
            setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight", -5.0, 2), 3, 0, 0x808080, 0);
            setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
            setParamAnimationChamp(42, 1, 200);
            setMiseABlancSiZero(true);
            activerEcoute();
            terminerInitialisation();
         } // initialiserObjet()

         @Override
         public void activerEcoute()
         {
         } // activerEcoute()

      } // fin control LIB_Soustitre

      /**
       * Hidden column holding a stop's id, or the "2" type token for a place.
       */
      class GWDLIB_ids_PA extends WDLibelle
      {

         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
            setQuid(3145996793527132594L);
            setChecksum("-1973634444");
            setNom("LIB_ids_PA");
            setType(3);
            setBulle(WDChaineMultilangue.getString("", ""));
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setLibelle(WDChaineMultilangue.getString("Libellé", "Static"));
            setNote("", WDChaineMultilangue.getString("", ""));
            setCurseurSouris(0);
            setEtatInitial(0);
            setPositionInitiale(-262, 13);
            setTailleInitiale(67, 27);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setTailleMin(0, 0);
            setTailleMax(0x7fffffff, 0x7fffffff);
            setVisibleInitial(false);
            setAltitude(7);
            setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
            setEllipse(0x8000);
            setTauxParallaxe(0, 0);
            setPresenceLibelle(true);
            setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 3, 0, 0x808080, 0);
            setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
            setParamAnimationChamp(42, 1, 200);
            setMiseABlancSiZero(true);
            activerEcoute();
            terminerInitialisation();
         } // initialiserObjet()

         @Override
         public void activerEcoute()
         {
         } // activerEcoute()

      } // fin control LIB_ids_PA

      /**
       * Hidden column with the value fWD_ferme_Recherche puts first after "0--" in the position
       * indicator.
       */
      class GWDLIB_X extends WDLibelle
      {

         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
            setQuid(3104808163953935005L);
            setChecksum("1733002888");
            setNom("LIB_X");
            setType(3);
            setBulle(WDChaineMultilangue.getString("", ""));
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setLibelle(WDChaineMultilangue.getString("X", "Type"));
            setNote("", WDChaineMultilangue.getString("", ""));
            setCurseurSouris(0);
            setEtatInitial(0);
            setPositionInitiale(17, 13);
            setTailleInitiale(94, 19);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setTailleMin(0, 0);
            setTailleMax(0x7fffffff, 0x7fffffff);
            setVisibleInitial(false);
            setAltitude(6);
            setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
            setEllipse(0);
            setTauxParallaxe(0, 0);
            setPresenceLibelle(true);
            setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 3, 0, 0x808080, 0);
            setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
            setParamAnimationChamp(42, 1, 200);
            setMiseABlancSiZero(true);
            activerEcoute();
            terminerInitialisation();
         } // initialiserObjet()

         @Override
         public void activerEcoute()
         {
         } // activerEcoute()

      } // fin control LIB_X

      /**
       * Hidden column with the value fWD_ferme_Recherche puts last in the position indicator.
       */
      class GWDLIB_y extends WDLibelle
      {

         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
            setQuid(3104808159658836606L);
            setChecksum("1732871784");
            setNom("LIB_y");
            setType(3);
            setBulle(WDChaineMultilangue.getString("", ""));
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setLibelle(WDChaineMultilangue.getString("Y", "Type"));
            setNote("", WDChaineMultilangue.getString("", ""));
            setCurseurSouris(0);
            setEtatInitial(0);
            setPositionInitiale(119, 13);
            setTailleInitiale(94, 19);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setTailleMin(0, 0);
            setTailleMax(0x7fffffff, 0x7fffffff);
            setVisibleInitial(false);
            setAltitude(5);
            setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
            setEllipse(0);
            setTauxParallaxe(0, 0);
            setPresenceLibelle(true);
            setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 3, 0, 0x808080, 0);
            setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
            setParamAnimationChamp(42, 1, 200);
            setMiseABlancSiZero(true);
            activerEcoute();
            terminerInitialisation();
         } // initialiserObjet()

         @Override
         public void activerEcoute()
         {
         } // activerEcoute()

      } // fin control LIB_y

      /**
       * Hidden column with the untruncated label copied to the full departure or arrival label.
       */
      class GWDLIB_complet extends WDLibelle
      {

         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
            setQuid(2585993628501396115L);
            setChecksum("639834988");
            setNom("LIB_complet");
            setType(3);
            setBulle(WDChaineMultilangue.getString("", ""));
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setLibelle(WDChaineMultilangue.getString("Libellé", "Static"));
            setNote("", WDChaineMultilangue.getString("", ""));
            setCurseurSouris(0);
            setEtatInitial(0);
            setPositionInitiale(221, 3);
            setTailleInitiale(95, 27);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setTailleMin(0, 0);
            setTailleMax(0x7fffffff, 0x7fffffff);
            setVisibleInitial(false);
            setAltitude(4);
            setAncrageInitial(4, 1000, 1000, 1000, 1000, 0);
            setEllipse(0x8000);
            setTauxParallaxe(0, 0);
            setPresenceLibelle(true);
            setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 3, 0, 0x808080, 0);
            setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
            setParamAnimationChamp(42, 1, 200);
            setMiseABlancSiZero(true);
            activerEcoute();
            terminerInitialisation();
         } // initialiserObjet()

         @Override
         public void activerEcoute()
         {
         } // activerEcoute()

      } // fin control LIB_complet

      /**
       * Visible main line of a row. It holds the bold section title on header rows and the name,
       * with a leading space, on entry rows.
       */
      class GWDLIB_Principal extends WDLibelle
      {

         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
            setQuid(2557788381708625367L);
            setChecksum("1641824810");
            setNom("LIB_Principal");
            setType(3);
            setBulle(WDChaineMultilangue.getString("", ""));
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setLibelle(WDChaineMultilangue.getString("Libellé", "Static"));
            setNote("", WDChaineMultilangue.getString("", ""));
            setCurseurSouris(0);
            setEtatInitial(0);
            setPositionInitiale(2, 2);
            setTailleInitiale(314, 20);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setTailleMin(0, 0);
            setTailleMax(0x7fffffff, 0x7fffffff);
            setVisibleInitial(true);
            setAltitude(3);
            setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
            setEllipse(0);
            setTauxParallaxe(0, 0);
            setPresenceLibelle(true);
            setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight", -7.0, 0), 3, 0, 0x808080, 0);
            setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
            setParamAnimationChamp(42, 1, 200);
            setMiseABlancSiZero(true);
            activerEcoute();
            terminerInitialisation();
         } // initialiserObjet()

         @Override
         public void activerEcoute()
         {
         } // activerEcoute()

      } // fin control LIB_Principal

      /**
       * Hidden column: "stop" for stops, "road" for addresses and places.
       */
      class GWDLIB_type extends WDLibelle
      {

         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
            setQuid(2557788381708559831L);
            setChecksum("1641759274");
            setNom("LIB_type");
            setType(3);
            setBulle(WDChaineMultilangue.getString("", ""));
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setLibelle(WDChaineMultilangue.getString("type", "Type"));
            setNote("", WDChaineMultilangue.getString("", ""));
            setCurseurSouris(0);
            setEtatInitial(0);
            setPositionInitiale(202, 2);
            setTailleInitiale(116, 19);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setTailleMin(0, 0);
            setTailleMax(0x7fffffff, 0x7fffffff);
            setVisibleInitial(false);
            setAltitude(2);
            setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
            setEllipse(0);
            setTauxParallaxe(0, 0);
            setPresenceLibelle(true);
            setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 3, 0, 0x808080, 0);
            setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
            setParamAnimationChamp(42, 1, 200);
            setMiseABlancSiZero(true);
            activerEcoute();
            terminerInitialisation();
         } // initialiserObjet()

         @Override
         public void activerEcoute()
         {
         } // activerEcoute()

      } // fin control LIB_type

      /**
       * Hidden flag column: 1 on section header rows, 0 on entries. fWD_ferme_Recherche ignores
       * rows where it is 1.
       */
      class GWDLIB_entete extends WDLibelle
      {

         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
            setQuid(2557788381708494295L);
            setChecksum("1641693738");
            setNom("LIB_entete");
            setType(3);
            setBulle(WDChaineMultilangue.getString("", ""));
            setTypeSaisie(1);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9", "9")));
            setLibelle(WDChaineMultilangue.getString("entete", "Head"));
            setNote("", WDChaineMultilangue.getString("", ""));
            setCurseurSouris(0);
            setEtatInitial(0);
            setPositionInitiale(233, 2);
            setTailleInitiale(57, 21);
            setPlan(0);
            setCadrageHorizontal(2);
            setCadrageVertical(0);
            setTailleMin(0, 0);
            setTailleMax(0x7fffffff, 0x7fffffff);
            setVisibleInitial(false);
            setAltitude(1);
            setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
            setEllipse(0);
            setTauxParallaxe(0, 0);
            setPresenceLibelle(true);
            setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 3, 0, 0x808080, 0);
            setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
            setParamAnimationChamp(42, 1, 200);
            setMiseABlancSiZero(false);
            activerEcoute();
            terminerInitialisation();
         } // initialiserObjet()

         @Override
         public void activerEcoute()
         {
         } // activerEcoute()

      } // fin control LIB_entete

      /**
       * Columns are built when the zone object is created. initialiserSousObjets then registers
       * them under the names that fWD_afficher_Resultat looks up with get, so renaming a column
       * breaks those lookups.
       */
      public GWDLIB_entete mWD_LIB_entete = new GWDLIB_entete();
      public GWDLIB_type mWD_LIB_type = new GWDLIB_type();
      public GWDLIB_Principal mWD_LIB_Principal = new GWDLIB_Principal();
      public GWDLIB_complet mWD_LIB_complet = new GWDLIB_complet();
      public GWDLIB_y mWD_LIB_y = new GWDLIB_y();
      public GWDLIB_X mWD_LIB_X = new GWDLIB_X();
      public GWDLIB_ids_PA mWD_LIB_ids_PA = new GWDLIB_ids_PA();
      public GWDLIB_Soustitre mWD_LIB_Soustitre = new GWDLIB_Soustitre();

      @Override
      public void initialiserSousObjets()
      {
         super.initialiserSousObjets();
         mWD_LIB_entete.initialiserObjet();
         ajouterChamp("LIB_entete", mWD_LIB_entete);
         mWD_LIB_type.initialiserObjet();
         ajouterChamp("LIB_type", mWD_LIB_type);
         mWD_LIB_Principal.initialiserObjet();
         ajouterChamp("LIB_Principal", mWD_LIB_Principal);
         mWD_LIB_complet.initialiserObjet();
         ajouterChamp("LIB_complet", mWD_LIB_complet);
         mWD_LIB_y.initialiserObjet();
         ajouterChamp("LIB_y", mWD_LIB_y);
         mWD_LIB_X.initialiserObjet();
         ajouterChamp("LIB_X", mWD_LIB_X);
         mWD_LIB_ids_PA.initialiserObjet();
         ajouterChamp("LIB_ids_PA", mWD_LIB_ids_PA);
         mWD_LIB_Soustitre.initialiserObjet();
         ajouterChamp("LIB_Soustitre", mWD_LIB_Soustitre);
         creerAttributAuto();
      } // initialiserSousObjets()

      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
         setRectCompPrincipal(0, 0, 318, 40);
         setQuid(2557788381708035543L);
         setChecksum("1641247298");
         setNom("ZR_resultat");
         setType(30);
         setBulle(WDChaineMultilangue.getString("", ""));
         setLibelle(WDChaineMultilangue.getString("Zone répétée", ""));
         setMenuContextuelSysteme();
         setNote("", WDChaineMultilangue.getString("", ""));
         setCurseurSouris(0);
         setNavigable(true);
         setEtatInitial(1);
         setPositionInitiale(2, 45);
         setTailleInitiale(318, 331);
         setValeurInitiale("");
         setPlan(0);
         setTailleMin(0, 0);
         setTailleMax(0x7fffffff, 0x7fffffff);
         setVisibleInitial(true);
         setAltitude(4);
         setAncrageInitial(10, 1000, 1000, 1000, 1000, 0);
         setNumTab(3);
         setModeAscenseur(1, 1);
         setModeSelection(3);
         setSaisieEnCascade(false);
         setLettreAppel(0xffff);
         setEnregistrementSortieLigne(true);
         setPersistant(false);
         setParamAffichage(0, 0, 1, 318, 40);
         setBtnEnrouleDeroule(true);
         setScrollRapide(false, null);
         setDeplacementParDnd(0);
         setSwipe(0, "", false, false, "", false, false);
         setRecyclageChamp(false);
         setTauxParallaxe(0, 0);
         setPresenceLibelle(false);
         setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), -1, 0, 0x808080);
         setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 1, 1), 0, 0, 0, 0);
         setStyleSeparateurVerticaux(true, 2171169);
         setStyleSeparateurHorizontaux(3, 2171169);
         setDessinerLigneVide(false);
         setCouleurCellule(0xffffff, 0xffffff, 0xffffff, 0xffffff, -1);
         setCadreFondLigne(
               WDCadreFactory.creerCadre_GEN("", new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, new int[]{4, 4, 4, 4}, -1, 0, 5));
         setImagePlusMoins("X:\\Informatique\\Windev\\Projets\\Appli Mobile Exemple\\ANDROID\\Gabarits\\WM\\180 Win 8 Blue\\Win 8 Blue_Break_Pict.png?E2_4O");
         setParamAnimationChamp(42, 1, 200);
         activerEcoute();
         // Sub-columns are registered after the listener is enabled and before the zone finishes
         // its own initialisation.
         initialiserSousObjets();
         terminerInitialisation();
      } // initialiserObjet()

      /**
       * Choosing a row closes the panel with that row's data; fWD_ferme_Recherche reads the zone's
       * labels directly.
       */
      @Override
      public void selectionLigne()
      {
         super.selectionLigne();
         fWD_ferme_Recherche();
      } // selectionLigne()

      @Override
      public void activerEcoute()
      {
         // Only row selection is listened to.
         activerEcouteurSelection();
      } // activerEcoute()

   } // fin control ZR_resultat

   // Back button. It closes the panel without changing any itinerary label.
   class GWDBTN_Retour extends WDBouton
   {

      /**
       * Same closing steps as fWD_ferme_Recherche, minus the label updates. The table reset also
       * puts the generation back to 0, so a running worker stops writing.
       */
      @Override
      public void clicSurBoutonGauche()
      {
         super.clicSurBoutonGauche();
         GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.setProp(EWDPropriete.PROP_VISIBLE, true);
         WDAPIDivers.clavierVisible(false);
         GWDPMobile_T2C.getInstance().vWD_gbNBlocbouton.setValeur(false);
         fWD_rechargeTabInit();
         GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_Recherche_Android.setProp(EWDPropriete.PROP_VISIBLE, false);
         return ;
      } // clicSurBoutonGauche()

      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
         setQuid(2562677256176562479L);
         setChecksum("737209778");
         setNom("BTN_Retour");
         setType(4);
         setBulle(WDChaineMultilangue.getString("", ""));
         setLibelle(WDChaineMultilangue.getString("", ""));
         setMenuContextuelSysteme();
         setNote("", WDChaineMultilangue.getString("", ""));
         setCurseurSouris(0);
         setNavigable(true);
         setEtatInitial(0);
         setPositionInitiale(3, 4);
         setTailleInitiale(46, 40);
         setPlan(0);
         setImageEtat(2);
         setImageFondEtat(5);
         setTailleMin(0, 0);
         setTailleMax(0x7fffffff, 0x7fffffff);
         setVisibleInitial(true);
         setAltitude(5);
         setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
         setNumTab(4);
         setLettreAppel(0xffff);
         setTypeBouton(0);
         setTypeActionPredefinie(0);
         setBoutonOnOff(false);
         setTauxParallaxe(0, 0);
         setLibelleVAlign(1);
         setLibelleHAlign(1);
         setPresenceLibelle(true);
         setImage(WDChaineMultilangue.getString("X:\\Informatique\\Windev\\Projets\\Appli Mobile Exemple\\ANDROID\\IOA01380_32_2@dpi1x.png?E2",
               "X:\\Informatique\\Windev\\Projets\\Appli Mobile Exemple\\ANDROID\\IOA01380_32_2@dpi1x.png?E2"), 0, 2, 2, null,
               null, null);
         setStyleLibelleRepos(0xffffff, creerPolice_GEN("Segoe UI Semilight", -7.0, 1), 0, 0x808080);
         setStyleLibelleSurvol(0xffffff, creerPolice_GEN("Segoe UI Semilight", -7.0, 1), 0, 0x808080);
         setStyleLibelleEnfonce(0xffffff, creerPolice_GEN("Segoe UI Semilight", -7.0, 1), 0, 0x808080);
         setCadreRepos(WDCadreFactory.creerCadre_GEN(1, -192937984, 12566463, -1, 2.0, 2.0, 0, 1));
         setCadreSurvol(WDCadreFactory.creerCadre_GEN(1, -192937984, 12566463, -1, 2.0, 2.0, 0, 1));
         setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1, -192937984, 12566463, -1, 2.0, 2.0, 0, 1));
         setImageFond(WDChaineMultilangue.getString("", ""), 1, 0, 1, 1);
         setParamAnimationChamp(42, 1, 200);
         activerEcoute();
         terminerInitialisation();
      } // initialiserObjet()

      @Override
      public void activerEcoute()
      {
         activerEcouteurClic();
      } // activerEcoute()

   } // fin control BTN_Retour

   // Small image placed at the left edge of the search field; it handles no events.
   class GWDIMG_SansNom1 extends WDChampImage
   {

      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
         setQuid(2922631380722118312L);
         setChecksum("-1310113111");
         setNom("IMG_SansNom1");
         setType(30001);
         setBulle(WDChaineMultilangue.getString("", ""));
         setLibelle(WDChaineMultilangue.getString("", ""));
         setMenuContextuelSysteme();
         setNote("", WDChaineMultilangue.getString("", ""));
         setCurseurSouris(0);
         setNavigable(false);
         setEtatInitial(0);
         setPositionInitiale(55, 11);
         setTailleInitiale(24, 24);
         setValeurInitiale(WDChaineMultilangue.getString("X:\\Informatique\\Windev\\Projets\\Appli Mobile Exemple\\ANDROID\\ANL12440_24_1@dpi1x.png",
               "X:\\Informatique\\Windev\\Projets\\Appli Mobile Exemple\\ANDROID\\ANL12440_24_1@dpi1x.png"));
         setPlan(0);
         setTailleMin(0, 0);
         setTailleMax(0x7fffffff, 0x7fffffff);
         setVisibleInitial(true);
         setAltitude(6);
         setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
         setTransparence(1);
         setParamImage(3, 0, true, 100);
         setSymetrie(0);
         setZoneClicage(true);
         setPCodeMultitouch(false);
         setChargementEnTacheDeFond(false);
         setOrientationExif(false);
         setParamAnimation(1, 1, false, 300, true, false);
         setAnimationInitiale(false);
         setTauxParallaxe(0, 0);
         setPresenceLibelle(false);
         setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), -1, 0, 0x808080);
         setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
         setParamAnimationChamp(42, 1, 200);
         activerEcoute();
         terminerInitialisation();
      } // initialiserObjet()

      @Override
      public void activerEcoute()
      {
      } // activerEcoute()

   } // fin control IMG_SansNom1

   // Centred label with the "Aucun Résultat" text; it starts hidden and handles no events.
   class GWDLIB_AR extends WDLibelle
   {

      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         setFenetreInterne(GWDFIFI_Recherche_Itineraire_Android.this.getWDFenetreInterneThis());
         setQuid(3097705133679696278L);
         setChecksum("1256137046");
         setNom("LIB_AR");
         setType(3);
         setBulle(WDChaineMultilangue.getString("", ""));
         setTypeSaisie(0);
         setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
         setLibelle(WDChaineMultilangue.getString("Aucun Résultat", "Aucun Résultat"));
         setNote("", WDChaineMultilangue.getString("", ""));
         setCurseurSouris(0);
         setEtatInitial(0);
         setPositionInitiale(33, 208);
         setTailleInitiale(254, 19);
         setPlan(0);
         setCadrageHorizontal(1);
         setCadrageVertical(1);
         setTailleMin(0, 0);
         setTailleMax(0x7fffffff, 0x7fffffff);
         setVisibleInitial(false);
         setAltitude(7);
         setAncrageInitial(4, 1000, 1000, 500, 1000, 0);
         setEllipse(0);
         setTauxParallaxe(0, 0);
         setPresenceLibelle(true);
         setStyleLibelle(0xffffff, -1, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), 3, 0, 0x808080, 0);
         setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
         setParamAnimationChamp(42, 1, 200);
         setMiseABlancSiZero(true);
         activerEcoute();
         terminerInitialisation();
      } // initialiserObjet()

      @Override
      public void activerEcoute()
      {
      } // activerEcoute()

   } // fin control LIB_AR

}
