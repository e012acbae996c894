/*
 * Describes a record of three integer members to the WDClasse runtime: Station_id,
 * num_bikes_available and num_docks_available. GWDCCClasseStation's allocator builds one of these
 * for each element of its stations array. getMembreByName resolves the lowercase names, and
 * getMembreByIndex fills a Membre descriptor for positions 0 to 2. Both hand anything else to the
 * base class. Project and set lookups return the GWDPMobile_T2C singleton, and init uses the name
 * CClasseStatusStation.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.types.WDEntier4;

class GWDCCClasseStatusStation extends WDClasse
{
	public WDObjet mWD_Station_id = new WDEntier4();
	public WDObjet mWD_num_bikes_available = new WDEntier4();
	public WDObjet mWD_num_docks_available = new WDEntier4();

	public GWDCCClasseStatusStation(){
		initExecConstructeurClasse();
		finExecConstructeurClasse();
	}
	public WDProjet getProjet(){
		return GWDPMobile_T2C.getInstance();
	}
	/**
	 * Matching is exact and case-sensitive: only lowercase "station_id" reaches mWD_Station_id,
	 * while the descriptor at index 0 gives that member's name as Station_id.
	 */
	protected WDObjet getMembreByName(String strNomMembre) {
		if (strNomMembre.equals("station_id")){
			return mWD_Station_id;
		}
		if (strNomMembre.equals("num_bikes_available")){
			return mWD_num_bikes_available;
		}
		if (strNomMembre.equals("num_docks_available")){
			return mWD_num_docks_available;
		}

		return super.getMembreByName(strNomMembre);
	}
	/**
	 * The order of cases matches field declaration order. Each member is flagged serialisable and
	 * non-static, with no mapping and zero copy options.
	 */
	protected boolean getMembreByIndex(int nIndex, Membre membreTmp) {
		switch(nIndex){
		case 0:
			membreTmp.m_refMembre = mWD_Station_id;
			membreTmp.m_strNomMembre = "mWD_Station_id";
			membreTmp.m_strNomMembreWL = "Station_id";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		case 1:
			membreTmp.m_refMembre = mWD_num_bikes_available;
			membreTmp.m_strNomMembre = "mWD_num_bikes_available";
			membreTmp.m_strNomMembreWL = "num_bikes_available";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		case 2:
			membreTmp.m_refMembre = mWD_num_docks_available;
			membreTmp.m_strNomMembre = "mWD_num_docks_available";
			membreTmp.m_strNomMembreWL = "num_docks_available";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		// With three own members, the base class receives the index minus three; index 4, for
		// example, becomes 1.
		default:
			return super.getMembreByIndex(nIndex-3, membreTmp);
		}	
	}
	public static void init(){
		initDeclarationClasse("CClasseStatusStation");
		finDeclarationClasse();
	}
	protected void destructeur(){
	}
	public int getModeContexteHF(){
		return 1;
	}
	protected WDPropriete getProprieteByName( String strName ){
		WDPropriete propriete;
		propriete = super.getProprieteByName(strName);
		return propriete;
	}
	/**
	 * The zero offset reflects that no own properties are declared, so the index passes through
	 * unchanged.
	 */
	protected WDPropriete getProprieteByIndex( int nIndex ){
		WDPropriete propriete;
		propriete = super.getProprieteByIndex(nIndex + 0);
		return propriete;
	}
	public IWDEnsembleElement getEnsemble(){
		return GWDPMobile_T2C.getInstance();
	}
}
