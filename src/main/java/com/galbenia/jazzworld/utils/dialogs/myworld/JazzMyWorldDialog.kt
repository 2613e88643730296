/*
 * Builds and shows three AlertDialogs: a horoscope details card, a recipe details card, and an
 * audio story player with play, next, skip and replay buttons, a seek bar and a carousel list. The
 * story dialog's binding is kept in dialogBinding. A ProgressUpdater posted on the main-thread
 * handler reads the shared CarouselCache items, the AudioPlayIndex state and the
 * MyWordAudioService player once a second, and refreshes the current item's texts, image and seek
 * bar. It reposts itself only while its binding is still dialogBinding, so clearing that field on
 * close or detach ends the loop. The seek bar counts whole seconds while the player works in
 * milliseconds.
 */
package com.galbenia.jazzworld.utils.dialogs.myworld

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.CarouselAdapter
import com.galbenia.jazzworld.usecase.myworld.AudioPlayIndex
import com.galbenia.jazzworld.usecase.myworld.CarouselCache
import com.galbenia.jazzworld.usecase.myworld.MyWordAudioService
import com.galbenia.jazzworld.usecase.myworld.MyWorldFragment
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import databinding.DialogMyWorldTodayStoryBinding
import de.hdodenhof.circleimageview.CircleImageView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import locale.LanguageHelper

/**
 * The object holds a view binding in a static field, so the lint warning is suppressed;
 * dialogBinding is set back to null on close and on detach, which limits how long those views stay
 * referenced.
 */
