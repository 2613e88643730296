package com.galbenia.jazzworld.usecase.socialcontact

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.ApiClient
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ContactEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy contact-us screen: the backend's published address and other networks' numbers are shown; a number dials. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactUsSocialActivityTest {

    @Before
    fun start() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun publishedDetailsAreShownAndANumberDials() {
        ContactEndpoints.publish(StubServer.get(), JsonParser.parseString(
            """{"addressEn":"Jazz Digital Park, Islamabad","addressUr":"-","jazzNetwork":"111",
               "otherNetwork":["03001234567","03337654321"]}""").asJsonObject)
        val activity = Robolectric.buildActivity(ContactUsSocialActivity::class.java).setup().get()

        val end = System.currentTimeMillis() + 15_000
        while (activity.contactsUsOnSocialResponse == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Jazz Digital Park, Islamabad",
            activity.findViewById<TextView>(R.id.tv_headquarter_address)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rv_contactList)!!
        assertEquals(2, list.adapter!!.itemCount)

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:03337654321", dial.data.toString())
    }
}
