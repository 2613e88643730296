/*
 * Runs one reachability check for a ping test task on its own thread and reports back to it. It
 * resolves the host of the test's URL, then times InetAddress.isReachable with a five-second
 * limit. Each reporting path sets the cancelled flag before it calls the task, so at most one
 * callback fires.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.ping

import android.os.SystemClock
import com.bralatro.mcc.api.scriptprocessor.parser.PingTest
import com.bralatro.mcc.api.tools.BralatroTools
import java.net.InetAddress
import java.net.URL

class PingThread(private val testTask: PingTestTask) : Thread() {
    /**
     * Stays -1 unless the host answers; then it holds the milliseconds measured with
     * elapsedRealtime.
     */
    var pingTime: Long = -1
        private set
    private var cancelled = false

    fun cancel() {
        if (cancelled) return
        cancelled = true
    }

    override fun run() {
        try {
            pingTime = -1
            // If the test is not a PingTest, this cast throws, and the catch below reports that as
            // an error.
            val ping = testTask.test as PingTest
            val url = ping.url
            val uri = URL(url)
            val host = uri.host
            val reachable: Boolean
            val inetAddress: InetAddress
            inetAddress = java.net.InetAddress.getByName(host)
            val start = SystemClock.elapsedRealtime()
            reachable = inetAddress.isReachable(5000)
            if (reachable) {
                pingTime = SystemClock.elapsedRealtime() - start
            } else {
                if (!cancelled) {
                    cancel()
                    testTask.pingThreadError(this)
                }
            }
            sleep(250)
        } catch (e: Exception) {
            if (!cancelled) {
                BralatroTools.logException(
                    PingThread::class.java.name,
                    e
                )
                cancel()
                testTask.pingThreadError(this)
                return
            }
        }
        // When the host is unreachable, the flag is already set here, so the task is told of
        // completion only after a successful answer.
        if (!cancelled) {
            cancel()
            testTask.pingThreadComplete(this)
        }
    }
}
