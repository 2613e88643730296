package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
) : RecyclerView.Adapter<SavedCardAdapter.CardHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedCardAdapter.CardHolder =
        SavedCardAdapter.cardRow(parent, context)

    override fun onBindViewHolder(holder: SavedCardAdapter.CardHolder, position: Int) {
        val item = list!![position]
        holder.card.text = SavedCardAdapter.cardLabel(item)
        holder.itemView.setOnClickListener { listener.onCreditCardItemClick(item) }
        holder.delete.setOnClickListener {
            item.itemPosition = holder.adapterPosition
            listener.onCreditCardDeleteItemClick(item)
        }
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
