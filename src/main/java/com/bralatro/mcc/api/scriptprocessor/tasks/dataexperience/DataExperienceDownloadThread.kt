/*
 * Times one HTTP GET download for a data-experience test on its own thread and hands a single
 * DataExperienceTestResult back to the task. run() checks network availability, may time a DNS
 * lookup, times connect(), then reads the body in 1 KB chunks and records how long it took to
 * reach each size threshold. A main-looper timeout ends reading after durationMs and reports the
 * thresholds reached so far. The timeout, the end of run() and an outside cancel() share this
 * object's monitor and isCancelled, so at most one of the first two reports, and an outside
 * cancel() suppresses both.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider
import com.bralatro.mcc.api.tools.BralatroTools
import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import connection.ConnectionInfo

class DataExperienceDownloadThread(
    private val url: String,
    private val durationMs: Long,
    private val maxSizeBytes: Long,
    private val task: DataExperienceTestTask,
    private val context: Context
) : Thread() {

    private val tag: String = DataExperienceDownloadThread::class.java.simpleName
    /**
     * Time spent in connect() in ms; stays -1 if connect() is never reached or throws.
     */
    private var connectionSetupTimeMs: Long = -1
    private var bytesDownloaded: Int = -1

    /**
     * Each value is ms from just before the first read to the read that first took bytesDownloaded
     * to that size, or -1 if never reached; e.g. a 300 KB body leaves the 500 KB to 16 MB values
     * at -1.
     */
    private var download50KbTime: Long = -1
    private var download100KbTime: Long = -1
    private var download250KbTime: Long = -1
    private var download500KbTime: Long = -1
    private var download1MbTime: Long = -1
    private var download2MbTime: Long = -1
    private var download4MbTime: Long = -1
    private var download8MbTime: Long = -1
    private var download16MbTime: Long = -1
    private var downloadDnsTime: Long = -1
    /**
     * Result code: 1 not-found stream, 2 I/O failure, 3 any other exception, 4 socket timeout
     * while opening the stream.
     */
    private var errorCode = 0
    /**
     * Set once by cancel() and never reset; the read loop and both reporting paths check it.
     */
    var isCancelled = false
        private set

    private var timeoutHandler: Handler? = null
    /**
     * Posted only once the stream is open, so durationMs counts from the start of reading, not
     * from connect().
     */
    private val timeoutTask: Runnable = Runnable { onDurationExpired() }

    private var connection: HttpURLConnection? = null
    private var inputStream: BufferedInputStream? = null

    /**
     * Runs on the main thread. Under the lock it either returns because another path already owns
     * the result, or claims completion by cancelling, which closes the stream so the blocked read
     * in run() ends. It then reports the partial timings with no error code.
     */
    private fun onDurationExpired() {
        synchronized(this) {
            if (this.isCancelled) return
            cancel()
        }
        BralatroTools.log(tag, "Download Thread duration expired")

        val successResult = DataExperienceTestResult()

        successResult.downloadSetupTime = connectionSetupTimeMs

        successResult.download50KbTime = download50KbTime
        successResult.download100KbTime = download100KbTime
        successResult.download250KbTime = download250KbTime
        successResult.download500KbTime = download500KbTime

        successResult.download1MbTime = download1MbTime
        successResult.download2MbTime = download2MbTime
        successResult.download4MbTime = download4MbTime
        successResult.download8MbTime = download8MbTime
        successResult.download16MbTime = download16MbTime
        successResult.downloadDnsTime = downloadDnsTime

        task.downloadThreadCompleted(successResult)
    }

    /**
     * A no-op when cancel() comes before reading starts, since timeoutHandler is still null then.
     */
    private fun cancelTimeout() {
        try {
            timeoutHandler?.removeCallbacks(timeoutTask)
        } catch (e: Exception) {
            // Do nothing
        }
    }

    /**
     * Keeps the limit only if it equals one of the nine threshold sizes, otherwise falls back to 2
     * MB; e.g. 3,145,728 becomes 2,097,152, while 4,194,304 stays.
     */
    private fun normalizeMaxSize(size: Long): Long {
        when {
            size == 50L * 1024L -> return size // 50kB
            size == 100L * 1024L -> return size // 100kB
            size == 250L * 1024L -> return size // 250kB
            size == 500L * 1024L -> return size // 500kB
            size == 1L * 1024L * 1024L -> return size // 1MB
            size == 2L * 1024L * 1024L -> return size // 2MB
            size == 4L * 1024L * 1024L -> return size // 4MB
            size == 8L * 1024L * 1024L -> return size // 8MB
            size == 16L * 1024L * 1024L -> return size // 16MB
            else -> return 2L * 1024L * 1024L // 2MB
        }
    }

    /**
     * Idempotent, and on the same monitor as both reporting paths. Closing happens on a fresh
     * thread because cancel() is also called from the main-looper timeout, which keeps network
     * shutdown off the main thread; closing also unblocks a read waiting in run().
     */
    @Synchronized
    fun cancel() {
        if (this.isCancelled) return
        this.isCancelled = true

        cancelTimeout()
        val thread = object : Thread() {
            override fun run() {
                // Close InputStream
                try {
                    inputStream?.close()
                } catch (e: Exception) { }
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
        val networkInfo = connMgr.getDataNetworkInfo(0, true)

        // A null networkInfo skips both this availability check and the DNS timing.
        if (networkInfo != null && !networkInfo.isAvailable) {
            val failedResult = DataExperienceTestResult()
            // Code 6 means the network is unavailable; the timeout is not posted yet, so this
            // direct report cannot collide with onDurationExpired.
            failedResult.downloadErrorCode = 6
            task.downloadThreadCompleted(failedResult)
            return
        }

        val url = try {
            URL(this.url)
        } catch (e: MalformedURLException) {
            BralatroTools.log(tag, e.toString())
            val failedResult = DataExperienceTestResult()
            failedResult.downloadErrorCode = 2
            task.downloadThreadCompleted(failedResult)
            return
        }

        var error = false
        var connect = true

        var count: Int
        var connectionReadTimeMs: Long
        try {
            // DNS timing runs only when the network reports a DNS server. A positive provider
            // errorCode ends the test with that code, and any exception is swallowed, so the
            // download goes ahead with downloadDnsTime at -1.
            if (networkInfo != null && (networkInfo.primaryDns != null || networkInfo.secondaryDns != null)) {
                // Measure the DNS lookup time using the network's DNS servers
                val dnsTimeProvider = DnsTimeProvider(context)
                val result = dnsTimeProvider.getDnsTime(url.host, networkInfo.primaryDns, networkInfo.secondaryDns)

                if (result.errorCode > 0) {
                    val failedResult = DataExperienceTestResult()
                    failedResult.downloadErrorCode = result.errorCode
                    task.downloadThreadCompleted(failedResult)
                    return
                } else {
                    this.downloadDnsTime = result.time
                }
            }
        } catch (e: Exception) {
            // do nothing
        }

        BralatroTools.log(tag, "DataExperienceDownloadThread started")

        try {
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection!!.useCaches = false
            connection!!.doInput = true
            connection!!.doOutput = false
            connection!!.requestMethod = "GET"
            connection!!.readTimeout = 5000 // throw an IOException if we get no data for 5 seconds
            connection!!.connectTimeout = 5000 // we want to connect within 5 seconds

            // Uses the monotonic elapsedRealtime clock; e.g. stamps of 1000 and 1180 give a setup
            // time of 180 ms.
            connectionReadTimeMs = SystemClock.elapsedRealtime()
            connection!!.connect()
            connectionSetupTimeMs = SystemClock.elapsedRealtime() - connectionReadTimeMs

            BralatroTools.log(tag, "connectionSetupTimeMs: $connectionSetupTimeMs")
            bytesDownloaded = 0

            // A cancel that lands during connect() skips opening the stream, and the end-of-run
            // check then sees the flag.
            if (isCancelled) {
                connect = false
            } else {
                // Getting the stream waits for the response. A timeout becomes code 4 and a
                // FileNotFoundException code 1, both caught here before the outer IOException
                // handler would turn them into 2.
                try {
                    inputStream = BufferedInputStream(connection!!.inputStream, 1024)
                } catch (e: SocketTimeoutException) {
                    errorCode = 4
                    BralatroTools.logError(tag, "$errorCode - $e")
                    error = true
                    connect = false
                } catch (e: FileNotFoundException) {
                    errorCode = 1
                    BralatroTools.logError(tag, "$errorCode - $e")
                    error = true
                    connect = false
                }
            }

            if (connect && inputStream != null) {
                val startTimeMs = SystemClock.elapsedRealtime()

                val buffer = ByteArray(1024)
                var endTimeMs = startTimeMs

                timeoutHandler = Handler(Looper.getMainLooper())
                timeoutHandler?.postDelayed(timeoutTask, durationMs)

                try {
                    var limitToUse = normalizeMaxSize(maxSizeBytes)
                    // Stops on cancel, end of stream, or once the total exceeds the limit; with
                    // the 2 MB default it ends on the first read that takes bytesDownloaded past
                    // 2,097,152.
                    loop@ while (!isCancelled && bytesDownloaded <= limitToUse) {
                        count = inputStream?.read(buffer) ?: 0
                        if (count < 0) {
                            BralatroTools.log(tag, "End of the data stream")
                            break@loop
                        }

                        bytesDownloaded += count
                        endTimeMs = SystemClock.elapsedRealtime()

                        // Only the first unset threshold already reached is recorded per read.
                        // Each read adds at most 1024 bytes and the sizes are at least 50 KB
                        // apart, so no threshold is skipped; e.g. a read reaching 51,200 bytes at
                        // 400 ms sets download50KbTime to 400.
                        if (bytesDownloaded >= 50L * 1024L && download50KbTime == -1L) {
                            download50KbTime = endTimeMs - startTimeMs
                        } else if (bytesDownloaded >= 100L * 1024L && download100KbTime == -1L) {
                            download100KbTime = endTimeMs - startTimeMs
                        } else if (bytesDownloaded >= 250L * 1024L && download250KbTime == -1L) {
                            download250KbTime = endTimeMs - startTimeMs
                        } else if (bytesDownloaded >= 500L * 1024L && download500KbTime == -1L) {
                            download500KbTime = endTimeMs - startTimeMs
                        } else if (bytesDownloaded >= 1L * 1024L * 1024L && download1MbTime == -1L) {
                            download1MbTime = endTimeMs - startTimeMs
                        } else if (bytesDownloaded >= 2L * 1024L * 1024L && download2MbTime == -1L) {
                            download2MbTime = endTimeMs - startTimeMs
                        } else if (bytesDownloaded >= 4L * 1024L * 1024L && download4MbTime == -1L) {
                            download4MbTime = endTimeMs - startTimeMs
                        } else if (bytesDownloaded >= 8L * 1024L * 1024L && download8MbTime == -1L) {
                            download8MbTime = endTimeMs - startTimeMs
                        } else if (bytesDownloaded >= 16L * 1024L * 1024L && download16MbTime == -1L) {
                            download16MbTime = endTimeMs - startTimeMs
                        }
                    }
                } finally {
                    BralatroTools.log(tag, "Finished the DataExperience Download Thread in ${endTimeMs - startTimeMs} ms and uploaded $bytesDownloaded bytes")
                    try {
                        inputStream?.close()
                        connection?.disconnect()
                    } catch (e: Exception) { }
                }

            }
        } catch (e: IOException) {
            // This also catches the read failure caused when cancel() closes the stream; the check
            // below then finds isCancelled and returns without reporting.
            error = true
            errorCode = 2
            BralatroTools.log(tag, e.toString())
        } catch (e: Exception) {
            error = true
            errorCode = 3
            BralatroTools.log(tag, e.toString())
        }

        // Claims completion under the lock; if the timeout or an outside cancel() came first, this
        // thread reports nothing.
        synchronized(this) {
            if (isCancelled) return

            cancel()
        }

        val result = DataExperienceTestResult()
        // An error result carries only the code; a success carries every timing, with -1 for
        // thresholds not reached.
        if (error) {
            result.downloadErrorCode = errorCode
        } else {
            result.downloadSetupTime = connectionSetupTimeMs

            result.download50KbTime = download50KbTime
            result.download100KbTime = download100KbTime
            result.download250KbTime = download250KbTime
            result.download500KbTime = download500KbTime

            result.download1MbTime = download1MbTime
            result.download2MbTime = download2MbTime
            result.download4MbTime = download4MbTime
            result.download8MbTime = download8MbTime
            result.download16MbTime = download16MbTime
            result.downloadDnsTime = downloadDnsTime
        }

        task.downloadThreadCompleted(result)
    }
}
