/*
 * Describes a record with four members to the WDClasse runtime: an integer Station_id, a string
 * Name, and two reals, Lat and lon. There are two ways to reach them. getMembreByName looks them
 * up by their lowercase names. getMembreByIndex fills a Membre descriptor for positions 0 to 3 and
 * hands any higher position to the base class. Project and set lookups both return the
 * GWDPMobile_T2C singleton. The static init brackets the declaration under the name
 * CClasseDetailStation. GWDCCClasseStationDetail creates one of these for each element of its
 * stations array.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;

class GWDCCClasseDetailStation extends WDClasse
{
	/**
	 * Field initializers run before the constructor body, so all four members already hold typed
	 * values when the constructor's two runtime calls execute.
	 */
	public WDObjet mWD_Station_id = new WDEntier4();
	public WDObjet mWD_Name = new WDChaineU();
	public WDObjet mWD_Lat = new WDReel();
	public WDObjet mWD_lon = new WDReel();

	public GWDCCClasseDetailStation(){
		initExecConstructeurClasse();
		finExecConstructeurClasse();
	}
	public WDProjet getProjet(){
		return GWDPMobile_T2C.getInstance();
	}
	/**
	 * Matching uses String.equals, so it is exact and case-sensitive: "name" finds mWD_Name, but
	 * "Name" falls through to the base class lookup.
	 */
	protected WDObjet getMembreByName(String strNomMembre) {
		if (strNomMembre.equals("station_id")){
			return mWD_Station_id;
		}
		if (strNomMembre.equals("name")){
			return mWD_Name;
		}
		if (strNomMembre.equals("lat")){
			return mWD_Lat;
		}
		if (strNomMembre.equals("lon")){
			return mWD_lon;
		}

		return super.getMembreByName(strNomMembre);
	}
	/**
	 * Positions follow field declaration order. Each case marks its member serialisable and
	 * non-static, with no mapping, no serialisation name and zero copy options.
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
			membreTmp.m_refMembre = mWD_Name;
			membreTmp.m_strNomMembre = "mWD_Name";
			membreTmp.m_strNomMembreWL = "Name";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		case 2:
			membreTmp.m_refMembre = mWD_Lat;
			membreTmp.m_strNomMembre = "mWD_Lat";
			membreTmp.m_strNomMembreWL = "Lat";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		case 3:
			membreTmp.m_refMembre = mWD_lon;
			membreTmp.m_strNomMembre = "mWD_lon";
			membreTmp.m_strNomMembreWL = "lon";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		// This class's own members occupy 0 to 3, so the index is shifted down by four before the
		// base class is asked; index 6, for example, reaches the base class as 2.
		default:
			return super.getMembreByIndex(nIndex-4, membreTmp);
		}	
	}
	public static void init(){
		initDeclarationClasse("CClasseDetailStation");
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
	 * The offset is zero because this class declares no properties of its own, so every index
	 * reaches the base class unchanged.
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
