package fr.pcsoft.wdjava.core.poo.entity;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.PooObjet;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.database.cursor.CursorValues;

/**
 * Classe représentant une entité qui doit être sauvegardée.
 *
 */
public abstract class DatabaseEntity<T extends EntityType> extends PooObjet
{

  private static final String[] messages = new String[]{
      decrypt(toCharKey(""))
      , decrypt(toCharKey(""))
  };

  /**
   * RowId éventuel de l'objet dans la base.
   */
  protected long rowId = -1;
  /**
   * Indique si l'objet a été inséré dans la base ou non
   */
  protected boolean persisted = false;

  /**
   * Default constructor
   */
  public DatabaseEntity()
  {
  }

  @Override
  public WDObjet getClone()
  {
    final DatabaseEntity r = (DatabaseEntity) super.getClone();
    r.rowId = -1;
    r.persisted = false;
    return r;
  }

  /**
   * Constructeur par curseur
   * 
   * @param pCurseur
   *          Curseur à utiliser
   */
  public DatabaseEntity(Cursor pCurseur)
  {
    rowId = CursorValues.getLong(pCurseur, messages[0]);
  }

  public final void clearRowId()
  {
    rowId = -1;
    persisted = false;
  }

  public final long getRowId()
  {
    return rowId;
  }

  @Override
  public WDObjet getValeur()
  {
    WDErreurManager.raiseError(MessageBundles.getMessage(messages[1],getNomType()));
    return null;
  }

  @Override
  public void razVariable()
  {
    clearRowId();
  }

  /**
   * Permet d'indiquer si l'objet est bien persisté dans la base de données ou non.
   * 
   * @param pObjet
   */
  protected void refreshPersisted(DatabaseEntity pObjet)
  {
    persisted = (rowId >= 0);
  }

  /**
   * Permet de savoir si l'objet est bien sauvegarder dans la base ou non.
   * 
   * @return Retourne <code>true</code> si l'objet est bien persisté dans la base ou non.
   */
  public final boolean isPersisted()
  {
    return persisted;
  }

  private static String decrypt(char[] result)
  {
    final int len = result.length;
    for (int i = 0; len > i; i++)
      result[i] = (char) (result[i] ^ (new int[] { 28, 4, 108, 65, 95 })[(i % 5)]);
    return new String(result).intern();
  }

  private static char[] toCharKey(String str)
  {
    char[] key = str.toCharArray();
    if (key.length==1)
      key[0]^=0x5f;
    return key;
  }

  /**
   * Permet de construire une opération d'insertion représentant l'objet.
   * 
   * @param pParentId Identifiant de la ligne propriétaire
   * @return Retourne l'opération d'insertion de cet objet.
   */
  public abstract ContentProviderOperation.Builder buildInsert(long pParentId);

  /**
   * Permet de construire une opération de mise à jour représentant l'objet.
   * 
   * @return Retourne l'opération de mise à jour de cet objet.
   */
  public abstract ContentProviderOperation.Builder buildUpdate();

  /**
   * Permet de construire une opération de suppression de l'objet.
   * 
   * @return Retourne l'opération de suppression de cet objet.
   */
  public abstract ContentProviderOperation.Builder buildDelete();

  @Override
  public boolean isEvaluable()
  {
    return false;
  }

}
