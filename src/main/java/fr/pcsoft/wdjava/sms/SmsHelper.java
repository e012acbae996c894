package fr.pcsoft.wdjava.sms;

import fr.pcsoft.wdjava.core.utils.MainThreadTask;
import fr.pcsoft.wdjava.core.utils.DeviceModel;
import fr.pcsoft.wdjava.core.utils.SystemUtils;

/**
 * Point d'entrée du moteur SMS : envoi d'un message à un numéro.
 */
public class SmsHelper {
	private static SmsHelper instance=null;

	public static synchronized SmsHelper getInstance() {
		if(instance==null)
			instance=new SmsHelper();
		return instance;
	}

	/**
	 * Envoie le message au numéro et rend le code résultat de l'envoi (-1 : envoyé, sinon SmsManager.RESULT_ERROR_*),
	 * null sur le thread principal, qui n'attend pas le résultat.
	 */
	public Integer send(String numero,String message) throws SmsException {
		boolean compat=SystemUtils.isDevice(DeviceModel.GALAXY_SII);
		for(int i=0;!compat && i<message.length();i++)
			compat=message.charAt(i)>127;
		MainThreadTask<?> task=compat ? new SendSmsCompatTask(message,numero) : new SendSmsTask(message,numero);
		try {
			return (Integer) task.executeAndWait();
		} catch(Exception e) {
			throw new SmsException(e.getMessage());
		}
	}
}
