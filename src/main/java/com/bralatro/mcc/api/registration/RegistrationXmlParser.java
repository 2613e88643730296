/*
 * Parses a registration reply string with a namespace-aware SAX parser driven by
 * RegistrationXmlHandler, and returns that handler's result. A SAXException is logged and
 * rethrown, while I/O and parser configuration errors are logged and yield null.
 */
package com.bralatro.mcc.api.registration;

import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RegistrationXmlParser {
	
	public RegistrationResult parse(String data) throws SAXException {
		RegistrationResult result = null;
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Needed so the handler receives non-empty localName values to match against.
		factory.setNamespaceAware(true);
		
		// external entities are not needed for the registration response
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// the parser does not support these features
		}
		
		try {
			SAXParser parser = factory.newSAXParser();
			
			RegistrationXmlHandler handler = new RegistrationXmlHandler();
			
			parser.parse(new InputSource(new StringReader(data)), handler);
			
			result = handler.getRegistrationResult();
		} catch (SAXException e) {
			BralatroTools.logException(RegistrationXmlParser.class.getName(), e);
			throw e;
		} catch (IOException e) {
			BralatroTools.logException(RegistrationXmlParser.class.getName(), e);
		} catch (ParserConfigurationException e) {
			BralatroTools.logException(RegistrationXmlParser.class.getName(), e);
		}
		
		// null when the reply has no registration element or when an I/O or configuration error
		// occurred.
		return result;
	}

}
