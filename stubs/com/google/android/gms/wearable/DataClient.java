/* Stand-in for play-services-wearable's DataClient (see Wearable.java): only its change listener is used. */
package com.google.android.gms.wearable;

public class DataClient {
    private DataClient() {
    }

    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }
}
