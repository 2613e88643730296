package com.galbenia.jazzworld.liberary.aptus

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bralatro.mcc.api.MccService
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.AppInitializer

/** The app's own start-up path starts the measurement SDK behind its feature flag (switched on in the remote configuration) and stops it in the background. */
@RunWith(RobolectricTestRunner::class)
class AptusAppStartTest {

    @After
    fun unpublish() {
        FirebaseRemoteConfig.publish(emptyMap())
        AppInitializer.instance.init()
    }

    @Test
    fun foregroundStartsAndBackgroundStopsTheSdk() {
        // the console switches the flag on; the app's start-up fetch (ApplicationClass -> AppInitializer.init) activates it
        FirebaseRemoteConfig.publish(mapOf("aptus_service" to "true"))
        AppInitializer.instance.init()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MccService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // The platform's list of running services, which the stop check reads, now holds the SDK's.
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, MccService::class.java) }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(running))
        splash.pause().stop()
        assertEquals(MccService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
