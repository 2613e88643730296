package faqlist

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqListItem

/** The questions of one FAQ category, each with its answer under it. */
class FaqsAdapter(
    private val list: List<FaqListItem?>?,
    private val context: Context
) : RecyclerView.Adapter<FaqsAdapter.QuestionHolder>() {

    class QuestionHolder(row: LinearLayout, val question: TextView, val answer: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(32, 24, 32, 24)
        val question = TextView(parent.context)
        val answer = TextView(parent.context)
        row.addView(question)
        row.addView(answer)
        return QuestionHolder(row, question, answer)
    }

    override fun onBindViewHolder(holder: QuestionHolder, position: Int) {
        val item = list?.get(position)
        holder.question.text = item?.question
        holder.answer.text = item?.answer
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
