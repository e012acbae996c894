package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.NumericType;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Helper servant à parcourir des éléments accessible de manière itérative.
 *
 */
public class ParcoursHelper {

	private static final String[] messages = new String[] {
		decrypt(toCharKey("")), //$NON-NLS-1$
		decrypt(toCharKey("")), //$NON-NLS-1$
		};
	public static WDObjet aggregate(ParcoursSource pSource, int pModeAggregat)
	{
		final WDObjet source = pSource.getSourceParcours();
		if ((pModeAggregat == ParcoursSource.MODE_SUM || pModeAggregat == ParcoursSource.MODE_AVERAGE) && (pSource.getDefaultValue().checkType(NumericType.class)==null))
			WDErreurManager.raiseError(MessageBundles.getMessage(messages[1],source.getNomType())); //$NON-NLS-1$
		
		final IWDParcours parcours = pSource.createParcours(source, null, null, null, true, false);
		
		WDObjet result = pSource.getDefaultValue();
		int nbElements = 0;
		try
		{
			while(parcours.testParcours())
			{
				final WDObjet nouvelleValeur = parcours.getVariableParcours();
				if (nbElements!=0)
				{
					switch(pModeAggregat)
					{
					case ParcoursSource.MODE_AVERAGE:
					case ParcoursSource.MODE_SUM:
						{
							// Nous execute l'opération d'addition.
							result = result.opPlus(nouvelleValeur);
						}
						break;
					case ParcoursSource.MODE_MAX:
					case ParcoursSource.MODE_MIN:
						{
							if (nbElements>0)
							{
								if (source.isChaine())
								{
									final int resultatCmp = StringUtils.compare(nouvelleValeur.getString(), result.getString(), 8);
									if (((resultatCmp<0) && (pModeAggregat==ParcoursSource.MODE_MIN)) ||
										((resultatCmp>0) && (pModeAggregat==ParcoursSource.MODE_MAX)))
									{
										result = nouvelleValeur;
									}
								}
								else if (((pModeAggregat == ParcoursSource.MODE_MIN) && nouvelleValeur.opInf(result)) ||
										 ((pModeAggregat == ParcoursSource.MODE_MAX) && nouvelleValeur.opSup(result)))
									result = nouvelleValeur;
							}
						}
						break;
					default:
						{
							DebugLog.log(messages[0]); //$NON-NLS-1$
							result = result.opPlus(nouvelleValeur);
						}
						break;
					}
				}
				else
				{
					result = nouvelleValeur;
				}
				nbElements++;
			}
			if (pModeAggregat == ParcoursSource.MODE_AVERAGE && nbElements>0)
				result = result.opDiv(nbElements);
		}
		finally
		{
			parcours.finParcours();
		}
		return result;
	}

	
	/**
	 * Cette méthode permet de réaliser une action pour chaque élément du parcours.
	 * @param pSource Objet source pour l'itération.
	 * @param pFonction Sous fonction a appeller.
	 */
	public static void forEach(ParcoursSource pSource, WDProcedureRef pFonction) {
		final WDCallback callback = WDCallback.create(pFonction, -1, true);		
		final IWDParcours parcours = pSource.createParcours(pSource.getSourceParcours(), null, null, null, true, false);
		try
		{
			while(parcours.testParcours())
				callback.execute(new WDObjet[] { parcours.getVariableParcours() });
		}
		finally
		{
			parcours.finParcours();
		}
	}


	/**
	 * Cette méthode permet d'appliquer une fonction d'agrégation.
	 * @param pSource Liste source pour la fonction d'agrégation.
	 * @param pFonction Fonction a appeller pour chaque agrégat.
	 * @param pInitialValue Valeur initiale de l'agrégat.
	 * @return Retourne la valeur finale de l'aggregat.
	 */
	public static WDObjet fold(ParcoursSource pSource, WDProcedureRef pFonction, WDObjet pInitialValue) {
		final WDCallback callback = WDCallback.create(pFonction, -1, true);		
		WDObjet accumulator = pInitialValue==null?pSource.getSourceParcours():pInitialValue;
		final IWDParcours parcours = pSource.createParcours(pSource.getSourceParcours(), null, null, null, true, false);
		try
		{
			while(parcours.testParcours())
				accumulator = callback.execute(new WDObjet[] { parcours.getVariableParcours(), accumulator });
		}
		finally
		{
			parcours.finParcours();
		}
		return accumulator;
	}	
	
	/**
	 * Cette méthode permet de vérifier les éléments de la liste avec la sous fonction de test.
	 * @param pSource Liste à tester (itérateur).
	 * @param pFonction Fonction appellée pour les vérifier les éléments, ou <code>null</code> pour tester les éléments eux-mêmes.
	 * @param pMatchValue Résultat du test attendu pour un élément.
	 * @param pInitialValue <code>true</code> si tous les éléments doivent correspondre, <code>false</code> si un seul suffit.
	 * @return <code>true</code> si la condition est vérifiée, sinon <code>false</code>.
	 */
	public static boolean anyMatch(ParcoursSource pSource, WDProcedureRef pFonction, boolean pMatchValue, boolean pInitialValue) {
		final WDCallback callback;
		if (pFonction!=null)
			callback = WDCallback.create(pFonction, -1, true);
		else
			callback = null;
		final IWDParcours parcours = pSource.createParcours(pSource.getSourceParcours(), null, null, null, true, false);
		try
		{
			while(parcours.testParcours())
			{
				final WDObjet valeur;
				if (callback!=null)
					valeur =callback.execute(new WDObjet[] { parcours.getVariableParcours() });
				else
					valeur = parcours.getVariableParcours();

				final boolean match;
				 
				if (valeur!=null && 
						!valeur.isVoid() &&
						valeur.getBoolean())
				{
					match = true;
				}
				else
				{
					match = false;
				}
				
				if (match == pMatchValue)
				{
					if (!pInitialValue)
						return true;
				}
				else
				{
					if (pInitialValue)
						return false;
				}
			}

			return pInitialValue;
		}
		finally
		{
			parcours.finParcours();
		}
	}

	private static String decrypt(char[] result)
	{
		final int len = result.length;
		for (int i = 0; len > i; i++)
			result[i] = (char) (result[i] ^ (new int[] { 13, 67, 125, 124, 23 })[(i % 5)]);
		return new String(result).intern();
	}

	private static char[] toCharKey(String str)
	{
		char[] key = str.toCharArray();
		if (key.length==1)
			key[0]^=0x17;
		return key;
	}

}
