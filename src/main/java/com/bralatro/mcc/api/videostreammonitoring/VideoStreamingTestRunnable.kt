/*
 * Adapts a ConnectionInfo to Runnable, so its execute() runs on whichever thread calls run().
 */
package com.bralatro.mcc.api.videostreammonitoring

import connection.ConnectionInfo

class VideoStreamingTestRunnable(private val connectionInfo: ConnectionInfo) : Runnable {
    override fun run() {
        connectionInfo.execute()
    }
}
