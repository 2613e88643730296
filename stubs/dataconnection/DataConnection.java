/*
 * Stand-in for the outside data-collector library's DataConnection (not served): the active data
 * connection, a DataNetworkInfo.
 */
package dataconnection;

import network.DataNetworkInfo;

public class DataConnection extends DataNetworkInfo {
    public DataConnection(boolean connected, boolean available, boolean wifi, String primaryDns, String secondaryDns) {
        super(connected, available, wifi, primaryDns, secondaryDns);
    }
}
