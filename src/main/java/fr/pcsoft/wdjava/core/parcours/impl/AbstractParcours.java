package fr.pcsoft.wdjava.core.parcours.impl;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

/**
 * Classe de base pour les parcours sur des objets parcourables.
 *
 */
public abstract class AbstractParcours implements IWDParcours
{
  /**
   * Source objet du parcours.
   */
  protected WDObjet source = null;
  /**
   * Variable objet du parcours.
   */
  protected WDObjet variable = null;
  /**
   * Pas du parcours.
   */
  protected WDObjet step = null;
  /**
   * Fin du parcours.
   */
  protected WDObjet end = null;
  /**
   * Compteur courant du parcours.
   */
  protected long count = 0;
  /**
   * Indique le sens du parcours.
   */
  protected boolean ascending = true;
  /**
   * Indique si le parcours a déja été initialisé ou non.
   */
  private boolean started = false;
  /**
   * Indique que l'on peut boucler sur la fin du parcours.
   */
  protected boolean loop = false;

  protected AbstractParcours(WDObjet pSource, WDObjet pVariableParcours, WDObjet pValeurFin, WDObjet pValeurPas, boolean pAscendant, boolean pBoucle) {
    source = pSource;
    variable = pVariableParcours;
    end = pValeurFin;
    ascending = pAscendant;
    loop = pBoucle;
    step = pValeurPas;
    validate();
    initState();
  }

  /**
   * Permet de commencer l'énumération de la source de manière croissante.
   * 
   * @return <code>true</code> si l'objet existe et peux être utilisé, <code>false</code> sinon.
   */
  protected abstract boolean initAscending();

  /**
   * Méthode à implementer afin d'avancer d'un élément suivant le mode ascendant.
   * 
   * @return <code>true</code> si l'objet est accessible, false dans le cas contraire.
   */
  protected abstract boolean advanceAscending();

  /**
   * Méthode à implementer afin d'avancer d'un élément suivant le mode descendant.
   * 
   * @return <code>true</code> si l'objet est accessible, false dans le cas contraire.
   */
  protected abstract boolean advanceDescending();

  /**
   * Méthode déclenchée à la fin de l'incrément de l'itérateur si l'élément est valide (accessible).
   */
  protected abstract void onAdvance();

  /**
   * Permet de commencer l'énumération de la source de manière décroissante.
   * 
   * @return <code>true</code> si l'objet existe et peux être utilisé, <code>false</code> sinon.
   */
  protected abstract boolean initDescending();

  /**
   * Permet de réinitialiser l'etat dans le cas ou on fait un reset.
   */
  protected abstract void initState();

  /**
   * Permet de valider l'état de l'itérateur.
   */
  protected abstract void validate();

  @Override
  public boolean testParcours()
  {
    final boolean cond;
    if (!started)
    {
      started = true;
      if (ascending)
        cond = initAscending();
      else
        cond = initDescending();
    }
    else
    {
      if (ascending)
        cond = advanceAscending();
      else
        cond = advanceDescending();
    }
    if (cond)
    {
      count++;
      onAdvance();
    }
    return cond;
  }

  @Override
  public void reset()
  {
    count = 0;
    started = false;
    initState();
  }

  @Override
  public int getIndex()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void release()
  {
    source = null;
    variable = null;
    end = null;
  }

}
