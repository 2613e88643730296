/*
 * Shows two lists of counters: local lansalor entries held in the view model's lansalorList and
 * saved through IslamicSettingsStore, and server entries from serverLansalorList. Creating and
 * editing go through DialogHelper's add dialog, which checks the title against the other local
 * entries before the list is changed, the adapter refreshed and the whole list saved. Opening a
 * counter hands the model and its index to LansalorCounterDetail through static setters and then
 * starts that screen. onResume reads those values back, applies them to the local list and resets
 * them to null and -1. init must assign the view model before any observer or refresh runs.
 */
package com.galbenia.jazzworld.usecase.islamic.activities

import adapters.TasbeehAdapter
import adapters.TasbeehServerAdapter
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.LansalorEventParams
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.DashboardIdentifiers
import contract.ActivityContract
import databinding.ActivityLansalorListBinding
import dialogs.DialogHelper
import listeners.TasbeehItemClickListener
import viewmodels.TasbeehViewModel

class LansalorListActivity : BaseActivityBottomGrid<ActivityLansalorListBinding>(), ActivityContract, TasbeehItemClickListener {
    /**
     * Assigned only in init; reading it earlier throws UninitializedPropertyAccessException even
     * through the safe calls used below.
     */
    private lateinit var lansalorViewModel: TasbeehViewModel

    override fun setLayout() {
        setContentView(R.layout.activity_lansalor_list)
    }

    override fun init(savedInstanceState: Bundle?) {
        // ViewModelProviders scopes the view model to this activity, so the same instance survives
        // configuration changes.
        lansalorViewModel = ViewModelProviders.of(this).get(TasbeehViewModel::class.java)
        // The binding receives the activity as its click handler and the view model for the
        // layout's binding expressions; with no binding, both steps are skipped.
        mDataBinding?.let {
            it.setClickHandler(this)
            it.viewModel = lansalorViewModel
        }

        settingToolbarName()
        observeErrorText()
        // The local list is read right after fetchLansalorFromSettings returns, so this refresh
        // relies on that call having set the value already.
        refreshLansalorList()
        TecAnalytics.trackScreen(AnalyticsEventNames.lansalorCounterScreen())
        // The server-list observer is registered before the server request starts, so the first
        // result is not missed.
        observeServerList()
        lansalorViewModel?.setupServerLansalorList(this)
    }

    private fun observeErrorText() {
        // The error codes are compared case-sensitively; any other text is shown as it is, and
        // showPopUp drops a null message.
        lansalorViewModel?.errorText?.observe(this, Observer<String> { errorText ->
            when {
                errorText.equals(AppConstants.networkErrorCode, false) -> showPopUp(resources.getString(R.string.error_msg_network))
                errorText.equals(AppConstants.noInternetErrorCode, false) -> showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                else -> showPopUp(errorText)
            }
        })
    }

    private fun refreshLansalorList() {
        lansalorViewModel?.fetchLansalorFromSettings(this)
        // The list and empty views are shown or hidden together depending on whether any lansalor
        // is stored.
        if (lansalorViewModel?.lansalorList?.value != null && lansalorViewModel?.lansalorList?.value!!.size != 0) {
            mDataBinding?.emptyView?.visibility = View.VISIBLE
            mDataBinding?.rvLansalorList?.visibility = View.VISIBLE
            val lansalorAdapter = TasbeehAdapter(lansalorViewModel?.lansalorList?.value, this,this)
            mDataBinding?.rvLansalorList?.adapter = lansalorAdapter
        } else {
            mDataBinding?.emptyView?.visibility = View.GONE
            mDataBinding?.rvLansalorList?.visibility = View.GONE
        }
    }

    private fun setupServerList() {
        // Each call builds a new adapter from the current LiveData value and replaces the previous
        // one.
        val lansalorAdapter = TasbeehServerAdapter(lansalorViewModel?.serverLansalorList?.value, this,this)
        mDataBinding?.rvServerList?.adapter = lansalorAdapter
    }

