/*
 * Shows an error icon outside or inside a control, and through showBalloon a balloon with the
 * error text. setText stores the text and, if the icon isn't shown and the control is visible,
 * posts a LayoutTask on the main handler. layoutIcon adds the ImageView to the parent of the
 * control's container and places it at the point computeAnchor gives for the chosen position. The
 * instance listens to its control: resizes and moves post the layout again, and a visibility
 * change hides or restores the icon. The icon is one cell of a shared image loaded once.
 */
package fr.pcsoft.wdjava.ui.balloon;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.pcsoft.wdjava.R;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.champs.combo.WDCombo;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.champs.AbsoluteLayoutParams;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisieSimple;
import fr.pcsoft.wdjava.ui.champs.AbsoluteContainer;
import fr.pcsoft.wdjava.ui.champs.ChampListener;
import fr.pcsoft.wdjava.ui.drawable.DensityBitmapDrawable;
import fr.pcsoft.wdjava.ui.utils.WDGraphicObjects;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

public class ErrorBalloon implements ChampListener
{
  public static final int POS_INSIDE_LEFT = 0;
  public static final int POS_LEFT = 2;
  public static final int POS_BELOW = 5;
  public static final int POS_RIGHT = 7;
  public static final int POS_ABOVE_LEFT = 1;
  public static final int POS_LEFT_CENTER = 3;
  public static final int POS_LEFT_BOTTOM = 4;
  public static final int POS_ABOVE_RIGHT = 6;
  public static final int POS_BELOW_RIGHT = 10;
  public static final int POS_RIGHT_CENTER = 8;
  public static final int POS_RIGHT_BOTTOM = 9;
  public static final int POS_INSIDE_CENTER = 13;
  public static final int POS_INSIDE_TOP = 11;
  public static final int POS_INSIDE_LEFT_CENTER = 12;
  public static final int POS_INSIDE_RIGHT_TOP = 14;
  public static final int POS_INSIDE_RIGHT_CENTER = 15;
  public static final int POS_INSIDE_RIGHT_BOTTOM = 16;
  public static final int POS_ABOVE_CENTER = 17;
  public static final int POS_BELOW_CENTER = 18;
  public static final int POS_INSIDE_BOTTOM_LEFT = 19;
  public static final int POS_INSIDE_TOP_RIGHT = 20;
  public static final int POS_INSIDE_BOTTOM_RIGHT = 21;
  public static final int POS_INSIDE_BOTTOM = 22;
  public static final int POS_BOTTOM_EDGE = 23;

  /**
   * Icon cell size before scaling; setIconFrame multiplies it by the image's density over 160.
   */
  private static final int ICON_PX = 24;

  private DensityBitmapDrawable icon;
  /**
   * Shared by all instances and loaded only once, under the class lock, by loadIcon.
   */
  private static Bitmap pictoBitmap;

  /**
   * Gap left between the icon and the anchor or the field edges in computeAnchor.
   */
  private static final int margin = UiMetrics.DEFAULT_MARGIN;

  private String             text;
  private int              position = POS_INSIDE_BOTTOM_RIGHT;
  /**
   * Cell size in image pixels set by setIconFrame; computeAnchor multiplies it by the drawable's
   * scale to get the size on screen.
   */
  private int              iconSize;
  private ImageView        imageView;
  /**
   * The control's container view; its x, y and size are the reference for every placement.
   */
  private View             anchor;
  private BalloonPopup      balloon;
  final WDControl           champ;

  private static final String logTag = decodeString(stringToChars(""));
  
  /**
   * Holds the LayoutTask posted by scheduleLayout; one instance is reused, and hide removes it
   * from the handler and drops it.
   */
  Runnable                   hideTask = null;
  /**
   * Set by setText and cleared by hide; it lets onVisibilityChanged bring the icon back when the
   * control is shown again.
   */
  private boolean            shouldShow    = false;
    
