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
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import contract.CarouselActionListener

/** The discounts carousel of a dashboard widget: each offer's image and title, a tap opens it. */
class TileAdapter(
    private val discounts: ArrayList<WidgetCarousalModel>,
    private val activity: Activity,
    private val listener: CarouselActionListener
) : RecyclerView.Adapter<TileAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById<ImageView>(R.id.img_carousal)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_carousal_title)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_dynamic_dashboard_carousal, parent, false))

    override fun getItemCount(): Int = discounts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val discount = discounts[position]
        holder.title.text = discount.title
        if (!discount.smallImage.isNullOrEmpty()) Glide.with(activity).load(discount.smallImage).into(holder.image)
        holder.itemView.setOnClickListener { listener.onDiscountItemClick(discount) }
    }
}
