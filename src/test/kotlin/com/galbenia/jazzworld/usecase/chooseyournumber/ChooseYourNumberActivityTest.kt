package com.galbenia.jazzworld.usecase.chooseyournumber

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.LegacySimEndpoints
import stubserver.StubServer
import java.time.Duration

/** Choose your number (nothing in the tree starts it; opened as its own class): a type is searched and its free numbers listed. */
@RunWith(RobolectricTestRunner::class)
class ChooseYourNumberActivityTest {

    @Before
    fun server() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val s = StubServer.get()
        if (s.state["legacySim.numbers"] == null) {
            LegacySimEndpoints.publishNumber(s, "03007777777", "2", "Gold")
            LegacySimEndpoints.publishNumber(s, "03001112222", "2", "Gold")
            LegacySimEndpoints.publishNumber(s, "03217777777", "2", "Gold")
            LegacySimEndpoints.publishNumber(s, "03001234567", "6", "Sequence")
        }
    }

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun search(type: Int): ChooseYourNumberActivity {
        val host = Robolectric.buildActivity(ChooseYourNumberActivity::class.java).setup().get()
        host.findViewById<Spinner>(R.id.type_frag_type)!!.setSelection(type)
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<View>(R.id.cyn_search_button)!!.performClick()
        return host
    }

    @Test
    fun theFreeNumbersOfThePickedTypeAreListed() {
        val host = search(1)
        assertEquals(host.getString(R.string.cyn_example_gold), host.findViewById<TextView>(R.id.cyn_example_hint)!!.text.toString())
        val started = await("the results screen") { shadowOf(host).nextStartedActivity }
        assertEquals(ChooseYourNumberResultActivity::class.java.name, started.component?.className)

        val results = Robolectric.buildActivity(ChooseYourNumberResultActivity::class.java, started).setup().get()
        val list = results.findViewById<RecyclerView>(R.id.no_result_recyclerview)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Gold numbers that start with 030: the 0321 one and the sequence number are not offered
        assertEquals(2, list.adapter!!.itemCount)
        val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.cyn_number)!!.text.toString() }.toSet()
        assertEquals(setOf("03007777777", "03001112222"), shown)

        results.findViewById<View>(R.id.cyn_search_again)!!.performClick()
        assertEquals(true, results.isFinishing)
    }

    @Test
    fun aTypeWithNoFreeNumbersIsTold() {
        val host = search(0)
        val message = await("the no-numbers message") {
            (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message?.toString() }
        }
        assertEquals(host.getString(R.string.cyn_no_result), message)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
