/*
 * Sends one SMS and measures how long the sent and delivery broadcasts take to arrive. doTask
 * starts the duration timer, registers resultReceiver for both actions and hands SmsManager
 * pending intents for them. resultReceiver records the delays and the failure code, and
 * durationExpired builds the SmsTestResult and reports completion. Completion comes from the
 * timer, or from the receiver after a failed send or the first delivery report. cancelTask removes
 * both the timer and the receiver.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.SmsTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.tools.BralatroTools;

public class SmsTestTask extends TestTask {

	public Handler mDurationHandler;

	public Runnable mDurationRunnable = new Runnable() {
		public void run() {
			durationExpired();
		}
	};

	private long startTime4 = 0;
	private long sendTime = 0;
	private long deliveryTime = 0;

	/**
	 * Starts at 6 (test_timed_out), so a test that hears nothing before the timer fires reports a
	 * timeout. A successful send sets it to 0.
	 */
	private int failure = 6;

	/**
	 * Indexed by failure when a failed send is logged.
	 */
	private static final String failureNames[] = { "none", "internal",
			"generic", "no_service", "radio_off", "null_pdu", "test_timed_out" };
	
	private Context context;
	
	public SmsTestTask(BaseTest test, TestTaskListener taskListener, Context context) {
		super(test, taskListener);
		this.context = context;
	}
	
	/**
	 * unregisterReceiver throws if the receiver was never registered, for example when doTask
	 * failed early, so that exception is ignored.
	 */
	protected void cancelTask() {
		killDurationHandler();
		try {
			context
					.unregisterReceiver(resultReceiver);
		} catch (Exception e) {
		}
	}

	protected void doTask() {
		try {
			getListener().taskStarted(this);

			failure = 6;

			mDurationHandler = new Handler(Looper.getMainLooper());
			mDurationHandler.postDelayed(mDurationRunnable, getTest()
					.getDuration());

			SmsTest smsTest = (SmsTest) getTest();
			String number = smsTest.getPhoneNumber();
			String message = smsTest.getMessage();

			// elapsedRealtime is monotonic, so changes to the wall clock do not affect the
			// measured delays. The same value also becomes the uid extra on both intents.
			startTime4 = SystemClock.elapsedRealtime();

			Intent sendIntent = new Intent(
					"com.bralatro.mcc.beacon.core.scriptprocessor.tasks.sms.SMS_SENT");
			sendIntent.putExtra("uid", startTime4);

			Intent deliveryIntent = new Intent(
					"com.bralatro.mcc.beacon.core.scriptprocessor.tasks.sms.SMS_DELIVERED");
			deliveryIntent.putExtra("uid", startTime4);

			context.registerReceiver(
					resultReceiver,
					new IntentFilter(
							"com.bralatro.mcc.beacon.core.scriptprocessor.tasks.sms.SMS_SENT"));
			context.registerReceiver(
					resultReceiver,
					new IntentFilter(
							"com.bralatro.mcc.beacon.core.scriptprocessor.tasks.sms.SMS_DELIVERED"));

			BralatroTools.log(getClass().getName(), "Sending SMS '" + message + "' to " + number + " ...");
			SmsManager sm = SmsManager.getDefault();
			// FLAG_UPDATE_CURRENT with request code 0 reuses a matching pending intent and
			// replaces its extras with the current uid.
			PendingIntent sentPendingIntent = PendingIntent
					.getBroadcast(context, 0, sendIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent deliveredPendingIntent = PendingIntent
					.getBroadcast(context, 0,
							deliveryIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			sm.sendTextMessage(number, null, message, sentPendingIntent,
					deliveredPendingIntent);

		} catch (Exception e) {
			if (!isCancelled()) {
				BralatroTools.logException(SmsTestTask.class.getName(),
						e);
				cancel();
				SmsTest smsTest = (SmsTest) getTest();
				SmsTestResult testResult = new SmsTestResult();
				testResult.setNumber(smsTest.getPhoneNumber());
				testResult.setMessage(smsTest.getMessage());
				testResult.setFailure(1);
				getListener().taskError(this, e, testResult);
			}
		}
	}
	
	/**
	 * Always reports completion, never an error, so callers judge the outcome from failure,
	 * sendTime and deliveryTime as the receiver left them.
	 */
	public void durationExpired() {
		if (!isCancelled()) {
			cancel();

			// Populate the result object
			SmsTest smsTest = (SmsTest) getTest();
			SmsTestResult testResult = new SmsTestResult();
			testResult.setNumber(smsTest.getPhoneNumber());
			testResult.setMessage(smsTest.getMessage());
			testResult.setSendTime(sendTime);
			testResult.setSmscDeliveryTime(deliveryTime);
			testResult.setFailure(failure);

			getListener().taskComplete(this, testResult);
		}
	}
	
	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Delays are measured from startTime4, taken just before sending. A sent report at
			// startTime4+850 gives sendTime 850.
			long now = SystemClock.elapsedRealtime();

			if (intent.getAction().equals(
					"com.bralatro.mcc.beacon.core.scriptprocessor.tasks.sms.SMS_SENT")) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// Only the first successful sent report is timed. Every successful sent report
					// returns without finishing, leaving the end of the test to the delivery
					// report or the timer.
					if (sendTime == 0) {
						failure = 0;
						sendTime = now - startTime4;
						BralatroTools.log(this.getClass().getName(), "SMS sent: " + sendTime + " ms");
					}
					// a successful send waits for the delivery report
					return;
				default:
					// Known SmsManager error codes map to failure 2 through 5. Any other code
					// leaves failure at its earlier value, which is 6 on a first report.
					switch (getResultCode()) {
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						failure = 2;
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						failure = 3;
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						failure = 5;
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						failure = 4;
						break;
					default:
						break;
					}
					BralatroTools.log(this.getClass().getName(), "SMS failed: " + failureNames[failure]);
					break;
				}
			} else if (intent.getAction().equals(
					"com.bralatro.mcc.beacon.core.scriptprocessor.tasks.sms.SMS_DELIVERED")) {
				// Only the first delivery report is timed and ends the test; later ones return
				// early.
				if (deliveryTime == 0) {
					deliveryTime = now - startTime4;
					BralatroTools.log(this.getClass().getName(), "SMS delivered: " + deliveryTime + " ms");
					try {
						// The raw delivery PDU is logged in hex only in debug mode.
						if (MccServiceSettings.DEBUG_MODE_ENABLED
								&& intent.hasExtra("pdu")) {
							byte[] deliveredSMSBytes = intent
									.getByteArrayExtra("pdu");
							BralatroTools.log(this.getClass().getName(),
									"SMS PDU Data: "
											+ BralatroTools.bytesToHex(deliveredSMSBytes));
						}
					} catch (Exception e) {
					}
				} else {
					return;
				}
			} else {
				return;
			}

			// If we get here we'll just finish the test anyway
			durationExpired();
		}
	};
	
	/**
	 * Swallows the exception when the handler is still null because doTask never created it.
	 */
	public void killDurationHandler() {
		try {
			mDurationHandler.removeCallbacks(mDurationRunnable);
		} catch (Exception e) {}
	}
	
}
