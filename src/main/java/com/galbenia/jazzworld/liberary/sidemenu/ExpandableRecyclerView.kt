package com.galbenia.jazzworld.liberary.sidemenu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.liberary.glide.GlideImageHttpsUrl
import com.galbenia.jazzworld.utils.Tools

/** The side menu's list: a RecyclerView whose rows (ExpandableSideMenuAdapter's) open into their sub-items. */
class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Groups, each a row that a tap opens into its children's rows (one group open at a time). A
     * group without children handles its own tap (the subclass sets its listener after this one's).
     */
    abstract class Adapter<CVH : RecyclerView.ViewHolder, GVH : SimpleGroupViewHolder, G, C> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val expanded = HashSet<Int>()

        /** The last group's index (ExpandableSideMenuAdapter: its list's size - 1). */
        abstract fun getGroupItemCount(): Int
        abstract fun getChildItemCount(i: Int): Int
        abstract fun getGroupItem(i: Int): G
        abstract fun getChildItem(group: Int, child: Int): C
        abstract fun getChildItemViewType(group: Int, child: Int): Int
        protected abstract fun onCreateGroupViewHolder(parent: ViewGroup): GVH
        protected abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CVH

        open fun onBindGroupViewHolder(holder: GVH?, group: Int) {
            holder?.itemView?.setOnClickListener {
                if (isExpanded(group)) collapse(group) else {
                    if (expandPosition != -1) collapse(expandPosition)
                    expanded.add(group)
                    expandPosition = group
                    holderCurrent = holder
                    notifyDataSetChanged()
                }
            }
        }

        open fun onBindChildViewHolder(holder: CVH?, group: Int, position: Int) {}

        fun isExpanded(group: Int): Boolean = group in expanded

        fun collapse(group: Int) {
            if (expanded.remove(group)) notifyDataSetChanged()
            if (expandPosition == group) expandPosition = -1
        }

        /** The group and child (-1 for the group's own row) shown at a list position. */
        private fun at(position: Int): Pair<Int, Int> {
            var p = position
            for (g in 0..getGroupItemCount()) {
                if (p == 0) return g to -1
                p--
                val children = if (isExpanded(g)) getChildItemCount(g) else 0
                if (p < children) return g to p
                p -= children
            }
            throw IndexOutOfBoundsException("position $position")
        }

        override fun getItemCount(): Int =
            (0..getGroupItemCount()).sumOf { 1 + if (isExpanded(it)) getChildItemCount(it) else 0 }

        override fun getItemViewType(position: Int): Int {
            val (group, child) = at(position)
            return if (child < 0) GROUP_VIEW_TYPE else getChildItemViewType(group, child)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == GROUP_VIEW_TYPE) onCreateGroupViewHolder(parent) else onCreateChildViewHolder(parent, viewType)

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (group, child) = at(position)
            if (child < 0) onBindGroupViewHolder(holder as GVH, group) else onBindChildViewHolder(holder as CVH, group, child)
        }
    }

    /** A group's row: its icon, its name and the sign that it opens into entries. */
    open class SimpleGroupViewHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val image = ImageView(context)
        private val name = TextView(context)
        private val indicator = TextView(context).apply { text = "+" }
        private val defaultTextColors = name.textColors

        init {
            (itemView as LinearLayout).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(32, 32, 32, 32)
                addView(image, LinearLayout.LayoutParams(48, 48))
                addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(indicator)
            }
        }

        fun setText(text: String, color: String?) {
            name.text = text
            name.setTextColor(defaultTextColors)
            if (Tools.isValidValue(color)) try { name.setTextColor(Color.parseColor(color)) } catch (e: Exception) {}
        }

        fun setImage(context: Context?, item: TilesListItem?) {
            val url = item?.sideMenuIcon ?: item?.tileIcon
            if (context != null && Tools.isValidValue(url)) GlideImageHttpsUrl(context, url!!, image, 0).loadImage()
        }

        fun showIndicator() { indicator.visibility = View.VISIBLE }
        fun hideIndicator() { indicator.visibility = View.GONE }
        fun setContentDescription(description: String?) { itemView.contentDescription = description }
        fun collapse() { indicator.text = "+" }
    }

    companion object {
        private const val GROUP_VIEW_TYPE = -1

        /** The group open now (-1: none), its row, and the menu the side menu last showed. */
        @JvmStatic var expandPosition: Int = -1
        @JvmStatic var holderCurrent: SimpleGroupViewHolder? = null
        @JvmStatic val staticItemList: ArrayList<TilesListItem> = ArrayList()
    }
}
