package com.galbenia.jazzworld.usecase.offers.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * The offers list's sort filter spinner: the chosen filter shows bold in the drop-down. The choice
 * is only kept (the drop-down reads it when it opens): a data change would make the spinner report
 * its selection again to the fragment, which sets it again.
 */
class FilterSpinnerAdapter(context: Context, filters: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, filters) {

    private var selected = 0

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun setSelectedPosition(position: Int) {
        selected = position
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        (view as? TextView)?.setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
        return view
    }
}
