/*
 * Sends post-creation requests as multipart forms and loads the user's joined groups through
 * PostApi, turning every outcome, including thrown exceptions, into an ApiResult. Each attachment
 * URI becomes one form part: file URIs are read in place, while other URIs are first copied into a
 * temp file in the cache directory whose name starts with "file_". MIME types are checked against
 * a fixed allow-list, and any URI that cannot be read or typed is dropped rather than failing the
 * post. The temp copies stay on disk after upload until cleanupTempFiles is called.
 */
package com.galbenia.dallalia.features.createPost.data

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.createPost.data.model.CreatePostResponse
import com.galbenia.dallalia.features.createPost.data.model.JoinedCommunitiesResponse
import com.galbenia.dallalia.features.createPost.data.remote.PostApi
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PostRepository @Inject constructor(
    private val postApi: PostApi,
    private val context: Context,
) {
    companion object {
        private val ALLOWED_IMAGE_TYPES = setOf("image/jpeg", "image/jpg", "image/png", "image/gif", "image/webp")
        private val ALLOWED_VIDEO_TYPES = setOf("video/mp4", "video/mpeg", "video/quicktime", "video/webm")
        private val ALLOWED_AUDIO_TYPES = setOf("audio/mpeg", "audio/mp3", "audio/wav", "audio/ogg", "audio/aac", "audio/mp4", "audio/x-m4a", "audio/m4a")
        /**
         * Union of the three sets, used by both the file and the content branch of
         * createAttachmentPart.
         */
        private val ALL_ALLOWED_TYPES = ALLOWED_IMAGE_TYPES + ALLOWED_VIDEO_TYPES + ALLOWED_AUDIO_TYPES
    }

    /**
     * Prefers the provider's DISPLAY_NAME; if the query throws, returns no row or lacks that
     * column, falls back to the URI's last path segment, which may be null.
     */
    private fun resolveFileName(uri: Uri): String? {
        // Try ContentResolver first
        if (uri.scheme == "content") {
            try {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (nameIndex != -1) {
                            return it.getString(nameIndex)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w("PostRepository", "Failed to query file name", e)
            }
        }
        
        // Fallback to lastPathSegment
        return uri.lastPathSegment
    }

    /**
     * Keeps only the last name component and accepts it only if it canonically resolves directly
     * inside the cache directory; for example "../../a.jpg" becomes cacheDir/a.jpg, while "." or
     * ".." yield null.
     */
    private fun cacheFileFor(fileName: String): File? {
        val base = context.cacheDir.canonicalFile
        val name = File(fileName).name
        if (name.isEmpty() || name == "." || name == "..") return null
        val target = File(base, name).canonicalFile
        return if (target.parentFile == base) target else null
    }

    /**
     * Derives the extension from the whole URI string, so it only works when the URI text ends in
     * a recognisable extension; the result can be null.
     */
    private fun resolveMimeType(uri: Uri): String? {
        // .m4a is mapped to audio/mp4 explicitly
        val path = uri.toString()
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        
        if (extension.equals("m4a", ignoreCase = true)) {
            return "audio/mp4"
        }
        
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * Returns null on any rejection or exception, which createPost uses to skip that attachment
     * silently.
     */
    private fun createAttachmentPart(uri: Uri): MultipartBody.Part? {
        try {
            val file: File
            var mimeType: String? = null
            var fileName: String? = null

            if (uri.scheme == "file") {
                val path = uri.path ?: return null
                file = File(path)
                // A missing or zero-length local file is rejected before any type check.
                if (!file.exists() || file.length() == 0L) return null
                fileName = file.name
                
                // Simple mime type guess for file
                val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)?.ifEmpty { file.extension }
                mimeType = if (extension.equals("m4a", ignoreCase = true)) "audio/mp4"
                           else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
                
                // A type the map cannot resolve falls back to application/octet-stream and is
                // still accepted, but a resolved type outside the allow-list is rejected;
                // "notes.pdf" gives application/pdf and is refused.
                if (mimeType != "application/octet-stream" && mimeType !in ALL_ALLOWED_TYPES) return null

            } else {
                val contentResolver = context.contentResolver
                
                // Validate MIME type using context (with fallback to manual resolution)
                try {
                    mimeType = contentResolver.getType(uri)
                } catch (e: Exception) {
                    Log.w("PostRepository", "Failed to get MIME type for URI", e)
                }
                
                if (mimeType == null) {
                     mimeType = resolveMimeType(uri)
                }

                // Unlike the file branch, a null type is let through here and is later sent as
                // application/octet-stream.
                if (mimeType != null && mimeType !in ALL_ALLOWED_TYPES) return null
                
                // Resolve filename manually
                fileName = resolveFileName(uri) ?: "file_${System.currentTimeMillis()}"
                // cacheFileFor only vets the name; its result is used as the suffix of a uniquely
                // named temp file "file_<random>_<name>", whose prefix is what cleanupTempFiles
                // matches. A rejected name drops the attachment.
                file = cacheFileFor(fileName)?.let { File.createTempFile("file_", "_${it.name}", context.cacheDir) } ?: return null

                // Read content into temp file
                val inputStream = try {
                    contentResolver.openInputStream(uri)
                } catch (e: Exception) {
                    Log.w("PostRepository", "Failed to open input stream for URI", e)
                    // Both a thrown exception and a null stream drop the attachment.
                    return null
                } ?: return null
                
                // The whole stream is copied to disk before upload so the request body has a known
                // length. Each copy gets its own cache file, so URIs with the same name do not collide.
                inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                }
            }

            val mediaType = (mimeType ?: "application/octet-stream").toMediaTypeOrNull()
            val requestBody = file.asRequestBody(mediaType)
            
            // Size uses integer division, so a 1500-byte file logs as 1KB.
            Log.d("PostRepository", "Uploading file: $fileName, type: $mimeType, size: ${file.length() / 1024}KB")

            // Every attachment is sent under the same form field name, "attachments".
            return MultipartBody.Part.createFormData("attachments", fileName, requestBody)
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * Deletes every cache-directory entry whose name starts with "file_", including ones not
     * created by this instance; failed deletions are ignored.
     */
    fun cleanupTempFiles() {
        for (file in context.cacheDir.listFiles().orEmpty()) {
            if (file.name.startsWith("file_")) file.delete()
        }
    }

    suspend fun createPost(
        content: String,
        groupId: Int,
        mediaUrl: String? = null,
        attachmentUris: List<Uri> = emptyList(),
    ): ApiResult<CreatePostResponse> {
        return try {
            val contentBody = content.toRequestBody("text/plain".toMediaTypeOrNull())
            val groupIdBody = groupId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val mediaUrlBody = mediaUrl?.toRequestBody("text/plain".toMediaTypeOrNull())

            // With no URIs the attachments argument is null; if URIs were given but all fail, an
            // empty list is sent instead.
            val attachments = if (attachmentUris.isNotEmpty()) attachmentUris.mapNotNull { createAttachmentPart(it) } else null

            val response = postApi.createPost(
                content = contentBody,
                groupId = groupIdBody,
                mediaUrl = mediaUrlBody,
                attachments = attachments,
            )

            // Success needs both a 2xx status and a non-null body; anything else becomes an Error
            // carrying the HTTP code and the parsed server message.
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val message = response.parseErrorMessage("Failed to create post")
                ApiResult.Error(response.code(), message)
            }
        } catch (e: Exception) {
            // Exceptions from building the request or from the call become an Error with no HTTP
            // code.
            ApiResult.Error(message = e.message ?: "Failed to create post", throwable = e)
        }
    }

    suspend fun getFollowingGroups(
        userId: Int,
        pageSize: Int? = null,
        cursor: String? = null,
        sortBy: String? = null,
    ): ApiResult<JoinedCommunitiesResponse> {
        return try {
            val response = postApi.getFollowingGroups(
                userId = userId,
                pageSize = pageSize,
                cursor = cursor,
                sortBy = sortBy,
            )
            // Same success rule as createPost: a 2xx response with an empty body is still reported
            // as an error.
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val message = response.parseErrorMessage("Failed to load communities")
                ApiResult.Error(response.code(), message)
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.message ?: "Failed to load communities", throwable = e)
        }
    }
}
