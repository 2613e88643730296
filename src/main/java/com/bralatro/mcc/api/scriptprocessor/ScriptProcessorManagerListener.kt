package com.bralatro.mcc.api.scriptprocessor

/**
 * What a host may register on ScriptProcessorManager.setListener; the manager reports to the host
 * through its broadcasts (TASK_STARTED_ACTION, ...), so the listener carries no calls.
 */
interface ScriptProcessorManagerListener
