package fr.pcsoft.wdjava.ui.champs.agencement;

public class AgencementItem {
	public static final int MODE_FIXED = 0;
	
	public static final int MODE_GRID  = 1;
	
	public static final int MODE_PIXEL = 0x002;
	
	public static final int MODE_RELATIVE = 0x0001;
	
	public static final int MODE_PERCENT = 0x002;

	
	/**
	 * Flags for specifying layout type
	 */
	private int flags = FLAG_WRAP;
	private static final int FLAG_NONE  = 0x0000;
	private static final int FLAG_STRETCH  = 0x0010;
	private static final int FLAG_ANCHOR_CENTER  = 0x0020;
	private static final int FLAG_WRAP  = 0x0040;
	private static final int FLAG_ANCHOR_START = 0x0080;
	private static final int FLAG_LOCKED = 0x0100;
	private static final int FLAG_ANCHOR_END = 0x0200;
	
	/**
	 * Layout size (const)
	 */
	private int width = 0,height = 0;
	
	/**
	 * Preferred size
	 */
	private int preferredWidth = 0,preferredHeight = 0;
	
	/**
	 * Orientation mode
	 */
	private int mode = 0x0000;
	
	/**
	 * Releases the item (nothing to release)
	 */
	public void clear() {

	}
	
	/**
	 * Creates a new layout item
	 * @param width Size in pixels of the zone
	 * @param height Size in pixel of the zone
	 * @param flags Layout flags
	 * @param preferredWidth Preferred width 
	 * @param preferredHeight Preferred height 
	 * @param mode Mode (preferred sizes are swapped in MODE_GRID)
	 */
	public AgencementItem( int flags,int width,int height,int preferredWidth, int preferredHeight,int mode) {
		this.flags = flags;
		this.width = width;
		this.height = height;
		if (mode == MODE_GRID) {
			this.preferredWidth = preferredHeight;
			this.preferredHeight = preferredWidth;
		} else {
			this.preferredWidth = preferredWidth;			
			this.preferredHeight = preferredHeight;			
		}
		this.mode = mode;
	}
	
	
	
	/**
	 * Chooses best of two items
	 * @param screenWidth Screen width in pixels
	 * @param screenHeight Screen height in pixels
	 * @param next Next item
	 * @param flags Comparison flags
	 * @return best item
	 */
	public AgencementItem choose(AgencementItem next,int screenWidth, int screenHeight,int flags) {
		if (this.flags != FLAG_NONE || next.flags != FLAG_NONE) {
			// Prefer an item with the wrap flag or without any flag
			boolean  nextOk = (next.flags & FLAG_WRAP) == FLAG_WRAP || next.flags == FLAG_NONE;
			boolean  tagOk = (this.flags & FLAG_WRAP) == FLAG_WRAP || this.flags == FLAG_NONE;
			if (tagOk &&  !nextOk) {
				return this;
			} else if (!tagOk && nextOk) {
				return next;
			}
		}
		boolean vertical = screenWidth < screenHeight;
		// Choose either a vertical or landscape layout
		if ((flags & AgencementManager.COMPARE_FLAG_LANDSCAPE) == 0) {
			boolean wrap = mode == MODE_PERCENT ? vertical : mode == MODE_FIXED;
			boolean wrapNext = next.mode == MODE_PERCENT ? vertical : next.mode == MODE_FIXED;
			if (vertical == wrapNext && vertical != wrap) {
				return next;
			} else if (vertical != wrapNext && vertical == wrap) {
				return this;
			}
		}
		// Choose the best size (fit at best)
		int ecartX1,ecartY1,ecartX2,ecartY2;
		if ((flags & AgencementManager.COMPARE_FLAG_PREFERRED_SIZE) == AgencementManager.COMPARE_FLAG_PREFERRED_SIZE) {
			ecartX1 = preferredWidth > 0 ? preferredWidth : width;
			ecartY1 = preferredHeight > 0 ? preferredHeight : height;			
			ecartX2 = next.preferredWidth > 0 ? next.preferredWidth : next.width;
			ecartY2 = next.preferredHeight > 0 ? next.preferredHeight : next.height;			
		} else {
			ecartX1 = width;
			ecartY1 = height;			
			ecartX2 = next.width;
			ecartY2 = next.height;			
		}
		// Check which items fit in the screen
		boolean oldOk = ecartX1 <= screenWidth && ecartY1 <=screenHeight;
		boolean newOk = ecartX2 <= screenWidth && ecartY2 <=screenHeight;
		// Only an item that fits can be chosen...
		if( newOk && !oldOk) {
			return next;
		} else if( !newOk && oldOk) {
			return this;
		}
		int currentSize = ecartX1 * ecartY1;
		int nextSize = ecartX2 * ecartY2;
		if (newOk && nextSize > currentSize) {
			return next;
		} else if (!newOk || currentSize == nextSize) {
			// Prefer the item whose orientation matches the screen
			if(vertical == (ecartX2 <= ecartY2) && vertical != (ecartX1 <= ecartY1)) {
				return next;
			}
		}
		return this;
	}
	
	/**
	 * Largeur configurée de l'item
	 * @return largeur
	 */
	public final int getWidth() {
		return width;
	}
	
	/**
	 * Hauteur du tag
	 * @return hauteur
	 */
	public final int getHeight() {
		return height;
	}
}
