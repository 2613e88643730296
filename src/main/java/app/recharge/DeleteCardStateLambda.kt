/*
 * Turns each DataState from a card-deletion request into UI effects. The shared
 * MutableState<Boolean> works as a busy flag: Loading sets it, and Success or Error clears it.
 * Each finished outcome posts a snackbar. Idle changes nothing.
 */
package app.recharge

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.dailyreward.events.DataState
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse

class DeleteCardStateLambda(private val state: MutableState<Boolean>, private val context: Context) : suspend (DataState) -> Unit {
    override suspend fun invoke(result: DataState){
        when (result) {
            DataState.Idle -> {}
            is DataState.Loading -> {
                state.value = true
            }
            is DataState.Success -> {
                state.value = false
                // Success must carry a DeleteCreditCardResponse; any other payload makes this cast
                // throw.
                val serverResponse = result.data as DeleteCreditCardResponse
                val successMsg = context.getString(AppResources.string.dialog_delete_card_message_successfully)

                // The server's responseDesc wins when AppUtils.isNotEmptyString accepts it;
                // otherwise the localized success text is shown, and the elvis covers only the
                // null case.
                val msg = if(AppUtils.isNotEmptyString(serverResponse.responseDesc)){
                    serverResponse.responseDesc?: successMsg
                }else{
                    successMsg
                }
                setSnackStateWithDefaults(
                    message = msg,
                    textColor = Color.Green
                )
            }
            is DataState.Error -> {
                state.value = false
                setSnackStateWithDefaults(
                    message = result.errorMessage
                )
            }
        }
    }
}
