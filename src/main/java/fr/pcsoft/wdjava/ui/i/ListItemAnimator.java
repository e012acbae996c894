/*
 * Collapses one list row's height from its measured height to 0 and reports its position and
 * cancelled state; once the height reaches 0, a posted task sets it back to initialSize.
 */
package fr.pcsoft.wdjava.ui.i;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import fr.pcsoft.wdjava.thread.ThreadUtils;

public class ListItemAnimator extends ViewSizeAnimator implements Animatable {

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		final int value=((Integer) animation.getAnimatedValue()).intValue();
		applySize(value);
		// The reset is posted to the main handler rather than done inline, so it runs after this
		// update.
		if(value==0) {
			ThreadUtils.getMainHandler().post(new HeightUpdater(this));
		}
	}

	private AbsListView listView;
	private int position=-1;
	private boolean cancelled=false;

	public static ListItemAnimator create(AbsListView listView,int position) {
		View child;
		int measuredHeight=-1;
		// The child index is the list position minus the first visible position; for an off-screen
		// row the child is null, the height stays -1 and start ends at once.
		if((child = listView.getChildAt(position - listView.getFirstVisiblePosition()))!=null)
		{
			measuredHeight=child.getHeight();
		}
		return new ListItemAnimator(child,300,measuredHeight,listView,position);
	}

	@Override
	public void start() {
		// On désactive l'animation si la vue de l'élément est absente ou si l'élément
		// est le dernier de la liste
		if(view==null || position==listView.getCount()-1) {
			end();
		} else {
			super.start();
		}	
	}

	private ListItemAnimator(View view,int durationMs,int startValue,AbsListView listView,int position)
	{
		super(view,durationMs,startValue,0,null);
		this.listView=listView;
		this.position=position;
	}

	@Override
	public final void release()
	{
		super.release();
		listView=null;
	}

	@Override
	public void cancel() {
		// The flag is set before end so that code reacting to the end can see the cancellation.
		cancelled=true;
		end();
	}

	@Override
	public final int getPosition() {
		return position;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	final void setItemHeight(int height)
	{
		// A view that has been detached from its parent is left untouched.
		if(view!=null && view.getParent()!=null) {
			ViewGroup.LayoutParams lp=view.getLayoutParams();
			lp.height=height;
			view.setLayoutParams(lp);
		}
	}

	@Override
	protected void applySize(int value) {
		setItemHeight(value);
	}
}
