package contactadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R

/** The other networks' contact numbers of the contact-us screen; a tap on one dials it. */
class ContactUsSocialAdapter(
    private val context: Context,
    private val list: List<String>,
    private val listener: ContactUsSocialAdapterListener
) : RecyclerView.Adapter<ContactUsSocialAdapter.ViewHolder>() {

    interface ContactUsSocialAdapterListener {
        fun onContactUsClickNumber(contactNumber: String?)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.tv_contact_number)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_us_social, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val number = list[position]
        holder.number.text = number
        holder.itemView.setOnClickListener { listener.onContactUsClickNumber(number) }
    }
}
