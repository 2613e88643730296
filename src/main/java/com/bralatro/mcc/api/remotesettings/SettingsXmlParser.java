package com.bralatro.mcc.api.remotesettings;

import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Main class to handle the responses from a settings request.
 */
public class SettingsXmlParser
{
	/**
	 * Parse and apply settings response XML.
	 * 
	 * @param xmlString     Input XML string which holds the settings in XML format.
	 * @return              Hashtable of the settings. 
	 * @throws SAXException 
	 */
	public Hashtable<String, Setting> parse(String xmlString) throws SAXException
	{
		// Returns null after an IO or parser configuration error. A malformed document is logged
		// and rethrown as SAXException.
		Hashtable<String, Setting> result = null;
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		SAXParser parser = null;
		
		try
		{
			parser = factory.newSAXParser();

			// Do not resolve external entities from the response
			try
			{
				XMLReader reader = parser.getXMLReader();
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e) {}
			
			SettingsXmlHandler handler = new SettingsXmlHandler();
	        parser.parse(new InputSource(new StringReader(xmlString)), handler);
	        result = handler.getSettings();
		}
		catch (SAXException e)
		{
			BralatroTools.logException(SettingsXmlParser.class.getName(), e);
			throw e;
		}
		catch (IOException e)
		{
			BralatroTools.logException(SettingsXmlParser.class.getName(), e);
		}
		catch (ParserConfigurationException e) 
		{
			BralatroTools.logException(SettingsXmlParser.class.getName(), e);
		}
		        
        return result;
	}
}
