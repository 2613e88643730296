package com.bralatro.mcc.api.scriptprocessor.parser;

/** Sends one e-mail of a given size through an SMTP host and times it. */
public class EmailTest extends BaseTest
{
	private String hostName = null;
	private int port = 25;
	private boolean secure = false;
	private int emailSize = 0;
	private String emailAddressFrom = null;
	private String emailAddressTo = null;

	public EmailTest() { }

	public String getHostName() { return hostName; }
	public void setHostName(String hostName) { this.hostName = hostName; }
	public void setHost(String host) { this.hostName = host; }

	public int getPort() { return port; }
	public void setPort(String port) { this.port = parseInt(port, 25); }

	public boolean isSecure() { return secure; }
	public void setSecure(String secure) { this.secure = parseFlag(secure); }

	public int getEmailSize() { return emailSize; }
	public void setEmailSize(String emailSize) { this.emailSize = parseInt(emailSize, 0); }
	public void setSize(String size) { this.emailSize = parseInt(size, 0); }

	public String getEmailAddressFrom() { return emailAddressFrom; }
	public void setEmailAddressFrom(String from) { this.emailAddressFrom = from; }
	public void setFrom(String from) { this.emailAddressFrom = from; }

	private String username = null;
	private String password = null;

	/** The SMTP login; none when the host takes mail without one. */
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }

	public String getEmailAddressTo() { return emailAddressTo; }
	public void setEmailAddressTo(String to) { this.emailAddressTo = to; }
	public void setTo(String to) { this.emailAddressTo = to; }

	@Override
	public String toString()
	{
		return super.toString() + " [host=" + hostName + ":" + port + ", size=" + emailSize + "]";
	}
}
