/*
 * Enqueues one immediate run of DataFlushingWorker through WorkManager, with scheduled_work set to
 * false in its input data. The unique name with REPLACE means a request still pending or running
 * under that name is replaced by the new one.
 */
package com.bralatro.mcc.api.onetimejobs

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bralatro.mcc.api.workers.DataFlushingWorker

@Keep
class OneTimeDataFlushingWork {
    companion object {
        @JvmStatic
        fun runOnceNow(context: Context) {
            val inputData = Data.Builder()
            inputData.putBoolean("scheduled_work", false)

            val workRequest = OneTimeWorkRequest.Builder(DataFlushingWorker::class.java)
                .setInputData(inputData.build())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork("one_time_dataflushing", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }
}
