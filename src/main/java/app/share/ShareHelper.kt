package app.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import app.util.AppLogger
import java.io.File
import java.io.FileOutputStream

/**
 * Shares a card as an image: the view is drawn into a bitmap, saved as a PNG in the cache folder
 * and handed to the share sheet through the app's file provider, with the title as subject and the
 * message or deeplink as text. When the image cannot be saved, the text is shared alone.
 */
class ShareHelper {

    fun shareView(
        context: Context,
        view: View,
        headerTitle: String,
        packageName: String = "",
        message: String = "",
    ) {
        val imageUri = saveViewImage(context, view)
        val text = listOf(message, packageName).filter { it.isNotBlank() }.joinToString("\n")
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            if (imageUri != null) {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                type = "text/plain"
            }
            putExtra(Intent.EXTRA_SUBJECT, headerTitle)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        val chooser = Intent.createChooser(sendIntent, headerTitle)
        if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    fun share(context: Context, view: View, title: String, deeplink: String) =
        shareView(context, view, title, deeplink)

    fun shareViewAsImage(context: Context, view: View, imageUrl: String) =
        shareView(context, view, "", imageUrl)

    private fun saveViewImage(context: Context, view: View): Uri? {
        return try {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            val dir = File(context.cacheDir, "shared_images").apply { mkdirs() }
            val file = File(dir, "share_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } catch (e: Exception) {
            AppLogger.logError("ShareHelper", e.message ?: "")
            null
        }
    }
}
