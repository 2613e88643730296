/*
 * Renders each entry of a list as a clickable text row for a player menu. onCreateViewHolder
 * inflates one row layout, and onBindViewHolder copies the entry's text, click listener and
 * optional icon onto it. Entries are read from the list at bind time, so the list's contents when
 * rows are bound decide what appears.
 */
package app.playermenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.menu.MenuItem

class PlayerMenuAdapter(context: Context, private val menuItems: List<Any?>) :
    RecyclerView.Adapter<PlayerMenuAdapter.MenuItemViewHolder>() {
    private val context: Context

    /**
     * Kept so that icon resource ids can be resolved into drawables while binding.
     */
    init {
        this.context = context
    }

    inner class MenuItemViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val textView: TextView = root.findViewById(R.id.text)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        // Passing parent with attach set to false gives the row the parent's layout params but
        // leaves adding the view to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ayp_menu_item, parent, false)
        return MenuItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        // Every element must be a MenuItem; a null or any other type makes this cast throw while
        // binding.
        val menuModel = menuItems.get(position) as MenuItem
        holder.root.setOnClickListener(menuModel.onClickListener)
        holder.textView.text = menuModel.text
        // The icon is only applied when it is non-null. It is treated as a drawable resource id
        // and drawn at the start of the text.
        menuModel.icon?.let {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, it), null, null, null)
        }
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }
}
