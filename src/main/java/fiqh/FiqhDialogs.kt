package fiqh

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import locale.LanguageHelper
import pickers.FiqhPicker

/**
 * The faith settings of the legacy faith home: the fiqh (FiqhPicker), then the city from the given
 * list; the chosen settings (the saved ones with fiqh and city replaced) go to the callback.
 */
class FiqhDialogs private constructor() {

    interface FiqhSelectionCallback {
        fun onSettingsConfirmed(settingsModel: IslamicSettingsModel)
    }

    fun showSettingsDialog(
        activity: Activity,
        cities: List<IslamicCityModel>?,
        settings: IslamicSettingsModel?,
        isCancelable: Boolean,
        isCityOnly: Boolean,
        callback: FiqhSelectionCallback
    ) {
        val model = settings?.copy() ?: IslamicSettingsModel()
        val pickCity = {
            val list = cities.orEmpty()
            val names = list.map { (if (LanguageHelper.isUrdu(activity)) it.nameUr else it.nameEn) ?: "" }.toTypedArray<CharSequence>()
            AlertDialog.Builder(activity)
                .setCancelable(isCancelable)
                .setSingleChoiceItems(names, list.indexOfFirst { it.id == model.cityModel?.id }) { dialog, which ->
                    dialog.dismiss()
                    model.isFirst = false
                    callback.onSettingsConfirmed(model.withCity(list[which]))
                }
                .show()
        }
        if (isCityOnly) {
            pickCity()
            return
        }
        FiqhPicker.show(activity, model.fiqh) { fiqh ->
            model.fiqh = fiqh
            model.fiqahName = activity.getString(if (fiqh == 2) R.string.jafri else R.string.hanafi)
            pickCity()
        }
    }

    companion object {
        val instance = FiqhDialogs()
    }
}
