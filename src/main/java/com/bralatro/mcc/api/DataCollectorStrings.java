/*
 * Maps Android telephony and connectivity codes to short names used in logs and in state
 * comparisons. Each int lookup uses the code's value as an array index and falls back to "Unknown
 * (n)" outside the array, e.g. getCallStateString(5) gives "Unknown (5)".
 */
package com.bralatro.mcc.api;

import android.net.NetworkInfo;

public abstract class DataCollectorStrings
{
	private static final String[] callStateNames = { "idle", "ringing", "off_hook" }; 
	private static final String[] dataConnectionStateNames = { "disconnected", "connecting",
			"connected", "suspended" };
	/**
	 * Order must follow the network type values, since the value is used directly as index; 13
	 * gives "LTE".
	 */
	private static final String[] networkTypeNames = {"Unknown", "GPRS", "EDGE", "UMTS",
			"CDMA", "EVDO rev. 0", "EVDO rev. A", "1xRTT", "HSDPA",
			"HSUPA", "HSPA", "iDen", "EVDO rev. B", "LTE",
			"eHRPD", "HSPAP", "GSM", "TD_SCDMA", "IWLAN",
			"LTE_CA", "NR" };
	/**
	 * DataCollector compares these names to detect service state changes and starts from
	 * "in_service", so renaming an entry changes that comparison.
	 */
	private static final String[] serviceStateNames = {"in_service", "out_of_service",
			"emergency_only", "telephony_off"}; 

	public static String getNetworkTypeString(final int networkType)
	{
		String networkTypeStr = "Unknown (" + networkType + ")";
		if (networkType >= 0 && networkType < DataCollectorStrings.networkTypeNames.length)
		{
			networkTypeStr = DataCollectorStrings.networkTypeNames[networkType];
		}

		return networkTypeStr;
	}

	public static String getServiceStateString(final int serviceState)
	{
		String serviceStateStr = "Unknown (" + serviceState + ")";
		if (serviceState >= 0 && serviceState < DataCollectorStrings.serviceStateNames.length)
		{
			serviceStateStr = DataCollectorStrings.serviceStateNames[serviceState];
		}

		return serviceStateStr;
	}

	public static String getCallStateString(final int callState)
	{
		String callStateStr = "Unknown (" + callState + ")";

		if (callState >= 0 && callState < DataCollectorStrings.callStateNames.length)
		{
			callStateStr = DataCollectorStrings.callStateNames[callState];
		}

		return callStateStr;
	}

	public static String getDataConnectionStateString(final int dataConnectionState)
	{
		String dataConnectionStateStr = "Unknown (" + dataConnectionState + ")";

		if (dataConnectionState >= 0 && dataConnectionState < DataCollectorStrings.dataConnectionStateNames.length)
		{
			dataConnectionStateStr = DataCollectorStrings.dataConnectionStateNames[dataConnectionState];
		}

		return dataConnectionStateStr;
	}

	/**
	 * Any state not listed, such as DISCONNECTED or UNKNOWN, yields "disconnected"; a null state
	 * throws NullPointerException from equals.
	 */
	public static String getNetworkInfoStateString(final NetworkInfo.State state)
	{
		String networkStateStr = "disconnected";

		if (state.equals(NetworkInfo.State.CONNECTED))
		{
			networkStateStr = "connected";
		}
		else if (state.equals(NetworkInfo.State.CONNECTING))
		{
			networkStateStr = "connecting";
		}
		else if (state.equals(NetworkInfo.State.DISCONNECTING))
		{
			networkStateStr = "disconnecting";
		}
		else if (state.equals(NetworkInfo.State.SUSPENDED))
		{
			networkStateStr = "suspended";
		}

		return networkStateStr;
	}
}
