/*
 * Builds the itinerary window from two internal-window controls, both placed at 0,0: CFI_IT, 320
 * by 180 and visible, and CFI_Recherche_Android, 320 by 378 and hidden at start. creerChamps
 * constructs them. initialiserObjet, which must run after it, initialises each one, adds it under
 * its name and ends with terminerInitialisation. The timer started in init calls
 * fWD_afficher_Resultat every 100 ms.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;

/**
 * Itinerary window: CFI_IT holds the departure and arrival controls (FI_IT), CFI_Recherche_Android
 * the departure and arrival search (FI_Recherche_Itineraire_Android), shown in its place while a
 * search is open. Its timer moves the search results into the search's looper.
 */
public class GWDFFEN_Itineraires extends WDFenetre
{
	public GWDFFEN_Itineraires()
	{
		super();
	}
	// Declaration des champs de la fenetre
	public GWDCFI_IT mWD_CFI_IT;
	public GWDCFI_Recherche_Android mWD_CFI_Recherche_Android;
	
	
	/**
	 * Unlike the map window's version, no visibility test guards this call, so it runs on every
	 * tick whether or not CFI_Recherche_Android is shown. gbEstDansTimer is true only during the
	 * call, and the inner finally resets it even if the call throws. The outer finally closes the
	 * context opened by initExecProcLocale.
	 */
	public void fWD_afficher_Resultat()
	{
		initExecProcLocale("afficher_Resultat");
		try
		{
			// Transfert des résultats de la recherche dans la zone répétée
			GWDPMobile_T2C.getInstance().getFI_Recherche_Itineraire_Android().vWD_gbEstDansTimer.setValeur(true);
			try
			{
				GWDPMobile_T2C.getInstance().getFI_Recherche_Itineraire_Android().fWD_afficher_Resultat();
			}
			finally
			{
				GWDPMobile_T2C.getInstance().getFI_Recherche_Itineraire_Android().vWD_gbEstDansTimer.setValeur(false);
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}
	
	
	
	/**
	 * getFenetre returns the instance held by the project, which is the one the map window's
	 * BTN_Itineraires opens.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre() {return GWDPMobile_T2C.getInstance().mWD_FEN_Itineraires;}
	}
	class GWDCFI_IT extends WDChampFenetreInterne {
		
		public GWDCFI_IT() {
			super();
			}
		public void activerEcoute() {
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Itineraires.this.getWDFenetreThis());
				super.setNom("CFI_IT");
				super.setType(31);
				super.setLibelle(WDChaineMultilangue.getString("",""));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setPositionInitiale(0,0);
				super.setTailleInitiale(320,180);
				super.setValeurInitiale("");
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				super.setVisibleInitial(true);
				super.setNumTab(1);
				super.setAltitude(1);
				super.setAncrageInitial(8,1000,1000,1000,1000,0);
				super.setPersistant(false);
				// setFenetreInterne names, by string, the internal window this control shows; here
				// it is FI_IT.
				super.setFenetreInterne("FI_IT");
				super.setTauxParallaxe(0,0);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,2171169,0,-1,2.0,2.0,0,1),0,0,0,0);
				activerEcoute();
				super.terminerInitialisation();
			}
		}
	class GWDCFI_Recherche_Android extends WDChampFenetreInterne {
		
		public GWDCFI_Recherche_Android() {
			super();
			}
		public void activerEcoute() {
			}
		public void initialiserObjet() {
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Itineraires.this.getWDFenetreThis());
				super.setNom("CFI_Recherche_Android");
				super.setType(31);
				super.setLibelle(WDChaineMultilangue.getString("",""));
				super.setNote("",WDChaineMultilangue.getString("",""));
				super.setPositionInitiale(0,0);
				super.setTailleInitiale(320,378);
				super.setValeurInitiale("");
				super.setPlan(0);
				super.setTailleMin(0,0);
				super.setTailleMax(2147483647,2147483647);
				// Hidden at start, with altitude 2 and tab number 2 against CFI_IT's 1 and 1. It
				// is 378 high against CFI_IT's 180, and both start at 0,0.
				super.setVisibleInitial(false);
				super.setNumTab(2);
				super.setAltitude(2);
				super.setAncrageInitial(10,1000,1000,1000,1000,0);
				super.setPersistant(false);
				super.setFenetreInterne("FI_Recherche_Itineraire_Android");
				super.setTauxParallaxe(0,0);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1,2171169,0,-1,2.0,2.0,0,1),0,0,0,0);
				activerEcoute();
				super.terminerInitialisation();
			}
		}

	/**
	 * This window declares no global variables.
	 */
	@Override
	public void declarerGlobale(WDObjet[] arrayVarGlo_)
	{
	}
	@Override
	public void init()
	{
		// The base init runs first, then the 100 ms timer is started. Unlike the map window, this
		// window binds no sliding windows.
		super.init();
		// Lecture des résultats de la recherche toutes les 10 centièmes de seconde
		timer(new Runnable() {public void run() {fWD_afficher_Resultat();}},100);
	}
	@Override
	protected void creerChamps() {
		mWD_CFI_IT = new GWDCFI_IT();
		mWD_CFI_Recherche_Android = new GWDCFI_Recherche_Android();
		}
	@Override
	public void initialiserObjet() {
			super.setNom("FEN_Itineraires");
			super.setType(1);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setMenuContextuelSysteme();
			super.setCurseurSouris(0);
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setCouleur(0);
			super.setCouleurFond(16777215);
			super.setPositionInitiale(0,0);
			super.setTailleInitiale(320,480);
			super.setTitre(WDChaineMultilangue.getString("Itinéraires","Itineraries"));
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
			// Same order as the map window: the listener step, then each control initialised and
			// added, then terminerInitialisation.
			activerEcoute();
			mWD_CFI_IT.initialiserObjet();
			super.ajouter("CFI_IT",mWD_CFI_IT);
			mWD_CFI_Recherche_Android.initialiserObjet();
			super.ajouter("CFI_Recherche_Android",mWD_CFI_Recherche_Android);
			super.terminerInitialisation();
		}
	/**
	 * getProjet and getEnsemble both return the GWDPMobile_T2C singleton.
	 */
	@Override
	public WDProjet getProjet() {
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
