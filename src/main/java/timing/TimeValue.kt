package timing

/** A time of day or a span split into hours, minutes and seconds (Tools.timeDifference works on it). */
class TimeValue(private var hours: Int?, private var minutes: Int?, private var seconds: Int?) {
    fun getHours(): Int? = hours
    fun setHours(value: Int?) {
        hours = value
    }

    fun getMinutes(): Int? = minutes
    fun setMinutes(value: Int?) {
        minutes = value
    }

    fun getSeconds(): Int? = seconds
    fun setSeconds(value: Int?) {
        seconds = value
    }
}
