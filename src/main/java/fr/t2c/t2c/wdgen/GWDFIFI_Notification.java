/*
 * An internal window holding a single label, whose text fWD_affiche_Info replaces with the value
 * it is given. creerChamps builds the label, and initialiserObjet then sizes the window,
 * initialises the label and adds it under the name "LIB_Info" before terminerInitialisation. The
 * label is used inside initialiserObjet, so creerChamps must have run first. The project and the
 * element set both resolve to the GWDPMobile_T2C singleton.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

/**
 * Internal window of the right sliding panel, choice 2: shows the notification info given.
 */
public class GWDFIFI_Notification extends WDFenetreInterne
{
	public GWDLIB_Info mWD_LIB_Info ;
	/** Affiche l'information donnée */
	public void fWD_affiche_Info (WDObjet pWD_info)
{
	// Opens the procedure's local execution context; the finally block always closes it with
	// finExecProcLocale, even when setValeur throws, so every open is matched by a close.
	initExecProcLocale("affiche_Info") ;
	try 
	{
	mWD_LIB_Info.setValeur(pWD_info);
	}
	finally
	{
	finExecProcLocale() ;
	}
}
	@Override
	public void declarerGlobale(WDObjet[] pParamsGlobaux)
{
	super.declarerGlobale(pParamsGlobaux,0,0);
}
	@Override
	protected void creerChamps ( )
{
	mWD_LIB_Info=new GWDLIB_Info();
}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();		
		super.setNom("FI_Notification");
		super.setMenuContextuelSysteme();
		super.setNote("",WDChaineMultilangue.getString("",""));
		super.setTailleInitiale(318,478);
		super.setTailleMin(0,0);
		// Integer.MAX_VALUE in both directions is the largest maximum an int can carry.
		super.setTailleMax(2147483647,2147483647);
		super.setCouleurFond(0xFFFFFFFF);
		activerEcoute();
		// The label is initialised before it is added under its name, and terminerInitialisation
		// comes only after both.
		mWD_LIB_Info.initialiserObjet() ;
		super.ajouter("LIB_Info", mWD_LIB_Info) ;
		super.terminerInitialisation();
	}
	@Override
	public WDProjet getProjet() {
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
	class GWDLIB_Info extends WDLibelle
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			// Binds the label to the enclosing window instance, not to a new one.
			super.setFenetreInterne(GWDFIFI_Notification.this.getWDFenetreInterneThis());
			super.setNom("LIB_Info");
			super.setType(3);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			// At 8,8 with size 302x462, the label leaves an 8-pixel margin on every side of the
			// 318x478 window (8+302+8=318, 8+462+8=478).
			super.setPositionInitiale(8,8);
			super.setTailleInitiale(302,462);
			super.setPlan(0);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAncrageInitial(10,1000,1000,1000,1000,0);
			super.setPresenceLibelle(true);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute() {
		}
	}
}
