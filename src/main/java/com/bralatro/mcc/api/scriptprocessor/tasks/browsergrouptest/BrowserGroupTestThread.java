/*
 * Loads one URL in a fresh WebView and reports setup time, load time and received bytes back to
 * the owning BrowserGroupTestTask. run() only schedules work: the timeout and the WebView creation
 * are both posted to the main looper, and the WebViewClient callbacks that follow also run there.
 * The first outcome to arrive (page finished, load error or timeout) calls cancel(). That sets the
 * cancelled flag, removes the pending timeout and destroys the WebView, so later callbacks see the
 * flag and report nothing.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.BralatroTrafficStats;

public class BrowserGroupTestThread extends Thread 
{
	private String url;
    private String label;
	private BrowserGroupTestTask listener;
	private Context context;
	private WebView webView;
	private long timeoutMs;
	public Handler mTimeoutHandler;
	private boolean cancelled = false;
    /**
     * startTime is taken when the WebView is built and pageStartTime at the first onPageStarted; 0
     * and -1 mark values not yet recorded.
     */
    private long startTime = 0;
    private long pageStartTime = 0;
    private long startBytes = -1;
    private long finishTime;
    private long endBytes;

	
	public BrowserGroupTestThread(String url, String label, Context context, BrowserGroupTestTask listener, long timeoutMs)
	{
		this.url = url;
        this.listener = listener;
        this.context = context;
        this.timeoutMs = timeoutMs;
        this.label = label;
	}
	
	public void cancel()
	{
		cancelled = true;
		killTimeout();
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.post(new Runnable()
		{
			@Override
			public void run() 
			{
				try
				{
					// webView is still null if cancel runs before the creation runnable, and the
					// resulting exception is swallowed.
					webView.stopLoading();				
					webView.destroy();
				}
				catch (Exception e)
				{					
				}
			}
		});
	}

	public boolean isCancelled()
	{
		return this.cancelled;
	}
	
	public void killTimeout()
	{
		try
		{
			// This throws, and the exception is ignored, when run() has not yet created the
			// timeout handler.
			mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
		}
		catch (Exception e)
		{			
		}
	}
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void run()
	{
		try
		{
			cancelled = false;
			
			// Schedule a timeout handler
			mTimeoutHandler = new Handler(Looper.getMainLooper());
			// The timeout starts counting here, before the WebView exists, so the time spent
			// creating the WebView counts toward it.
			mTimeoutHandler.postDelayed(mTimeoutRunnable, timeoutMs);
			
			// Create the WebView on the UI thread.
			final Handler handler = new Handler(Looper.getMainLooper());
			final String url = this.url;
			
			final Runnable runnable = new Runnable()
			{
				@Override
				public void run()
				{
					try 
					{
                        startTime = SystemClock.elapsedRealtime();
						
						webView = new WebView(context);			

						// History, form data, cache and the stored databases are cleared first, so
						// the measured bytes and time do not come from an earlier visit.
						webView.stopLoading();				
						webView.clearHistory();				
						webView.clearFormData();				
						
						webView.getSettings().setJavaScriptEnabled(true);					
						webView.setWebViewClient(webViewClient);		
						webView.clearCache(true);
						
						try
						{
							context.deleteDatabase("webview.db");
							context.deleteDatabase("webviewCache.db");
						}
						catch (Exception e)
						{
						}
						
						webView.loadUrl(url);
					}
					catch (Exception e) {}
				}
			};
			
			// Run the request to create the WebView on the UI thread
			handler.post(runnable);
		}
		catch (Exception e)
		{
			BralatroTools.logException(BrowserGroupTestThread.class.getName(), e);
			listener.browserTestError(url, label);
		}
	}

	public void taskTimedOut() {
		cancel();
		listener.browserTestTimedOut(url, label);
	}
	
	public Runnable mTimeoutRunnable = new Runnable()
	{
		@Override
		public void run() 
		{
			taskTimedOut();
		}
	};
	
	private WebViewClient webViewClient = new WebViewClient()
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
            if (!isCancelled()) {
                // Only the first page start counts, so a redirect that starts a new page does not
                // move the start time or the byte baseline.
                if (pageStartTime == 0) {
                    pageStartTime = SystemClock.elapsedRealtime();
                    long[] trafficBytes = BralatroTrafficStats.getUidRxTxBytes(android.os.Process.myUid());
                    startBytes = trafficBytes[0];
                }
            }
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try
			{
                if (!isCancelled())
                {
                    cancel();
                    // Record the time...
                    finishTime = SystemClock.elapsedRealtime();
                    // Record the bytes...
                    final long[] trafficBytes = BralatroTrafficStats.getUidRxTxBytes(android.os.Process.myUid());
                    endBytes = trafficBytes[0];
                    // Calculate the durations
                    final long duration = finishTime - pageStartTime;
                    final long size = endBytes - startBytes;
                    // Example: startTime 1000, pageStartTime 1150 and finishTime 1900 give
                    // setupTime 150 ms and duration 750 ms; size is the difference in the first
                    // traffic-counter element for this app's UID.
                    final long setupTime = pageStartTime - startTime;

                    // If onPageStarted never ran, the deltas are meaningless, so an error is
                    // reported instead.
                    if (pageStartTime != 0 && startBytes != -1)
                    {
                        listener.browserTestComplete(BrowserGroupTestThread.this.url, label, setupTime, duration, size);
                    }
                    else
                    {
                        // Something went wrong so report an error
                        listener.browserTestError(BrowserGroupTestThread.this.url, label);
                    }
                }
			}
			catch (Exception e)
			{
                listener.browserTestError(BrowserGroupTestThread.this.url, label);
            }
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

            if (!isCancelled())
            {
                cancel();

                listener.browserTestError(BrowserGroupTestThread.this.url, label);
            }
		}
	};
}
