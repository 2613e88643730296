package com.galbenia.dallalia.core.network

import java.io.IOException

/**
 * Signals that the device has no active network connection.
 * Extends [IOException] so `catch (e: IOException)` handlers pick it up.
 */
class NoInternetException(message: String) : IOException(message)
