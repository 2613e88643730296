/*
 * Runs a tap counter whose count, total, round, progress and title are state flows for the UI to
 * observe. Each tap advances the count toward the total, and passing the total starts a new round.
 * The apply methods fill this state from a local model first and fall back to a server model. Call
 * applyTotal before applyAchieved, because the restored progress is divided by whatever total is
 * set at that moment. Start and end analytics events carry the title, total and count, with "-" in
 * place of any blank value.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter

import androidx.lifecycle.ViewModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.util.AppUtils as StringUtils
import com.galbenia.jazzworld.analytics.EndEventKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.StartEventKeys
import javax.inject.Inject

class LansalorCounterViewModel @Inject constructor() : ViewModel() {

    /**
     * Kept as a Float so that dividing it by the total gives a fractional progress without any
     * casts.
     */
    private var _count = MutableStateFlow(0f)
    val count: StateFlow<Float> = _count

    private var _round = MutableStateFlow(0)
    val round: StateFlow<Int> = _round

    /**
     * Stays at 100 unless applyTotal finds a positive total in one of the models.
     */
    private var _total = MutableStateFlow(100f)
    val total: StateFlow<Float> = _total

    /**
     * A fraction of the total, from 0 up to 1 when the count reaches the total.
     */
    private var _progress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = _progress

    private var _title = MutableStateFlow("")
    val title: StateFlow<String> = _title

    fun increment(staticLansalorModel: LansalorModel?, staticServerLansalorModel: LansalorServerModel?) {
        // With a total of 33, a count of 33 still passes this check and becomes 34. The next check
        // then wraps it, so the count shows 33 (progress 1.0) and the following tap resets it to 0
        // and moves to the next round.
        if (_count.value <= _total.value) {
            _count.value = _count.value + 1
            _progress.value = _count.value / _total.value
        }
        // Passing the total starts a new round from zero
        if (_count.value > _total.value) {
            _count.value = 0f
            _progress.value = 0f
            _round.value = _round.value + 1

        }
    }


    /**
     * Sends the end event with float values as whole-number strings, so a count of 12.0 is sent as
     * "12".
     */
    fun saveProgress() {
        sendCounterEvent(
            _title.value,
            _total.value.toInt().toString(),
            _count.value.toInt().toString()
        )
    }

    fun resetCounter() {
        // Logged before zeroing so that the event records the count that was reached. The round is
        // left unchanged.
        saveProgress()
        _count.value = 0f
        _progress.value = 0f
    }

    // A positive total on the local model wins; otherwise the server model's total count is used
    fun applyTotal(lansalorModel: LansalorModel?, lansalorServerModel: LansalorServerModel?) {
        if (!lansalorModel?.total.isNullOrEmpty()) {
            // toInt parses the string total, so a value such as "33" sets the total to 33.0.
            if (lansalorModel?.total!!.toInt() > 0) {
                _total.value = lansalorModel.total?.toFloat() ?: 0f
                return
            }
        }
        // Reached only when the local total is missing, empty or not positive. If the server count
        // is also unusable, the total keeps its current value.
        if (!lansalorServerModel?.totalCount.isNullOrEmpty()) {
            if (lansalorServerModel?.totalCount!!.toInt() > 0) {
                _total.value = lansalorServerModel.totalCount?.toFloat() ?: 0f
            }
        }
    }

    fun applyAchieved(lansalorModel: LansalorModel?, lansalorServerModel: LansalorServerModel?) {
        // The local achieved value is used only when it is non-null. Otherwise the server's
        // current count applies, and if that is null too, the count is left as it was.
        lansalorModel?.achieved?.let { achieved ->
            _count.value = achieved.toFloat()
        } ?: kotlin.run {
            lansalorServerModel?.currentCount?.let { count ->
                _count.value = count.toFloat()
            }
        }
        // The round comes only from the local model and falls back to 0. The server model is never
        // consulted for it.
        lansalorModel?.round?.let { round ->
            _round.value = round.toInt()
        } ?: kotlin.run { _round.value = 0 }
        // Progress follows the restored count against the current total.
        _progress.value = _count.value / _total.value
    }

    fun applyTitle(staticLansalorModel: LansalorModel?, staticServerLansalorModel: LansalorServerModel?) {
        staticLansalorModel?.title?.let { title ->
            _title.value = title
        } ?: kotlin.run {
            staticServerLansalorModel?.name?.let { name ->
                _title.value = name
            }
        }
    }

    /**
     * A missing name or total is sent as "-". The current count is always "0" because the event
     * marks a session starting from nothing.
     */
    fun sendStartEvent(tasbeeName: String, tasbeeTotalCount: String) {
        try {
            val eventData = HashMap<String, String>()
            if (StringUtils.hasText(tasbeeName))
                eventData[StartEventKeys.lansalorName()] = tasbeeName
            else
                eventData[StartEventKeys.lansalorName()] = "-"
            if (StringUtils.hasText(tasbeeTotalCount))
                eventData[StartEventKeys.totalCount()] = tasbeeTotalCount
            else
                eventData[StartEventKeys.totalCount()] = "-"
            eventData[StartEventKeys.currentCount()] = "0"
            LogEvents.sendQuaternaryMapEvent(eventData)
        } catch (e: Exception) {
        }
    }

    /**
     * Mirrors sendStartEvent but uses the end-event keys and reports the actual current count.
     */
    private fun sendCounterEvent(tasbeeName: String, tasbeeTotalCount: String, tasbeeCurrentCount: String) {
        try {
            val eventData = HashMap<String, String>()
            if (StringUtils.hasText(tasbeeName)) {
                eventData[EndEventKeys.lansalorName()] = tasbeeName
            } else
                eventData[EndEventKeys.lansalorName()] = "-"
            if (StringUtils.hasText(tasbeeTotalCount))
                eventData[EndEventKeys.totalCount()] = tasbeeTotalCount
            else
                eventData[EndEventKeys.totalCount()] = "-"
            if (StringUtils.hasText(tasbeeCurrentCount))
                eventData[EndEventKeys.currentCount()] = tasbeeCurrentCount
            else
                eventData[EndEventKeys.currentCount()] = "-"
            LogEvents.sendTertiaryMapEvent(eventData)
        } catch (e: Exception) {
        }
    }


}
