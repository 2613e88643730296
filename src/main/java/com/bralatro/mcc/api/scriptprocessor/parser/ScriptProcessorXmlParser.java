package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a test script:
 * {@code <scheduled_tests probability=".." periodicity=".." start_time="HH:mm" end_time="HH:mm">
 * <test order="0" type="pingtest" timeout=".." duration=".." url=".."/> ... </scheduled_tests>}.
 * Each test element becomes the test of its type; each other attribute goes to the test's setter
 * of the same name (download_url -> setDownloadUrl). The root's randomizer attributes say when and
 * how often a scheduled script may run.
 */
public class ScriptProcessorXmlParser
{
	private String probability = null;
	private String periodicity = null;
	private String startTime = null;
	private String endTime = null;
	private String startTimeLocal = null;
	private String endTimeLocal = null;
	private long totalDuration = 0;

	public ScriptProcessorXmlParser() { }

	public TreeSet<BaseTest> parse(String xml) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		Element root = doc.getDocumentElement();

		probability = attribute(root, "probability");
		periodicity = attribute(root, "periodicity");
		startTime = attribute(root, "start_time");
		endTime = attribute(root, "end_time");
		startTimeLocal = attribute(root, "start_time_local");
		endTimeLocal = attribute(root, "end_time_local");

		TreeSet<BaseTest> tests = new TreeSet<>();
		totalDuration = 0;
		NodeList nodes = root.getElementsByTagName("test");
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element element = (Element) nodes.item(i);
			BaseTest test = newTest(attribute(element, "type"));
			if (test == null) continue;
			NamedNodeMap attributes = element.getAttributes();
			for (int a = 0; a < attributes.getLength(); a++)
			{
				Node attr = attributes.item(a);
				if (!attr.getNodeName().equals("type")) set(test, attr.getNodeName(), attr.getNodeValue());
			}
			if (test instanceof BrowserGroupTest)
			{
				NodeList urls = element.getElementsByTagName("url");
				for (int u = 0; u < urls.getLength(); u++)
				{
					Element url = (Element) urls.item(u);
					((BrowserGroupTest) test).addUrl(url.getTextContent().trim(), attribute(url, "label"), attribute(url, "delay"));
				}
			}
			totalDuration += Math.max(test.getDuration(), test.getTimeout());
			tests.add(test);
		}
		return tests;
	}

	private static BaseTest newTest(String type)
	{
		if (type == null) return null;
		switch (type.toLowerCase(Locale.US).trim())
		{
			case "pingtest": return new PingTest();
			case "downloadtest": return new DownloadTest();
			case "uploadtest": return new UploadTest();
			case "speedtest": return new SpeedTest();
			case "smstest": return new SmsTest();
			case "videodownloadtest": case "videotest": return new VideoDownloadTest();
			case "emailtest": return new EmailTest();
			case "wait": case "waittest": return new WaitTest();
			case "waituntil": return new WaitUntil();
			case "wifioff": return new WifiOffTest();
			case "wifirestore": return new WifiRestoreTest();
			case "browsergrouptest": return new BrowserGroupTest();
			case "calltest": return new CallTest();
			case "dataexperiencetest": return new DataExperienceTest();
			default: return null;
		}
	}

	/** Calls the test's setter for the attribute: its one-String-parameter set&lt;Name&gt;. */
	private static void set(BaseTest test, String attribute, String value)
	{
		StringBuilder name = new StringBuilder("set");
		boolean upper = true;
		for (char c : attribute.toCharArray())
		{
			if (c == '_' || c == '-') { upper = true; continue; }
			name.append(upper ? Character.toUpperCase(c) : c);
			upper = false;
		}
		try
		{
			Method m = test.getClass().getMethod(name.toString(), String.class);
			m.invoke(test, value);
		}
		catch (NoSuchMethodException ignored)
		{
			// an attribute this test does not take
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("bad value for " + attribute + ": " + value, e);
		}
	}

	private static String attribute(Element element, String name)
	{
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/** True when the script says how likely and how often it runs and in which window. */
	public boolean isRandomizerSetUp()
	{
		return probability != null && periodicity != null
				&& ((startTime != null && endTime != null) || (startTimeLocal != null && endTimeLocal != null));
	}

	public String getProbability() { return probability; }
	public String getPeriodicity() { return periodicity; }
	public String getStartTime() { return startTime; }
	public String getEndTime() { return endTime; }
	public String getStartTimeLocal() { return startTimeLocal; }
	public String getEndTimeLocal() { return endTimeLocal; }
	/** The script's longest running time: each test's duration or timeout, whichever is longer, summed. */
	public long getTotalDuration() { return totalDuration; }
}
