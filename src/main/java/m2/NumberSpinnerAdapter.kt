package m2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.chooseyournumber.ChooseYourNumbersListItem

/** The choose-your-number form's number type picker: one row a type, showing its name. */
class NumberSpinnerAdapter(context: Context, private val items: ArrayList<ChooseYourNumbersListItem>) :
    ArrayAdapter<ChooseYourNumbersListItem>(context, R.layout.spinner_item_for_sim, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = named(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = named(position, convertView, parent)

    private fun named(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.text = items[position].name
        return view
    }
}
