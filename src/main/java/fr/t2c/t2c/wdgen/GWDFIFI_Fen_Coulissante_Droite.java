/*
 * Hosts a single internal-window field whose source is switched at run time between the
 * line-selection window and the notification window. fWD_chargement picks the source from a choice
 * code, then either initialises the loaded window or passes it the info value, and reports through
 * an out parameter whether the notification was loaded. fermetureFenetre clears that source again.
 * creerChamps must build the field before initialiserObjet configures it and registers it. The
 * project singleton is returned by getProjet and getEnsemble, and it also supplies both window
 * definitions and their loaded instances.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.api.WDAPIFenetreInterne;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

public class GWDFIFI_Fen_Coulissante_Droite extends WDFenetreInterne
{
	/**
	 * Created in creerChamps and configured in initialiserObjet. Its source is changed by
	 * fWD_chargement and reset by fermetureFenetre.
	 */
	public GWDCFI_Interne mWD_CFI_Interne ;
	/** Charge dans CFI_Interne la fenêtre interne choisie (1 : sélection des lignes, 2 : notification) */
	public void fWD_chargement (WDObjet pWD_ChoixFI, WDObjet pWD_info, WDObjet pWD_NotificationChargee)
{
	// Paired with finExecProcLocale in the finally block, so the local-procedure context is closed
	// even when a branch throws.
	initExecProcLocale("Chargement") ;
	try 
	{
	// Reset first, so the caller reads 0 for choice 1 and for any value other than 1 or 2; only
	// the notification branch sets it to 1.
	pWD_NotificationChargee.setValeur(0);
	// ChoixFI vaut 1
	if (pWD_ChoixFI.opEgal(1,0))
	{
	// Modification de la fenêtre interne source à partir de sa définition
	WDAPIFenetreInterne.changeFenetreSource(mWD_CFI_Interne,GWDPMobile_T2C.getInstance().mWD_FI_Select_Lignes);
	// Runs after changeFenetreSource. The field is switched to the selection window first, and
	// then its fWD_init is called through the project instance.
	GWDPMobile_T2C.getInstance().getFI_Select_Lignes().fWD_init();
	}
	else if (pWD_ChoixFI.opEgal(2,0))
	{
	// ChoixFI vaut 2
	// Modification de la fenêtre interne source
	WDAPIFenetreInterne.changeFenetreSource(mWD_CFI_Interne,GWDPMobile_T2C.getInstance().mWD_FI_Notification);
	GWDPMobile_T2C.getInstance().getFI_Notification().fWD_affiche_Info(/*info*/pWD_info);
	// Set only after fWD_affiche_Info returns. If that call throws, the caller keeps the 0 written
	// above.
	pWD_NotificationChargee.setValeur(1);
	}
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
	public void fermetureFenetre()
{
	// The base close runs first, and then the field's source is replaced. A later fWD_chargement
	// must call changeFenetreSource again before the field shows a window.
	super.fermetureFenetre();
	// Modification de la fenêtre interne source
WDAPIFenetreInterne.changeFenetreSource(mWD_CFI_Interne,new WDChaineU(""));

}
	@SuppressWarnings("unused")
	@Override
	protected void creerChamps ( )
{
	// initialiserObjet dereferences this field, so this method must run before it, or that call
	// fails on null.
	mWD_CFI_Interne=new GWDCFI_Interne();
}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();		
		super.setQuid(2700626129566885086L);
		super.setChecksum("695446278");
		super.setNom("FI_Fen_Coulissante_Droite");
		super.setMenuContextuelSysteme();
		super.setNote("",WDChaineMultilangue.getString("",""));
		super.setTailleInitiale(320,480);
		super.setTailleMin(0,0);
		// Integer.MAX_VALUE on both axes, so the window has no practical maximum size.
		super.setTailleMax(2147483647,2147483647);
		super.setCouleurFond(0xFFFFFFFF);
		activerEcoute();
		// The child is initialised before it is registered under its name, and both happen before
		// terminerInitialisation.
		mWD_CFI_Interne.initialiserObjet() ;
		super.ajouter("CFI_Interne", mWD_CFI_Interne) ;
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
	/**
	 * An inner, non-static class, so initialiserObjet can reach the enclosing window through
	 * GWDFIFI_Fen_Coulissante_Droite.this.
	 */
	class GWDCFI_Interne extends WDChampFenetreInterne
	{
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_Fen_Coulissante_Droite.this.getWDFenetreInterneThis());  
			super.setQuid(2700626395856033092L);
			super.setChecksum("696621538");
			super.setNom("CFI_Interne");
			super.setType(31);
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setPositionInitiale(0,0);
			// Each dimension is 2 less than the 320x480 window: 318x478.
			super.setTailleInitiale(318,478);
			super.setValeurInitiale("");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setNumTab(1);
			super.setAltitude(1);
			super.setAncrageInitial(10,1000,1000,1000,1000,0);
			super.setPersistant(false);
			super.setFenetreInterne("");
			super.setTauxParallaxe(0,0);
			super.setCouleurTexteAutomatique(0xFF000001);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,0xF1000000,0xF3000000,0xFFFFFFFF,2.0,2.0,1,1),0,0,0,0);
			super.setParamAnimationChamp(25,26,300);
			super.setParamAnimationChamp(42,1,200);
			activerEcoute();
			super.terminerInitialisation();
		}
		public void activerEcoute() {
		}
		@Override
		protected boolean isAvecAscenseurAuto()
		{
			return false;
		}
		protected boolean isBalayageVertical()
		{
			return false;
		}
	}
}
