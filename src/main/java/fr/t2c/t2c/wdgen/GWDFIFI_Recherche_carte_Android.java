/*
 * Runs a place search inside an internal window of the map screen. Each edit of the search field
 * starts a background thread. That thread looks for matching stops in the project's stop array,
 * then queries an address geocoder and the Photon geocoder, and writes encoded lines into a shared
 * two-dimensional table keyed by search generation and position. fWD_afficher_Resultat copies
 * those lines one per call into the repeated zone, adding red section headers. Selecting a row
 * hides the keyboard, resets the table, closes the sliding panel and drops a temporary marker on
 * the map window. Stale threads stop because gnNbthread changes under mVerrouResultat, and the
 * read index gnIndLecturetab goes back to 0 whenever the zone is emptied.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.api.WDAPICarte;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPICollection;
import fr.pcsoft.wdjava.api.WDAPIDessin;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIThread;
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
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauDynamique;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;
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
 * Internal window made of a search field, a back button, a result repeated zone and decorative
 * images. Its procedures share state only through the globals declared in declarerGlobale and the
 * two private fields holding the lock and the generation queue.
 */
public class GWDFIFI_Recherche_carte_Android extends WDFenetreInterne
{
	/**
	 * Control instances are created in creerChamps and configured in initialiserObjet; the
	 * procedures below reach them through these fields.
	 */
	public GWDIMG_NavBar mWD_IMG_NavBar;

	public GWDLIB_Fond_blanc mWD_LIB_Fond_blanc;

	public GWDSAI_Recherche mWD_SAI_Recherche;

	public GWDIMG_SansNom1 mWD_IMG_SansNom1;

	public GWDBTN_Retour mWD_BTN_Retour;

	public GWDIMG_Recherche_old mWD_IMG_Recherche_old;

	public GWDLIB_AR mWD_LIB_AR;

	/**
	 * The repeated zone's row numbers are kept equal to gnIndLecturetab while results are
	 * displayed, so code that adds or removes rows elsewhere would shift every later row.
	 */
	public GWDZR_resultat mWD_ZR_resultat;


	class	GWDLIB_AR extends WDLibelle
	{
		/**
		 * Every control here follows the same order: base initialisation, attach to this internal
		 * window, identity and layout properties, listener registration through activerEcoute, and
		 * terminerInitialisation last.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
			setQuid(3097693562780892851l);
			setChecksum("999226349");
			setNom("LIB_AR");
			setType(3);
			setBulle(WDChaineMultilangue.getString("",""));
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
			setLibelle(WDChaineMultilangue.getString("Aucun Résultat","Aucun Résultat"));
			setNote("", WDChaineMultilangue.getString("",""));
			setCurseurSouris(0);
			setEtatInitial(0);
			setPositionInitiale(14, 278);
			setTailleInitiale(254, 19);
			setPlan(0);
			setCadrageHorizontal(1);
			setCadrageVertical(1);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			// Created invisible, so the no-result caption does not show while the list is empty at
			// start.
			setVisibleInitial(false);
			setAltitude(7);
			setAncrageInitial(4, 1000, 1000, 500, 1000, 0);
			setEllipse(0);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(true);
			setStyleLibelle(3158064, -1, creerPolice_GEN("Segoe UI Semilight",-8.0,0), 3, 0, 8421504, 0);
			setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setParamAnimationChamp(42, 1, 200);
			setMiseABlancSiZero(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Empty: this label registers no event listeners.
		 */
		public void activerEcoute()
		{
		}
	}

	/**
	 * Image placed at x = -106 with width 49, so its right edge is at -57 and the whole image lies
	 * left of the window's origin.
	 */
	class	GWDIMG_Recherche_old extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
			setQuid(2568144913926776678l);
			setChecksum("1912133591");
			setNom("IMG_Recherche_old");
			setType(30001);
			setBulle(WDChaineMultilangue.getString("",""));
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote("", WDChaineMultilangue.getString("",""));
			setCurseurSouris(0);
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(-106, 98);
			setTailleInitiale(49, 56);
			setValeurInitiale(WDChaineMultilangue.getString("X:\\Informatique\\Windev\\Projets\\Appli Mobile T2C\\ANDROID\\FLS01370_32_1.png","X:\\Informatique\\Windev\\Projets\\Appli Mobile T2C\\ANDROID\\FLS01370_32_1.png"));
			setPlan(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(6);
			setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
			setTransparence(1);
			setParamImage(1, 0, true, 100);
			setSymetrie(0);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setParamAnimation(1, 1, false, 300, true, false);
			setAnimationInitiale(false);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(false);
			setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight",-8.0,0), -1, 0, 8421504);
			setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setParamAnimationChamp(42, 1, 200);
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Empty: no listeners are registered for this image.
		 */
		public void activerEcoute()
		{
		}
	}


	/**
	 * Each global starts as WDVarNonAllouee.ref and receives its typed value in declarerGlobale,
	 * so that method must run before any procedure below reads or writes them.
	 */
	public WDObjet vWD_gnVarType=WDVarNonAllouee.ref;

	/**
	 * Set to false in declarerGlobale; none of the procedures here read it.
	 */
	public WDObjet vWD_gbLanceRecherche=WDVarNonAllouee.ref;

	public WDObjet vWD_gnMa_position=WDVarNonAllouee.ref;

	public WDObjet vWD_gnChampDP=WDVarNonAllouee.ref;

	/**
	 * Current search generation. The edit handler increments it, rechargeTabInit sets it to 0, it
	 * selects the row of gtabVarIndResultat, and threads compare their own number with it to learn
	 * they are stale.
	 */
	public WDObjet vWD_gnNbthread=WDVarNonAllouee.ref;

	public WDObjet vWD_gtabIndiceImage=WDVarNonAllouee.ref;

	public WDObjet vWD_gtabVarimage=WDVarNonAllouee.ref;

	/**
	 * Read only by the wait loop of the edit handler in this window; declarerGlobale starts it at
	 * false.
	 */
	public WDObjet vWD_gbEstDansTimer=WDVarNonAllouee.ref;

	public WDObjet vWD_gbPremierDeplacement=WDVarNonAllouee.ref;

	/**
	 * Result table indexed by generation and then by 1-based position. Each cell holds one encoded
	 * line, such as a bare section digit or a line like 0//id//name//city.
	 */
	public WDObjet vWD_gtabVarIndResultat=WDVarNonAllouee.ref;

	/**
	 * Position of the last line copied into the repeated zone. Because the zone is emptied
	 * whenever this returns to 0, it also equals the zone row most recently added.
	 */
	public WDObjet vWD_gnIndLecturetab=WDVarNonAllouee.ref;

	/**
	 * Guards the generation reset in rechargeTabInit and the check-then-write in ecrireResultat,
	 * so a reset cannot fall between a thread's check and its write.
	 */
	private final Object mVerrouResultat=new Object();

	/**
	 * Hands each new thread its generation number. The edit handler adds to it just before
	 * starting the thread, and execrechercheAutoCompletion polls it first thing.
	 */
	private final ConcurrentLinkedQueue<Integer> mFileGenerations=new ConcurrentLinkedQueue<Integer>();


