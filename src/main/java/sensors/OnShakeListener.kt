package sensors

/** Told of each shake [ShakeDetector] reads: how many so far and its force (in g). */
interface OnShakeListener {
    fun onShake(count: Int, gForce: Float)
}
