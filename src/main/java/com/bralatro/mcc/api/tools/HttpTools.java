package com.bralatro.mcc.api.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bralatro.mcc.api.MccService;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import connection.ConnectionInfo;

import location.LocationInfo;

public abstract class HttpTools
{
	private static int connectTimeout = 30000;
	private static int readTimeout = 15000;

	/**
	 * Called on HTTP 403: drops the items last sent from the queue, resets remote settings,
	 * records the time of the refusal and restarts the service, so the next run starts from a
	 * fresh profile.
	 */
	private static void handleForbiddenResponse(Context context)
	{
		EventQueue.getInstance(context)
				.clearLastSentItemsFromQueue(); // clear the last sent items from the queue
		// The queue is saved right after clearing so the cleared state survives the service
		// restart below.
		EventQueue.getInstance(context).saveQueue(context);
		MccServiceRemoteSettings.reset(context); // reset the remote settings
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("last_forbidden_request_time", Calendar.getInstance().getTimeInMillis());
		editor.apply();

		BralatroLogger.getInstance().log("HttpTools", "HTTP 403 Response - clearing queue and resetting profile settings");

		/* Restart the service */
		context.stopService(new Intent(context, MccService.class));
		// Stop must come before start; starting alone would leave the running service holding the
		// old remote settings.
		context.startService(new Intent(context, MccService.class));
	}

	/**
	 * Uses the class-wide default timeouts of 30000 ms to connect and 15000 ms to read.
	 */
	public static final byte[] getDataArray(Context context, String url)
			throws NameNotFoundException, IOException
	{
		return getDataArray(context, url, connectTimeout, readTimeout);
	}
	
	/**
	 * Returns the response body as raw bytes, gunzipped when the server marks it gzip. Any
	 * response code other than 200, 400, 403 or 500 throws HttpResponseException; 500 leaves the
	 * queue untouched so the same items can be sent again.
	 */
	public static final byte[] getDataArray(Context context, String url, int connectTimeout, int readTimeout)
		throws NameNotFoundException, IOException
	{
		byte[] data = null;
		HttpURLConnection connection = null;
		HttpInterruptThread cancellationThread = null;
		try
		{	
			BralatroTools.log("com.bralatro.tools.HttpTools","GET " + url + " (connectTimeout=" + connectTimeout + " readTimeout=" + readTimeout + ")");
			
			URL url_object = new URL(url);
			connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_object.openConnection());
			
			// start watchdog thread with some additional spare time
			cancellationThread = new HttpInterruptThread(connection,(connectTimeout + readTimeout + 5000));
			// The watchdog must start before any blocking call, because the socket timeouts do not
			// bound every phase of a request.
			cancellationThread.start();
			
			String app_version_name = "";
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Read here so that a missing package throws NameNotFoundException before any request
			// is made.
			app_version_name = pi.versionName;

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setDoOutput(false);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Accept-Encoding", "gzip");
			connection.setRequestProperty("Cache-Control", "no-cache");
			connection.setRequestProperty("Pragma","no-cache");
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "application/xml");
            
			// Custom headers must all be set before connect(), since request properties cannot be
			// changed once the connection is open.
			connection.setRequestProperty("Met-Client-Operator-ID", String.valueOf(MccServiceSettings.getAppOperator()));

			String packageName = context.getApplicationContext().getPackageName();
			if (packageName != null)
				connection.setRequestProperty("Met-Client-Hosting-App-ID", packageName);

			connection.setRequestProperty("Met-Client-MSISDN", MccServiceSettings.getMsisdn(context));
			connection.setRequestProperty("Met-Client-IMEI", BralatroTools.getImei(context));
			connection.setRequestProperty("Met-Client-IMSI", BralatroTools.getImsi(context));
			connection.setRequestProperty("Met-Client-OS-Platform", "android");
			connection.setRequestProperty("Met-Client-OS-Version", Build.VERSION.RELEASE);
			connection.setRequestProperty("Met-Client-AppType", MccServiceSettings.getAppType());
			connection.setRequestProperty("Met-Client-App-Version", MccServiceSettings.getAppVersion(context));
			connection.setRequestProperty("Met-Client-Hosting-App-Version", app_version_name);
			connection.setRequestProperty("Met-Client-Handset-Model", Build.MODEL);
			connection.setRequestProperty("Met-Client-Handset-Manufacturer", Build.MANUFACTURER);

