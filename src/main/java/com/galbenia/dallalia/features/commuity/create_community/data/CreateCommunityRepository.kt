package com.galbenia.dallalia.features.commuity.create_community.data

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.create_community.data.model.CreateCommunityResponse
import com.galbenia.dallalia.features.commuity.create_community.data.remote.CreateCommunityApi
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Repository for community creation API calls.
 */
class CreateCommunityRepository @Inject constructor(
    private val createCommunityApi: CreateCommunityApi,
    private val context: Context,
) {
    /**
     * Resolve human-readable display name of a URI.
     * Prefers OpenableColumns.DISPLAY_NAME, falling back to last path segment.
     */
    private fun resolveDisplayName(uri: Uri): String? {
        return when (uri.scheme) {
            "content" -> {
                try {
                    val cursor = context.contentResolver.query(
                        uri,
                        null,
                        null,
                        null,
                        null,
                    )
                    // use closes the cursor even when the early return below leaves the block.
                    cursor?.use {
                        if (it.moveToFirst()) {
                            val idx = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            // A missing DISPLAY_NAME column gives -1, and that case falls through
                            // to the last path segment.
                            if (idx != -1) return it.getString(idx)
                        }
                    }
                } catch (e: Exception) {
                    // Query failures fall back to the last path segment
                }
                // Reached when the query returns null, yields no row, lacks the column or throws.
                uri.lastPathSegment
            }

            else -> uri.lastPathSegment
        }
    }

    /**
     * Resolve MIME type from file extension.
     */
    private fun getMimeType(uri: Uri): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * Create a MultipartBody.Part from a URI.
     */
    private fun createMultipartPart(uri: Uri, partName: String): MultipartBody.Part? {
        try {
            // Handle file:// URIs
            if (uri.scheme == "file") {
                // A file URI with no path produces no part, and the upload continues without that
                // image.
                val path = uri.path ?: return null
                val file = File(path)
                // Missing or zero-length files are dropped instead of sending an empty part.
                if (!file.exists() || file.length() == 0L) return null
                val extension = MimeTypeMap.getFileExtensionFromUrl(file.name)
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    ?: "application/octet-stream"
                val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
                return MultipartBody.Part.createFormData(partName, file.name, requestBody)
            }

            val contentResolver = context.contentResolver
            // A failing getType is treated like an unknown type, so the MIME type then comes from
            // the URI's extension.
            val mimeType = try {
                contentResolver.getType(uri)
            } catch (e: Exception) {
                null
            } ?: getMimeType(uri)
            // Without a display name the part gets a name such as "profilePic_1700000000000".
            val fileName = resolveDisplayName(uri) ?: "${partName}_${System.currentTimeMillis()}"

            // Copy to temp file
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            // Only the last name component is used so the copy stays inside the cache directory
            val tempFile = File(context.cacheDir, "${partName}_" + File(fileName).name)
            // The stream is copied to a file because asRequestBody needs a File. The part-name
            // prefix keeps the two images' copies apart; createCommunity deletes them afterwards.
            inputStream.use { input ->
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }

            // The content type falls back to application/octet-stream when neither the resolver
            // nor the extension gives one.
            val requestBody = tempFile.asRequestBody(
                (mimeType ?: "application/octet-stream").toMediaTypeOrNull(),
            )
            return MultipartBody.Part.createFormData(partName, fileName, requestBody)
        } catch (e: Exception) {
            // Any failure drops only this image and returns null, so the community is still
            // created without it.
            return null
        }
    }

    /**
     * Clean up temporary files created during multipart upload.
     */
    fun cleanupTempFiles() {
        // Only files named with the part prefixes are removed. Every temp copy carries one of
        // these prefixes.
        context.cacheDir.listFiles()?.forEach { file ->
            if (file.name.startsWith("profilePic_") || file.name.startsWith("coverPhoto_")) {
                file.delete()
            }
        }
    }

    /**
     * Create a community using multipart/form-data upload.
     *
     * @param name Community name
     * @param description Optional description
     * @param profilePicUri Optional URI for profile picture
     * @param coverPhotoUri Optional URI for cover photo
     */
    suspend fun createCommunity(
        name: String,
        categories: String,
        guidelinePolicy: String,
        groupKind: String,
        accessLevel: String,
        coordinates: String,
        description: String? = null,
        guidelineSource: String? = null,
        profilePicUri: Uri? = null,
        coverPhotoUri: Uri? = null,
    ): ApiResult<CreateCommunityResponse> {
        // Network and encoding errors become ApiResult.Error; only cancellation is thrown to its
        // caller.
        return try {
            val plain = "text/plain".toMediaTypeOrNull()
            val nameBody = name.toRequestBody(plain)
            val categoriesBody = categories.toRequestBody(plain)
            val guidelinePolicyBody = guidelinePolicy.toRequestBody(plain)
            val groupKindBody = groupKind.toRequestBody(plain)
            val accessLevelBody = accessLevel.toRequestBody(plain)
            val coordinatesBody = coordinates.toRequestBody(plain)

            // Null optional fields produce null parts, and those fields are left out of the
            // request.
            val descriptionBody = description?.toRequestBody(plain)
            val guidelineSourceBody = guidelineSource?.toRequestBody(plain)

            // A URI that cannot be read gives null here, so the request goes out without that
            // image.
            val profilePicPart = profilePicUri?.let { createMultipartPart(it, "profilePic") }
            val coverPhotoPart = coverPhotoUri?.let { createMultipartPart(it, "coverPhoto") }

            val response = createCommunityApi.createCommunity(
                name = nameBody,
                categories = categoriesBody,
                guidelinePolicy = guidelinePolicyBody,
                groupKind = groupKindBody,
                accessLevel = accessLevelBody,
                coordinates = coordinatesBody,
                description = descriptionBody,
                guidelineSource = guidelineSourceBody,
                profilePic = profilePicPart,
                coverPhoto = coverPhotoPart,
            )

            val body = response.body()
            // A successful status with an empty body is still reported as an error.
            if (response.isSuccessful && body != null) {
                ApiResult.Success(body)
            } else {
                ApiResult.Error(
                    code = response.code(),
                    message = response.parseErrorMessage("Failed to create community"),
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(message = e.message ?: "Failed to create community", throwable = e)
        } finally {
            cleanupTempFiles()
        }
    }
}
