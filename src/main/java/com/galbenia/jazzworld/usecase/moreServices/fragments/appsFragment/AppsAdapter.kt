package com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppsListItem

/** The apps page's rows: name and description; a tap hands the app to onClick. */
class AppsAdapter(private val apps: List<AppsListItem>, private val onClick: (AppsListItem) -> Unit) :
    RecyclerView.Adapter<AppsAdapter.AppViewHolder>() {

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
        AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_apps_item, parent, false))

    override fun getItemCount(): Int = apps.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        holder.itemView.findViewById<TextView>(R.id.app_name)!!.text = app.name
        holder.itemView.findViewById<TextView>(R.id.app_description)!!.text = app.description
        holder.itemView.setOnClickListener { onClick(app) }
    }
}
