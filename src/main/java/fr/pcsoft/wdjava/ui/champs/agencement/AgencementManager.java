/*
 * Keeps an ordered list of alternative layouts for one host, picks the one that best fits the
 * current screen or display, and tracks which one is selected. computeBestIndex runs
 * AgencementItem.choose pairwise over the items. refresh (and invalider, which calls it) applies
 * that result through select, which bumps version and calls the host's onAgencementChanged. It
 * then posts an AgencementRefreshTask to run later. The host given to the constructor is read by
 * addItem, select and computeBestIndex, so it must be set before any of them is called.
 */
package fr.pcsoft.wdjava.ui.champs.agencement;

import android.graphics.Point;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.activity.PlatformCompat;
import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

import java.util.ArrayList;

public final class AgencementManager extends ArrayList<AgencementItem>{
	
	/**
	 * When set, item orientation is not compared
	 */
	public static final int COMPARE_FLAG_LANDSCAPE = 0x001;
	/**
	 * When set, preferred sizes are compared against the screen size
	 */
	public static final int COMPARE_FLAG_PREFERRED_SIZE = 0x002;
	
	public AgencementManager(AgencementHost element) {
		host = element;
	}
	/**
	 * Built once at class load by running toXorChars and then decryptTag; select uses it as the
	 * message key for its out-of-range error.
	 */
	private static final String ENCRYPTED_TAG = decryptTag(toXorChars(""));
	AgencementHost host = null;
	// Nombre de changements d'agencement
	private int version = 0;
	
	/**
	 * -1 means no layout has been chosen yet; refresh treats any negative value as its first pass.
	 */
	private int selectedIndex = -1;
	/**
	 * -1 means there is no default, so getDefaultItem returns null and getSelectedIndex may return
	 * -1.
	 */
	private int defaultIndex = -1;

	/**
	 * Only a one-character input is changed here (XOR with 'U'); any other length is returned as
	 * is.
	 */
	private static char[] toXorChars(String v) {
		char[] a = v.toCharArray();
		if (a.length == 1) {
			a[0] = (char) ('U' ^ a[0]);
		}
		return a;
	}
	
