package m2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.chooseyournumber.response.ChooseNumberListData
import n2.ResultScreenListener

/** The numbers a choose-your-number search found: one row a number, with its type. */
class ChooseNumberResultAdapter(
    private val list: ArrayList<ChooseNumberListData>?,
    private val listener: ResultScreenListener
) : RecyclerView.Adapter<ChooseNumberResultAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.cyn_number)!!
        val level: TextView = view.findViewById<TextView>(R.id.cyn_level)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_number_result, parent, false))

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list!![position]
        holder.number.text = item.msisdn
        holder.level.text = item.level
    }
}
