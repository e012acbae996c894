package fr.pcsoft.wdjava.voix.speech;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import fr.pcsoft.wdjava.core.utils.MainThreadTask;

class VoiceIntentTask extends MainThreadTask {
  private final static String[] _strings = {
	  decode( transform( "" ) ),
	  decode( transform( "" ) ),
	  decode( transform( "" ) ),
	  decode( transform( "" ) ),
  };
			
	final Intent		intent;
	final String		text;
	final Activity 	activity;
	
	@Override
	protected void onRun(){
		intent.putExtra(_strings[0], _strings[2] );
		intent.putExtra( _strings[3], text );

		ActivityResultReceiver _r = new ActivityResultReceiver( this );
		activity.startActivityForResult( intent, 0x1006 );

		IntentFilter _if = new IntentFilter( _strings[1] );
		activity.registerReceiver( _r, _if );
	}
	
	// Accès au résultat et à l'erreur de la tâche depuis le récepteur
	void deliverResult( Object _result ){
		setResult( _result );
	}
	
	void deliverError( Exception _e ){
		setError( _e );
	}
	
	VoiceIntentTask( Intent _intent, String _text, Activity _act ){
		super();
		intent = _intent;
		text = _text;
		activity = _act;
	}

	// Décodage des chaînes obfusquées (XOR sur une clé de 5 caractères)
	private static String decode( char[] c ){
		int l = c.length;
		for( int i = 0;l>i;i++ ){
			c[i] ^= ("z|\u0002['".charAt(i%5));
		}
        return new String(c).intern();
	}
	
	private static char[] transform( String s ){
		char[] a = s.toCharArray();
		if( a.length == 1 ) {
			a[0] ^= '\'';
		}
		return a;
	}
}
