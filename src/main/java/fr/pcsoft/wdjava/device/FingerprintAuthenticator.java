/*
 * Runs one fingerprint check at a time through FingerprintManager and shows a dialog while the
 * sensor waits for a finger. startAuthentication wraps the caller's procedure in a callback,
 * builds the dialog, and starts authenticate with a fresh CancellationSignal. The framework then
 * calls onAuthenticationFailed, onAuthenticationError or onAuthenticationSucceeded. The last two
 * pass a status code to the callback through notifyResult, then call reset. reset clears the
 * shared callback, signal, attempt count and dialog so a new check can start. A non-null
 * cancellationSignal marks a check in progress, and cancel stops the system request before the
 * same reset.
 */
package fr.pcsoft.wdjava.device;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.drawing.stroke.SvgImage;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback
{

	/**
	 * Status codes given to the callback through notifyResult. STATUS_FAILED is sent when there is
	 * no manager, no detected sensor or no enrolled fingerprint.
	 */
	private static final int STATUS_SUCCESS = 0;
	private static final int STATUS_ERROR = 1;
	private static final int STATUS_FAILED = 2;
	private static final int STATUS_HELP = 3;

	private WDCallback callback = null;
	private CancellationSignal cancellationSignal = null;
	private AlertDialog dialog = null;
	/**
	 * Number of rejected fingers in the current check. Only the step to 1 changes the dialog, and
	 * reset sets it back to 0.
	 */
	private int nbAttempt = 0;

	private FingerprintManager fingerprintManager;
	
	private final static String resourcePrefix = decodeString(toCharArrayKey(""));
	
	private final static String[] encodedValues = {
		
		decodeString(toCharArrayKey("")),
		decodeString(toCharArrayKey("")),
		decodeString(toCharArrayKey("")),
		decodeString(toCharArrayKey("")),
		decodeString(toCharArrayKey("")),
		decodeString(toCharArrayKey("")),
		decodeString(toCharArrayKey("")),
		decodeString(toCharArrayKey("")),
		decodeString(toCharArrayKey("")),
	};
	
	/**
	 * Created on the first getInstance call and reused after that, so the state fields above are
	 * shared by every caller.
	 */
	private static FingerprintAuthenticator instance = null;

	@Override
	public void onAuthenticationFailed()
	{
		super.onAuthenticationFailed();
		this.nbAttempt++;
		// Only the first rejection retitles the dialog and may reveal the neutral button; later
		// rejections just raise the count.
		if( this.nbAttempt == 1 )
		{
			this.dialog.setTitle(MessageBundles.getMessage(encodedValues[7], new String[0]));
			// the neutral button is only shown after a first failed attempt, if it has a label
			Button neutralBtn = this.dialog.getButton(Dialog.BUTTON_NEUTRAL);
			if( neutralBtn != null && !StringUtils.isNullOrEmpty(neutralBtn.getText().toString()))
			{
				neutralBtn.setVisibility(View.VISIBLE);				
			}
		}
	}

	@Override
	public void onAuthenticationError(int errMsgId, CharSequence errString)
	{
		super.onAuthenticationError(errMsgId, errString);
		// The message joins a localized prefix, a separator and the system error text.
		// notifyResult must run before reset, because reset clears the callback field that
		// notifyResult reads.
		notifyResult(STATUS_ERROR, MessageBundles.getMessage(encodedValues[5], new String[0]) + encodedValues[6] + errString);
		reset();		
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
	{
		super.onAuthenticationSucceeded(result);
		// A success carries an empty message.
		notifyResult(STATUS_SUCCESS, "");
		reset();
	}
	
	private FingerprintAuthenticator()
	{
		super();
		this.fingerprintManager = (FingerprintManager) ApplicationServices.getInstance().getSystemService(encodedValues[8]);
	}

	public final synchronized void startAuthentication( WDProcedureRef procedure, String message, String cancelMessage )
	{
		// A check is already running, shown by its live cancellation signal. The new request is
		// ignored and its procedure is never called.
		if( this.cancellationSignal != null )
		{
			return;
		}
		// Stored before any hardware check so that the STATUS_FAILED branches below can still
		// report through notifyResult.
		this.callback = WDCallback.create(procedure, -1, true);
		if( this.fingerprintManager != null )
		{
			if( this.fingerprintManager.isHardwareDetected() && this.fingerprintManager.hasEnrolledFingerprints() )
			{
				ApplicationServices asrv = ApplicationServices.getInstance();
				asrv.checkMainThread();
				Activity activity = ActivityProvider.getCurrentActivity();
				DebugLog.assertNotNull(activity,encodedValues[2]);
				// Without a current activity no dialog can be attached, so the method stops before
				// any cancellation signal is created.
				if( activity == null )
					return;
	
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(true);
				builder.setOnCancelListener(new FingerprintCancelListener(this));
				// The dialog title falls back to the application name when no title is set.
				String sTitle = asrv.getTitle();
				if( sTitle == null )
					sTitle = asrv.getApplicationName();
				builder.setTitle(sTitle);
				
				// icon variant depends on the theme of the current window
				String snameImage = resourcePrefix;
				String resourceName = null;
				WDFenetre w = WDFenetre.getFenetreCourante();
				if( w != null && w.isGabaritSombre() )
					resourceName = snameImage+encodedValues[3];
				else
					resourceName = snameImage+encodedValues[1];			
				// getIdentifier returns 0 when no resource has that name, and then the dialog gets
				// no icon view.
				int identifier = asrv.getResources().getIdentifier(resourceName, encodedValues[0], asrv.getPackageName());
				if( identifier > 0 )
				{
					int nTailleIcone = UiMetrics.convertToPixels(72.0f,2);
					// The same pixel size is used for width and height, so the icon is square. A
					// null bitmap also leaves the dialog without an image.
					Bitmap bitmap = SvgImage.loadBitmapResource(identifier, nTailleIcone, nTailleIcone);
					if( bitmap != null )
					{
						ImageView image = new ImageView(activity);
						image.setImageBitmap( bitmap );
						builder.setView(image);
					}
				}
				
				builder.setMessage(message);
				
				DialogClickHandler handler = new DialogClickHandler(this);
				builder.setNegativeButton(MessageBundles.getMessage(encodedValues[4], new String[0]),handler);
				builder.setNeutralButton(cancelMessage,handler);
				
				this.dialog = builder.create();
	            
	            // Created just before authenticate, so its presence means a request was really
	            // started; cancel uses it to stop that request.
	            this.cancellationSignal = new CancellationSignal();

	            this.fingerprintManager.authenticate(null, this.cancellationSignal, 0, this, null);

				this.dialog.show();
				// Touches outside no longer dismiss the dialog, but the back key still cancels it
				// through the cancel listener set on the builder.
				this.dialog.setCanceledOnTouchOutside(false);
				
				// AlertDialog buttons exist only after show(), so the neutral button can only be
				// hidden here. It stays hidden until the first failed attempt.
				this.dialog.getButton(Dialog.BUTTON_NEUTRAL).setVisibility(View.GONE);

			}
			else
			{
				notifyResult(STATUS_FAILED, "");	
			}
		}
		else
		{
			notifyResult(STATUS_FAILED, "");
		}
	}
	
	public static final FingerprintAuthenticator getInstance()
	{
		if( instance == null )
			instance = new FingerprintAuthenticator();
		
		return instance;
	}
	
	final void cancel()
	{
		// The signal is null when no check is running. reset still runs, so a leftover dialog is
		// dismissed.
		if( this.cancellationSignal != null )
			this.cancellationSignal.cancel();
		reset();
	}
	
	private final void reset()
	{
		// The callback is dropped first, so a framework event that arrives later finds no callback
		// and notifyResult does nothing.
		this.callback = null;
		this.cancellationSignal = null;
		this.nbAttempt = 0;
		if( this.dialog != null )
		{
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
	
	final void notifyResult( int nStatus, String sMsg )
	{
		// Copied into a local so the runnable keeps the callback even though reset nulls the field
		// right after. The procedure call is posted to the main thread's handler rather than run
		// inline.
		WDCallback callback = this.callback;
		if( callback != null )
			ThreadUtils.getMainHandler().post(new StateCallbackRunnable(this, callback, nStatus, sMsg ) );
	}
	
	// XOR decoding of the obfuscated string constants
	private static String decodeString(char[] charArray)
	{
		// Each character is XORed in place with a mask that repeats every five positions. For
		// example, index 7 uses 7 % 5 = 2, which is mask 18. The input array is overwritten and
		// the result is interned.
		int k = charArray.length;
		for (int index = 0; k > index; index++)
		{
			char currentChar = charArray[index];
			char mask;
			switch (index % 5)
			{
				case 0:
					mask = 60;
					break;
				case 1:
					mask = 46;
					break;
				case 2:
					mask = 18;
					break;
				case 3:
					mask = 127;
					break;
				default:
					mask = 16;
			}
			charArray[index] = (char) (currentChar ^ mask);
		}
		return new String(charArray).intern();
	}
	
	private static char[] toCharArrayKey( String initValue )
	{
		// Only a one-character input is XORed with 16 first; any other length goes to decodeString
		// unchanged.
		char[] keyArray = initValue.toCharArray();
		if( keyArray.length == 1 )
			keyArray[0] = (char) (keyArray[0] ^ 16);
		return keyArray;
	}

}
