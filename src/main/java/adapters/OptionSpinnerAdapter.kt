package adapters

import android.app.Activity
import android.widget.ArrayAdapter

/**
 * The options of a complaint form's drop-down field (a LOV spinner, or the user's numbers for the
 * "add number" field); isNumberList marks the latter.
 */
class OptionSpinnerAdapter(activity: Activity, options: List<String>, val isNumberList: Boolean) :
    ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, options) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
