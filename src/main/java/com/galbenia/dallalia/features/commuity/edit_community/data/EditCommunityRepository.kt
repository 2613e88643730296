package com.galbenia.dallalia.features.commuity.edit_community.data

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.edit_community.data.model.EditCommunityResponse
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class EditCommunityRepository @Inject constructor(
    private val editCommunityApi: EditCommunityApi,
    private val context: Context
) {
    
    /**
     * Updates community details with optional parameters
     * 
     * @param groupId The ID of the group to update
     * @param name Optional new name for the group
     * @param description Optional new description for the group
     * @param coordinates Optional new coordinates for the group
     * @param profilePicUri Optional URI of the new profile picture
     * @param coverPhotoUri Optional URI of the new cover photo
     * @return ApiResult containing the updated community data
     */
    suspend fun updateCommunity(
        groupId: Int,
        name: String? = null,
        description: String? = null,
        coordinates: String? = null,
        profilePicUri: Uri? = null,
        coverPhotoUri: Uri? = null
    ): ApiResult<EditCommunityResponse> {
        // Any exception thrown while building parts or making the call becomes an ApiResult.Error
        // without an HTTP code instead of propagating; only cancellation is thrown on.
        return try {
            // Create request bodies for text fields
            val nameRequestBody = name?.let { 
                it.toRequestBody("text/plain".toMediaTypeOrNull()) 
            }
            
            val descriptionRequestBody = description?.let { 
                it.toRequestBody("text/plain".toMediaTypeOrNull()) 
            }
            
            val coordinatesRequestBody = coordinates?.let { 
                it.toRequestBody("text/plain".toMediaTypeOrNull()) 
            }
            
            // Create multipart parts for images
            val profilePicPart = profilePicUri?.let {
                // An image that cannot be read gives a null part, which is silently left out
                // rather than failing the whole update.
                createMultipartPart(it, "profilePic")
            }
            
            val coverPhotoPart = coverPhotoUri?.let {
                createMultipartPart(it, "coverPhoto")
            }
            
            // Make API call
            val response = editCommunityApi.updateCommunity(
                groupId = groupId,
                name = nameRequestBody,
                description = descriptionRequestBody,
                coordinates = coordinatesRequestBody,
                profilePic = profilePicPart,
                coverPhoto = coverPhotoPart
            )
            
            val body = response.body()
            // A successful status with an empty body still counts as an error, so Success always
            // holds a non-null response.
            if (response.isSuccessful && body != null) {
                ApiResult.Success(body)
            } else {
                val errorMessage = response.parseErrorMessage("Failed to update community")
                ApiResult.Error(response.code(), errorMessage)
            }
            
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(
                message = e.message ?: "Failed to update community",
                throwable = e
            )
        } finally {
            // The temp copies are only needed while the request is sent
            context.cacheDir.listFiles()?.forEach { file ->
                if (file.name.startsWith("profilePic_") || file.name.startsWith("coverPhoto_")) file.delete()
            }
        }
    }
    
    /**
     * Gets the file name from the URI using ContentResolver,
     * falling back to the last path segment
     */
    private fun getFileName(uri: Uri): String? {
        // Only content URIs are queried for a display name; a failed query or a missing column
        // falls through to the last path segment.
        if (uri.scheme == "content") {
            try {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        val nameIndex = it.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME)
                        if (nameIndex != -1) {
                            return it.getString(nameIndex)
                        }
                    }
                }
            } catch (e: Exception) {
                // fall back to the last path segment
            }
        }
        return uri.lastPathSegment
    }
    
    /**
     * Gets the MIME type from the URI
     */
    private fun getMimeType(uri: Uri): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
    
    /**
     * Creates a MultipartBody.Part from a URI, handling file preparation if necessary
     */
    private fun createMultipartPart(uri: Uri, partName: String): MultipartBody.Part? {
        return try {
            // File URIs are streamed directly from disk; a missing or zero-length file gives null,
            // so no empty image part is sent.
            if (uri.scheme == "file") {
                val path = uri.path ?: return null
                val file = File(path)
                if (!file.exists() || file.length() == 0L) return null
                val extension = MimeTypeMap.getFileExtensionFromUrl(file.name)
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
                val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
                MultipartBody.Part.createFormData(name = partName, filename = file.name, body = requestFile)
            } else {
                val resolver = context.contentResolver
                // Prefers the resolver's type, then the extension in the URI, and finally a
                // generic binary type, so a media type is always set.
                val mimeType = try { resolver.getType(uri) } catch (e: Exception) { null } ?: getMimeType(uri) ?: "application/octet-stream"
                val fileName = getFileName(uri) ?: "${partName}_${System.currentTimeMillis()}"
                // Only the base name is kept, and an empty name, "." or ".." is replaced, so the
                // display name cannot point outside the cache directory.
                val localName = File(fileName).name.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                    ?: "${partName}_${System.currentTimeMillis()}"
                // The part-name prefix keeps the two images' copies apart when they share a name.
                val tempFile = File(context.cacheDir, "${partName}_$localName")
                // Checks again after canonical resolution and gives up if the temp file would land
                // anywhere other than directly inside cacheDir.
                if (tempFile.canonicalFile.parentFile != context.cacheDir.canonicalFile) return null
                // The content is copied into cache first so the request body reads from a local
                // file; a null stream gives no part.
                val inputStream = resolver.openInputStream(uri) ?: return null
                inputStream.use { input ->
                    tempFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                val requestFile = tempFile.asRequestBody(mimeType.toMediaTypeOrNull())
                // The part keeps the provider's original file name, while the cache copy uses the
                // sanitised local name.
                MultipartBody.Part.createFormData(name = partName, filename = fileName, body = requestFile)
            }
        } catch (e: Exception) {
            null
        }
    }
}
