package com.galbenia.jazzworld.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.ui.screens.support.DeeplinkClickHandler
import navigation.NavRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A support tile's deep link: customer care and dial tiles open the dialer on their code, a next tile is handed on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportDeeplinkTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun dialTilesOpenTheDialerAndANextTileIsHandedOn() {
        val handedOn = mutableListOf<TilesListItem>()
        val handler = DeeplinkClickHandler(activity) { handedOn += it }

        handler(TilesListItem(deeplinkIdentifier = NavRoutes.customerCareDeeplink(), dialerCode = "111"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Customer Care", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.fromParts("tel", "111", null), dial.data)

        handler(TilesListItem(deeplinkIdentifier = NavRoutes.dialDeeplink(), dialerCode = "*123#"))
        val direct = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, direct.action)
        assertEquals(Uri.fromParts("tel", "*123#", null), direct.data)

        handler(TilesListItem(deeplinkIdentifier = NavRoutes.dialDeeplink(), dialerCode = null))
        assertNull(shadowOf(activity).nextStartedActivity)
        val next = TilesListItem(deeplinkIdentifier = NavRoutes.nextDeeplink(), title = "Billing")
        handler(next)
        assertEquals(listOf(next), handedOn)
    }
}
