/*
 * WorkManager worker that starts the HTTP upload thread unless one is already running, then
 * reports success at once without waiting for the upload. The "scheduled_work" input flag is
 * passed into that thread. In debug mode it also appends a timestamped line to a log file on
 * storage.
 */
package com.bralatro.mcc.api.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.http.MccServiceHttpThread
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.tools.SdCardTools

import java.text.SimpleDateFormat

/**
 * Worker that kicks off the event queue flushing.
 */
class DataFlushingWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    private val context = appContext

    /**
     * Writes only when debug mode is on. Any exception from appending or registering the file is
     * swallowed, so logging can never make the work fail.
     */
    private fun logToFile(message: String) {
        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z").let { dateFormat ->
                val logMessage = "${dateFormat.format(System.currentTimeMillis())} : $message \n"
                try {
                    val logPath = SdCardTools.appendBytesToFile("MCC/Workers", "DataFlushingWorker.txt", logMessage.toByteArray())
                    SdCardTools.registerFile(context, logPath)
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun doWork(): Result {
        // If the input data lacks the key, the flag defaults to true.
        val scheduledWork = inputData.getBoolean("scheduled_work", true)
        // The static isRunning flag keeps this worker from starting a second upload thread while
        // one is active.
        if (!MccServiceHttpThread.isRunning) {
            val httpThread = MccServiceHttpThread(applicationContext, false, scheduledWork)
            httpThread.start()
        }
        BralatroTools.log(DataFlushingWorker::class.java.simpleName, "Initiated event queue flushing from DataFlushingWorker")
        logToFile("Initiated event queue flushing")
        // Success is returned whether or not a thread was started, and before any upload finishes.
        return Result.success()
    }
}
