package notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem

/**
 * The notifications list: title, text and time of each, unread ones (status "U") marked. A tap on
 * an unread one marks it read; a read one of type 2 opens the offer it names by id, of type 6 the
 * offer whose details it carries.
 */
class NotificationAdapter(
    private val notifications: List<NotificationsHistoryListItem>?,
    private val context: Context,
    private val listener: NotificationClickListener
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.notification_title)!!
        val text: TextView = view.findViewById<TextView>(R.id.notification_text)!!
        val time: TextView = view.findViewById<TextView>(R.id.notification_time)!!
        val unread: View = view.findViewById<View>(R.id.notification_unread)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false))

    override fun getItemCount(): Int = notifications?.size ?: 0

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = notifications!![position]
        holder.title.text = item.title
        holder.text.text = item.text ?: item.description
        holder.time.text = item.send_time
        holder.unread.visibility = if (item.status.equals("U", ignoreCase = true)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            if (item.status.equals("U", ignoreCase = true)) {
                item.status = "R"
                notifyItemChanged(holder.adapterPosition)
                listener.onNotificationClickListener(item, false, false)
            } else if (item.type == "2") {
                listener.onNotificationClickListener(item, true, true)
            } else if (item.type == "6") {
                listener.onNotificationClickListener(item, true, false)
            }
        }
    }
}
