/* Stand-in for play-services-wearable's CapabilityClient (see Wearable.java): only its change listener is used. */
package com.google.android.gms.wearable;

public class CapabilityClient {
    private CapabilityClient() {
    }

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }
}
