/*
 * Runs repeated ICMP ping rounds on a background thread and turns each round's round-trip times
 * into a jitter figure and an E-Model MOS score for a listener. run() drives
 * performIcmpPingSample, which waits startDelayMs once and then loops. Each pass launches the
 * system ping command, parses its time= values into PingSample entries in samples, and calls
 * computeMosFromSamples, which feeds calculateMos and reports through the listener. cancel() stops
 * the loop from another thread by clearing running, interrupting sleeps and destroying the ping
 * process. Rounds that finish before setListener is called are logged but not reported.
 */
package com.bralatro.mcc.api;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

public class CallCollectorPingSampler extends Thread
{
	// voice quality
	private boolean running = false;

	private long intervalMs = 0;
	private long startDelayMs = 0;
	private long durationMs = 0;
	private long timeoutMs = 0;

	private long pingCount = 0;
	private long pingIntervalMs = 0;

	private String host;

	/**
	 * Holds the samples of the current round only; it is replaced with a new list at the start of
	 * every round, so each MOS covers one ping run.
	 */
	private ArrayList samples = new ArrayList<PingSample>();

	private Socket socket = null;
	private Process pingProcess = null;

	private Context context;

	private CallCollectorListener listener;

	private class PingSample
	{
		public int elapsedMs;
		public int pingMs;

		public PingSample(final int elapsedMs, final int pingMs)
		{
			this.elapsedMs = elapsedMs;
			this.pingMs = pingMs;
		}

		@Override
		public String toString()
		{
			return this.elapsedMs + "," + this.pingMs;
		}
	}

	public CallCollectorPingSampler(Context context, final long delayMs, final long intervalMs, final String targetUrl, final long pingIntervalMs, final long pingCount, final long timeoutMs, final long durationMs)
	{
		this.startDelayMs = delayMs;
		this.intervalMs = intervalMs;
		this.timeoutMs = timeoutMs;
		this.durationMs = durationMs;
		this.pingIntervalMs = pingIntervalMs;
		this.pingCount = pingCount;

		this.context = context;

		try
		{
			// Only the host part of the URL is pinged; if parsing throws, the exception is
			// swallowed and host stays null.
			this.host = new URL(targetUrl).getHost();
		}
		catch (final Exception e) {}
	}

	/**
	 * Only samples with a positive pingMs count, and differences are taken between consecutive
	 * counted samples; with no counted sample nothing is logged or reported.
	 */
	private void computeMosFromSamples()
	{
		final int sampleCount = this.samples.size();
		long pingMsPrevious = Long.MAX_VALUE;
		long pingAbsDiffSum = 0;
		long pingMsTotal = 0;
		long pingMsCount = 0;
		
		for (int i = 0; i < sampleCount; i++)
		{
			final PingSample sample = (PingSample)this.samples.get(i);
			if (sample != null && sample.pingMs > 0)
			{
				if (pingMsPrevious != Long.MAX_VALUE)
				{
					pingAbsDiffSum += Math.abs(sample.pingMs - pingMsPrevious);
				}
				
				pingMsTotal += sample.pingMs;
				
				pingMsCount++;
				pingMsPrevious = sample.pingMs;
			}
		}
		
		if (pingMsCount > 0)
		{
			// averagePingMs holds the mean absolute difference between consecutive pings (the
			// jitter) and averagePingDiffMs the mean ping, e.g. pings 40, 50, 45 give diffs 10+5
			// over 2 gaps, jitter 7 by integer division, mean 45; a single ping gives jitter 0.
			final long averagePingMs = (pingMsCount > 1) ? pingAbsDiffSum / (pingMsCount - 1) : pingAbsDiffSum;
			final long averagePingDiffMs = pingMsTotal / pingMsCount;
			final double mos = calculateMos(averagePingDiffMs, averagePingMs, 0);
			
			BralatroTools.log(CallCollectorPingSampler.class.getName(), "Avg. Ping " + averagePingDiffMs + " ms, Jitter " + averagePingMs + " ms, MOS " + mos);
			
			if (this.listener != null)
			{
				this.listener.callEventMosScoreCalculated(mos, (int)averagePingDiffMs, (int)averagePingMs);
			}
		}
	}
	
	/**
	 * Worked example: ping 50 and jitter 10 give delay 50+20+10 = 80, below 160, so the penalty is
	 * 80/40 = 2 and rValue is 91.2.
	 */
	private double calculateMos(final long pingMs, final long jitterMs, final long packetLossPercent)
	{
		/*
		 * E-Model r-value calculation.
		 *
		 */
		double rValue = 93.2d;
		double delay = (pingMs + 2 * jitterMs + 10);
		final double pingLatRateFactor;

		if (delay < 160)
		{
			pingLatRateFactor = 40d;
		}
		else
		{
			// From 160 ms on, 120 is subtracted and the divisor drops to 10, so ping 200 with
			// jitter 20 gives delay 250, then 130/10 = 13 and rValue 80.2.
			delay -= 120;
			pingLatRateFactor = 10d;
		}

		final double delayPenalty = delay / pingLatRateFactor;
	    final double packetLossPenalty = 2.5 * packetLossPercent;
	    rValue = rValue - delayPenalty - packetLossPenalty;

		if (rValue < 0)
		{
			rValue = 0;
		}

		/*
		 * R-value to MOS conversion.
		 *
		 */
		final double mosValue = 1 + 0.035 * (rValue) + 0.000007 * (rValue) * (rValue - 60) * (100 - rValue);

		// For rValue 91.2 this is 1 + 3.192 + about 0.175, a MOS near 4.37; rValue 0 gives exactly
		// 1.
		return mosValue;
	}
	
