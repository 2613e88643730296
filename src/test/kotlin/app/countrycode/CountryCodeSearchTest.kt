package app.countrycode

import android.app.Application
import android.os.Looper
import app.countrycode.viewmodel.SearchViewModel
import app.model.CountryPhoneCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The country-code picker's search: typing a name or a dial code narrows the list of countries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryCodeSearchTest {

    @Test
    fun searchingByNameOrCodeFindsTheCountry() {
        val viewModel = SearchViewModel()
        var shown: List<CountryPhoneCode> = emptyList()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { viewModel.results.collect { shown = it } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown.size > 200)

        viewModel.search("pakis")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf(CountryPhoneCode("Pakistan", "+92")), shown)

        viewModel.search("+44")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(shown.toString(), shown.contains(CountryPhoneCode("United Kingdom", "+44")))
        assertTrue(shown.toString(), shown.all { it.code.contains("+44") })
        scope.cancel()
    }
}
