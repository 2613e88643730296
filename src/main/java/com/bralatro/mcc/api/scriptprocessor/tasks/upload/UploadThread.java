package com.bralatro.mcc.api.scriptprocessor.tasks.upload;

import android.os.Looper;
import android.os.SystemClock;

import com.bralatro.mcc.api.DataCollectorStrings;
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import telephony.MetricellTelephonyManager;

/**
 * One stream of an upload test: posts random bytes to the test's URL until the test's duration
 * runs out or its maximum upload size is sent, timing each chunk written, and reports the bytes,
 * the speeds and the time to connect to its UploadTestTask. Error codes are those of the download
 * stream: 1 file not found, 2 network error, 3 internal error, 4 timeout.
 */
public class UploadThread extends Thread {

    private static final int BUFFER_SIZE = 8 * 1024;

    private final UploadTestTask testTask;
    private final int threadNumber;
    private final long speedSampleInterval;
    private boolean performWarmup = false;

    private final ArrayList<TimedDataChunk> rawChunks = new ArrayList<>();
    private HttpURLConnection connection = null;
    private volatile boolean cancelled = false;
    private long pingTime = 0;
    private long avgSpeed = 0;
    private long maxSpeed = 0;
    private long minSpeed = 0;
    private volatile long totalDataTransferred = 0;
    private long duration = 0;
    private int technologyType = 0;
    private String technologyTypeString = null;
    private UploadTestResult results = null;
    private android.os.Handler durationHandler;

    public UploadThread(UploadTestTask testTask, int threadNumber, long speedSampleInterval) {
        this.testTask = testTask;
        this.threadNumber = threadNumber;
        this.speedSampleInterval = speedSampleInterval;
    }

    /** When set, a first small post warms the connection up before the measured one. */
    public void setPerformWarmup(boolean performWarmup) { this.performWarmup = performWarmup; }

    public int getThreadNumber() { return threadNumber; }
    public long getPingTime() { return pingTime; }
    public long getTotalDataTransferred() { return totalDataTransferred; }
    public int getTechnologyType() { return technologyType; }
    public String getTechnologyTypeString() { return technologyTypeString; }
    public UploadTestResult getResults() { return results; }
    public boolean isCancelled() { return cancelled; }

    public void cancel() {
        if (cancelled) return;
        cancelled = true;
        if (durationHandler != null) durationHandler.removeCallbacksAndMessages(null);
        updateResults();
        try { if (connection != null) connection.disconnect(); } catch (Exception ignored) { }
    }

    private void checkTestTechnology() {
        try {
            MetricellTelephonyManager tm = BralatroNetworkTools.getTelephonyManager(testTask.getContext());
            int type = BralatroNetworkTools.getNetworkType(testTask.getContext(), tm);
            if (type > technologyType) {
                technologyType = type;
                technologyTypeString = DataCollectorStrings.getNetworkTypeString(type);
            }
        } catch (Exception e) {
            BralatroTools.logException(UploadThread.class.getName(), e);
        }
    }

    @Override
    public void run() {
        UploadTest test = (UploadTest) testTask.getTest();
        String url = test.getUrl();
        int errorCode = 0;
        try {
            if (performWarmup) post(url, test, 64 * 1024, false);
            post(url, test, test.getMaxUploadSize(), true);
        } catch (SocketTimeoutException e) {
            errorCode = 4;
        } catch (FileNotFoundException e) {
            errorCode = 1;
        } catch (IOException e) {
            errorCode = 2;
        } catch (Exception e) {
            errorCode = 3;
        }
        if (errorCode != 0 && !cancelled) BralatroTools.log(getClass().getName(), "Upload thread " + threadNumber + " failed, error " + errorCode);

        if (!cancelled || durationExpired) {
            boolean expired = durationExpired;
            cancel();
            if (errorCode != 0 && !expired) {
                results = new UploadTestResult();
                results.setErrorCode(errorCode);
                results.setUrl(url);
                testTask.uploadThreadError(this, null, results);
            } else {
                results = buildResults(url);
                testTask.uploadThreadComplete(this, results);
            }
        }
    }

    private volatile boolean durationExpired = false;

    /** Posts up to maxBytes of random data; when measured, the test's duration ends it early. */
    private void post(String url, UploadTest test, long maxBytes, boolean measured) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setChunkedStreamingMode(BUFFER_SIZE);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout((int) Math.max(test.getTimeout(), 5000));

        byte[] buffer = new byte[BUFFER_SIZE];
        new Random().nextBytes(buffer);

        long connectStart = SystemClock.elapsedRealtime();
        OutputStream out = connection.getOutputStream();
        long connectFinish = SystemClock.elapsedRealtime();
        if (measured) {
            pingTime = connectFinish - connectStart;
            rawChunks.clear();
            totalDataTransferred = 0;
            durationHandler = new android.os.Handler(Looper.getMainLooper());
            durationHandler.postDelayed(() -> { durationExpired = true; cancel(); }, test.getDuration());
        }
        long sent = 0;
        long chunkStart = connectFinish;
        long chunkBytes = 0;
        try {
            while (!cancelled && sent < maxBytes) {
                int n = (int) Math.min(buffer.length, maxBytes - sent);
                out.write(buffer, 0, n);
                sent += n;
                if (!measured) continue;
                totalDataTransferred = sent;
                chunkBytes += n;
                long now = SystemClock.elapsedRealtime();
                if (now - chunkStart >= 100L) {
                    TimedDataChunk chunk = new TimedDataChunk(now - connectFinish, now - chunkStart, chunkBytes, null);
                    chunk.setTotalBytes(sent);
                    synchronized (rawChunks) { rawChunks.add(chunk); }
                    chunkStart = now;
                    chunkBytes = 0;
                }
                duration = now - connectFinish;
            }
            out.close();
            if (!cancelled) connection.getResponseCode();
            if (measured) duration = SystemClock.elapsedRealtime() - connectFinish;
        } finally {
            if (!cancelled) connection.disconnect();
        }
    }

    /** Average speed over the whole stream, minimum and maximum over its chunks (bytes/second). */
    private void updateResults() {
        checkTestTechnology();
        avgSpeed = duration > 0 ? totalDataTransferred * 1000 / duration : 0;
        long max = 0, min = Long.MAX_VALUE;
        synchronized (rawChunks) {
            for (TimedDataChunk c : rawChunks) {
                max = Math.max(max, c.getSpeed());
                min = Math.min(min, c.getSpeed());
            }
        }
        maxSpeed = Math.max(max, avgSpeed);
        minSpeed = min == Long.MAX_VALUE ? avgSpeed : min;
    }

    private UploadTestResult buildResults(String url) {
        UploadTestResult r = new UploadTestResult();
        r.setDuration(duration);
        r.setSize(totalDataTransferred);
        r.setAvgSpeed(avgSpeed);
        r.setMaxSpeed(maxSpeed);
        r.setMinSpeed(minSpeed);
        r.setPingTime(pingTime);
        r.setUrl(url);
        r.setTechnologyType(technologyType);
        r.setTechnology(technologyTypeString);
        synchronized (rawChunks) { r.setSpeedSamples(new ArrayList<>(rawChunks), speedSampleInterval); }
        return r;
    }
}
