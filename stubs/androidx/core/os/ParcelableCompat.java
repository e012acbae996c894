// Replaces androidx.core.os.ParcelableCompat, served only by a registry that these machines don't reach:
// Android's own Parcelable.ClassLoaderCreator does the work.
package androidx.core.os;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCompat
{
	public static <T> Parcelable.Creator<T> newCreator(final ParcelableCompatCreatorCallbacks<T> callbacks)
	{
		return new Parcelable.ClassLoaderCreator<T>()
		{
			@Override
			public T createFromParcel(Parcel in, ClassLoader loader)
			{
				return callbacks.createFromParcel(in, loader);
			}

			@Override
			public T createFromParcel(Parcel in)
			{
				return callbacks.createFromParcel(in, null);
			}

			@Override
			public T[] newArray(int size)
			{
				return callbacks.newArray(size);
			}
		};
	}
}
