// Replaces androidx.viewpager.widget.ViewPager, served only by a registry that these machines don't reach:
// a ViewGroup that shows the current page of its adapter, full size, and keeps the pages beside it made
// (one on each side), laid out off screen; a horizontal swipe of a quarter of its width turns the page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup
{
	/** Sets the look of each page from its position relative to the current page (0: current, -1: left, 1: right). */
	public interface PageTransformer
	{
		void transformPage(View page, float position);
	}

	/** A page made by the adapter: its object and position. */
	private static final class Page
	{
		final Object object;
		int position;

		Page(Object object, int position)
		{
			this.object = object;
			this.position = position;
		}
	}

	private final ArrayList<Page> pages = new ArrayList<Page>();
	private final DataSetObserver observer = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			dataSetChanged();
		}
	};
	private PagerAdapter adapter;
	private int currentItem;
	private PageTransformer transformer;
	private final int touchSlop;
	private float downX, downY;

	public ViewPager(Context context)
	{
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter)
	{
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(observer);
			for (Page page : pages)
				this.adapter.destroyItem(this, page.position, page.object);
			pages.clear();
		}
		this.adapter = adapter;
		currentItem = 0;
		if (adapter != null)
		{
			adapter.registerDataSetObserver(observer);
			populate();
		}
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/** smoothScroll: no scrolling animation here, the page shows at once. */
	public void setCurrentItem(int item, boolean smoothScroll)
	{
		if (adapter == null)
			return;
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item != currentItem)
		{
			currentItem = item;
			populate();
		}
	}

	/** reverseDrawingOrder: the pages do not overlap here, so their drawing order does not matter. */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer)
	{
		this.transformer = transformer;
		requestLayout();
	}

	private void dataSetChanged()
	{
		for (Iterator<Page> it = pages.iterator(); it.hasNext();)
		{
			Page page = it.next();
			int position = adapter.getItemPosition(page.object);
			if (position == PagerAdapter.POSITION_NONE)
			{
				it.remove();
				adapter.destroyItem(this, page.position, page.object);
			}
			else if (position != PagerAdapter.POSITION_UNCHANGED)
				page.position = position;
		}
		populate();
	}

	/** Destroys the pages away from the current one and makes the current page and its neighbours. */
	private void populate()
	{
		int count = adapter.getCount();
		currentItem = Math.max(0, Math.min(currentItem, count - 1));
		for (Iterator<Page> it = pages.iterator(); it.hasNext();)
		{
			Page page = it.next();
			if (page.position >= count || Math.abs(page.position - currentItem) > 1)
			{
				it.remove();
				adapter.destroyItem(this, page.position, page.object);
			}
		}
		for (int position : new int[] { currentItem, currentItem - 1, currentItem + 1 })
		{
			if (position >= 0 && position < count && pageAt(position) == null)
			{
				Object object = adapter.instantiateItem(this, position);
				if (object != null)
					pages.add(new Page(object, position));
			}
		}
		requestLayout();
		invalidate();
	}

	private Page pageAt(int position)
	{
		for (Page page : pages)
		{
			if (page.position == position)
				return page;
		}
		return null;
	}

	private Page pageOf(View child)
	{
		for (Page page : pages)
		{
			if (adapter.isViewFromObject(child, page.object))
				return page;
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int height = b - t - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			Page page = adapter == null ? null : pageOf(child);
			if (page == null)
				continue;
			int offset = page.position - currentItem;
			int x = getPaddingLeft() + offset * width;
			child.layout(x, getPaddingTop(), x + width, getPaddingTop() + height);
			if (transformer != null)
				transformer.transformPage(child, offset);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = event.getX();
			downY = event.getY();
			return false;
		}
		float dx = Math.abs(event.getX() - downX);
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(event.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float dx = event.getX() - downX;
				if (Math.abs(dx) > getWidth() / 4f)
					setCurrentItem(currentItem + (dx < 0 ? 1 : -1), true);
				break;
		}
		return adapter != null;
	}
}
