/*
 * Suspend function object that asks RequestSeharIftarTimings for sehar and iftar timings using the
 * current route key. It saves the result through saveSeharIftarTimesCoroutine in the model's
 * viewModelScope. The request is started from invoke, and the result arrives later through a
 * listener object.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.RequestSeharIftarTimings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import routing.RouteKeys

internal class FetchSeharIftarTimesCoroutine internal constructor(
    private val context: Context,
    private val model: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RequestSeharIftarTimings.requestSeharIftarTimeApi(
            context,
            false,
            RouteKeys.getRouteKey(),
            object : RequestSeharIftarTimings.OnSeharIftarTimesListener {
                override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                    // The listener callback is not itself a coroutine, so the save is launched in
                    // viewModelScope.
                    model.viewModelScope.launch {
                        saveSeharIftarTimesCoroutine(result, context)
                    }
                }

                // On failure nothing is saved and no event or state change is produced.
                override fun onSeharIftarTimesFailure(msg: String?) {
                    // ignore
                }
            }
        )
    }
}
