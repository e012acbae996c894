/*
 * Parcel creator callbacks that rebuild an InternalWindowSavedState from a parcel and allocate
 * arrays of it.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

/**
 * Relit l'état sauvegardé d'un champ fenêtre interne paginé.
 */
class SavedStateCreator implements ParcelableCompatCreatorCallbacks<InternalWindowSavedState>
{
	@Override
	public InternalWindowSavedState createFromParcel(Parcel source, ClassLoader loader)
	{
		// The class loader given by the framework is passed on to the state's constructor, along
		// with the parcel.
		return new InternalWindowSavedState(source, loader);
	}

	@Override
	public InternalWindowSavedState[] newArray(int size)
	{
		return new InternalWindowSavedState[size];
	}
}
