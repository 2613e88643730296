/*
 * Enqueues one immediate HeartbeatWorker run with WorkManager under the unique name
 * one_time_heartbeat. REPLACE drops any earlier request still queued or running under that name,
 * so repeated calls leave only one.
 */
package com.bralatro.mcc.api.onetimejobs

import android.content.Context
import androidx.annotation.Keep
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bralatro.mcc.api.workers.HeartbeatWorker

@Keep
class OneTimeHeartbeatJob {
    companion object {
        @JvmStatic
        fun runOnceNow(context: Context) {
            val workRequest = OneTimeWorkRequest.Builder(HeartbeatWorker::class.java)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork("one_time_heartbeat", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }
}
