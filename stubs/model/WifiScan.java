/*
 * Stand-in for the outside data-collector library's WifiScan (not served): one wifi access point
 * seen in a scan. Its link rates stay unknown (null): nothing here measures them.
 */
package model;

import java.io.Serializable;

public class WifiScan implements Serializable {
    private final String ssid;
    private final String bssid;
    private final String security;
    private final Integer signal;
    private final Integer frequencyBand;
    private final boolean connected;
    private Integer linkUpBandwidthKbps;
    private Integer linkDownBandwidthKbps;
    private Integer txLinkMbps;
    private Integer rxLinkMbps;

    public WifiScan(String ssid, String bssid, String security, Integer signal, Integer frequencyBand, boolean connected) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.security = security;
        this.signal = signal;
        this.frequencyBand = frequencyBand;
        this.connected = connected;
    }

    public String getSsid() { return ssid; }
    public String getBssid() { return bssid; }
    /** "open", "wep" or "wpa". */
    public String getSecurity() { return security; }
    public Integer getSignal() { return signal; }
    public Integer getFrequencyBand() { return frequencyBand; }
    public boolean isConnected() { return connected; }
    public Integer getLinkUpBandwidthKbps() { return linkUpBandwidthKbps; }
    public Integer getLinkDownBandwidthKbps() { return linkDownBandwidthKbps; }
    public Integer getTxLinkMbps() { return txLinkMbps; }
    public Integer getRxLinkMbps() { return rxLinkMbps; }
}
