package callbacks

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

/** A linked number picked in the manage-numbers list. */
interface SwitchNumberListener2 {
    fun onNumberSelected(switchNumberListnerObject: DataItem?)
}
