package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.ViewParent;

import fr.pcsoft.wdjava.ui.champs.ChampLayout;

/**
 * Vue de la fenetre interne native.
 */
class FenetreInterneContentView extends ChampLayout {
   /**
    * Référence interne sur le champ Fenetre Interne.
    */
   final WDFenetreInterne owner;

   /**
    * Redéfinition pour suivre les redimensionnements de la fenêtre interne.<BR/>
    */
   @Override
   protected void onSizeChanged(int _nWidth,int _nHeight,int _nPreviousWidth,int _nPreviousHeight) {
      boolean _bReDrawFI=(_nWidth!=_nPreviousWidth) | (_nPreviousHeight!=_nHeight);

      // Sauvegarde la largeur
      if(!owner.ancrageLargeur) {
         owner.largeurCourante=_nWidth;
      }
      // Sauvegarde la hauteur
      if(!owner.ancrageHauteur) {
         owner.hauteurCourante=_nHeight;
      }


      if(_bReDrawFI && owner.agencement!=null) {
         if(!owner.isChangementAgencementEnCours()) {
            int _nOldVersion=owner.agencement.getVersion();
            // invalidation des changements
            owner.agencement.invalider();
            if(_nOldVersion==owner.agencement.getVersion()) {
               _bReDrawFI=false;
            }
         }
      }
      else {
         _bReDrawFI=false;
      }

      // Sauvegarde la largeur
      if(owner.ancrageLargeur) {
         owner.largeurCourante=_nWidth;
      }
      // Sauvegarde la hauteur
      if(owner.ancrageHauteur) {
         owner.hauteurCourante=_nHeight;
      }

      // Mise à jour des conteneurs
      super.onSizeChanged(_nWidth,_nHeight,_nPreviousWidth,_nPreviousHeight);

      // l'ancrage de la page est modifiée...
      if(_bReDrawFI || (owner.ancrageLargeur && _nWidth!=_nPreviousWidth) || (owner.ancrageHauteur && _nHeight!=_nPreviousHeight)) {
         // Valeurs géométriques de référence
         int _nUseWidth=((_nPreviousWidth==0 || _bReDrawFI)?owner.getRequestedWidth():_nPreviousWidth);
         int _nUseHeight=((_nPreviousHeight==0 || _bReDrawFI)?owner.getRequestedHeight():_nPreviousHeight);
         // Régle l'ancrage
         owner.appliquerAncrage(((owner.ancrageLargeur || _bReDrawFI)?(_nWidth-_nUseWidth):0),((owner.ancrageHauteur || _bReDrawFI)?(_nHeight-_nUseHeight):0),0,0,0);
         // Remesure les contrôles
         measureChildren(0,0);
      }
   }

   /**
    * Redéfinition pour ajuster ses dimensions à celles de la fenêtre interne selon le parent.<BR/>
    */
   @Override
   protected void onMeasure(int _nWidthMeasureSpec,int _nHeightMeasureSpec) {
      if(owner.isReleased()) {
         super.onMeasure(_nWidthMeasureSpec,_nHeightMeasureSpec);
         return;
      }

      ViewParent _pParent=getParent();
      if(_pParent!=null && (_pParent instanceof fr.pcsoft.wdjava.ui.page.PageContainerView || _pParent instanceof fr.pcsoft.wdjava.ui.page.PageScrollView || _pParent instanceof fr.pcsoft.wdjava.ui.page.PageTabView)) {
         super.onMeasure(_nWidthMeasureSpec,_nHeightMeasureSpec);
         // La taille du champ équivaut au support
         setMeasuredDimension(owner._getLargeur(),owner._getHauteur());
      }
      else {
         super.onMeasure(_nWidthMeasureSpec,_nHeightMeasureSpec);
      }
   }

   /**
    * Constructeur de la vue du champ FI.<BR/>
    */
   FenetreInterneContentView(WDFenetreInterne _fi,Context _context) {
      super(_context);
      owner=_fi;
   }

}
