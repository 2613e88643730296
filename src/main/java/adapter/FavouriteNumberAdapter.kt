package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.appmodels.pelvino.FavouriteNumberModel
import com.galbenia.jazzworld.data.model.Contact
import com.galbenia.jazzworld.utils.Tools
import listener.FavouriteNumberListener

/**
 * The recent numbers as a strip of chips: each shows the contact's name when the number is in the
 * contacts (last ten digits alike), else the number; a tap hands the number to the listener.
 */
class FavouriteNumberAdapter(
    private val context: Context,
    private val numbers: List<FavouriteNumberModel>,
    private val listener: FavouriteNumberListener,
    private val contacts: List<Contact>,
) : RecyclerView.Adapter<FavouriteNumberAdapter.Holder>() {

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val label = TextView(context)
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        return Holder(label)
    }

    override fun getItemCount(): Int = numbers.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val number = numbers[position].favouriteMsisdn ?: ""
        val name = numbers[position].favouriteName?.takeIf { Tools.isValidValue(it) }
            ?: contacts.firstOrNull { Tools.compareLastTenDigits(it.number?.let(Tools::stripNumberSeparators), number) }?.name
        holder.label.text = if (Tools.isValidValue(name)) name else number
        holder.label.setOnClickListener { listener.balanceNumberSelected(number) }
    }
}
