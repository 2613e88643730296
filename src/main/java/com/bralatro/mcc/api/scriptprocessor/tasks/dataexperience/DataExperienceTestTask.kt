package com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest
import com.bralatro.mcc.api.scriptprocessor.parser.DataExperienceTest
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener
import com.bralatro.mcc.api.tools.BralatroTools
import connection.ConnectionInfo

/**
 * This class is used to initialize the worker threads and wait them to finish
 * the work in order to start the next thread. For the final result, the info
 * about each test is saved in the result object and passed to the listener.
 */
class DataExperienceTestTask : TestTask
{
    // The constructor casts the test to DataExperienceTest, so any other BaseTest throws
    // ClassCastException at construction.
    private var dataExperienceTest: DataExperienceTest

    private lateinit var dataExperienceDownloadThread: DataExperienceDownloadThread
    private lateinit var dataExperienceUploadThread: DataExperienceUploadThread
    private lateinit var dataExperiencePingThread: DataExperiencePingThread

    val context: Context

    // Create a new result object to save all the data obtained from the
    // worker threads.
    private var results: DataExperienceTestResult

    constructor(test: BaseTest, listener: TestTaskListener, context: Context): super(test, listener) {
        dataExperienceTest = test as DataExperienceTest
        results = DataExperienceTestResult()
        this.context = context
    }

    @SuppressLint("MissingPermission")
    override fun doTask() {
        try {
            // New object thread to do the download test.
            this.dataExperienceDownloadThread = DataExperienceDownloadThread(
                    dataExperienceTest.downloadUrl, dataExperienceTest.downloadDurationTime,
                    dataExperienceTest.maxDownloadSize, this, this.context)

            // New object thread to do the upload test.
            this.dataExperienceUploadThread = DataExperienceUploadThread(
                    dataExperienceTest.uploadUrl,
                    dataExperienceTest.uploadDurationTime,
                    dataExperienceTest.maxUploadSize, this, this.context)

            // New object thread to do the ping test.
            this.dataExperiencePingThread = DataExperiencePingThread(
                    dataExperienceTest.pingUrl,
                    dataExperienceTest.pingDurationTime, this, this.context)

            // Checks if the device has a valid active connection
            val activeConnection = ConnectionInfo.getInstance(this.context).getActiveConnection(0, true)

            results.downloadUrl = dataExperienceTest.downloadUrl
            results.uploadUrl = dataExperienceTest.uploadUrl
            results.pingUrl = dataExperienceTest.pingUrl

            // A null connection is treated as connected, so the chain still starts when the
            // connection state cannot be read.
            if (activeConnection == null || activeConnection.isConnected()) {
                // Start the download test to begin the test chain.
                if (dataExperienceDownloadThread.state === Thread.State.NEW) {
                    dataExperienceDownloadThread.start()
                }
            } else {
                // Saving the error into the results because the device does not
                // have a valid active connection.
                results.downloadErrorCode = 6
                results.uploadErrorCode = 6
                results.pingErrorCode = 6
                if (listener != null) {
                    listener!!.taskError(this, Exception(
                            TestTask.ERROR_CODES[6]),
                            results)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun cancelTask() {
        // Stop the threads of the test suite by cancelling them.
        try {
            // If doTask never got to assign these lateinit threads, the first access throws, and
            // the catch skips the remaining cancels.
            dataExperienceDownloadThread.cancel()
            dataExperienceUploadThread.cancel()
            dataExperiencePingThread.cancel()
        } catch (e: Exception) {
        }
    }

    // Synchronized on the task, so the completion callbacks from worker threads do not interleave
    // their writes into results.
    @Synchronized
    fun downloadThreadCompleted(localResult: DataExperienceTestResult) {
        // Store the downloadTime from the test download that was finished
        results.downloadSetupTime = localResult.downloadSetupTime
        results.download50KbTime = localResult.download50KbTime
        results.download100KbTime = localResult.download100KbTime
        results.download250KbTime = localResult.download250KbTime
        results.download500KbTime = localResult.download500KbTime
        results.download1MbTime = localResult.download1MbTime
        results.download2MbTime = localResult.download2MbTime
        results.download4MbTime = localResult.download4MbTime
        results.download8MbTime = localResult.download8MbTime
        results.download16MbTime = localResult.download16MbTime
        results.downloadDnsTime = localResult.downloadDnsTime
        results.downloadErrorCode = localResult.downloadErrorCode
        // once the download test finished, wait 2 seconds and continue with the
        // next test
        val handler = Handler(Looper.getMainLooper())
        val r: Runnable = object : Runnable {
            override fun run() {
                // Launching the ping thread from the main looper.
                try {
                    // Starting the next thread stays possible after cancelTask, since only the NEW
                    // state is checked.
                    if (dataExperiencePingThread.state === Thread.State.NEW) {
                        dataExperiencePingThread.start()
                    }
                } catch (e: Exception) {
                }
            }
        }
        handler.postDelayed(r, 2000)
    }

    @Synchronized
    fun pingThreadCompleted(localResult: DataExperienceTestResult) {
        // Store the latency, jitter, packet loss, DNS time and error code from
        // the test ping that was finished
        results.pingJitter = localResult.pingJitter
        results.pingLatency = localResult.pingLatency
        results.pingPacketLoss = localResult.pingPacketLoss
        results.pingDnsTime = localResult.pingDnsTime
        results.pingErrorCode = localResult.pingErrorCode
        // once the ping test finished, wait 2 seconds and continue with the
        // next test
        val handler = Handler(Looper.getMainLooper())
        val r: Runnable = object : Runnable {
            override fun run() {
                // Launching the upload thread from the main looper.
                try {
                    if (dataExperienceUploadThread.state === Thread.State.NEW) {
                        dataExperienceUploadThread.start()
                    }
                } catch (e: Exception) {
                }
            }
        }
        handler.postDelayed(r, 2000)
    }

    @Synchronized
    fun uploadThreadCompleted(localResult: DataExperienceTestResult) {
        // Store the uploadTime from the test upload that was finished
        results.upload50KbTime = localResult.upload50KbTime
        results.upload250KbTime = localResult.upload250KbTime
        results.upload500KbTime = localResult.upload500KbTime
        results.upload1MbTime = localResult.upload1MbTime
        results.upload2MbTime = localResult.upload2MbTime
        results.upload4MbTime = localResult.upload4MbTime
        results.uploadDnsTime = localResult.uploadDnsTime
        results.uploadErrorCode = localResult.uploadErrorCode

        // Only the upload callback reports to the listener, so the result is complete only if
        // download and ping ran first; a chain broken earlier never calls taskComplete.
        BralatroTools.log(DataExperienceTestTask::class.java.simpleName, results.toString())

        if (listener != null) {
            listener!!.taskComplete(this, results)
        }
    }
}
