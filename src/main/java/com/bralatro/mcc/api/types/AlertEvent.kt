package com.bralatro.mcc.api.types

import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.tools.BralatroTools
import java.io.Serializable

/**
 * This class provides representation for an alarm event
 */
class AlertEvent : Serializable {
    /**
     * event sub types
     */
    var endType = -1
        /**
         * Starts equal to the start subtype and can later be replaced by setEndAlertSubtype, so
         * the end record may carry a different subtype from the start record.
         */
        private set
    private var mEventFinished = false
    var type = -1
        private set
    var startDataCollection: DataCollection? = null
        private set
    var endDataCollection: DataCollection? = null
        private set

    /**
     * @param type    the alert subtype
     * @param startDc the data item starting the event
     */
    constructor(type: Int, startDc: DataCollection) {
        this.type = type
        endType = type
        // The start record is copied, so later changes to the caller's collection do not alter
        // this event and the event tags stay off the caller's object.
        startDataCollection = DataCollection(startDc)
        // event type 1 marks the start of the event
        startDataCollection?.setEventType(1, this.type)
        mEventFinished = false
    }

    /**
     * Copy constructor (deep copy)
     *
     * @param alertEvent Other alert event to create this object from
     */
    constructor(alertEvent: AlertEvent) {
        type = alertEvent.type
        endType = alertEvent.endType
        mEventFinished = alertEvent.hasFinished()
        // Both records are copied again, so changing the copy never touches the collections of the
        // source event.
        startDataCollection = alertEvent.startDataCollection?.let { DataCollection(it) }
        endDataCollection = alertEvent.endDataCollection?.let { DataCollection(it) }
    }

    /**
     * Sets the end data collection
     *
     * @param endDc               the data item finishing the event
     * @param updateFinishedAlert overridden event times
     * @return true if the event was ended
     */
    @JvmOverloads
    fun endEvent(endDc: DataCollection, updateFinishedAlert: Boolean = false): Boolean {
        // Returns false with no changes when there is no start record, or when the event is
        // already finished and updateFinishedAlert is false; passing true lets a finished event be
        // ended again.
        if (startDataCollection == null || !updateFinishedAlert && mEventFinished) {
            return false
        }
        // Only applies when endType has been reset to -1; otherwise a subtype set by
        // setEndAlertSubtype is kept.
        if (endType == -1) {
            endType = type
        }
        endDataCollection = DataCollection(endDc)
        // event type 2 marks the end of the event
        endDataCollection!!.setEventType(2, endType)


        BralatroTools.log(AlertEvent::class.java.name, "end: startDataCollectionUid - " + startDataCollection!!.uid.toString() +
                " , endDataCollection - " + endDataCollection!!.uid.toString())
        // Links the end record back to the start record; the reverse link is set below only for
        // call and auto events.
        endDataCollection!!.setAssociatedUid(startDataCollection!!.uid.toString())

        // The end time is the time stamp already in endDc, or -1 when it has none; with
        // updateFinishedAlert a missing time stamp throws.
        var time: Long = endDataCollection!!.getLong("time_stamp") ?: -1
        if (updateFinishedAlert && endDataCollection != null) {
            time = endDataCollection!!.getLong("time_stamp")!!
        }
        endDataCollection!!.putLong("time_stamp", time, false)
        // Read after the time stamp is written, so the end time here is the value just stored;
        // with -1 the duration stays -1 and no duration key is written.
        val startTime = startTime
        val endTime = endTime
        var duration: Long = -1
        if (startTime != null && endTime != null) {
            // Both times must be positive, for example start 1000 and end 4500 give 3500 ms; any
            // non-positive time gives -1.
            duration = if (startTime > 0 && endTime > 0) endTime - startTime else -1
        }
        // The duration goes into both records under the call key or the auto key, whichever the
        // end record has; other events get no duration key and no reverse link.
        if (endDataCollection!!.containsKey("json_call_type")) {
            if (duration != -1L) {
                endDataCollection!!.putLong("json_call_duration", duration, false)
                startDataCollection!!.putLong("json_call_duration", duration, false)
            }
            startDataCollection!!.setAssociatedUid(endDataCollection!!.uid!!)
        } else if (endDataCollection!!.containsKey("json_auto_event_type")) {
            if (duration != -1L) {
                endDataCollection!!.putLong("json_auto_duration", duration, false)
                startDataCollection!!.putLong("json_auto_duration", duration, false)
            }
            startDataCollection!!.setAssociatedUid(endDataCollection!!.uid!!)
        }
        mEventFinished = true
        return true
    }

