/*
 * Runs one email test asynchronously. doTask arms a main-looper timeout and starts an EmailThread.
 * Whichever finishes first, the thread's completion callback or the timeout, reports to the
 * listener. cancelTask removes the pending timeout and asks the thread to stop.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.emailtest;

import android.os.Handler;
import android.os.Looper;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.EmailTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.tools.BralatroTools;

public class EmailTestTask extends TestTask {

    /**
     * Created in doTask. killTimeout swallows the exception if it is still null.
     */
    public Handler  mTimeoutHandler;
    private EmailThread emailThread;

    public EmailTestTask(BaseTest test, TestTaskListener listener) {
        super(test, listener);
    }

    @Override
    protected void cancelTask() {
    	killTimeout();
        if (emailThread != null) emailThread.cancel();
    }

    @Override
    protected void doTask() {
    	mTimeoutHandler = new Handler(Looper.getMainLooper());
    	// The timeout is posted before the thread starts. A thread that never connects still ends
    	// in taskTimedOut after getTest().getTimeout() milliseconds.
    	mTimeoutHandler.postDelayed(mTimeoutRunnable, getTest().getTimeout());
    	
		try {
			if (getListener() != null) {
				getListener().taskStarted(this);
			}
			emailThread = new EmailThread(this);
			emailThread.start();
		} catch (Exception e1) {
			BralatroTools.logException(EmailTestTask.class.getName(), e1);
		}
    }

    /**
     * This method and taskTimedOut are both synchronized on the task and call cancel() before
     * notifying. Whichever runs second finds the task cancelled and reports nothing.
     */
    public synchronized void emailThreadComplete(EmailThread thread, EmailTestResult result) {
    	try {
    		if (!isCancelled()) {
    			cancel(); //done
    			getListener().taskComplete(this, result);
    		}
    	} catch (Exception e) {
    		BralatroTools.logException(EmailTestTask.class.getName(), e);
		}
    }
    
    public Runnable mTimeoutRunnable = new Runnable(){
		@Override
		public void run() {
			taskTimedOut();
		}
	};
	
	public void killTimeout(){
		try{
			mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
		}catch(Exception e){
		}
	}

	public synchronized void taskTimedOut(){
		if (!isCancelled()){
            cancel(); //done

            String hostName = ((EmailTest) getTest()).getHostName();
            int port = ((EmailTest) getTest()).getPort();
            int emailSize = ((EmailTest) getTest()).getEmailSize();
            String emailFrom = ((EmailTest) getTest()).getEmailAddressFrom();
            String emailTo = ((EmailTest) getTest()).getEmailAddressTo();
            boolean isSecure = ((EmailTest) getTest()).isSecure();

            EmailTestResult result = new EmailTestResult();
            result.setHostName(hostName);
			result.setPort(port);
			result.setEmailSize(emailSize);
			result.setIsSecure(isSecure);
			result.setEmailAddressFrom(emailFrom);
			result.setEmailAddressTo(emailTo);
			// The timeout result keeps whatever ping the thread has measured so far, which is -1
			// if no server line was read. Error code 5 marks the timeout.
			result.setPingTime(emailThread.getPingTime());
			result.setTotalTime(0);
            result.setErrorCode(5);

            getListener().taskTimedOut(this, result);
        }
	}

}
