/*
 * Runs SmsHelper.send on a worker thread while the test thread plays the radio. It idles the main
 * looper until the shadow SmsManager records an outgoing message and checks what was sent. It then
 * replays the "sent" PendingIntent as an ordered broadcast with a chosen result code and expects
 * send to return that code. A short text goes as one message; a longer text, or one whose
 * characters cost more, goes in parts.
 */
package fr.pcsoft.wdjava.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.telephony.SmsManager;

import fr.pcsoft.wdjava.core.application.ApplicationServices;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Sending an SMS: the text goes to the SMS manager, and the sender waits for the code of the "sent" broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsHelperTest
{
	@Test
	public void sendsTheTextAndReturnsTheSentCode() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		ApplicationServices.init(app);
		// send waits for the sent broadcast, so it runs on another thread while this one delivers
		// that broadcast.
		Future<Integer> code = Executors.newSingleThreadExecutor().submit(() -> SmsHelper.getInstance().send("0473000000", "Bonjour"));

		ShadowSmsManager sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
		// Polls until the worker has handed the message to the SmsManager, idling the main looper
		// each turn so any work send posted there can run.
		while (sms.getLastSentTextMessageParams() == null)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		ShadowSmsManager.TextSmsParams envoi = sms.getLastSentTextMessageParams();
		assertEquals("0473000000", envoi.getDestinationAddress());
		assertEquals("Bonjour", envoi.getText());

		// Replays the PendingIntent that send attached, with RESULT_OK as the result code; that
		// code is what send is expected to return.
		app.sendOrderedBroadcast(shadowOf(envoi.getSentIntent()).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(Activity.RESULT_OK), code.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void aLongTextGoesInPartsWithTheSentNoticeOnTheLastPart() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		ApplicationServices.init(app);
		StringBuilder texte = new StringBuilder();
		// "Bonjour " is 8 characters, so 25 appends give exactly 200, more than one 160-character
		// part holds.
		while (texte.length() < 200)
			texte.append("Bonjour ");
		Future<Integer> code = Executors.newSingleThreadExecutor().submit(() -> SmsHelper.getInstance().send("0473000000", texte.toString()));

		ShadowSmsManager sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
		while (sms.getLastSentMultipartTextMessageParams() == null)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		java.util.List<android.app.PendingIntent> avis = sms.getLastSentMultipartTextMessageParams().getSentIntents();
		// Two parts, with a sent notice only on the last: the first slot is null, so send waits
		// for a single broadcast.
		assertEquals(2, avis.size());
		assertEquals(null, avis.get(0));
		assertEquals(texte.toString(), String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));

		// A failure code on the last part's notice comes back unchanged from send.
		app.sendOrderedBroadcast(shadowOf(avis.get(1)).getSavedIntent(), null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(SmsManager.RESULT_ERROR_GENERIC_FAILURE), code.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void aShortTextTooLongForOnePartGoesInParts() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		ApplicationServices.init(app);
		StringBuilder texte = new StringBuilder();
		// 30 appends of "{x} " make 120 characters, but in the GSM 7-bit alphabet each brace takes
		// two septets, so the text needs 180 septets, more than the 160 of one part.
		while (texte.length() < 120)
			texte.append("{x} ");
		Future<Integer> code = Executors.newSingleThreadExecutor().submit(() -> SmsHelper.getInstance().send("0473000000", texte.toString()));

		ShadowSmsManager sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
		// Waits for either kind of send so the test can then check that the single-message path
		// was not taken.
		while (sms.getLastSentMultipartTextMessageParams() == null && sms.getLastSentTextMessageParams() == null)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(null, sms.getLastSentTextMessageParams());
		java.util.List<android.app.PendingIntent> avis = sms.getLastSentMultipartTextMessageParams().getSentIntents();
		assertEquals(2, avis.size());

		app.sendOrderedBroadcast(shadowOf(avis.get(1)).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(Activity.RESULT_OK), code.get(5, TimeUnit.SECONDS));
	}
}
