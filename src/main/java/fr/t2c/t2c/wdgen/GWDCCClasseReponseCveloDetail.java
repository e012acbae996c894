/*
 * Wraps a single member, data, which the constructor sets to a WDInstance holding a new
 * GWDCCClasseStationDetail. Each object built here therefore already carries an array of
 * GWDCCClasseDetailStation elements. Looking up the name "data" or index 0 returns that member.
 * Any other name or index goes to the base class, with indices shifted down by one. The static
 * init uses the name CClasseReponseCveloDetail.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.poo.WDPropriete;

class GWDCCClasseReponseCveloDetail extends WDClasse
{
	/**
	 * Starts as WDVarNonAllouee.ref and is replaced in the constructor before the runtime's init
	 * and fin calls run.
	 */
	public WDObjet mWD_data = WDVarNonAllouee.ref;

	/**
	 * The assignment precedes initExecConstructeurClasse, so the nested instance is in place when
	 * the runtime hooks see this object.
	 */
	public GWDCCClasseReponseCveloDetail(){
		mWD_data = new WDInstance( new GWDCCClasseStationDetail() );
		initExecConstructeurClasse();
		finExecConstructeurClasse();
	}
	public WDProjet getProjet(){
		return GWDPMobile_T2C.getInstance();
	}
	protected WDObjet getMembreByName(String strNomMembre) {
		if (strNomMembre.equals("data")){
			return mWD_data;
		}

		return super.getMembreByName(strNomMembre);
	}
	protected boolean getMembreByIndex(int nIndex, Membre membreTmp) {
		switch(nIndex){
		case 0:
			membreTmp.m_refMembre = mWD_data;
			membreTmp.m_strNomMembre = "mWD_data";
			membreTmp.m_strNomMembreWL = "data";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		// With one own member, index 2 reaches the base class as 1.
		default:
			return super.getMembreByIndex(nIndex-1, membreTmp);
		}	
	}
	public static void init(){
		initDeclarationClasse("CClasseReponseCveloDetail");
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
