/*
 * Runs Android speech recognition synchronously and routes recognized phrases to commands
 * registered per window. recognize checks that some activity handles the recognizer intent, then
 * runs a VoiceIntentTask on the main thread and blocks until its receiver delivers a result or an
 * error; that receiver also calls dispatchResults. register and unregister maintain the static
 * commands list, which VoiceCommand also edits when its window closes.
 */
package fr.pcsoft.wdjava.voix.speech;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.media.MediaException;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Classe permettant d'accéder aux fonctionnalités de reconnaissance vocale d'Android
 */
public class VoiceRecognizer {
  private final static String[] _strings = {
      decode( transform( "" ) ),
      decode( transform( "" ) ),
      decode( transform( "" ) ),
      decode( transform( "" ) )
    };

  /**
   * Created lazily by the first register call and stays null until then.
   */
  static ArrayList<VoiceCommand>	commands = null;
  
  static void dispatchResults( String[] _resultats ){
    // Only commands bound to the current window are tried, in registration order, and each result
    // is tried in order; the first match runs its callback and stops, so at most one callback runs
    // per recognition. Example: pattern "ouvr" and results ["ouvrir", "ouvre"] call the callback
    // once with "ouvrir".
    if( _resultats != null && commands != null && !commands.isEmpty() ) {
      WDFenetre _wf = WDFenetre.getFenetreCourante();
      if( _wf == null ) {
        return;
      }
      String _windowName = _wf.getName();
      for( VoiceCommand _vc : commands ) {
        if( _vc.windowName.equals( _windowName ) ) {
          for( int i = 0;i<_resultats.length;i++ ) {
            // Un motif vide correspond à n'importe quel résultat
            if( StringUtils.normalize(_resultats[i],'D', 0).startsWith( _vc.pattern) || _vc.pattern.equals( "" ) ) {
              // The array is sized to the callback's declared parameter count; only the first slot
              // is filled, with the phrase as recognized rather than normalized, and any other
              // slots stay null.
              int _nb = _vc.callback.getParameterCount();
              WDObjet[] _params = new WDObjet[_nb];
              if( _nb > 0 ) {
                _params[0] = WDCallback.toWDObjet( _resultats[i] );
              }
              _vc.callback.execute( _params );
              return;
            }
          }
        }
      }
    }
  }
  
  public static final String recognize( String msgIHM )throws MediaException{
    Activity _act = ActivityProvider.getCurrentActivity();
    Intent _interpreter = new Intent( _strings[1] );
    
    List<ResolveInfo> activities = _act.getPackageManager().queryIntentActivities( _interpreter, 0 );
    // Fails before anything is started when no installed activity can handle the intent.
    if( activities.isEmpty() ) {
      throw(new MediaException( MessageBundles.getMessage( _strings[2] ) ));
    }
    
    VoiceIntentTask _voiceTask = new VoiceIntentTask( _interpreter, msgIHM, _act );
    try {
      // Blocks the caller until the task has finished.
      _voiceTask.executeAndWait();
    }catch( Exception e ) {
    	// A MediaException from the task passes through unchanged; any other exception is
    	// rewrapped keeping only its message.
    	if( e instanceof MediaException ) {
    		throw (MediaException)e;
    	}
      throw(new MediaException( e.getMessage() ));
    }
    // This is the joined phrase list on success, or an empty string when the user cancelled.
    return _voiceTask.getResult().toString();
  }
  
  public static final int register( String patternComparaison, WDProcedureRef procedureAssociee )throws MediaException{
    WDFenetre _win = WDFenetre.getFenetreCourante();
    if( _win != null ) {
      VoiceCommand _cmd = new VoiceCommand( _win, patternComparaison, procedureAssociee );
      if( commands == null ) {
        commands = new ArrayList<VoiceCommand>( 5 );
      }
      commands.add( _cmd );
      // This id is the only handle unregister accepts.
      return _cmd.commandId;
    }
    throw( new MediaException( MessageBundles.getMessage( _strings[3] ) ) );
  }
  
  public static final void unregister( int numeroInscription )throws MediaException{
    // Removes only the first command with this id and releases it; an unknown id, an empty list or
    // a null list all end in the exception below.
    if( commands != null && !commands.isEmpty() ) {
      Iterator<VoiceCommand> _it = commands.iterator();
      while( _it.hasNext() ) {
        VoiceCommand _vc = _it.next();
        if( _vc.commandId == numeroInscription ) {
          _vc.release();
          // Removing through the iterator keeps the ongoing iteration valid.
          _it.remove();
          return;
        }
      }
    }
    throw( new MediaException( MessageBundles.getMessage( _strings[0], String.valueOf( numeroInscription ) ) ) );
  }

  // Décodage des chaînes obfusquées (XOR sur une clé de 5 caractères)
  private static String decode( char[] c ){
		int l = c.length;
		for( int i = 0;l>i;i++ ){
			c[i] ^= ("1G/)@".charAt(i%5));
		}
        return new String(c).intern();
  }
  
  private static char[] transform( String s ){
		char[] a = s.toCharArray();
		if( a.length == 1 ) {
			a[0] ^= '@';
		}
		return a;
	}
}