	/**
	 * XORs each char in place with one of five key chars, chosen by i % 5, and interns the result.
	 */
	private static String decryptTag(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char xorKey;
			char a = chars[i];
			switch (i % 5) {
				case 0:
					xorKey = '^';
					break;
				case 1:
					xorKey = 6;
					break;
				case 2:
					xorKey = 'M';
					break;
				case 3:
					xorKey = 'Y';
					break;
				default:
					xorKey = 'U';
					break;
			}
			chars[i] = (char) (xorKey ^ a);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Ajoute un nouvel item
	 */
	public final void addItem(int flags,int width, int height,int preferredWidth,int preferredHeight,int screenSize,int mode) {
		// The declared sizes are converted from the host's display unit to pixels, while the
		// preferred sizes below are only rescaled.
		int actualWidth = UiMetrics.convertToPixels(width, host.getDisplayUnit());
		int actualHeight =  UiMetrics.convertToPixels(height, host.getDisplayUnit());
		int screenCurrentSize = UiMetrics.getCurrentScreenSize();
		if (preferredWidth > 0) {
			// Scales by current screen size / declared screenSize and then floors, e.g. 400 with
			// declared 160 and current 240 gives floor(400 * 1.5) = 600; values of 0 or less are
			// kept, and choose then falls back to width and height.
			preferredWidth =(int) Math.floor(preferredWidth * (((double) screenCurrentSize ) / screenSize));
		}
		if (preferredHeight > 0) {
			preferredHeight =(int) Math.floor(preferredHeight * ((( double) screenCurrentSize) / screenSize));
		}
		add(new AgencementItem( flags, actualWidth, actualHeight, preferredWidth, preferredHeight, mode) );
	}
	
		
	/**
	 * Not checked against size(); getDefaultItem calls get with it, which throws for an index at
	 * or past the end.
	 */
	public final void setDefaultIndex(int defaultItem) {
		this.defaultIndex = defaultItem;
	}
	
	public final AgencementItem getDefaultItem() {
		return defaultIndex >= 0 ? get(defaultIndex) : null;
	}
	
	public final int getSelectedIndex() {
		return selectedIndex == -1 ? defaultIndex : selectedIndex;
	}
	
	public final boolean select(int index) {
		// An out-of-range index is reported through WDErreurManager, using the index converted by
		// ByteDecoder.toDisplayIndex and the host's name.
		if (index < 0 || index >= size()) {
			WDErreurManager.raiseError( MessageBundles.getMessage(ENCRYPTED_TAG,String.valueOf(ByteDecoder.toDisplayIndex( index )), host.getName()));
		}
		// Selecting the current index again does nothing: no callback, no version bump, and false
		// is returned.
		if (selectedIndex != index) {
			AgencementItem oldItem = selectedIndex >= 0 ? get(selectedIndex ) : null;
			selectedIndex = index;
			version++;
			// The state is updated before the host is notified, so the callback already sees the
			// new index; oldItem is null on the first selection.
			host.onAgencementChanged(oldItem,get( selectedIndex),selectedIndex);
			return true;
		}
		return false;
	}
	
	/**
	 * Clears all items
	 */
	public final void clearAll() {
		// Each item is released before the list is emptied; selectedIndex and defaultIndex keep
		// their values.
		for (AgencementItem item : this) {
			item.clear();
		}
		clear();
	}

	public final int computeBestIndex() {
		int size = size();
		if (size == 0) {
			return -1;
		}
		// Compare against the screen size or the display size
		Point screenSize;
		int comparisonFlags = host.getAgencementComparisonFlags();
		// With the preferred-size flag the physical screen size from PlatformCompat is used;
		// otherwise the host fills a Point with its display size.
		if ((comparisonFlags & COMPARE_FLAG_PREFERRED_SIZE) == COMPARE_FLAG_PREFERRED_SIZE) {
			screenSize = PlatformCompat.getInstance().getScreenSize(true);
		} else {
			screenSize = new Point();
			host.getDisplaySize(screenSize);
		}
		// Get the best item
		AgencementItem best = get(0);
		// A running winner is kept, e.g. with items A, B, C it is A.choose(B) and then that
		// winner.choose(C); choose returns this on ties, so the earlier item wins.
		for (int i = 1; i < size; i++) {
			best = best.choose(get(i), screenSize.x, screenSize.y,comparisonFlags);
		}
		// indexOf finds the first element equal to best; AgencementItem overrides no equals, so
		// this is the winner's own position.
		return indexOf(best);
	}
	
	/**
	 * Agencement manager of the element or of its parents
	 * @param element Element
	 * @return manager or null
	 */
	public final static AgencementManager findManager(WDControl element) {
		// Walks up the hierarchy: getObjOrParentOfType yields the element or an ancestor that is
		// an AgencementHost, and a host without a manager makes the search continue above it.
		while (element != null) {
			AgencementHost agencementElement = element.getObjOrParentOfType(AgencementHost.class);
			if (agencementElement == null) {
				break;
			}
			AgencementManager agencementManager = agencementElement.getAgencementManager();
			if (agencementManager != null ) {
				return agencementManager;
			}
			// If the element is itself the host, the walk moves to its parent. Otherwise it jumps
			// to the host it found, and the next pass reaches the first branch and climbs past
			// that host.
			if (element == agencementElement ) {
				element=  element.getPere();	
			} else {
				element = (WDControl) agencementElement;
			}
		}
		return null;
	}
	
	
	public final void refresh() {
		int itemIndex = computeBestIndex();
		boolean changed = false;
		// On the first pass the best index is applied without a callback or version bump when it
		// equals the default; either way changed is true, so the refresh task is still posted.
		if (selectedIndex < 0) {
			changed = true;
			if (itemIndex == defaultIndex) {
				selectedIndex = itemIndex;
			} else {
				select(itemIndex);
			}
		} else {
			// After the first pass, the task is posted only when select actually switched layouts.
			changed =  select(itemIndex);
		}
		if (changed) {
			// The follow-up runs later through ThreadUtils, not inside refresh.
			ThreadUtils.post(new AgencementRefreshTask(this));
		}
	}
	
	
	/**
	 * @return the number of agencement changes so far
	 */
	public final int getVersion() {
		return version;
	}

	/**
	 * The display size changed: the best agencement is chosen again
	 */
	public final void invalider() {
		refresh();
	}
}
