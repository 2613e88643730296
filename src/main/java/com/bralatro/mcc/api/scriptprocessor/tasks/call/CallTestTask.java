/*
 * Runs one outgoing voice call test. doTask checks the number and idle state, resets per-run
 * state, registers a PhoneStateListener, broadcasts a call-logger start and posts startCall three
 * seconds later on a main-looper Handler. startCall dials and schedules endCall after the test
 * duration plus 500 ms, but the listener can call endCall early when a connected call goes idle.
 * endCall fixes the duration and a provisional result code, hangs up and posts reportResult 12 s
 * later, which turns the code into a failure level and type for the listener. Each stage that
 * fails cancels the task and reports taskError with its own error code, from 7 to 10.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.CallTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.tools.BralatroLogger;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.lang.reflect.Method;

import telephony.MetricellTelephonyManager;

public class CallTestTask extends TestTask
{
    private Context context;
    private Handler handler;

    /**
     * Elapsed-realtime timestamps. A value of 0 means not yet recorded, and the listener tests for
     * that before computing an end time or a CSFB time.
     */
    private long callStartTime = 0;
    private long callEndTime = 0;
    private long callDuration = 0;
    private boolean callConnected = false;

    /**
     * Set to 0 (success) or 1 (failure) by endCall, then refined in reportResult, which may raise
     * it to 2.
     */
    private int resultCode = 0;
    private String failureType = null;

	/**
	 * csfbSupported is true when the phone was on LTE at test start. csfbTime stays -1 until the
	 * first cell change after dialling that finds a non-LTE network.
	 */
	private boolean csfbSupported = false;
	private long csfbTime = -1;

    /**
     * outOfService follows every service-state callback. endCall copies it into outOfServiceAtEnd
     * so reportResult sees the state at the moment the call ended.
     */
    private boolean outOfServiceAtEnd = false;
	private boolean outOfService = false;

    private Runnable connectTimeoutTask = new Runnable()
    {
        @Override
        public void run()
        {
        }
    };

    private Runnable startCallTask = new Runnable()
	{
		@Override
		public void run()
		{
			startCall();
		}
	};

  	private Runnable endCallTask = new Runnable()
	{
		@Override
		public void run()
		{
			endCall();
		}
	};

    private Runnable reportResultTask = new Runnable()
    {
    	@Override
    	public void run()
    	{
			reportResult();
    	}
    };

	private PhoneStateListener phoneStateListener = new PhoneStateListener()
	{
		public void onCallStateChanged(int state, String incomingNumber)
		{
			super.onCallStateChanged(state, incomingNumber);
            BralatroTools.logInfo(this.getClass().getName(),"onCallStateChanged: " + state);

			// An idle state only ends the test early if the call had connected, had started, and
			// no end time was recorded yet, so repeated IDLE callbacks do nothing.
			if (state == TelephonyManager.CALL_STATE_IDLE)
			{
				if (callConnected)
				{
					if (callEndTime == 0)
					{
						if (callStartTime > 0)
						{
							callEndTime = SystemClock.elapsedRealtime();
                            BralatroTools.logInfo(this.getClass().getName(),"mCallEndTime: "+callEndTime);
                            endCall();
						}
					}
				}
			}
			else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
			{
				// Only the first OFFHOOK sets callConnected; reportResult later uses this flag to
				// tell dropped calls from calls that never connected.
				if (!callConnected)
				{
					callConnected = true;
					handler.postDelayed(connectTimeoutTask, 10000);
				}
			}
		}

		public void onCellLocationChanged(CellLocation location)
		{
			super.onCellLocationChanged(location);

			try
			{
				MetricellTelephonyManager t = BralatroNetworkTools.getTelephonyManager(context);
				int currentNetworkType = BralatroNetworkTools.getNetworkType(context,t);
				// The fallback time is measured once per call. For example, a start at 100000 and
				// a non-LTE cell change at 102300 give csfbTime 2300.
				if (callStartTime > 0 && csfbTime <= 0 && csfbSupported)
				{
					if (currentNetworkType !=  TelephonyManager.NETWORK_TYPE_LTE)
					{
						csfbTime = (SystemClock.elapsedRealtime() - callStartTime);
                        BralatroTools.logInfo(this.getClass().getName(),"onCellLocationChanged: CSFB Time:" + csfbTime);

					}
				}
			}
		    catch (Exception e)
		    {
		    }
		}

		@Override
		public void onServiceStateChanged(ServiceState serviceState)
		{
			super.onServiceStateChanged(serviceState);
			// Any state other than 0 counts as out of service. doTask clears this flag before the
			// listener is registered in that run, so a value left by an earlier run is not read.
			outOfService = serviceState.getState() != 0 ? true : false;
		}
    };

	public CallTestTask(BaseTest test, TestTaskListener listener, Context context)
	{
		super(test, listener);
    	this.context = context;
    }

    @SuppressLint("PrivateApi")
    @Keep
	private boolean hangUpCall()
	{
		try
		{
			BralatroTools.log(this.getClass().getName(), "Attempting to hang up call ...");
			Class<?> iTelephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
			Class<?> stub = iTelephonyClass.getClasses()[0];

			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
			Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");

			Method getService = serviceManagerClass.getMethod("getService", String.class);
			Method tempInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);

			Binder tmpBinder = new Binder();
			tmpBinder.attachInterface(null, "fake");

			IBinder retbinder = (IBinder) getService.invoke(tempInterfaceMethod.invoke(null, tmpBinder), "phone");

			Method serviceMethod = stub.getMethod("asInterface", IBinder.class);
			Object serviceObject = serviceMethod.invoke(null, retbinder);

			Object endCallResult = iTelephonyClass.getMethod("endCall").invoke(serviceObject);
			if (endCallResult instanceof Boolean) {
				BralatroTools.log(this.getClass().getName(), "endCall: " + (boolean) endCallResult);
				return (boolean) endCallResult;
			} else {
				BralatroTools.log(this.getClass().getName(), "endCall: " + endCallResult.getClass().getName());
				return false;
			}
		}
		catch (Exception e)
		{
			BralatroLogger.getInstance().logException(CallTestTask.class.getSimpleName(), e);
			return false;
		}
	}

    @Override
    protected void cancelTask()
    {
        try
        {
        	BralatroNetworkTools.getTelephonyManager(context).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        	hangUpCall();
	        handler.removeCallbacks(endCallTask);
	        handler.removeCallbacks(reportResultTask);
	        handler.removeCallbacks(connectTimeoutTask);
	        handler.removeCallbacks(startCallTask);
        }
        catch (Exception e)
        {
        }
    }

    private void placeCall(String number)
    {
    	// Without CALL_PHONE nothing is dialled. endCall then finds the phone idle with no end
    	// time, so callDuration stays 0 and the result is a failure.
    	if (BralatroTools.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
		{
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
    }

	/**
	 * Runs from startCallTask three seconds after doTask. The 500 ms added to the timer lets a
	 * call that ends exactly on time still be caught by the listener first.
	 */
	private synchronized void startCall()
    {
    	try
        {
        	if (!isCancelled())
        	{
	            String number = ((CallTest)getTest()).getNumber();

	            long currentTime = SystemClock.elapsedRealtime();

				BralatroTools.logInfo(this.getClass().getName(),"Starting call test on "+number+" for "+(getTest().getDuration()+500)+"ms");

	            callStartTime = currentTime;
				BralatroTools.logInfo(this.getClass().getName(),"mCallStartTime: "+callStartTime);
	            // Removing before posting keeps at most one pending endCall timer.
	            handler.removeCallbacks(endCallTask);
	            handler.postDelayed(endCallTask, getTest().getDuration()+500);

	            placeCall(number);
        	}
        }
        catch (Exception e)
        {
        	if (!isCancelled())
        	{
	        	cancel();
	        	BralatroTools.logException(CallTestTask.class.getName(), e);
				TestResult result = new CallTestResult();
				result.setErrorCode(8);
				getListener().taskError(CallTestTask.this, e, result);
        	}
        }
    }

    /**
     * Reached from the endCallTask timer or from the listener's early idle. Removing the timer
     * first stops a second run after an early end.
     */
    public synchronized void endCall()
    {
    	try
        {
    		handler.removeCallbacks(endCallTask);

	        if (!isCancelled())
	   		{
                outOfServiceAtEnd = outOfService;

	        	MetricellTelephonyManager t = BralatroNetworkTools.getTelephonyManager(context);
	        	// The listener is removed before hanging up, so the IDLE state caused by the
	        	// hang-up cannot re-enter endCall.
	        	t.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

				resultCode = 1;
				failureType = null;
	        	callDuration = 0;

	            // If the call is still off-hook, it lasted the whole window. For example, a 60000
	            // ms test timed out at 60500 is clamped to 60000 and counts as success.
	            if ((t.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK))
	            {
	            	callDuration = SystemClock.elapsedRealtime() - callStartTime;

	            	resultCode = 0;

	            	if (callDuration > getTest().getDuration())
	            	{
	            		callDuration = getTest().getDuration();
	            	}
	            }
	            else
	            {
	            	// If the call already dropped, the duration runs to the recorded end. The call
	            	// succeeds if it got within 1 s of the target: with a 60000 ms test, an end at
	            	// 59200 gives a gap of 800, so 0, while an end at 30000 gives 1.
	            	if ((callEndTime > 0) && (callStartTime > 0))
	            	{
	            		callDuration = callEndTime - callStartTime;
	            	}

	            	if (callDuration > getTest().getDuration())
	            	{
	            		callDuration = getTest().getDuration();
	            	}

	            	if ((getTest().getDuration() - callDuration) < 1000)
	            	{
		           		resultCode = 0;
	            	}
	            	else
	            	{
			           	resultCode = 1;
	            	}
	            }

	            BralatroTools.logInfo(this.getClass().getName(),"Call test finished, call duration "+callDuration+"ms, success=" + resultCode);

		        hangUpCall();

	            handler.postDelayed(reportResultTask, 12000);
	   		}
        }
        catch (Exception e)
        {
        	// Stops the call logger started in doTask, so it does not keep running until its own
        	// timeout.
        	if (context != null)
        	{
        		Intent stopCallLoggerIntent = new Intent("com.bralatro.mcc.beaconhelper.ACTION_STOP_CALL_LOGGER");
        		context.sendBroadcast(stopCallLoggerIntent);
        	}

        	if (!isCancelled())
        	{
	        	cancel();
	        	BralatroTools.logException(CallTestTask.class.getName(), e);
				TestResult result = new CallTestResult();
				result.setErrorCode(9);
				getListener().taskError(CallTestTask.this, e, result);
        	}
        }
    }

    /**
     * Only failures are refined here. A connected call of at least 5 s stays at level 1, marked
     * out_of_service if service was lost at the end. Anything shorter or never connected becomes
     * level 2, marked csfb_failure when the test began on LTE and no fallback was seen.
     */
    private synchronized void reportResult()
    {
        try
        {
        	String number = ((CallTest)getTest()).getNumber();

        	CallTestResult result = new CallTestResult();
            result.setNumber(number);
            result.setDuration(callDuration);
            result.setCircuitSwitchFallbackTime(csfbTime);

            if (resultCode > 0)
            {
                if ((callConnected) && (callDuration >= 5000))
                {
                    if (outOfServiceAtEnd)
                    {
                    	resultCode = 1;
                        failureType = "out_of_service";
                    }
                }
                else
                {
                    if ((csfbSupported) && (csfbTime <= 0))
                    {
                        resultCode = 2;
                        failureType = "csfb_failure";
                    }
                    else
                    {
                    	resultCode = 2;
                        failureType = null;
                    }
                }
            }
            result.setFailure(resultCode);
            result.setFailureType(failureType);

        	getListener().taskComplete(CallTestTask.this, result);
        }
        catch (Exception e)
        {
        	if (!isCancelled())
        	{
	        	cancel();
	        	BralatroTools.logException(CallTestTask.class.getName(), e);
				TestResult result = new CallTestResult();
				result.setErrorCode(10);
				getListener().taskError(CallTestTask.this, e, result);
        	}
        }
    }

	@Override
	protected void doTask()
    {
        try
        {
            if (getListener() != null)
            {
            	getListener().taskStarted(this);
            }

            // The handler uses the main looper, so startCall, endCall and reportResult all run on
            // the main thread.
            handler = new Handler(Looper.getMainLooper());

            String number = ((CallTest)getTest()).getNumber();

			MetricellTelephonyManager t = BralatroNetworkTools.getTelephonyManager(context);

            //We are idle if the state is IDLE
            boolean idle = (t.getCallState() == TelephonyManager.CALL_STATE_IDLE);
            boolean invalidNumber = ((number == null) || (number.length() == 0));

            // A busy phone gets one hang-up attempt and one re-check before the test is aborted as
            // not idle.
            if (!idle)
            {
            	BralatroTools.logWarning(this.getClass().getName(),"Phone not idle, attempting to hang up current call");
            	hangUpCall();
                idle = (t.getCallState() == TelephonyManager.CALL_STATE_IDLE);
            }

            outOfService = false;
            if ((invalidNumber || outOfService || !idle))
            {
            	// Errors indicated by the result itself, not the error. Therefore
            	// we'll report an OK result from the task itself
				CallTestResult result = new CallTestResult();
                result.setNumber(number);
                result.setDuration(0);

                // Checked in this order, so an invalid number is reported even when the phone is
                // also busy.
                if (invalidNumber)
                {
                	BralatroTools.logWarning(this.getClass().getName(),"Invalid number, call test aborted!");

                	result.setFailure(2);
                    result.setFailureType("invalid_number");
                }
                else if (!idle)
                {
                	BralatroTools.logWarning(this.getClass().getName(),"Phone not idle, call test aborted!");

                	result.setFailure(2);
                    result.setFailureType("phone_not_idle");
                }
                else if (outOfService)
                {
                	BralatroTools.logWarning(this.getClass().getName(),"Phone out of service, call test aborted!");

                	result.setFailure(2);
                    result.setFailureType("out_of_service");
                }

                getListener().taskComplete(CallTestTask.this, result);
            }
            else
            {
            	// Reset call state before starting a new test
            	callEndTime = 0;
        		callStartTime = 0;
        		callConnected = false;

		        csfbTime = -1;
                outOfServiceAtEnd = false;

                int currentNetworkType = BralatroNetworkTools.getNetworkType(context,t);
		        // The check is done before dialling, because the later fallback measurement only
		        // counts a leave from LTE.
		        csfbSupported = (currentNetworkType ==  TelephonyManager.NETWORK_TYPE_LTE);

				// Call state drives early ending, cell location drives the CSFB timing, and
				// service state drives the out-of-service flag.
				t.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SERVICE_STATE);

                Intent startCallLoggerIntent = new Intent("com.bralatro.mcc.beaconhelper.ACTION_START_CALL_LOGGER");
                // The logger's timeout outlasts the test by 60 s. For example, a 60000 ms test
                // sends 120000.
                startCallLoggerIntent.putExtra("timeout", (getTest().getDuration() + 60000L));
                context.sendBroadcast(startCallLoggerIntent);

				// startCall runs three seconds after the listener is registered.
				handler.postDelayed(startCallTask, 3000);
            }
        }
        catch (Exception e)
        {
        	// Setup failures report error code 7, while startCall, endCall and reportResult use 8,
        	// 9 and 10.
        	if (!isCancelled())
        	{
        		cancel();
	        	BralatroTools.logException(CallTestTask.class.getName(),e);
				TestResult result = new CallTestResult();
		        result.setErrorCode(7);
				getListener().taskError(this, e, result);
        	}
        }
    }
}
