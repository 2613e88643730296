/*
 * Holds the registration id and message taken from a registration reply; both stay null until the
 * XML handler sets them, and toString formats them as "RegistrationResult: ID:<id>
 * message:<message>".
 */
package com.bralatro.mcc.api.registration;

public class RegistrationResult {

    private String registrationId = null;
    private String registrationMessage = null;

    public String getRegistrationId() {
        return registrationId;
    }

    public String getRegistrationMessage() {
        return registrationMessage;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setRegistrationMessage(String registrationMessage) {
        this.registrationMessage = registrationMessage;
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("RegistrationResult: ")
                .append("ID:" + registrationId)
                .append(" message:" + registrationMessage)
                .toString();
    }
	
}
