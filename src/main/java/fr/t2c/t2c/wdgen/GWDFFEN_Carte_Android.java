/*
 * Builds the map window. The map fills the top 320 by 440 area, and four 80-wide buttons sit side
 * by side along its bottom edge; each opens a sliding window or another window. creerChamps
 * constructs the controls, and initialiserObjet then initialises each one and adds it under its
 * name, so initialiserObjet must run after creerChamps. Sliding windows 1 and 2 are bound in
 * initialiserObjet, and the buttons and the timer use those same numbers to show or test them. The
 * timer started in init calls fWD_afficher_Resultat every 100 ms, which passes the call on to the
 * search window only while sliding window 1 is shown.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.carte.WDChampCarte;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;

/**
 * Main window: the map, the left sliding window (the map search, FI_Recherche_carte_Android) and the
 * right sliding window (FI_Fen_Coulissante_Droite: lines or notification), with a button for each
 * and one that opens FEN_Itineraires. Its timer moves the search results into the search's looper.
 */
public class GWDFFEN_Carte_Android extends WDFenetre
{
	public GWDFFEN_Carte_Android()
	{
		super();
	}
	// Declaration des champs de la fenetre
	public GWDMaCarte mWD_MaCarte;
	public GWDIMG_Recherche mWD_IMG_Recherche;
	public GWDBTN_Recherche mWD_BTN_Recherche;
	public GWDBTN_Lignes mWD_BTN_Lignes;
	public GWDBTN_Notifications mWD_BTN_Notifications;
	public GWDBTN_Itineraires mWD_BTN_Itineraires;
	
	// Declaration des variables globales
	public WDObjet vWD_gbRecherche = WDVarNonAllouee.ref;
	public WDObjet vWD_gnMarqueurRecherche = WDVarNonAllouee.ref;
	public WDObjet vWD_gsDateHeure = WDVarNonAllouee.ref;
	
	
	/** Click on the marker of an address or a place: shows its description. */
	public void fWD_clic_Pin_Rue(WDObjet vWD_Marqueur)
	{
		// initExecProcLocale opens the procedure context and the finally block closes it with
		// finExecProcLocale, so the pair stays matched even if the toast throws.
		initExecProcLocale("clic_Pin_Rue");
		try
		{
			WDAPIToast.toastAffiche(vWD_Marqueur.getProp(EWDPropriete.PROP_DESCRIPTION));
		}
		finally
		{
			finExecProcLocale();
		}
	}
	
	
	/** Stop nIndice of gtabDescriptionArret, shown at the position given: shows the stop's name. */
	public void fWD_position_arret(WDObjet vWD_nIndice, WDObjet vWD_Position)
	{
		initExecProcLocale("position_arret");
		try
		{
			// extraitChaine with rank 1 and the separator "//" keeps the first field of the stored
			// description, which fWD_chargeTabArretLigne fills with key_txt; for an entry
			// "A//B//C//D" the toast shows "A".
			WDAPIToast.toastAffiche(WDAPIChaine.extraitChaine(GWDPMobile_T2C.getInstance().vWD_gtabDescriptionArret.get(vWD_nIndice),1,new WDChaineU("//")));
		}
		finally
		{
			finExecProcLocale();
		}
	}
	
	
	/**
	 * Runs on each tick of the timer set in init. The early return below still passes through the
	 * outer finally, so finExecProcLocale runs even when the search is hidden.
	 */
	public void fWD_afficher_Resultat()
	{
		initExecProcLocale("afficher_Resultat");
		try
		{
			// Transfert des résultats de la recherche dans la zone répétée, quand la recherche est ouverte
			if (!isFenetreCoulissanteVisible(1))
				return;
			// gbEstDansTimer is set to true only for the duration of the call. The inner finally
			// resets it to false even if the call throws, so it is never left true after a tick.
			GWDPMobile_T2C.getInstance().getFI_Recherche_carte_Android().vWD_gbEstDansTimer.setValeur(true);
			try
			{
				GWDPMobile_T2C.getInstance().getFI_Recherche_carte_Android().fWD_afficher_Resultat();
			}
			finally
			{
				GWDPMobile_T2C.getInstance().getFI_Recherche_carte_Android().vWD_gbEstDansTimer.setValeur(false);
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}
	
	
	
	/**
	 * Activity of this window: getFenetre returns the instance held by the project singleton, so
	 * the activity and the project work on the same window object.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre() {return GWDPMobile_T2C.getInstance().mWD_FEN_Carte_Android;}
	}
	/** The map (stand-in: markers, centre and zoom shown as text). */
	class GWDMaCarte extends WDChampCarte {
		
		public GWDMaCarte() {
			super();
			}
		/**
		 * No event is handled on the map, so this listener step does nothing.
		 */
		public void activerEcoute() {
			}
		/**
		 * Every control here is set up in the same order: super.initialiserObjet first, then
		 * setFenetre to attach it to the enclosing window, then its properties, then
		 * activerEcoute, and terminerInitialisation last.
		 */
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Carte_Android.this.getWDFenetreThis());
				super.setNom("MaCarte");
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setLibelle(WDChaineMultilangue.getString("",""));
				super.setNote("",WDChaineMultilangue.getString("",""));
				// At 0,0 with a size of 320 by 440, the map takes the window's 480 height minus
				// the 40-high button row, which starts at y 440.
				super.setPositionInitiale(0,0);
				super.setTailleInitiale(320,440);
				super.setPlan(0);
				super.setTailleMin(0,0);
				// 2147483647 is Integer.MAX_VALUE, so the control's size has no practical upper
				// limit.
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setAltitude(1);
				super.setAncrageInitial(10,1000,1000,1000,1000,0);
				activerEcoute();
				super.terminerInitialisation();
			}
		}
	/** Image of the search marker (hidden). */
	class GWDIMG_Recherche extends WDChampImage {
		
