/*
 * Collects the trimmed text of each keyed setting element into a table of Setting objects indexed
 * by key. The table is created when a settings element starts. startDocument creates the text
 * buffer, characters adds to it, and endElement reads it and then clears it at every closing tag.
 * Element names are matched on local name, ignoring case. Errors while handling an element are
 * logged, not rethrown, so parsing continues.
 */
package com.bralatro.mcc.api.remotesettings;

import com.bralatro.mcc.api.tools.BralatroTools;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsXmlHandler extends DefaultHandler
{
	private Hashtable settings = null;
	private Setting currentSetting = null;
	private StringBuilder textBuffer;

	/**
	 * Matches qualified names ignoring case and returns the first match. Returns null when the
	 * attribute is absent or the lookup throws.
	 */
	public String getAttributeValue(Attributes attributes, String attributeName)
	{
		String result = null;

		try
		{
			int length = attributes.getLength();
			for (int i = 0; i < length; i++)
			{
				String name = attributes.getQName(i);
				if (name != null && name.equalsIgnoreCase(attributeName))
				{
					result = attributes.getValue(i);
					break;
				}
			}

		}
		catch (Exception e)
		{
			result = null;
		}

		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		// The buffer holds all text since the previous closing tag, including whitespace before
		// the setting's start tag, which the trim in endElement removes.
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);

		try
		{
			if (localName.equalsIgnoreCase("setting"))
			{
				if (currentSetting != null)
				{
					// Set the setting value
					currentSetting.setValue(textBuffer.toString().trim());
					
					if (settings != null)
					{
						// A duplicate key replaces the earlier entry. A setting seen before any
						// settings element is dropped.
						settings.put(currentSetting.getKey(), currentSetting);
					}
					currentSetting = null;
				}
			}

			textBuffer.setLength(0);
		}
		catch (Exception e)
		{
			BralatroTools.logError(SettingsXmlHandler.class.getName(), "</" + localName + ">" + " " + e.toString());
		}
	}

	public Hashtable<String, Setting> getSettings()
	{
		return settings;
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		textBuffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);

		try
		{
			if (localName.equalsIgnoreCase("settings"))
			{
				// A second settings element replaces the table, discarding the entries collected
				// so far.
				settings = new Hashtable();
			}
			else if (localName.equalsIgnoreCase("setting"))
			{
				String key = getAttributeValue(attributes, "key");
				
				// A setting without a key attribute creates no new Setting, so its text
				// is not stored.
				if (key != null)
				{
					currentSetting = new Setting(key, null);
				}
			}
		}
		catch (Exception e)
		{
			BralatroTools.logError(SettingsXmlHandler.class.getName(), "<" + localName + ">" + " " + e.toString());
		}
	}
}