	public void cancel()
	{
		this.running = false;
		
		// Interrupting ends a pending Thread.sleep early; the loop catches the resulting exception
		// and then sees running false.
		CallCollectorPingSampler.this.interrupt();
		
		try
		{
			if (this.socket != null)
			{
				this.socket.close();
			}
		}
		catch (final Exception e) {}
		
		try
		{
			if (this.pingProcess != null)
			{
				// Destroying the process ends its output, so the blocked readLine returns null and
				// the read loop finishes.
				this.pingProcess.destroy();
			}
		}
		catch (final Exception e) {}
	}
	
	public void performIcmpPingSample()
	{
		try
		{
			// Counted across all rounds, not per round, so only the first two pings of the whole
			// run are discarded.
			long pingSetupCount = 0;

			long startTime = SystemClock.elapsedRealtime();
			this.running = true;

			boolean initSleep = false;
			boolean durationStarted = false;

			// durationMs is checked only between rounds, so a ping command already running is not
			// cut short by it.
			while (this.running && SystemClock.elapsedRealtime() - startTime < this.durationMs)
			{
				if (!initSleep)
				{
					try
					{
						Thread.sleep(this.startDelayMs);
					}
					catch (final Exception e1) {}
					
					initSleep = true;
				}

				this.samples = new ArrayList<PingSample>();

				// no ping on slow mobile connections unless wifi is connected
				final int networkType = BralatroNetworkTools.getMobileDataConnectionType(this.context);
				// GPRS, EDGE or unknown mobile type counts as slow; such a round runs no ping
				// unless Wi-Fi is connected, leaves samples empty and so reports no MOS.
				final boolean slowNetwork = networkType == TelephonyManager.NETWORK_TYPE_GPRS ||
					networkType == TelephonyManager.NETWORK_TYPE_EDGE ||
					networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN;

				if (BralatroNetworkTools.isWifiConnected(this.context) || !slowNetwork)
				{
					// set up the ICMP ping process
					final String pingCmd = "ping -i " + (this.pingIntervalMs / 1000.0) +  " -c " + this.pingCount + " -w " + (this.timeoutMs / 1000.0) + " -s 32 " + this.host;
					// Interval and deadline are passed in seconds, e.g. pingIntervalMs 1000 and
					// timeoutMs 10000 become -i 1.0 and -w 10.0; -c limits the count and -s sets a
					// 32-byte payload.
					this.pingProcess = Runtime.getRuntime().exec(pingCmd);
					
					if (this.pingProcess != null)
					{
						final BufferedReader reader = new BufferedReader(new InputStreamReader(this.pingProcess.getInputStream()));
						
						// the duration check also counts from here
						if (!durationStarted)
						{
							// Reset only once, so the duration limit and every sample's elapsedMs
							// are measured from the first ping process, not including the start
							// delay.
							startTime = SystemClock.elapsedRealtime();
							durationStarted = true;
						}
						
						// read the output
						String ln = null;
						while (null != (ln = reader.readLine()))
						{
							final long timeNow = SystemClock.elapsedRealtime();
							
							// Reply lines carry "time=23.4 ms"; other lines are skipped, the value
							// is truncated to int (23.4 gives 23) and unparsable values are
							// silently ignored.
							final int n = ln.indexOf("time=");
		
							if (n == -1)
							{
								continue;
							}
							
							String substring = ln.substring(n + "time=".length());
							final int compareNo = substring.indexOf("ms");
							if (compareNo > -1)
							{
								substring = substring.substring(0, compareNo);
								final String toParse = substring.trim();

								try
								{
									final double d = Double.parseDouble(toParse.trim());
									final int pingMs = (int) d;

									// the first two pings are taken as setup pings and not sampled
									if (pingSetupCount < 2)
									{
										pingSetupCount++;
										BralatroTools.log(getClass().getName(), "MOS Ignoring setup ICMP ping: " + pingMs + " ms");
									}
									else
									{
										BralatroTools.log(getClass().getName(), "MOS ICMP Ping performed: " + pingMs + " ms");
										this.samples.add(new PingSample((int)(timeNow - startTime), pingMs));
									}
								}
								catch (final Exception e) {}
							}
						}

						reader.close();
						this.pingProcess.destroy();
					}
				}

				// After cancel() no MOS is reported and no interval sleep is taken.
				if (this.running)
				{
					computeMosFromSamples();
					
					try
					{
						BralatroTools.log(getClass().getName(), "MOS ICMP Ping sample finished: sleeping");
						// intervalMs is the pause after a round ends, so the period between rounds
						// is this plus the ping run time.
						Thread.sleep(this.intervalMs);
					}
					catch (final Exception e)
					{
						
					}
				}
			}
		}
		catch (final Exception e) {}
		finally
		{
			try
			{
				// Runs on normal exit, on cancel and on exceptions, so no ping process is left
				// running.
				if (this.pingProcess != null)
				{
					this.pingProcess.destroy();
				}
			}
			catch (final Exception e) {}
		}
	}
	
	@Override
	public void run()
	{
		this.performIcmpPingSample();				
	}
	
	public void setListener(CallCollectorListener listener)
	{
		this.listener = listener;
	}
}
