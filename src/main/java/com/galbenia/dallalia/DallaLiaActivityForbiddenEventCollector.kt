package com.galbenia.dallalia

import android.util.Log
import androidx.compose.runtime.MutableState
import com.galbenia.dallalia.core.network.ForbiddenEvent
import kotlinx.coroutines.flow.FlowCollector

/** Opens the account-restricted dialog for each forbidden answer, unless the activity is leaving. */
internal class DallaLiaActivityForbiddenEventCollector(
    private val activity: DallaLiaActivity,
    private val showForbiddenDialog: MutableState<Boolean>,
) : FlowCollector<ForbiddenEvent> {
    override suspend fun emit(value: ForbiddenEvent) {
        if (activity.isFinishing) return
        Log.d("DallaLiaActivity", "forbidden: ${value.message}")
        showForbiddenDialog.value = true
    }
}
