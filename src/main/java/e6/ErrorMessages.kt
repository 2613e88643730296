package e6

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.chooseyournumber.ChooseYourNumbersListItem
import com.galbenia.jazzworld.utils.AppConstants

/**
 * The choose-your-number form's fixed values: the error codes its view model posts, the settings
 * page of its terms and the nine number types of its picker (name, level id, example).
 */
object ErrorMessages {
    @JvmStatic fun networkErrorMessage(): String = AppConstants.networkErrorCode()
    @JvmStatic fun noConnectivityMessage(): String = AppConstants.noConnectivityErrorCode()
    /** The settings-content page of the choose-your-number terms. */
    @JvmStatic fun termsIdentifier(): String = "cyn_terms"

    class ItemBuilder(private val context: Context) {
        private fun item(name: Int, level: String, example: Int) =
            ChooseYourNumbersListItem(context.getString(name), level, context.getString(example))

        fun item1() = item(R.string.cyn_type_platinum, "1", R.string.cyn_example_platinum)
        fun item2() = item(R.string.cyn_type_gold, "2", R.string.cyn_example_gold)
        fun item3() = item(R.string.cyn_type_silver, "3", R.string.cyn_example_silver)
        fun item4() = item(R.string.cyn_type_bronze, "4", R.string.cyn_example_bronze)
        fun item5() = item(R.string.cyn_type_repeating, "5", R.string.cyn_example_repeating)
        fun item6() = item(R.string.cyn_type_sequence, "6", R.string.cyn_example_sequence)
        fun item7() = item(R.string.cyn_type_mirror, "7", R.string.cyn_example_mirror)
        fun item8() = item(R.string.cyn_type_pair, "8", R.string.cyn_example_pair)
        fun item9() = item(R.string.cyn_type_regular, "9", R.string.cyn_example_regular)
    }
}