  public final void showIconAt(int errorIcon)
  {
    // Icon numbers start at 1 here: errorIcon 1 picks image cell 0.
    setIconFrame(errorIcon -1,ICON_PX);
    imageView.setImageDrawable(icon);
  }

  public final boolean isIconVisible()
  {
    // Both conditions become false after hide, which removes the view and sets it to GONE.
    return imageView.getParent()!=null
            && imageView.getVisibility()==View.VISIBLE;
  }
  
  /**
   * Cancels any pending layout, detaches the icon, dismisses the balloon and clears shouldShow; to
   * get the icon back, a caller sets shouldShow again afterwards, as onVisibilityChanged does.
   */
  public void hide()
  {
    if(hideTask!=null)
    {
      ThreadUtils.getMainHandler().removeCallbacks(hideTask);
      hideTask = null;
    }

    imageView.setVisibility(View.GONE );
    ViewGroup viewGroup = ((ViewGroup)imageView.getParent());
    if(viewGroup!=null)
    {
      viewGroup.removeView(imageView);
    }

    if(balloon!=null)
    {
      balloon.dismiss();
      balloon = null;
    }
    
    this.shouldShow = false;
  }

  public void release()
  {
    // hide needs imageView, so it runs only while the view exists; at the end the instance stops
    // listening to the control.
    if(imageView!=null)
    {
      hide();
      imageView = null;
    }

    icon   = null;
    anchor = null;

    if(champ!= null)
    {
      champ.removeChampListener(this);
    }
  }

  public final void setPosition(int position)
  {
    this.position = position;
  }

  public void setText(String text)
  {
    // A null text passes this test every time, so the balloon is dismissed again; a new non-empty
    // text puts a new touch listener on the icon.
    if(text==null || !text.equals(this.text))
    {
        this.text = text;
        
        if(!StringUtils.isNullOrEmpty(this.text))
        {
            installTouchListener();
        }
        else
        {
          if(balloon!=null)
          {
            balloon.dismiss();
          }
        }
    }
      
    // shouldShow is set even for a null or empty text.
    this.shouldShow   = true;

    // The layout is posted only when the icon isn't shown yet; an icon already shown keeps its
    // place until the control moves or is resized.
    if(!isIconVisible() && this.champ.isVisibleExt())
    {
      scheduleLayout();
    }
  }

