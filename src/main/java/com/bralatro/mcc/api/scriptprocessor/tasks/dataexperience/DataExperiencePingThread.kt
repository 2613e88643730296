/*
 * Runs a reachability-based ping test on its own thread and reports one DataExperienceTestResult
 * to the task. run() checks network availability, may time a DNS lookup, posts a timeLimitMs
 * timeout on the main looper and loops sendPing(), which probes the URL's host with
 * InetAddress.isReachable. The loop ends after 100 probes, 6 failed attempts or cancellation. The
 * loop end and the timeout each claim completion by calling cancel() under the lock, so at most
 * one reports, and an outside cancel() suppresses both.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider
import com.bralatro.mcc.api.tools.BralatroTools
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import kotlinx.coroutines.Job
import connection.ConnectionInfo

class DataExperiencePingThread(
    private val url: String,
    private val timeLimitMs: Long,
    private val task: DataExperienceTestTask,
    private val context: Context
) : Thread() {

    /**
     * The packet and RTT counters change only inside synchronized(this), the same lock the timeout
     * holds while copying them, so a report never mixes counts from different probes.
     */
    private var packetsSent: Int = 0
    private var packetsReceived: Int = 0
    private var packetsLost: Int = 0
    /**
     * Sums over received probes only; e.g. RTTs of 20 and 40 ms give totalRTT 60 and rttSqSum
     * 2000.
     */
    private var totalRTT: Int = 0
    private var rttSqSum: Double = 0.0
    private var dnsTimeMs: Long = -1
    private var errorCode = 0
    /**
     * Counts exceptions, not unreachable hosts; errorCode keeps the code of the latest failure.
     */
    private var failedPings = 0
    /**
     * Written under the lock by cancel() but read without it by the ping loop.
     */
    @Volatile
    var isCancelled = false
        private set
    private var timeoutHandler: Handler? = null
    private val timeoutTask: Runnable = Runnable { onDurationExpired() }
    private val tag: String = DataExperiencePingThread::class.java.simpleName

    private var job: Job? = null
    private var connection: HttpURLConnection? = null

    /**
     * The values are copied inside the lock so they cannot change between cancel() and the copy; a
     * timeout always counts as success, however few probes were sent.
     */
    private fun onDurationExpired() {
        val successResult = DataExperienceTestResult()
        synchronized(this) {
            if (this.isCancelled) return
            cancel()
            successResult.setPingValues(packetsSent, packetsLost, totalRTT, rttSqSum, dnsTimeMs)
        }
        BralatroTools.log(tag, "Ping Thread duration expired")

        task.pingThreadCompleted(successResult)
    }

    private fun cancelTimeout() {
        try {
            timeoutHandler?.removeCallbacks(timeoutTask)
        } catch (e: Exception) {
            // Do nothing
        }
    }


    /**
     * A method used to send a single Ping message to the server
     */
    private fun sendPing() {
        var rtt: Long
        try {
            // The URL is parsed and the host resolved on every call, so a bad URL or an unknown
            // host fails each attempt with code 2 until six failures end the test.
            val url = URL(this.url)
            val serverAddr = InetAddress.getByName(url.host)

            val startTimeMs = SystemClock.elapsedRealtime()
            // isReachable waits up to 2500 ms. A miss counts as sent and lost, and its elapsed
            // time is not added to the RTT sums.
            if (serverAddr.isReachable(2500)) {
                rtt = SystemClock.elapsedRealtime() - startTimeMs
                synchronized(this) {
                    packetsSent++
                    packetsReceived++
                    totalRTT += rtt.toInt()
                    rttSqSum += (rtt * rtt).toDouble()
                }

                BralatroTools.log(tag, "Packet #" + packetsReceived + "  received - " + rtt + " ms")
            } else {
                rtt = SystemClock.elapsedRealtime() - startTimeMs
                synchronized(this) {
                    packetsSent++
                    packetsLost++
                }

                BralatroTools.log(tag, "Packet #" + packetsReceived + "  not received - " + rtt + " ms - ERROR")
            }

        } catch (e: SocketTimeoutException) {
            // Caught before IOException because it is a subclass; in the other order code 4 could
            // never be set.
            failedPings++
            errorCode = 4
            BralatroTools.logError(tag, e.toString())
        } catch (e: IOException) {
            failedPings++
            errorCode = 2
            BralatroTools.logError(tag, e.toString())
        } catch (e: Exception) {
            failedPings++
            errorCode = 3
            BralatroTools.logError(tag, e.toString())
        }
    }

    /**
     * Method with the full ping loop
     */
    private fun runPingLoop() {
        // ping until 100 packets are sent, the test is cancelled or more than 5 pings fail
        while (this.packetsSent < 100 && !this.isCancelled && failedPings <= 5) {
            sendPing()
        }

        // If the timeout or an outside cancel() already set the flag, that path owns the outcome.
        synchronized(this) {
            if (this.isCancelled) return

            cancel()
        }

        val result = DataExperienceTestResult()

        // E.g. six exceptions give failedPings 6 and an error result with the last code, while at
        // most five give a normal result.
        if (failedPings > 5) {
            result.pingErrorCode = errorCode
        } else {
            result.setPingValues(packetsSent, packetsLost, totalRTT, rttSqSum, dnsTimeMs)
        }

        task.pingThreadCompleted(result)
    }

    /**
     * Cancels the test
     */
    @Synchronized
    fun cancel() {
        // Because it shares the monitor with onDurationExpired and runPingLoop, only the first
        // caller gets past this check.
        if (this.isCancelled) return

        BralatroTools.log(tag, "Finished the ping test with $packetsSent packet(s) sent, $packetsLost packet(s) lost and $failedPings failed ping(s)")

        this.isCancelled = true
        cancelTimeout()
        job?.cancel()

        // Runs on a fresh thread because cancel() may be called from the main-looper timeout.
        val thread = object : Thread() {
            override fun run() {
                // Close connection (if it's not closed already)
                try {
                    connection?.disconnect()
                } catch (e: Exception) { }
            }
        }
        thread.start()
    }

    override fun run() {
        super.run()

        val connMgr = ConnectionInfo.getInstance(context)
        val networkInfo = connMgr.getDataNetworkInfo(0,true)

        if (networkInfo != null && !networkInfo.isAvailable) {
            val failedResult = DataExperienceTestResult()
            failedResult.pingErrorCode = 6
            task.pingThreadCompleted(failedResult)
            return
        }

        try {
            val url = URL(this.url)
            if (networkInfo != null && (networkInfo.primaryDns != null || networkInfo.secondaryDns != null)) {
                // Measure the DNS lookup time using the network's DNS servers
                val dnsTimeProvider = DnsTimeProvider(context)
                val result = dnsTimeProvider.getDnsTime(url.host, networkInfo.primaryDns, networkInfo.secondaryDns)

                if (result.errorCode > 0) {
                    val failedResult = DataExperienceTestResult()
                    failedResult.pingErrorCode = result.errorCode
                    task.pingThreadCompleted(failedResult)
                    return
                } else {
                    this.dnsTimeMs = result.time
                }
            }
        } catch (e: Exception) {
            // do nothing
        }

        try {
            // The timer starts after the DNS step, so timeLimitMs covers only the ping loop.
            timeoutHandler = Handler(Looper.getMainLooper())
            timeoutHandler?.postDelayed(timeoutTask, timeLimitMs)
            runPingLoop()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
