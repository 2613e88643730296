/*
 * Asks WorkManager for one immediate SettingsCheckWorker run under the unique name
 * one_time_settingscheck, with no input data. Because of REPLACE, calling again while an earlier
 * request is pending or running replaces it.
 */
package com.bralatro.mcc.api.onetimejobs

import android.content.Context
import androidx.annotation.Keep
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bralatro.mcc.api.workers.SettingsCheckWorker

@Keep
class OneTimeSettingsCheckWork {
    companion object {
        @JvmStatic
        fun runOnceNow(context: Context) {
            val workRequest = OneTimeWorkRequest.Builder(SettingsCheckWorker::class.java)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork("one_time_settingscheck", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }
}
