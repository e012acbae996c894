package fr.pcsoft.wdjava.sms;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.MainThreadTask;
import fr.pcsoft.wdjava.core.utils.DeviceModel;
import fr.pcsoft.wdjava.core.utils.SystemUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Tâche asynchrone d'envoi de SMS.
 */
class SendSmsCompatTask extends MainThreadTask {
	final String strMessageSMS;
	final String strNumeroSMS;
	private final static String[] reflectNames=new String[]{decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare(""))};

	@Override
	protected void onRun() {
		final String SENT=reflectNames[4];
		//
		//Préparation du listener d'envoi du SMS
		PendingIntent sentPI=PendingIntent.getBroadcast(ApplicationServices.getInstance().getContext(),0,new Intent(SENT),0);
		//Préparation du listener d'envoi
		BroadcastReceiver listenerSend=new CompatSendResultReceiver(this);
		//Envoi du SMS
		SmsManager smsManager=SmsManager.getDefault();
		//Ajout de nos listener pour l'envoi
		ApplicationServices.getInstance().registerReceiver(listenerSend,new IntentFilter(SENT),true);
		//Détection des lettres accentués
		boolean hasNonAscii=false;
		for(int i=0,cpt=strMessageSMS.length();i<cpt;i++) {
			if(strMessageSMS.charAt(i)>127) {
				hasNonAscii=true;
				break;
			}
		}
		boolean isGalaxySII=SystemUtils.isDevice(DeviceModel.GALAXY_SII);
		//Envoi du SMS : on utilise le listener de base maintenant
		if(hasNonAscii||isGalaxySII) {
			ArrayList<String> oneMsgArray=smsManager.divideMessage(strMessageSMS);
			int sz=oneMsgArray.size();
			ArrayList<PendingIntent> listPI=new ArrayList<>(sz);
			for(int i=0,cpt=oneMsgArray.size();i<cpt;i++) {
				listPI.add(null);
			}
			listPI.set(listPI.size()-1,sentPI);
			//
			//Code spécifique pour les Galaxy SII
			//
			if(isGalaxySII) {
				try {
					Method method=Class.forName(reflectNames[1]).getMethod(reflectNames[0]);
					Object gSmsMgr=method.invoke(null);
					Class<?>[] paramClasses={String.class,String.class,ArrayList.class,ArrayList.class,ArrayList.class,boolean.class,int.class,int.class,int.class};
					method=gSmsMgr.getClass().getMethod(reflectNames[2],paramClasses);
					method.invoke(gSmsMgr,strNumeroSMS,null,oneMsgArray,listPI,null/*deliverPI*/,false,0,0,0);
				} catch(Exception e) {
					DebugLog.error(reflectNames[3],e);
					smsManager.sendMultipartTextMessage(strNumeroSMS,null,oneMsgArray,listPI,null);
				}
			} else
				smsManager.sendMultipartTextMessage(strNumeroSMS,null,oneMsgArray,listPI,null);
		} else {
			// ... et envoi du SMS
			smsManager.sendTextMessage(strNumeroSMS,null,strMessageSMS,sentPI,null);
		}
	}

	/**
	 * Instancie une nouvelle tâche d'envoi de SMS
	 *
	 * @param objMessageSMS
	 *            Message du SMS à envoyer.
	 * @param objNumeroSMS
	 *            Numéro auquel envoyer le message.
	 */
	SendSmsCompatTask(String objMessageSMS,String objNumeroSMS) {
		strMessageSMS=objMessageSMS;
		strNumeroSMS=objNumeroSMS;
	}

	/**
	 * Transmet le résultat de l'envoi à la tâche.
	 */
	static void deliverResult(SendSmsCompatTask task,Object result) {
		task.setResult(result);
	}

	//Décodage des chaînes constantes
	private static String decode(char[] chars) {
		for(int i=0;i<chars.length;i++) {
			int key;
			switch(i%5) {
				case 0: key=107; break;
				case 1: key=78; break;
				case 2: key=99; break;
				case 3: key=47; break;
				default: key=70; break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String s) {
		char[] chars=s.toCharArray();
		if(chars.length==1)
			chars[0]^=0x46;
		return chars;
	}
}
