/*
 * Shows a complaint form as a RecyclerView list in which each FormDetailsItem becomes one row, and
 * its lovType string picks the row layout. Binding a row copies the item's label, placeholder and
 * mandatory flag onto the views. It then attaches watchers or listeners that write the user's
 * input back into that same FormDetailsItem, so the list from getComplaintList holds the entered
 * values. Rows are recycled, so each bind first removes the watcher left by the previous item
 * before attaching its own. The date and time dialogs are adapter helpers that the rows share:
 * they fill the clicked EditText and hand the chosen value back to the row.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import utils.FormInputHelper
import utils.FormInputHelper.isValid
import utils.FormInputHelper.toDisplayNumber
import adapters.OptionSpinnerAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * complaintList is kept by reference and never copied, and the row watchers change its items in
 * place. context is nullable, but inflation, the dialogs, the spinner adapter and the phone-line
 * colours all use it.
 */
class ComplaintLovsAdapter(
    internal val context: Context?,
    private val complaintList: ArrayList<FormDetailsItem>,
    internal val listener: ComplaintActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds a Calendar for the current day, sets only its hour and minute, and formats it.
     * Seconds and the date are not shown. For example, hour 14 and minute 5 give "02:05 PM" in an
     * English locale.
     */
    internal fun formatTime(hour: Int, minute: Int): String {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }

        // SimpleDateFormat is given no Locale here, so the AM/PM markers follow the device's
        // default locale.
        val sdf = SimpleDateFormat("hh:mm a") // 12-hour format with AM/PM
        return sdf.format(calendar.time)
    }

    override fun getItemCount(): Int {
        return complaintList.size
    }


    /**
     * Maps the item's lovType to a view type. The strings "1" through "9" become the ints 1
     * through 9, and any other string gives -1. onCreateViewHolder and onBindViewHolder both
     * switch on this value, so the three must agree.
     */
    override fun getItemViewType(position: Int): Int {
        val data = complaintList[position]
        // lovType must be non-null for every item in the list, because the !! throws on null
        // before any view type is chosen.
        val viewType = data.lovType!!

        if (viewType.equals("1", ignoreCase = true)) {
            return 1
        } else if (viewType.equals("2", ignoreCase = true)) {
            return 2
        } else if (viewType.equals("3", ignoreCase = true)) {
            return 3
        } else if (viewType.equals("4", ignoreCase = true)) {
            return 4
        } else if (viewType.equals("5", ignoreCase = true)) {
            return 5
        } else if (viewType.equals("6", ignoreCase = true)) {
            return 6
        } else if (viewType.equals("7", ignoreCase = true)) {
            return 7
        } else if (viewType.equals("8", ignoreCase = true)) {
            return 8
        } else if (viewType.equals("9", ignoreCase = true)) {
            return 9
        }
        // For -1, onCreateViewHolder falls back to the details layout and onBindViewHolder binds
        // nothing.
        return -1
    }


    /**
     * Returns the same list the adapter displays. Callers read the values that the row watchers
     * and listeners have stored on its items.
     */
    fun getComplaintList(): java.util.ArrayList<FormDetailsItem> {
        return complaintList
    }


    /**
     * Opens a date dialog that starts on today's date and returns at once, without waiting for a
     * pick. With a null context no dialog is shown and the starting value is returned.
     */
    fun pickDate(context: Context?, startDate: EditText): String? {

        // An AtomicReference is used because the listener object needs a mutable holder it can
        // share with this method.
        val finalDate = AtomicReference<String?>("")

        if (context != null) {
            try {
                val cal = Calendar.getInstance()
                val year = cal.get(Calendar.YEAR)
                val month = cal.get(Calendar.MONTH)
                val day = cal.get(Calendar.DAY_OF_MONTH)
                val datePicker = DatePickerDialog(
                    context,
                    DateSetListener(
                        startDate,
                        finalDate
                    ),
                    year,
                    month,
                    day
                )
                // The picker's upper limit is the current moment, so no future date can be chosen.
                datePicker.datePicker.maxDate = Date().time
                datePicker.show()
            } catch (ex: Exception) {
                // If building or showing the dialog throws, the trace is printed and the method
                // still returns the starting value.
                ex.printStackTrace()
            }
        }
        // The dialog is not modal for this call, so the date holders keep this early value out of
        // currentValueDate when it is empty; the date actually chosen reaches the model only
        // through the field's text watcher.
        return finalDate.get()
    }

    /**
     * Appends " *" to the title's current text and colours only the final asterisk. For example,
     * "Date" becomes "Date *", which has length 6, so the span covers index 5 to 6. The result is
     * set back as a SpannableString.
     */
    fun markMandatory(tvMendatory: TextView) {
        val txt = tvMendatory?.text.toString()
        var txtFinalNumber = "$txt *"
        val mendatoryString = SpannableString(txtFinalNumber)

        // Color just the trailing "*" character
        mendatoryString.setSpan(
            ForegroundColorSpan(Color.parseColor("#c4161c")),
            txtFinalNumber.length - 1,
            txtFinalNumber.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvMendatory?.text = mendatoryString
    }


    /**
     * Opens a time dialog at the current hour and minute. The false argument selects the 12-hour
     * clock. The null-safe calls let it run with no field or no listener.
     */
    fun showTimePicker(etTimePicker: EditText?, listener: TimeSelectedListener?) {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // On a pick, the field gets the 12-hour text from formatTime. The listener gets hour and
        // minute in 24-hour form without padding, so 9:05 in the morning gives the field "09:05
        // AM" and the listener "9:5".
        TimePickerDialog(context, { view, hourOfDay, minute ->
            val time = formatTime(hourOfDay, minute)
            etTimePicker?.setText(time)
            listener?.onTimeSelected("$hourOfDay:$minute")
        }, hour, minute, false).show()
    }

    /**
     * Receives times in the unpadded "hour:minute" 24-hour form that showTimePicker builds, and
     * the rows store that string in the item.
     */
    interface TimeSelectedListener {
        fun onTimeSelected(time: String)
    }


    // lov type 1: complaint details text
    inner class ComplaintDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var mTitle = view.findViewById<JazzBoldTextView>(R.id.complaintDetailTitle)
        private var mComplaintValue = view.findViewById<EditText>(R.id.complaintDetailText)
        /**
         * Holds the watcher attached by the last bind, so the next bind of this recycled row can
         * remove it.
         */
        private var mValueWatcher: TextWatcher? = null
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)

        fun bind(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                mTitle?.text = complaintValue.label
            }

            if (isValid(complaintValue.placeholder)) {
                mComplaintValue?.hint = complaintValue.placeholder
            }


            // The value must equal "yes" exactly, because this equals call is case-sensitive. In
            // both branches the separate mandatory view is hidden, so the only visible mark is the
            // asterisk that markMandatory adds to the title.
            if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                mMandatory?.visibility = View.GONE
                mTitle?.let { markMandatory(it) }
            } else {
                mMandatory?.visibility = View.GONE
            }

            // Each bind removes the watcher of the previous bind before adding a new one, so only
            // the FormDetailsItem bound now receives the text.
            mValueWatcher?.let { mComplaintValue?.removeTextChangedListener(it) }
            // The watcher is built around this bind's item, so typed text is written to that item
            // and not to one bound earlier.
            val valueWatcher = TextValueTextWatcher(complaintValue)
            mValueWatcher = valueWatcher
            mComplaintValue?.addTextChangedListener(valueWatcher)

        }
    }

    // lov type 2: free text input
    inner class UserTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var mTitle = view.findViewById<JazzBoldTextView>(R.id.userTextDetailTitle)
        private var mComplaintValue = view.findViewById<EditText>(R.id.userTextDetail)
        private var mValueWatcher: TextWatcher? = null
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)

        fun bind(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                mTitle?.text = complaintValue.label
            }

            if (isValid(complaintValue.placeholder)) {
                mComplaintValue?.hint = complaintValue.placeholder
            }

            if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                mMandatory?.visibility = View.GONE
                mTitle?.let { markMandatory(it) }
            } else {
                mMandatory?.visibility = View.GONE
            }

            mValueWatcher?.let { mComplaintValue?.removeTextChangedListener(it) }
            // Same detach-then-attach pattern as the other text rows, so a recycled row writes
            // only to the item bound now.
            val valueWatcher = PlainTextFieldTextWatcher(complaintValue)
            mValueWatcher = valueWatcher
            mComplaintValue?.addTextChangedListener(valueWatcher)
        }
    }

    // lov type 3: number input
    inner class UserNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var mTitle = view.findViewById<JazzBoldTextView>(R.id.userNumberDetailTitle)
        private var mComplaintValue = view.findViewById<EditText>(R.id.userNumberDetail)
        private var mValueWatcher: TextWatcher? = null
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)

        fun bind(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                mTitle?.text = complaintValue.label
            }
            if (isValid(complaintValue.placeholder)) {
                mComplaintValue?.hint = complaintValue.placeholder
            }

            if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                mMandatory?.visibility = View.GONE
                mTitle?.let { markMandatory(it) }
            } else {
                mMandatory?.visibility = View.GONE
            }

            mValueWatcher?.let { mComplaintValue?.removeTextChangedListener(it) }
            // The number field uses its own watcher type, but the detach-then-attach order is the
            // same as for the text rows.
            val valueWatcher = IntValueTextWatcher(complaintValue)
            mValueWatcher = valueWatcher
            mComplaintValue?.addTextChangedListener(valueWatcher)
        }
    }


    // lov type 4: phone number input with validation
    inner class PhoneNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var mTitle = view.findViewById<JazzBoldTextView>(R.id.userPhoneNumberDetailTitle)
        internal var mComplaintValue = view.findViewById<AppCompatEditText>(R.id.phoneNumberComplaint)
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)
        internal var mphoneNumberline = view.findViewById<View>(R.id.phoneNumberline)
        internal var warningswrapper = view.findViewById<LinearLayout>(R.id.warningswrapper)
        /**
         * Keeps the anonymous phone watcher from the last bind so it can be removed on the next
         * bind.
         */
        private var mPhoneWatcher: TextWatcher? = null

        fun bind(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                mTitle?.text = complaintValue.label
            }
            if (isValid(complaintValue.placeholder)) {
                mComplaintValue?.hint = complaintValue.placeholder
            }

            if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                mMandatory?.visibility = View.GONE
                mTitle?.let { markMandatory(it) }
            } else {
                mMandatory?.visibility = View.GONE
            }

            // The watcher of the previous bind is removed before the new one is added, so a
            // recycled row updates only the item bound now.
            val phoneWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // If the trimmed text fails isValid, the stored value is cleared to "" in the
                    // else below. Otherwise the value is stored only when isEmptyText reports
                    // true; the first branch shows the warnings and clears the stored value.
                    if (isValid(s?.trim()?.toString())) {

                        // Trimmed text that fails the number check turns the underline
                        // colorPrimary, shows the warnings and clears the stored value. context
                        // must be non-null at this point because of the !!.
                        if (!FormInputHelper.isValidNumber(s?.trim().toString())) {
                            mphoneNumberline?.background = ContextCompat.getDrawable(
                                context!!,
                                R.color.colorPrimary,
                            )
                            warningswrapper?.visibility = View.VISIBLE
                            complaintValue?.currentValueText = ""
                        } else {
                            // This length test uses the untrimmed text, and it switches the
                            // underline between the light grey and the black drawable.
                            if (s?.length == 0) {
                                mphoneNumberline?.background = ContextCompat.getDrawable(
                                    context!!,
                                    R.color.colorLightGrey,
                                )
                            } else {
                                mphoneNumberline?.background = ContextCompat.getDrawable(
                                    context!!,
                                    R.color.colorBlack,
                                )
                            }
                            warningswrapper?.visibility = View.GONE

                            // Only the trimmed text is stored, so leading or trailing spaces never
                            // reach the item.
                            complaintValue?.currentValueText = s?.trim()?.toString()

                        }

                        // The length filter is set again on every keystroke; the limit comes from
                        // FormInputHelper.getNumberMaxLength().
                        mComplaintValue?.filters = arrayOf(
                            InputFilter.LengthFilter(
                                FormInputHelper.getNumberMaxLength()
                            )
                        )
                    } else {
                        // This branch only clears the stored value. It does not change the
                        // underline or the warnings.
                        complaintValue?.currentValueText = ""
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
            // Runs after the new watcher is built, so the old one is removed before mPhoneWatcher
            // is overwritten.
            mPhoneWatcher?.let { mComplaintValue?.removeTextChangedListener(it) }
            mPhoneWatcher = phoneWatcher
            mComplaintValue?.addTextChangedListener(phoneWatcher)


        }
    }

    // lov type 5: options spinner
    inner class SpinnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var mTitle = view.findViewById<JazzBoldTextView>(R.id.spinnerDetailTitle)
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)
        internal var spinnerDetail = view.findViewById<AppCompatSpinner>(R.id.spinnerDetail)

        fun bind(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                mTitle?.text = complaintValue.label
            }

            // If options is null or empty, the whole bind after the title is skipped. The spinner
            // keeps whatever adapter and listener it had before, and no mandatory mark is applied.
            if (!complaintValue.options.isNullOrEmpty()) {
                if (complaintValue.options!!.size > 0) {
                    val listOptions = complaintValue.options
                    // The cast requires context to be an Activity. If it is not, the exception is
                    // caught in onBindViewHolder and the row stays partly bound.
                    val spinnerAdapter = OptionSpinnerAdapter(
                        context as Activity,
                        listOptions!!,
                        false
                    )
                    spinnerDetail?.adapter = spinnerAdapter

                    // An earlier selection is restored; otherwise the first option is stored before
                    // any selection event, so a spinner the user never touches still gives the
                    // first entry as its value.
                    val savedPosition = complaintValue.currentValueSpinnerInt
                    // A saved position is used only if it is inside the list. For example, with 3
                    // options a saved 2 is restored, but a saved 5 falls through and the first
                    // option is stored. The fallback does not set currentValueSpinnerInt.
                    if (savedPosition != null && savedPosition in 0 until listOptions.size) {
                        spinnerDetail?.setSelection(savedPosition)
                    } else if (isValid(complaintValue.options?.get(0).toString())) {
                        complaintValue.currentValueSpinnerValue = complaintValue.options?.get(0).toString()
                    }

                    if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                        mMandatory?.visibility = View.GONE
                        mTitle?.let { markMandatory(it) }
                    } else {
                        mMandatory?.visibility = View.GONE
                    }

                    // The listener is attached after the restored selection and is replaced on
                    // each bind, so it always writes to the item bound now.
                    spinnerDetail?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {

                            // Both the index and the option's string are stored. The index is what
                            // a later bind restores, and the string is the value read back from
                            // the item.
                            complaintValue.currentValueSpinnerInt = position

                            if (isValid(complaintValue.options?.get(position).toString())) {
                                complaintValue.currentValueSpinnerValue =
                                    complaintValue.options?.get(position).toString()
                            }

                            // The stored position is applied again to the spinner, and only when
                            // it is zero or above.
                            if (complaintValue.currentValueSpinnerInt?.let {
                                    it > -1
                                } == true) {
                                spinnerDetail?.setSelection(complaintValue.currentValueSpinnerInt!!)
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }
                    }
                }
            }
        }
    }

    // lov type 6: start and end time pickers
    inner class TimePickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var startTimePicker = view.findViewById<EditText>(R.id.startTimeText)
        var endTimePicker = view.findViewById<EditText>(R.id.endTimeText)
        private var timePickerTitle = view.findViewById<JazzBoldTextView>(R.id.timePickerTitle)
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)

        fun bind(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                timePickerTitle?.text = complaintValue.label
            }

            if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                mMandatory?.visibility = View.GONE
                timePickerTitle?.let { markMandatory(it) }
            } else {
                mMandatory?.visibility = View.GONE
            }

            // setOnClickListener replaces the previous click handler, so a recycled row's dialog
            // writes to the item bound now.
            startTimePicker?.setOnClickListener {
                startTimePicker?.let { startTimePickerText ->
                    showTimePicker(startTimePickerText, object : TimeSelectedListener {
                        override fun onTimeSelected(time: String) {
                            // The stored start time is in the "hour:minute" 24-hour form, while
                            // the field shows the 12-hour text.
                            complaintValue.currentValueTimeStart = time
                        }
                    })
                }
            }

            // The end field follows the same pattern, and its result goes to currentValueTimeEnd.
            endTimePicker?.setOnClickListener {
                endTimePicker?.let { endTimePickerText ->
                    showTimePicker(endTimePickerText, object : TimeSelectedListener {
                        override fun onTimeSelected(time: String) {
                            complaintValue.currentValueTimeEnd = time
                        }
                    })
                }
            }
        }
    }

    // lov type 7: date picker
    inner class DatePickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var mDateTitle = view.findViewById<JazzBoldTextView>(R.id.dateTitle)
        internal var mDatePicker = view.findViewById<EditText>(R.id.dateText)
        private var mDateWatcher: TextWatcher? = null
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)

        fun bind(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                mDateTitle?.text = complaintValue.label
            }

            if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                mMandatory?.visibility = View.GONE
                mDateTitle?.let { markMandatory(it) }
            } else {
                mMandatory?.visibility = View.GONE
            }

            // The click handler stores the return value of pickDate only when it is not empty. A
            // date chosen later in the dialog reaches the item through the watcher attached below.
            mDatePicker?.setOnClickListener {
                mDatePicker?.let { startDate ->
                    pickDate(context, startDate).takeUnless { it.isNullOrEmpty() }?.let {
                        complaintValue.currentValueDate = it
                    }
                }
            }

            // The date watcher is swapped the same way as the text rows' watchers, so only the
            // item bound now gets the date text.
            mDateWatcher?.let { mDatePicker?.removeTextChangedListener(it) }
            val dateWatcher = DateTextWatcher(complaintValue)
            mDateWatcher = dateWatcher
            mDatePicker?.addTextChangedListener(dateWatcher)
        }
    }

    // lov type 8: date and time pickers
    inner class DateTimePickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var mDateTimeTitle = view.findViewById<JazzBoldTextView>(R.id.dateTimePickerTitle)
        internal var mDatePicker = view.findViewById<EditText>(R.id.dateFinalText)
        internal var mTimePicker = view.findViewById<EditText>(R.id.timeFinalText)
        private var mDateWatcher: TextWatcher? = null
        private var mTimeWatcher: TextWatcher? = null
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)

        fun bind(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                mDateTimeTitle?.text = complaintValue.label
            }

            if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                mMandatory?.visibility = View.GONE
                mDateTimeTitle?.let { markMandatory(it) }
            } else {
                mMandatory?.visibility = View.GONE
            }

            // Same flow as the date-only row. pickDate's immediate return is stored only if it is
            // not empty.
            mDatePicker?.setOnClickListener {
                mDatePicker?.let { startDate ->
                    pickDate(context, startDate).takeUnless { it.isNullOrEmpty() }?.let {
                        complaintValue.currentValueDate = it
                    }
                }
            }

            mDateWatcher?.let { mDatePicker?.removeTextChangedListener(it) }
            // This row uses a different watcher type for its date field than the date-only row
            // does.
            val dateWatcher = DateFieldTextWatcher(complaintValue)
            mDateWatcher = dateWatcher
            mDatePicker?.addTextChangedListener(dateWatcher)

            // The time picked here is stored in currentValueTimeEnd, and this row has no start
            // time.
            mTimePicker?.setOnClickListener {
                mTimePicker?.let { timePickerText ->
                    showTimePicker(timePickerText, object : TimeSelectedListener {
                        override fun onTimeSelected(time: String) {
                            complaintValue.currentValueTimeEnd = time
                        }
                    })
                }
            }

            // A second watcher on the time field is swapped separately from the date watcher,
            // because each EditText keeps its own listener list.
            mTimeWatcher?.let { mTimePicker?.removeTextChangedListener(it) }
            val timeWatcher = EndTimeTextWatcher(complaintValue)
            mTimeWatcher = timeWatcher
            mTimePicker?.addTextChangedListener(timeWatcher)
        }
    }

    // lov type 9: pick one of the linked numbers or enter another one
    inner class AddNumberPickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var spinnerNumbersTitle = view.findViewById<JazzBoldTextView>(R.id.spinnerAddNumberTitle)
        private var mMandatory = view.findViewById<JazzBoldTextView>(R.id.complaintMendatoryTV)
        internal var spinnerNumberDetail = view.findViewById<AppCompatSpinner>(R.id.addNumberSpinner)
        /**
         * Exposes the enclosing adapter to code that holds only this view holder.
         */
        internal val adapter get() = this@ComplaintLovsAdapter
        internal var phoneNumberComplaintwrapper =
            view.findViewById<LinearLayout>(R.id.phoneNumberComplaintWrapper)

        init {
            // looked up but not kept
            val addNumberHintTitle = view.findViewById<JazzBoldTextView>(R.id.addNumberHintTitle)
        }

        internal var phoneNumberComplaint = view.findViewById<AppCompatEditText>(R.id.phoneNumberAddComplaint)
        /**
         * This holder starts with a null number watcher and never assigns one itself.
         */
        internal var numberTextWatcher: CustomNumberTextWatcher? = null
        internal var phoneNumberline =
            view.findViewById<View>(R.id.phoneNumberComplaintline)
        internal var warningswrapper =
            view.findViewById<LinearLayout>(R.id.warningsCoomplaintwrapper)


        /**
         * Builds the spinner's option list once per item and stores it on the item, then runs the
         * spinner setup. On later binds the stored options are reused and only the setup runs.
         */
        fun setAddNumberWrapperDetails(complaintValue: FormDetailsItem) {
            if (isValid(complaintValue.label)) {
                spinnerNumbersTitle?.text = complaintValue.label
            }

            if (isValid(complaintValue.mandatory) && complaintValue.mandatory.equals("yes")) {
                mMandatory?.visibility = View.GONE
                spinnerNumbersTitle?.let { markMandatory(it) }
            } else {
                mMandatory?.visibility = View.GONE
            }

            // The setup action is built once and invoked by call syntax on both paths below, so
            // both paths use the same holder and item.
            val phoneFormatAction = NumberSpinnerSetupAction(this, complaintValue)

            val listOptions = complaintValue.options

            // options already present: only wire up the spinner
            if (listOptions != null) {
                // A non-empty option list means the list was built on an earlier bind, so it is
                // not rebuilt from the linked accounts.
                if (listOptions != null && listOptions.size > 0) {
                    phoneFormatAction()
                    return
                }
            }

            // If the user data has no linked accounts, or the list is empty, options stay
            // unchanged and the setup action is not run for this bind.
            val accountList = DataManager.instance.getUserData()?.linkedAccounts

            if (accountList != null && accountList.size > 0) {
                val numberOptions = ArrayList<String>()

                // Accounts whose msisdn fails isValid are skipped. Each remaining msisdn is stored
                // in the display form that toDisplayNumber returns.
                for (i in 0 until accountList.size) {
                    if (isValid(accountList[i]?.msisdn)) {
                        numberOptions.add(toDisplayNumber(accountList[i]?.msisdn!!))
                    }
                }

                // The last option is always the "use another number" string resource. For example,
                // two valid linked numbers give three options. context must be non-null here.
                numberOptions.add(context!!.getString(R.string.use_another_number_title))

                // The list is stored on the item, so the next bind takes the early-return path
                // above.
                complaintValue.options = numberOptions
                phoneFormatAction()
            }

        }
    }


    /**
     * Inflates the layout for the view type with attachToRoot false, because RecyclerView attaches
     * item views itself. Each type from 1 to 9 gets its own holder class.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                return ComplaintDetailsViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_details,
                        parent,
                        false
                    )
                )
            }
            2 -> {
                return UserTextViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_user_text_input,
                        parent,
                        false
                    )
                )
            }
            3 -> {
                return UserNumberViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_user_number_input,
                        parent,
                        false
                    )
                )
            }
            4 -> {
                return PhoneNumberViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_user_phon_number,
                        parent,
                        false
                    )
                )
            }

            5 -> {
                return SpinnerViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_spinner,
                        parent,
                        false
                    )
                )
            }

            6 -> {
                return TimePickerViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_time_picker,
                        parent,
                        false
                    )
                )
            }
            7 -> {
                return DatePickerViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_datepicker,
                        parent,
                        false
                    )
                )
            }
            8 -> {
                return DateTimePickerViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_date_time_picker,
                        parent,
                        false
                    )
                )
            }
            9 -> {
                return AddNumberPickerViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_add_number,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any other view type, such as -1 for an unknown lovType, gets the details layout,
                // so a holder is always returned.
                return ComplaintDetailsViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_view_complaint_details,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Recomputes the view type from the position and casts the holder to the class that
     * onCreateViewHolder made for that type. Type 9 calls setAddNumberWrapperDetails instead of
     * bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        try {

            // The casts rely on getItemViewType returning the same type here as when the holder
            // was created. If the item's lovType changed since then, the cast throws and the row
            // is not bound.
            when (getItemViewType(position)) {
                1 -> {
                    (holder as ComplaintDetailsViewHolder)
                    holder.bind(complaintList[position])
                }

                2 -> {
                    (holder as UserTextViewHolder)
                    holder.bind(complaintList[position])
                }
                3 -> {
                    (holder as UserNumberViewHolder)
                    holder.bind(complaintList[position])
                }

                4 -> {
                    (holder as PhoneNumberViewHolder)
                    holder.bind(complaintList[position])
                }

                5 -> {
                    (holder as SpinnerViewHolder)
                    holder.bind(complaintList[position])
                }
                6 -> {
                    (holder as TimePickerViewHolder)
                    holder.bind(complaintList[position])
                }

                7 -> {
                    (holder as DatePickerViewHolder)
                    holder.bind(complaintList[position])
                }

                8 -> {
                    (holder as DateTimePickerViewHolder)
                    holder.bind(complaintList[position])
                }
                9 -> {
                    (holder as AddNumberPickerViewHolder)
                    holder.setAddNumberWrapperDetails(complaintList[position])
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            // binding failures are ignored
        }
    }

    /**
     * The item id is the position itself, so an item's id changes whenever items before it are
     * added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A one-method callback type for the listener passed to the constructor.
     */
    interface ComplaintActionListener {
        fun onAction()
    }

    companion object
}
