package com.galbenia.jazzworld.liberary.aptus

import android.Manifest
import android.app.Activity
import android.app.Application
import com.bralatro.mcc.api.MccService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The measurement SDK starts only once both location permissions are granted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AptusPermissionsTest {

    @Test
    fun applicationStartWaitsForBothLocationPermissions() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AptusPermissions.checkPermissionsAndStartAptusServiceInApplicationClass(app)
        assertNull("coarse location missing: SDK not started", shadowOf(app).nextStartedService)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        AptusPermissions.checkPermissionsAndStartAptusServiceInApplicationClass(app)
        assertEquals(MccService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun screenAsksForLocationInsteadOfStarting() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AptusPermissions.checkPermissionsAndStartAptusService(activity)
        assertNull(shadowOf(activity.application).nextStartedService)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(AptusPermissions.REQUEST_CODE, request.requestCode)
        assertArrayEquals(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            request.requestedPermissions
        )
    }
}
