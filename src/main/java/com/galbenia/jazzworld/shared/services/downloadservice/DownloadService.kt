package com.galbenia.jazzworld.shared.services.downloadservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

/**
 * Downloads the file at the "url" extra into the app's files folder under the "fileName" extra,
 * reporting progress and the result through DownloadManager, then stops itself.
 */
@AndroidEntryPoint
class DownloadService : Hilt_DownloadService() {

    @Inject
    lateinit var downloadManager: DownloadManager

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started with startForegroundService must go to the foreground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
        }
        startForeground(NOTIFICATION_ID, NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(intent?.getStringExtra("fileName"))
            .build())
        val url = intent?.getStringExtra("url")
        val fileName = intent?.getStringExtra("fileName")
        Thread {
            downloadManager.onStarted()
            val saved = url != null && fileName != null && download(url, File(filesDir, fileName))
            downloadManager.onFinished(saved)
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    private fun download(url: String, target: File): Boolean {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
                val total = connection.contentLengthLong
                val partFile = File(target.path + ".part")
                connection.inputStream.use { input ->
                    partFile.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) downloadManager.onProgress((done * 100 / total).toInt())
                        }
                    }
                }
                downloadManager.onProgress(100)
                target.delete()
                partFile.renameTo(target)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            AppLogger.logError("TAG_DOWNLOAD_STATE", "Download failed: ${e.message}")
            false
        }
    }

    private companion object {
        const val CHANNEL_ID = "downloads"
        const val NOTIFICATION_ID = 4101
    }
}
