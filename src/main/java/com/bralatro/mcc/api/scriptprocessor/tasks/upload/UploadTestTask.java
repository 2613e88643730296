/*
 * Runs one upload speed test: doTask checks that a data connection is available, times a DNS
 * lookup of the upload host, then starts one or four UploadThread workers, a main-looper timeout,
 * optional main-looper progress callbacks and a SpeedSampler thread. The sampler reads the byte
 * counters of the workers every sampleDuration ms and builds JSON samples, and in the alternate
 * calculation mode it also builds a running totalResult from a sorted list of sample speeds.
 * Workers report back through uploadThreadComplete or uploadThreadError, which, like taskTimedOut,
 * check isCancelled and then call cancel under the same object lock before telling the listener.
 * cancelTask stops the timeout, the progress callbacks, the workers and the sampler, and
 * stopSpeedSampler joins the sampler before logging the samples and, in debug builds, writing a
 * CSV file.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.DataCollectorStrings;
import com.bralatro.mcc.api.MccApiInfo;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.SdCardTools;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import connection.ConnectionInfo;
import dataconnection.DataConnection;

import org.json.JSONObject;

public class UploadTestTask extends TestTask {

    /**
     * Upload workers, sized in doTask to 4 or 1 entries; stays null until doTask gets that far, so
     * code that loops over it runs inside try blocks.
     */
    private UploadThread[] downloadThreads;

    /**
     * Sampler thread that calls takeSpeedSample or takeAlternateSpeedSample each interval;
     * replaced on every startSpeedSampler call.
     */
    private SpeedSampler	speedSampler;
    /**
     * Sampling interval in ms; the constructor overwrites it from settings, and the alternate mode
     * forces it back to 250.
     */
    private long		sampleDuration			= 250;

    /**
     * Serialized JSON sample strings in the order taken; this list is handed to the results
     * through setJsonSpeedSamples.
     */
    private ArrayList	jsonSamples				= new ArrayList();
    /**
     * elapsedRealtime reference that sample elapsed times are measured from; in the alternate mode
     * it is set sampleDuration ms in the future.
     */
    private long		startTime				= 0;

    /**
     * Previous sample, used to turn running byte totals into per-interval deltas; null means the
     * next sample is the first one.
     */
    private JSONObject	lastSample				= null;

    /**
     * CSV text kept only when DEBUG_MODE_ENABLED; an empty value tells takeAlternateSpeedSample
     * that the header row is still needed.
     */
    private String		samplesLog				= "";

    /**
     * Picks between the two sampling and reporting paths; the branches on this flag run through
     * doTask, the sampler, progress and completion.
     */
    private boolean		alternateCalculation	= MccServiceSettings.USE_ALTERNATE_SPEEDTEST_CALCULATION;
    /**
     * When true, samples that moved no bytes stay out of the sorted and unsorted lists, but they
     * are still added to jsonSamples.
     */
    private boolean		skipZeroSamples			= true;

    /**
     * Running result for the alternate mode, rebuilt on every sample; it is what progress updates
     * and completion report in that mode.
     */
    private UploadTestResult	totalResult		= null;
    /**
     * Per-interval chunks kept in ascending getSpeed order by insertion in
     * takeAlternateSpeedSample.
     */
    private ArrayList	sortedSamples			= null;
    private ArrayList	unsortedSamples			= null;

    /**
     * Milliseconds from the DNS lookup, or -1 when no lookup ran or it threw; copied into every
     * result this task builds.
     */
    private long		dnsLookupTime			= -1;

    private Context context;

    public UploadTestTask(BaseTest test, TestTaskListener listener, Context c) {
        super(test, listener);
        context = c;
        // Settings give the interval in every mode, but the alternate calculation pins it to 250
        // ms.
        sampleDuration = MccServiceSettings.getUploadMinimumSampleDuration(c);
        if (alternateCalculation) {
            sampleDuration = 250;
        }
    }

    private String getNetworkInfoState() {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null on devices without mobile data; that case is reported as an unknown state.
        NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State state = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        return DataCollectorStrings.getNetworkInfoStateString(state);
    }

    /**
     * Stop order: timeout, progress callbacks, workers, then the sampler; stopSpeedSampler joins
     * the sampler so no sample runs after it returns.
     */
    protected void cancelTask() {
        killTimeout();
        killProgressUpdates();
        try {
            // If doTask never created the workers, downloadThreads is null and the catch below
            // lets the sampler still be stopped.
            for (int i = 0; i < downloadThreads.length; i++) {
                downloadThreads[i].cancel();
            }
        } catch (Exception e) {
        }
        stopSpeedSampler();
    }

    /**
     * Starts the test or reports error 6 when no connection is available; apart from the DNS
     * failure case, a failure here only shows up as a logged exception.
     */
    protected void doTask() {
        ConnectionInfo connectionInfo = ConnectionInfo.Companion.getInstance(context);
        // The task only runs on the connection that ConnectionInfo returns for these arguments; a
        // null or unavailable one goes to the else branch.
        DataConnection connection = connectionInfo.getConnection(0, true);

        if (connection != null && connection.isAvailable()) {

            // Before we start, resolve DNS

            try {
                // A DNS lookup is only timed when the connection reports at least one DNS server;
                // otherwise dnsLookupTime stays -1.
                if (connection.getDns1() != null || connection.getDns2() != null) {
                    String url = ((UploadTest) getTest()).getUrl();
                    URL dnsUrl = new URL(url);
                    String dnsHost = dnsUrl.getHost();

                    DnsTimeProvider dnsTimeProvider = new DnsTimeProvider(context);
                    DnsResult dnsResult = dnsTimeProvider.getDnsTime(dnsHost, connection.getDns1(), connection.getDns2());

                    // A positive DNS error code ends the task before taskStarted, the timeout or
                    // any worker; that code indexes ERROR_CODES directly.
                    if (dnsResult.getErrorCode() > 0) {
                        TestResult result = new UploadTestResult();
                        result.setErrorCode(dnsResult.getErrorCode());
                        getListener().taskError(this, new Exception(ERROR_CODES[dnsResult.getErrorCode()]), result);
                        return;
                    }

                    // Exceptions while parsing the URL or doing the lookup are swallowed here, so
                    // the test still goes on without a DNS time.
                    dnsLookupTime = dnsResult.getTime();
                }
            } catch (Exception e) {
            }
            // DNS resolved, continue with test

            getListener().taskStarted(this);

            // The timeout runs on the main looper and fires taskTimedOut unless killTimeout
            // removes it first.
            mTimeoutHandler = new Handler(Looper.getMainLooper());
            mTimeoutHandler.postDelayed(mTimeoutRunnable, getTest().getTimeout());

            try {
                boolean multiStream = false;
                // Four streams are only used in the alternate mode, when the test asks for several
                // threads and the device is on Wi-Fi or mobile LTE; every other case gets a single
                // stream.
                if (alternateCalculation) {
                    if (((UploadTest) getTest()).useMultipleThreads()) {
                        if (BralatroNetworkTools.isWifiConnected(context)) {
                            multiStream = true;
                        } else if (BralatroNetworkTools.getMobileDataConnectionType(context) == TelephonyManager.NETWORK_TYPE_LTE) {
                            multiStream = true;
                        }
                    }
                }

                final int amountOfThreads = multiStream ? 4 : 1;

                downloadThreads = new UploadThread[amountOfThreads];
                for (int i = 0; i < downloadThreads.length; i++) {
                    // Each worker gets its index and the sampling interval; the alternate mode
                    // also asks each one to warm up.
                    downloadThreads[i] = new UploadThread(this, i, sampleDuration);
                    if (alternateCalculation) {
                        downloadThreads[i].setPerformWarmup(true);
                    }
                    downloadThreads[i].start();
                }
                // The sampler starts after all workers have been started, so its first read
                // already covers every entry in downloadThreads.
                startSpeedSampler();
                // The first progress update comes after 50 ms, and updateProgress then reposts
                // itself every 200 ms.
                if (getPostProgressUpdates()) {
                    mProgressHandler = new Handler(Looper.getMainLooper());
                    mProgressHandler.postDelayed(mProgressRunnable, 50);
                }
            } catch (Exception e) {
                BralatroTools.logException(UploadTestTask.class.getName(), e);
            }
        } else {
            TestResult result = new UploadTestResult();
            result.setErrorCode(6);
            getListener().taskError(this, new Exception(ERROR_CODES[6]), result);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Removes pending progress callbacks; an update that is already running may still post once
     * more unless isCancelled is true by then.
     */
    public void killProgressUpdates() {
        try {
            if (mProgressHandler != null) {
                mProgressHandler.removeCallbacks(mProgressRunnable);
            }
        } catch (Exception e) {
        }
    }

    public Handler mProgressHandler;
    /**
     * Posted on the main looper, so updateProgress runs there, serialized with the other
     * synchronized callbacks of this task.
     */
    public Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // SPEED SAMPLER
    ///////////////////////////////////////////////////////////////////////////

    private class SpeedSampler extends Thread {

        /**
         * Set from requestStop on another thread and read in the loop without volatile; the
         * interrupt in requestStop is what wakes a sleeping loop.
         */
        public boolean	stopRequested	= false;

        private long	intervalMs;
        private long	initialDelayMs;

        public SpeedSampler(long interval, long initialDelay) {
            intervalMs = interval;
            initialDelayMs = initialDelay;
        }

        /**
         * Interrupting breaks the current sleep, so the loop exits without waiting out the
         * interval.
         */
        public void requestStop() {
            stopRequested = true;
            interrupt();
        }

        /**
         * An interval of 10 ms or less stops the loop before the first sample; an interrupted
         * initial delay returns with no sample at all.
         */
        public void run() {
            try {
                stopRequested = false;

                if (intervalMs <= 10)
                    requestStop();

                if (initialDelayMs > 0) {
                    try {
                        Thread.sleep(initialDelayMs);
                    } catch (Exception e) {
                        return;
                    }
                }

                // Each pass takes one sample and then sleeps, so samples come about intervalMs
                // apart plus the time the sample itself takes.
                while (!stopRequested) {
                    if (alternateCalculation) {
                        takeAlternateSpeedSample();
                    } else {
                        takeSpeedSample();
                    }
                    Thread.sleep(intervalMs);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears all sample state before starting a new sampler, so a restart never mixes old samples
     * with new ones; a running sampler is told to stop but not joined.
     */
    public void startSpeedSampler() {
        jsonSamples = new ArrayList();
        lastSample = null;
        totalResult = null;
        sortedSamples = new ArrayList();
        unsortedSamples = new ArrayList();
        samplesLog = "";

        if (speedSampler != null) {
            speedSampler.requestStop();
        }

        // In the alternate mode both the clock and the first sample are shifted by sampleDuration,
        // so the first 250 ms of upload fall outside the elapsed time.
        if (alternateCalculation) {
            startTime = SystemClock.elapsedRealtime() + sampleDuration;
            speedSampler = new SpeedSampler(sampleDuration, sampleDuration);
        } else {
            startTime = SystemClock.elapsedRealtime();
            speedSampler = new SpeedSampler(sampleDuration, 0);
        }

        speedSampler.start();
    }

    /**
     * Joins the sampler first so the sample lists are no longer changing while they are logged and
     * written to the CSV.
     */
    public void stopSpeedSampler() {
        if (speedSampler != null) {
            speedSampler.requestStop();
            try {
                speedSampler.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Logs each sample in kbps: a rate of 2,000,000 B/s gives 2,000,000*8/1000 = 16,000 kbps;
        // a bad entry logs the exception and ends the method, which also skips the debug CSV.
        try {
            Iterator iterator = jsonSamples.iterator();
            while (iterator.hasNext()) {
                JSONObject next = new JSONObject((String) iterator.next());
                String logString = "Sample: " + next.getLong("elapsed") + " ms   " + next.getLong("size") + " bytes   " + (next.getLong("rate") * 8) / 1000 + " kbps";
                BralatroTools.logInfo(getClass().getName(), logString);
            }
        } catch (Exception e) {
            BralatroTools.logException(UploadTestTask.class.getName(), e);
            return;
        }

        try {
            // The CSV is only built in debug builds using the alternate mode; if totalResult is
            // still null, the exception is swallowed and no file is written.
            if (MccServiceSettings.DEBUG_MODE_ENABLED && alternateCalculation) {
                if (unsortedSamples != null) {
                    samplesLog = samplesLog + "\n";
                    samplesLog = samplesLog + "Unsorted Samples";
                    if (skipZeroSamples) {
                        samplesLog = samplesLog + " (zero byte samples removed)";
                    }
                    samplesLog = samplesLog + "\n";
                    samplesLog = samplesLog + "Sample Bytes, Sample Elapsed, Sample Rate" + "\n";
                    Iterator iterator = unsortedSamples.iterator();
                    while (iterator.hasNext()) {
                        TimedDataChunk next = (TimedDataChunk) iterator.next();
                        samplesLog = samplesLog + next.getBytes() + "," + next.getDuration() + "," + next.getSpeed() + "\n";
                    }
                }

                if (sortedSamples != null) {
                    samplesLog = samplesLog + "\n";
                    samplesLog = samplesLog + "Sorted Samples";
                    if (skipZeroSamples) {
                        samplesLog = samplesLog + " (zero byte samples removed)";
                    }
                    samplesLog = samplesLog + "\n";
                    samplesLog = samplesLog + "Sample Bytes, Sample Elapsed, Sample Rate" + "\n";
                    int count = 0;
                    // With 10 sorted samples quarterIndex is 2, so AVG START goes before index 2
                    // and AVG END before index 6.
                    int quarterIndex = sortedSamples.size() / 4;
                    Iterator iterator = sortedSamples.iterator();
                    while (iterator.hasNext()) {
                        TimedDataChunk next = (TimedDataChunk) iterator.next();
                        if (count == quarterIndex) {
                            samplesLog = samplesLog + "AVG START" + "\n";
                        }
                        if (count == (quarterIndex * 2) + quarterIndex) {
                            samplesLog = samplesLog + "AVG END" + "\n";
                        }
                        samplesLog = samplesLog + next.getBytes() + "," + next.getDuration() + "," + next.getSpeed() + "\n";
                        count++;
                    }
                }
                samplesLog = samplesLog + "\n\n";
                samplesLog = samplesLog + "Total Upload" + "," + totalResult.getSize() + "\n";
                samplesLog = samplesLog + "Total Elapsed" + "," + totalResult.getDuration() + "\n";
                samplesLog = samplesLog + "Speed Avg" + ", " + totalResult.getAvgSpeed() + "\n";
                samplesLog = samplesLog + "Speed Max" + ", " + totalResult.getMaxSpeed() + "\n";
                // Bytes times 1000 over ms gives bytes per second; this line is left out when the
                // duration is zero.
                if (totalResult.getDuration() > 0) {
                    samplesLog = samplesLog + "Speed (UL/Time)" + "," + ((totalResult.getSize() * 1000) / totalResult.getDuration()) + "\n\n";
                }
                samplesLog = samplesLog + "Wi-Fi Connected" + ", " + BralatroNetworkTools.isWifiConnected(context) + "\n";
                samplesLog = samplesLog + "Technology" + "," + totalResult.getTechnology() + "\n";
                samplesLog = samplesLog + "Manufacturer" + "," + Build.MANUFACTURER + "\n";
                samplesLog = samplesLog + "Model" + "," + Build.MODEL + "\n";
                samplesLog = samplesLog + "Android OS" + "," + Build.VERSION.RELEASE + "\n";
                samplesLog = samplesLog + "Time" + "," + BralatroTools.utcToPrettyTimestamp(System.currentTimeMillis()) + "\n";
                samplesLog = samplesLog + "IMSI" + "," + BralatroTools.getImsi(context) + "\n";
                samplesLog = samplesLog + "IMEI" + "," + BralatroTools.getImei(context) + "\n";
                samplesLog = samplesLog + "URL" + "," + totalResult.getUrl() + "\n\n";
                samplesLog = samplesLog + "App Version" + "," + BralatroTools.getAppName(context, "MCC-API") + " " + BralatroTools.getBaseAppVersion(context) + " (" + BralatroTools.getBaseAppVersionCode(context) + ")" + "\n";
                samplesLog = samplesLog + "API Version" + "," + "3.5.0" + "(" + MccApiInfo.BUILD + ")" + "\n";
                // The file name carries the current time in ms so each run writes a new file;
                // registerFile is given the path that the save returns.
                String savesBytesToFile = SdCardTools.savesBytesToFile("MCC", "speedtest_upload_data_" + System.currentTimeMillis() + ".csv", samplesLog.getBytes());
                SdCardTools.registerFile(context, savesBytesToFile);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one sample from the running byte totals of all workers, records it as JSON, and in
     * the alternate mode inserts its speed into the sorted list and rebuilds totalResult from it.
     */
    public void takeAlternateSpeedSample() {
        try {
            long currentTime = SystemClock.elapsedRealtime();
            long elapsedTime = currentTime - startTime;

            // Any elapsed time below one interval counts as 0, so early samples give no average
            // rate.
            if (elapsedTime < sampleDuration) {
                elapsedTime = 0;
            }

            // These are running totals across all workers; ping is averaged only over workers
            // reporting a positive value.
            long totalBytesDownloaded = 0;
            long pingTime = 0;
            int numberOfThreadsReportingPing = 0;
            int threadTechnologyTypeCode = 0;
            String threadTechnologyTypeString = "Unknown";

            String sampleString = elapsedTime + "";
            {
                for (int i = 0; i < downloadThreads.length; i++) {
                    sampleString += "," + downloadThreads[i].getTotalDataTransferred();
                    totalBytesDownloaded += downloadThreads[i].getTotalDataTransferred();
                    if (downloadThreads[i].getPingTime() > 0) {
                        pingTime += downloadThreads[i].getPingTime();
                        numberOfThreadsReportingPing++;
                    }
                    // Technology comes from the first worker reporting a non-zero type code; later
                    // workers do not change it.
                    if (threadTechnologyTypeCode == 0) {
                        threadTechnologyTypeCode = downloadThreads[i].getTechnologyType();
                        threadTechnologyTypeString = downloadThreads[i].getTechnologyTypeString();
                    }
                }
            }

            // With no earlier sample the delta has sampleBytes 0, so the first sample always has
            // rate 0 and is dropped when zero samples are skipped.
            long sampleElapsed = elapsedTime;
            long sampleBytes = 0;
            if (lastSample != null) {
                sampleBytes = totalBytesDownloaded - lastSample.getLong("size");
                sampleElapsed = elapsedTime - lastSample.getLong("elapsed");
            }

            long sampleRate = 0l;
            // Rate in bytes per second: 500,000 bytes in 250 ms gives 500,000*1000/250 =
            // 2,000,000.
            if (sampleBytes > 0 && sampleElapsed > 0) {
                sampleRate = (sampleBytes * 1000) / sampleElapsed;
            }

            // Whole-run average, for example 2,000,000 bytes over 4,000 ms is 500,000 B/s; it
            // stays the result when fewer than 8 samples are sorted.
            long averageRate = 0;
            if (totalBytesDownloaded > 0 && elapsedTime > 0) {
                averageRate = (totalBytesDownloaded * 1000) / elapsedTime;
            }

            // The header row is written only once, when samplesLog is still empty, and it has one
            // column per worker.
            if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                sampleString += "," + totalBytesDownloaded + "," + sampleElapsed + "," + sampleBytes + "," + sampleRate + "\n";
                if (samplesLog.length() == 0) {
                    samplesLog += "Total Elapsed";
                    for (int i = 0; i < downloadThreads.length; i++) {
                        samplesLog += ",Thread " + i + " UL";
                    }
                    samplesLog += ",Total UL,Sample Elapsed,Sample UL,Sample Rate" + "\n";
                }
                samplesLog += sampleString;
            }

            // Each sample starts from the current service point JSON of DataSnapshotProvider and
            // then gets the speed fields added to it.
            JSONObject jsonObject = DataSnapshotProvider.Companion.getInstance(context).getServicePoint();
            jsonObject.put("elapsed", elapsedTime);
            jsonObject.put("size", totalBytesDownloaded);
            jsonObject.put("rate", sampleRate);
            jsonObject.put("mobile_data_state", getNetworkInfoState());
            // Saved before the sorted-list work so the next sample takes its deltas from this one
            // even if the code below throws.
            lastSample = jsonObject;

            jsonSamples.add(jsonObject.toString());

            if (alternateCalculation) {
                TimedDataChunk timedDataChunk = new TimedDataChunk(elapsedTime, sampleElapsed, sampleBytes, null);

                // The condition comes down to sampleBytes > 0 whenever skipZeroSamples is true.
                if (!skipZeroSamples || (skipZeroSamples && sampleBytes > 0)) {
                    unsortedSamples.add(timedDataChunk);
                    // Linear insertion before the first chunk whose speed is equal or higher keeps
                    // the list in ascending order; a new chunk goes ahead of equal ones, and one
                    // faster than all goes at the end.
                    boolean inserted = false;
                    if (!sortedSamples.isEmpty()) {
                        for (int i = 0; i < sortedSamples.size(); i++) {
                            if (((TimedDataChunk) sortedSamples.get(i)).getSpeed() >= timedDataChunk.getSpeed()) {
                                sortedSamples.add(i, timedDataChunk);
                                inserted = true;
                                break;
                            }
                        }
                    }
                    if (!inserted) {
                        sortedSamples.add(timedDataChunk);
                    }
                }

                int averageSampleCount = sortedSamples.size();
                long minSpeed = averageRate; // Just Set Min Speed Before We Calculate it
                long maxSpeed = averageRate;
                // With at least 8 sorted samples, each figure is the mean of quarterIndex*2 sorted
                // speeds starting at a different offset.
                if (averageSampleCount >= 8) {
                    int quarterIndex = averageSampleCount / 4;
                    long bottomQuarterTotal = 0;
                    long middleHalfTotal = 0;
                    long upperQuarterTotal = 0;
                    // With 10 samples quarterIndex is 2, and the loop runs i from 0 to 3: minSpeed
                    // averages indices 0 to 3, averageRate indices 2 to 5, and maxSpeed indices 3
                    // to 6, each sum divided by 4.
                    for (int i = 0; i < quarterIndex * 2; i++) {
                        bottomQuarterTotal += ((TimedDataChunk) sortedSamples.get(i)).getSpeed();
                        middleHalfTotal += ((TimedDataChunk) sortedSamples.get(i + quarterIndex)).getSpeed();
                        upperQuarterTotal += ((TimedDataChunk) sortedSamples.get(i + quarterIndex + (quarterIndex / 2))).getSpeed();
                    }
                    minSpeed = (long)(bottomQuarterTotal / (double)(quarterIndex * 2));
                    averageRate = (long)(middleHalfTotal / (double)(quarterIndex * 2));
                    maxSpeed = (long)(upperQuarterTotal / (double)(quarterIndex * 2));
                }

                // A fresh result replaces the old one on every sample, so progress and completion
                // see the latest state without extra locking.
                totalResult = new UploadTestResult();
                totalResult.setDuration(elapsedTime);
                totalResult.setSize(totalBytesDownloaded);
                totalResult.setAvgSpeed(averageRate);
                totalResult.setMaxSpeed(maxSpeed);
                totalResult.setMinSpeed(minSpeed);
                totalResult.setDnsTime(dnsLookupTime);
                totalResult.setUrl(((UploadTest) getTest()).getUrl());
                totalResult.setTechnologyType(threadTechnologyTypeCode);
                totalResult.setTechnology(threadTechnologyTypeString);
                totalResult.setMobileDataState(getNetworkInfoState());
                // Holds the live jsonSamples list, so samples added later also show in this
                // result.
                totalResult.setJsonSpeedSamples(jsonSamples);
                if (downloadThreads.length > 1) {
                    totalResult.setMultithreaded(true);
                }
                if (numberOfThreadsReportingPing > 0) {
                    totalResult.setPingTime(pingTime / numberOfThreadsReportingPing);
                }
            }

        } catch (Exception e) {
            BralatroTools.logException(UploadTestTask.class.getName(), e);
        }
    }

    /**
     * Sampling in the default mode: it records cumulative bytes and the rate since the previous
     * sample in jsonSamples but keeps no running result; progress and completion take their
     * figures from the workers.
     */
    public void takeSpeedSample() {
        try {
            long start = SystemClock.elapsedRealtime();
            long totalBytesDownloaded = 0;
            String log = "Taking Sample: " + (start - startTime);
            for (int i = 0; i < downloadThreads.length; i++) {
                log += "," + downloadThreads[i].getTotalDataTransferred();
                totalBytesDownloaded += downloadThreads[i].getTotalDataTransferred();
            }
            log += "," + totalBytesDownloaded;
            BralatroTools.logInfo(getClass().getName(), log);

            JSONObject jsonObject = DataSnapshotProvider.Companion.getInstance(context).getServicePoint();

            // Samples taken in the first interval are stamped as 0 ms, so the next sample measures
            // its rate from zero.
            long elapsedTime = start - startTime;
            if (elapsedTime < sampleDuration) {
                elapsedTime = 0;
            }

            jsonObject.put("elapsed", elapsedTime);
            jsonObject.put("size", totalBytesDownloaded);
            // A rate is only computed when both the time and the byte deltas are positive;
            // otherwise 0 is stored.
            if (lastSample != null) {
                long bytesDownloaded = totalBytesDownloaded - lastSample.getLong("size");
                long msElapsed = elapsedTime - lastSample.getLong("elapsed");
                if (msElapsed > 0 && bytesDownloaded > 0) {
                    long rate = (bytesDownloaded * 1000) / msElapsed;
                    jsonObject.put("rate", rate);
                } else {
                    jsonObject.put("rate", 0);
                }
            } else {
                jsonObject.put("rate", 0);
            }
            jsonObject.put("mobile_data_state", getNetworkInfoState());
            lastSample = jsonObject;

            String result = jsonObject.toString();

            jsonSamples.add(result);
        } catch (Exception e) {
            BralatroTools.logException(UploadTestTask.class.getName(), e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // TIMEOUT
    ///////////////////////////////////////////////////////////////////////////

    public Handler mTimeoutHandler;

    /**
     * mTimeoutHandler is null until doTask reaches the timeout setup; the catch covers a cancel
     * that comes before that.
     */
    public void killTimeout() {
        try {
            mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        } catch (Exception e) {
        }
    }

    public Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            taskTimedOut();
        }
    };

    /**
     * Only acts if not already cancelled; it cancels first, then reports a result with the
     * timed-out flag set, error code 4, the URL and the DNS time.
     */
    public synchronized void taskTimedOut() {
        if (!isCancelled()) {
            cancel();

            String url = ((UploadTest) getTest()).getUrl();

            UploadTestResult result = new UploadTestResult();
            result.setTimedOut(true);
            result.setErrorCode(4);
            result.setUrl(url);
            result.setDnsTime(dnsLookupTime);

            getListener().taskTimedOut(this, result);
        }
    }

    /**
     * Runs on the main looper and reposts itself every 200 ms until cancelled; it stops once
     * isCancelled is true.
     */
    public synchronized void updateProgress() {
        try {
            if (this.isCancelled()) {
                return;
            }

            // In the default mode, progress is rebuilt from the current results of every worker;
            // workers with no result yet are left out.
            if (!alternateCalculation) {
                long threadTotalAverageSpeed = 0;
                long threadTotalMaxSpeed = 0;
                long threadTotalMinSpeed = 0;
                long threadTotalBytes = 0;
                long threadMaxDuration = 0;
                String threadTechnology = null;
                long pingTotal = 0;
                int pingCount = 0;
                for (int i = 0; i < downloadThreads.length; i++) {
                    DownloadTestResult threadResult = downloadThreads[i].getResults();

                    if (threadResult != null) {
                        threadTotalAverageSpeed += threadResult.getAvgSpeed();
                        threadTotalMaxSpeed += threadResult.getMaxSpeed();
                        threadTotalMinSpeed += threadResult.getMinSpeed();
                        threadTotalBytes += threadResult.getSize();

                        if (threadTechnology == null)
                            threadTechnology = threadResult.getTechnology();

                        if (threadResult.getPingTime() > 0) {
                            pingTotal += threadResult.getPingTime();
                            pingCount++;
                        }
                        if (threadResult.getDuration() > threadMaxDuration) {
                            threadMaxDuration = threadResult.getDuration();
                        }
                    }
                }

                UploadTestResult result = new UploadTestResult();
                result.setDuration(threadMaxDuration);
                result.setSize(threadTotalBytes);
                // Average, max and min are sums over workers, not means: four workers at 1,000,000
                // B/s each report 4,000,000.
                result.setAvgSpeed(threadTotalAverageSpeed);
                result.setMaxSpeed(threadTotalMaxSpeed);
                result.setMinSpeed(threadTotalMinSpeed);
                result.setUrl(((UploadTest) getTest()).getUrl());
                result.setTechnology(threadTechnology);
                result.setMobileDataState(getNetworkInfoState());
                if (pingCount > 0) {
                    result.setPingTime(pingTotal / pingCount);
                }

                getListener().taskProgressUpdated(this, result);
            } else {
                // Nothing is sent until the sampler has made its first totalResult.
                if (totalResult != null) {
                    getListener().taskProgressUpdated(this, totalResult);
                }

            }

            // Not reposted after cancel, so progress updates end with the task.
            if (!this.isCancelled()) {
                mProgressHandler.postDelayed(mProgressRunnable, 200);
            }
        } catch (Exception e) {
            BralatroTools.logException(UploadTestTask.class.getName(), e);
        }

    }

    /**
     * The first worker error ends the whole test: the task is cancelled, any other workers are
     * stopped, and the listener gets the failing worker's own result with the DNS time added.
     */
    public synchronized void uploadThreadError(UploadThread me, Exception e, UploadTestResult result) {
        try {
            if (!isCancelled()) {
                cancel();
                BralatroTools.log(getClass().getName(), "Upload Thread " + me.getThreadNumber() + " finished with error, ending upload test");
                result.setDnsTime(dnsLookupTime);
                // With one worker there is nothing else to stop; the empty branch just goes on to
                // the report.
                if (downloadThreads.length == 1) {
                    // Only one thread used, so report back
                } else {
                    // Several threads were used, so stop the others
                    // before we report back
                    for (int i = 0; i < downloadThreads.length; i++) {
                        downloadThreads[i].cancel();
                    }
                }
                getListener().taskError(this, e, result);
            }
        } catch (Exception e2) {
        }
    }

    /**
     * The first worker to finish ends the test for all workers; later calls find the task
     * cancelled and do nothing.
     */
    public synchronized void uploadThreadComplete(UploadThread me, UploadTestResult res) {
        try {
            if (!isCancelled()) {
                cancel();
                BralatroTools.log(getClass().getName(), "Upload Thread " + me.getThreadNumber() + " finished, ending upload test");

                // The alternate mode reports the sampler's last totalResult, which is still null
                // if no sample has been taken yet.
                if (alternateCalculation) {
                    getListener().taskComplete(this, totalResult);
                } else {
                    // One worker: its own result is reported with the JSON samples and DNS time
                    // attached.
                    if (downloadThreads.length == 1) {
                        // Only one thread used, so report back
                        res.setJsonSpeedSamples(jsonSamples);
                        res.setDnsTime(dnsLookupTime);
                        getListener().taskComplete(this, res);
                        return;
                    } else {
                        // Several threads were used, so calculate combined results
                        // before we report back
                        long threadTotalAverageSpeed = 0;
                        long threadTotalMaxSpeed = 0;
                        long threadTotalMinSpeed = 0;
                        long threadTotalBytes = 0;
                        long threadMaxDuration = 0;
                        long pingTotal = 0;
                        int pingCount = 0;
                        // Stops every worker before reading its results; a worker with no result
                        // causes an exception here that is logged, and then no completion is
                        // reported.
                        for (int i = 0; i < downloadThreads.length; i++) {
                            downloadThreads[i].cancel();
                            DownloadTestResult threadResult = downloadThreads[i].getResults();
                            BralatroTools.log(getClass().getName(), "UploadThread " + i + ": " + threadResult.toString());
                            threadTotalAverageSpeed += threadResult.getAvgSpeed();
                            threadTotalMaxSpeed += threadResult.getMaxSpeed();
                            threadTotalMinSpeed += threadResult.getMinSpeed();
                            threadTotalBytes += threadResult.getSize();

                            if (threadResult.getPingTime() > 0) {
                                pingTotal += threadResult.getPingTime();
                                pingCount++;
                            }

                            if (threadResult.getDuration() > threadMaxDuration) {
                                threadMaxDuration = threadResult.getDuration();
                            }
                        }

                        UploadTestResult result = new UploadTestResult();
                        result.setDuration(threadMaxDuration);
                        result.setSize(threadTotalBytes);
                        // As in updateProgress, speeds are summed across workers while the
                        // duration is the longest single duration.
                        result.setAvgSpeed(threadTotalAverageSpeed);
                        result.setMaxSpeed(threadTotalMaxSpeed);
                        result.setMinSpeed(threadTotalMinSpeed);
                        result.setDnsTime(dnsLookupTime);
                        result.setUrl(res.getUrl());
                        result.setTechnologyType(res.getTechnologyType());
                        result.setTechnology(res.getTechnology());
                        result.setMobileDataState(getNetworkInfoState());
                        result.setJsonSpeedSamples(jsonSamples);
                        if (downloadThreads.length > 1) {
                            result.setMultithreaded(true);
                        }
                        if (pingCount > 0) {
                            result.setPingTime(pingTotal / pingCount);
                        }

                        getListener().taskComplete(this, result);
                    }
                }
            }
        } catch (Exception e) {
            BralatroTools.logException(UploadTestTask.class.getName(), e);
        }
    }
}
