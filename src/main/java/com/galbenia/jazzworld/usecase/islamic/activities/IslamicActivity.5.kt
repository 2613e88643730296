package com.galbenia.jazzworld.usecase.islamic.activities

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.islamic.FirebaseDatesResponse
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import contract.ActivityContract
import databinding.ActivityIslamicBinding
import dates.DateUtils
import callbacks.BottomGridCallback
import viewmodel.IslamicViewModel
import locale.LanguageHelper
import cache.CacheManager
import java.text.SimpleDateFormat
import java.util.Calendar

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class IslamicActivity : BaseActivityBottomGrid<ActivityIslamicBinding>(), ActivityContract,
    BottomGridCallback {

    companion object

    private lateinit var islamicViewModel: IslamicViewModel
    private var receiver: BroadcastReceiver? = null

    /**
     * Holds -1 until findPlayingQuranPosition finds a Quran stream row. While it is -1,
     * nextClicked does nothing.
     */
    private var quranIdentifierItemPosition: Int = -1
    private var filteredContentItems: ArrayList<RamdanContentItem>? = ArrayList()
    private var isFirstLoad: Boolean = true
    private var timeText: String = "00:00"

    private fun showHiddenSections() {
        mDataBinding?.headerLayout?.visibility = View.VISIBLE
        mDataBinding?.headerSeparator?.visibility = View.VISIBLE
        mDataBinding?.timingsLayout?.visibility = View.VISIBLE
        mDataBinding?.timingsSeparator?.visibility = View.VISIBLE
        mDataBinding?.contentLayout?.visibility = View.VISIBLE
    }

    private fun backButtonCheck() {
        try {
            val bundle = intent?.extras
            // Bundle.getInt returns 0 for a missing key. An extras bundle without the flag
            // therefore hides the back button, the same as an explicit 0. With no extras at all,
            // the button is shown.
            if (null != bundle && bundle.getInt(BaseActivityBottomGrid.getBackButtonFlagKey()) == 0) {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
            } else
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    private fun fetchIslamicData() {

        // Both cached entries are dropped before fetching, so the fetches below, which run with
        // checkCache = true, cannot reuse timings stored before the change.
        CacheManager.instance.remove(this, "key_senr_iftar_time")
        CacheManager.instance.remove(this, "key_prayer_timings")

        // Ramzan content is requested only when the config exists and its ramzanFlag is exactly
        // "1". Islamic content is requested in every case.
        if (AppPreferences.instance.getIslamicConfig() != null
            && Tools.instance.isValidValue(AppPreferences.instance.getIslamicConfig()?.ramzanFlag) && AppPreferences.instance.getIslamicConfig()!!.ramzanFlag.equals("1")
        ) {
            islamicViewModel.fetchRamzanContent(this, isShowLoader = true, checkCache = true)
        }

        islamicViewModel.fetchIslamicContent(this, isShowLoader = true, checkCache = true)

    }

    private fun handleFirqaChange(isFirqaChanged: Boolean?) {
        // A null flag counts as "not changed", so nothing is refetched or logged.
        if (isFirqaChanged != null && isFirqaChanged) {
            fetchIslamicData()
            subIslamicAlertToogleEvent(
                AnalyticsEvents.instance.getToggleType(),
                isFirqaChanged.toString(),
                false
            )
        }
    }

    private fun showTimingsIfRamzan() {
        if (AppPreferences.instance.getIslamicConfig() != null
            && Tools.instance.isValidValue(AppPreferences.instance.getIslamicConfig()?.ramzanFlag) && AppPreferences.instance.getIslamicConfig()!!.ramzanFlag.equals("1")
        ) {
            showTodayTimings()
        }
    }

    private fun nextClicked() {
        if (quranIdentifierItemPosition != -1) {
            val view =
                mDataBinding?.contentRecyclerView?.layoutManager?.findViewByPosition(quranIdentifierItemPosition)
            view!!.let { quranItemView ->
                ExoNotificationData.QURAN_STREAM_LIST?.let {
                    // Advances only when a track is selected and it is not the last one. With 5
                    // streams, positions 0 to 3 move forward and position 4 stays put.
                    if (ExoNotifConstant.PLAYING_EXO_POSITION != -1 && ExoNotifConstant.PLAYING_EXO_POSITION < ExoNotificationData.QURAN_STREAM_LIST!!.size - 1) {
                        // The current player is released and cleared before the index moves on, so
                        // the old stream does not keep playing alongside the next one.
                        AudioPlayerService.player?.release()
                        AudioPlayerService.player = null
                        quranItemView.findViewById<ImageView>(R.id.playButton)
                            .setImageResource(R.drawable.ic_play_stream)
                        ExoNotifConstant.is_Audio_Playing = false
                        ExoNotifConstant.PLAYING_EXO_POSITION =
                            ExoNotifConstant.PLAYING_EXO_POSITION + 1
                        // The delay lets the play icon reset and the state changes take effect
                        // before the screen is rebuilt for the new position.
                        Handler().postDelayed({ refreshActivity(this) }, 500)
                    }
                }
            }
        }
    }

    // 1 while the current time lies within the aftar dua window, 2 outside it, -1 if the times are missing
    private fun getFastingStatus(): Int {
        if (AppPreferences.instance.getIslamicConfig() == null) return -1
        return if (Tools.instance.isValidValue(AppPreferences.instance.getIslamicConfig()!!.aftarDuaTime) &&
            Tools.instance.isValidValue(AppPreferences.instance.getIslamicConfig()!!.sherDuaTime)
        ) {
            // Formatting to whole seconds and parsing back drops the milliseconds. This lets the
            // equality checks below match a boundary time exactly.
            val completeDate = Calendar.getInstance().time
            val format1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentDateTime = format1.format(completeDate)
            val parsedDate = DateUtils.parseDate(currentDateTime)
            val aftarTimes: List<String> =
                AppPreferences.instance.getIslamicConfig()!!.aftarDuaTime!!.split(
                    ","
                )
            val seharTimes: List<String> =
                AppPreferences.instance.getIslamicConfig()!!.sherDuaTime!!.split(
                    ","
                )

            // Each config value is a comma-separated pair of start and end times, such as
            // "18:00,19:30". Both entries of each pair must be valid.
            if (aftarTimes.size > 0 && seharTimes.size > 0 &&
                Tools.instance.isValidValue(aftarTimes[0]) &&
                Tools.instance.isValidValue(aftarTimes[1]) &&
                Tools.instance.isValidValue(seharTimes[0]) &&
                Tools.instance.isValidValue(seharTimes[1]) &&
                parsedDate != null
            ) {

                // The times are anchored to today's date with seconds appended. For example,
                // "18:00" becomes "<today> 18:00:00".
                val time1 = DateUtils.parseDate(DateUtils.currentDate() + " " + aftarTimes[0] + ":00")
                val time2 = DateUtils.parseDate(DateUtils.currentDate() + " " + aftarTimes[1] + ":00")

                return if (time1 != null && time2 != null) {
                    // The window includes both ends. With "18:00,19:30", 18:00:00 and 19:30:00
                    // both return 1, while 19:30:01 returns 2.
                    if (parsedDate == time1 || parsedDate == time2 || parsedDate.after(time1) && parsedDate.before(
                            time2
                        )
                    ) {
                        1
                    } else {
                        2
                    }
                } else {
                    // Times that fail to parse return 2 (outside), not -1.
                    2
                }
            } else {
                return -1
            }
        } else {
            return -1
        }
    }

    private fun shareContent(ramzanItem: RamdanContentItem) {
        try {
            // Starts empty so the concatenations never produce a "null" prefix. The translation is
            // always preceded by a newline, even when there is no Arabic text.
            var contentTitle: String? = ""
            // The deeplink URLs come from the stored root JSON. If that parse throws, the catch
            // below ends the share without showing anything.
            val response: FirebaseDatesResponse =
                Gson().fromJson(
                    AppPreferences.instance.getRootValue(),
                    FirebaseDatesResponse::class.java
                )



            if (ramzanItem.arabicText != null) {
                contentTitle = "$contentTitle${ramzanItem.arabicText}"

            }
            if (ramzanItem.translation != null) {
                contentTitle = "$contentTitle\n${ramzanItem.translation}"
            }
            var deepLinkUrl = ""

            // Nothing is shared when the category identifier is not valid.
            if (Tools.instance.isValidValue(ramzanItem.categoryIdentifier)) {
                // Branch order matters. The exact "99-names" and "daily-hadith" matches are tested
                // before the broader "contains dua" test, and any identifier containing "dua" is
                // caught there before the Quran stream comparison.
                when {
                    ramzanItem.categoryIdentifier!!.equals("99-names", ignoreCase = true) || ramzanItem.categoryIdentifier!!.equals(
                        "99-namesPBUH",
                        ignoreCase = true
                    ) -> {
                        // The heading is compared case-insensitively against the localized prophet
                        // title, "prophet" and "PBUH" to choose the prophet variant of the text.
                        if (ramzanItem.heading?.contains(
                                getString(R.string.prophetTitle),
                                true
                            )!! ||
                            ramzanItem.heading?.contains(
                                "prophet",
                                true
                            )!! ||
                            ramzanItem.heading?.contains(
                                "PBUH",
                                true
                            )!!
                        ) {
                            deepLinkUrl =
                                contentTitle + "\n" + getString(R.string.daily_content_99_name_prophet)
                            // This branch checks prayerUrl only for presence. The text it appends
                            // is fixed and does not include prayerUrl.
                            if (response.deeplinksUrl?.prayerUrl != null) {
                                deepLinkUrl = "$deepLinkUrl\nhttps://links.example/a7aF"
                            }

                        } else {
                            deepLinkUrl =
                                contentTitle + "\n" + getString(R.string.daily_content_99_name)
                            response.deeplinksUrl?.prayerUrl?.let {
                                deepLinkUrl = "$deepLinkUrl\n$it"
                            }
                        }

                    }

                    ramzanItem.categoryIdentifier!!.equals(
                        "daily-hadith",
                        ignoreCase = true
                    ) -> {
                        deepLinkUrl =
                            contentTitle + "\n" + getString(
                                R.string.daily_content,
                                getString(R.string.hadith)
                            )
                        response.deeplinksUrl?.islamDashboardUrl?.let {
                            deepLinkUrl = "$deepLinkUrl\n$it"
                        }
                    }


                    ramzanItem.categoryIdentifier!!.contains(
                        "dua",
                        ignoreCase = true
                    ) -> {
                        deepLinkUrl =
                            contentTitle + "\n" + getString(
                                R.string.daily_content,
                                getString(R.string.dua_text)
                            )
                        response.deeplinksUrl?.islamDashboardUrl?.let {
                            deepLinkUrl = "$deepLinkUrl\n$it"
                        }
                    }

                    ramzanItem.categoryIdentifier!!.equals(
                        AppConfig.instance.getQuranStreamIdentifier(),
                        ignoreCase = true
                    ) -> {
                        // For Quran streams, the surah name replaces the Arabic and translation
                        // text built above.
                        if (ramzanItem.quranStreamModel?.itemName != null) {
                            contentTitle = ramzanItem.quranStreamModel?.itemName!!
                        }
                        deepLinkUrl = if (LanguageHelper.isUrduLanguage(this)) {
                            "سورہ $contentTitle\n\u200FSample App  "+getString(R.string.quran_share_title)

                        } else {
                            "Surah $contentTitle\n"+getString(R.string.quran_share_title)

                        }
                        response.deeplinksUrl?.quranStreamingUrl?.let {
                            deepLinkUrl = "$deepLinkUrl\n$it"
                        }
                    }

                    else -> {
                        deepLinkUrl =
                            contentTitle + "\n" + getString(
                                R.string.daily_content,
                                getString(R.string.ayat)
                            )
                        response.deeplinksUrl?.islamDashboardUrl?.let {
                            deepLinkUrl = "$deepLinkUrl\n$it"
                        }
                    }

                }

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    deepLinkUrl
                )
                shareIntent.type = "text/plain"
                // The intent is started only if some app can handle plain-text sharing. This
                // avoids ActivityNotFoundException when no app can.
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent)
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun findPlayingQuranPosition() {

        // Records the first Quran stream row, and only when the stream list has an entry at the
        // current playing position. Otherwise quranIdentifierItemPosition keeps its previous
        // value.
        if (filteredContentItems != null && filteredContentItems?.size != null) {
            for (index in 0 until filteredContentItems?.size!!) {
                if (filteredContentItems?.get(index)?.categoryIdentifier?.equals(
                        AppConfig.instance.getQuranStreamIdentifier(),
                        ignoreCase = true
                    )!!
                ) {
                    if (ExoNotificationData.QURAN_STREAM_LIST != null &&
                        ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION) != null
                    ) {
                        quranIdentifierItemPosition = index
                        return
                    }
                }
            }
        }
    }

}
