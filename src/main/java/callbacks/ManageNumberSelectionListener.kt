package callbacks

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

/** A linked number picked in the manage-numbers list. */
interface ManageNumberSelectionListener {
    fun onNumberSelected(switchNumberListnerObject: DataItem?)
}
