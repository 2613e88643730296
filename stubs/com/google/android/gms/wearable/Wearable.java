/*
 * Stand-in for the Wearable Data Layer API (com.google.android.gms:play-services-wearable), which the
 * registry does not serve. There is no watch here: the paired nodes are the ones a caller connects
 * with connectNode, and each message sent to a node is kept in that node's inbox, in order.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Entry point to the Data Layer clients. */
public final class Wearable {
    /** The connected nodes by id, each with the messages sent to it. */
    static final Map<String, List<MessageEvent>> NODES = new LinkedHashMap<>();

    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    /** Pairs a node (a watch) with this device. */
    public static synchronized void connectNode(String nodeId) {
        NODES.putIfAbsent(nodeId, new ArrayList<>());
    }

    public static synchronized void disconnectNode(String nodeId) {
        NODES.remove(nodeId);
    }

    /** The messages a connected node has received, oldest first. */
    public static synchronized List<MessageEvent> inbox(String nodeId) {
        List<MessageEvent> messages = NODES.get(nodeId);
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }
}
