package com.galbenia.jazzworld.usecase.islamic

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.usecase.islamic.activities.LansalorCounterDetail
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tasbeeh counter counts taps up to its total, then starts the next set, and keeps the progress when left. */
@RunWith(RobolectricTestRunner::class)
class LansalorCounterDetailTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun idle() {
        LansalorCounterDetail.setModel(null)
        LansalorCounterDetail.setServerModel(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tapsCountUpToTheTotalThenStartTheNextSet() {
        // as the tasbeeh list opens a cached entry: the model and its place in the stored list
        val entry = LansalorModel(title = "Subhan Allah", total = "3", achieved = "0", round = "0")
        IslamicSettingsStore.saveLansalorCacheList(context, arrayListOf(entry))
        LansalorCounterDetail.setModel(entry)
        LansalorCounterDetail.setCurrentIndex(0)

        val controller = Robolectric.buildActivity(LansalorCounterDetail::class.java).setup()
        val activity = controller.get()
        val counter = activity.findViewById<View>(R.id.counter_area)!!
        val count = activity.findViewById<TextView>(R.id.count_text)!!
        assertEquals("Subhan Allah", activity.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertEquals("out of 3", activity.findViewById<TextView>(R.id.out_of_text)!!.text.toString())

        repeat(3) { counter.performClick() }
        assertEquals("3", count.text.toString())

        counter.performClick()
        assertEquals("0", count.text.toString())
        val round = activity.findViewById<TextView>(R.id.round_text)!!
        assertEquals(View.VISIBLE, round.visibility)
        assertEquals("Set 1", round.text.toString())

        counter.performClick()
        controller.pause()
        val saved = IslamicSettingsStore.getUserData(context).lansalorCacheList[0]
        assertEquals("1", saved.round)
        assertEquals("1", saved.achieved)
    }

    @Test
    fun aPopularTasbeehLeftTwiceIsKeptOnce() {
        // as the tasbeeh list opens a popular tasbeeh the user has not kept: from zero
        IslamicSettingsStore.saveLansalorCacheList(context, arrayListOf())
        LansalorCounterDetail.setModel(null)
        LansalorCounterDetail.setServerModel(LansalorServerModel(name = "Allahu Akbar", totalCount = "33", currentCount = "0", round = "0"))
        LansalorCounterDetail.setCurrentIndex(0)

        val controller = Robolectric.buildActivity(LansalorCounterDetail::class.java).setup()
        val counter = controller.get().findViewById<View>(R.id.counter_area)!!
        counter.performClick()
        controller.pause().resume()
        counter.performClick()
        controller.pause()
        val saved = IslamicSettingsStore.getUserData(context).lansalorCacheList
        assertEquals(1, saved.size)
        assertEquals("Allahu Akbar", saved[0].title)
        assertEquals("2", saved[0].achieved)
    }
}
