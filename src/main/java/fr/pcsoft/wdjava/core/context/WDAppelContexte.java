package fr.pcsoft.wdjava.core.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Accès au contexte d'appel du thread courant.
 */
public final class WDAppelContexte
{
	private static final ThreadLocal<WDContexte> contextes = new ThreadLocal<WDContexte>()
	{
		@Override
		protected WDContexte initialValue()
		{
			return new WDContexte();
		}
	};

	private static final ThreadLocal<Map<Class<?>, Object>> sousContextes = new ThreadLocal<Map<Class<?>, Object>>()
	{
		@Override
		protected Map<Class<?>, Object> initialValue()
		{
			return new HashMap<>();
		}
	};

	private WDAppelContexte()
	{
	}

	public static WDContexte getContexte()
	{
		return contextes.get();
	}

	/**
	 * Renvoie le sous-contexte de la classe donnée pour le thread courant, créé au premier appel.
	 */
	public static <T> T getContexte(Class<T> classe)
	{
		Map<Class<?>, Object> map = sousContextes.get();
		Object contexte = map.get(classe);
		if (contexte == null)
		{
			try
			{
				contexte = classe.getDeclaredConstructor().newInstance();
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
			map.put(classe, contexte);
		}
		return classe.cast(contexte);
	}
}
