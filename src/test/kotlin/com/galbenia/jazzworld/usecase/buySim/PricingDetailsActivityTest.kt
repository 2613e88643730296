package com.galbenia.jazzworld.usecase.buySim

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.buySim.response.Data
import com.galbenia.jazzworld.usecase.buySim.response.SimPricingItem
import com.galbenia.jazzworld.usecase.buySim.simPricingDetails.PricingDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SIM pricing page, opened with the pricing data the buy SIM screen hands over ("buysim.object"). */
@RunWith(RobolectricTestRunner::class)
class PricingDetailsActivityTest {

    @Before
    fun freshViewModels() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pricesFillTheRowsOfTheirTypeAndPointsAreListed() {
        val data = Data(
            simPricing = listOf(
                SimPricingItem("New SIM", "Rs. 300", "Free delivery"),
                SimPricingItem("MNP", "Rs. 200", null),
                SimPricingItem("SIM Replacement", null, "Rs. 100 delivery"),
                SimPricingItem("Data SIM", "Rs. 500", "Rs. 50 delivery")
            ),
            points = listOf("Bring your original CNIC", "", "Delivered in 3 working days")
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), PricingDetailsActivity::class.java)
            .putExtra(PricingDetailsActivity.BUY_SIM_OBJECT, data)
        val screen = Robolectric.buildActivity(PricingDetailsActivity::class.java, intent).setup().get()

        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
        fun visibility(id: Int) = screen.findViewById<View>(id)!!.visibility
        assertEquals(screen.getString(R.string.sim_pricing), text(R.id.toolbar_title))
        assertEquals(View.VISIBLE, visibility(R.id.new_sim_wrapper))
        assertEquals("Rs. 300", text(R.id.new_sim_title))
        assertEquals("Free delivery", text(R.id.new_sim_description))
        assertEquals(View.VISIBLE, visibility(R.id.mnp_wrapper))
        assertEquals("Rs. 200", text(R.id.mnp_title))
        // a price type without a price keeps its row hidden
        assertEquals(View.GONE, visibility(R.id.sim_replacement_wrapper))
        assertEquals(View.VISIBLE, visibility(R.id.data_sim_wrapper))
        assertEquals("Rs. 500", text(R.id.data_sim_title))

        // the empty point gets no row
        val points = screen.findViewById<LinearLayout>(R.id.pricing_points_wrapper_parent)!!
        assertEquals(2, points.childCount)
        assertEquals("Delivered in 3 working days", points.getChildAt(1).findViewById<TextView>(R.id.offer_detail_text)!!.text.toString())

        screen.findViewById<View>(R.id.imageWrapper)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
