/*
 * An IOException that also carries an HTTP status code. Each construction is logged through the
 * shared logger.
 */
package com.bralatro.mcc.api.tools;

import androidx.annotation.NonNull;

import java.io.IOException;

public class HttpResponseException extends IOException {

	private static final long serialVersionUID = -3753609447535297802L;
	
	private final int statusCode;
	 
    public HttpResponseException(@NonNull int statusCode, String message) {
		// Status code 404 with message "Not Found" gives the text "404 Not Found".
		super(Integer.toString(statusCode) + " " + message);
		this.statusCode = statusCode;
		BralatroLogger.getInstance().log("HttpResponseException", HttpResponseException.class.getName());
	}

}
