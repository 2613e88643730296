package com.galbenia.jazzworld.usecase.support.submitcomplaint

import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter.ComplaintLovsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The legacy complaint form rows: what the user types lands in the form item the row shows. */
@RunWith(RobolectricTestRunner::class)
class ComplaintLovsAdapterTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun adapterOf(vararg items: FormDetailsItem) =
        ComplaintLovsAdapter(activity, arrayListOf(*items), null)

    @Test
    fun textTypedInARecycledRowGoesOnlyToTheItemItNowShows() {
        val first = FormDetailsItem(label = "Details", lovType = "1")
        val second = FormDetailsItem(label = "More details", lovType = "1")
        val adapter = adapterOf(first, second)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 1)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)

        holder.itemView.findViewById<EditText>(R.id.complaintDetailText)!!.setText("No signal since Monday")

        assertNull(first.currentValueText)
        assertEquals("No signal since Monday", second.currentValueText)
    }

    @Test
    fun aNumberEditedIntoAnInvalidOneIsNoLongerStored() {
        val item = FormDetailsItem(label = "Number", lovType = "4")
        val adapter = adapterOf(item)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 4)
        adapter.onBindViewHolder(holder, 0)
        val field = holder.itemView.findViewById<EditText>(R.id.phoneNumberComplaint)!!

        field.setText("03001234567")
        assertEquals("03001234567", item.currentValueText)
        field.setText("0300123456")

        assertEquals("", item.currentValueText)
    }

    @Test
    fun aClearedTimeFieldNoLongerHoldsTheEarlierTime() {
        val item = FormDetailsItem(label = "When", lovType = "8")
        val adapter = adapterOf(item)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 8)
        adapter.onBindViewHolder(holder, 0)
        val field = holder.itemView.findViewById<EditText>(R.id.timeFinalText)!!

        field.setText("09:30 PM")
        assertEquals("09:30 PM", item.currentValueTimeEnd)
        field.setText("")

        assertNull(item.currentValueTimeEnd)
    }
}