            BralatroMobileCountryNetworkCodeString mcmnc = BralatroTools.getSimMccMnc(context);

			int sim_mcc = 0;
			int sim_mnc = 0;
			// A missing code becomes 0 in the header; a non-numeric code throws
			// NumberFormatException and aborts the request.
			if (mcmnc.getMcc() != null) sim_mcc = Integer.parseInt(mcmnc.getMcc());
			if (mcmnc.getMnc() != null) sim_mnc = Integer.parseInt(mcmnc.getMnc());

            connection.setRequestProperty("Met-Client-SIM-MCC",String.valueOf(sim_mcc));
            connection.setRequestProperty("Met-Client-SIM-MNC",String.valueOf(sim_mnc));
            connection.setRequestProperty("Met-Client-SIM-Serial",BralatroTools.getSimSerialNumber(context));

			LocationInfo li = ConnectionInfo.Companion.getInstance(context).getLocationTracker().getLastLocation();
			if (li != null)
			{
				// Coordinates are only sent as a pair, so the server never gets a latitude without
				// a longitude.
				if (li.getLatitude() != null && li.getLongitude() != null)
				{
					connection.setRequestProperty("Met-Client-Latitude",String.valueOf(li.getLatitude()));
					connection.setRequestProperty("Met-Client-Longitude",String.valueOf(li.getLongitude()));
				}
			}

			Map<String, List<String>> headers = connection.getRequestProperties();
			Set<String> headersSet = headers.keySet();
			for(String s: headersSet)
			{
				BralatroLogger.getInstance().log("HTTPTools header requests", s + ": " + headers.get(s));
			}

			connection.connect();
			int responseCode = connection.getResponseCode();
			String responseMessage = connection.getResponseMessage();
			switch (responseCode)
			{
				case HttpURLConnection.HTTP_OK:
					// A 200 confirms delivery, so the items last sent are removed from the queue
					// and the queue is persisted.
					EventQueue.getInstance(context).clearLastSentItemsFromQueue();
					EventQueue.getInstance(context).saveQueue(context);
					break;
				case HttpURLConnection.HTTP_BAD_REQUEST:
					// A 400 also drops the items, since resending the same payload would be
					// rejected again.
					EventQueue.getInstance(context).clearLastSentItemsFromQueue();
					EventQueue.getInstance(context).saveQueue(context);
					break;
				case HttpURLConnection.HTTP_INTERNAL_ERROR:
					break;
				case HttpURLConnection.HTTP_FORBIDDEN:
					handleForbiddenResponse(context);
					break;
				default:
					throw new HttpResponseException(responseCode,responseMessage);
			}
			
			// Try dumping the connection header information
			try
			{
				List<String> list = new ArrayList<String>();
				for (Entry<String,List<String>> entry: connection.getHeaderFields().entrySet())
					for (String line : entry.getValue())
					{
						// The status line comes back under a null key, so it is logged without a
						// prefix.
						if (entry.getKey() != null)
							line = entry.getKey() + ":" + line;
						list.add(line);
					}
				BralatroTools.log("com.bralatro.tools.HttpTools", list);
			}
			catch (Exception ex) { }
			
