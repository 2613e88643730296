package com.galbenia.jazzworld.usecase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.widgets.JazzBoldTextView

/**
 * A list of carousel items (the stories of an audio carousel): each row its image and title, the
 * playing mark on the item playing now; a tap hands the item and its position to onClick.
 */
class CarouselAdapter(
    private val items: MutableList<CarouselWidgetList>,
    private val onClick: (CarouselWidgetList?, Int) -> Unit
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder =
        CarouselViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_world_carousel, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title ?: ""
        if (!item.mainImage.isNullOrEmpty()) Glide.with(holder.itemView.context).load(item.mainImage).into(holder.image)
        holder.playing.visibility = if (item.isCurrentAudioPlaying) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { onClick(items.getOrNull(holder.bindingAdapterPosition), holder.bindingAdapterPosition) }
    }

    class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_carousel_image)!!
        val title: JazzBoldTextView = itemView.findViewById(R.id.tv_carousel_title)!!
        val playing: ImageView = itemView.findViewById(R.id.iv_carousel_playing)!!
    }
}
