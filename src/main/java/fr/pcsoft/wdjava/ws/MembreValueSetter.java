package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.Callback;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
  * Copie la valeur de chaque membre dans l'entité enfant portant son mapping (ou, à défaut, son nom).
  */
class MembreValueSetter implements Callback<WDClasse.Membre> {
	final WDWSEntiteXSD owner;

	@Override
	public void accept(final WDClasse.Membre membre){
		String name = !StringUtils.isNullOrEmpty(membre.m_strMapping) ? membre.m_strMapping : membre.m_strNomMembreWL;
		WDWSEntiteXSD child = owner.getChild(name);
		if (child != null) {
			child.setValeur(membre.m_refMembre);
		}
	}

	MembreValueSetter(final WDWSEntiteXSD owner){
		super();

		this.owner = owner;
	}
}
