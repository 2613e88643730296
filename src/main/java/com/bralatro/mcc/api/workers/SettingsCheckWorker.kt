/*
 * A periodic worker that triggers a remote settings download. It refreshes local settings and
 * skips the download when not in big-data mode and the user is unregistered. Otherwise it starts
 * MccServiceRemoteSettingsHttpThread, unless one already reports running, and returns without
 * waiting for it.
 */
package com.bralatro.mcc.api.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.registration.RegistrationManager
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettingsHttpThread
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.tools.SdCardTools
import java.text.SimpleDateFormat

class SettingsCheckWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {


    /**
     * Appends a timestamped line to MCC/Workers/SettingsCheckWorker.txt only in debug mode. Any
     * exception is ignored so logging cannot fail the work.
     */
    private fun writeDebugLog(text: String) {
        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            val timeStamp = System.currentTimeMillis()
            val line = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z").format(timeStamp) + " : " + text + " \n"
            try {
                val file = SdCardTools.appendBytesToFile(
                    "MCC/Workers", "SettingsCheckWorker.txt",
                    line.toByteArray()
                )
                SdCardTools.registerFile(context, file)
            } catch (e: Exception) {}
        }
    }

    override fun doWork(): Result {
        MccServiceSettings.updateSettings(applicationContext)
        writeDebugLog("about to schedule settings")
        BralatroTools.log(SettingsCheckWorker::class.java.simpleName, "Starting Settings worker")

        if (!MccServiceSettings.isBigData()) {
            // The !! throws if no manager instance is returned, failing this run.
            val registrationManager = RegistrationManager.getInstance(applicationContext)!!
            val registrationDetails = registrationManager.registrationDetails
            if (!registrationDetails.isRegistered) {
                BralatroTools.log(SettingsCheckWorker::class.java.name, "Skipping settings check, user not registered")
                return Result.success()
            }
        }

        // Starting is skipped while a settings thread reports it is running, so overlapping
        // periods do not start a second download.
        if (!MccServiceRemoteSettingsHttpThread.isRunning) {
            val settingsThread = MccServiceRemoteSettingsHttpThread(applicationContext, false)
            settingsThread.start()
        }

        writeDebugLog("ending work, started the settings check thread")
        // Success is returned as soon as the thread is started, so the outcome of the download
        // never reaches WorkManager.
        return Result.success()
    }
}
