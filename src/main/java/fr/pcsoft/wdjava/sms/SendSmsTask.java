package fr.pcsoft.wdjava.sms;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.utils.MainThreadTask;
import fr.pcsoft.wdjava.core.utils.SystemUtils;

import java.util.ArrayList;

/**
 * Tâche asynchrone d'envoi de SMS.
 */
class SendSmsTask extends MainThreadTask<Integer> {
	final String strMessageSMS;
	final String strNumeroSMS;
	private final static String sentAction = decode(prepare(""));

	@Override
	protected void onRun() {
		final String SENT=sentAction;
		//
		//Préparation du listener d'envoi du SMS
		PendingIntent sentPI=PendingIntent.getBroadcast(ApplicationServices.getInstance().getContext(),0,new Intent(SENT),0);
		//Préparation du listener d'envoi
		BroadcastReceiver listenerSend=new SendResultReceiver(this);
		//Envoi du SMS
		SmsManager smsManager=(SystemUtils.isAtLeast(AndroidFeature.LOLLIPOP_MR1) ? SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()) : SmsManager.getDefault());
		//Ajout de nos listener pour l'envoi
		ApplicationServices.getInstance().registerReceiver(listenerSend,new IntentFilter(SENT),true);
		//Envoi du SMS : on utilise le listener de base maintenant
		ArrayList<String> oneMsgArray=smsManager.divideMessage(strMessageSMS);
		if(oneMsgArray.size()>1) {
			//Message trop long : on le "découpe ..."
			int sz=oneMsgArray.size();
			ArrayList<PendingIntent> listPI=new ArrayList<>(sz);
			for(int i=0,cpt=oneMsgArray.size();i<cpt;i++) {
				listPI.add(null);
			}
			listPI.set(listPI.size()-1,sentPI);
			smsManager.sendMultipartTextMessage(strNumeroSMS,null,oneMsgArray,listPI,null);
		} else {
			// ... et envoi du SMS
			smsManager.sendTextMessage(strNumeroSMS,null,strMessageSMS,sentPI,null);
		}
	}

	/**
	 * Transmet le résultat de l'envoi à la tâche.
	 */
	static void deliverResult(SendSmsTask task,Object result) {
		task.setResult((Integer) result);
	}

	/**
	 * Instancie une nouvelle tâche d'envoi de SMS
	 * @param objMessageSMS Message du SMS à envoyer.
	 * @param objNumeroSMS Numéro auquel envoyer le message.
	 */
	SendSmsTask(String objMessageSMS,String objNumeroSMS) {
		strMessageSMS=objMessageSMS;
		strNumeroSMS=objNumeroSMS;
	}

	//Décodage des chaînes constantes
	private static String decode(char[] chars) {
		for(int i=0;i<chars.length;i++) {
			int key;
			switch(i%5) {
				case 0: key=74; break;
				case 1: key=42; break;
				case 2: key=106; break;
				case 3: key=16; break;
				default: key=25; break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String s) {
		char[] chars=s.toCharArray();
		if(chars.length==1)
			chars[0]^=0x19;
		return chars;
	}
}
