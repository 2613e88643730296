/*
 * Shows one complaint passed in the launching intent's extras as a parcelable ComplaintsListItem.
 * init sets the back listener and toolbar title, then reads the extras. loadFromExtras stores the
 * item and hands it to bindComplaintDetails. That method fills every value view, then hides each
 * label and value pair whose value fails Tools.isValidValue, and colours the status indicator.
 * Every view lookup uses a safe call, so a view missing from the layout is skipped rather than
 * causing a crash.
 */
package com.galbenia.jazzworld.usecase.viewComplaints

import android.os.Bundle
import android.view.View

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import complaints.ComplaintsKeys

import contract.ActivityContract

import databinding.ActivityComplaintDetailsBinding

class ComplaintDetailActivity :
    BaseActivityBottomGrid<ActivityComplaintDetailsBinding>(),
    ActivityContract {
    /**
     * Stays an empty default item unless the extras carry a non-null complaint, so later reads
     * never see null.
     */
    var complaintDetailsObject: ComplaintsListItem = ComplaintsListItem()

    /**
     * Any exception while reading the parcel is swallowed, which leaves the screen unbound with
     * the layout's own text.
     */
    private fun loadFromExtras(extras: Bundle) { try {
        // Both the key and a non-null value are required before binding; with a missing key or a
        // null parcel, nothing is shown.
        if (extras.containsKey(ComplaintsKeys.complaintDetailKey()) &&
            extras.getParcelable<ComplaintsListItem>(ComplaintsKeys.complaintDetailKey()) != null
        ) {
            complaintDetailsObject =
                extras.getParcelable<ComplaintsListItem>(ComplaintsKeys.complaintDetailKey())!!
            bindComplaintDetails(complaintDetailsObject)
        }
    } catch (error: Exception) {
    } }

    /**
     * Text is set for all fields first, and visibility is adjusted afterwards. The status has no
     * hide rule, so its view stays visible even when the status is invalid.
     */
    private fun bindComplaintDetails(complaintDetailsObject: ComplaintsListItem?) {
       findViewById<JazzBoldTextView>(R.id.status)?.text = complaintDetailsObject?.status
       findViewById<JazzBoldTextView>(R.id.date)?.text = complaintDetailsObject?.dateTime
       findViewById<JazzBoldTextView>(R.id.ticket_no)?.text = complaintDetailsObject?.ticketNo
       findViewById<JazzBoldTextView>(R.id.complaint_title)?.text = complaintDetailsObject?.title
       findViewById<JazzBoldTextView>(R.id.complaint_type)?.text = complaintDetailsObject?.compaintType
       findViewById<JazzBoldTextView>(R.id.imei_no)?.text = complaintDetailsObject?.imeiNumber
       findViewById<JazzBoldTextView>(R.id.number)?.text = complaintDetailsObject?.yourNumber
       findViewById<JazzBoldTextView>(R.id.cnic)?.text = complaintDetailsObject?.yourCnic
       findViewById<JazzRegularTextView>(R.id.description)?.text = complaintDetailsObject?.detail

            // Each check hides both the caption view (the _tv id) and its value view, so no
            // caption is left standing without a value.
            if (!Tools.isValidValue(complaintDetailsObject?.dateTime)) {
                findViewById<JazzRegularTextView>(R.id.date_tv)?.visibility = View.GONE
                findViewById<JazzBoldTextView>(R.id.date)?.visibility = View.GONE
            }
            if (!Tools.isValidValue(complaintDetailsObject?.title)) {
                findViewById<JazzRegularTextView>(R.id.complaint_title_tv)?.visibility = View.GONE
                findViewById<JazzBoldTextView>(R.id.complaint_title)?.visibility = View.GONE
            }
            if (!Tools.isValidValue(complaintDetailsObject?.compaintType)) {
                findViewById<JazzRegularTextView>(R.id.complaint_type_tv)?.visibility = View.GONE
                findViewById<JazzBoldTextView>(R.id.complaint_type)?.visibility = View.GONE
            }
            if (!Tools.isValidValue(complaintDetailsObject?.imeiNumber)) {
                findViewById<JazzRegularTextView>(R.id.imei_tv)?.visibility = View.GONE
                findViewById<JazzBoldTextView>(R.id.imei_no)?.visibility = View.GONE
            }
            if (!Tools.isValidValue(complaintDetailsObject?.yourNumber)) {
                findViewById<JazzRegularTextView>(R.id.number_tv)?.visibility = View.GONE
                findViewById<JazzBoldTextView>(R.id.number)?.visibility = View.GONE
            }
            if (!Tools.isValidValue(complaintDetailsObject?.yourCnic)) {
                findViewById<JazzRegularTextView>(R.id.cnic_tv)?.visibility = View.GONE
                findViewById<JazzBoldTextView>(R.id.cnic)?.visibility = View.GONE
            }
            if (!Tools.isValidValue(complaintDetailsObject?.detail)) {
                findViewById<JazzRegularTextView>(R.id.details_tv)?.visibility = View.GONE
                findViewById<JazzRegularTextView>(R.id.description)?.visibility = View.GONE
            }
            // The indicator's background is changed only for a valid status; otherwise it keeps
            // whatever the layout defines.
            if (Tools.isValidValue(complaintDetailsObject?.status)) {
                // The match ignores case. For example, "Closed" or "completed" gives the green
                // circle, while "Pending" falls to the red branch.
                if (complaintDetailsObject?.status?.equals("COMPLETED", ignoreCase = true)!! ||
                    complaintDetailsObject?.status?.equals("Closed", ignoreCase = true)!!
                ) {
                    findViewById<View>(R.id.viewId)?.setBackgroundResource(R.drawable.green_round_circle)
                } else {
                    findViewById<View>(R.id.viewId)?.setBackgroundResource(R.drawable.red_circular_shape)
                    // For a red (not completed) status, the date caption is replaced with
                    // R.string.date_text only when DataManager reports isWarid() as false.
                    if (!DataManager.getInstance().isWarid()) {
                        findViewById<JazzRegularTextView>(R.id.date_tv)?.text = resources.getString(R.string.date_text)
                    }
                }
            }
    }

    override fun init(savedInstanceState: Bundle?) {
        with(mDataBinding) {
            this?.setBackClickListener(this@ComplaintDetailActivity)
        }
        setToolbarTitle()
        val extras = intent?.extras
        // Without extras nothing is loaded, and the screen shows only the toolbar title and the
        // layout's defaults.
        extras?.let { loadFromExtras(it) }
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    private fun setToolbarTitle() {
         findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.your_complains_text)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_complaint_details)
    }
}
