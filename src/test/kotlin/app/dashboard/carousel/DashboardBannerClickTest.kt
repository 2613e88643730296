package app.dashboard.carousel

import android.app.Activity
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Tapping a home banner hands the banner on to navigation and logs the tap with its one-based section position. */
@RunWith(RobolectricTestRunner::class)
class DashboardBannerClickTest {

    @Test
    fun bannerTapOpensTheBannerAndIsLogged() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TecAnalytics.initAnalytics(activity.application)
        val firebase = FirebaseAnalytics.getInstance(activity)
        val before = firebase.loggedEvents.size
        var opened: WidgetCarousalModel? = null
        val widgets = listOf(WidgetMainResponseList(widgetId = "w-707", widgetHeading = "Top banners"))
        val banner = CarouselWidgetList().apply { title = "Weekend offer"; redirectionType = "inapp" }

        BannerCarouselClickHandler({ opened = it }, widgets, index = 2).invoke(banner)

        assertEquals("Weekend offer", opened?.title)
        assertEquals("inapp", opened?.redirectionType)
        var logged: android.os.Bundle? = null
        val until = System.currentTimeMillis() + 5000
        while (logged == null && System.currentTimeMillis() < until) {
            logged = firebase.loggedEvents.drop(before).map { it.params }
                .firstOrNull { it.getString("Widget_Id") == "w-707" }
            if (logged == null) Thread.sleep(50)
        }
        assertNotNull(logged)
        assertEquals("Banner", logged!!.getString("Carousel_Type"))
        assertEquals("3", logged.getString("Widget_Position"))
        assertEquals("Top banners", logged.getString("Widget_Heading"))
    }
}
