package spinner

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** The history filter's spinner (yesterday, last seven days): the chosen filter shows bold in the drop-down. */
class FilterSpinnerAdapter(context: Context, filters: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, filters) {

    private var selected = 0

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun updateSelection(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        (view as? TextView)?.setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
        return view
    }
}
