package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import contract.CardClickListener

/** The dashboard's grid of primary tiles: each tile's icon and name, a tap opens the tile. */
class PrimaryTilesAdapter(
    private val tiles: ArrayList<TilesListItem>,
    private val activity: Activity,
    private val listener: CardClickListener
) : RecyclerView.Adapter<PrimaryTilesAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.imgTiles)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_tile_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_dashboard_primary_tile, parent, false))

    override fun getItemCount(): Int = tiles.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tile = tiles[position]
        holder.name.text = tile.tileName ?: tile.name ?: tile.title
        if (!tile.tileIcon.isNullOrEmpty()) Glide.with(activity).load(tile.tileIcon).into(holder.icon)
        else if (tile.icon != 0) holder.icon.setImageResource(tile.icon)
        holder.itemView.setOnClickListener { listener.onTileClick(tile) }
    }
}
