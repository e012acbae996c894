// Replaces androidx.viewpager.widget.PagerAdapter, served only by a registry that these machines don't reach:
// gives a ViewPager its pages. instantiateItem adds the page's view to the container and returns the page's
// object; isViewFromObject ties views to objects; getItemPosition says where a page went after a change.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
	public static final int POSITION_UNCHANGED = -1;
	public static final int POSITION_NONE = -2;

	private final DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract void destroyItem(ViewGroup container, int position, Object object);

	/** The new position of the page, or POSITION_UNCHANGED, or POSITION_NONE (gone). */
	public int getItemPosition(Object object)
	{
		return POSITION_UNCHANGED;
	}

	public void notifyDataSetChanged()
	{
		observable.notifyChanged();
	}

	public void registerDataSetObserver(DataSetObserver observer)
	{
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		observable.unregisterObserver(observer);
	}
}
