package com.bralatro.mcc.api.tools;

import android.net.TrafficStats;

/** Bytes moved by one app (uid) since boot, from the platform's traffic counters. */
public final class BralatroTrafficStats
{
	private BralatroTrafficStats() { }

	/** {received, sent} bytes of the uid; a counter the platform does not keep reads 0. */
	public static long[] getUidRxTxBytes(int uid)
	{
		long rx = TrafficStats.getUidRxBytes(uid);
		long tx = TrafficStats.getUidTxBytes(uid);
		return new long[] { rx == TrafficStats.UNSUPPORTED ? 0 : rx, tx == TrafficStats.UNSUPPORTED ? 0 : tx };
	}
}
