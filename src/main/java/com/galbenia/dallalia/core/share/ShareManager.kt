/*
 * Builds share links for posts, communities, audio circles and profiles and opens the Android
 * share sheet with a prefilled message. Each share call logs two analytics events, then
 * resolveShareUrl picks the URL: the default query URL, or in standalone builds with a registered
 * DallaLiaLinkGenerator, a generated link raced against a timeout. A per-request AtomicBoolean
 * lets only the first of the generator reply and the timeout deliver a URL, on the main thread.
 * The QR variant skips the generator and shares a cached PNG through a FileProvider.
 */
package com.galbenia.dallalia.core.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.core.content.FileProvider

import com.galbenia.dallalia.DallaLiaConfig
import com.galbenia.dallalia.common.constants.ShareContentType
import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.core.config.SdkBuildFlags

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Centralized share manager for Social+ SDK.
 * Handles share link generation and invokes Android share sheet.
 * Reads the generator directly from the [DallaLiaLinkGenerator] singleton.
 */
object ShareManager {

    private val baseShareUrl: String get() = DallaLiaConfig.dallaLiaShareURL
    /**
     * How long resolveShareUrl waits for the host generator before using the default URL.
     */
    private const val GENERATE_TIMEOUT_MS = 4000L

    private fun buildShareMessage(type: ShareContentType, url: String): String = when (type) {
        ShareContentType.POST ->
            "I found this post interesting and thought you might like it too. Check it now.\n$url"
        ShareContentType.COMMUNITY ->
            "Join this community and be part of the conversation.\n$url"
        ShareContentType.AUDIO_CIRCLE ->
            "I’m live on an Audio Circle. Please join my audio circle.\n$url"
        ShareContentType.PROFILE ->
            "Check out this profile on Social+.\n$url"
    }

    private fun launchShareIntent(context: Context, text: String) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(sendIntent, null))
    }

    /**
     * compareAndSet lets only the first caller through, so a late generator reply after the
     * timeout, or the timeout after a reply, is dropped; posting to the handler moves onUrl to the
     * main thread whatever thread the generator answers on.
     */
    private fun invokeOnce(calledOnce: AtomicBoolean, handler: Handler, onUrl: (String) -> Unit, url: String) {
        if (calledOnce.compareAndSet(false, true)) {
            handler.post { onUrl(url) }
        }
    }

    fun getShareUrl(type: ShareContentType, id: String): String {
        val typeParam = when (type) {
            ShareContentType.POST -> "post"
            ShareContentType.COMMUNITY -> "community"
            ShareContentType.AUDIO_CIRCLE -> "audio-circle"
            ShareContentType.PROFILE -> "profile"
        }
        // Trailing slashes are trimmed from the base first, so for POST with id 42 the result is
        // the base without its slash followed by "?notification_type=post&id=42".
        return "${baseShareUrl.trimEnd('/')}?notification_type=$typeParam&id=$id"
    }

    fun resolveShareUrl(type: ShareContentType, id: String, onUrl: (String) -> Unit) {
        val generator = DallaLiaLinkGenerator.generator
        val fallbackUrl = getShareUrl(type, id)

        // Here onUrl runs synchronously on the caller's thread with the default URL.
        if (!SdkBuildFlags.isStandaloneApp || generator == null) {
            onUrl(fallbackUrl)
            return
        }

        val handler = Handler(Looper.getMainLooper())
        val calledOnce = AtomicBoolean(false)

        // The timeout is armed before generateLink so a generator that never calls back still
        // yields the default URL after 4000 ms.
        handler.postDelayed({ invokeOnce(calledOnce, handler, onUrl, fallbackUrl) }, GENERATE_TIMEOUT_MS)

        generator.generateLink(type, id) { generatedUrl ->
            invokeOnce(calledOnce, handler, onUrl, generatedUrl?.takeIf { it.isNotBlank() } ?: fallbackUrl)
        }
    }

    private fun shareContent(context: Context, type: ShareContentType, id: String) {
        DallaLiaAnalytics.log("engagement", mapOf("action_type" to "share", "content_type" to type.name))
        DallaLiaAnalytics.log("share_link", mapOf("share_destination" to "android_share_sheet", "content_type" to type.name))
        // The share sheet opens only once a URL arrives, which in the generator path can be up to
        // four seconds later.
        resolveShareUrl(type, id) { url -> launchShareIntent(context, buildShareMessage(type, url)) }
    }

    private fun writeQrBitmapToUri(context: Context, bitmap: Bitmap): Uri? {
        return try {
            val dir = File(context.cacheDir, "shared_images").apply { mkdirs() }
            val file = File(dir, "qr_code_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // getUriForFile needs a FileProvider declared with this authority; any failure here or
            // while writing returns null, so the share falls back to text only.
            FileProvider.getUriForFile(context, "${context.packageName}.dallalia.fileprovider", file)
        } catch (e: Exception) {
            null
        }
    }

    fun sharePost(context: Context, feedId: Int) = shareContent(context, ShareContentType.POST, feedId.toString())
    fun shareCommunity(context: Context, communityId: Int) = shareContent(context, ShareContentType.COMMUNITY, communityId.toString())
    fun shareAudioCircle(context: Context, audioCircleId: Int) = shareContent(context, ShareContentType.AUDIO_CIRCLE, audioCircleId.toString())
    fun shareProfile(context: Context, userId: Int) = shareContent(context, ShareContentType.PROFILE, userId.toString())

    fun shareAudioCircleWithQr(context: Context, audioCircleId: Int, qrBitmap: Bitmap?) {
        // Uses the default URL directly, without consulting the host generator.
        val text = buildShareMessage(ShareContentType.AUDIO_CIRCLE, getShareUrl(ShareContentType.AUDIO_CIRCLE, audioCircleId.toString()))
        val imageUri = qrBitmap?.let { writeQrBitmapToUri(context, it) }
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            // With an image the intent becomes image/png and grants read access to the receiving
            // app; the message still goes in EXTRA_TEXT.
            if (imageUri != null) { type = "image/png"; putExtra(Intent.EXTRA_STREAM, imageUri); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
            else type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(sendIntent, null))
    }
}
