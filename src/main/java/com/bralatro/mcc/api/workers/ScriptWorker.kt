/*
 * Runs one background pass of the test-script processor under WorkManager. doWork refreshes
 * settings first, then requires fine location permission and, outside big-data mode, a registered
 * user before starting ScriptProcessorManager. Every path that returns reports success, so
 * WorkManager never retries a run. writeDebugLog records progress only when debug mode is on.
 */
package com.bralatro.mcc.api.workers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.registration.RegistrationManager
import com.bralatro.mcc.api.scriptprocessor.ScriptProcessorManager
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.tools.SdCardTools
import java.text.SimpleDateFormat

/**
 * A worker class responsible for running test scripts in the background
 */
class ScriptWorker(private var context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Appends a timestamped line to MCC/Workers/ScriptWorker.txt and registers the file through
     * context. Any exception is swallowed, so logging never fails the work.
     */
    private fun writeDebugLog(text: String) {
        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            val timeStamp = System.currentTimeMillis()
            val line = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z").format(timeStamp) + " : " + text + " \n"
            try {
                val file = SdCardTools.appendBytesToFile(
                    "MCC/Workers", "ScriptWorker.txt",
                    line.toByteArray()
                )
                SdCardTools.registerFile(context, file)
            } catch (e: Exception) {}
        }
    }

    override fun doWork(): Result {

        // Runs before the checks below, which read MccServiceSettings.
        MccServiceSettings.updateSettings(applicationContext)

        writeDebugLog("Starting script worker")

        BralatroTools.log(ScriptWorker::class.java.simpleName, "Starting Script worker")

        // Without the permission the processor is not started, yet success is still returned. The
        // periodic chain therefore continues and tries again next period.
        if (PackageManager.PERMISSION_GRANTED
            != ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val message = "ACCESS_FINE_LOCATION not granted, not launching ScriptProcessorManager"
            BralatroTools.log(ScriptWorker::class.java.simpleName, message)
            writeDebugLog("Finished Script Worker - no location")
        } else {

            if (!MccServiceSettings.isBigData()) {
                // The !! throws if no manager instance is returned, which fails this run instead
                // of skipping it.
                val registrationManager = RegistrationManager.getInstance(applicationContext)!!
                val registrationDetails = registrationManager.registrationDetails
                if (!registrationDetails.isRegistered) {
                    BralatroTools.log(ScriptWorker::class.java.name, "Skipping a background test, user not registered")
                    return Result.success()
                }
            }
            // The result is success whatever start does, unless it throws.
            ScriptProcessorManager(
                context,
                false,
                true
            ).start(true, null)
            writeDebugLog("Finished Script Worker")
        }

        return Result.success()
    }
}
