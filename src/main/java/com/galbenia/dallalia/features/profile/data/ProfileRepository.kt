package com.galbenia.dallalia.features.profile.data

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.entity.UserPostsResponse
import com.galbenia.dallalia.features.profile.data.remote.ProfileApi
import com.galbenia.dallalia.features.profile.data.remote.model.DeleteAccountResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import javax.inject.Inject

/**
 * Profile calls: a user's profile and posts, editing the signed-in user's profile, and deleting
 * the account. A 2xx answer with a body is a Success; anything else an Error with the HTTP code
 * (none when the call never got an answer).
 */
class ProfileRepository @Inject constructor(
    private val profileApi: ProfileApi,
    private val context: Context,
) {
    private suspend fun <T> call(block: suspend () -> Response<T>): ApiResult<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) ApiResult.Success(body)
        else ApiResult.Error(response.code(), response.parseErrorMessage(""))
    } catch (e: Exception) {
        ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
    }

    suspend fun getUserProfileById(userId: Int, withFollowing: Boolean? = null): ApiResult<User> =
        call { profileApi.getUserProfileById(userId, withFollowing) }

    suspend fun getUserPosts(
        userId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<UserPostsResponse> =
        call { profileApi.getUserPosts(userId, pageSize, lastSeenId?.toLong(), lastSeenDate) }

    /** Null fields are left out of the request, so the server keeps their values. */
    suspend fun updateProfile(
        userId: Int,
        fullName: String? = null,
        dob: String? = null,
        gender: String? = null,
        bio: String? = null,
        profilePicUri: Uri? = null,
        coverPhotoUri: Uri? = null,
    ): ApiResult<User> = call {
        val text = "text/plain".toMediaTypeOrNull()
        profileApi.updateProfile(
            userId = userId,
            fullName = fullName?.toRequestBody(text),
            dob = dob?.toRequestBody(text),
            gender = gender?.toRequestBody(text),
            bio = bio?.toRequestBody(text),
            profilePic = profilePicUri?.let { imagePart(it, "profilePic") },
            coverPhoto = coverPhotoUri?.let { imagePart(it, "coverPhoto") },
        )
    }

    suspend fun deleteAccount(): ApiResult<DeleteAccountResponse> = call { profileApi.deleteAccount() }

    /** The image behind the uri as a form part; an unreadable image gives no part. */
    private fun imagePart(uri: Uri, partName: String): MultipartBody.Part? {
        val resolver = context.contentResolver
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        val mimeType = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: "application/octet-stream"
        val fileName = uri.lastPathSegment ?: "${partName}_${System.currentTimeMillis()}"
        return MultipartBody.Part.createFormData(partName, fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
    }
}
