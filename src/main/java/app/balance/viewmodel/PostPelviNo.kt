/*
 * Suspend function object that reports a PelviNo response to the view model. It first emits the
 * response as a Success state on _balanceEventFlow. It then derives a value from responderMsisdn
 * minus taxCharges and passes it to trackPelviNo.
 */
package app.balance.viewmodel

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.pelvino.PelviNoResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PostPelviNo(
    private val viewModel: PelviNoViewModel,
    private val response: PelviNoResponse?,
    private val responderMsisdn: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._balanceEventFlow.emit(DataState.Success(response))
        val balanceDeducted = AtomicReference<String?>("")
        // The join below waits for this IO job, so trackPelviNo reads the value set here. For
        // example, "100" and taxCharges "2.5" give "97.5", and "100" minus "0" gives "100.0".
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Subtracts the tax charges; keeps the raw value when it is not a number.
            try {
                val balanceStr =
                    (responderMsisdn.toFloat() - viewModel.taxCharges.toFloat()).toString()
                balanceDeducted.set(balanceStr)
            } catch (ex: NumberFormatException) {
                // When parsing fails, trackPelviNo receives responderMsisdn unchanged.
                balanceDeducted.set(responderMsisdn)
            }
        }.join()

        viewModel.trackPelviNo(balanceDeducted.get())
    }
}
