package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.myworld.AudioPlayIndex
import com.galbenia.jazzworld.usecase.myworld.CarouselCache
import com.galbenia.jazzworld.usecase.myworld.MyWordAudioService
import com.galbenia.jazzworld.usecase.myworld.MyWorldFragment
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.myworld.JazzMyWorldDialog
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener

class MyWorldMultiListAdapter(
    private val activity: Activity,
    private val fragment: Fragment,
    private val bannerClickListener: WidgetBannerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdClickCallback, CarouselActionListener, CardClickListener {
    private var adModel: WidgetModel? = null
    private var carouselWidget: WidgetModel? = null
    private var widgetModel2: WidgetModel? = null
    private var footerWidget: WidgetModel? = null
    private var autoScrollDelay = 0
    private var handler: Handler? = null
    private var pendingKeys: ArrayList<String>? = null
    private var pendingRunnables: HashMap<String, Runnable>? = null
    private var adSpaces: ArrayList<AdSpaceModel>? = null

    inner class TodayAudioRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<LinearLayout>(R.id.viewAllWrapper_today_story)?.setOnClickListener { onViewAllClick(this@TodayAudioRecyclerViewHolder, this@MyWorldMultiListAdapter, it) }
            itemView.findViewById<ImageView>(R.id.iv_today_audio_bg)?.setOnClickListener { onAudioBackgroundClick(this@TodayAudioRecyclerViewHolder, this@MyWorldMultiListAdapter, it) }
            itemView.findViewById<ImageView>(R.id.iv_today_audio_share)?.setOnClickListener { onShareClick(this@TodayAudioRecyclerViewHolder, itemView, this@MyWorldMultiListAdapter, it) }
        }

        private fun onViewAllClick(holder: TodayAudioRecyclerViewHolder, adapter: MyWorldMultiListAdapter, it: View) {
            // The dialog opens only when the widget has at least one carousel item; a null model,
            // null list or empty list makes the click do nothing.
            if (holder.todayAudioModel != null && holder.todayAudioModel?.carouselWidgetList != null && holder.todayAudioModel?.carouselWidgetList?.isNotEmpty() == true) {
                JazzMyWorldDialog.showMyWorldTodayStoryDialog(
                    adapter.activity,
                    holder.todayAudioModel,
                    adapter.navigator,
                    MyWorldMultiListAdapterTodayAudioRecyclerViewHolderClosure1x1(adapter)
                )
                // The click is reported only after the dialog is asked to show, and only when the
                // guard above passed.
                forwardCarousalClicked(adapter, holder.todayAudioModel)
            }
        }

        private fun onAudioBackgroundClick(holder: TodayAudioRecyclerViewHolder, adapter: MyWorldMultiListAdapter, it: View) {
            if (holder.todayAudioModel != null && holder.todayAudioModel?.carouselWidgetList != null && holder.todayAudioModel?.carouselWidgetList?.isNotEmpty() == true) {
                JazzMyWorldDialog.showMyWorldTodayStoryDialog(
                    adapter.activity,
                    holder.todayAudioModel,
                    adapter.navigator,
                    MyWorldMultiListAdapterTodayAudioRecyclerViewHolderClosure2x1(adapter)
                )
                forwardCarousalClicked(adapter, holder.todayAudioModel)
            }
        }

        private fun onShareClick(holder: TodayAudioRecyclerViewHolder, itemView: View, adapter: MyWorldMultiListAdapter, it: View) {
            // Sharing needs both a non-empty carousel on this widget and a valid current index
            // into CarouselCache, which is shared across the screen rather than owned by this
            // holder.
            if (holder.todayAudioModel != null && holder.todayAudioModel?.carouselWidgetList != null && holder.todayAudioModel?.carouselWidgetList?.isNotEmpty() == true) {
                val shareableText = holder.todayAudioModel?.widgetShareableText
                val audioIndex = AudioPlayIndex
                if (audioIndex.currentIndex != -1 && CarouselCache.carouselList.isNotEmpty()) {
                    val size = CarouselCache.carouselList.size
                    val idx = audioIndex.currentIndex
                    val isValid = idx in 0..<size

                    // The bounds check in isValid must come first; carouselList is indexed only
                    // after currentIndex is known to lie in 0 until size, so a stale index from a
                    // shorter list is skipped rather than thrown.
                    if (isValid && Tools.isValidValue(CarouselCache.carouselList[audioIndex.currentIndex].title)) {
                        var shareText: String? = null
                        if (shareableText != null) {
                            // "@@" in the shareable text stands for the title of the current item
                            val title = CarouselCache.carouselList[audioIndex.currentIndex].title!!
                            shareText = shareableText.replace("@@", title)
                        }

                        forwardShareDailyQuote(
                            adapter,
                            shareText + "\n\n" + itemView.context.getString(R.string.download_title_url)
                        )
                        forwardCarousalClicked(adapter, holder.todayAudioModel)
                    }
                }
            }
        }

        /**
         * Holds the model from the latest updateModel call; the click handlers in init read it at
         * click time, so they always act on the current binding.
         */
        private var todayAudioModel: WidgetMainResponseList? = null
        fun updateModel(todayAudioModel: WidgetMainResponseList?) {
            this.todayAudioModel = todayAudioModel
            bind(this.todayAudioModel)
            // Every rebind reports a view for this carousel, so a holder recycled and bound again
            // counts again.
            forwardCarousalViewed(this@MyWorldMultiListAdapter, this.todayAudioModel)
        }

        private fun bind(todayAudioModelInner: WidgetMainResponseList?) {
            try {
                if (Tools.isValidValue(todayAudioModelInner?.widgetHeading)) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio)?.text = todayAudioModelInner?.widgetHeading
                }

                val audioIndex = AudioPlayIndex
                // An index of -1 means nothing is selected, and then the title, image and icon
                // keep whatever the view last showed.
                if (audioIndex.currentIndex != -1 && CarouselCache.carouselList.isNotEmpty()) {
                    val size = CarouselCache.carouselList.size
                    val idx = audioIndex.currentIndex
                    val isValid = idx in 0..<size

                    if (isValid) {
                        val carouselTitle = CarouselCache.carouselList[audioIndex.currentIndex]
                        /*to update this UI below is the life cycle of audio player and its player mini view*/
                        if (MyWordAudioService.player == null && !audioIndex.isPlaying) {
                            itemView.findViewById<ImageView>(R.id.playButton).setImageResource(R.drawable.ic_play_stream)
                        } else if (MyWordAudioService.player != null && audioIndex.isPlaying) {
                            itemView.findViewById<ImageView>(R.id.playButton).setImageResource(R.drawable.ic_pause_stream)
                        } else if (MyWordAudioService.player != null && !audioIndex.isPlaying) {
                            itemView.findViewById<ImageView>(R.id.playButton).setImageResource(R.drawable.ic_play_stream)
                        } else {
                            itemView.findViewById<ImageView>(R.id.playButton).setImageResource(R.drawable.ic_pause_stream)
                        }
                        // carouselTitle is checked for null on each use because the cached list
                        // may hold null entries.
                        if (carouselTitle != null && Tools.isValidValue(carouselTitle.mainImage)) {
                            Tools.loadImageWithPlaceholder(
                                activity,
                                carouselTitle.mainImage!!,
                                itemView.findViewById<ImageView>(R.id.iv_today_audio_bg),
                                R.drawable.p_holder
                            )
                        }

                        if (carouselTitle != null && Tools.isValidValue(carouselTitle.title)) {
                            itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio_title)?.text =
                                carouselTitle.title
                        }

                        if (carouselTitle != null && Tools.isValidValue(carouselTitle.description)) {
                            itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio_desc)?.text =
                                carouselTitle.description
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Listeners are set on every bind, not in init, so each one captures the model
                // passed to this bind instead of the one from an earlier, recycled binding.
                itemView.findViewById<ImageView>(R.id.playButton).setOnClickListener { onPlayClick(todayAudioModelInner, this@MyWorldMultiListAdapter, it) }
                itemView.findViewById<ImageView>(R.id.pauseButton).setOnClickListener { onPauseClick(todayAudioModelInner, this@MyWorldMultiListAdapter, it) }
                itemView.findViewById<ImageView>(R.id.nextButton).setOnClickListener { onNextClick(todayAudioModelInner, this@MyWorldMultiListAdapter, it) }
                itemView.findViewById<ImageView>(R.id.previousButton).setOnClickListener { onPreviousClick(todayAudioModelInner, this@MyWorldMultiListAdapter, it) }
            } catch (e: java.lang.IndexOutOfBoundsException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The powered-by line is hidden when the description is missing, so a recycled view
            // does not keep text from another item.
            if (Tools.isValidValue(todayAudioModelInner?.widgetDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_audio_powerby)?.setVisibility(View.VISIBLE)
                itemView.findViewById<JazzRegularTextView>(R.id.tv_audio_powerby)?.setText(
                    todayAudioModelInner?.widgetDescription ?: null
                )
            } else {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_audio_powerby)?.setVisibility(View.GONE)
            }
        }

        private fun onPreviousClick(
            list: WidgetMainResponseList?,
            adapter: MyWorldMultiListAdapter,
            it: View
        ) {
            if (list != null && list.carouselWidgetList != null && list.carouselWidgetList?.isNotEmpty() == true) {
                // playingPosition is global to MyWorldFragment and may belong to a different list;
                // the indices check keeps get() from throwing when it is out of range for this
                // list.
                val isValid = MyWorldFragment.playingPosition in (list.carouselWidgetList?.indices!!)

                if (isValid) {
                    if (list != null) {
                        list.carouselWidgetList?.get(MyWorldFragment.playingPosition)?.let {
                            adapter.navigator.playPrevious(it, MyWorldFragment.playingPosition)
                        }
                    }
                }
            }
        }

        private fun onPlayClick(
            list: WidgetMainResponseList?,
            adapter: MyWorldMultiListAdapter,
            it: View
        ) {
            if (list != null && list.carouselWidgetList != null && list.carouselWidgetList?.isNotEmpty() == true) {
                // Play and pause both call playPause with the same arguments; the navigator
                // toggles, so either button works whatever the current state.
                val isValid = MyWorldFragment.playingPosition in (list.carouselWidgetList?.indices!!)

                if (isValid) {
                    if (list != null) {
                        list.carouselWidgetList?.get(MyWorldFragment.playingPosition)?.let {
                            adapter.navigator.playPause(it, MyWorldFragment.playingPosition, null)
                        }
                    }
                }
            }
        }

        private fun onPauseClick(
            list: WidgetMainResponseList?,
            adapter: MyWorldMultiListAdapter,
            it: View
        ) {
            if (list != null && list.carouselWidgetList != null && list.carouselWidgetList?.isNotEmpty() == true) {
                val isValid = MyWorldFragment.playingPosition in (list.carouselWidgetList?.indices!!)

                if (isValid) {
                    if (list != null) {
                        list.carouselWidgetList?.get(MyWorldFragment.playingPosition)?.let {
                            adapter.navigator.playPause(it, MyWorldFragment.playingPosition, null)
                        }
                    }
                }
            }
        }

        private fun onNextClick(
            list: WidgetMainResponseList?,
            adapter: MyWorldMultiListAdapter,
            it: View
        ) {
            if (list != null && list.carouselWidgetList != null && list.carouselWidgetList?.isNotEmpty() == true) {
                // Only the item at playingPosition is passed; picking the next item is left to
                // playNext, which also gets the position.
                val isValid = MyWorldFragment.playingPosition in (list.carouselWidgetList?.indices!!)

                if (isValid) {
                    if (list != null) {
                        list.carouselWidgetList?.get(MyWorldFragment.playingPosition)?.let {

                            adapter.navigator.playNext(it, MyWorldFragment.playingPosition)
                        }
                    }
                }
            }
        }

    }


    companion object {
        /**
         * Built through a StringBuilder but equal to shareableText below; it is a var, so other
         * code may replace it at run time.
         */
        var shareTextStore: String = StringBuilder()
            .append("Listen to this audio on the app - app.example ")
            .toString()

        val shareableText: String = "Listen to this audio on the app - app.example "
    }


}
