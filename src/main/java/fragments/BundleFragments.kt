package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galbenia.jazzworld.R
import utils.FontManager

/**
 * One question of the bundle calculator (its position in the shared question list, FontManager):
 * the question and its answers, one to pick. Picking an answer marks it checked and tells the
 * screen (OnBundleClickListener) its value.
 */
class BundleFragments : Fragment() {

    /** The screen that takes a picked answer: whether the next button may be used, and the answer's value. */
    interface OnBundleClickListener {
        fun onClick(toBeEnabled: Boolean?, selectedPositionValue: String?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bundle_question, container, false)
        val position = arguments?.getInt(POSITION) ?: 0
        val question = FontManager.getInstance().bundleCalculatorDataResponse?.data?.BundleCalculatorList?.getOrNull(position)
            ?: return view
        view.findViewById<TextView>(R.id.bundle_question)?.text = question.question
        val group = view.findViewById<RadioGroup>(R.id.bundle_answers)!!
        question.answer.orEmpty().forEachIndexed { index, answer ->
            val button = RadioButton(requireContext())
            button.id = View.generateViewId()
            button.text = answer.label
            button.isChecked = answer.isChecked == true
            button.setOnClickListener {
                question.answer?.forEachIndexed { i, other -> other.isChecked = i == index }
                (activity as? OnBundleClickListener)?.onClick(true, answer.value)
            }
            group.addView(button)
        }
        return view
    }

    companion object {
        private const val POSITION = "position"

        @JvmStatic
        fun newInstance(position: Int): BundleFragments =
            BundleFragments().apply { arguments = Bundle().apply { putInt(POSITION, position) } }
    }
}