  /**
   * Returns the icon's top-left corner in the coordinates of the container's parent, from the
   * anchor's x, y and size and the scaled icon size. POS_RIGHT with anchor x 100 and width 200
   * gives x 300 plus margin, at the anchor's top. icon must already be set by showIconAt or
   * setIconFrame.
   */
  private Point computeAnchor()
  {

    Point ancrage = new Point();
    int offsetX = (int)anchor.getX();
    int currentTop = (int)anchor.getY();
    
    // Size on screen, used to center or right-align the icon: iconSize 48 at scale 0.5 gives 24.
    int realSize = (int)(iconSize * icon.getScale());

    switch(position)
    {
      case POS_BELOW_CENTER:
      {
        ancrage.set(anchor.getWidth() /2-realSize /2+offsetX,
                    anchor.getHeight() + margin + currentTop);
        break;
      }

      case POS_RIGHT:
      {
        ancrage.set(anchor.getWidth() + margin + offsetX,
                    currentTop);
        break;
      }

      case POS_RIGHT_CENTER:
      {
        ancrage.set(anchor.getWidth() + margin + offsetX,
                    (int)(currentTop + champ.getCompPrincipal().getY() + champ.getCompPrincipal().getHeight() / 2-realSize / 2));
        break;

      }

      case POS_RIGHT_BOTTOM:
      {
        ancrage.set(anchor.getWidth() + margin + offsetX,
                    anchor.getHeight() + currentTop - realSize);
        break;
      }
      
      // These inside positions share one placement: right-aligned in the field's main view,
      // centered vertically, except for multi-line entry fields, where the icon sits a margin
      // below the top.
      case POS_INSIDE_LEFT:
      case POS_INSIDE_BOTTOM_RIGHT:
      case POS_INSIDE_LEFT_CENTER:
      case POS_INSIDE_CENTER:
      case POS_INSIDE_RIGHT_TOP:
      case POS_INSIDE_TOP_RIGHT:
      case POS_INSIDE_RIGHT_CENTER:
      case POS_INSIDE_RIGHT_BOTTOM:
      case POS_INSIDE_BOTTOM_LEFT:
      case POS_INSIDE_TOP:
      {
        WDChampSaisieSimple saisie = champ.checkType(WDChampSaisieSimple.class);
        WDCombo combo  = champ.checkType(WDCombo.class);
        if(saisie != null)
        {
            int yCalc = 0;

            if(saisie.isChampSaisieMultiLigne())
            {
                yCalc = (int)(currentTop + champ.getCompPrincipal().getY() + margin);
            }
            else
            {
                yCalc = (int)(currentTop + saisie.getCompPrincipal().getHeight()/2 + saisie.getCompPrincipal().getY() - realSize/2);
            }
            
            // Keeps the icon clear of the field's action button
            int buttonWidth = 0;
            Drawable buttonDrawable = saisie.getActionButtonDrawable();
            if(buttonDrawable!=null)
            {
              Rect bounds = buttonDrawable.getBounds();
              buttonWidth = (bounds.right-bounds.left);
            }            
                    
            // With the main view at x 10 and width 300, an icon of 24 and no button, x is offsetX
            // + 286 - margin.
            ancrage.set(offsetX+(int)saisie.getCompPrincipal().getX()+saisie.getCompPrincipal().getWidth()-realSize-buttonWidth-margin,
                        yCalc);
        }
        else if(combo!=null)
        {
          // Combos keep WDCombo.BUTTON_WIDTH free at their right edge.
          int x = offsetX+(int)combo.getCompPrincipal().getX()+combo.getCompPrincipal().getWidth()-realSize - WDCombo.BUTTON_WIDTH - margin;

          View comboContainer = combo.getCompPrincipal();
          ancrage.set(x, (int)(currentTop+comboContainer.getHeight()/2+comboContainer.getY()-realSize/2));
        }
        else
        {
          // Other controls: right-aligned in the anchor and centered vertically, moved down by one
          // margin.
          ancrage.set(offsetX+anchor.getWidth() - realSize - margin,
                      currentTop+anchor.getHeight() / 2 - realSize / 2 + margin);
        }
        break;
      }
      case POS_ABOVE_CENTER:
      {
        ancrage.set(offsetX + anchor.getWidth() / 2-realSize / 2,
                    currentTop + (-realSize)-margin);
        break;
      }

      case POS_ABOVE_LEFT:
      {
        ancrage.set(offsetX,
                    currentTop + (-realSize)-margin);
        break;
      }

      case POS_LEFT:
      {
        ancrage.set(offsetX-realSize-margin,
                    currentTop);
        break;
      }

      case POS_LEFT_CENTER:
      {
        ancrage.set(offsetX - realSize - margin,
                    (int)(currentTop + champ.getCompPrincipal().getY() + champ.getCompPrincipal().getHeight() / 2-realSize / 2));
        break;

      }

      case POS_LEFT_BOTTOM:
      {
        ancrage.set(offsetX-realSize-margin,
                    currentTop-realSize + anchor.getHeight());
        break;
      }

      case POS_BELOW:
      {
        ancrage.set(offsetX,
                    currentTop+anchor.getHeight()+margin);
        break;
      }

      case POS_ABOVE_RIGHT:
      {
        ancrage.set(offsetX+anchor.getWidth()-realSize,
                    currentTop + (-realSize) - margin);
        break;
      }
      case POS_BELOW_RIGHT:
      {
        ancrage.set(offsetX + anchor.getWidth()-realSize,
                    currentTop+anchor.getHeight()+margin);
        break;
      }

      // Positions with no case, such as POS_INSIDE_BOTTOM and POS_BOTTOM_EDGE, leave the point at
      // (0,0).
      default:
      {
        break;
      }
    }
    return ancrage;
  }

