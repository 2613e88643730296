/*
 * Sets up four background jobs in WorkManager (settings checks, heartbeats, script runs and data
 * flushing), each under its own unique work name. scheduleAllWork enqueues them all with KEEP, so
 * jobs already queued keep their timing. Each single schedule method instead replaces its job, so
 * changed settings take effect. Intervals come from MccServiceSettings and are raised to the
 * 15-minute minimum, and script timing is delegated to ScriptProcessorScheduler.
 */
package com.bralatro.mcc.api.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.tools.BralatroTools
import java.util.concurrent.TimeUnit

class WorkScheduler(private val context: Context) {

    /**
     * Wi-Fi-only sending becomes an unmetered-network constraint, so flushing waits for such a
     * network; otherwise the job has no constraints. The first run comes 3 minutes after
     * enqueueing.
     */
    private fun enqueueDataFlushing(replace: Boolean) {

        val policy = if (replace) ExistingPeriodicWorkPolicy.REPLACE
        else ExistingPeriodicWorkPolicy.KEEP

        // 15 * 60000 ms is 15 minutes, so a 5-minute setting flushes every 15 minutes.
        val interval = Math.max(MccServiceSettings.getDataSendingIntervalDefault(context), 15 * 60000L)

        var constraints = Constraints.NONE

        if (MccServiceSettings.getSendDataOnWifiOnly(context)) {
            constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build()
        }

        BralatroTools.log(
            WorkScheduler::class.java.simpleName, "scheduleDataFlushingWork , interval: " +
                    interval + " sendDataOverWifiOnly: " + MccServiceSettings.getSendDataOnWifiOnly(context)
        )

        val dataFlushingRequest =
            PeriodicWorkRequest.Builder(DataFlushingWorker::class.java, interval, TimeUnit.MILLISECONDS)
                .setInitialDelay(3, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build()

        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniquePeriodicWork("data_flushing_work", policy, dataFlushingRequest)
    }

    private fun enqueueHeartbeat(replace: Boolean) {
        // When heartbeats are disabled, any existing heartbeat job is cancelled rather than left
        // running.
        if (MccServiceSettings.getHeartbeatSchedulerEnabled(context)) {
            var interval = MccServiceSettings.getHeartbeatInterval(context)
            interval = Math.max(interval, 15 * 60000L)

            BralatroTools.log(
                WorkScheduler::class.java.simpleName, "scheduleHeartbeatWork, interval: " +
                    interval + " ms"
            )

            val policy = if (replace) ExistingPeriodicWorkPolicy.REPLACE
            else ExistingPeriodicWorkPolicy.KEEP

            // A replacement starts at once, while a first scheduling waits 2 minutes.
            val delay = if (replace) 0L else 2L

            val heartbeatWorkRequest =
                PeriodicWorkRequest.Builder(HeartbeatWorker::class.java, interval, TimeUnit.MILLISECONDS)
                    .setInitialDelay(delay, TimeUnit.MINUTES)
                    .build()

            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniquePeriodicWork("heartbeat_work", policy, heartbeatWorkRequest)
        } else {
            BralatroTools.log(WorkScheduler::class.java.simpleName, "turning heartbeats off (disabled)")
            WorkManager.getInstance(context).cancelUniqueWork("heartbeat_work")
        }
    }

    private fun enqueueScript(replace: Boolean) {
        BralatroTools.log(WorkScheduler::class.java.simpleName, "scheduleScriptWork")

        val scheduledXmlScript = MccServiceSettings.getScheduledTestScript(context)

        // The script is stored as currentXmlScript even when null or empty, before deciding
        // whether to schedule.
        val prefs = context.getSharedPreferences(
            "com.bralatro.mcc.sdk.SHARED_PREFERNCESsettings", Context.MODE_PRIVATE
        )
        val editor = prefs.edit()
        editor.putString("currentXmlScript", scheduledXmlScript)
        editor.apply()

        if (scheduledXmlScript != null && scheduledXmlScript.length > 0) {
            val script = ScriptProcessorXmlParser()
            // Parse errors are ignored and the parser is still passed on, so the scheduler sees
            // whatever state it holds after a failed parse.
            try {
                script.parse(scheduledXmlScript)
            } catch (ex: Exception) {}

            val scriptProcessorScheduler = ScriptProcessorScheduler(context)
            // replace is passed as reschedule, so a replacement skips the 90-second delay inside
            // the window and always replaces queued script work. The returned flag is not used.
            scriptProcessorScheduler.isScheduledWithRandomizerToRunNow(script, replace)
        } else {
            // With no script, any queued script work is cancelled.
            WorkManager.getInstance(context).cancelUniqueWork("script_work")
        }
    }

    private fun enqueueSettingsCheck(replace: Boolean) {
        val policy = if (replace) ExistingPeriodicWorkPolicy.REPLACE
        else ExistingPeriodicWorkPolicy.KEEP

        var interval = MccServiceSettings.getSettingsCheckDefault(context)
        interval = Math.max(interval, 15 * 60000L)

        BralatroTools.log(
            WorkScheduler::class.java.simpleName, "scheduleSettingsCheckWork, interval: " +
                    interval + " ms"
        )

        // The first check runs 30 seconds after enqueueing.
        val settingsCheckReq =
            PeriodicWorkRequest.Builder(SettingsCheckWorker::class.java, interval, TimeUnit.MILLISECONDS)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .build()

        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniquePeriodicWork("settings_check_work", policy, settingsCheckReq)
    }

    /**
     * Called with replace false, so every job uses KEEP, the heartbeat waits 2 minutes and script
     * scheduling is treated as a first scheduling.
     */
    fun scheduleAllWork() {
        enqueueSettingsCheck(false)
        enqueueHeartbeat(false)
        enqueueScript(false)
        enqueueDataFlushing(false)
    }

    fun scheduleDataFlushingWork() {
        enqueueDataFlushing(true)
    }

    fun scheduleHeartbeatWork() {
        enqueueHeartbeat(true)
    }

    fun scheduleScriptWork() {
        enqueueScript(true)
    }

    fun scheduleSettingsCheckWork() {
        enqueueSettingsCheck(true)
    }
}
