/* Stand-in for play-services-wearable's DataEventBuffer (see Wearable.java): a batch of data-item changes. */
package com.google.android.gms.wearable;

public class DataEventBuffer {
}
