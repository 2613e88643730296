package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import contract.CreditCardListener

/**
 * The saved-card list of the saved-card screen, one row each (type and masked number): a tap on the
 * row hands the card to the listener to pay with it; the delete button hands it over with its
 * position in the list (itemPosition).
 */
class CreditDebitTokenizationAdapter(
    private val context: Context,
    private val list: List<TokenizedCardItem>?,
    private val listener: CreditCardListener
) : RecyclerView.Adapter<CreditDebitTokenizationAdapter.CardHolder>() {

    class CardHolder(row: LinearLayout, val card: TextView, val delete: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val card = TextView(parent.context)
        card.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        card.setPadding(32, 32, 32, 32)
        val delete = TextView(parent.context)
        delete.setPadding(32, 32, 32, 32)
        delete.text = context.getString(R.string.delete)
        row.addView(card)
        row.addView(delete)
        return CardHolder(row, card, delete)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = list!![position]
        holder.card.text = listOfNotNull(item.card_type, item.mask_card).joinToString(" ")
        holder.itemView.setOnClickListener { listener.onCreditCardItemClick(item) }
        holder.delete.setOnClickListener {
            item.itemPosition = holder.adapterPosition
            listener.onCreditCardDeleteItemClick(item)
        }
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
