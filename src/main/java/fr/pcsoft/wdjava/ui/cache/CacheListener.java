package fr.pcsoft.wdjava.ui.cache;

import fr.pcsoft.wdjava.core.application.ApplicationListener;

/**
 * Vide le cache à la fin de l'application.
 */
class CacheListener extends ApplicationListener
{
	private final KeyedCache<?> owner;

	CacheListener(KeyedCache<?> owner)
	{
		this.owner = owner;
	}

	@Override
	public void onApplicationEvent()
	{
		if (owner.cache != null)
			owner.cache.clear();
	}
}
