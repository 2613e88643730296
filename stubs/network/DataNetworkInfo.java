/*
 * Stand-in for the outside data-collector library's DataNetworkInfo (not served): the state of the
 * active data network as the platform's ConnectivityManager reports it, with its DNS servers.
 */
package network;

public class DataNetworkInfo {
    private final boolean connected;
    private final boolean available;
    private final boolean wifi;
    private final String primaryDns;
    private final String secondaryDns;

    public DataNetworkInfo(boolean connected, boolean available, boolean wifi, String primaryDns, String secondaryDns) {
        this.connected = connected;
        this.available = available;
        this.wifi = wifi;
        this.primaryDns = primaryDns;
        this.secondaryDns = secondaryDns;
    }

    /** A network is up and usable. */
    public boolean isConnected() { return connected; }
    /** A network exists (it may still be connecting). */
    public boolean isAvailable() { return available; }
    public boolean isWifiConnected() { return connected && wifi; }

    public String getPrimaryDns() { return primaryDns; }
    public String getSecondaryDns() { return secondaryDns; }
    public String getDnsServer1() { return primaryDns; }
    public String getDnsServer2() { return secondaryDns; }
    public String getDns1() { return primaryDns; }
    public String getDns2() { return secondaryDns; }
}
