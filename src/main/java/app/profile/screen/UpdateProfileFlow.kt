/*
 * Finishes a profile update as a suspend block: it hands the request's fields to the DataManager
 * singleton, asks the view model to check network status, then emits the already-received response
 * as a success on the view model's events.
 */
package app.profile.screen

import android.content.Context
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.CoroutineScope

class UpdateProfileFlow(
    private val context: Context,
    private val request: UpdateProfileRequest,
    private val viewModel: EditProfileViewModel2,
    private val response: UpdateProfileResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nullable fields become empty strings; only the name is trimmed first.
        DataManager.getInstance().updatedUserData(
            context,
            request.name?.trim().orEmpty(),
            request.location.orEmpty(),
            request.dob.orEmpty(),
            request.gender.orEmpty()
        )
        viewModel.requestNetworkStatus(context)
        // Emitted last, so collectors see success only after both calls above have returned.
        viewModel._events.emit(DataState.Success(response))
    }
}
