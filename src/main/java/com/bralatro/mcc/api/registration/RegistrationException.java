package com.bralatro.mcc.api.registration;

/**
 * The RegistrationException class extends Exception. This is thrown when an exception occurs
 * during the registration process.
 */
public class RegistrationException extends Exception {
	/**
	 * Fixed serial version ID so that serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 4710446780619575889L;
	
	public RegistrationException(String detailMessage) {
		super(detailMessage);
	}
}
