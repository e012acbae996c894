package fr.pcsoft.wdjava.voix.speech;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.media.MediaException;

import java.util.ArrayList;

class ActivityResultReceiver extends BroadcastReceiver{
  private final static String[] _strings = {
	  decode( transform( "" ) ),
	  decode( transform( "" ) ),
	  decode( transform( "" ) ),
	  decode( transform( "" ) ), 
	  decode( transform( "" ) ),
  };
  
  final VoiceIntentTask	t;
  
  ActivityResultReceiver( VoiceIntentTask _t_){
		super();
		t = _t_;
	}
	
	@Override
	public void onReceive(Context _context, Intent _intent) {
		try {
			int _result = _intent.getIntExtra( _strings[1], 0 );
			
			switch( _result ) {
				case Activity.RESULT_OK:
					String[] _res = null;
					ArrayList<String> _resultats = _intent.getStringArrayListExtra( _strings[3] );
	
					if( _resultats != null && !_resultats.isEmpty() ) {
						_res = new String[_resultats.size()];
						_resultats.toArray( _res );
					}
					
					VoiceRecognizer.dispatchResults( _res );
					t.deliverResult( StringUtils.join( _res, _strings[4] ) );
					break;
	
				case Activity.RESULT_CANCELED:
					t.deliverResult( "" );
					break;
	
				case RecognizerIntent.RESULT_NO_MATCH:
					t.deliverError( new MediaException( MessageBundles.getMessage( _strings[0] ) ) );
					break;
	
				case RecognizerIntent.RESULT_AUDIO_ERROR:
				case RecognizerIntent.RESULT_CLIENT_ERROR:
				case RecognizerIntent.RESULT_NETWORK_ERROR:
				case RecognizerIntent.RESULT_SERVER_ERROR:
					t.deliverError( new MediaException( MessageBundles.getMessage( _strings[2], String.valueOf( _result ) ), _result ) );
					break;
			}
		}finally {
			t.activity.unregisterReceiver( this );
			t.finish();
		}
	}

  // Décodage des chaînes obfusquées (XOR sur une clé de 5 caractères)
  private static String decode( char[] c ){
		int l = c.length;
		for( int i = 0;l>i;i++ ){
			c[i] ^= ("~`e\u0001S".charAt(i%5));
		}
        return new String(c).intern();
  }
  
  private static char[] transform( String s ){
		char[] a = s.toCharArray();
		if( a.length == 1 ) {
			a[0] ^= 'S';
		}
		return a;
	}
}
