package com.galbenia.jazzworld.faith

import android.app.Application
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter.LansalorCounterViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The tasbeeh counter: taps past the total start a new round; a reset logs the count reached. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TasbeehCounterTest {

    @Test
    fun countingPastTotalStartsNewRoundAndResetLogsCountReached() {
        val vm = LansalorCounterViewModel()
        val local = LansalorModel(title = "Subhan Allah", total = "0", achieved = null, round = null)
        val server = LansalorServerModel(name = "Server", totalCount = "33")
        vm.applyTotal(local, server) // local total 0 falls through to the server's 33
        vm.applyTitle(local, server)
        vm.applyAchieved(local, server) // no local count: server current count "0"
        assertEquals(33f, vm.total.value)

        repeat(34) { vm.increment(local, server) }
        assertEquals(0f, vm.count.value)
        assertEquals(1, vm.round.value)
        repeat(5) { vm.increment(local, server) }
        assertEquals(5f / 33f, vm.progress.value, 1e-6f)

        val app = RuntimeEnvironment.getApplication()
        TecAnalytics.initAnalytics(app)
        vm.resetCounter()
        assertEquals(0f, vm.count.value)
        val event = FirebaseAnalytics.getInstance(app).loggedEvents.last()
        assertEquals("5", event.params.getString("Current_Count"))
        assertEquals("33", event.params.getString("Total_Count"))
    }

    @Test
    fun reopeningASavedTasbeehShowsItsProgress() {
        val vm = LansalorCounterViewModel()
        val saved = LansalorModel(title = "Alhamdulillah", total = "33", achieved = "11", round = "2")
        vm.applyTotal(saved, null)
        vm.applyTitle(saved, null)
        vm.applyAchieved(saved, null)
        assertEquals(11f, vm.count.value)
        assertEquals(11f / 33f, vm.progress.value, 1e-6f)
    }
}
