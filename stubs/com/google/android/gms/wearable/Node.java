/* Stand-in for play-services-wearable's Node (see Wearable.java): a connected device by its id. */
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