		public GWDIMG_Recherche() {
			super();
			}
		public void activerEcoute() {
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Carte_Android.this.getWDFenetreThis());
				super.setNom("IMG_Recherche");
				super.setType(30001);
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setLibelle(WDChaineMultilangue.getString("",""));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setPositionInitiale(0,0);
				super.setTailleInitiale(32,32);
				super.setValeurInitiale(WDChaineMultilangue.getString("FLS01370_32_1.png","FLS01370_32_1.png"));
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(false);
				super.setAltitude(2);
				super.setAncrageInitial(0,1000,1000,1000,1000,0);
				super.setPresenceLibelle(false);
				activerEcoute();
				super.terminerInitialisation();
			}
		}
	/** Opens the left sliding window, the map search. */
	class GWDBTN_Recherche extends WDBouton {
		
		public GWDBTN_Recherche() {
			super();
			}
		/**
		 * Turns on the click listener for this button; initialiserObjet calls activerEcoute just
		 * before terminerInitialisation.
		 */
		public void activerEcoute() {
			activerEcouteurClic();
			}
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Sliding window 1 is bound to FI_Recherche_carte_Android in the window's
			// initialiserObjet. It is made visible before fWD_init runs on that search window.
			WDAPIFenetre.fenCoulissanteVisible(1,true);
			GWDPMobile_T2C.getInstance().getFI_Recherche_carte_Android().fWD_init();
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Carte_Android.this.getWDFenetreThis());
				super.setNom("BTN_Recherche");
				super.setType(4);
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setLibelle(WDChaineMultilangue.getString("Rechercher","Search"));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setCurseurSouris(0);
				super.setNavigable(true);
				super.setEtatInitial(0);
				// The buttons sit at x 0, 80, 160 and 240, each 80 wide, so together they fill the
				// 320-pixel width of the bottom row.
				super.setPositionInitiale(0,440);
				super.setTailleInitiale(80,40);
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setAltitude(3);
				super.setAncrageInitial(6,1000,1000,500,1000,0);
				super.setTypeBouton(0);
				super.setLibelleVAlign(1);
				super.setLibelleHAlign(1);
				super.setPresenceLibelle(true);
				super.setStyleLibelleRepos(16777215, creerPolice_GEN("Segoe UI Semilight", -7.0, 0), 0, 8421504);
				super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 188, 60, -1, 2.0, 2.0, 0, 1));
				activerEcoute();
				super.terminerInitialisation();
			}
		}
	/** Opens the right sliding window with the lines (choice 1). */
	class GWDBTN_Lignes extends WDBouton {
		
		public GWDBTN_Lignes() {
			super();
			}
		public void activerEcoute() {
			activerEcouteurClic();
			}
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			WDObjet vlnNotificationChargee = new WDEntier4();
			// Sliding window 2, bound to FI_Fen_Coulissante_Droite, is shown before fWD_chargement
			// loads it with choice 1, an empty string and a new WDEntier4.
			WDAPIFenetre.fenCoulissanteVisible(2,true);
			GWDPMobile_T2C.getInstance().getFI_Fen_Coulissante_Droite().fWD_chargement(new WDEntier4(1),new WDChaineU(""),vlnNotificationChargee);
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Carte_Android.this.getWDFenetreThis());
				super.setNom("BTN_Lignes");
				super.setType(4);
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setLibelle(WDChaineMultilangue.getString("Lignes","Lines"));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setCurseurSouris(0);
				super.setNavigable(true);
				super.setEtatInitial(0);
				super.setPositionInitiale(80,440);
				super.setTailleInitiale(80,40);
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setAltitude(3);
				super.setAncrageInitial(6,1000,1000,500,1000,0);
				super.setTypeBouton(0);
				super.setLibelleVAlign(1);
				super.setLibelleHAlign(1);
				super.setPresenceLibelle(true);
				super.setStyleLibelleRepos(16777215, creerPolice_GEN("Segoe UI Semilight", -7.0, 0), 0, 8421504);
				super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 188, 60, -1, 2.0, 2.0, 0, 1));
				activerEcoute();
				super.terminerInitialisation();
			}
		}
	/** Opens the right sliding window with the notification (choice 2). */
	class GWDBTN_Notifications extends WDBouton {
		
		public GWDBTN_Notifications() {
			super();
			}
		public void activerEcoute() {
			activerEcouteurClic();
			}
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			WDObjet vlnNotificationChargee = new WDEntier4();
			// Same sequence as BTN_Lignes; the only difference is the choice 2 passed to
			// fWD_chargement.
			WDAPIFenetre.fenCoulissanteVisible(2,true);
			GWDPMobile_T2C.getInstance().getFI_Fen_Coulissante_Droite().fWD_chargement(new WDEntier4(2),new WDChaineU(""),vlnNotificationChargee);
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Carte_Android.this.getWDFenetreThis());
				super.setNom("BTN_Notifications");
				super.setType(4);
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setLibelle(WDChaineMultilangue.getString("Notifications","Notifications"));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setCurseurSouris(0);
				super.setNavigable(true);
				super.setEtatInitial(0);
				super.setPositionInitiale(160,440);
				super.setTailleInitiale(80,40);
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setAltitude(3);
				super.setAncrageInitial(6,1000,1000,500,1000,0);
				super.setTypeBouton(0);
				super.setLibelleVAlign(1);
				super.setLibelleHAlign(1);
				super.setPresenceLibelle(true);
				super.setStyleLibelleRepos(16777215, creerPolice_GEN("Segoe UI Semilight", -7.0, 0), 0, 8421504);
				super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 188, 60, -1, 2.0, 2.0, 0, 1));
				activerEcoute();
				super.terminerInitialisation();
			}
		}
	/** Opens FEN_Itineraires. */
	class GWDBTN_Itineraires extends WDBouton {
		
		public GWDBTN_Itineraires() {
			super();
			}
		public void activerEcoute() {
			activerEcouteurClic();
			}
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Opens the FEN_Itineraires instance held by GWDPMobile_T2C, the same one its activity
			// returns.
			WDAPIFenetre.ouvre(GWDPMobile_T2C.getInstance().mWD_FEN_Itineraires);
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Carte_Android.this.getWDFenetreThis());
				super.setNom("BTN_Itineraires");
				super.setType(4);
				super.setBulle(WDChaineMultilangue.getString("",""));
				super.setLibelle(WDChaineMultilangue.getString("Itinéraires","Itineraries"));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setCurseurSouris(0);
				super.setNavigable(true);
				super.setEtatInitial(0);
				super.setPositionInitiale(240,440);
				super.setTailleInitiale(80,40);
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setAltitude(3);
				super.setAncrageInitial(6,1000,1000,500,1000,0);
				super.setTypeBouton(0);
				super.setLibelleVAlign(1);
				super.setLibelleHAlign(1);
				super.setPresenceLibelle(true);
				super.setStyleLibelleRepos(16777215, creerPolice_GEN("Segoe UI Semilight", -7.0, 0), 0, 8421504);
				super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 188, 60, -1, 2.0, 2.0, 0, 1));
				activerEcoute();
				super.terminerInitialisation();
			}
		}

	@Override
	public void declarerGlobale(WDObjet[] arrayVarGlo_)
	{
		// Each global is created and then registered by name with ajouterVariableGlobale; until
		// this runs, the fields hold WDVarNonAllouee.ref. Only gbRecherche is given a value
		// (false), after it is registered.
		vWD_gbRecherche = new WDBooleen();
		super.ajouterVariableGlobale("gbRecherche",vWD_gbRecherche);
		vWD_gbRecherche.setValeur(false);
		vWD_gnMarqueurRecherche = new WDEntier4();
		super.ajouterVariableGlobale("gnMarqueurRecherche",vWD_gnMarqueurRecherche);
		vWD_gsDateHeure = new WDChaineU();
		super.ajouterVariableGlobale("gsDateHeure",vWD_gsDateHeure);
	}
	@Override
	public void init()
	{
		// The base init runs before the timer is started; each tick then runs
		// fWD_afficher_Resultat.
		super.init();
		// Lecture des résultats de la recherche toutes les 10 centièmes de seconde
		timer(new Runnable() {public void run() {fWD_afficher_Resultat();}},100);
	}
	@Override
	protected void creerChamps() {
		// Only constructs the controls. initialiserObjet dereferences these fields to set them up,
		// so this must have run first.
		mWD_MaCarte = new GWDMaCarte();
		mWD_IMG_Recherche = new GWDIMG_Recherche();
		mWD_BTN_Recherche = new GWDBTN_Recherche();
		mWD_BTN_Lignes = new GWDBTN_Lignes();
		mWD_BTN_Notifications = new GWDBTN_Notifications();
		mWD_BTN_Itineraires = new GWDBTN_Itineraires();
		}
	@Override
	public void initialiserObjet() {
			super.setNom("FEN_Carte_Android");
			super.setType(1);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setMenuContextuelSysteme();
			super.setCurseurSouris(0);
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setCouleur(0);
			super.setCouleurFond(16777215);
			super.setPositionInitiale(0,0);
			super.setTailleInitiale(320,480);
			super.setTitre(WDChaineMultilangue.getString("T2C","T2C"));
			super.setTailleMin(-1,-1);
			super.setTailleMax(20000,20000);
			super.setVisibleInitial(true);
			super.setPositionFenetre(5);
			super.setPersistant(true);
			super.setGFI(true);
			super.setAnimationFenetre(0);
			super.setImageFond(WDChaineMultilangue.getString("",""),2097155,0,1);
			super.setCouleurTexteAutomatique(-201326592);
			super.setCouleurBarreSysteme(-16777215);
			super.setCopieEcranAutorisee(true);
			// Binds sliding window 1 to the map search and window 2 to the right-hand window.
			// BTN_Recherche, BTN_Lignes, BTN_Notifications and the timer refer to them by these
			// numbers.
			super.setFenetreCoulissante(1,GWDPMobile_T2C.getInstance().mWD_FI_Recherche_carte_Android);
			super.setFenetreCoulissante(2,GWDPMobile_T2C.getInstance().mWD_FI_Fen_Coulissante_Droite);
			activerEcoute();
			// Each control is initialised before it is added under the name it gave itself with
			// setNom. terminerInitialisation comes only after all six are added.
			mWD_MaCarte.initialiserObjet();
			super.ajouter("MaCarte",mWD_MaCarte);
			mWD_IMG_Recherche.initialiserObjet();
			super.ajouter("IMG_Recherche",mWD_IMG_Recherche);
			mWD_BTN_Recherche.initialiserObjet();
			super.ajouter("BTN_Recherche",mWD_BTN_Recherche);
			mWD_BTN_Lignes.initialiserObjet();
			super.ajouter("BTN_Lignes",mWD_BTN_Lignes);
			mWD_BTN_Notifications.initialiserObjet();
			super.ajouter("BTN_Notifications",mWD_BTN_Notifications);
			mWD_BTN_Itineraires.initialiserObjet();
			super.ajouter("BTN_Itineraires",mWD_BTN_Itineraires);
			super.terminerInitialisation();
		}
	@Override
	public WDProjet getProjet() {
		// getProjet and getEnsemble both return the GWDPMobile_T2C singleton.
		return GWDPMobile_T2C.getInstance();
	}

	@Override
	public void activerEcoute() {
		}

	@Override
	public int getModeActionBar() {
			return 0;
		}
	@Override
	public int getModeBarreSysteme() {
			return 1;
		}
	@Override
	public int getModeContexteHF() {
			return 1;
		}
	@Override
	public String getNomGabarit() {
			return "180 WIN 8 BLUE#WM";
		}
	@Override
	public IWDEnsembleElement getEnsemble() {
			return GWDPMobile_T2C.getInstance();
		}
	@Override
	public boolean isAvecAscenseurAuto() {
			return false;
		}
	@Override
	public boolean isAvecBarreDeTitre() {
			return false;
		}
	@Override
	public boolean isGabaritSombre() {
			return false;
		}
	@Override
	public boolean isIgnoreModeNuit() {
			return false;
		}
	@Override
	public boolean isMasquageAutomatiqueActionBar() {
			return false;
		}
	@Override
	public boolean isMaximisee() {
			return false;
		}
	@Override
	public boolean isUniteAffichageLogique() {
			return false;
		}
	
}