	/**
	 * Sets the search type back to 1, empties the result zone and focuses the search field.
	 * initExecProcLocale and finExecProcLocale bracket the body, and the finally makes sure the
	 * procedure frame is closed even if a call throws.
	 */
	public void fWD_init()
	{
		initExecProcLocale("init");
		try {
			vWD_gnVarType.setValeur(1);
			WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZR_resultat);
			WDAPIDivers.donneFocus(mWD_SAI_Recherche);
		}
		finally {
			finExecProcLocale();
		}
	}

	/**
	 * Body of each ThCherche thread. It runs the stop, address and place searches in that order.
	 * All three write into the same row of gtabVarIndResultat and share one running position, so
	 * their sections follow each other in the order they will be displayed.
	 */
	public void fWD_execrechercheAutoCompletion(WDObjet str)
	{
		initExecProcLocale("execrechercheAutoCompletion");
		// Switches on automatic non-fatal error handling for this call context; the catch below
		// then ends the thread on either error type.
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try {
			// Variables locales
			WDObjet vWDL_compteur=new WDEntier4();
			WDObjet vWDL_bouclethread=new WDEntier4();
			WDChaineU vWDL_url=new WDChaineU();
			WDVariant vWDL_json=new WDVariant();
			WDChaineU vWDL_ReponseHTTP=new WDChaineU();
			WDChaineU vWDL_ligne=new WDChaineU();
			WDChaineU vWDL_code=new WDChaineU();
			WDObjet vWDL_bPremierPassage=new WDBooleen();
			try {
				// Corps du code
				Integer nGeneration=mFileGenerations.poll();
				// The edit handler queued this thread's generation just before starting it; if the
				// queue is empty, the current gnNbthread is used instead. Example: an edit raises
				// gnNbthread to 5 and queues 5, so this thread writes into row 5 until gnNbthread
				// becomes 6.
				vWDL_compteur.setValeur(nGeneration!=null ? nGeneration.intValue() : vWD_gnNbthread.getInt());
				// Running position within the row. Each search increments it before writing, so
				// the first line lands at position 1 and no position is written twice.
				vWDL_bouclethread.setValeur(0);
				// recherche arrêt
				vWDL_bPremierPassage.setValeur(true);
				fWD_rechercheItineraireArret(str,vWDL_bouclethread,vWDL_bPremierPassage,vWDL_compteur);
				
				// Sortir du THREAD si action utilisateur
				if (vWDL_compteur.opDiff(vWD_gnNbthread)) {
					WDAPIThread.threadFin();
				}
				// recherche adresse
				fWD_rechercheItineraireAdresse(vWDL_url,vWDL_ReponseHTTP,vWDL_json,vWDL_code,vWDL_bouclethread,vWDL_ligne,vWDL_compteur);
				
				// Sortir du THREAD si action utilisateur
				if (vWDL_compteur.opDiff(vWD_gnNbthread)) {
					WDAPIThread.threadFin();
				}
				// recherche lieu
				fWD_rechercheItineraireLieu(vWDL_url,vWDL_ReponseHTTP,vWDL_json,vWDL_ligne,vWDL_bouclethread,vWDL_compteur);
				// Fin du THREAD
				WDAPIThread.threadFin();
			}
			catch (WDErreurNonFatale | WDException __WD_error) {
				// Fin du THREAD
				WDAPIThread.threadFin();
			}
		}
		finally {
			finExecProcLocale();
		}
	}

	/**
	 * Queries the address geocoder with the field text and a fixed latitude/longitude bias. It
	 * keeps only features whose postcode starts with 63 and writes a bare 1 header followed by at
	 * most 15 lines of the form 1//name//c1//c2//postcode//city.
	 */
	public void fWD_rechercheItineraireAdresse(WDObjet vWDP_Url, WDObjet vWDP_ReponseHTTP, WDObjet vWDP_json, WDObjet vWDP_code, WDObjet vWDP_bouclethread, WDObjet vWDP_ligne, WDObjet vWDP_compteur)
	{
		initExecProcLocale("RechercheItineraireAdresse");
		try {
			// Variables locales
			WDObjet vWDL_index_debut=new WDEntier4();
			// Spaces become %20 and accents are removed before the text is appended; all other
			// characters are sent as typed.
			vWDP_Url.setValeur(new WDChaineU("https://api-adresse.data.gouv.fr/search/?q=")
				.opPlus(WDAPIChaine.sansAccent(WDAPIChaine.remplace(mWD_SAI_Recherche, new WDChaineU(" "), new WDChaineU("%20"))))
				.opPlus("&lat=45.77080540153588&lon=3.097289906054698"));
			WDAPIHttp.HTTPRequete(vWDP_Url.getString(), new WDEntier4(1).getString());
			// The raw result is converted from UTF-8 before parsing, and it is read straight after
			// HTTPRequete so it belongs to this request.
			vWDP_ReponseHTTP.setValeur(WDAPIChaine.UTF8VersUnicode(WDAPIHttp.HTTPDonneResultat(2)));
			// Remembers the position before this search so that the header test and the 15-line
			// cap are measured from where the address section starts.
			vWDL_index_debut.setValeur(vWDP_bouclethread);
			vWDP_json.setValeur(WDAPIVariant.jsonVersVariant(vWDP_ReponseHTTP));
			// En-tête des adresses si au moins un résultat
			IWDParcours __WD_parcours=null;
			try {
				WDObjet __WD_features=vWDP_json.get("features");
				__WD_parcours=WDParcoursFactory.pourTout(__WD_features, WDParcoursFactory.creerVariableParcours(__WD_features), null, null, null,0, 2);
				while (__WD_parcours.testParcours()) {
					// Takes the first two characters of the postcode; a feature without a postcode
					// yields a value that does not equal 63 and is skipped.
					vWDP_code.setValeur(WDAPIChaine.gauche(__WD_parcours.getVariableParcours().get("properties").get("postcode"), 2));
					// Recherche map code 63
					if (vWDP_code.opEgal("63", 0)) {
						// Compte les enregistrements
						vWDP_bouclethread.opInc();
						// Ecrit dans le tableau "tab"
						vWDP_ligne.setValeur("1");
						ecrireResultat(vWDP_compteur, vWDP_bouclethread, vWDP_ligne);
						break;
					}
				}
			}
			finally {
				if (__WD_parcours!=null) {
					// finParcours runs whether the loop ends normally, by break or by an
					// exception, so the iteration over features is always closed.
					__WD_parcours.finParcours();
				}
			}
			__WD_parcours=null;
			// Second pass over the same features writes the entries, starting one position after
			// the header written by the first pass.
			try {
				WDObjet __WD_features=vWDP_json.get("features");
				__WD_parcours=WDParcoursFactory.pourTout(__WD_features, WDParcoursFactory.creerVariableParcours(__WD_features), null, null, null,0, 2);
				while (__WD_parcours.testParcours()) {
					vWDP_code.setValeur(WDAPIChaine.gauche(__WD_parcours.getVariableParcours().get("properties").get("postcode"), 2));
					// Recherche map code 63
					if (vWDP_code.opEgal("63", 0)) {
						if (vWDL_index_debut.opEgal(vWDP_bouclethread, 0)) {
							// Compte les enregistrements
							vWDP_bouclethread.opInc();
							// Ecrit dans le tableau "tab"
							vWDP_ligne.setValeur("1");
							ecrireResultat(vWDP_compteur, vWDP_bouclethread, vWDP_ligne);
						}
						
						// Compte les enregistrements
						vWDP_bouclethread.opInc();
						// Ecrit dans le tableau "tab"
						vWDP_ligne.setValeur(new WDChaineU("1//")
							.opPlus(__WD_parcours.getVariableParcours().get("properties").get("name"))
							.opPlus("//")
							.opPlus(__WD_parcours.getVariableParcours().get("geometry").get("coordinates").get(1))
							.opPlus("//")
							.opPlus(__WD_parcours.getVariableParcours().get("geometry").get("coordinates").get(2))
							.opPlus("//")
							.opPlus(__WD_parcours.getVariableParcours().get("properties").get("postcode"))
							.opPlus("//")
							.opPlus(__WD_parcours.getVariableParcours().get("properties").get("city")));
						ecrireResultat(vWDP_compteur, vWDP_bouclethread, vWDP_ligne);
						// Ends after 15 entries. Example with index_debut 3: the header is at 4,
						// entries fill 5 to 19, and at 19 the difference 16 exceeds 15, so the
						// loop breaks.
						if (vWDP_bouclethread.opMoins(vWDL_index_debut).opSup(15)) {
							break;
						}
					}
				}
			}
			finally {
				if (__WD_parcours!=null) {
					__WD_parcours.finParcours();
				}
			}
		}
		finally {
			finExecProcLocale();
		}
	}

	/**
	 * Searches the project's stop array through the global procedure named in the call, each time
	 * starting from the index of the previous hit. It writes a bare 0 header before the first
	 * stop, then one 0//idrcs//name//city line per stop, with no cap on the number of lines.
	 */
	public void fWD_rechercheItineraireArret(WDObjet vWDP_MonTexte, WDObjet vWDP_bouclethread, WDObjet vWDP_bPremierPassage, WDObjet vWDP_compteur)
	{
		initExecProcLocale("RechercheItineraireArret");
		try {
			// Variables locales
			WDObjet vWDL_listecaractere=new WDEntier4();
			// First search starts at index 0; the field passed by the thread is handed on as the
			// procedure's extra parameter.
			vWDL_listecaractere.setValeur(WDAPITableau.tableauChercheParProcedure(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets, new WDChaineU("COL_ProcéduresGlobales.recherchearretGlobal"), 2, 0, vWDP_MonTexte));
			while (true) {
				// -1 means no further match. If the very first search returns -1, nothing is
				// written, not even the header.
				if (vWDL_listecaractere.opDiff(-1)==false) {
					break;
				}
				// Sortir du THREAD si action utilisateur
				if (vWDP_compteur.opDiff(vWD_gnNbthread)) {
					WDAPIThread.threadFin();
				}
				// Premier passage
				if (vWDP_bPremierPassage.getBoolean()) {
					// Compte les enregistrements
					vWDP_bouclethread.opInc();
					// Ecrit dans le tableau "tab"
					ecrireResultat(vWDP_compteur, vWDP_bouclethread, new WDChaineU("0"));
					// Initialise variable
					vWDP_bPremierPassage.setValeur(false);
				}
				
				// Compte les enregistrements
				vWDP_bouclethread.opInc();
				// Ecrit dans le tableau "tab"
				ecrireResultat(vWDP_compteur, vWDP_bouclethread, new WDChaineU("0//")
					.opPlus(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets.get(vWDL_listecaractere).checkType(GWDCSTStructArret.class).mWD_idrcs)
					.opPlus("//")
					.opPlus(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets.get(vWDL_listecaractere).checkType(GWDCSTStructArret.class).mWD_sNomArret)
					.opPlus("//")
					.opPlus(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets.get(vWDL_listecaractere).checkType(GWDCSTStructArret.class).mWD_Nomville));
				// Recherche l'arrêt suivant
				vWDL_listecaractere.setValeur(WDAPITableau.tableauChercheParProcedure(GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets, new WDChaineU("COL_ProcéduresGlobales.recherchearretGlobal"), 2, vWDL_listecaractere.getInt(), vWDP_MonTexte));
			}
		}
		finally {
			finExecProcLocale();
		}
	}

	/**
	 * Queries the Photon geocoder with the field text, a fixed bias point, French labels, at most
	 * 50 features and a set of osm_tag filters. It keeps features inside a coordinate and region
	 * window and writes a bare 2 header plus at most 15 place lines.
	 */
	public void fWD_rechercheItineraireLieu(WDObjet vWDP_Url, WDObjet vWDP_ReponseHTTP, WDObjet vWDP_json, WDObjet vWDP_ligne, WDObjet vWDP_bouclethread, WDObjet vWDP_compteur)
	{
		initExecProcLocale("RechercheItineraireLieu");
		try {
			// Variables locales
			WDObjet vWDL_limiting=new WDChaineU();
			WDObjet vWDL_index_debut=new WDEntier4();
			// The osm_tag filters, appended to the request unchanged after the other parameters.
			vWDL_limiting.setValeur(
				"&osm_tag=shop" +
				"&osm_tag=amenity" +
				"&osm_tag=leisure" +
				"&osm_tag=!highway" +
				"&osm_tag=building:!yes" +
				"&osm_tag=landuse" +
				"&osm_tag=place:!town" +
				"&osm_tag=place:!village" +
				"&osm_tag=place:!village" +
				"&osm_tag=!waterway" +
				"&osm_tag=place:!hamlet" +
				"&osm_tag=place:!city" +
				"&osm_tag=place:!locality" +
				"&osm_tag=place:!isolated_dwelling" +
				"&osm_tag=place:!neighbourhood" +
				"&osm_tag=craft" +
				"&osm_tag=natural" +
				"&osm_tag=tourism" +
				"&osm_tag=office");
			vWDP_Url.setValeur(new WDChaineU("https://photon.komoot.io/api/?q=")
				.opPlus(WDAPIChaine.sansAccent(WDAPIChaine.remplace(mWD_SAI_Recherche, new WDChaineU(" "), new WDChaineU("%20"))))
				.opPlus("&lat=45.77&lon=3.08&lang=fr&location_bias_scale=100&limit=50")
				.opPlus(vWDL_limiting));
			WDAPIHttp.HTTPRequete(vWDP_Url.getString(), new WDEntier4(1).getString());
			vWDP_ReponseHTTP.setValeur(WDAPIChaine.UTF8VersUnicode(WDAPIHttp.HTTPDonneResultat(2)));
			vWDP_json.setValeur(WDAPIVariant.jsonVersVariant(vWDP_ReponseHTTP));
			vWDP_ligne.setValeur("");
			// Position before this search; the header test and the 15-line cap are both relative
			// to it.
			vWDL_index_debut.setValeur(vWDP_bouclethread);
			IWDParcours __WD_parcours=null;
			try {
				WDObjet __WD_features=vWDP_json.get("features");
				__WD_parcours=WDParcoursFactory.pourTout(__WD_features, WDParcoursFactory.creerVariableParcours(__WD_features), null, null, null,0, 2);
				while (__WD_parcours.testParcours()) {
					// Recherche map et Puy de Dome
					if (WDAPIChaine.chaineCommencePar(__WD_parcours.getVariableParcours().get("geometry").get("coordinates").get(1), new WDChaineU("3.")).getBoolean()
							& WDAPIChaine.chaineCommencePar(__WD_parcours.getVariableParcours().get("geometry").get("coordinates").get(2), new WDChaineU("45.")).getBoolean()
							& (__WD_parcours.getVariableParcours().get("properties").get("state").opEgal("Auvergne-Rhône-Alpes", 0)
							| __WD_parcours.getVariableParcours().get("properties").get("state").opEgal("", 0)
							| __WD_parcours.getVariableParcours().get("properties").get("state").opEgal(0, 0))
							& __WD_parcours.getVariableParcours().get("properties").get("name").opDiff("0")) {
						// Only the first kept feature finds the position still equal to
						// index_debut, so the bare 2 header is written exactly once, right before
						// it.
						if (vWDL_index_debut.opEgal(vWDP_bouclethread, 0)) {
							// Compte les enregistrements
							vWDP_bouclethread.opInc();
							// Ecrit dans le tableau "tab"
							vWDP_ligne.setValeur("2");
							ecrireResultat(vWDP_compteur, vWDP_bouclethread, vWDP_ligne);
						}
						
						// Compte les enregistrements
						vWDP_bouclethread.opInc();
						// Récupère les données
						vWDP_ligne.setValeur(new WDChaineU("2//")
							.opPlus(__WD_parcours.getVariableParcours().get("properties").get("name"))
							.opPlus("//")
							.opPlus(__WD_parcours.getVariableParcours().get("geometry").get("coordinates").get(1))
							.opPlus("//")
							.opPlus(__WD_parcours.getVariableParcours().get("geometry").get("coordinates").get(2))
							.opPlus("//"));
						// House number and street are each added only when they are neither empty
						// nor 0; the house number carries its own trailing space.
						if (__WD_parcours.getVariableParcours().get("properties").get("housenumber").opDiff("")
								& __WD_parcours.getVariableParcours().get("properties").get("housenumber").opDiff("0")) {
							vWDP_ligne.setValeur(vWDP_ligne.opPlus(__WD_parcours.getVariableParcours().get("properties").get("housenumber").opPlus(" ")));
						}
						if (__WD_parcours.getVariableParcours().get("properties").get("street").opDiff("")
								& __WD_parcours.getVariableParcours().get("properties").get("street").opDiff("0")) {
							vWDP_ligne.setValeur(vWDP_ligne.opPlus(__WD_parcours.getVariableParcours().get("properties").get("street")));
						}
						// The city is checked only against 0 and is preceded by a space.
						if (__WD_parcours.getVariableParcours().get("properties").get("city").opDiff("0")) {
							vWDP_ligne.setValeur(vWDP_ligne.opPlus(new WDChaineU(" ").opPlus(__WD_parcours.getVariableParcours().get("properties").get("city"))));
						}
						ecrireResultat(vWDP_compteur, vWDP_bouclethread, vWDP_ligne);
						// Same cap as for addresses: 15 place lines after the header.
						if (vWDP_bouclethread.opMoins(vWDL_index_debut).opSup(15)) {
							break;
						}
					}
					
					// Sortir du THREAD si action utilisateur
					if (vWDP_compteur.opDiff(vWD_gnNbthread)) {
						WDAPIThread.threadFin();
					}
				}
			}
			finally {
				if (__WD_parcours!=null) {
					__WD_parcours.finParcours();
				}
			}
		}
		finally {
			finExecProcLocale();
		}
	}

	/**
	 * Copies at most one result line per call from the current generation's row into a new
	 * repeated-zone row, so the list only fills if this is called repeatedly. When the next cell
	 * is still empty the call does nothing, and a line written later by the thread is picked up on
	 * a later call.
	 */
	public void fWD_afficher_Resultat()
	{
		initExecProcLocale("Afficher_Resultat");
		try {
			// Variables locales
			WDObjet vWDL_index=new WDEntier4();
			WDObjet vWDL_nombre_colonne=new WDEntier4();
			WDObjet vWDL_n=new WDEntier4();
			WDObjet vWDL_ligne=new WDChaineU();
			// vWDL_n and vWDL_index are reset here and in the branches below.
			vWDL_n.setValeur(0);
			// boucle sur l'import des résultats
			if (vWD_gnNbthread.opSup(0)) {
				// Lecture du tableau
				if (vWD_gtabVarIndResultat.get(vWD_gnNbthread, (vWD_gnIndLecturetab.opPlus(1)).getInt()).opDiff("")) {
					vWD_gnIndLecturetab.opInc();
					vWDL_ligne.setValeur(vWD_gtabVarIndResultat.get(vWD_gnNbthread, (vWD_gnIndLecturetab).getInt()));
					vWDL_index.setValeur(0);
					// Type de donnée ARRT
					if (WDAPIChaine.chaineCommencePar(vWDL_ligne, new WDChaineU("0")).getBoolean()) {
						if (vWDL_ligne.opEgal("0", 0)) {
							// créer une ligne vide sans valeur
							WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
							// The row just added has number gnIndLecturetab, since the zone was
							// emptied when the index went back to 0 and exactly one row is added
							// per increment.
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(" Arrêts");
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEUR, 16777215);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_POLICEGRAS, true);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur("");
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
							// LIB_entete 1 marks a header row, and selectionLigne ignores rows
							// marked this way.
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(1);
						}
						else {
							// Affiche dans la ZR
							WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
							// Récupère le nom de l'arret
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(new WDChaineU(" ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 3, new WDChaineU("//"))));
							// affiche l'identifiant de l'arret dans la ZR
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_ids_PA").setValeur(WDAPIChaine.extraitChaine(vWDL_ligne, 2, new WDChaineU("//")));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEUR, 8421504);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur(new WDChaineU("  ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 4, new WDChaineU("//"))));
							// type de Donnée
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_type").setValeur("stop");
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(0);
							// Informations sur l'arret
							WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"), WDAPIHF.getRubriqueSansCasseNiAccent("area_id"), WDAPIChaine.extraitChaine(vWDL_ligne, 2, new WDChaineU("//")), 8L);
							// récupérer les coordonnées GPS
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_X").setValeur(WDAPIChaine.extraitChaine(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("point_gps_arret"), 1, new WDChaineU(" ")));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_y").setValeur(WDAPIChaine.extraitChaine(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("point_gps_arret"), 2, new WDChaineU(" ")));
							// Prépare les informations complète de l'arret
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_complet").setValeur(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("key_txt")
								.opPlus(" ")
								.opPlus(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("ville")));
							// Built as key_txt//type//id_rcs//area_id, the exact string
							// selectionLigne looks up in the project's stop description array to
							// find the existing marker.
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Description").setValeur(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("key_txt")
								.opPlus("//")
								.opPlus(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getProp(EWDPropriete.PROP_TYPE))
								.opPlus("//")
								.opPlus(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("id_rcs"))
								.opPlus("//")
								.opPlus(WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("area_id")));
							// Prépare la nouvelle boucle
							vWDL_nombre_colonne.setValeur(WDAPIChaine.chaineOccurrence(vWDL_ligne, new WDChaineU("//")).opPlus(1));
							vWDL_n.setValeur(0);
						}
					}
					// Type de donnée STREET
					if (WDAPIChaine.chaineCommencePar(vWDL_ligne, new WDChaineU("1")).getBoolean()) {
						// Header row for addresses, styled like the stop header.
						if (vWDL_ligne.opEgal("1", 0)) {
							// créer une ligne vide sans valeur
							WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(" Adresses");
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEUR, 16777215);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_POLICEGRAS, true);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur("");
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(1);
						}
						else {
							// For 1//name//c1//c2//postcode//city, field 2 is the name, 3 and 4
							// the coordinates, 5 the postcode and 6 the city.
							WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
							// Récupère le nom de la rue
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(new WDChaineU(" ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 2, new WDChaineU("//"))));
							// récupérer les coordonnées GPS
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_X").setValeur(WDAPIChaine.extraitChaine(vWDL_ligne, 4, new WDChaineU("//")));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_y").setValeur(WDAPIChaine.extraitChaine(vWDL_ligne, 3, new WDChaineU("//")));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(0);
							// road sends selection down the marker-and-pin path rather than the
							// stop lookup.
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_type").setValeur("road");
							// affiche les information de la ville 
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEUR, 8421504);
							// Subtitle is the postcode and the city separated by a space, indented
							// by two spaces like the other sections.
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur(new WDChaineU("  ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 5, new WDChaineU("//")))
								.opPlus(" ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 6, new WDChaineU("//"))));
							// Prépare les informations complète de l'adresse
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_complet").setValeur(WDAPIChaine.extraitChaine(vWDL_ligne, 2, new WDChaineU("//"))
								.opPlus(" ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 5, new WDChaineU("//")))
								.opPlus(" ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 6, new WDChaineU("//"))));
							// Prépare la nouvelle boucle
							vWDL_nombre_colonne.setValeur(WDAPIChaine.chaineOccurrence(vWDL_ligne, new WDChaineU("//")).opPlus(1));
							vWDL_n.setValeur(0);
						}
					}
					// Type de donnée POI
					if (WDAPIChaine.chaineCommencePar(vWDL_ligne, new WDChaineU("2")).getBoolean()) {
						// Header row for places of interest.
						if (vWDL_ligne.opEgal("2", 0)) {
							WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(" Points d'intérêt");
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_COULEUR, 16777215);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setProp(EWDPropriete.PROP_POLICEGRAS, true);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur("");
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEURFOND, WDAPIDessin.rvb(188, 0, 0));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(1);
						}
						else {
							// For 2//name//c1//c2//tail, field 2 is the name, 3 and 4 the
							// coordinates and 5 the address tail built by the place search.
							WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_resultat);
							// Récupère le nom du lieu
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Principal").setValeur(new WDChaineU(" ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 2, new WDChaineU("//"))));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_ids_PA").setValeur(WDAPIChaine.extraitChaine(vWDL_ligne, 1, new WDChaineU("//")));
							// récupérer les coordonnées GPS
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_X").setValeur(WDAPIChaine.extraitChaine(vWDL_ligne, 4, new WDChaineU("//")));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_y").setValeur(WDAPIChaine.extraitChaine(vWDL_ligne, 3, new WDChaineU("//")));
							// affiche les information du lieux dans la ZR 
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setProp(EWDPropriete.PROP_COULEUR, 8421504);
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_Soustitre").setValeur(new WDChaineU("  ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 5, new WDChaineU("//"))));
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_entete").setValeur(0);
							// Type de Donnée
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_type").setValeur("road");
							// Prépare les informations complète du POI
							mWD_ZR_resultat.get(vWD_gnIndLecturetab).get("LIB_complet").setValeur(WDAPIChaine.extraitChaine(vWDL_ligne, 2, new WDChaineU("//"))
								.opPlus(" ")
								.opPlus(WDAPIChaine.extraitChaine(vWDL_ligne, 5, new WDChaineU("//"))));
							// Prépare la boucle
							vWDL_nombre_colonne.setValeur(WDAPIChaine.chaineOccurrence(vWDL_ligne, new WDChaineU("//")).opPlus(1));
							vWDL_n.setValeur(0);
						}
					}
				}
			}
			else {
				// recygle le tableau pour la prochaine recherche
				vWD_gnIndLecturetab.setValeur(0);
			}
		}
		finally {
			finExecProcLocale();
		}
	}

	/**
	 * Holding the lock, sets the generation back to 0 and reallocates an empty table. Any thread
	 * still running then fails the generation test in ecrireResultat and ends at its next check,
	 * because its number no longer equals gnNbthread.
	 */
	public void fWD_rechargeTabInit()
	{
		initExecProcLocale("rechargeTabInit");
		try {
			synchronized (mVerrouResultat) {
				// Compteur pour le numéro de thread
				vWD_gnNbthread.setValeur(0);
				// Remise du tableau à zero et allocation
				WDAPICollection.supprimeTout(vWD_gtabVarIndResultat);
				// Same dimensions as in declarerGlobale. The 70 rows cover generations 1 to 69,
				// because the edit handler resets once gnNbthread reaches 69.
				vWD_gtabVarIndResultat.allouerTableau(2, new int[]{70,4000},0,16);
			}
		}
		finally {
			finExecProcLocale();
		}
	}

	/**
	 * Writes a line only when the caller's generation is still current. The test and the write run
	 * under the lock used by the reset. Example: a generation 4 thread that finishes after the
	 * user typed again, making gnNbthread 5, writes nothing.
	 */
	private void ecrireResultat(WDObjet compteur, WDObjet indice, WDObjet valeur)
	{
		synchronized (mVerrouResultat) {
			if (compteur.opEgal(vWD_gnNbthread, 0)) {
				vWD_gtabVarIndResultat.get(compteur, indice.getInt()).setValeur(valeur);
			}
		}
	}
	/**
	 * Gives every global its typed value and start value, and registers it by name through
	 * ajouterVariableGlobale; it must run before any procedure uses them.
	 */
	public void declarerGlobale(WDObjet[] args)
	{
		super.declarerGlobale(args,0,0);
		if (args!=null) {
		}
		// gnVarType starts at 1; fWD_init also sets it back to 1.
		vWD_gnVarType = new WDEntier4();vWD_gnVarType.setValeur(1);
		super.ajouterVariableGlobale("gnVarType",vWD_gnVarType);
		// 1 de adresse
		// 2 de POI
		vWD_gbLanceRecherche = new WDBooleen();vWD_gbLanceRecherche.setValeur(false);
		super.ajouterVariableGlobale("gbLanceRecherche",vWD_gbLanceRecherche);
		vWD_gnMa_position = new WDEntier4();vWD_gnMa_position.setValeur(0);
		super.ajouterVariableGlobale("gnMa_position",vWD_gnMa_position);
		vWD_gnChampDP = new WDEntier4();
		super.ajouterVariableGlobale("gnChampDP",vWD_gnChampDP);
		// Generation counter starts at 0, so the first edit produces generation 1.
		vWD_gnNbthread = new WDEntier4();vWD_gnNbthread.setValeur(0);
		super.ajouterVariableGlobale("gnNbthread",vWD_gnNbthread);
		vWD_gtabIndiceImage = new WDTableauSimple(1,new int[]{0},0,16);
		super.ajouterVariableGlobale("gtabIndiceImage",vWD_gtabIndiceImage);
		// The allocator makes the array create WDImage elements when it grows.
		vWD_gtabVarimage = new WDTableauSimple(1,new int[]{0},0,new IWDAllocateur() {@Override
		public WDObjet creerInstance() {return new WDImage();} @Override
		public Class getClasseWD() {return WDImage.class;} @Override
		public int getTypeWL() {return 111;} @Override
		public boolean isDynamique() {return false;}});
		super.ajouterVariableGlobale("gtabVarimage",vWD_gtabVarimage);
		// Variable pour attendre la fin du timer
		vWD_gbEstDansTimer = new WDBooleen();vWD_gbEstDansTimer.setValeur(false);
		super.ajouterVariableGlobale("gbEstDansTimer",vWD_gbEstDansTimer);
		vWD_gbPremierDeplacement = new WDBooleen();vWD_gbPremierDeplacement.setValeur(true);
		super.ajouterVariableGlobale("gbPremierDeplacement",vWD_gbPremierDeplacement);
		// Allocated 70 by 4000, the same size rechargeTabInit restores.
		vWD_gtabVarIndResultat = new WDTableauDynamique();vWD_gtabVarIndResultat.allouerTableau(2, new int[]{70,4000},0,16);
		super.ajouterVariableGlobale("gtabVarIndResultat",vWD_gtabVarIndResultat);
		// 70 element de tableau
		vWD_gnIndLecturetab = new WDEntier4();vWD_gnIndLecturetab.setValeur(0);
		super.ajouterVariableGlobale("gnIndLecturetab",vWD_gnIndLecturetab);
	}

	/**
	 * Label at (64,9), 202 by 25, inside the search field's area at (58,9), 210 by 26; its
	 * altitude is 2 against the field's 3.
	 */
	class GWDLIB_Fond_blanc extends WDLibelle
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
			setQuid(2559699539828152538l);
			setChecksum("-1900675235");
			setNom("LIB_Fond_blanc");
			setType(3);
			setBulle(WDChaineMultilangue.getString("",""));
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
			setLibelle(WDChaineMultilangue.getString("",""));
			setNote("", WDChaineMultilangue.getString("",""));
			setCurseurSouris(0);
			setEtatInitial(0);
			setPositionInitiale(64, 9);
			setTailleInitiale(202, 25);
			setPlan(0);
			setCadrageHorizontal(0);
			setCadrageVertical(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
			setEllipse(0);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(true);
			setStyleLibelle(0, 16777215, creerPolice_GEN("Segoe UI Semilight",-8.0,0), 3, 0, 8421504, 0);
			setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, 16777215, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setParamAnimationChamp(42, 1, 200);
			setMiseABlancSiZero(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute()
		{
		}
	}

	/**
	 * Back button: leaves the search panel and discards any results in progress.
	 */
	class GWDBTN_Retour extends WDBouton
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
			setQuid(2559699539829266650l);
			setChecksum("-1899560667");
			setNom("BTN_Retour");
			setType(4);
			setBulle(WDChaineMultilangue.getString("",""));
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote("", WDChaineMultilangue.getString("",""));
			setCurseurSouris(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(5, 0);
			setTailleInitiale(40, 40);
			setPlan(0);
			setImageEtat(2);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(5);
			setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
			setNumTab(2);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setTauxParallaxe(0, 0);
			setLibelleVAlign(1);
			setLibelleHAlign(1);
			setPresenceLibelle(true);
			setImage(WDChaineMultilangue.getString("X:\\Informatique\\Windev\\Projets\\Appli Mobile T2C\\ANDROID\\IOA01380_32_2@dpi1x.png?E2","X:\\Informatique\\Windev\\Projets\\Appli Mobile T2C\\ANDROID\\IOA01380_32_2@dpi1x.png?E2"), 0, 2, 2, null, null, null);
			setStyleLibelleRepos(16777215, creerPolice_GEN("Segoe UI Semilight",-7.0,1), 0, 8421504);
			setStyleLibelleSurvol(16777215, creerPolice_GEN("Segoe UI Semilight",-7.0,1), 0, 8421504);
			setStyleLibelleEnfonce(16777215, creerPolice_GEN("Segoe UI Semilight",-7.0,1), 0, 8421504);
			setCadreRepos(WDCadreFactory.creerCadre_GEN(1, -192937984, 12566463, 1907886, 2.0, 2.0, 0, 1));
			setCadreSurvol(WDCadreFactory.creerCadre_GEN(1, -192937984, 12566463, 1907886, 2.0, 2.0, 0, 1));
			setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1, -192937984, 12566463, 1907886, 2.0, 2.0, 0, 1));
			setImageFond(WDChaineMultilangue.getString("",""), 1, 0, 1, 1);
			setParamAnimationChamp(42, 1, 200);
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Hides the keyboard and resets the result table. The reset makes running threads stale,
		 * so they stop writing. It then hides sliding window 1.
		 */
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			WDAPIDivers.clavierVisible(false);
			fWD_rechargeTabInit();
			WDAPIFenetre.fenCoulissanteVisible(1,false);
		}
		/**
		 * Registers the click listener, which makes clicSurBoutonGauche run.
		 */
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}

	/**
	 * 24 by 24 image at (59,10), inside the search field's area, with no click handler of its own.
	 */
	class GWDIMG_SansNom1 extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
			setQuid(2559699539828283610l);
			setChecksum("-1900541883");
			setNom("IMG_SansNom1");
			setType(30001);
			setBulle(WDChaineMultilangue.getString("",""));
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote("", WDChaineMultilangue.getString("",""));
			setCurseurSouris(0);
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(59, 10);
			setTailleInitiale(24, 24);
			setValeurInitiale(WDChaineMultilangue.getString("X:\\Informatique\\Windev\\Projets\\Appli Mobile T2C\\ANDROID\\ANL12440_24_1@dpi1x.png","X:\\Informatique\\Windev\\Projets\\Appli Mobile T2C\\ANDROID\\ANL12440_24_1@dpi1x.png"));
			setPlan(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(4);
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
			setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight",-8.0,0), -1, 0, 8421504);
			setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setParamAnimationChamp(42, 1, 200);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute()
		{
		}
	}

	/**
	 * Bar image at the window origin, 285 by 70, with altitude 1, the lowest among the top
	 * controls.
	 */
	class GWDIMG_NavBar extends WDChampImage
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
			setQuid(2567436380989992724l);
			setChecksum("1140071197");
			setNom("IMG_NavBar");
			setType(8);
			setBulle(WDChaineMultilangue.getString("",""));
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote("", WDChaineMultilangue.getString("",""));
			setCurseurSouris(0);
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(0, 0);
			setTailleInitiale(285, 70);
			setValeurInitiale(WDChaineMultilangue.getString("",""));
			setPlan(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
			setTransparence(1);
			setParamImage(1, 0, true, 100);
			setSymetrie(0);
			setZoneClicage(false);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setParamAnimation(1, 1, false, 300, true, false);
			setAnimationInitiale(false);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(false);
			setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight",-8.0,0), -1, 0, 8421504);
			setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, 1907886, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
			setParamAnimationChamp(42, 1, 200);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute()
		{
		}
	}

	/**
	 * Search field whose edits drive the whole search: each change runs modification on the UI
	 * side and may start a ThCherche thread.
	 */
	class GWDSAI_Recherche extends WDChampSaisieSimple
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
			setRectLibelle(1, 2, 26, 21);
			setRectCompPrincipal(27, 2, 180, 21);
			setQuid(2559699539828218074l);
			setChecksum("-1900610155");
			setNom("SAI_Recherche");
			setType(20001);
			setBulle(WDChaineMultilangue.getString("",""));
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote("", WDChaineMultilangue.getString("",""));
			setCurseurSouris(0);
			setTaille(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(58, 9);
			setTailleInitiale(210, 26);
			setValeurInitiale(WDChaineMultilangue.getString("",""));
			setPlan(0);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(3);
			setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
			setEllipse(0);
			// Placeholder text shown while the field is empty.
			setIndication(WDChaineMultilangue.getString("Rechercher un arrêt","Search"));
			setNumTab(1);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
			setParamBtnActionClavier(6, WDChaineMultilangue.getString("",""));
			setRetraitGauche(2);
			setMiseABlancSiZero(true);
			setVerifieOrthographe(true);
			setTauxParallaxe(0, 0);
			setBoutonSuppression(0);
			setPresenceLibelle(true);
			setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight",-8.0,0), -2, 0, 8421504);
			setCadreExterieur(WDCadreFactory.creerCadre_GEN(13, -251658240, -218103808, 16777215, 2.0, 2.0, 1, 1), 0, 0, 0, 0);
			setCadreInterne(WDCadreFactory.creerCadre_GEN(1, 12237498, 3815994, 16777215, 2.0, 2.0, 1, 1));
			setStyleSaisie(0, creerPolice_GEN("",-7.0,0));
			setStyleTexteIndication(8421504, creerPolice_GEN("",-4.0,2), 0);
			setStyleJeton(WDCadreFactory.creerCadre_GEN(27, 16744448, 16744448, 16744448, 4.0, 4.0, 1, 1), 16777215, -16777215, "", 1);
			setParamSaisieObligatoire(false, true);
			setParamErreurSaisieInvalide(WDChaineMultilangue.getString("",""), true, false, false);
			setParamErreurSaisieObligatoire(WDChaineMultilangue.getString("",""), true, false, false);
			setParamIndicationSaisieObligatoire(true, false, false);
			setStyleChampErreurSaisieInvalide(null, null, 255, 255);
			setStyleLibelleErreurSaisieInvalide(0, creerPolice_GEN("Segoe UI Semilight",-8.0,0));
			setStylePictoErreurSaisieInvalide(21, 141);
			setStyleChampErreurSaisieObligatoire(null, null, 255, 255);
			setStyleLibelleErreurSaisieObligatoire(0, creerPolice_GEN("Segoe UI Semilight",-8.0,0));
			setStylePictoErreurSaisieObligatoire(21, 141);
			setStyleChampIndicationSaisieObligatoire(null, null, 255, 255);
			setStyleLibelleIndicationSaisieObligatoire(0, creerPolice_GEN("Segoe UI Semilight",-8.0,0));
			setStylePictoIndicationSaisieObligatoire(21, 141);
			setParamAnimationChamp(42, 1, 200);
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Each edit starts a new search generation. The counter is changed before the read index
		 * and the ZR are cleared. Older threads notice the new value at their next check and end,
		 * and any late writes they attempt are skipped.
		 */
		public void modification()
		{
			// Base modification handling runs first, before the wait loop and the generation
			// change.
			super.modification();
			// Attend que le timer soit fini avant de changer la saisie
			while (vWD_gbEstDansTimer.opEgal(true, 0)) {
			
			}
			// At 69 the table is reset first, so the increment below gives generation 1 again.
			// Example: one edit takes 68 to 69, and the next resets to 0 and then increments to 1.
			if (vWD_gnNbthread.opSupEgal(69)) {
				// Remise du tableau à zero
				fWD_rechargeTabInit();
			}
			vWD_gnNbthread.opInc();
			// The read index is reset before the zone is emptied, keeping zone rows and table
			// positions aligned for the new generation.
			vWD_gnIndLecturetab.setValeur(0);
			// suppression des données
			WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZR_resultat);
			// opération de recherche
			if (opDiff("") && WDAPIThread.threadEtat(new WDChaineU("ThCherche").opPlus(vWD_gnNbthread).getString()).opEgal(-1, 0)) {
				// Queued before the start so the new thread can poll its own generation; only the
				// generation number is queued, not the search text.
				mFileGenerations.add(vWD_gnNbthread.getInt());
				WDAPIThread.threadExecute(new WDChaineU("ThCherche").opPlus(vWD_gnNbthread).getString(), 2, new WDChaineU("FI_Recherche_carte_Android.execrechercheAutoCompletion"), new WDObjet[]{this});
			}
		}
		/**
		 * Hides the keyboard when the keyboard's action button is pressed and returns the void
		 * marker for this event.
		 */
		public WDObjet clicBtnActionClavier()
		{
			super.clicBtnActionClavier();
			WDAPIDivers.clavierVisible(false);
			return new WDVoid("clicBtnActionClavier");
		}
		/**
		 * Hides the keyboard whenever the field loses focus.
		 */
		public void perteDeFocus()
		{
			super.perteDeFocus();
			WDAPIDivers.clavierVisible(false);
		}
		/**
		 * Registers the modification listener, which makes modification run on each edit.
		 */
		public void activerEcoute()
		{
			activerEcouteurModification();
		}
	}


	/**
	 * Result list. Each row exposes the labels below by name: fWD_afficher_Resultat fills them and
	 * selectionLigne reads them.
	 */
	class GWDZR_resultat extends WDZoneRepetee
	{
		/**
		 * Hidden label holding 1 on header rows and 0 on data rows; its numeric mask fits those
		 * values.
		 */
		class GWDLIB_entete extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147048108097009822l);
				setChecksum("-908292726");
				setNom("LIB_entete");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9","9")));
				setLibelle(WDChaineMultilangue.getString("entete","Head"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(233, 2);
				setTailleInitiale(116, 21);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(false);
				setAltitude(1);
				setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
				setEllipse(0);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-8.0,0), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(false);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}

		/**
		 * Hidden label holding stop or road, which picks the branch taken in selectionLigne.
		 */
		class GWDLIB_type extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147048108097075358l);
				setChecksum("-908227190");
				setNom("LIB_type");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setLibelle(WDChaineMultilangue.getString("type","Type"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(202, 2);
				setTailleInitiale(116, 19);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(false);
				setAltitude(2);
				setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
				setEllipse(0);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-8.0,0), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}

		/**
		 * Visible first line of a row: the section title or the result's name.
		 */
		class GWDLIB_Principal extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147048108097140894l);
				setChecksum("-908161654");
				setNom("LIB_Principal");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setLibelle(WDChaineMultilangue.getString("Libellé","Static"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(2, 2);
				setTailleInitiale(278, 20);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(3);
				setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
				setEllipse(0);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-7.0,0), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}

		/**
		 * Hidden label holding the full text of the result.
		 */
		class GWDLIB_complet extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147048108097206430l);
				setChecksum("-908096118");
				setNom("LIB_complet");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setLibelle(WDChaineMultilangue.getString("Libellé","Static"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(212, 3);
				setTailleInitiale(68, 27);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(false);
				setAltitude(4);
				setAncrageInitial(4, 1000, 1000, 1000, 1000, 0);
				setEllipse(32768);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-8.0,0), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}

		/**
		 * Hidden label holding the value selectionLigne uses as latitude for road rows and as
		 * longitude for stops.
		 */
		class GWDLIB_X extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147048108097337502l);
				setChecksum("-907965046");
				setNom("LIB_X");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setLibelle(WDChaineMultilangue.getString("X","Type"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(17, 13);
				setTailleInitiale(94, 19);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(false);
				setAltitude(6);
				setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
				setEllipse(0);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-8.0,0), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}

		/**
		 * Hidden label holding the value selectionLigne uses as longitude for road rows and as
		 * latitude for stops.
		 */
		class GWDLIB_y extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147048108097271966l);
				setChecksum("-908030582");
				setNom("LIB_y");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setLibelle(WDChaineMultilangue.getString("Y","Type"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(119, 13);
				setTailleInitiale(94, 19);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(false);
				setAltitude(5);
				setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
				setEllipse(0);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-8.0,0), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}

		/**
		 * Hidden label at a negative x position; it receives the stop id for stops and field 1 of
		 * the line for places.
		 */
		class GWDLIB_ids_PA extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147048108097403038l);
				setChecksum("-907899510");
				setNom("LIB_ids_PA");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setLibelle(WDChaineMultilangue.getString("Libellé","Static"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(-132, 13);
				setTailleInitiale(67, 27);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(false);
				setAltitude(7);
				setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
				setEllipse(32768);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-8.0,0), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}

		/**
		 * Visible second line of a row: city, postcode and city, or the address tail.
		 */
		class GWDLIB_Soustitre extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147048108097468574l);
				setChecksum("-907833974");
				setNom("LIB_Soustitre");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setLibelle(WDChaineMultilangue.getString("Libellé","Static"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(2, 21);
				setTailleInitiale(278, 16);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(8);
				setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
				setEllipse(0);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-5.0,2), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}

		/**
		 * Hidden label holding the key_txt//type//id_rcs//area_id string used to find a stop's
		 * marker.
		 */
		class GWDLIB_Description extends WDLibelle
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
				setQuid(3147054778191358726l);
				setChecksum("-898152957");
				setNom("LIB_Description");
				setType(3);
				setBulle(WDChaineMultilangue.getString("",""));
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setLibelle(WDChaineMultilangue.getString("Libellé","Static"));
				setNote("", WDChaineMultilangue.getString("",""));
				setCurseurSouris(0);
				setEtatInitial(0);
				setPositionInitiale(237, 16);
				setTailleInitiale(49, 16);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(false);
				setAltitude(9);
				setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
				setEllipse(0);
				setTauxParallaxe(0, 0);
				setPresenceLibelle(true);
				setStyleLibelle(0, -1, creerPolice_GEN("Segoe UI Semilight",-5.0,2), 3, 0, 8421504, 0);
				setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 0, 1), 0, 0, 0, 0);
				setParamAnimationChamp(42, 1, 200);
				setMiseABlancSiZero(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute()
			{
			}
		}


		/**
		 * Sub-field instances are built with the zone and only become usable after
		 * initialiserSousObjets runs.
		 */
		public GWDLIB_entete mWD_LIB_entete=new GWDLIB_entete();

		public GWDLIB_type mWD_LIB_type=new GWDLIB_type();

		public GWDLIB_Principal mWD_LIB_Principal=new GWDLIB_Principal();

		public GWDLIB_complet mWD_LIB_complet=new GWDLIB_complet();

		public GWDLIB_y mWD_LIB_y=new GWDLIB_y();

		public GWDLIB_X mWD_LIB_X=new GWDLIB_X();

		public GWDLIB_ids_PA mWD_LIB_ids_PA=new GWDLIB_ids_PA();

		public GWDLIB_Soustitre mWD_LIB_Soustitre=new GWDLIB_Soustitre();

		public GWDLIB_Description mWD_LIB_Description=new GWDLIB_Description();

		/**
		 * Sub-fields are initialised after activerEcoute and before terminerInitialisation, so
		 * they exist when initialisation finishes.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetreInterne(GWDFIFI_Recherche_carte_Android.this.getWDFenetreInterneThis());
			setRectCompPrincipal(0, 0, 282, 40);
			setQuid(3147048108096944286l);
			setChecksum("-908345950");
			setNom("ZR_resultat");
			setType(30);
			setBulle(WDChaineMultilangue.getString("",""));
			setLibelle(WDChaineMultilangue.getString("Zone répétée",""));
			setMenuContextuelSysteme();
			setNote("", WDChaineMultilangue.getString("",""));
			setCurseurSouris(0);
			setNavigable(true);
			setEtatInitial(1);
			setPositionInitiale(0, 48);
			setTailleInitiale(282, 432);
			setValeurInitiale("");
			setPlan(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(8);
			setAncrageInitial(10, 1000, 1000, 1000, 1000, 0);
			setNumTab(3);
			setModeAscenseur(1, 1);
			setModeSelection(3);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			setParamAffichage(0, 0, 1, 282, 40);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(0, "", false, false, "", false, false);
			setRecyclageChamp(false);
			setTauxParallaxe(0, 0);
			setPresenceLibelle(false);
			setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight",-8.0,0), -1, 0, 8421504);
			setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2.0, 2.0, 1, 1), 0, 0, 0, 0);
			setStyleSeparateurVerticaux(true, 2171169);
			setStyleSeparateurHorizontaux(3, 2171169);
			setDessinerLigneVide(false);
			setCouleurCellule(16777215, 16777215, 16777215, 16777215, -1);
			setCadreFondLigne(WDCadreFactory.creerCadre_GEN("", new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, new int[]{4, 4, 4, 4}, -1, 0, 5));
			setImagePlusMoins("X:\\Informatique\\Windev\\Projets\\Appli Mobile T2C\\ANDROID\\Gabarits\\WM\\180 Win 8 Blue\\Win 8 Blue_Break_Pict.png?E2_4O");
			setParamAnimationChamp(42, 1, 200);
			activerEcoute();
			initialiserSousObjets();
			super.terminerInitialisation();
		}

		/**
		 * Initialises each sub-field and registers it under the name that the get(row).get("...")
		 * lookups in this window use.
		 */
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_LIB_entete.initialiserObjet();
			super.ajouterChamp("LIB_entete", mWD_LIB_entete);
			mWD_LIB_type.initialiserObjet();
			super.ajouterChamp("LIB_type", mWD_LIB_type);
			mWD_LIB_Principal.initialiserObjet();
			super.ajouterChamp("LIB_Principal", mWD_LIB_Principal);
			mWD_LIB_complet.initialiserObjet();
			super.ajouterChamp("LIB_complet", mWD_LIB_complet);
			mWD_LIB_y.initialiserObjet();
			super.ajouterChamp("LIB_y", mWD_LIB_y);
			mWD_LIB_X.initialiserObjet();
			super.ajouterChamp("LIB_X", mWD_LIB_X);
			mWD_LIB_ids_PA.initialiserObjet();
			super.ajouterChamp("LIB_ids_PA", mWD_LIB_ids_PA);
			mWD_LIB_Soustitre.initialiserObjet();
			super.ajouterChamp("LIB_Soustitre", mWD_LIB_Soustitre);
			mWD_LIB_Description.initialiserObjet();
			super.ajouterChamp("LIB_Description", mWD_LIB_Description);
			creerAttributAuto();
		}

		/**
		 * Registers the selection listener, which makes selectionLigne run when a row is chosen.
		 */
		public void activerEcoute()
		{
			activerEcouteurSelection();
		}

		/**
		 * Handles a row choice. Header rows only set the flag and remove the old marker. Road rows
		 * get a new marker and the street pin action. Stop rows are matched against the existing
		 * stop markers and centred on.
		 */
		public void selectionLigne()
		{
			super.selectionLigne();
			WDObjet vWDL_Infos=WDVarNonAllouee.ref;
			WDObjet vWDL_num=new WDEntier4();
			WDObjet vWDL_indice=new WDEntier4();
			WDObjet vWDL_depart=new WDChaineU();
			WDObjet vWDL_Position=WDVarNonAllouee.ref;
			vWDL_Position=new WDInstance(new WDGeoPosition());
			WDObjet vWDL_ZoneAffiche=WDVarNonAllouee.ref;
			vWDL_ZoneAffiche=new WDInstance(new WDMarqueur());
			// Puts the map window into search mode before anything else, even when the chosen row
			// is a header.
			GWDPMobile_T2C.getInstance().getFEN_Carte_Android().vWD_gbRecherche.setValeur(true);
			// The previous temporary marker is removed first, so at most one MarqueurTempo is ever
			// on the map.
			WDAPICarte.carteSupprimeMarqueur(GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_MaCarte, new WDChaineU("MarqueurTempo"));
			// The zone's value is the selected row number, used for every label lookup below.
			vWDL_num.setValeur(this);
			// Recherche
			if (get(vWDL_num).get("LIB_entete").opDiff(1)) {
				WDAPIDivers.clavierVisible(false);
				// Resetting the table ends any running search, and hiding sliding window 1 returns
				// to the map.
				fWD_rechargeTabInit();
				WDAPIFenetre.fenCoulissanteVisible(1,false);
				// Recherche POI
				if (get(vWDL_num).get("LIB_Type").opEgal("road", 0)) {
					GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_MaCarte.setProp(EWDPropriete.PROP_ZOOM, 15);
					vWDL_Position.setProp(EWDPropriete.PROP_LATITUDE, get(vWDL_num).get("LIB_x"));
					vWDL_Position.setProp(EWDPropriete.PROP_LONGITUDE, get(vWDL_num).get("LIB_y"));
					vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_NOM, "MarqueurTempo");
					vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_POSITION, vWDL_Position);
					vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_DESCRIPTION, get(vWDL_num).get("LIB_Principal"));
					vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_ACTIONCLIC, new WDChaineU("FEN_Carte_Android.clic_Pin_Rue"));
					vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_IMAGE, GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_IMG_Recherche);
					WDAPICarte.carteAjouteMarqueur(GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_MaCarte, vWDL_ZoneAffiche);
					WDAPICarte.carteAffichePosition(GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_MaCarte, vWDL_Position);
					GWDPMobile_T2C.getInstance().getFEN_Carte_Android().fWD_clic_Pin_Rue(vWDL_ZoneAffiche);
				}
				else {
					// affiche les arrets sur la carte
					vWDL_Position.setProp(EWDPropriete.PROP_LATITUDE, get(vWDL_num).get("LIB_y"));
					vWDL_Position.setProp(EWDPropriete.PROP_LONGITUDE, get(vWDL_num).get("LIB_x"));
					// recherche si le Marqueur est déja créé
					vWDL_indice.setValeur(WDAPITableau.tableauCherche(GWDPMobile_T2C.getInstance().vWD_gtabDescriptionArret, 2, new WDObjet[]{get(vWDL_num).get("LIB_Description")}));
					// test si l'arret est déja sur la map
					if (vWDL_indice.opSup(0)) {
						GWDPMobile_T2C.getInstance().getFEN_Carte_Android().vWD_gnMarqueurRecherche.setValeur(vWDL_indice);
						GWDPMobile_T2C.getInstance().getFEN_Carte_Android().vWD_gbRecherche.setValeur(true);
						GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_MaCarte.setProp(EWDPropriete.PROP_ZOOM, 15);
						// créé le marqueur d'indication sur la carte
						vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_NOM, "MarqueurTempo");
						vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_POSITION, vWDL_Position);
						vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_DESCRIPTION, get(vWDL_num).get("LIB_Principal"));
						// Unlike the road path, this marker has an empty click action.
						vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_ACTIONCLIC, new WDChaineU(""));
						vWDL_ZoneAffiche.setProp(EWDPropriete.PROP_IMAGE, GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_IMG_Recherche);
						WDAPICarte.carteAjouteMarqueur(GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_MaCarte, vWDL_ZoneAffiche);
						WDAPICarte.carteAffichePosition(GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_MaCarte, vWDL_Position);
						// gsDateHeure is cleared before position_arret is called with the marker
						// index and the position.
						GWDPMobile_T2C.getInstance().getFEN_Carte_Android().vWD_gsDateHeure.setValeur("");
						GWDPMobile_T2C.getInstance().getFEN_Carte_Android().fWD_position_arret(vWDL_indice, vWDL_Position);
					}
				}
			}
		}
	}


	/**
	 * Creates the control objects; it must run before initialiserObjet, which calls
	 * initialiserObjet on each of these fields.
	 */
	protected void creerChamps()
	{
		mWD_IMG_NavBar=new GWDIMG_NavBar();
		mWD_LIB_Fond_blanc=new GWDLIB_Fond_blanc();
		mWD_SAI_Recherche=new GWDSAI_Recherche();
		mWD_IMG_SansNom1=new GWDIMG_SansNom1();
		mWD_BTN_Retour=new GWDBTN_Retour();
		mWD_IMG_Recherche_old=new GWDIMG_Recherche_old();
		mWD_LIB_AR=new GWDLIB_AR();
		mWD_ZR_resultat=new GWDZR_resultat();
	}

	/**
	 * Initialises each control and registers it under its name, then finishes the window's own
	 * initialisation last.
	 */
	@Override
	public void initialiserObjet()
	{
		super.initialiserObjet();
		setQuid(2559699539828087002l);
		setChecksum("-1900727547");
		setNom("FI_Recherche_carte_Android");
		setMenuContextuelSysteme();
		setNote("", WDChaineMultilangue.getString("",""));
		setTailleInitiale(282, 480);
		setTailleMin(0, 0);
		setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
		setCouleurFond(16777215);
		activerEcoute();
		mWD_IMG_NavBar.initialiserObjet();
		super.ajouter("IMG_NavBar", mWD_IMG_NavBar);
		mWD_LIB_Fond_blanc.initialiserObjet();
		super.ajouter("LIB_Fond_blanc", mWD_LIB_Fond_blanc);
		mWD_SAI_Recherche.initialiserObjet();
		super.ajouter("SAI_Recherche", mWD_SAI_Recherche);
		mWD_IMG_SansNom1.initialiserObjet();
		super.ajouter("IMG_SansNom1", mWD_IMG_SansNom1);
		mWD_BTN_Retour.initialiserObjet();
		super.ajouter("BTN_Retour", mWD_BTN_Retour);
		mWD_IMG_Recherche_old.initialiserObjet();
		super.ajouter("IMG_Recherche_old", mWD_IMG_Recherche_old);
		mWD_LIB_AR.initialiserObjet();
		super.ajouter("LIB_AR", mWD_LIB_AR);
		mWD_ZR_resultat.initialiserObjet();
		super.ajouter("ZR_resultat", mWD_ZR_resultat);
		super.terminerInitialisation();
	}

	@Override
	public void activerEcoute()
	{
	}


	@Override
	public int getModeContexteHF()
	{
		return 1;
	}


	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}

	/**
	 * The window's project and element set are both the project singleton, the same one the
	 * searches use for the stop arrays and the map window.
	 */
	public WDProjet getProjet()
	{
		return GWDPMobile_T2C.getInstance();
	}

	public IWDEnsembleElement getEnsemble()
	{
		return GWDPMobile_T2C.getInstance();
	}

}
