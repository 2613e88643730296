package com.galbenia.jazzworld.usecase.myprofile

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

/** The account's rows (title and subtitle; a setting's row shows whether it is on); a tap reports the row, with the action its toggle takes, and its position. */
class MyAccountAdapter(
    private val onItemClick: (VasListItemModel, Int) -> Unit
) : ListAdapter<VasListItemModel, MyAccountAdapter.RowHolder>(DIFF) {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.my_account_item_title)!!
        val subTitle: TextView = view.findViewById<TextView>(R.id.my_account_item_subtitle)!!
        val toggle: CompoundButton = view.findViewById<CompoundButton>(R.id.my_account_item_toggle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_account, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.subTitle.text = item.subTitle
        holder.toggle.visibility = if (item.toogle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.toggle.isChecked = item.toogle == "1"
        holder.itemView.setOnClickListener {
            // a setting's row asks to turn it the other way (the action its subscription request sends)
            item.actionType = if (item.toogle == "1") "unsubscribe" else "subscribe"
            onItemClick(item, holder.bindingAdapterPosition)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<VasListItemModel>() {
            override fun areItemsTheSame(oldItem: VasListItemModel, newItem: VasListItemModel) = oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: VasListItemModel, newItem: VasListItemModel) = oldItem == newItem
        }
    }
}

/** Space between the account rows. */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = (8 * view.resources.displayMetrics.density).toInt()
    }
}
