package complaints

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import com.galbenia.jazzworld.usecase.viewComplaints.ComplaintDetailActivity

/** One tab of the complaints screen: its complaints, a row each; a tap opens the complaint's details. */
class ComplaintsTabFragment : Fragment() {

    companion object {
        private const val COMPLAINTS = "complaints"

        fun newInstance(complaints: ArrayList<ComplaintsListItem>) = ComplaintsTabFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(COMPLAINTS, complaints) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val complaints = arguments?.getParcelableArrayList<ComplaintsListItem>(COMPLAINTS).orEmpty()
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = complaints.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    inflater.inflate(R.layout.item_complaint_tab, parent, false)) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val item = complaints[position]
                    holder.itemView.findViewById<TextView>(R.id.complaint_tab_title)?.text = item.title ?: item.compaintType ?: ""
                    holder.itemView.findViewById<TextView>(R.id.complaint_tab_ticket)?.text = item.ticketNo ?: ""
                    holder.itemView.setOnClickListener {
                        startActivity(Intent(it.context, ComplaintDetailActivity::class.java)
                            .putExtra(ComplaintsKeys.complaintDetailKey(), item))
                    }
                }
            }
        }
    }
}
