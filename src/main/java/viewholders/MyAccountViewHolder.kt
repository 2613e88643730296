package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

/**
 * A row of the account list; MyAccountListItemType picks the subclass for each item's viewType.
 */
abstract class MyAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: VasListItemModel)
}
