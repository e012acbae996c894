package fr.pcsoft.wdjava.ui.champs.combo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import fr.pcsoft.wdjava.ui.cadre.CadreImage;
import fr.pcsoft.wdjava.ui.champs.ChampSpinnerAdapter;
import fr.pcsoft.wdjava.ui.utils.BitmapTransforms;

/**
 * Composant Spinner natif, qui permet d'afficher un bouton de déroulement de liste et un composant ListView.
 */
final class ComboSpinner extends Spinner {
   /**
    * Indicateur permettant de spécifier si le popup est enroulé(false) ou déroulé(true).
    */
   private boolean pendingOpen=false;

   private ComboStateListener listener;

   final WDCombo combo;

   /**
    * Permet d'instancier un composant Spinner natif et d'affecter le champ combo natif.
    *
    * @param _c Champ combo natif.
    * @param _context Contexte contenant le champ.
    */
   ComboSpinner(WDCombo _c,Context _context) {
      super(_context,MODE_DROPDOWN);
      combo=_c;
   }

   @Override
   public boolean performClick() {
      SpinnerAdapter _aAdapter=getAdapter();

      if(combo.adaptateurPopup!=null && _aAdapter instanceof ChampSpinnerAdapter) {
         ((ChampSpinnerAdapter)_aAdapter).prepare(combo);
      }


      if(combo._getEtat()==0 && combo.adaptateur.getCount()>0) {
         pendingOpen=true;

         if(listener!=null) {
            listener.onOpened(this);
         }
      }
      return super.performClick();
   }

   @Override
   protected void dispatchDraw(Canvas _canvas) {
      boolean _bArrowVisible=(combo.cadreFleche!=null);



      if(getBackground()==null && combo.cadreInterne!=null) {
         combo.cadreInterne.draw(_canvas,this,null);
         if(combo.cadreInterne instanceof CadreImage) {
            _bArrowVisible=false;
         }
      }



      super.dispatchDraw(_canvas);

      if(_bArrowVisible) {
         int _nArrowViewWidth=WDCombo.largeurFleche;
         int _nArrowViewHeight=getHeight();
         int _nArrowViewLeft=getWidth()-_nArrowViewWidth;
         int _nArrowViewTop=0;
         // prise en compte du cadre du combo
         if(combo.cadreInterne!=null) {
            int _nRealSize=combo.cadreInterne.getThickness();
            _nArrowViewHeight-=(_nRealSize*2);
            _nArrowViewLeft-=_nRealSize;
            _nArrowViewTop+=_nRealSize;
         }

         combo.cadreFleche.draw(_canvas,_nArrowViewLeft,_nArrowViewTop,_nArrowViewWidth,_nArrowViewHeight,null);

         _nArrowViewLeft+=Math.ceil((_nArrowViewWidth-WDCombo.tailleFleche)/2d);
         _nArrowViewTop+=Math.ceil((_nArrowViewHeight-WDCombo.tailleFleche)/2d);

         if(combo.paintFleche==null) {
            combo.paintFleche=new Paint();
         }
         BitmapTransforms.drawArrow(_canvas,_nArrowViewLeft,_nArrowViewTop,WDCombo.tailleFleche,2,combo.couleurFleche,combo.paintFleche);
      }
   }

   /**
    * Redéfinition nécessaire pour la mise à jour état désactivé du composant combo natif.
    *
    * @param _bEnabled boolean.
    */
   @Override
   public void setEnabled(boolean _bEnabled) {
      boolean _bEnabledPrc=isEnabled();

      super.setEnabled(_bEnabled);

      // dans le cas où l'état du combo est modifé et que le popup est actuellement affiché, celui ci est rafraichi
      if(_bEnabledPrc!=isEnabled() && combo.popup!=null && combo.popup.estOuverteEtAffichee()) {
         combo.notifyDataSetChanged();
      }

   }

   /**
    * Redéfinition:<BR/>
    * Dans le cas où le combo est actuellement déroulé et que le focus de la fenêtre est récupéré,<BR/>
    * on notifie l'enroulage du combo.
    *
    * @param _hasFocus boolean.
    */
   @Override
   public void onWindowFocusChanged(boolean _hasFocus) {
      super.onWindowFocusChanged(_hasFocus);

      if(pendingOpen && _hasFocus) {
         pendingOpen=false;
         if(listener!=null) {
            listener.onClosed(this);
         }
      }

   }

   /**
    * Redéfinition:<BR/>
    * Ignore les événements tactiles quand le mode de saisie du combo vaut 1.
    *
    * @param _evt MotionEvent.
    * @return false si l'événement est ignoré.
    */
   @Override
   public boolean onTouchEvent(MotionEvent _evt) {
      if(combo.modeSaisie==1) {
         return false;
      }
      else {
         return super.onTouchEvent(_evt);
      }
   }

   @Override
   public void onClick(DialogInterface _dialogIF,int _nWitch) {
      super.onClick(_dialogIF,_nWitch);
   }

   /**
    * Définit l'écouteur à notifier de l'état du popup.
    */
   final void setListener(ComboStateListener c) {
      listener=c;
   }

}
