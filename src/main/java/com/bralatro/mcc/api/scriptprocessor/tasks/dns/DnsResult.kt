/*
 * Holds one DNS measurement: elapsed time, -1 until measured, plus error code.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dns

data class DnsResult (var time: Long = -1L, var errorCode: Int = 0)
