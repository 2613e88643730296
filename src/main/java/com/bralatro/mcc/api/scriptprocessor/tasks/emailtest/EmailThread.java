/*
 * Performs one SMTP exchange on a background thread for EmailTestTask. It connects over TCP or
 * TLS, sends HELO and times the first server line as the ping, and optionally logs in with AUTH
 * LOGIN. It then sends a body of random data and waits for a line containing "Ok". The result, or
 * an error code from the failure path, goes to task.emailThreadComplete unless cancel() was
 * called. cancel() sets a flag read by the send loop and closes the socket from another thread, so
 * blocked reads and writes fail.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.emailtest;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.bralatro.mcc.api.scriptprocessor.parser.EmailTest;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class EmailThread extends Thread {
    private EmailTestTask task;

    private long    pingTime    = 0;
    private long    totalTime   = 0;
    private  Socket socket      = null;
    
    private DataInputStream input;
    private DataOutputStream output;
    
    /**
     * Set by cancel() from another thread. It is checked in the body loop and before each report.
     */
    private boolean cancelled = false; 

    public EmailThread(EmailTestTask task) {
        this.task = task;
    }

    public void cancel() {
    	cancelled = true;
    	// The field is copied once so the null check and close act on the same socket. Closing
    	// makes a blocked read or write in run() throw into the IOException path, where the
    	// cancelled flag then suppresses the report.
    	Socket s = socket;
    	if (s != null) {
    		try {
    			s.close();
    		} catch (IOException e) {
    		}
    	}
    }
    
    public long getPingTime(){
    	return pingTime;
    }

    @SuppressLint("InlinedApi")
	@Override
    public void run() {
    	boolean report = false;
    	int errorCode = 0;
    	// All settings are read from the task's EmailTest up front, so success and failure results
    	// carry the same values.
    	String hostName = ((EmailTest) task.getTest()).getHostName();
        int port = ((EmailTest) task.getTest()).getPort();
        int emailSize = ((EmailTest) task.getTest()).getEmailSize();
        String emailFrom = ((EmailTest) task.getTest()).getEmailAddressFrom();
        String emailTo = ((EmailTest) task.getTest()).getEmailAddressTo();
        boolean isSecure = ((EmailTest) task.getTest()).isSecure();

		try {
			cancelled = false;
			pingTime = -1;
			// One 1024-byte random block is generated once and reused for every chunk of the body.
			byte[] testDataBytes = new byte[1024];
			new Random().nextBytes(testDataBytes);


			if (isSecure) {
				// A secure test logs in, so it talks TLS, and only to a host that its certificate names.
				SSLSocket secureSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(hostName, port);
				socket = secureSocket;
				if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, secureSocket.getSession()))
					throw new SSLPeerUnverifiedException("Certificate does not name " + hostName);
			} else {
				socket = new Socket(hostName, port);
			}
			
			// t1 is taken after the connection and TLS setup are done, so both timings leave out
			// connect time.
			long t1 = BralatroTools.currentTimeMillis();
			output = new DataOutputStream(socket.getOutputStream());
			input = new DataInputStream(socket.getInputStream());

            if (socket == null || !socket.isConnected()) {
                // Error code 4 marks a socket that is not connected. The report goes out after
                // cleanup, below.
                errorCode = 4;
                report = true;
            } else {
                output.writeBytes("HELO " + hostName + "\r\n");
                output.flush();

                BufferedReader bReader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                String data = bReader.readLine();

                // Both branches read the clock now, so pingTime is the time until readLine
                // returned, with a line or at end of stream. A reply at t1 + 42 ms gives 42.
                long responseTime = data != null ? BralatroTools.currentTimeMillis() : 0;
                pingTime = (responseTime == 0 ? BralatroTools.currentTimeMillis() : responseTime) - t1;
                BralatroTools.log(getClass().getName(), "Email ping time "+pingTime+"ms");

                if (isSecure){
                    // Username and password follow AUTH LOGIN, each Base64-encoded on its own
                    // line.
                    output.writeBytes("AUTH LOGIN\r\n");
                    String username = ((EmailTest) task.getTest()).getUsername();
                    output.writeBytes(
                            BralatroTools.stringToBase64(username)
                            + "\r\n");
                    String password = ((EmailTest) task.getTest()).getPassword();
                    output.writeBytes(BralatroTools.stringToBase64(password)+"\r\n");
                }

                output.writeBytes("MAIL FROM:<"+emailFrom+">\r\n");
                output.writeBytes("RCPT TO:<"+emailTo+">\r\n");
                output.writeBytes("DATA\r\n");
                output.writeBytes("From: Sender <"+emailFrom+">\r\n");
                output.writeBytes("To:  Receiver <"+emailTo+">\r\n");

                // One Base64 block is written per started 1024 requested bytes. For emailSize
                // 2500, i takes the values 0, 1024 and 2048, so three blocks (3072 raw bytes) are
                // sent. Base64.CRLF ends each encoded line with CRLF.
                for (int i=0;i<emailSize;i+=1024){
                    if (cancelled) break;
                    output.writeBytes("\r\n"+Base64.encodeToString(testDataBytes, Base64.CRLF));
                }

                // A lone dot line ends the DATA section, then QUIT closes the session. All of
                // these commands are written before any reply after the greeting is read.
                output.writeBytes("\r\n.\r\n");
                output.writeBytes("QUIT\r\n");
                output.flush();

                BufferedReader b2Reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                String serverLine;
                int index;
                // Reads server lines until one contains "Ok" or the server closes the stream.
                while ( (serverLine=b2Reader.readLine())!=null){
                    index = serverLine.indexOf("Ok");
                    if (index != -1) break;

                }

                totalTime = BralatroTools.currentTimeMillis()-t1;

                if (!cancelled) {
                    EmailTestResult result = new EmailTestResult();
                    result.setHostName(hostName);
                    result.setPort(port);
                    result.setEmailSize(emailSize);
                    result.setIsSecure(isSecure);
                    result.setEmailAddressFrom(emailFrom);
                    result.setEmailAddressTo(emailTo);
                    result.setPingTime(pingTime);
                    result.setTotalTime(totalTime);
                    result.setErrorCode(0);

                    task.emailThreadComplete(this, result);
                }
            }
		} catch (UnknownHostException e) {
			errorCode = 1;
			report = true;
            BralatroTools.logException(EmailThread.this.getClass().getName(), e);
		} catch (IOException e) {
            errorCode = 2;
            report = true;
            BralatroTools.logException(EmailThread.this.getClass().getName(), e);
		} catch (Exception e) {
            errorCode = 3;
            report = true;
            BralatroTools.logException(EmailThread.this.getClass().getName(), e);
		} finally{
			
			// Streams and socket are closed on every path, including success. socket is null if
			// the connect itself failed.
			if (output != null){
				try {
				 output.close();
				 } catch (Exception e) {
				}
			}
			
			if (input != null){
				try {
				 input.close();
				 } catch (Exception e) {
				}
			}
			
			try {
				if (socket!=null)
	            socket.close();
			} catch (Exception ex) {
			}
		}
		
		// The success path never sets report, so a result is sent at most once per run. A
		// cancelled run sends none.
		if (report && !cancelled) {
            EmailTestResult result = new EmailTestResult();
            result.setHostName(hostName);
            result.setPort(port);
            result.setEmailSize(emailSize);
            result.setIsSecure(isSecure);
            result.setEmailAddressFrom(emailFrom);
            result.setEmailAddressTo(emailTo);
            result.setPingTime(pingTime);
            result.setTotalTime(totalTime);
            result.setErrorCode(errorCode);

            task.emailThreadComplete(this, result);
        }
    }
}
