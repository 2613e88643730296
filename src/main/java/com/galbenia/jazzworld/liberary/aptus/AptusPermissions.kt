/*
 * Starts AptusService only when both fine and coarse location permissions are granted, and does so
 * in two ways. From an Activity it either starts the service or asks for the permissions. From a
 * plain Context, which cannot show a permission prompt, it starts the service only when the
 * permissions are already granted, and it logs an exception from the start instead of throwing it.
 */
package com.galbenia.jazzworld.liberary.aptus

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.AppLogger

object AptusPermissions {

    /**
     * Public so that the screen's onRequestPermissionsResult can match its result to this request.
     */
    const val REQUEST_CODE = 123

    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * From a screen: starts the service when both location permissions are granted, else asks for
     * them with REQUEST_CODE; the screen's onRequestPermissionsResult starts the service once they
     * are granted.
     */
    fun checkPermissionsAndStartAptusService(activity: Activity) {
        if (LOCATION_PERMISSIONS.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }) {
            AptusService.startAptusService(activity)
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE)
        }
    }

    /**
     * When either permission is missing, this makes no request and does nothing.
     */
    fun checkPermissionsAndStartAptusServiceInApplicationClass(context: Context) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            try {
                AptusService.startAptusService(context)

            } catch (ex: Exception) {
                // A null exception message is logged as an empty string.
                AppLogger.log("Exception", ex.message ?: "")

            }
        }
    }
}
