/* Stand-in for play-services-wearable's NodeClient (see Wearable.java): the nodes connected now. */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        List<Node> nodes = new ArrayList<>();
        synchronized (Wearable.class) {
            for (String id : Wearable.NODES.keySet()) {
                nodes.add(() -> id);
            }
        }
        return Tasks.forResult(nodes);
    }
}