  /**
   * Always replaces any earlier balloon; with null or empty text the old one is only dismissed.
   */
  final void showBalloon()
  {
    if(balloon!=null)
    {
        balloon.dismiss();
    }
    
    if(StringUtils.isNullOrEmpty(this.text))
    {
        return;
    }

    Context context = imageView.getContext();
    
    balloon = new BalloonPopup(context,BalloonOrientation.HORIZONTAL,true);

    int bkdColor  = Color.DKGRAY;
    int textColor = Color.GRAY;
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    // Night mode swaps the text and fill colors.
    if(uiMode==Configuration.UI_MODE_NIGHT_YES)
    {
        textColor = Color.DKGRAY;
        bkdColor  = Color.GRAY;
    }
    
    balloon.setTextColor(textColor);
    balloon.setFillColor(bkdColor);

    BalloonContent itemInfo = new BalloonContent(0,this.text,null);
    balloon.setContent(context,itemInfo,Gravity.CENTER_VERTICAL,-1);

    int[] mapOnScreen = new int[2];
    // The icon's window coordinates give the rectangle the balloon is shown against, offset by
    // half the icon width; before layout, width and height are 0.
    imageView.getLocationInWindow(mapOnScreen);

    WDGraphicObjects.Rect rect = new WDGraphicObjects.Rect(mapOnScreen[0],
    		             mapOnScreen[1],
    		             mapOnScreen[0]+imageView.getWidth(),
    		             mapOnScreen[1]+ imageView.getHeight());
    balloon.show(anchor,rect,imageView.getWidth()/2,-1,true);
  }

