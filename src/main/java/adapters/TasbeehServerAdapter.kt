package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import listeners.TasbeehItemClickListener

/** The server's popular tasbeehs, one row each (name and total count); a tap goes to the listener. */
class TasbeehServerAdapter(
    private val list: ArrayList<LansalorServerModel>?,
    private val context: Context,
    private val listener: TasbeehItemClickListener
) : RecyclerView.Adapter<TasbeehServerAdapter.ServerHolder>() {

    class ServerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.lansalor_title)!!
        val count: TextView = view.findViewById<TextView>(R.id.lansalor_count)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerHolder =
        ServerHolder(LayoutInflater.from(context).inflate(R.layout.item_islamic_server_lansalor_adapter, parent, false))

    override fun onBindViewHolder(holder: ServerHolder, position: Int) {
        val item = list!![position]
        holder.title.text = item.name
        holder.count.text = item.totalCount
        holder.itemView.setOnClickListener { listener.onServerItemClick(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
