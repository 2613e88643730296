package app.constants

/** Fixed unit thresholds: GB_IN_MB is the MB count from which a volume is shown in GB. */
enum class Thresholds(val value: Int) {
    GB_IN_MB(1024)
}
