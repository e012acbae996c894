/*
 * An internal window listing one looper row per record of its query FI_Select_Lignes_1$Requête,
 * each row a label showing the record's ligne_name column. fWD_init clears the looper, runs the
 * query, then walks its records from first to last, adding a row and filling that row's label for
 * each. fWD_init addresses the looper's label by the name LIB_ligne_name, which
 * initialiserSousObjets registers. It therefore needs initialiserObjet to have run first. The
 * looper fills the whole 318x478 window.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

/**
 * Internal window of the right sliding panel, choice 1: the lines of its query
 * FI_Select_Lignes_1$Requête in a looper.
 */
public class GWDFIFI_Select_Lignes extends WDFenetreInterne
{
	public GWDZR_Lignes mWD_ZR_Lignes ;
	/** Remplit la zone répétée avec les lignes de la requête */
	public void fWD_init ()
{
	// The local context opened here is closed in the finally block whatever the loop throws.
	initExecProcLocale("init") ;
	try 
	{
	// Holds the index returned by zoneRepeteeAjouteLigne so that the row just added is the one
	// whose label gets filled.
	WDObjet vlnLigne = new WDEntier4();
	// Clearing first makes each call rebuild the list rather than append to the rows of an earlier
	// call. A query with no records leaves the looper empty.
	WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZR_Lignes);
	WDAPIHF.hExecuteRequete(WDAPIHF.getFichierSansCasseNiAccent("FI_Select_Lignes_1$Requête"),0);
	WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("FI_Select_Lignes_1$Requête"));
	// hTrouve turns false right after hLitPremier when the query returned nothing, or after
	// hLitSuivant has read past the last record. In either case no further row is added.
	while (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("FI_Select_Lignes_1$Requête")).getBoolean())
	{
	vlnLigne.setValeur(WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_Lignes));
	// The label is found by the name registered in initialiserSousObjets, so renaming it there
	// alone would break this lookup.
	mWD_ZR_Lignes.get(vlnLigne).get("LIB_ligne_name").setValeur(WDAPIHF.getFichierSansCasseNiAccent("FI_Select_Lignes_1$Requête").getRubriqueSansCasseNiAccent("ligne_name"));
	// Without this read, hTrouve would stay true on the same record and the loop would never end.
	WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("FI_Select_Lignes_1$Requête"));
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
	protected void creerChamps ( )
{
	mWD_ZR_Lignes=new GWDZR_Lignes();
}
	@Override
	public void initialiserObjet() {
		super.initialiserObjet();		
		super.setNom("FI_Select_Lignes");
		super.setMenuContextuelSysteme();
		super.setNote("",WDChaineMultilangue.getString("",""));
		super.setTailleInitiale(318,478);
		super.setTailleMin(0,0);
		super.setTailleMax(2147483647,2147483647);
		super.setCouleurFond(0xFFFFFFFF);
		activerEcoute();
		mWD_ZR_Lignes.initialiserObjet() ;
		super.ajouter("ZR_Lignes", mWD_ZR_Lignes) ;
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
	/** One row per line: its name. */
	class GWDZR_Lignes extends WDZoneRepetee
	{
		class GWDLIB_ligne_name extends WDLibelle
		{
			public void initialiserObjet() { 
				super.initialiserObjet();
				super.setNom("LIB_ligne_name");
				super.setType(3);
				super.setLibelle(WDChaineMultilangue.getString("",""));
				// With x=8 and width 302, the label leaves 8 pixels on each side of the 318-wide
				// looper.
				super.setPositionInitiale(8,0);
				super.setTailleInitiale(302,32);
				super.setCadrageHorizontal(0);
				super.setCadrageVertical(1);
				super.setVisibleInitial(true);
				activerEcoute();
				super.terminerInitialisation();
			}
			public void activerEcoute() {
			}
		}
		/**
		 * Built when the looper object is constructed, so it already exists when
		 * initialiserSousObjets initialises and adds it.
		 */
		public GWDLIB_ligne_name mWD_LIB_ligne_name=new GWDLIB_ligne_name();
		public void initialiserObjet() { 
			super.initialiserObjet();
			super.setFenetreInterne(GWDFIFI_Select_Lignes.this.getWDFenetreInterneThis());
			super.setNom("ZR_Lignes");
			super.setType(30);
			super.setBulle(WDChaineMultilangue.getString("",""));
			super.setLibelle(WDChaineMultilangue.getString("",""));
			super.setNote("",WDChaineMultilangue.getString("",""));
			super.setPositionInitiale(0,0);
			super.setTailleInitiale(318,478);
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(2147483647,2147483647);
			super.setVisibleInitial(true);
			super.setAncrageInitial(10,1000,1000,1000,1000,0);
			super.setParamAffichage(0,0,1,318,32);
			activerEcoute();
			// Sub-objects are initialised and added before terminerInitialisation, matching the
			// order the window itself uses for its fields.
			initialiserSousObjets();
			super.terminerInitialisation();
		}
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
			mWD_LIB_ligne_name.initialiserObjet();
			super.ajouterChamp("LIB_ligne_name", mWD_LIB_ligne_name);
			creerAttributAuto();
		}
		public void activerEcoute() {
		}
	}
}