@SuppressLint("StaticFieldLeak")
object JazzMyWorldDialog {
    /**
     * Binding of the story dialog now on screen, or null. Only showMyWorldTodayStoryDialog sets
     * it. ProgressUpdater compares its own binding against it by identity to decide whether to
     * keep ticking.
     */
    var dialogBinding: DialogMyWorldTodayStoryBinding? = null
        private set
    /**
     * Bound to the main looper so that posted updaters touch views on the UI thread. Loops end by
     * not reposting rather than by being removed from this handler.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Seek bar units are seconds, because the max is set to duration / 1000 elsewhere, so progress
     * is scaled back to milliseconds: dragging to 75 calls seekTo(75000).
     */
    class ProgressSeekListener() : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar, progress: Int, fromUser: Boolean
        ) {
            // Skips programmatic changes, such as the updater setting progress each tick;
            // otherwise every tick would seek the player back to its own truncated second.
            if(!fromUser) return
            // With no player the safe call does nothing, so dragging before playback starts has no
            // effect.
            MyWordAudioService.getPlayer()?.seekTo((progress * 1000).toLong())
        }

        // Left empty: the seek happens continuously in onProgressChanged, not when a drag ends.
        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}

    }

    // Refreshes the current item's texts and the seek bar once a second while a player exists
    class ProgressUpdater(val context: Context, val binding: DialogMyWorldTodayStoryBinding): Runnable {
        /**
         * Text refresh and seek bar refresh are independent. An index that is out of range after
         * the list shrinks, for example 3 with three items, skips the texts but still updates the
         * seek bar.
         */
        override fun run() {
            // -1 stands for no selected item, and the range check covers any other stale index.
            if(CarouselCache.items.isNotEmpty() && AudioPlayIndex.index != -1 && AudioPlayIndex.index in 0..<CarouselCache.items.size) {
                if(CarouselCache.items[AudioPlayIndex.index] != null) {
                    val tools = Tools
                    // "n. title" is written only when both title and sortOrder pass the check. For
                    // sortOrder 3 and title Rain it gives "3. Rain", or ".3 Rain" in a
                    // right-to-left locale, so that the dot sits on the correct side. After the
                    // first tick this replaces the description shown when the dialog opened.
                    if(tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].title)
                        && tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].sortOrder)
                    ) {
                        if(LanguageHelper.isRtl(context)) {
                            binding.tvDescription.text = ".${CarouselCache.items[AudioPlayIndex.index].sortOrder} ${CarouselCache.items[AudioPlayIndex.index].title}"
                        } else {
                            binding.tvDescription.text = "${CarouselCache.items[AudioPlayIndex.index].sortOrder}. ${CarouselCache.items[AudioPlayIndex.index].title}"
                        }
                    }
                    // The !! relies on isValidValue having rejected null for this field.
                    if(tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].title)) {
                        binding.tvTitle.text = CarouselCache.items[AudioPlayIndex.index].title!!
                    }
                    // The image is requested again on every tick, with p_holder as the
                    // placeholder.
                    if (tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].mainImage)) {
                        tools.loadImageWithPlaceholder(
                            context, CarouselCache.items[AudioPlayIndex.index].mainImage!!, binding.ivDialogTodayAudioBg, R.drawable.p_holder
                        )
                    }
                }
            }
            // Player times are in milliseconds and are cut down by integer division: a duration of
            // 185400 gives max 185, and a position of 62900 gives progress 62.
            if(MyWordAudioService.getPlayer() != null) {
                if(MyWordAudioService.getPlayer()?.currentPosition != null) {
                    val duration = MyWordAudioService.getPlayer()?.duration?.toInt()
                    if (duration != null) {
                        // The max is reset on every tick, so a duration that becomes known after
                        // playback starts is picked up within a second.
                        binding.seekBar?.max = duration / 1000
                    }
                    // Position is read from the player again at this point, after the enclosing
                    // null checks.
                    val position = MyWordAudioService.getPlayer()?.currentPosition?.toInt()!!
                    binding.seekBar?.progress = position / 1000
                    // Reschedules itself only while the player reports a position and its binding is
                    // still the shown dialog's; otherwise the loop stops.
                    if (binding === dialogBinding) handler.postDelayed(this, 1000)
                }
            }
        }

    }

    /**
     * Hides the fragment's loader and attaches the seek listener. Any exception is printed and
     * swallowed, so the dialog is still shown without a working seek bar.
     */
    private fun setupSeekBar(binding: DialogMyWorldTodayStoryBinding) {
        MyWorldFragment.showLoader(false)
        try {
            binding.seekBar?.requestFocus()
            binding.seekBar?.setOnSeekBarChangeListener(ProgressSeekListener())
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts one more once-a-second refresh loop for this binding. Each call posts a new updater,
     * so several loops can run side by side until the binding stops being dialogBinding. The
     * widgetData parameter is not read here.
     */
    internal fun scheduleProgressUpdates(
        context: Context, binding: DialogMyWorldTodayStoryBinding, widgetData: WidgetMainResponseList?
    ) {
        val savedState = IslamicSettingsStore.getStreamingItem(context)
        // Only when a player exists and a saved seek position is present are all three saved seek
        // fields cleared and the item written back. The non-null position also means savedState
        // itself is non-null below.
        if (MyWordAudioService.getPlayer() != null && savedState?.quranStreamingSeekPosition != null) {
            savedState.quranStreamingSeekPosition = null
            savedState.quranStreamingSeekCurrent = null
            savedState.quranStreamingSeekDuration = null
            IslamicSettingsStore.saveStreamingItem(context, savedState)
        }
        // Sets the seek bar range right away rather than waiting for the first tick, using the
        // same milliseconds-to-seconds division.
        val duration = MyWordAudioService.getPlayer()?.duration?.toInt()
        if (duration != null) {
            binding.seekBar?.max = duration / 1000
        }
        val progressUpdater = ProgressUpdater(context, binding)
        handler.postDelayed(progressUpdater, 1000)
    }

    /**
     * Replay always selects the first item of widgetData's list at index 0, not the item at
     * AudioPlayIndex, and then restarts the refresh loop.
     */
    private fun onReplayClick(
        widgetData: WidgetMainResponseList?,
        binding: DialogMyWorldTodayStoryBinding, context: Context, listner: MyWorldNavigator,
        view: View
    ) {
        // A null or empty list makes the click do nothing, and no loop is started.
        if(!(widgetData?.carouselWidgetList.isNullOrEmpty())) {
            widgetData?.carouselWidgetList?.get(0)?.let { listner.onCarouselItemSelected(it, 0) }
            binding.seekBar?.requestFocus()
            scheduleProgressUpdates(context, binding, widgetData)
        }
    }

    /**
     * Clearing dialogBinding makes any running updater stop at its next tick, because its identity
     * check then fails.
     */
    private fun onCancelClick(dialog: AlertDialog, view: View) {
        dialog.cancel()
        dialog.dismiss()
        dialogBinding = null
    }

    /**
     * Toggles playback of the first list item through the navigator and passes this binding along
     * as well. A further refresh loop is then started.
     */
    private fun onPlayButtonClick(
        widgetData: WidgetMainResponseList?,
        binding: DialogMyWorldTodayStoryBinding, context: Context, listner: MyWorldNavigator,
        view: View
    ) {
        if(!(widgetData?.carouselWidgetList.isNullOrEmpty())) {
            widgetData?.carouselWidgetList?.get(0)?.let { listner.onAudioToggle(it, 0, binding) }

            binding.seekBar.requestFocus()
            scheduleProgressUpdates(context, binding, widgetData)
        }
    }

    /**
     * Next and skip both ask the navigator to seek on the first item at index 0, so in this code
     * the two buttons behave the same.
     */
    private fun onNextButtonClick(
        widgetData: WidgetMainResponseList?,
        binding: DialogMyWorldTodayStoryBinding, context: Context, listner: MyWorldNavigator,
        view: View
    ) {
        if(!(widgetData?.carouselWidgetList.isNullOrEmpty())) {
            widgetData?.carouselWidgetList?.get(0)?.let { listner.onSeekRequested(it, 0) }
            binding.seekBar?.requestFocus()
            scheduleProgressUpdates(context, binding, widgetData)
        }
    }

    private fun onSkipClick(
        widgetData: WidgetMainResponseList?,
        binding: DialogMyWorldTodayStoryBinding, context: Context, listner: MyWorldNavigator,
        view: View
    ) {
        if(!(widgetData?.carouselWidgetList.isNullOrEmpty())) {
            widgetData?.carouselWidgetList?.get(0)?.let { listner.onSeekRequested(it, 0) }
            binding.seekBar?.requestFocus()
            scheduleProgressUpdates(context, binding, widgetData)
        }
    }

    /**
     * Non-cancelable, so only the close button dismisses the dialog. Any exception, including a
     * view that is not found and fails its !!, is printed and the dialog is not shown. A null
     * context returns without doing anything.
     */
    @SuppressLint("SetTextI18n")
    fun showHoroscopeDialog(context: Context?, widgetData: CarouselWidgetList?) {
        if (context == null) return

        try {
            val factory = LayoutInflater.from(context)
            val dialogView = factory.inflate(R.layout.dialog_my_world_horoscope_details, null)
            val myWorldTodayStoryDialog = AlertDialog.Builder(context).create()
            myWorldTodayStoryDialog.setView(dialogView)
            myWorldTodayStoryDialog.setCancelable(false)

            val ivStoryImage = dialogView.findViewById<CircleImageView>(R.id.iv_horoscope_dialog_item)!!
            if (Tools.isValidValue(widgetData?.mainImage)) {
                Tools.loadImageWithoutPlaceholder2(
                    context,
                    widgetData!!.mainImage!!, ivStoryImage
                )
            }

            val tvTitle = dialogView.findViewById<JazzBoldTextView>(R.id.tv_horoscope_dialog_title)!!
            if (Tools.isValidValue(widgetData?.title)) {
                tvTitle.text = widgetData?.title
            }

            val tvTitleDesc = dialogView.findViewById<JazzRegularTextView>(R.id.tv_my_world_horoscope_dialog_desc)!!
            // A trailing newline is appended to the sub-description text.
            if (Tools.isValidValue(widgetData?.subDescription)) {
                tvTitleDesc.text =
                    widgetData?.subDescription + "\n"
            }

            // Today's date with a two-digit day, the full month name in the default locale and a
            // four-digit year.
            val dateFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy")
            val c = Calendar.getInstance()
            val formattedDate = dateFormat.format(c.time)
            val tvDate = dialogView.findViewById<JazzRegularTextView>(R.id.tv_horoscope_dialog_date)!!
            tvDate.text = formattedDate

            val closeDialog = dialogView.findViewById<JazzBoldTextView>(R.id.btn_close_horoscope_dialog)!!

            closeDialog.setOnClickListener { view ->
                onHoroscopeCloseClick(myWorldTodayStoryDialog, view)
            }

            myWorldTodayStoryDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like the horoscope dialog but shows the full description and no date, using a plain
     * ImageView for the background.
     */
    @SuppressLint("SetTextI18n")
    fun showRecipeDialog(context: Context?, widgetData: CarouselWidgetList?) {
        if (context == null) return

        try {
            val factory = LayoutInflater.from(context)
            val dialogView = factory.inflate(R.layout.my_world_recipe_details_dialog, null)
            val myWorldTodayStoryDialog = AlertDialog.Builder(context).create()
            myWorldTodayStoryDialog.setView(dialogView)
            myWorldTodayStoryDialog.setCancelable(false)

            val ivStoryImage = dialogView.findViewById<ImageView>(R.id.iv_my_world_recipe_dialog_bg)!!
            if (Tools.isValidValue(widgetData?.mainImage)) {
                Tools.loadImageWithoutPlaceholder2(
                    context,
                    widgetData!!.mainImage!!, ivStoryImage
                )
            }

            val tvTitle = dialogView.findViewById<JazzBoldTextView>(R.id.tv_my_world_recipe_dialog_title)!!
            if (Tools.isValidValue(widgetData?.title)) {
                tvTitle.text = widgetData?.title
            }

            val tvTitleDesc = dialogView.findViewById<JazzRegularTextView>(R.id.tv_my_world_recipe_dialog_desc)!!
            if (Tools.isValidValue(widgetData?.description)) {
                tvTitleDesc.text =
                    widgetData?.description
            }

            val btnClose = dialogView.findViewById<JazzBoldTextView>(R.id.btn_close_recipe_dialog)!!

            btnClose.setOnClickListener { view ->
                onRecipeCloseClick(myWorldTodayStoryDialog, view)
            }

            myWorldTodayStoryDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters. The binding is stored in dialogBinding before any loop is scheduled, so that
     * the updater's identity check passes. Opening a new dialog replaces dialogBinding, which
     * stops the loops of an earlier one. The seek listener is attached before the first refresh is
     * scheduled, and show comes last.
     */
    fun showMyWorldTodayStoryDialog(
        context: Context?, widgetData: WidgetMainResponseList?,
        listner: MyWorldNavigator,
        onclick: (CarouselWidgetList, Int) -> Unit
    ) {
        if (context == null) return

        try {
            val myWorldTodayStoryDialog = AlertDialog.Builder(context).create()
            val factory = LayoutInflater.from(context)
            dialogBinding = DialogMyWorldTodayStoryBinding.inflate(factory, null,false)
            val binding = dialogBinding

            if(binding != null) {
                myWorldTodayStoryDialog.setView(binding.root)
                myWorldTodayStoryDialog.setCancelable(false)

                // Across all four branches the icon depends only on AudioPlayIndex.isPlaying:
                // pause when it is true, play when it is false, whether or not a player exists.
                if(MyWordAudioService.getPlayer() == null && !AudioPlayIndex.isPlaying) {
                    binding.btnPlay.setImageResource(R.drawable.ic_play_stream)
                } else if(MyWordAudioService.getPlayer() != null && AudioPlayIndex.isPlaying) {
                    binding.btnPlay.setImageResource(R.drawable.ic_pause_stream)
                } else if(MyWordAudioService.getPlayer() != null && !AudioPlayIndex.isPlaying) {
                    binding.btnPlay.setImageResource(R.drawable.ic_play_stream)
                } else {
                    binding.btnPlay.setImageResource(R.drawable.ic_pause_stream)
                }

                // On opening, the current item's description fills tvDescription. The first
                // updater tick may overwrite it with the numbered title.
                if(CarouselCache.items.isNotEmpty() && AudioPlayIndex.index != -1 && AudioPlayIndex.index in 0..<CarouselCache.items.size) {
                    if(CarouselCache.items[AudioPlayIndex.index] != null) {
                        val tools = Tools
                        if(tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].description)) {
                            binding.tvDescription?.text = CarouselCache.items[AudioPlayIndex.index].description
                        }
                        if(tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].title)) {
                            binding.tvTitle.text = CarouselCache.items[AudioPlayIndex.index].title!!
                        }
                        if(tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].mainImage)) {
                            tools.loadImageWithPlaceholder(
                                context, CarouselCache.items[AudioPlayIndex.index].mainImage!!,
                                binding.ivDialogTodayAudioBg, R.drawable.p_holder
                            )
                        }
                    }
                }

                binding.btnClose.setOnClickListener { view ->
                    onCancelClick(myWorldTodayStoryDialog, view)
                }
                // The dialog's window also goes when its activity is destroyed; the binding is
                // released then too, which stops the progress loop.
                binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        // The identity check stops a detaching older dialog from clearing the
                        // binding of a newer one.
                        if (dialogBinding === binding) dialogBinding = null
                    }
                })

                // The adapter gets the CarouselCache.items list itself, the same list the updater
                // reads by index.
                binding.recyclerView.adapter = CarouselAdapter(
                    CarouselCache.items,
                    TodayStoryCarouselClickHandler(onclick, context, binding, widgetData)
                )
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                MyWorldFragment.refreshCarouselPlayingState()

                binding.btnPlay.setOnClickListener { view ->
                    onPlayButtonClick(widgetData, binding, context, listner, view)
                }
                binding.btnNext.setOnClickListener { view ->
                    onNextButtonClick(widgetData, binding, context, listner, view)
                }
                binding.btnSkip.setOnClickListener { view ->
                    onSkipClick(widgetData, binding, context, listner, view)
                }
                binding.btnReplay.setOnClickListener { view ->
                    onReplayClick(widgetData, binding, context, listner, view)
                }

                setupSeekBar(binding)
                scheduleProgressUpdates(context, binding, widgetData)

                // Shown only after every listener and the refresh loop are in place.
                myWorldTodayStoryDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Horoscope and recipe dialogs never set dialogBinding, so closing them only dismisses.
     */
    private fun onHoroscopeCloseClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun onRecipeCloseClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

}