  /**
   * Attaches the icon the first time, then sets its layout params again; a balloon that is showing
   * is rebuilt so it follows the icon.
   */
  final void layoutIcon()
  {
    if(imageView.getParent()==null)
    {
      ViewGroup parentContainer = (ViewGroup)champ.getCompConteneur().getParent();

      DebugLog.assertInstanceOf(parentContainer,AbsoluteContainer.class,logTag);

      // If the parent isn't an AbsoluteContainer, the view stays detached, so isIconVisible stays
      // false even though it is marked VISIBLE.
      if(parentContainer instanceof AbsoluteContainer)
      {
        ((AbsoluteContainer)parentContainer).addView(imageView);
      }

      imageView.setVisibility(View.VISIBLE);
    }

    Point position = this.computeAnchor();
    AbsoluteLayoutParams layoutInfo = new AbsoluteLayoutParams(position.x, position.y,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    imageView.setLayoutParams(layoutInfo);

    if(balloon!=null)
    {
      if(balloon.isShowing())
      {
        showBalloon();
      }
    }
  }

  @Override
  public void onVisibilityChanged(WDControl component, boolean addingChild)
  {
    // When addingChild is false, a visible icon is hidden and shouldShow is set back to true,
    // since hide clears it. When addingChild is true and shouldShow is set, setText(this.text)
    // runs the show path again for an icon that isn't visible.
    if(!addingChild)
    {
      if(isIconVisible())
      {
        hide();
        this.shouldShow = true;
      }
    }
    else if(this.shouldShow)
    {
      if(!isIconVisible())
      {
        setText(this.text);
      }
    }
  }

  @Override
  public void onPositionChanged(WDControl component, int left, int top, int right)
  {
    // Moves and resizes trigger a new layout only while the icon is shown.
    if (isIconVisible())
    {
      scheduleLayout();
    }
  }

  @Override
  public void onModification(WDControl component)
  {
  }

  @Override
  public boolean onPreferredSizeChanged(WDControl component, int oldWidth, int oldHeight)
  {
    return false;
  }

  @Override
  public void onSizeChanged(WDControl component, int oldw, int oldh, int oldPadding)
  {
    if(isIconVisible())
    {
      scheduleLayout();
    }
  }

  /**
   * Removing the pending post before posting again keeps at most one LayoutTask queued per
   * instance.
   */
  private void scheduleLayout()
  {
    Handler handler = ThreadUtils.getMainHandler();
    if(hideTask==null)
    {
      hideTask = new LayoutTask(this);
    }
    else
    {
      handler.removeCallbacks(hideTask);
    }
    handler.post(hideTask);
  }

  public void installTouchListener()
  {
    imageView.setOnTouchListener(new IconTouchListener(this));
  }

  public ErrorBalloon(WDControl champ)
  {
    this.champ  = champ;
    // The icon is created detached; release undoes the listener registration made here.
    this.anchor = champ.getCompConteneur();

    this.imageView = new ImageView(anchor.getContext());
    this.champ.addChampListener(this);
  }
  
  public static synchronized Bitmap loadIcon(Resources resources)
  {
    if(pictoBitmap==null)
    {
      int drawableId = R.drawable.wm_planche_picto_saisie_invalide;
     
      BitmapFactory.Options options = new BitmapFactory.Options();
      // inScaled false keeps the image at its own pixel size, which setIconFrame's cell math
      // relies on.
      options.inScaled = false;
    
      pictoBitmap = BitmapFactory.decodeResource(resources,drawableId,options);
    }
    return pictoBitmap;
  }
  
  /**
   * position here is a cell index, not the placement field. An image of density 320 gives scale 2
   * and iconSize 48; on a 192-pixel-wide sheet colCount is 4, so cell 5 is (1,1) with source
   * bounds 48 to 96 on both axes.
   */
  public void setIconFrame(int position, int imageSize)    
  {
    Bitmap bitmap = loadIcon(imageView.getResources());
    
    float scale = bitmap.getDensity()/160.0F;
    iconSize = (int)(imageSize * scale);
    
    // The icons are laid out as a grid in a single bitmap
    int  colCount = bitmap.getWidth() / iconSize;
    int  x        = position % colCount;
    int  y        = position / colCount;

    icon = new DensityBitmapDrawable(bitmap);
    icon.setDisplayBounds(x * iconSize,y * iconSize,(x + 1)   * iconSize,(y + 1) * iconSize);
    icon.setBounds(0,0,iconSize,iconSize);
  }
  
  /**
   * Matches the same ten positions that computeAnchor places inside the field.
   */
  public boolean isInsideField()
  {
    switch(position)
    {
        case POS_INSIDE_LEFT:
        case POS_INSIDE_BOTTOM_RIGHT:
        case POS_INSIDE_LEFT_CENTER:
        case POS_INSIDE_CENTER:
        case POS_INSIDE_RIGHT_TOP:
        case POS_INSIDE_TOP_RIGHT:
        case POS_INSIDE_RIGHT_CENTER:
        case POS_INSIDE_RIGHT_BOTTOM:
        case POS_INSIDE_BOTTOM_LEFT:
        case POS_INSIDE_TOP:
        {
            return true;
        }
    }
    return false;
  }

  private static String decodeString(char[] chars) {
	for(int i=0,l=chars.length;i<l;++i) {
		switch(i%5) {
			case 1: chars[i] ^= 35; break;
			case 2: chars[i] ^= 66; break;
			case 3: chars[i] ^= 27; break;
			case 0: chars[i] ^= 93; break;
			case 4: default: chars[i] ^= 65; break;
		}
	}
	return new String(chars).intern();
  }

  private static char[] stringToChars(String str) {
	char[] chars = str.toCharArray();
	if(chars.length==1) {
		chars[0] ^= 65;
	}

	return chars;
  }
}
