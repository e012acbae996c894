package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Contexte d'appel d'un thread : pile des traitements en cours (enter / leave), chacun avec ses indicateurs,
 * son champ et son mode de gestion des erreurs non fatales ; dernière erreur non fatale levée.
 */
public class WDContexte
{
	private static final class Traitement
	{
		final int flags;
		final Object champ;
		boolean gestionAutoErreurNonFatale;

		Traitement(int flags, Object champ, boolean gestionAutoErreurNonFatale)
		{
			this.flags = flags;
			this.champ = champ;
			this.gestionAutoErreurNonFatale = gestionAutoErreurNonFatale;
		}
	}

	// Le traitement de base du thread reste toujours en bas de la pile
	private final ArrayDeque<Traitement> pile = new ArrayDeque<>();
	private WDErreurNonFatale erreurNonFatale = null;

	WDContexte()
	{
		pile.push(new Traitement(0, null, false));
	}

	/**
	 * Entre dans un traitement ; il hérite du mode de gestion des erreurs non fatales du traitement appelant.
	 */
	public void enter(int flags, Object champ)
	{
		pile.push(new Traitement(flags, champ, pile.peek().gestionAutoErreurNonFatale));
	}

	/**
	 * @return le champ du traitement en cours, null s'il n'y en a pas
	 */
	public fr.pcsoft.wdjava.ui.WDControl getCurrentControl()
	{
		Object champ = pile.peek().champ;
		return champ instanceof fr.pcsoft.wdjava.ui.WDControl ? (fr.pcsoft.wdjava.ui.WDControl) champ : null;
	}

	public fr.pcsoft.wdjava.core.application.WDProjet getProjet()
	{
		return fr.pcsoft.wdjava.core.application.ApplicationServices.getInstance().getProject();
	}

	public void leave()
	{
		if (pile.size() > 1)
			pile.pop();
	}

	/**
	 * Active la gestion automatique des erreurs non fatales pour le traitement courant : les erreurs levées
	 * ensuite le sont comme WDErreurNonFatale.
	 */
	public void activerGestionAutoErreurNonFatale(int mode, Object traitement)
	{
		pile.peek().gestionAutoErreurNonFatale = true;
	}

	public boolean isGestionAutoErreurNonFatale()
	{
		return pile.peek().gestionAutoErreurNonFatale;
	}

	/**
	 * Indique si un traitement en cours pour le champ donné (ou pour tout champ si null) porte l'indicateur.
	 */
	public boolean hasFlag(int flag, Object champ)
	{
		for (Iterator<Traitement> it = pile.iterator(); it.hasNext();)
		{
			Traitement t = it.next();
			if ((t.flags & flag) != 0 && (champ == null || t.champ == champ))
				return true;
		}
		return false;
	}

	public void setNonFatalError(WDErreurNonFatale erreur)
	{
		erreurNonFatale = erreur;
	}

	public WDErreurNonFatale getNonFatalError()
	{
		return erreurNonFatale;
	}

	/**
	 * Indique si une erreur non fatale a été levée ; avec pRaz, l'oublie ensuite.
	 */
	public boolean hasError(boolean pRaz)
	{
		boolean erreur = erreurNonFatale != null;
		if (pRaz)
			erreurNonFatale = null;
		return erreur;
	}
}
