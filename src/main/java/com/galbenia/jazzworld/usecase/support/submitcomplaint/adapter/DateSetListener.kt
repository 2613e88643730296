package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import java.util.concurrent.atomic.AtomicReference

/**
 * Listener for a date picked in a date picker dialog.
 *
 * **Parameters:**
 * `editText`         - EditText in which the date value will show.
 * `returnDateValue`  - receives the picked date value as dd-MM-yyyy.
 *
 */
internal class DateSetListener(private val editText: EditText?, private val returnDateValue: AtomicReference<String?>): DatePickerDialog.OnDateSetListener{

    /**
     * DatePicker months are zero-based (0 = January), so the month is shifted by one before
     * formatting; day and year arrive as shown.
     */
    override fun onDateSet(view: DatePicker?, selectedYear: Int, selectedMonth: Int, selectedDay: Int) {

        var month = "" + (selectedMonth + 1)
        var day = "" + selectedDay
        val year = "" + selectedYear

        // Pads single digits to two, e.g. March 5 gives month 3 → "03" and day 5 → "05", so the
        // text reads "05-03-2024".
        if (selectedMonth.plus(1).toString().length <= 1) month = "0$month"
        if (selectedDay.toString().length <= 1) day = "0$day"

        editText?.setText("$day-$month-$year")

        // The same string goes to the field and the shared reference; with no field it still
        // reaches the reference.
        returnDateValue.set("$day-$month-$year")

    }
}
