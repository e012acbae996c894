/*
 * Declares a structure rather than a class, with two integer members: idligne of type WDEntier8
 * and ordreaffligne of type WDEntier4. Unlike the WDClasse types in this package, it has an empty
 * constructor, no static init and no destructeur. It still resolves members the same way, by exact
 * lowercase name or by position 0 and 1, and otherwise falls back to the base class. Project and
 * set lookups return the GWDPMobile_T2C singleton.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;

class GWDCSTStructLigne extends WDStructure
{
	public WDObjet mWD_idligne = new WDEntier8();
	public WDObjet mWD_ordreaffligne = new WDEntier4();

	/**
	 * The body is empty because the field initializers already build both members; no constructor
	 * hooks are called here.
	 */
	public GWDCSTStructLigne(){
	}
	public WDProjet getProjet(){
		return GWDPMobile_T2C.getInstance();
	}
	public IWDEnsembleElement getEnsemble(){
		return GWDPMobile_T2C.getInstance();
	}
	protected WDObjet getMembreByName(String strNomMembre) {
		if (strNomMembre.equals("idligne")){
			return mWD_idligne;
		}
		if (strNomMembre.equals("ordreaffligne")){
			return mWD_ordreaffligne;
		}

		return super.getMembreByName(strNomMembre);
	}
	/**
	 * Each case flags its member serialisable and non-static, and positions match field
	 * declaration order.
	 */
	protected boolean getMembreByIndex(int nIndex, WDClasse.Membre membreTmp) {
		switch(nIndex){
		case 0:
			membreTmp.m_refMembre = mWD_idligne;
			membreTmp.m_strNomMembre = "mWD_idligne";
			membreTmp.m_strNomMembreWL = "idligne";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		case 1:
			membreTmp.m_refMembre = mWD_ordreaffligne;
			membreTmp.m_strNomMembre = "mWD_ordreaffligne";
			membreTmp.m_strNomMembreWL = "ordreaffligne";
			membreTmp.m_bSerialisable = true;
			membreTmp.m_strNomSerialisation = null;
			membreTmp.m_strMapping = null;
			membreTmp.m_nOptCopie = 0;
			membreTmp.m_bAssocie = false;
			membreTmp.m_nOptCopieEltTableau = 0;
			membreTmp.m_bStatique = false;
			return true;
		// With two own members, index 2 reaches the base class as 0.
		default:
			return super.getMembreByIndex(nIndex-2, membreTmp);
		}	
	}
	protected WDPropriete getProprieteByName( String strName ){
		WDPropriete propriete;
		propriete = super.getProprieteByName(strName);
		return propriete;
	}
	/**
	 * The zero offset passes the index through unchanged, since this structure declares no
	 * properties of its own.
	 */
	protected WDPropriete getProprieteByIndex( int nIndex ){
		WDPropriete propriete;
		propriete = super.getProprieteByIndex(nIndex + 0);
		return propriete;
	}
	public int getModeContexteHF(){
		return 1;
	}
}
