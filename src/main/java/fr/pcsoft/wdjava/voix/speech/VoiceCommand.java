/*
 * Ties one match pattern and one callback to the window that was current when it was created, and
 * keeps that entry alive only as long as the window. The constructor takes a fresh id, stores the
 * window name and normalized pattern, wraps the procedure reference in a callback and registers
 * itself as a window listener. When the window closes, the command removes itself from
 * VoiceRecognizer's shared list and releases its callback.
 */
package fr.pcsoft.wdjava.voix.speech;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.fenetre.EcouteurFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

class VoiceCommand implements EcouteurFenetre {
  /**
   * Shared by every instance, so ids start at 1 and grow by one per command created.
   */
  private static int  nextId  = 1;
  
  int         commandId = 0;
  String      windowName = "";
  String      pattern = "";
  WDCallback  callback = null;
  VoiceCommand( WDFenetre _wf, String _pattern, WDProcedureRef _ref ){
    commandId = nextId++;
    windowName = _wf.getName();
    // Uses the same normalize arguments that dispatchResults applies to each recognized phrase, so
    // the prefix test compares like with like.
    pattern = StringUtils.normalize( _pattern, 'D', 0 );
    
    callback = WDCallback.create( _ref, -1, true );
    
    // This listener registration is what lets onWindowClosed drop the command.
    _wf.ajouterEcouteurFenetre( this );
  }
  
  public void release(){
    windowName = null;
    pattern = null;
    if( callback != null ) {
      callback.release();
      callback = null;
    }
  }

  @Override
  public void onWindowClosed( WDFenetre _d ){
    if( VoiceRecognizer.commands != null ) {
      VoiceRecognizer.commands.remove( this );
      release();
    }
    // The listener is detached even when the shared list was never created.
    _d.supprimerEcouteurFenetre( this );
  }

	@Override
	public void onWindowActivated( WDFenetre _d ) {
		
	}

	@Override
	public void onWindowDeactivated( WDFenetre _d ) {
		
	}
}
