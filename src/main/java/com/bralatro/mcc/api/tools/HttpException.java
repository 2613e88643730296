package com.bralatro.mcc.api.tools;

/**
 * Checked exception carrying no message or fields beyond those of Exception.
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1874516498433590517L;
}
