package fr.pcsoft.wdjava.core.poo.entity;

import java.util.ArrayList;

import android.content.ContentProviderOperation;

/**
 * Objet propriétaire d'entités enregistrées dans un fournisseur de contenu : il accumule les opérations à appliquer.
 */
public interface EntityType
{
	ArrayList<ContentProviderOperation> getOperations();
}
