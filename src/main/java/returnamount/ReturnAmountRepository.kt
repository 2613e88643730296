package returnamount

import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

/**
 * The return-amount check before an offer is bought: what the number would owe back (advance
 * balance) for the offer's product code.
 */
interface ReturnAmountRepository {
    suspend fun checkReturnAmount(source: String, request: ReturnAmountRequest): Flow<ApiResources<*>>
}
