package contract

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

/** The linked-number picker's answer: a number picked, or the manage-numbers button. */
interface SwitchNumberListener {
    fun onNumberSelected(switchNumberListnerObject: DataItem?)
    fun onAddNumber()
}
