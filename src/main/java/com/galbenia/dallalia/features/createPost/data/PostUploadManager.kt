/*
 * Runs post creation in the background and reports it through one status flow. enqueuePost sets an
 * initial status, then launches a coroutine that compresses attachments, calls the create-post use
 * case and maps the ApiResult to Success or Failed. persistUris copies content URIs into file
 * copies under cacheDir/upload_pending. Those copies and the compressed outputs are deleted when
 * the counter of running uploads falls back to zero. All uploads share one status value, so
 * concurrent posts overwrite each other's status, and consumeStatus puts it back to Idle.
 */
package com.galbenia.dallalia.features.createPost.data

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.galbenia.dallalia.common.media.MediaCompressor
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.createPost.domain.CreatePostUseCase
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class PostUploadManager @Inject constructor(
    private val context: Context,
    private val createPostUseCase: CreatePostUseCase,
    private val postRepository: PostRepository
) {
    companion object {
        private const val TAG = "PostUploadManager"
    }

    /**
     * The SupervisorJob keeps one failed upload from cancelling the scope or any sibling upload.
     * Work runs on Default, while persistUris moves its copying to IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Counts uploads from enqueue until their finally block runs. For example, two enqueues give
     * 2; the first finishing gives 1 and no cleanup; the second gives 0 and clears the files.
     */
    private val activeUploads = AtomicInteger(0)
    /**
     * A single value for every upload, so the last writer wins.
     */
    private val _uploadStatus = MutableStateFlow<PostUploadStatus>(PostUploadStatus.Idle)
    val uploadStatus: StateFlow<PostUploadStatus> = _uploadStatus.asStateFlow()

    /**
     * Delete all temporary/compressed files created during upload.
     * Persisted user URIs in upload_pending/ are cleaned as well.
     */
    private fun clearTempFiles() {
        // Each cleanup step sits in its own try, so a failure in one still lets the later
        // directories be cleared.
        try {
            postRepository.cleanupTempFiles()
        } catch (e: Exception) {
            Log.w(TAG, "Failed to clean temp files", e)
        }
        try {
            val compressedDir = File(context.cacheDir, "compressed")
            // listFiles returns null when the directory does not exist, and then nothing is
            // deleted. Only direct children are removed.
            compressedDir.listFiles()?.forEach { file ->
                try { file.delete() } catch (_: Exception) {}
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to clean compressed files", e)
        }
        try {
            val pendingDir = File(context.cacheDir, "upload_pending")
            pendingDir.listFiles()?.forEach { file ->
                try { file.delete() } catch (_: Exception) {}
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to clean pending upload files", e)
        }
    }

    /**
     * Compress media before upload.
     * - Videos: only the first URI is compressed
     * - Images: every URI is compressed
     * Reports progress; returns original URIs on failure or for other media types.
     */
    private suspend fun compressMedia(
        uris: List<Uri>,
        mediaType: String?
    ): List<Uri> {
        // An empty list returns at once, and no Compressing status is set.
        if (uris.isEmpty()) return uris
        try {
            val firstUri = uris.firstOrNull() ?: return uris
            // Any other mediaType, null included, passes the URIs through untouched with no status
            // change.
            when (mediaType) {
                "video" -> {
                    // Only the first URI is compressed, so the returned list always holds exactly
                    // one URI and any further video URIs are dropped.
                    _uploadStatus.value = PostUploadStatus.Compressing(0)
                    return listOf(
                        MediaCompressor.compressVideo(context, firstUri) { progress ->
                            reportCompressProgress(progress)
                        }
                    )
                }
                "image" -> {
                    _uploadStatus.value = PostUploadStatus.Compressing(0)
                    // Progress is set before each image is compressed, by integer division. For
                    // three images that gives 33, 66 and 100, so 100 shows while the last image is
                    // still being compressed.
                    return uris.mapIndexed { index, uri ->
                        val progressPercent = ((index + 1) * 100) / uris.size
                        _uploadStatus.value = PostUploadStatus.Compressing(progressPercent)
                        MediaCompressor.compressImage(context, uri)
                    }
                }
                else -> return uris
            }
        } catch (e: Exception) {
            // Any failure falls back to the whole original list, so the upload goes ahead
            // uncompressed instead of failing.
            return uris
        }
    }

    /**
     * Receives the video compressor's progress callback and stores the value unchanged.
     */
    private fun reportCompressProgress(progress: Int) {
        _uploadStatus.value = PostUploadStatus.Compressing(progress)
    }

    /**
     * If this is called while an upload is running, the coroutine's later status writes replace
     * Idle again.
     */
    fun consumeStatus() {
        _uploadStatus.value = PostUploadStatus.Idle
    }

    fun enqueuePost(
        content: String,
        groupId: Int,
        attachmentUris: List<Uri>,
        mediaType: String?
    ) {
        // Set before launching, so collectors see a non-Idle state right away. Without attachments
        // no compression step is shown.
        _uploadStatus.value = if (attachmentUris.isNotEmpty()) {
            PostUploadStatus.Compressing(0)
        } else {
            PostUploadStatus.Uploading
        }

        // Incremented before launch so cleanup from another finishing upload cannot run while this
        // one is pending.
        activeUploads.incrementAndGet()
        scope.launch {
            val totalStartTime = System.currentTimeMillis()
            try {
                // Step 1: Compress media if present
                val compressionStartTime = System.currentTimeMillis()
                val finalUris = compressMedia(attachmentUris, mediaType)
                val compressionDuration = System.currentTimeMillis() - compressionStartTime
                
                // Converts milliseconds to seconds with two decimals, for example 1234 ms to
                // "1.23". The default locale may use a comma separator.
                val compressionSeconds = String.format("%.2f", compressionDuration / 1000.0)
                Log.d(TAG, "[TIMING] Compression (mediaType=$mediaType, files=${attachmentUris.size}) took ${compressionSeconds}s")
                
                // Step 2: Upload to server
                _uploadStatus.value = PostUploadStatus.Uploading
                
                // Only the first 50 characters of the content reach the log.
                Log.d(TAG, "Uploading post: content='${content.take(50)}', groupId=$groupId, attachments=${finalUris.size}")
                
                val uploadStartTime = System.currentTimeMillis()
                val result = createPostUseCase(
                    content = content,
                    groupId = groupId,
                    attachmentUris = finalUris
                )
                val uploadDuration = System.currentTimeMillis() - uploadStartTime
                
                val uploadSeconds = String.format("%.2f", uploadDuration / 1000.0)
                Log.d(TAG, "[TIMING] Upload took ${uploadSeconds}s")
                
                when (result) {
                    is ApiResult.Success -> {
                        Log.d(TAG, "Post uploaded successfully")
                        _uploadStatus.value = PostUploadStatus.Success
                    }
                    is ApiResult.Error -> {
                        _uploadStatus.value = PostUploadStatus.Failed(result.message)
                    }
                }
                
                val totalDuration = System.currentTimeMillis() - totalStartTime
                val totalSeconds = String.format("%.2f", totalDuration / 1000.0)
                Log.d(TAG, "[TIMING] Total (compression + upload) took ${totalSeconds}s")
            } catch (e: Exception) {
                // Exceptions thrown anywhere in the pipeline become Failed, using a fixed text
                // when the exception has no message.
                _uploadStatus.value = PostUploadStatus.Failed(e.message ?: "Failed to create post")
            } finally {
                // Runs on success, error and exception alike, so compressed output and
                // upload_pending copies are removed once the last active attempt ends; URIs from
                // persistUris are invalid after this.
                if (activeUploads.decrementAndGet() == 0) {
                    clearTempFiles()
                }
            }
        }
    }

    /**
     * Copies all non-file URIs to files in cacheDir/upload_pending/.
     * Returns file:// URIs pointing to the persisted copies.
     * File-scheme URIs are passed through unchanged.
     * Failed URIs are skipped (not included in result).
     */
    suspend fun persistUris(uris: List<Uri>): List<Uri> = withContext(Dispatchers.IO) {
        val persisted = mutableListOf<Uri>()

        for ((index, uri) in uris.withIndex()) {
            try {
                // If already a file URI, use as-is
                if (uri.scheme == "file") {
                    persisted.add(uri)
                    continue
                }

                // If the type lookup fails, the copy is still made, just without an extension.
                val mimeType = try {
                    context.contentResolver.getType(uri)
                } catch (e: Exception) { null }
                // A type such as image/png gives "png" and the suffix ".png". An unknown type
                // gives an empty suffix.
                val extension = mimeType?.let {
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
                } ?: ""

                val extSuffix = if (extension.isNotEmpty()) ".$extension" else ""
                val pendingDir = File(context.cacheDir, "upload_pending").apply { mkdirs() }
                // The index keeps names distinct within one call even when the millisecond
                // repeats, for example pending_<millis>_2.png.
                val destFile = File(pendingDir, "pending_${System.currentTimeMillis()}_${index}$extSuffix")

                // A null stream skips the URI before any output file is opened.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(destFile).use { output ->
                        input.copyTo(output)
                    }
                } ?: continue

                // An empty or missing copy is removed and left out. The result keeps input order
                // minus the skipped URIs, so it can be shorter than the input.
                if (destFile.exists() && destFile.length() > 0) {
                    // Size in whole kilobytes by integer division, for example 1500 bytes logs as
                    // 1KB.
                    Log.d(TAG, "Persisted URI: ${destFile.name} (${destFile.length() / 1024}KB)")
                    persisted.add(Uri.fromFile(destFile))
                } else {
                    destFile.delete()
                }
            } catch (e: Exception) {
                // Skip URIs that could not be persisted
            }
        }

        persisted
    }
}