    /**
     * Gets the duration of this event. Must be finished for non-0 value
     *
     * @return the duration in milliseconds
     */
    val duration: Long?
        get() {
            try {
                val startTime: Long?
                val endTime: Long?
                if (startDataCollection != null && endDataCollection != null) {
                    startTime = startDataCollection!!.getLong("time_stamp")
                    endTime = endDataCollection!!.getLong("time_stamp")
                    BralatroTools.log(AlertEvent::class.java.name, "startTime: $startTime endTime $endTime")
                    // Either time stamp missing gives null, while a missing start or end record
                    // gives 0 and any exception also gives 0.
                    return if (startTime != null && endTime != null) endTime - startTime else null
                }
                return 0L
            } catch (e: Exception) {
            }
            return 0L
        }

    /**
     * Gets the time of this event finishing
     *
     * @return the time in milliseconds in UNIX time, or null if this event hasn't finished
     */
    val endTime: Long?
        get() = try {
            // Null when the event has no end record, and 0 when reading the time stamp throws.
            endDataCollection?.getLong("time_stamp")
        } catch (e: Exception) {
            0L
        }

    /**
     * gets ongoing duration, recalculate each consecutive call
     *
     * @return the time in milliseconds since the event started, or 0 if there is no start data
     */
    val runningDuration: Long?
        get() {
            try {
                return if (startDataCollection != null) {
                    // Recomputed from the current clock on every read; null when the start record
                    // has no time stamp.
                    startDataCollection!!.getLong("time_stamp")?.let { BralatroTools.currentTimeMillis() - it }
                } else 0L
            } catch (e: Exception) {
            }
            return 0L
        }

    /**
     * Gets the time of this event starting
     *
     * @return the time in milliseconds in UNIX time
     */
    val startTime: Long?
        get() = try {
            // A missing start record throws inside the try, so the result is 0 rather than an
            // exception.
            startDataCollection!!.getLong("time_stamp")
        } catch (e: Exception) {
            0L
        }

    /**
     * Gets the type of start event
     *
     * @return the event type
     */
    val typeString: String
        get() = try {
            // An out-of-range subtype, including the initial -1, lands in the catch and gives
            // "Unknown".
            DataCollection.EVENT_SUBTYPES[type]
        } catch (e: Exception) {
            "Unknown"
        }

    /**
     * @return true if the event has been finished
     */
    fun hasFinished(): Boolean {
        return mEventFinished
    }

    /**
     * @return true if the data collection has a location tag that is within an acceptable age range and a good accuracy
     */
    val isValidToEnqueue: Boolean
        get() {
            try {
                var locationValid = false
                val time = startDataCollection!!.getLong("time_stamp")
                val currentLocation = startDataCollection!!.bestLocation
                if (currentLocation != null) {
                    var ageOfLocation: Long? = null
                    if (time != null) {
                        // Absolute difference, so a fix taken after the event start counts the
                        // same as one taken before it.
                        ageOfLocation = Math.abs(time - currentLocation.time)
                    }
                    val accuracy = currentLocation.accuracy
                    // The location must pass both the age limit and the accuracy limit; a missing
                    // time stamp, a missing location or an exception gives false.
                    if (ageOfLocation != null && ageOfLocation <= MccServiceSettings.ALERT_LOCATION_AGE_THRESHOLD) {
                        if (accuracy <= MccServiceSettings.ALERT_LOCATION_ACCURACY_THRESHOLD) {
                            locationValid = true
                        }
                    }
                }
                return locationValid
            } catch (e: Exception) {
                BralatroTools.logException(AlertEvent::class.java.name, e)
            }
            return false
        }

    /**
     * Sets an end alert subtype, used once prior to an event enqueue.
     *
     * @param type subtype to set
     */
    fun setEndAlertSubtype(type: Int) {
        // Updates the end record if it exists; otherwise the subtype is applied when endEvent
        // runs.
        endType = type
        if (endDataCollection != null) {
            endDataCollection!!.setEventType(2, type)
        }
    }

    companion object {
        private const val serialVersionUID = -2330219138771585811L
    }
}
