package com.galbenia.jazzworld.usecase.viewComplaints

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import complaints.ComplaintsKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A complaint handed to the details screen is shown field by field; rows without a value are hidden. */
@RunWith(RobolectricTestRunner::class)
class ComplaintDetailTest {

    @Test
    fun closedComplaintShowsItsFieldsAndHidesEmptyRows() {
        val complaint = ComplaintsListItem(dateTime = "12-12-2026", ticketNo = "T-77", imeiNumber = "",
            title = "No signal", status = "Closed", detail = "Calls drop at home")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ComplaintDetailActivity::class.java)
            .putExtra(ComplaintsKeys.complaintDetailKey(), complaint)
        val activity = Robolectric.buildActivity(ComplaintDetailActivity::class.java, intent).setup().get()

        assertEquals("No signal", activity.findViewById<TextView>(R.id.complaint_title)!!.text.toString())
        assertEquals("T-77", activity.findViewById<TextView>(R.id.ticket_no)!!.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imei_no)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cnic_tv)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.description)!!.visibility)
        assertEquals(R.drawable.green_round_circle,
            shadowOf(activity.findViewById<View>(R.id.viewId)!!.background).createdFromResId)
    }
}
