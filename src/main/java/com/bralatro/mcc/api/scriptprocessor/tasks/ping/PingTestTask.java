/*
 * Runs a timed ping test against the test URL. doTask checks for a connected data network and
 * times a DNS lookup of the URL's host. It then starts a duration timer, optional progress ticks
 * and the first PingThread. Each finished ping arrives in pingThreadComplete or pingThreadError,
 * and both start the next PingThread, so pings run one at a time until durationExpired fires or
 * the error limit is reached. computeResults rebuilds result from the shared pingTimes list
 * whenever it is called, and the listener receives progress, completion or an error carrying that
 * result.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.ping;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.PingTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import connection.ConnectionInfo;
import network.DataNetworkInfo;

public class PingTestTask extends TestTask {

	/**
	 * Both handlers post to the main looper, so their runnables run on the main thread.
	 */
	public Handler mProgressHandler;
	public Runnable mProgressRunnable = new Runnable() {
		public void run() {
			updateProgress();
		}
	};

	public Handler mDurationHandler;
	public Runnable mDurationRunnable = new Runnable() {
		public void run() {
			durationExpired();
		}
	};

	private PingThread pingThread;

	/**
	 * Counts failed pings over the whole run. Only doTask resets it, so five errors spread between
	 * successes also end the test.
	 */
	private int pingErrorCount = 0;

	/**
	 * Counts completed pings, including the discarded setup ping.
	 */
	private int pingCount = 0;

	private ArrayList pingTimes;

	private PingTestResult result;

	private long dnsTime = -1;

	private Context context;

	public PingTestTask(BaseTest test, TestTaskListener taskListener, Context context) {
		super(test, taskListener);
		this.context = context;
	}

	/**
	 * Builds a new result on every call, replacing the previous one, with the average and the
	 * population standard deviation as jitter. With no samples the result is only marked timed
	 * out.
	 */
	private void computeResults() {
		try {
			String url = ((PingTest) getTest()).getUrl();

			int pingCount = 0;
			long pingSum = 0;
			long pingSumSquared = 0;

			for (int i=0; i<pingTimes.size(); i++) {
				long thisPingTime = (Long) pingTimes.get(i);
				pingSum += thisPingTime;
				pingSumSquared += (thisPingTime*thisPingTime);
				pingCount++;
			}

			double pingJitter;
			result = new PingTestResult();
			result.setUrl(url);
			if (pingCount > 0) {
				// jitter = sqrt(n*Σx² − (Σx)²)/n. For 10 and 20 ms: n=2, Σx=30, Σx²=500, so
				// sqrt(1000−900)/2 = 5 ms, and the average is 15 ms. A negative value under the
				// root gives NaN, which is stored as -1.
				pingJitter = (1.0/pingCount) * Math.sqrt((pingCount * pingSumSquared)-(pingSum*pingSum));
				if (Double.isNaN(pingJitter)) {
					pingJitter = -1;
				}
				result.setPingTimes(pingTimes);

                if (pingCount > 0) {
                    result.setPingTime(pingSum / pingCount);
                }

				result.setJitter((long) pingJitter);
			} else {
				// We didn't get any successful pings
				result.setTimedOut(true);
			}
		} catch (Exception e) {}
	}

	protected void cancelTask() {
		killProgressUpdates();
		if (pingThread!=null) {
			pingThread.cancel();
		}
	}

	protected void doTask() {
		try {
			DataNetworkInfo info = ConnectionInfo.Companion
					.getInstance(context).getDataNetworkInfo(
					0, true);
			if (info != null && info.isConnected()) {
				// Do a dns lookup on the domain to get the actual time it
				// takes to resolve the host address
				try {
					// The lookup runs only when at least one DNS server is known. Any exception
					// here is ignored, and the test goes on with dnsTime -1.
					if (info.getDnsServer1() != null
							|| info.getDnsServer2() != null) {
						String url = ((PingTest) getTest()).getUrl();
						URL mURL = new URL(url);
						DnsTimeProvider dnsTimeProvider = new DnsTimeProvider(context);
						DnsResult dns = dnsTimeProvider.getDnsTime(mURL.getHost(), info.getDnsServer1(),
								info.getDnsServer2());
						// A positive DNS error code ends the task before any ping is sent, and
						// that code indexes ERROR_CODES for the exception message.
						if (dns.getErrorCode() > 0) {
							// Failed to resolve DNS
							TestResult testResult = new PingTestResult();
							testResult.setErrorCode(dns.getErrorCode());
							getListener().taskError(
									this,
									new Exception(
											TestTask.ERROR_CODES[dns
													.getErrorCode()]),
									testResult);
							return;
						} else {
							dnsTime = dns.getTime();
						}
					}
				} catch (Exception e) {
				}

				getListener().taskStarted(this);

				// set the error count to zero
				pingErrorCount = 0;

				mDurationHandler = new Handler(Looper.getMainLooper());
				// When the test duration elapses, durationExpired ends the test however many pings
				// have completed.
				mDurationHandler.postDelayed(mDurationRunnable, getTest()
						.getDuration());
				if (getPostProgressUpdates()) {
					mProgressHandler = new Handler(Looper.getMainLooper());
					// The first progress report comes after 50 ms, and updateProgress then repeats
					// every 200 ms.
					mProgressHandler.postDelayed(mProgressRunnable, 50);
				}

				pingTimes = new ArrayList();

				pingThread = new PingThread(this);
				pingThread.start();
			} else {
				TestResult testResult = new PingTestResult();
				// Error code 6 is reported when no connected data network is found.
				testResult
						.setErrorCode(6);
				getListener().taskError(
						this,
						new Exception(
								TestTask.ERROR_CODES[6]),
						testResult);
			}
		} catch (Exception e) {
			// Exceptions raised after cancellation are not reported.
			if (!isCancelled()) {
				BralatroTools.logException(PingTestTask.class.getName(),
						e);
				PingTestResult testResult = new PingTestResult();
				testResult.setErrorCode(1);
				testResult.setDnsTime(dnsTime);
				getListener().taskError(this, e, testResult);
			}
		}
	}

	/**
	 * Ends the test with error code 4 if no ping time was collected. Otherwise it reports
	 * completion with the averaged result and the DNS time.
	 */
	public synchronized void durationExpired() {
		try {
			if (!isCancelled()) {
				cancel();
				computeResults();
				result.setDnsTime(dnsTime);
				if (pingTimes==null || pingTimes.size() == 0) {
					// ping test timed out with no successes
					result.setErrorCode(4);
					getListener().taskError(this, new IOException(), result);
				} else {
					getListener().taskComplete(this, result);
				}
			}
		} catch (Exception e) {}
	}

	public void killDurationHandler() {
		try {
			mDurationHandler.removeCallbacks(mDurationRunnable);
		} catch (Exception e) {}
	}

	/**
	 * The null check is needed because the progress handler exists only when progress updates were
	 * requested.
	 */
	public void killProgressUpdates() {
		try {
			if (mProgressHandler != null) {
				mProgressHandler.removeCallbacks(mProgressRunnable);
			}
		} catch (Exception e) {}
	}

	public synchronized void pingTestFailed() {
		try {
			if (!isCancelled()) {
				cancel();
				computeResults();
				result.setErrorCode(2);
				result.setDnsTime(dnsTime);
				getListener().taskError(this, new IOException(), result);
			}
		} catch (Exception e) {}
	}

	public synchronized void pingThreadComplete(PingThread thread) {
		if (!isCancelled()) {
			pingCount++;
			// The first completed ping is treated as setup and never counted. Later pings add
			// their time only when it is not -1.
			if (pingCount >= 2) {
				// We only use ping times after the test setup successfully
				if (thread.getPingTime()!=-1) {
					pingTimes.add(thread.getPingTime());
					BralatroTools.log(PingTestTask.class.getName(), "Ping "
							+ pingCount + " completed: " + thread.getPingTime()
							+ " ms");
				}
			} else {
				BralatroTools.log(PingTestTask.class.getName(), "Setup Ping "
						+ pingCount + " discarded: " + thread.getPingTime()
						+ " ms");
			}

			// Recomputing after every ping lets each progress update carry the current averages.
			computeResults();
			getListener().taskProgressUpdated(this, result);

			// start the next ping
			pingThread = new PingThread(this);
			pingThread.start();
		}
	}

	public void pingThreadError(PingThread thread) {
		if (!isCancelled()) {
			pingErrorCount++;
			// Below five errors the failed ping is simply retried. On the fifth error the pending
			// durationExpired callback is removed, and the test then fails with code 2 if nothing
			// was collected, or completes normally otherwise.
			if (pingErrorCount < 5) {
				// start the next ping
				pingThread = new PingThread(this);
				pingThread.start();
			} else {
				// Too many errors, so finish (if we have at least one ping)
				killDurationHandler();
				if (pingTimes==null || pingTimes.size()==0) {
					pingTestFailed();
				} else {
					durationExpired();
				}
			}
		}
	}

	/**
	 * Reports the latest result, which is null until computeResults first runs, and reschedules
	 * itself every 200 ms until cancellation. An exception from the listener is logged and stops
	 * the rescheduling.
	 */
	public synchronized void updateProgress() {
		try {
			if (!isCancelled()) {
				getListener().taskProgressUpdated(this, result);
				mProgressHandler.postDelayed(mProgressRunnable, 200);
			}
		} catch (Exception e) {
			BralatroTools.logException(PingTestTask.class.getName(),
					e);
		}
	}
}
