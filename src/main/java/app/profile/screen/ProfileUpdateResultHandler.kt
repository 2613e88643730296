/*
 * Maps the states of a profile update request onto the loading flag and the UI. An error shows a
 * snackbar with the error message. A success turns off loading and opens the popup with the
 * response description.
 */
package app.profile.screen

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
internal class ProfileUpdateResultHandler(
    private val loading: MutableState<Boolean>,
    private val popupData: MutableState<Pair<Boolean, String>>,
) : suspend (DataState<*>) -> Unit {
    override suspend fun invoke(result: DataState<*>) {
        when (result) {
            is DataState.Error -> {
                setBoolState(loading, false)
                setSnackStateWithDefaults(
                    message = result.errorMessage
                )
            }

            is DataState.Loading -> setBoolState(loading, true)

            is DataState.Success -> {
                setBoolState(loading, false)

                val response = result.data as UpdateProfileResponse
                // A null description becomes "", so the popup is still shown, with empty text.
                val responseDesc = response.responseDesc ?: ""
                setPairState(popupData, Pair(true, responseDesc))

            }
        }
    }
}
