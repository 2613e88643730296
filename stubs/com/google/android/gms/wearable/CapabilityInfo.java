/* Stand-in for play-services-wearable's CapabilityInfo (see Wearable.java): a capability and the nodes that have it. */
package com.google.android.gms.wearable;

public interface CapabilityInfo {
    String getName();
}
