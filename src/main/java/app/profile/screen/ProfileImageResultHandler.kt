/*
 * Consumes the result states of a profile image request and keeps the loading flag in step with
 * them. On success it stores the returned image URL in DataManager and in imageUriState, then
 * passes that URI to removeProfileImage along with the image and path states.
 */
package app.profile.screen

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.data.manager.DataManager

internal class ProfileImageResultHandler(
    private val context: Context,
    private val imageState: MutableState<model.ImageModel?>,
    private val pathState: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val imageUriState: MutableState<Uri?>,
) : suspend (DataState<*>) -> Unit {
    override suspend fun invoke(result: DataState<*>) {
        when (result) {
            is DataState.Error -> {
                setBoolState(loading, false)
            }

            is DataState.Loading -> {
                setBoolState(loading, true)
            }

            is DataState.Success -> {
                setBoolState(loading, false)
                val response = result.data as ImageResponse
                // A null or empty URL clears the stored profile image to "" and sets the URI state
                // to Uri.EMPTY.
                if (!response.data?.imageURL.isNullOrEmpty()) {
                    DataManager.getInstance()
                        .updatedUserProfileImage(context, response.data?.imageURL ?: "")
                    setImageUri(
                        imageUriState,
                        response.data?.imageURL?.let { Uri.parse(it) } ?: Uri.EMPTY
                    )
                } else {
                    DataManager.getInstance().updatedUserProfileImage(context, "")
                    setImageUri(imageUriState, Uri.EMPTY)

                }
                // This runs in both branches and reads back the URI just written, so it sees
                // either the parsed URL or Uri.EMPTY.
                removeProfileImage(context, getImageUri(imageUriState), imageState, pathState)
            }
        }
    }
}
