/*
 * A SAX callback that builds a RegistrationResult from a registration element. startDocument
 * creates the text buffer, characters append to it, and endElement stores trimmed text and then
 * empties it. startElement on a registration element creates a fresh result, so the result stays
 * null if no such element appears.
 */
package com.bralatro.mcc.api.registration;

import com.bralatro.mcc.api.tools.BralatroTools;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RegistrationXmlHandler extends DefaultHandler {
	
	private StringBuilder textBuffer;
	private RegistrationResult result;
	/**
	 * Holds "registration" while inside that element and is reset at its end tag, so
	 * registration_id or message elements outside it are ignored.
	 */
	private String currentElement = "";
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		textBuffer.append(ch, start, length);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		try {
			// For example, "<registration><registration_id> 42
			// </registration_id><message>ok</message></registration>" yields id "42" and message
			// "ok".
			if (currentElement.equalsIgnoreCase("registration")) {
				if (localName.equalsIgnoreCase("registration_id")) {
					result.setRegistrationId(textBuffer.toString().trim());
				} else if (localName.equalsIgnoreCase("message")) {
					result.setRegistrationMessage(textBuffer.toString().trim());
				} else if (localName.equalsIgnoreCase("registration")) {
					currentElement = "";
				}
			}
			// The buffer is emptied after every end tag, so an element's text holds only what
			// arrived since the previous end tag.
			textBuffer.setLength(0);
		} catch (Exception ex) {
			BralatroTools.logError(RegistrationXmlHandler.class.getName(), "</" + localName + "> " + ex.toString());
		}
	}
	
	public RegistrationResult getRegistrationResult() {
		return result;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		textBuffer = new StringBuilder();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		try {
			// Matching uses localName, which depends on the namespace-aware factory set up in
			// RegistrationXmlParser; a second registration element would replace the earlier
			// result.
			if (localName.equalsIgnoreCase("registration")) {
				String version = attributes.getValue("version");

				result = new RegistrationResult();
				currentElement = localName;
			}
		} catch (Exception ex) {
			BralatroTools.logError(RegistrationXmlHandler.class.getName(), "<" + localName + "> " + ex.toString());
		}
	}

}
