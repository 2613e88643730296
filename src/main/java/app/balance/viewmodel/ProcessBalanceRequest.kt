/*
 * Suspend function object that passes amtType and recieverMsis, either possibly null, to
 * trackAnalyticsEvent, ignoring its scope argument.
 */
package app.balance.viewmodel

import kotlinx.coroutines.CoroutineScope

class ProcessBalanceRequest(
    private val viewModel: PelviNoViewModel,
    private val amtType: String?,
    private val recieverMsis: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.trackAnalyticsEvent(
            amtType,
            recieverMsis
        )
    }
}