    private fun settingToolbarName() {
        // The title is set only when the current layout contains a toolbar_title view.
        if (findViewById<JazzBoldTextView>(R.id.toolbar_title) != null) {
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.tasbeehcounter)
        }
    }

    /**
     * The add dialog opens with a null model, which marks a new entry; the keyboard is hidden
     * first.
     */
    fun createLansalorClicked(view: View) {
        Tools.hideKeyboard(this)
        DialogHelper.showAddDialog(this, null, object : DialogHelper.LansalorAddCallback {
            override fun onLansalorSaved(lansalorModel: LansalorModel, addDialog: AlertDialog) {
                var lansalorExist = false
                // The duplicate check ignores case, so adding "Dhikr" when "dhikr" exists shows
                // the toast and leaves the dialog open.
                if (lansalorViewModel?.lansalorList?.value != null && lansalorViewModel?.lansalorList?.value!!.size > 0) {
                    for (x in 0 until lansalorViewModel?.lansalorList?.value!!.size) {
                        if (lansalorModel.title.equals(lansalorViewModel?.lansalorList?.value!![x].title, true)) {
                            lansalorExist = true
                            break
                        }
                    }

                }
                if (lansalorExist) {
                    DialogHelper.showToast(resources.getString(R.string.lansalor_already_exists), this@LansalorListActivity)
                } else {
                    // The list is created on the first add, when settings held none.
                    if (lansalorViewModel?.lansalorList?.value == null) {
                        lansalorViewModel?.lansalorList?.value = arrayListOf()
                    }

                    lansalorViewModel?.lansalorList?.value?.add(lansalorModel)
                    // A size of 1 means this was the first entry, so no adapter may exist yet and
                    // one is created; otherwise the existing adapter is only notified.
                    if (lansalorViewModel?.lansalorList?.value != null && lansalorViewModel?.lansalorList?.value!!.size == 1) {
                        mDataBinding?.emptyView?.visibility = View.VISIBLE
                        mDataBinding?.rvLansalorList?.visibility = View.VISIBLE
                        val lansalorAdapter = TasbeehAdapter(lansalorViewModel?.lansalorList?.value, this@LansalorListActivity, this@LansalorListActivity)
                        mDataBinding?.rvLansalorList?.adapter = lansalorAdapter
                    } else {
                        mDataBinding?.rvLansalorList?.adapter?.notifyDataSetChanged()
                    }
                    // The entire list is written back to settings after every add.
                    IslamicSettingsStore.saveLansalorList(this@LansalorListActivity, lansalorViewModel?.lansalorList?.value)
                    // A failure while sending the analytics event does not stop the new lansalor
                    // from being opened.
                    try {
                        lansalorCreateEvent(lansalorModel.title, lansalorModel.total)
                    } catch (ex: Exception) {
                    }

                    addDialog.dismiss()
                    // The new entry was appended, so its index is size - 1; with three stored
                    // entries, the fourth is opened at index 2.
                    openLansalorDetail(lansalorModel, (lansalorViewModel?.lansalorList!!.value?.size!! - 1))
                }
            }
        })
    }


    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * b is the adapter position of the entry, and every change below uses that position.
     */
    override fun onDeleteClick(lansalor: LansalorModel, b: Int) {
        DialogHelper.showDeleteDialog(resources.getString(R.string.doyou_wanna_delete_lansalor), this, object : DialogHelper.DialogCallback {
            override fun onConfirm() {
                try {
                    // The entry is removed by position b, not by matching the lansalor object; any
                    // failure is swallowed, leaving the list and stored settings unchanged only if
                    // the removal itself threw.
                    lansalorViewModel?.lansalorList!!.value?.removeAt(b)
                    mDataBinding?.rvLansalorList?.adapter?.notifyDataSetChanged()
                    IslamicSettingsStore.saveLansalorList(this@LansalorListActivity, lansalorViewModel?.lansalorList!!.value)

                    // Once the last entry is removed, both views are hidden, matching the empty
                    // branch of refreshLansalorList.
                    if (lansalorViewModel?.lansalorList?.value != null && lansalorViewModel?.lansalorList?.value!!.size == 0) {
                        mDataBinding?.emptyView?.visibility = View.GONE
                        mDataBinding?.rvLansalorList?.visibility = View.GONE
                    }
                } catch (ex: Exception) {

                }
            }
        })
    }

    /**
     * The dialog is prefilled with the existing entry; on save, the result replaces the entry at
     * position b.
     */
    override fun onEditClick(lansalor: LansalorModel, b: Int) {
        DialogHelper.showAddDialog(this, lansalor, object : DialogHelper.LansalorAddCallback {
            override fun onLansalorSaved(lansalorModel: LansalorModel, addDialog: AlertDialog) {
                var lansalorExist = false
                if (lansalorViewModel?.lansalorList?.value != null && lansalorViewModel?.lansalorList?.value!!.size > 0) {
                    for (x in 0 until lansalorViewModel?.lansalorList!!.value!!.size) {
                        // The entry being edited is skipped, so keeping its own title, or changing
                        // only its case, is not a duplicate. Another entry with the same title
                        // still blocks the save.
                        if (x != b) {
                            if (lansalorModel.title.equals(lansalorViewModel?.lansalorList!!.value!![x].title, true)) {
                                lansalorExist = true
                                break
                            }
                        }
                    }

                }
                if (lansalorExist) {
                    DialogHelper.showToast(resources.getString(R.string.lansalor_already_exists), this@LansalorListActivity)
                } else {
                    // Tools.isValidValue checks the trimmed title. On failure a toast shows, the
                    // dialog stays open, and the return skips the soft-input reset below.
                    if (Tools.isValidValue(lansalorModel.title?.trim().toString())) {
                        lansalorViewModel?.lansalorList!!.value?.set(b, lansalorModel)
                        mDataBinding?.rvLansalorList?.adapter?.notifyDataSetChanged()
                        IslamicSettingsStore.saveLansalorList(this@LansalorListActivity, lansalorViewModel?.lansalorList!!.value)
                        addDialog.dismiss()
                    } else {
                        DialogHelper.showToast(getString(R.string.enter_required_fileds), this@LansalorListActivity)
                        return
                    }
                }
                try {
                    // This runs after a duplicate toast and after a successful save; any failure
                    // here is ignored.
                    Tools.setSoftInputModeResize(this@LansalorListActivity)
                } catch (ex: Exception) {

                }
            }
        })
    }

    override fun onItemClick(lansalor: LansalorModel, pos: Int) {
        openLansalorDetail(lansalor, pos)
    }

    override fun onResume() {
        super.onResume()
        // Apply changes made on the detail screen to the list shown here
        if (LansalorCounterDetail.getModel() != null && LansalorCounterDetail.getCurrentIndex() != -1) {
            // When exactly one entry exists, both list views are made visible before the entry is
            // patched.
            if (lansalorViewModel?.lansalorList?.value != null && lansalorViewModel?.lansalorList?.value!!.size == 1) {
                mDataBinding?.emptyView?.visibility = View.VISIBLE
                mDataBinding?.rvLansalorList?.visibility = View.VISIBLE
            }
            try {
                // An out-of-range index only prints the stack trace; notifyItemChanged and the
                // reset below still run.
                lansalorViewModel?.lansalorList?.value?.set(LansalorCounterDetail.getCurrentIndex(), LansalorCounterDetail.getModel()!!)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            mDataBinding?.rvLansalorList?.adapter?.notifyItemChanged(LansalorCounterDetail.getCurrentIndex())
            // The values are cleared so a later resume does not apply the same change again.
            LansalorCounterDetail.setCurrentIndex(-1)
            LansalorCounterDetail.setModel(null)
        } else if (LansalorCounterDetail.getServerModel() != null && LansalorCounterDetail.getCurrentIndex() != -1) {
            // The pending index here is a position in the server list, so the local list is
            // reloaded from settings instead of being patched at that index.
            refreshLansalorList()
            LansalorCounterDetail.setServerModel(null)
            LansalorCounterDetail.setCurrentIndex(-1)
        }
        try {
            if (Tools.isActivityAlive(this)) {
                // The message dialog is created only while the activity is alive, and any error
                // from it is ignored.
                MessageDialog(this, DashboardIdentifiers.lansalorCounter)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Clearing the server model makes onResume take the local-entry branch when this screen
     * returns.
     */
    fun openLansalorDetail(lansalor: LansalorModel, pos: Int) {
        LansalorCounterDetail.setServerModel(null)
        LansalorCounterDetail.setModel(lansalor)
        LansalorCounterDetail.setCurrentIndex(pos)
        startNewActivity(this@LansalorListActivity, LansalorCounterDetail::class.java)
    }

    /**
     * Builds a flat string map for LogEvents; a title or count that fails Tools.isValidValue is
     * sent as "-".
     */
    fun lansalorCreateEvent(tasbeeName: String?, tasbeeTotalCount: String?) {
        try {
            val bundleKey = hashMapOf<String, String>()
            bundleKey.apply {
                if (Tools.isValidValue(tasbeeName))
                    put(LansalorEventParams.titleKey, tasbeeName!!)
                else
                    put(LansalorEventParams.titleKey, "-")

                if (Tools.isValidValue(tasbeeTotalCount))
                    put(LansalorEventParams.totalCountKey, tasbeeTotalCount!!)
                else
                    put(LansalorEventParams.totalCountKey, "-")
                // Lansalor events have no iqama time, so a fixed "0" is sent.
                put(LansalorEventParams.iqamaTimeKey, "0")
            }
            LogEvents.sendSecondaryMapEvent(bundleKey)
        } catch (ex: java.lang.Exception) {
        }
    }


    private fun showPopUp(error: String?) {
        if (error != null)
            // A null message produces no dialog at all.
            DialogHelper.showErrorDialog(this@LansalorListActivity, error, "-2", LansalorListDialogCallback(), "")
    }

    /**
     * pos is the item's position in the server list, and it is passed on only when no local entry
     * has the same name.
     */
    override fun onServerItemClick(islamic: LansalorServerModel, pos: Int) {
        if (lansalorViewModel?.lansalorList?.value != null && lansalorViewModel?.lansalorList?.value!!.size > 0) {
            var indexExist = false
            var existingIndex = -1
            for (x in 0 until lansalorViewModel?.lansalorList?.value!!.size) {
                // Unlike the create and edit checks, this match is case-sensitive, so a local
                // entry differing only in case is not treated as the server lansalor.
                if (lansalorViewModel?.lansalorList?.value!![x] != null && islamic.name.equals(lansalorViewModel?.lansalorList?.value!![x].title, false)) {
                    existingIndex = x
                    indexExist = true
                    break
                }
            }

            // A server lansalor that already exists locally opens the local copy, keeping its saved
            // count and round.
            if (indexExist && existingIndex != -1 && lansalorViewModel?.lansalorList?.value!![existingIndex] != null) {
                // The local entry is opened with its local index, so onResume patches the local
                // list, not the server list.
                var temModel = lansalorViewModel?.lansalorList?.value!![existingIndex]!!
                openLansalorDetail(temModel, existingIndex)
            } else {

                // A server lansalor without a local copy always starts from a count and round of
                // zero.
                islamic.currentCount = "0"
                islamic.round = "0"
                openServerLansalorDetail(islamic, pos)
            }
        } else {
            islamic.currentCount = "0"
            islamic.round = "0"
            openServerLansalorDetail(islamic, pos)
        }

    }

    /**
     * Mirrors openLansalorDetail: clearing the local model sends onResume into the server branch,
     * which reloads the local list.
     */
    fun openServerLansalorDetail(lansalor: LansalorServerModel, pos: Int) {
        LansalorCounterDetail.setModel(null)
        LansalorCounterDetail.setServerModel(lansalor)
        LansalorCounterDetail.setCurrentIndex(pos)
        startNewActivity(this@LansalorListActivity, LansalorCounterDetail::class.java)
    }

    private fun observeServerList() {
        lansalorViewModel?.serverLansalorList?.observe(this, object : Observer<ArrayList<LansalorServerModel>> {
            override fun onChanged(data: ArrayList<LansalorServerModel>) {
                // A null or empty update leaves the current server adapter unchanged.
                if (data != null && data.size > 0) {
                    setupServerList()
                }
            }
        })
    }

}
