/*
 * Holds the saved view state of an internal-window control. It keeps the superclass state, a page
 * index and a nested child Parcelable. writeToParcel writes the superclass state, then the int,
 * then the child, and the Parcel constructor reads them back in that same order, so the two
 * methods must change together. The static creator builds instances through ParcelableCompat.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.core.os.ParcelableCompat;

public class InternalWindowSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<InternalWindowSavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    /**
     * Decoded once at class load and used only by toString: labels[1] goes before the identity
     * hash in hex, and labels[0] goes before the page index.
     */
    private static final String[] labels = {decode(toCharBuffer("")), decode(toCharBuffer(""))};
    int pageIndex;
    Parcelable childState;
    ClassLoader classLoader;

    InternalWindowSavedState(Parcel source, ClassLoader loader) {
        super(source);
        // A null loader falls back to this class's own loader. That loader then reads the child
        // state and is kept in classLoader.
        if (loader == null) {
            loader = this.getClass().getClassLoader();
        }

        this.pageIndex = source.readInt();
        this.childState = source.readParcelable(loader);
        this.classLoader = loader;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.pageIndex);
        out.writeParcelable(this.childState, flags);
    }

    /**
     * Builds the state for saving; pageIndex starts at 0 and childState at null until they are
     * assigned.
     */
    public InternalWindowSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public String toString() {
        return labels[1] + Integer.toHexString(System.identityHashCode(this)) + labels[0] + this.pageIndex + "";
    }

    // Decodes a string constant by XOR with a rolling five-value key.
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char chat = chars[index];
            int tmpKey = index % 5;
            int key;
            switch (tmpKey) {
                case 0:
                    key = 'w';
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 'o';
                    break;
                default:
                    key = 'E';
                    break;
            }
            chars[index] = (char) (chat ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] toCharBuffer(final String data) {
        final char[] buffer = data.toCharArray();
        if (buffer.length == 1) {
            buffer[0] ^= 'E';
        }
        return buffer;
    }

}
