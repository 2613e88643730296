/*
 * Stand-in for play-services-wearable's MessageClient (see Wearable.java): a message to a connected
 * node lands in its inbox and the task gives the message's request id; one to a node not connected
 * fails the task.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class MessageClient {
    private static int nextRequestId = 1;

    MessageClient() {
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        synchronized (Wearable.class) {
            List<MessageEvent> inbox = Wearable.NODES.get(nodeId);
            if (inbox == null) {
                return Tasks.forException(new IllegalStateException("node not connected: " + nodeId));
            }
            int requestId = nextRequestId++;
            inbox.add(new MessageEvent(requestId, path, data, "local"));
            return Tasks.forResult(requestId);
        }
    }

    /** Receives the messages that a node sends to this device. */
    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }
}
