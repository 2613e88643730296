package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.galbenia.jazzworld.appmodels.cricketmodel.customspinnermodel.CustomSpinnerModel

/** A spinner of teams: each item the given layout (a TextView) showing the team's name. */
class CustomSpinnerAdapter(
    private val context: Context,
    private val items: List<CustomSpinnerModel>,
    private val layout: Int
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): CustomSpinnerModel = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)) as TextView
        view.text = items[position].teamName
        return view
    }
}
