// Replaces androidx.core.os.ParcelableCompatCreatorCallbacks, served only by a registry that these machines don't
// reach: what ParcelableCompat.newCreator makes a Parcelable.Creator of.
package androidx.core.os;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T>
{
	/** loader: the class loader to read the parcel's own parcelables with, or null. */
	T createFromParcel(Parcel in, ClassLoader loader);

	T[] newArray(int size);
}
