/*
 * Shows a screen of game carousels. init binds a view model shared through ViewModelProviders,
 * sets the toolbar title and back-button visibility, and registers observers on the model's
 * carousel data and error text before asking it to request games. It then logs a screen view off
 * the main thread. When carousel data arrives, the observer hides a progress view and, for a
 * non-empty list, copies it into gameList and installs a new MultipleGameAdapter on the recycler
 * view. Error codes from the view model are mapped to string resources and shown in an error
 * dialog.
 */
package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal.GameCarousalDataList
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal.GameCarousalList
import databinding.ActivityMultipltypeGamesBinding
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import dialogs.DialogHelper
import org.jetbrains.anko.doAsync

class MultipleGamesActivity : BaseActivityBottomGrid<ActivityMultipltypeGamesBinding>(), ActivityContract {
    /**
     * Obtained in init, so it stays null until init runs, and every access below uses safe calls.
     */
    var multipleGamesViewModel: RepeatingPaymentAdapter? = null
    /**
     * Holds a copy of the latest non-empty carousel list; the observer replaces it with a new
     * ArrayList on each emission, and the adapter is built around that instance.
     */
    var gameList: ArrayList<GameCarousalList> = ArrayList<GameCarousalList>()
    override fun onBackButtonClick(view: View) {

        finish()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_multipltype_games)
    }

    override fun init(savedInstanceState: Bundle?) {
        // The view model and binding are set up whenever this instance has no view model yet,
        // including on a recreated activity.
        if (savedInstanceState == null || multipleGamesViewModel == null) {
            // ViewModelProviders scopes the model to this activity, so the same instance comes
            // back across configuration changes; handing it to the binding lets the layout read
            // its fields.
            multipleGamesViewModel =
                ViewModelProviders.of(this).get(RepeatingPaymentAdapter::class.java)
            mDataBinding?.setViewModel(multipleGamesViewModel)
            mDataBinding?.setActivityContract(this)
        }
        settingToolbarName()
        try {
            // A failure while registering the carousel observer is swallowed, so the rest of
            // setup, including the request below, still runs.
            subscribeDynamicWidgetResponse()
        }catch (ex:Exception){

        }
        subscribeFailureCase()
        // The request is made only after both observers are registered, and both flags are passed
        // as false.
        callEligibleWidget(false, false)
        backButtonCheck()

        // Screen tracking runs on an Anko background thread, and any exception it throws is
        // discarded so analytics cannot stop the screen from opening.
        doAsync {
            try {
                TecAnalytics.instance.trackScreen(
                    AnalyticsEventNames.AnalyticsEvents.instance.multipleGamesScreen()
                )
            } catch (ex: Exception) {
            }
        }

    }
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.extras != null) {
                val bundle = intent.extras
                if (bundle != null) {
                    // Bundle.getInt returns 0 when the key is absent, so extras without this key
                    // hide the back button; for example, a key value of 0 gives INVISIBLE and a
                    // value of 1 gives VISIBLE.
                    val showBackButton = bundle.getInt(BaseActivityBottomGrid.getBackButtonKey())
                    if (showBackButton == 0) {
                        findViewById<FrameLayout>(R.id.imageWrapper)?.visibility =
                            View.INVISIBLE
                    } else {
                        findViewById<FrameLayout>(R.id.imageWrapper)?.visibility =
                            View.VISIBLE
                    }
                }
            } else {
                // With no intent extras at all, the back button defaults to visible, unlike the
                // missing-key case above.
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility =
                    View.VISIBLE
            }
        } catch (ex: Exception) {

        }
    }

    //region Observers
    /**
     * this method is used to observe the game carousel response on ViewModel.
     */


    private fun subscribeDynamicWidgetResponse() {
        Log.d("TAG_MULTIPLE", "subscribeDynamicWidgetResponse start ")
        // Observing with this activity as lifecycle owner delivers updates only while it is
        // started and detaches on destroy; LiveData also hands the latest value to a newly active
        // observer.
        multipleGamesViewModel?.gameCarousalData?.observe(this, Observer<GameCarousalDataList> {
            Log.d("TAG_MULTIPLE", "subscribeDynamicWidgetResponse onChanged ")
            // The progress view is hidden on every emission, including a null or empty list,
            // before the list is checked.
            findViewById<View>(R.id.incl_Progressbar)?.visibility = View.GONE
         try {
            it?.gameList?.let {
            // An empty list leaves the previous gameList and adapter in place.
            if (it.isNotEmpty()) {
                gameList.clear()
                gameList= ArrayList(it)
                // Only the first entry's fields are logged; the list is non-empty here, so index 0
                // exists.
                Log.d("TAG_MULTIPLE", "subscribeDynamicWidgetResponse gameList "
                        +"\ngameList Size "+gameList.size
                        +"\ngameHeading "+gameList[0].gameHeading
                        +"\ngameDescription "+gameList[0].gameDescription
                        +"\ngameImage "+gameList[0].gameImage
                        +"\ncarosalList "+gameList[0].carosalList)
                if (gameList.size > 0) {
                    // Removing the item animator stops change animations when the adapter is
                    // replaced.
                    findViewById<RecyclerView>(R.id.multiple_games_RecyclerView)?.setItemAnimator(
                        null
                    )
                    // A new adapter is built on each non-empty emission instead of updating the
                    // existing one.
                    val multipleGameAdapter =
                        MultipleGameAdapter(
                            this@MultipleGamesActivity,
                            gameList
                        )
                    findViewById<RecyclerView>(R.id.multiple_games_RecyclerView)?.adapter =
                        multipleGameAdapter
                    // Turning nested scrolling off hands scrolling to an enclosing scroll
                    // container; the !! throws if the view is missing, and the surrounding catch
                    // prints that stack trace.
                    ViewCompat.setNestedScrollingEnabled(
                        findViewById<RecyclerView>(R.id.multiple_games_RecyclerView)!!,
                        false
                    )
                }
            }
        }
        } catch (error: Exception) {
         error.printStackTrace()
        }
        })
    }

    private fun subscribeFailureCase() {
        multipleGamesViewModel?.errorText?.observe(this, Observer { text: String? ->
            when {
                // Known error codes are replaced by localized messages, and any other text is
                // shown as received; null shows nothing because showPopUp skips it.
                text.equals(AppConstants.networkErrorCode()) -> showPopUp(resources.getString(R.string.error_msg_network))
                text.equals(AppConstants.noConnectivityErrorCode()) -> showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                else -> showPopUp(text)
            }
        })
    }
    //endregion

    //region  UI helper methods
    /**
     * shows the progress bar and requests the games from the ViewModel.
     */
    fun callEligibleWidget(isRefreshClicked: Boolean, isInitialFromCache: Boolean) {
        val dynamicProgressBar = findViewById<View>(R.id.dynamicProgressBar)
        dynamicProgressBar?.visibility = View.VISIBLE
        // The result arrives later through gameCarousalData or errorText, not as a return value.
        multipleGamesViewModel?.requestGames()
    }

    /**
     * setting toolbar name.
     */
    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.games)

    }


    /**
     * A null message shows no dialog; both button callbacks are left empty, so pressing either
     * triggers no action here.
     */
    private fun showPopUp(error: String?) {
        error?.let {
            DialogHelper.DialogUtilsHolder.instance.showErrorPopup(
                    this, error,
                    "-2", object :
                    DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {
                }

                override fun CancelButtonClick() {
                }

            }, ""
            )
        }
    }
    //endregion

}
