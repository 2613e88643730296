/*
 * Measures upload speed by opening a raw TCP socket to the URL's host, sending a hand-built HTTP
 * POST header and then streaming random 256-byte chunks while recording how long each size
 * milestone took. run() checks connectivity, parses the URL, optionally times DNS, configures the
 * socket and runs the write loop. A main-looper Handler fires a timeout after uploadDuration. Both
 * the timeout and the end of run() report through claimResult(), which sets the cancelled flag
 * under the lock, so only the first of them calls testTask.uploadThreadCompleted. If cancel() is
 * called from outside first, neither of them reports.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsResult
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider
import com.bralatro.mcc.api.tools.BralatroLogger
import com.bralatro.mcc.api.tools.BralatroNetworkTools
import com.bralatro.mcc.api.tools.BralatroTools
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Random
import kotlin.math.min
import connection.ConnectionInfo
import telephony.MetricellTelephonyManager

/**
 * Helper thread to upload X megs of data.
 * Reports the result to the test task when completed.
 */
class DataExperienceUploadThread(
    private val url: String,
    private val uploadDuration: Long,
    private val uploadMaxSize: Long,
    private var testTask: DataExperienceTestTask,
    private var context: Context? = null
) : Thread() {

    private val logTag: String = DataExperienceUploadThread::class.java.simpleName

    /**
     * Read by the write loop on this thread and set under the lock from the main-looper timeout or
     * from any caller of cancel().
     */
    @Volatile
    private var cancelled: Boolean = false
    private var handler: Handler? = null

    private var outputStream: OutputStream? = null
    private var socket: Socket? = null

    /**
     * Milliseconds from the start of the write loop until each size was first reached; -1 means
     * that size was not reached and is reported as such.
     */
    private var upload50KbTime = -1L
    private var upload250KbTime = -1L
    private var upload500KbTime = -1L
    private var upload1MbTime = -1L
    private var upload2MbTime = -1L
    private var upload4MbTime = -1L
    private var uploadDnsTime = -1L

    /**
     * Posted to the main looper, so onDurationExpired runs on the main thread, not on this one.
     */
    private val timeoutRunnable = Runnable { onDurationExpired() }

    private fun onDurationExpired() {
        // Winning the claim closes the stream and socket, so a blocked write in run() fails and
        // run()'s own claimResult later returns false. The result then holds only the milestones
        // reached so far.
        if (claimResult()) {
            cancel()
            BralatroTools.log(logTag, "Upload Thread duration expired")

            val result = DataExperienceTestResult()
            result.upload50KbTime = upload50KbTime
            result.upload250KbTime = upload250KbTime
            result.upload500KbTime = upload500KbTime
            result.upload1MbTime = upload1MbTime
            result.upload2MbTime = upload2MbTime
            result.upload4MbTime = upload4MbTime
            result.uploadDnsTime = uploadDnsTime

            testTask.uploadThreadCompleted(result)
        }
    }

    /**
     * The handler stays null until a connection is made, so an earlier cancel makes this a no-op.
     */
    private fun removeTimeoutCallback() {
        try {
            handler?.removeCallbacks(timeoutRunnable)
        } catch (e: Exception) {
            // do nothing
        }
    }

    /**
     * Takes a chosen upload size and normalizes it to the nearest acceptable upload size.
     * Acceptable sizes are 50kb, 250kb, 500kb, 1MB, 2Mb and 4MB.
     * If not a known valid size, default to 500kb.
     * @param uploadSize chosen uplaod size
     */
    private fun normalizeUploadSize(uploadSize: Long): Long {
        // Only exact byte counts pass through unchanged. For example, 1000000 matches none of them
        // and yields 512000.
        when (uploadSize) {
            51200L -> return uploadSize
            256000L -> return uploadSize
            512000L -> return uploadSize
            1048576L -> return uploadSize
            2097152L -> return uploadSize
            4194304L -> return uploadSize
        }

        // not an acceptable value set to default
        return 512000L
    }

    /**
     * An atomic test-and-set: cancel() is also synchronized on this instance, and the lock is
     * reentrant, so the call below runs inside the same lock.
     */
    @Synchronized
    private fun claimResult(): Boolean {
        if (cancelled) return false
        cancel()
        return true
    }

    /**
     * Repeated calls return early. Closing runs on a new thread so the caller, which may be the
     * main looper, does not wait on network I/O.
     */
    @Synchronized
    fun cancel() {
        if (isCancelled()) return
        cancelled = true

        removeTimeoutCallback()

        val thread = object : Thread() {
            override fun run() {
                try {
                    outputStream?.close()
                } catch (e: Exception) {
                    // do nothing
                }

                try {
                    // The socket may still be null if cancel runs before run() creates it.
                    if (socket != null && !socket!!.isClosed) {
                        socket?.close()
                    }
                } catch (e: Exception){
                    BralatroTools.logException(javaClass.name, e)
                }
            }
        }
        thread.start()
    }

    fun isCancelled(): Boolean {
        return cancelled
    }

    override fun run() {
        super.run()
        // Throws if no context was passed to the constructor.
        val connectionInfo = ConnectionInfo.getInstance(context!!)
        val currentNetworkInfo = connectionInfo.getNetworkInfo(0, true)

        // If we're not connected, bail out
        if (currentNetworkInfo != null && !currentNetworkInfo.isConnected) {
            val result = DataExperienceTestResult()
            result.uploadErrorCode = 6
            testTask.uploadThreadCompleted(result)
            return
        }

        val url = try {
            URL(this.url)
        } catch (e: MalformedURLException) {
            BralatroTools.logError(logTag, e.toString())
            val result = DataExperienceTestResult()
            result.uploadErrorCode = 2
            testTask.uploadThreadCompleted(result)
            return
        }

        // Figure out the DNS time
        try {
            // DNS is timed only when at least one DNS server is known. An error code above zero
            // from the provider ends the test with that code. A thrown exception leaves
            // uploadDnsTime at -1.
            if (currentNetworkInfo?.primaryDns != null || currentNetworkInfo?.secondaryDns != null) {
                val dnsTimeProvider =
                    DnsTimeProvider(context!!)
                val networkAddress = url.host
                val dnsResult: DnsResult = dnsTimeProvider.getDnsTime(
                    networkAddress,
                    currentNetworkInfo!!.primaryDns,
                    currentNetworkInfo.secondaryDns
                )
                if (dnsResult.errorCode > 0) {
                    val result =
                        DataExperienceTestResult()
                    result.uploadErrorCode = dnsResult.errorCode
                    testTask.uploadThreadCompleted(result)
                    return
                }
                uploadDnsTime = dnsResult.time
            }
        } catch (e: Exception) {
            // a failed DNS timing does not stop the upload
        }

        BralatroTools.log(logTag, "DataExperienceUploadThread started")
        var errorCode = 0
        var exceptionThrown = false

        // adjust socketSendBuffer size when not on wifi and the network type is 1 or 2
        val taskContext = testTask.context
        // This uses the test task's context, not the constructor's, and throws if it is null.
        val considerAdjustingSocketSendBuffer = !BralatroNetworkTools.isWifiConnected(taskContext!!)
        var applySocketSendBufferAdjustment = false
        if (considerAdjustingSocketSendBuffer) {
            val networkType = BralatroNetworkTools.getNetworkType(
                taskContext,
                MetricellTelephonyManager.getInstance(taskContext)
            )
            applySocketSendBufferAdjustment = networkType == 2 || networkType == 1
        }

        try {
            val postPath = url.path
            val hostName = url.host
            var port =
                url.port
            // A URL without an explicit port yields -1, so 80 is used. The connection is a plain
            // socket whatever the URL's scheme.
            if (port == -1) {
                port = 80
            }
            val inetAddress =
                InetAddress.getByName(hostName)
            val socketAddress = InetSocketAddress(inetAddress, port)

            socket = Socket()
            // Connect waits at most 5 s. A timeout here records code 4 but does not leave the try
            // block.
            try {
                socket?.connect(socketAddress, 5000)
                socket?.soTimeout = 5000
            } catch (socketTimeoutException: SocketTimeoutException) {
                BralatroTools.logError(logTag, socketTimeoutException.toString())
                exceptionThrown = true
                errorCode =
                    4
            }

            // Alternate settings use a fixed send buffer without delay,
            // otherwise go with 2X the original send buffer or 400kb, whichever is less
            if (applySocketSendBufferAdjustment) {
                BralatroTools.log(
                    DataExperienceUploadThread::class.java.name,
                    "Using alternate buffering settings"
                )
                socket?.sendBufferSize = 128000
                socket?.tcpNoDelay = true
            } else {
                BralatroTools.log(
                    DataExperienceUploadThread::class.java.name,
                    "Using normal buffering settings"
                )
                // If the OS reports 131072, doubling gives 262144, which is under 409600 and is
                // used. If it reports 300000, doubling gives 600000, which is capped at 409600.
                socket?.sendBufferSize?.let {
                    val personalBest = min(409600, it * 2)
                    socket?.sendBufferSize = personalBest
                }
            }

            outputStream = socket?.getOutputStream()

            // HTTP POST header sent ahead of the random payload
            val headers = "POST $postPath HTTP/1.1\r\n" +
                    "Host: $hostName:$port\r\n" +
                    "User-Agent: MyCoverageChecker\r\n" +
                    "Content-Length: 4194304\r\n" +
                    "Content-Type: application/x-www-form-urlencoded\r\n\r\n" +
                    "data="

            var os: OutputStream?
            val header = headers.toByteArray()

            // Just to make sure we still have socket
            if (socket?.isConnected == true) {
                BralatroTools.log(logTag, "DataExperience Upload Thread connection obtained")

                // Schedule the timeout for the advertised upload duration
                handler = Handler(Looper.getMainLooper())
                // The timeout starts only after connecting, so DNS and connect time are not
                // counted in uploadDuration.
                handler?.postDelayed(timeoutRunnable, uploadDuration)

                os = outputStream
                os?.write(header)
                os?.flush()

                // totalBytes starts at -1 and the loop runs while it is <= the limit. For 51200:
                // after 200 chunks it is 51199, one more chunk makes it 51455, and the loop stops
                // after 51456 payload bytes.
                var totalBytes = -1
                val buffSize = 256
                val buff = ByteArray(buffSize)
                val rand = Random()
                val startTime = SystemClock.elapsedRealtime()

                // Make sure we just don't BS with regards to unknown sizes
                val normalizedUploadSize = normalizeUploadSize(uploadMaxSize)

                // When the timeout or cancel() closes the socket, the pending write throws. The
                // exception is rethrown and caught below, but by then the result has already been
                // claimed.
                while (!isCancelled() && totalBytes <= normalizedUploadSize) {
                    rand.nextBytes(buff)
                    try {
                        os?.write(buff)
                        totalBytes += buffSize
                    } catch (e: SocketException) {
                        e.printStackTrace()
                        BralatroLogger.getInstance().log(
                            DataExperienceUploadThread::class.java.name,
                            "Failed to write output data - " + e.message
                        )
                        throw e
                    }
                    // The else-if chain records at most one milestone per chunk. Because the
                    // milestones lie far more than 256 bytes apart, each is still caught in order;
                    // for example, 50 KB is recorded at 51455. Milestones above the normalized
                    // size stay -1.
                    if (totalBytes >= 51200L && upload50KbTime == -1L) {
                        upload50KbTime = SystemClock.elapsedRealtime() - startTime
                    } else if (totalBytes >= 256000L && upload250KbTime == -1L) {
                        upload250KbTime = SystemClock.elapsedRealtime() - startTime
                    } else if (totalBytes >= 512000L && upload500KbTime == -1L) {
                        upload500KbTime = SystemClock.elapsedRealtime() - startTime
                    } else if (totalBytes >= 1048576L && upload1MbTime == -1L) {
                        upload1MbTime = SystemClock.elapsedRealtime() - startTime
                    } else if (totalBytes >= 2097152L && upload2MbTime == -1L) {
                        upload2MbTime = SystemClock.elapsedRealtime() - startTime
                    } else if (totalBytes >= 4194304L && upload4MbTime == -1L) {
                        upload4MbTime = SystemClock.elapsedRealtime() - startTime
                    }
                    os?.flush()
                } // End loop

                val totalTime = SystemClock.elapsedRealtime() - startTime
                BralatroTools.log(
                    logTag,
                    "Finished the DataExperience Upload Thread in " + totalTime + " ms and " +
                            "uploaded " + totalBytes + " bytes"
                )

                os?.flush()
                os?.close()
            } // End if data socket is connected
        } catch (e: SocketTimeoutException) {
            BralatroTools.logError(logTag, e.toString())
            exceptionThrown = true
            errorCode = 4
        } catch (e: FileNotFoundException) {
            BralatroTools.logError(logTag, e.toString())
            exceptionThrown = true
            errorCode = 1
        } catch (e: IOException) {
            BralatroTools.logError(logTag, e.toString())
            exceptionThrown = true
            errorCode = 2
        } catch (e: Exception) {
            BralatroTools.logError(logTag, e.toString())
            exceptionThrown = true
            errorCode =
                3
        }

        // This returns false if the timeout already reported or cancel() was called from outside;
        // nothing more is sent then.
        if (claimResult()) {
            cancel()

            val result = DataExperienceTestResult()
            // On any caught error, only the code goes back and the measured times are dropped.
            // Codes: 4 for timeout, 1 for file not found, 2 for other I/O errors, 3 for anything
            // else.
            if (exceptionThrown) {
                result.uploadErrorCode = errorCode
            } else {
                result.upload50KbTime =
                    upload50KbTime
                result.upload250KbTime = upload250KbTime
                result.upload500KbTime = upload500KbTime
                result.upload1MbTime =
                    upload1MbTime
                result.upload2MbTime =
                    upload2MbTime
                result.upload4MbTime =
                    upload4MbTime
                result.uploadDnsTime =
                    uploadDnsTime
            }

            testTask.uploadThreadCompleted(result)
        }
    }
}
