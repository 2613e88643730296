package app.offers.popup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The validity line of the confirmation pop-up: a day count gets its unit, anything else is shown as it is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidityFormatterTest {

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    private fun validity(value: String?) =
        ValidityFormatter.formatValidity(PopUpOpenCloseAndDataModel(offerObject = OfferObject(validityValue = value)), context)

    @Test
    fun aDayCountGetsItsUnit() {
        assertEquals("30 " + context.getString(R.string.days), validity("30"))
    }

    @Test
    fun anEmptyValidityShowsNoBareUnit() {
        assertEquals("", validity(""))
        assertEquals(" ", validity(" "))
    }
}
