package com.galbenia.jazzworld.usecase.islamic.activities

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import callbacks.BottomGridCallback
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import constants.DashboardIdentifiers
import contracts.ActivityContract
import databinding.ActivityIslamicBinding
import viewmodel.IslamicViewModel

class IslamicActivity : BaseActivityBottomGrid<ActivityIslamicBinding>(), ActivityContract,
    BottomGridCallback {
    private lateinit var islamicViewModel: IslamicViewModel
    private var currentTime: String = "00:00"

    companion object

    // Inflates one equally weighted entry per top item and adds it to the top items container
    private fun addTopItemViews() {
        try {
            islamicViewModel.attachHash(this, getIslamicHash())
            // A null item list throws on the !! here; the catch below swallows it, so no top items
            // are added.
            for (pos in 0 until islamicViewModel.items()?.value?.size!!) {
                val convertview = LayoutInflater.from(this).inflate(R.layout.item_islamic_top_list_adapter, null)
                val itemIcon = convertview.findViewById<ImageView>(R.id.imageview_item_recipes_icon)
                val itemName = convertview.findViewById<JazzRegularTextView>(R.id.dayValue)

                // An identifier matching none of the four branches keeps the layout's default icon
                // and text.
                when {
                    islamicViewModel.items()?.value?.get(pos)?.identifier.equals(DashboardIdentifiers.sehriIftarIdentifier()) -> {
                        itemIcon.setImageResource(R.drawable.ic_sehraftertiming)
                        itemName.text = resources.getString(R.string.sehraftar_timings)
                    }
                    islamicViewModel.items()?.value?.get(pos)?.identifier.equals(DashboardIdentifiers.lansalorIdentifier()) -> {
                        itemIcon.setImageResource(R.drawable.ic_lansalor)
                        itemName.text = resources.getString(R.string.tasbeehcounter)
                    }
                    islamicViewModel.items()?.value?.get(pos)?.identifier.equals(DashboardIdentifiers.prayerTimingsIdentifier()) -> {
                        itemIcon.setImageResource(R.drawable.ic_prayertimingsnew)
                        itemName.text = resources.getString(R.string.prayer_timings)
                    }
                    islamicViewModel.items()?.value?.get(pos)?.identifier.equals(DashboardIdentifiers.qiblaIdentifier()) -> {
                        itemIcon.setImageResource(R.drawable.ic_qibla_direction)
                        itemName.text = resources.getString(R.string.qibla_direction)
                    }
                }

                // The content description is set only when the identifier passes
                // Tools.isValidValue; otherwise the view keeps the layout's value.
                if (islamicViewModel.items()?.value?.get(pos) != null && Tools.isValidValue(islamicViewModel.items()?.value?.get(pos)?.identifier))
                    convertview.contentDescription = islamicViewModel.items()?.value?.get(pos)?.identifier

                // The item is read again at click time, so the click fails if the list has changed
                // since inflation.
                convertview.setOnClickListener { onTopItemClick(islamicViewModel.items()?.value?.get(pos)!!, pos) }

                // Width WRAP_CONTENT with weight 1.0 shares the container's width evenly among the
                // entries.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                params.setMargins(2, 0, 2, 0)
                mDataBinding?.topItemsContainer?.addView(convertview, params)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun copySettings() {
        val islamicSettingsModel = IslamicSettingsStore.load(this@IslamicActivity)


        // Builds a separate model from the loaded settings, copying only fields that are non-null;
        // the rest keep IslamicSettingsModel defaults. If nothing was loaded, the copy is all
        // defaults.
        val islamicSettingsModelTemp = IslamicSettingsModel().apply {
            if (islamicSettingsModel?.fiqahName != null) {
                this.fiqahName = islamicSettingsModel?.fiqahName
            }
            if (islamicSettingsModel?.fiqh != null) {
                this.fiqh = islamicSettingsModel?.fiqh
            }
            if (islamicSettingsModel?.cityModel != null) {
                this.cityModel = islamicSettingsModel?.cityModel
            }
            if (islamicSettingsModel != null && islamicSettingsModel.isPrayerAlertOn != null) {
                this.isPrayerAlertOn = islamicSettingsModel.isPrayerAlertOn!!
            }
            if (islamicSettingsModel != null && islamicSettingsModel.isSehtIftarAlertOn != null) {
                this.isSehtIftarAlertOn = islamicSettingsModel.isSehtIftarAlertOn!!
            }
            if (islamicSettingsModel?.alarmPrayerIdForNotification != null) {
                this.alarmPrayerIdForNotification =
                    islamicSettingsModel?.alarmPrayerIdForNotification!!
            }
        }

        // Passes both the loaded model, which may be null, and the copy to applySettings.
        applySettings(islamicSettingsModel, islamicSettingsModelTemp, false, false)
        // The dialog-open event is logged after applySettings returns.
        LogEvents.logDialogOpen(AnalyticsKeys.islamicEventKey())
    }
}
