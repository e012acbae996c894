/*
 * Structure for one stop, with three string members that the stop loader fills from the area_id,
 * key_txt and ville columns of REQ_toutarret. The runtime finds a member by its lower-case name in
 * getMembreByName, or by position in getMembreByIndex, which fills a member descriptor. Positions
 * after this structure's three members are shifted and passed to the superclass. Properties are
 * entirely delegated to the superclass.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Structure of a stop of gtab_Tous_arrets: its area id, its name and its town.
 */
class GWDCSTStructArret extends WDStructure
{
	/**
	 * Filled from the area_id column, and not from id_rcs, despite its name.
	 */
	public WDObjet mWD_idrcs = new WDChaineU();
	public WDObjet mWD_sNomArret = new WDChaineU();
	public WDObjet mWD_Nomville = new WDChaineU();

	public GWDCSTStructArret(){
	}
	public WDProjet getProjet(){
		return GWDPMobile_T2C.getInstance();
	}
	public IWDEnsembleElement getEnsemble(){
		return GWDPMobile_T2C.getInstance();
	}
	protected WDObjet getMembreByName(String strNomMembre) {
		// Matches only lower-case names, so "sNomArret" would fall through to the superclass.
		if (strNomMembre.equals("idrcs")){
			return mWD_idrcs;
		}
		if (strNomMembre.equals("snomarret")){
			return mWD_sNomArret;
		}
		if (strNomMembre.equals("nomville")){
			return mWD_Nomville;
		}

		return super.getMembreByName(strNomMembre);
	}
	protected boolean getMembreByIndex(int nIndex, WDClasse.Membre membreTmp) {
		switch(nIndex){
		case 0:
			membreTmp.m_refMembre = mWD_idrcs;
			// The Java field name, while m_strNomMembreWL keeps the language name with its case.
			membreTmp.m_strNomMembre = "mWD_idrcs";
			membreTmp.m_strNomMembreWL = "idrcs";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		case 1:
			membreTmp.m_refMembre = mWD_sNomArret;
			membreTmp.m_strNomMembre = "mWD_sNomArret";
			membreTmp.m_strNomMembreWL = "sNomArret";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		case 2:
			membreTmp.m_refMembre = mWD_Nomville;
			membreTmp.m_strNomMembre = "mWD_Nomville";
			membreTmp.m_strNomMembreWL = "Nomville";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		default:
			// Indexes 0 to 2 are this structure's own members, so index 4 becomes index 1 for the
			// superclass.
			return super.getMembreByIndex(nIndex-3, membreTmp);
		}	
	}
	protected WDPropriete getProprieteByName( String strName ){
		WDPropriete propriete;
		propriete = super.getProprieteByName(strName);
		return propriete;
	}
	protected WDPropriete getProprieteByIndex( int nIndex ){
		WDPropriete propriete;
		// No shift, since this structure declares no properties of its own.
		propriete = super.getProprieteByIndex(nIndex + 0);
		return propriete;
	}
	public int getModeContexteHF(){
		return 1;
	}
}
