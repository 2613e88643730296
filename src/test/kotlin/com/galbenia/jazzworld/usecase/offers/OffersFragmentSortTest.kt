package com.galbenia.jazzworld.usecase.offers

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttributes
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tab of the legacy offers list sorted by validity: offers without a validity stay last in either order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OffersFragmentSortTest {

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun offer(name: String, validity: String?, price: String) =
        OfferObject(offerId = name, offerName = name, price = price).apply { offerValidity = validity }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.names(): List<String> {
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.offer_name)!!.text.toString()
        }
    }

    /**
     * The data tab of the offers list on [offers], laid out. The filter spinner's listener is taken
     * off before the first layout: Robolectric reports every setSelection at once, so the fragment's
     * listener, which sets the selection again, would call itself without end. The filter is chosen
     * with it off.
     */
    private fun openDataTab(offers: ArrayList<OfferObject>): Pair<AppCompatActivity, View> {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = OffersFragment.newInstance("Data", "Data", offers, 0, 0, "Ascending", false, "", true, 0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        view.findViewById<AppCompatSpinner>(R.id.filter_spinner_packages)!!.onItemSelectedListener = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return activity to view
    }

    @Test
    fun validitySortKeepsOffersWithoutValidityLastBothWays() {
        val (activity, view) = openDataTab(arrayListOf(offer("Month", "30", "500"), offer("NoValidity", null, "10"), offer("Day", "1", "20"), offer("Week", "7", "100")))
        val filter = view.findViewById<AppCompatSpinner>(R.id.filter_spinner_packages)!!
        val list = view.findViewById<RecyclerView>(R.id.offers_recyclerview)!!

        // the data tab's filters: popularity, data, price, validity; then the order is flipped both ways
        filter.setSelection(3)
        assertEquals(activity.getString(R.string.offer_validity_spinner), filter.selectedItem)
        val order = view.findViewById<LinearLayout>(R.id.sorting_wrapper)!!

        order.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Month", "Week", "Day", "NoValidity"), list.names())

        order.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Day", "Week", "Month", "NoValidity"), list.names())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.offersSortingWrapper)!!.visibility)
    }

    @Test
    fun priceSortOrdersPricesThatDifferOnlyInTheirFraction() {
        val (activity, view) = openDataTab(arrayListOf(offer("Dearer", "30", "10.9"), offer("Cheap", "7", "5"), offer("Cheaper", "1", "10.2")))
        val filter = view.findViewById<AppCompatSpinner>(R.id.filter_spinner_packages)!!
        val list = view.findViewById<RecyclerView>(R.id.offers_recyclerview)!!

        // the data tab's third filter is the price
        filter.setSelection(2)
        assertEquals(activity.getString(R.string.offer_price_spinner), filter.selectedItem)
        val order = view.findViewById<LinearLayout>(R.id.sorting_wrapper)!!

        // 10.9 is dearer than 10.2 in either order
        order.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Dearer", "Cheaper", "Cheap"), list.names())

        order.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Cheap", "Cheaper", "Dearer"), list.names())
    }

    @Test
    fun dataSortCountsKilobytesAsKilobytes() {
        fun data(name: String, value: String, unit: String) = offer(name, "30", "100").apply {
            offerAttributes = OfferAttributes(listOf(OfferAttribute(value = value, unit = unit)))
        }
        val (activity, view) = openDataTab(arrayListOf(data("Mega", "500", "MB"), data("Kilo", "1500", "KB"), data("Giga", "1", "GB")))
        val filter = view.findViewById<AppCompatSpinner>(R.id.filter_spinner_packages)!!
        val list = view.findViewById<RecyclerView>(R.id.offers_recyclerview)!!

        // the data tab's second filter is the data amount
        filter.setSelection(1)
        assertEquals(activity.getString(R.string.data_spinner), filter.selectedItem)
        val order = view.findViewById<LinearLayout>(R.id.sorting_wrapper)!!

        // 1500 KB is less than 500 MB
        order.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Giga", "Mega", "Kilo"), list.names())
    }
}
