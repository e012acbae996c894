/*
 * Holds one member, stations, an array whose elements are GWDCCClasseStatusStation objects, and
 * exposes it by the name "stations" or by index 0. The array is given an anonymous IWDAllocateur
 * that builds a new GWDCCClasseStatusStation on each request and reports that class as the element
 * class. An anonymous subclass of the array answers true to isInstanceLocale.
 * GWDCCClasseReponseCvelo nests one instance of this class as its data member.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

class GWDCCClasseStation extends WDClasse
{
	// Array of GWDCCClasseStatusStation instances
	public WDObjet mWD_stations = new WDTableauSimple(1, new int[]{0}, 0, new IWDAllocateur() {
		// Returns a new object on each call, so elements never share one instance.
		public WDObjet creerInstance(){
			return new GWDCCClasseStatusStation();
		}
		public Class getClasseWD(){
			return GWDCCClasseStatusStation.class;
		}
		public int getTypeWL(){
			return 37;
		}
		public boolean isDynamique(){
			return false;
		}
	}) {
		// This override applies only to this one array, through an anonymous subclass of
		// WDTableauSimple.
		public boolean isInstanceLocale(){
			return true;
		}
	};

	public GWDCCClasseStation(){
		initExecConstructeurClasse();
		finExecConstructeurClasse();
	}
	public WDProjet getProjet(){
		return GWDPMobile_T2C.getInstance();
	}
	protected WDObjet getMembreByName(String strNomMembre) {
		if (strNomMembre.equals("stations")){
			return mWD_stations;
		}

		return super.getMembreByName(strNomMembre);
	}
	protected boolean getMembreByIndex(int nIndex, Membre membreTmp) {
		switch(nIndex){
		case 0:
			membreTmp.m_refMembre = mWD_stations;
			membreTmp.m_strNomMembre = "mWD_stations";
			membreTmp.m_strNomMembreWL = "stations";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		// Index 0 is the array itself, so index 1 reaches the base class as 0.
		default:
			return super.getMembreByIndex(nIndex-1, membreTmp);
		}	
	}
	public static void init(){
		initDeclarationClasse("CClasseStation");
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
	protected WDPropriete getProprieteByIndex( int nIndex ){
		WDPropriete propriete;
		propriete = super.getProprieteByIndex(nIndex + 0);
		return propriete;
	}
	public IWDEnsembleElement getEnsemble(){
		return GWDPMobile_T2C.getInstance();
	}
}
