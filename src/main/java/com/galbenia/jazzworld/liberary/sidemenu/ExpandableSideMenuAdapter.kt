/*
 * Adapts a list of `TilesListItem` into an expandable side menu: each tile is a group row and its
 * `childMenu` entries are child rows. Group and child items are string keys, such as "2" or "2#3",
 * built from positions. Click handlers read positions back from view tags and look the tile up in
 * `itemList`. Before reporting a tile to `NavigationListener`, they collapse the group recorded in
 * `ExpandableRecyclerView`'s shared `expandPosition`. Icons go through `loadIcon`, which picks SVG
 * or Glide loading by URL.
 */
package com.galbenia.jazzworld.liberary.sidemenu

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.liberary.glide.GlideImageHttpsUrl
import com.galbenia.jazzworld.utils.Tools
import svgloader.SvgImageLoader
import navigation.NavigationListener

class ExpandableSideMenuAdapter(
    private val itemList: ArrayList<TilesListItem>?, var mContext: Activity?, var listener: NavigationListener
) : ExpandableRecyclerView.Adapter<
        ExpandableSideMenuAdapter.ChildViewHolder,
        ExpandableRecyclerView.SimpleGroupViewHolder,
        String?, String?>() {

    override fun getChildItemViewType(group: Int, child: Int): Int {
        // Every child row uses one view type, so each child shares the `item_menu_main_adapter`
        // layout.
        return 1
    }

    override fun getGroupItemCount(): Int {
        // Reports one fewer group than tiles, so 5 tiles give groups 0 to 3 and the final tile
        // gets no row. A null list throws here.
        return itemList!!.size - 1
    }

    /**
     * Returns the child count only when the list, the tile and a non-empty `childMenu` exist. A
     * null at any level, an empty menu or an out-of-range index gives 0.
     */
    override fun getChildItemCount(i: Int): Int {
        try {
            if (itemList != null
                && itemList[i] != null
                && itemList[i].childMenu != null
                && itemList[i].childMenu?.size!! > 0
            ) {
                return itemList[i].childMenu!!.size
            }
        } catch (e: Exception) {
        }
        return 0
    }

    override fun getChildItem(group: Int, child: Int): String? {
        try {
            // Encodes positions as a key, e.g. group 2, child 3 gives "2#3".
            return "$group#$child"
        } catch (e: Exception) {
        }

        return null
    }

    override fun getGroupItem(i: Int): String? {
        return i.toString()
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder?,
        group: Int,
        position: Int
    ) {
        super.onBindChildViewHolder(holder, group, position)
        // A missing child makes `!!` throw, so the null check below never sees null.
        val item_child = itemList?.get(group)?.childMenu?.get(position)!!
        if (item_child != null) {
            holder?.name?.text = item_child.tileName
            // Child rows never show the left icon; only the name and the optional badge.
            holder?.image?.visibility = View.INVISIBLE

            // The badge is shown only when `isNew` is exactly "1" and an icon URL exists.
            // Otherwise it is set to `GONE`, which also clears it on recycled holders.
            if (item_child.isNew != null && item_child.isNew.equals("1")) {
                if (item_child.sideMenuWhatsNewIcon != null) {
                    holder?.imgMenuWhatsNew?.visibility = View.VISIBLE
                    loadIcon(mContext, item_child.sideMenuWhatsNewIcon, holder?.imgMenuWhatsNew)
                } else {
                    holder?.imgMenuWhatsNew?.visibility = View.GONE
                }
            } else {
                holder?.imgMenuWhatsNew?.visibility = View.GONE
            }

            // Resets to the colour captured at holder creation before any tint is applied. A
            // recycled holder would otherwise keep the previous tile's colour.
            holder?.name?.setTextColor(holder.defaultTextColors)
            if (Tools.isValidValue(item_child.tileNameTextColor) && holder != null)
                try {
                    // An unparsable colour string throws inside `parseColor` and is swallowed,
                    // leaving the default colour.
                    holder!!.name!!.setTextColor(Color.parseColor(item_child.tileNameTextColor))
                } catch (e: Exception) {
                }

            try {
                // Stores positions on the view so the click handler reads them at click time, e.g.
                // "1#0" gives group 1, child 0.
                holder?.itemView?.tag = "$group#$position"
                holder?.itemView?.setOnClickListener { v ->
                    // tag holds "group#child"
                    val ar = holder?.itemView?.tag.toString().split("#")
                    if (ar != null && ar.size > 1) {

                        val pr = ar[0].toInt()
                        val pc = ar[1].toInt()
                        val item = itemList?.get(pr)?.childMenu?.get(pc)!!
                        try {

                            // Collapses the open group before navigating, both the holder's own
                            // collapse and the adapter's expanded state.
                            if (ExpandableRecyclerView.expandPosition != -1
                                && isExpanded(ExpandableRecyclerView.expandPosition)
                            ) {

                                ExpandableRecyclerView.holderCurrent?.collapse()
                                collapse(ExpandableRecyclerView.expandPosition)
                            }

                        } catch (e: Exception) {
                        }

                        // `true` marks a child-row click.
                        listener.onSideMenuClicked(item, true)
                    }
                }
            } catch (e: Exception) {
            }

            if (Tools.isValidValue(item_child.deeplinkIdentifier)){
                holder?.contentTiles?.contentDescription = item_child.deeplinkIdentifier
            }
        }
    }

    override fun onBindGroupViewHolder(
        holder: ExpandableRecyclerView.SimpleGroupViewHolder?,
        group: Int
    ) {

        super.onBindGroupViewHolder(holder, group)
        // A null list or missing tile throws via `!!`.
        val item = (if (itemList != null) itemList[group] else null)!!
        if (item != null) {
            if (holder != null) {
                holder.setText(item.tileName!!, item.tileNameTextColor)
            }
            holder?.setImage(mContext, itemList?.get(group))

            // Groups with children only get an indicator; no click listener is set for them here.
            if (item.childMenu != null && item.childMenu!!.size > 0) {
                holder?.showIndicator()

            } else {
                try {
                    holder?.hideIndicator()
                    // Stores the group index so the leaf click handler can find its tile.
                    holder?.itemView?.tag = "$group"
                } catch (e: Exception) {
                }


                // Leaf groups navigate directly, collapsing any open group first, and report
                // `false`. Any failure in the handler is swallowed, so nothing is reported.
                holder?.itemView?.setOnClickListener { v ->
                    try {
                        val pr = holder?.itemView?.tag.toString().toInt()
                        val item_inside = itemList?.get(pr)!!

                        try {

                            if (ExpandableRecyclerView.expandPosition != -1
                                && isExpanded(ExpandableRecyclerView.expandPosition)
                            ) {
                                collapse(ExpandableRecyclerView.expandPosition)
                            }

                        } catch (e: Exception) {
                        }
                        listener.onSideMenuClicked(item_inside, false)
                    } catch (ex: Exception) {
                    }
                }

            }
            // The deeplink identifier becomes the row's content description.
            if (Tools.isValidValue(itemList!![group].deeplinkIdentifier)) {
                holder?.setContentDescription(itemList[group]!!.deeplinkIdentifier)
            }
        }
    }

    protected override fun onCreateChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChildViewHolder {

        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_menu_main_adapter, parent, false)

        try {
            // Each time a child holder is created, the shared static list is emptied and refilled
            // with this adapter's tiles.
            ExpandableRecyclerView.staticItemList.clear()
        } catch (e: Exception) {

        }

        if (itemList != null) {

            try {
                ExpandableRecyclerView.staticItemList.addAll(itemList)
            } catch (e: Exception) {
            }
        }

        return ChildViewHolder(v)
    }

    protected override fun onCreateGroupViewHolder(parent: ViewGroup): ExpandableRecyclerView.SimpleGroupViewHolder {
        return ExpandableRecyclerView.SimpleGroupViewHolder(parent.context)

    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById<View>(R.id.txtMenuItem) as TextView
        var image: ImageView = itemView.findViewById<View>(R.id.imgMenu) as ImageView
        var imgMenuWhatsNew: ImageView =
            itemView.findViewById<View>(R.id.imgMenuWhatsNew) as ImageView
        var contentTiles: LinearLayout = itemView.findViewById<View>(R.id.content_tiles) as LinearLayout
        /**
         * Captured before any tinting, so it keeps the layout's original colours for the reset in
         * binding.
         */
        val defaultTextColors = name.textColors

    }

    fun loadIcon(mContext: Context?, imgUrl: String?, ivTiles: ImageView?) {
        try {
            // Skips null, empty and the literal "null" URLs.
            if (mContext != null && imgUrl != null && imgUrl != "" && imgUrl != "null") {
                // SVG URLs go to `SvgImageLoader`, which needs the context cast to `Activity`.
                // Other URLs use Glide with no placeholder, so the 0 placeholder passed is never
                // applied. Any exception, such as a failed cast, is swallowed.
                if (imgUrl.contains(".svg")) {
                    if (!imgUrl.contains("null." as CharSequence, ignoreCase = true)) {
                        SvgImageLoader.loadImage(mContext as Activity?, Uri.parse(imgUrl), ivTiles)
                    }
                } else {

                    GlideImageHttpsUrl(
                        mContext, imgUrl,
                        ivTiles!!, 0
                    ).loadImageWithoutPlaceholder()
                }
            }
        } catch (e: Exception) {
        }

    }


}
