package app.dashboard.carousel

import android.app.Activity
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Tapping a home banner hands the banner on to navigation. */
@RunWith(RobolectricTestRunner::class)
class DashboardBannerClickTest {

    @Test
    fun bannerTapOpensTheBanner() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var opened: WidgetCarousalModel? = null
        val widgets = listOf(WidgetMainResponseList(widgetId = "w-707", widgetHeading = "Top banners"))
        val banner = CarouselWidgetList().apply { title = "Weekend offer"; redirectionType = "inapp" }

        BannerCarouselClickHandler({ opened = it }, widgets, index = 2).invoke(banner)

        assertEquals("Weekend offer", opened?.title)
        assertEquals("inapp", opened?.redirectionType)
    }
}