			String encoding = connection.getHeaderField("Content-Encoding");
			// Accept-Encoding asked for gzip, so the body must be inflated here when the server
			// marks it gzip; any other encoding is read as is.
			if (encoding != null && encoding.equalsIgnoreCase("gzip"))
			{
				BralatroTools.log("com.bralatro.tools.HttpTools", "Content-Encoding: gzip");
				GZIPInputStream gzin = new GZIPInputStream(connection.getInputStream());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8096];
				int len = 0;
				 while ((len = gzin.read(buffer)) != -1)
				 {
					 out.write(buffer, 0, len);
				 }
				gzin.close();
				data = out.toByteArray();
				return data;
			}
	
			InputStream in = connection.getInputStream();
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    if (in != null)
		    {
		        byte[] buf = new byte[8096];
		        int i = 0;
		        while ((i = in.read(buf)) != -1)
		        {
		            bos.write(buf, 0, i);
		        }
		        in.close();
		    }
		    data = bos.toByteArray();
		}
		catch (SocketTimeoutException ste)
		{
			throw ste;
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// cancel() tells the watchdog to stop and interrupt() wakes it from its wait, so no
			// thread outlives the request.
			if (cancellationThread != null)
				try
				{
					cancellationThread.cancel();
					cancellationThread.interrupt();
				}
				catch (Exception ex) {}
				
			if (connection != null)
				try
				{
					// disconnect() releases the socket even after an early return or an exception.
					connection.disconnect();
				}
				catch (Exception ex) {}
		}
		return data;
	}
	
	/**
	 * Expects data already compressed when isGzipped is true; this method only labels the body and
	 * never compresses it. A null body throws NullPointerException before any connection is
	 * opened.
	 */
	private static final String sendPost(Context context, String urlString, byte[] data, String contentType, boolean isGzipped)
			throws IOException
	{
		
		String response = null;

		HttpURLConnection connection = null;
		InputStream is = null;
		HttpInterruptThread cancellationThread = null;

		try
		{
			if (data != null)
			{
				BralatroTools.log("com.bralatro.tools.HttpTools","POST " + urlString);
				BralatroTools.log("com.bralatro.tools.HttpTools","Content-Length:" + data.length + " Content-Type:" + contentType + " gzipped=" + isGzipped);

				URL url = new URL(urlString);
				connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

				// start watchdog thread with some additional spare time
				cancellationThread = new HttpInterruptThread(connection,(readTimeout + connectTimeout + 5000));
				cancellationThread.start();
	
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", contentType);
				connection.setReadTimeout(readTimeout);
				connection.setConnectTimeout(connectTimeout);
	
				// In big-data mode the body is labelled gzip even when isGzipped is false, so
				// callers must then pass compressed bytes.
				if (MccServiceSettings.isBigData() || isGzipped)
				{
					connection.setRequestProperty("Content-Encoding", "gzip");
				}
	
				connection.setRequestProperty("Content-Length", "" + data.length);
				// Fixed-length streaming sends the body without buffering it and requires exactly
				// data.length bytes to be written.
				connection.setFixedLengthStreamingMode(data.length);
	
				connection.setRequestProperty("Met-Client-Operator-ID", String.valueOf(MccServiceSettings.getAppOperator()));
								
				String packageName = context.getApplicationContext().getPackageName();
				if (packageName != null)
					connection.setRequestProperty("Met-Client-Hosting-App-ID", packageName);
				
				connection.setRequestProperty("Met-Client-MSISDN", MccServiceSettings.getMsisdn(context));
				connection.setRequestProperty("Met-Client-IMEI", BralatroTools.getImei(context));
				connection.setRequestProperty("Met-Client-IMSI", BralatroTools.getImsi(context));
				connection.setRequestProperty("Met-Client-OS-Platform", "android");
				connection.setRequestProperty("Met-Client-OS-Version", Build.VERSION.RELEASE);
				connection.setRequestProperty("Met-Client-App-Version", MccServiceSettings.getAppVersion(context));
				connection.setRequestProperty("Met-Client-App-PackageName", context.getPackageName());
				connection.setRequestProperty("Met-Client-Handset-Model", Build.MODEL);
				connection.setRequestProperty("Met-Client-Handset-Manufacturer", Build.MANUFACTURER);

                BralatroMobileCountryNetworkCodeString mcmnc = BralatroTools.getSimMccMnc(context);

				int sim_mcc = 0;
				int sim_mnc = 0;
				if (mcmnc.getMcc() != null) sim_mcc = Integer.parseInt(mcmnc.getMcc());
				if (mcmnc.getMnc() != null) sim_mnc = Integer.parseInt(mcmnc.getMnc());

                connection.setRequestProperty("Met-Client-SIM-MCC",String.valueOf(sim_mcc));
                connection.setRequestProperty("Met-Client-SIM-MNC",String.valueOf(sim_mnc));
                connection.setRequestProperty("Met-Client-SIM-Serial",BralatroTools.getSimSerialNumber(context));

				LocationInfo li = ConnectionInfo.Companion.getInstance(context).getLocationTracker().getLastLocation();
				if (li != null)
				{
					if (li.getLatitude() != null && li.getLongitude() != null)
					{
						connection.setRequestProperty("Met-Client-Latitude",String.valueOf(li.getLatitude()));
						connection.setRequestProperty("Met-Client-Longitude",String.valueOf(li.getLongitude()));
					}
				}

				Map<String, List<String>> headers = connection.getRequestProperties();
				Set<String> headersSet = headers.keySet();
				for(String s: headersSet)
				{
					BralatroLogger.getInstance().log("HTTPTools header requests", s + ": " + headers.get(s));
				}
	
				OutputStream out = connection.getOutputStream();
				out.write(data);
				out.flush();
				out.close();
	
				// 202 counts as delivered just like 200.
				int responseCode = connection.getResponseCode();
				String responseMessage = connection.getResponseMessage();
	
				switch (responseCode)
				{
					case HttpURLConnection.HTTP_OK:
						EventQueue.getInstance(context).clearLastSentItemsFromQueue();
						EventQueue.getInstance(context).saveQueue(context);
						break;

					case HttpURLConnection.HTTP_ACCEPTED:
						EventQueue.getInstance(context).clearLastSentItemsFromQueue();
						EventQueue.getInstance(context).saveQueue(context);
						break;

					case HttpURLConnection.HTTP_BAD_REQUEST:
						// clear the last sent items from the queue
						EventQueue.getInstance(context).clearLastSentItemsFromQueue();
						EventQueue.getInstance(context).saveQueue(context);
						break;

					case HttpURLConnection.HTTP_INTERNAL_ERROR:
						break;

					case HttpURLConnection.HTTP_FORBIDDEN:
						handleForbiddenResponse(context);
						break;

					default:
						throw new HttpResponseException(responseCode, responseMessage);
				}
	
				// Try dumping the connection header information
				try
				{
					List<String> list = new ArrayList<String>();
					for (Entry<String, List<String>> entry : connection.getHeaderFields().entrySet())
						for (String line : entry.getValue())
						{
							if (entry.getKey() != null)
								line = entry.getKey() + ":" + line;
							list.add(line);
						}
					BralatroTools.log("com.bralatro.tools.HttpTools", list);
				}
				catch (Exception ignored) { }
	
				String encoding = connection.getHeaderField("Content-Encoding");
				if (encoding != null && encoding.equalsIgnoreCase("gzip"))
				{
					BralatroTools.log("com.bralatro.tools.HttpTools", "Content-Encoding: gzip");
					GZIPInputStream gzin = new GZIPInputStream(connection.getInputStream());
					ByteArrayOutputStream out2 = new ByteArrayOutputStream();
					byte[] buffer = new byte[8096];
					int len;
					while ((len = gzin.read(buffer)) != -1)
					{
						out2.write(buffer, 0, len);
					}
					gzin.close();
	
					// The decoded body is returned as UTF-8 text directly; the finally block still
					// cancels the watchdog and disconnects.
					return out2.toString("UTF-8");
				}
	
				is = connection.getInputStream();
	
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				if (is != null)
				{
					byte[] buf = new byte[8096];
					int i;
					while ((i = is.read(buf)) != -1)
					{
						bos.write(buf, 0, i);
					}
					is.close();
				}
	
				response = bos.toString("UTF-8");
			}
			else
			{
				throw new NullPointerException("Data is null.");
			}
		}
		catch (SocketTimeoutException ste)
		{
			throw ste;
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			if (cancellationThread != null)
				try
				{
					cancellationThread.cancel();
					cancellationThread.interrupt();
				}
				catch (Exception ignored) {}

			if (connection != null)
				try
				{
					connection.disconnect();
				}
				catch (Exception ignored) {}
		}

		return response;
	}
	
	public static final String getData(Context context, String url)
		throws NameNotFoundException, IOException
	{
		byte[] data = getDataArray(context, url);
		// The body is decoded as UTF-8 whatever charset the server declares.
		String response = new String(data,"UTF-8");
		return response;
	}
	
	/**
	 * In big-data mode the content type is forced to application/avro+binary whatever the caller
	 * passed.
	 */
	public static final String postData(Context context, String url, byte[] data, String contentType, boolean gzipped)
		throws IOException
	{
		if (MccServiceSettings.isBigData())
			contentType = "application/avro+binary";
		if (data != null)
		{
			if (gzipped)
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				GZIPOutputStream stream = null;
				try
				{
					stream = new GZIPOutputStream(out);
					stream.write(data);
				}
				finally
				{
					try
					{
						// Closing the GZIP stream writes the gzip trailer, so the compressed bytes
						// are complete only after close.
						if (stream != null) stream.close();
					}
					catch (IOException ignored) { }
				}
				// Read only after the stream is closed; reading earlier would give a truncated
				// gzip body.
				byte[] gzippedString = out.toByteArray();
				return sendPost(context, url, gzippedString, contentType, true);
			}
			else
			{
				return sendPost(context, url, data, contentType,false);
			}
		}
		else
		{
			throw new NullPointerException("Data is null.");
		}
	}
}
