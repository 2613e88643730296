package jazzcashbundle

import com.galbenia.jazzworld.data.appmodels.return_amount.JazzCashBundleRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

/**
 * Loads a bundle paid through JazzCash: the answer (a JazzCashBundleLoadResponse) comes back in
 * the flow, tagged with the screen [source] the load was started from.
 */
interface JazzCashBundleLoadRep {
    suspend fun jazzCashBundleLoad(source: String, request: JazzCashBundleRequest): Flow<ApiResources<*>>
}
