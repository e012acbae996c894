/*
 * Builds the internal window FI_IT from two buttons and six hidden labels, and makes each button
 * swap the itinerary frame for the search frame. creerChamps fills every field with a new control.
 * initialiserObjet then configures each control and registers it under its name before
 * terminerInitialisation runs. It dereferences every field, so it depends on creerChamps having
 * run first. Both buttons follow the same click path and differ only in the integer passed to
 * fWD_init. Project and set lookups both resolve to the GWDPMobile_T2C singleton, which also holds
 * the flag vWD_gbNBlocbouton that each click sets.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

/**
 * Internal window of FEN_Itineraires' CFI_IT: the departure and arrival buttons, which open the
 * search, and the hidden labels where the search writes the full name, the type and the position
 * of the place chosen (the button shows the name).
 */
public class GWDFIFI_IT extends WDFenetreInterne
{
	/**
	 * Each field holds one control of this window: creerChamps fills it and initialiserObjet
	 * configures it and registers it.
	 */
	public GWDBTN_depart mWD_BTN_depart;
	public GWDLIB_depart_entier mWD_LIB_depart_entier;
	public GWDLIB_Type_dep mWD_LIB_Type_dep;
	public GWDLIB_Indi_position_dep mWD_LIB_Indi_position_dep;
	public GWDBTN_arrivee mWD_BTN_arrivee;
	public GWDLIB_arrivee_entier mWD_LIB_arrivee_entier;
	public GWDLIB_Type_arrivee mWD_LIB_Type_arrivee;
	public GWDLIB_Indi_position_arr mWD_LIB_Indi_position_arr;
	@Override
	public void declarerGlobale(WDObjet[] pParamsGlobaux)
{
	super.declarerGlobale(pParamsGlobaux,0,0);
}
	@Override
	protected void creerChamps ( )
{
	// Fresh instances for every field; initialiserObjet below calls methods on each of them, so
	// none may stay null.
	mWD_BTN_depart=new GWDBTN_depart();
	mWD_LIB_depart_entier=new GWDLIB_depart_entier();
	mWD_LIB_Type_dep=new GWDLIB_Type_dep();
	mWD_LIB_Indi_position_dep=new GWDLIB_Indi_position_dep();
	mWD_BTN_arrivee=new GWDBTN_arrivee();
	mWD_LIB_arrivee_entier=new GWDLIB_arrivee_entier();
	mWD_LIB_Type_arrivee=new GWDLIB_Type_arrivee();
	mWD_LIB_Indi_position_arr=new GWDLIB_Indi_position_arr();
}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();		
		super.setNom("FI_IT");
		super.setMenuContextuelSysteme();
		super.setNote("",WDChaineMultilangue.getString("",""));
		// 320 wide fits children placed at x=8 with width 304: 8 + 304 + 8 = 320, an equal margin
		// on both sides.
		super.setTailleInitiale(320,180);
		super.setTailleMin(0,0);
		// 2147483647 is Integer.MAX_VALUE, so the window has no practical maximum size; every
		// control repeats this setting.
		super.setTailleMax(2147483647,2147483647);
		super.setCouleurFond(0xFFFFFFFF);
		// The window's own activerEcoute is empty, so no listener is set at window level; only the
		// buttons listen.
		activerEcoute();
		// Each child is initialised before being added, and the name given to ajouter matches the
		// one the control sets on itself with setNom.
		mWD_BTN_depart.initialiserObjet() ;
		super.ajouter("BTN_depart", mWD_BTN_depart) ;
		mWD_LIB_depart_entier.initialiserObjet() ;
		super.ajouter("LIB_depart_entier", mWD_LIB_depart_entier) ;
		mWD_LIB_Type_dep.initialiserObjet() ;
		super.ajouter("LIB_Type_dep", mWD_LIB_Type_dep) ;
		mWD_LIB_Indi_position_dep.initialiserObjet() ;
		super.ajouter("LIB_Indi_position_dep", mWD_LIB_Indi_position_dep) ;
		mWD_BTN_arrivee.initialiserObjet() ;
		super.ajouter("BTN_arrivee", mWD_BTN_arrivee) ;
		mWD_LIB_arrivee_entier.initialiserObjet() ;
		super.ajouter("LIB_arrivee_entier", mWD_LIB_arrivee_entier) ;
		mWD_LIB_Type_arrivee.initialiserObjet() ;
		super.ajouter("LIB_Type_arrivee", mWD_LIB_Type_arrivee) ;
		mWD_LIB_Indi_position_arr.initialiserObjet() ;
		super.ajouter("LIB_Indi_position_arr", mWD_LIB_Indi_position_arr) ;
		// Called after the last ajouter, so all eight children are registered when initialisation
		// ends.
		super.terminerInitialisation();
	}
	@Override
	public WDProjet getProjet() {
		// getEnsemble returns the same singleton, so project and set are one object.
		return GWDPMobile_T2C.getInstance();
	}
	@Override
	public IWDEnsembleElement getEnsemble() {
		return GWDPMobile_T2C.getInstance();
	}
	public void activerEcoute() {
	}
	@Override		
	public int getModeContexteHF() {
		return 1;
	}
	@Override		
	public boolean isUniteAffichageLogique() {
		return false;
	}
	/** Departure: opens the search for the departure (1). */
	class GWDBTN_depart extends WDBouton
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			// The outer reference binds the button to this window instance rather than to another
			// FI_IT.
			super.setFenetreInterne(GWDFIFI_IT.this.getWDFenetreInterneThis());
			super.setNom("BTN_depart");
			super.setType(4);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("Départ","Departure"));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setNavigable(true);
			// Height 40 from y=8 ends at y=48; the departure labels start just below at y=52.
			super.setPositionInitiale(8,8);
			super.setTailleInitiale(304,40);
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			// Tab order puts departure first (1) and arrival second (2).
			super.setNumTab(1);
			super.setTypeBouton(0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void clicSurBoutonGauche()
		{
			// The base handling runs before the project code that switches frames.
			super.clicSurBoutonGauche();
			// Ouverture de la recherche à la place des champs de l'itinéraire
			GWDPMobile_T2C.getInstance().vWD_gbNBlocbouton.setValeur(true);
			// CFI_IT is the frame of FEN_Itineraires that holds this window, so this hides the
			// very window whose button was clicked.
			GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.setProp(EWDPropriete.PROP_VISIBLE, false);
			// The search frame is shown in the same place before it is initialised on the next
			// line.
			GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_Recherche_Android.setProp(EWDPropriete.PROP_VISIBLE, true);
			// The WDEntier4 wraps the plain int that fWD_init receives; the arrival button passes
			// 2 at the same step.
			GWDPMobile_T2C.getInstance().getFI_Recherche_Itineraire_Android().fWD_init(new WDEntier4(1));
		}
		public void activerEcoute() {
			// Only the two buttons turn on a click listener; each label's activerEcoute is empty.
			activerEcouteurClic();
		}
	}
	/**
	 * The three departure labels share position (8,52) and size 304x19, so they overlap exactly;
	 * starting hidden keeps the overlap out of sight.
	 */
	class GWDLIB_depart_entier extends WDLibelle
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_IT.this.getWDFenetreInterneThis());
			super.setNom("LIB_depart_entier");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setPositionInitiale(8,52);
			super.setTailleInitiale(304,19);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			// Hidden from the start, the label holds a value for the search to write rather than
			// something the user reads.
			super.setVisibleInitial(false);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute() {
		}
	}
	/**
	 * Same geometry and hidden state as LIB_depart_entier; only the name differs.
	 */
	class GWDLIB_Type_dep extends WDLibelle
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_IT.this.getWDFenetreInterneThis());
			super.setNom("LIB_Type_dep");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setPositionInitiale(8,52);
			super.setTailleInitiale(304,19);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(false);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute() {
		}
	}
	/**
	 * Third label stacked on the same spot as the other two departure labels.
	 */
	class GWDLIB_Indi_position_dep extends WDLibelle
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_IT.this.getWDFenetreInterneThis());
			super.setNom("LIB_Indi_position_dep");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setPositionInitiale(8,52);
			super.setTailleInitiale(304,19);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(false);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute() {
		}
	}
	/** Arrival: opens the search for the arrival (2). */
	class GWDBTN_arrivee extends WDBouton
	{
		/**
		 * Mirrors GWDBTN_depart except for its name, caption, vertical position, tab number and
		 * the value passed to fWD_init.
		 */
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_IT.this.getWDFenetreInterneThis());
			super.setNom("BTN_arrivee");
			super.setType(4);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("Arrivée","Arrival"));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setNavigable(true);
			// Departure labels end at 52 + 19 = 71, so the button at y=80 leaves a gap of 9; it
			// ends at 80 + 40 = 120.
			super.setPositionInitiale(8,80);
			super.setTailleInitiale(304,40);
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			super.setNumTab(2);
			super.setTypeBouton(0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void clicSurBoutonGauche()
		{
			// Same sequence as the departure click: base handling, flag, hide CFI_IT, show the
			// search, then initialise it.
			super.clicSurBoutonGauche();
			// Ouverture de la recherche à la place des champs de l'itinéraire
			GWDPMobile_T2C.getInstance().vWD_gbNBlocbouton.setValeur(true);
			GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_IT.setProp(EWDPropriete.PROP_VISIBLE, false);
			GWDPMobile_T2C.getInstance().getFEN_Itineraires().mWD_CFI_Recherche_Android.setProp(EWDPropriete.PROP_VISIBLE, true);
			// 2 is the only value that differs from the departure click, which passes 1.
			GWDPMobile_T2C.getInstance().getFI_Recherche_Itineraire_Android().fWD_init(new WDEntier4(2));
		}
		public void activerEcoute() {
			activerEcouteurClic();
		}
	}
	/**
	 * The arrival labels sit at y=124, 4 below the arrival button, and end at 124 + 19 = 143,
	 * inside the window's height of 180.
	 */
	class GWDLIB_arrivee_entier extends WDLibelle
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_IT.this.getWDFenetreInterneThis());
			super.setNom("LIB_arrivee_entier");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setPositionInitiale(8,124);
			super.setTailleInitiale(304,19);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			// Starts hidden like every label in this window.
			super.setVisibleInitial(false);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute() {
		}
	}
	/**
	 * Same geometry as LIB_arrivee_entier, overlapping it exactly.
	 */
	class GWDLIB_Type_arrivee extends WDLibelle
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_IT.this.getWDFenetreInterneThis());
			super.setNom("LIB_Type_arrivee");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setPositionInitiale(8,124);
			super.setTailleInitiale(304,19);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(false);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute() {
		}
	}
	/**
	 * Last of the three overlapping arrival labels at (8,124).
	 */
	class GWDLIB_Indi_position_arr extends WDLibelle
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_IT.this.getWDFenetreInterneThis());
			super.setNom("LIB_Indi_position_arr");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setPositionInitiale(8,124);
			super.setTailleInitiale(304,19);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(1);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			// Hidden like the other five labels; only the two buttons are visible initially.
			super.setVisibleInitial(false);
			super.setAncrageInitial(4,1000,1000,500,1000,0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		/**
		 * Empty like the other labels' activerEcoute, so this label never receives clicks.
		 */
		public void activerEcoute() {
		}
	}
}
