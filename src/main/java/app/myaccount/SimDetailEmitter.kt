package app.myaccount

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.CoroutineScope

/**
 * Maps one ApiResources state onto the view model's SIM state, emitting exactly one DataState per invocation;
 * the scope argument is unused.
 */
internal class SimDetailEmitter(
    private val resources: ApiResources<*>,
    private val viewModel: MyAccountViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (resources) {
            is ApiResources.Loading -> {
                viewModel._simState.emit(DataState.Loading)
            }

            is ApiResources.Success<*> -> {
                // A Success whose data is null, or whose payload has null data, still emits
                // Success carrying null.
                val response =
                    (resources.data as SimDetailResponse?)?.data
                viewModel._simState.emit(DataState.Success(response))
            }

            is ApiResources.Failure -> {
                // A failure with no errorState or message still emits Error, carrying an empty
                // message.
                viewModel._simState.emit(
                    DataState.Error(
                        resources.errorState?.errorMessage ?: ""
                    )
                )
            }
        }
    }
}
