package com.galbenia.jazzworld.usecase.offers.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.galbenia.jazzworld.appmodels.offers.response.CityItemOffers

/** The regional offers' city spinner: each city by name, the chosen one bold in the drop-down. */
class CitySpinnerAdapter(context: Context, cities: List<CityItemOffers>) :
    ArrayAdapter<CityItemOffers>(context, android.R.layout.simple_spinner_item, cities) {

    private var selected = 0

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun setSelectedPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = getItem(position)?.city
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        (view as? TextView)?.let {
            it.text = getItem(position)?.city
            it.setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
        }
        return view
    }
}
