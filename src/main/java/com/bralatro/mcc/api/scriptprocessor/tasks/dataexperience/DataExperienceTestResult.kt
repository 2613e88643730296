/*
 * Holds the measurements of one data experience run: the URLs, per-size download and upload times,
 * DNS times, ping statistics and an error code for each of the three stages. Timing and ping
 * fields start at -1 and keep it for any value never measured, while error codes start at 0.
 * setPingValues turns raw ping sums into loss, jitter and latency, and toString renders every
 * field as a multi-line report.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult
import kotlin.math.sqrt

class DataExperienceTestResult : TestResult()
{
    var downloadUrl: String? = null
    var uploadUrl: String? = null
    var pingUrl: String? = null

    var downloadErrorCode = 0
    var uploadErrorCode = 0
    var pingErrorCode = 0


    /**
     * Times are in milliseconds, as toString labels them.
     */
    var downloadSetupTime: Long = -1
    var download50KbTime: Long = -1
    var download100KbTime: Long = -1
    var download250KbTime: Long = -1
    var download500KbTime: Long = -1
    var download1MbTime: Long = -1
    var download2MbTime: Long = -1
    var download4MbTime: Long = -1
    var download8MbTime: Long = -1
    var download16MbTime: Long = -1
    var downloadDnsTime: Long = -1

    var upload50KbTime: Long = -1
    var upload250KbTime: Long = -1
    var upload500KbTime: Long = -1
    var upload1MbTime: Long = -1
    var upload2MbTime: Long = -1
    var upload4MbTime: Long = -1
    var uploadDnsTime: Long = -1

    var pingLatency: Long = -1
    var pingJitter: Long = -1
    var pingDnsTime: Long = -1
    var pingPacketLoss: Int = -1

    /**
     * Integer percentage, truncated: 3 lost of 7 sent gives 300/7 = 42. With zero sent the field
     * keeps its previous value, -1 by default.
     */
    private fun computePacketLoss(totalPackets: Int, lostPackets: Int) {
        if (totalPackets != 0) {
            pingPacketLoss = 100 * lostPackets/totalPackets
        }
    }

    /**
     * Halves the summed latency before averaging, so a sum of 300 over 3 packets gives 150/3 = 50.
     * The result is truncated to whole milliseconds.
     */
    private fun computeLatency(totalPackets: Int, totalLatency: Int) {
        if (totalPackets != 0) {
            var averagePing = 0.5 * totalLatency
            averagePing /= totalPackets
            pingLatency = averagePing.toLong()
        }
    }

    /**
     * Computes sqrt(n*sumSq - sum^2)/n, the population standard deviation. For example, samples 10
     * and 20 give sqrt(2*500 - 900)/2 = 5.
     */
    private fun computeJitter(totalPackets: Int, totalLatency: Int, totalLatencySquared: Double) {
        if (totalPackets != 0) {
            // Jitter as the standard deviation of the ping times
            var jit = (totalPackets * totalLatencySquared) - (totalLatency.toDouble() * totalLatency)
            jit = sqrt(jit)

            jit *= (1 / totalPackets.toDouble())

            pingJitter = jit.toLong()
        }
    }

    /**
     * The second and fourth arguments are used as totals over the received packets, not as
     * averages. The received count is sent minus lost, so if every packet is lost, jitter and
     * latency keep their previous values.
     */
    fun setPingValues(sent: Int, lost: Int, averagePing: Int,
                      averagePingSquared: Double, pingDnsT: Long) {
        // Jitter is computed from the raw latency sum, without the 0.5 factor used for latency, so
        // the two values are on different scales. Lost packets add no time to the sums, so both
        // are averaged over the received packets only.
        computePacketLoss(sent, lost)
        computeJitter(sent - lost, averagePing, averagePingSquared)
        computeLatency(sent - lost, averagePing)
        pingDnsTime = pingDnsT
    }

    /**
     * Fields are listed in download, upload, ping order, and unmeasured values print as -1.
     */
    override fun toString(): String {
        return "Download setup time: " + downloadSetupTime + "\n" +
                "Download time for 50Kb: " + download50KbTime + "ms\n" +
                "Download time for 100Kb: " + download100KbTime + "ms\n" +
                "Download time for 250Kb: " + download250KbTime + "ms\n" +
                "Download time for 500Kb: " + download500KbTime + "ms\n" +
                "Download time for 1Mb: " + download1MbTime + "ms\n" +
                "Download time for 2Mb: " + download2MbTime + "ms\n" +
                "Download time for 4Mb: " + download4MbTime + "ms\n" +
                "Download time for 8Mb: " + download8MbTime + "ms\n" +
                "Download time for 16Mb: " + download16MbTime + "ms\n" +
                "Download DNS time: " + downloadDnsTime + "ms\n" +
                "Download error: " + downloadErrorCode + "\n" +

                "Upload time for 50Kb: " + upload50KbTime + "ms\n" +
                "Upload time for 250Kb: " + upload250KbTime + "ms\n" +
                "Upload time for 500Kb: " + upload500KbTime + "ms\n" +
                "Upload time for 1Mb: " + upload1MbTime + "ms\n" +
                "Upload time for 2Mb: " + upload2MbTime + "ms\n" +
                "Upload time for 4Mb: " + upload4MbTime + "ms\n" +
                "Upload DNS time: " + uploadDnsTime + "ms\n" +
                "Upload error: " + uploadErrorCode + "\n" +

                "Latency: " + pingLatency + "ms\n" +
                "Jitter: " + pingJitter + "ms\n" +
                "Ping DNS time: " + pingDnsTime + "ms\n" +
                "Packet loss: " + pingPacketLoss + "% of packets\n" +
                "Ping error: " + pingErrorCode + "\n"
    }
}
