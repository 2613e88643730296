package com.galbenia.jazzworld.shared.libraries.aptus

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.galbenia.jazzworld.shared.utils.AppLogger

object AptusPermissions {

    private val requestCode = 123

    suspend fun checkPermissionsAndStartAptusServiceInApplicationClass(context: Context) {
        // The service starts only when both fine and coarse location are already granted; nothing
        // here asks for them.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            // Any exception from starting the service is logged and swallowed, so the caller never
            // sees the failure.
            try {
                AptusServiceStarter.startService(context)

            } catch (ex: Exception) {
                AppLogger.log("Exception", ex.message ?: "")

            }
        }
    }
}
