package com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.BrowserGroupTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.tools.BralatroTools;

/**
 * Runs the URLs of a group test one after another, each on its own thread, and reports to the
 * listener once every URL has completed, failed or timed out.
 */
public class BrowserGroupTestTask extends TestTask
{
    private BrowserGroupTestResult testResult;
    private BrowserGroupTestThread testThread;
    private int urlIndex = 0;
    private Context context;
    private long startTime2;

    private void broadcastResult(String url) {
        Intent intent = new Intent("com.bralatro.mcc.api.scriptprocessor.tasks");
        intent.putExtra("result", url);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

	public BrowserGroupTestTask(BaseTest test, TestTaskListener listener, Context context)
	{
		super(test, listener);

        this.context = context;
	}
	
	public void browserTestComplete(String url, String label, long setupDuration, long duration, long data) {
		BrowserGroupTest test = (BrowserGroupTest) getTest();

		testResult.addTestResult(url, label, duration, setupDuration, data);
		
		BralatroTools.log(BrowserGroupTestTask.class.getName(), "Test Complete " + url + " (ping=" + setupDuration + " loadtime=" + duration + " size=" + data + ")");
		
		// The index only moves forward here and in the error and timeout callbacks, so each URL
		// must end in exactly one of them. A second callback for the same URL would skip an entry,
		// or run past getNumUrls and never match the equality check.
		urlIndex++;
		
		// With equality, a group with zero URLs never finishes here; doQuery instead fails on the
		// first getUrl call.
		if (urlIndex == test.getNumUrls()) {
			getListener().taskComplete(this, testResult);
		} else {
			startNextBrowserTest();
		}
	}

	public void browserTestError(String url, String label)
	{
		BrowserGroupTest test = (BrowserGroupTest) getTest();
		
		testResult.addTestResultError(url, label);
		
		BralatroTools.logWarning(BrowserGroupTestTask.class.getName(), "Test Error " + url);
		
		urlIndex++;
		
		if (urlIndex == test.getNumUrls())
		{
			getListener().taskComplete(this, testResult);
		}
		else
		{
			startNextBrowserTest();
		}
	}
	
	public void browserTestTimedOut(String url, String label) {
		BrowserGroupTest test = (BrowserGroupTest) getTest();
		
		testResult.addTestResultError(url, label);
		
		BralatroTools.logWarning(BrowserGroupTestTask.class.getName(), "Test Timeout " + url);
		
		urlIndex++;
		
		if (urlIndex == test.getNumUrls())
		{
			getListener().taskComplete(this, testResult);
		}
		else
		{
			startNextBrowserTest();
		}
	}
	
	@Override
	protected void cancelTask() {
		if (testThread != null) {
			testThread.cancel();
		}
	}
	
	@Override
	protected void doTask() {
		try
		{
			BrowserGroupTest test = (BrowserGroupTest) getTest();
			
			testResult = new BrowserGroupTestResult();
			
			if (getListener() != null)
			{
				getListener().taskStarted(this);
			}
			
			if (test != null)
			{
				// The index is reset so that running the task again starts from the first URL.
				urlIndex = 0;
				startNextBrowserTest();
			}
		}
		catch (Exception e)
		{
			BralatroTools.logException(BrowserGroupTestTask.class.getName(), e);
			// Unlike the taskStarted call above, this call is not null-checked, so a null listener
			// throws from inside the catch.
			getListener().taskError(this, e, null);
		}
	}
	
	public void startNextBrowserTest() {
        try
        {
            BrowserGroupTest groupTest = (BrowserGroupTest)getTest();

            final String url = groupTest.getUrl(urlIndex);
            final String label = groupTest.getLabel(urlIndex);
            // A positive delay holds back the start of this URL; zero or a negative value starts
            // it on the next pass of the main looper.
            final int delayMs = groupTest.getDelay(urlIndex);
            final long timeoutMs = groupTest.getTimeout();
            final BrowserGroupTestTask task = this;

            BralatroTools.log(getClass().getName(), "Testing " + url + " (delay=" + delayMs + "ms timeout="+timeoutMs+"ms)");

            // If we have a delay we'll use a handler to schedule this BrowserTest.
            if (delayMs > 0)
            {
                // Schedule this task to occur after the delay. If the script is cancelled
                // before the handler is called out then this call could be executed
                // after the script has been cancelled, but this won't affect the execution
                // of the script well beyond this point.
                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        startTime2 = SystemClock.elapsedRealtime();

                        // This field is replaced for each URL, so cancelTask only reaches the
                        // thread of the current URL.
                        testThread = new BrowserGroupTestThread(url, label, context, task, timeoutMs);
                        testThread.start();
                        broadcastResult(url);

                    }
                }, delayMs);
            }
            // If there's no delay required we'll just execute it now.
            else
            {
                // Request execution on the main thread of this test. If the script is cancelled
                // before the handler is called out then this call could be executed
                // after the script has been cancelled, but this won't affect the execution
                // of the script well beyond this point.
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        startTime2 = SystemClock.elapsedRealtime();

                        testThread = new BrowserGroupTestThread(url, label, context, task, timeoutMs);
                        testThread.start();
                        broadcastResult(url);
                    }
                });
            }
        }
        catch (Exception e)
        {
            // Error!
            getListener().taskError(this, e, null);
        }

    }
}
