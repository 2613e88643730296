/*
 * Measures download throughput for a script test by running one or four DownloadThread workers
 * against the test URL and reporting progress, completion, errors or a timeout to the
 * TestTaskListener. doTask checks connectivity and may time a DNS lookup of the URL's host, then
 * arms a main-looper timeout, starts the workers, starts a background SpeedSampler and, when
 * progress posting is on, a repeating progress callback. Workers call back into
 * downloadThreadComplete or downloadThreadError, and the timeout into taskTimedOut; each of these
 * calls cancel() and reports only when the task is not already cancelled. The alternateCalculation
 * flag picks one of two ways to get the speed figures: the default sums the per-thread results,
 * while the alternate rebuilds finalResult on every sample from a speed-sorted list of sample
 * chunks. The sampler takes each sample while holding the task's monitor, the same lock the
 * synchronized callbacks use, so sample state is not changed mid-report.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.download;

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
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.SdCardTools;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import connection.ConnectionInfo;
import network.DataNetworkInfo;

import org.json.JSONObject;

public class DownloadTestTask extends TestTask {

    /**
     * Created on the main looper in doTask only when progress updates are posted; it stays null
     * otherwise, which killProgressUpdates checks for.
     */
    public Handler mProgressHandler;
    /**
     * Created in doTask after taskStarted; before that it is null, and the exception
     * removeCallbacks then raises in killTimeout is caught and ignored.
     */
    public Handler mTimeoutHandler;

    /**
     * Null until doTask creates the workers; holds one or four threads, each index matching the
     * number passed to its DownloadThread.
     */
    private DownloadThread[] threads;
    private SpeedSampler speedSampler;

    /**
     * Milliseconds between samples, and the minimum time since start before a sample's elapsed
     * value is kept rather than zeroed; overwritten in the constructor.
     */
    private long minSampleDuration = 250L;
    /**
     * One JSON string per sample, holding a service point snapshot plus elapsed, size, rate and
     * mobile_data_state; handed to results as their speed samples.
     */
    private ArrayList speedSamples = new ArrayList();
    /**
     * Base for every elapsed value, read from SystemClock.elapsedRealtime in milliseconds when the
     * sampler starts.
     */
    private long startTime = 0;
    /**
     * Previous sample, whose size and elapsed give the per-sample deltas; null before the first
     * sample so that sample gets a rate of 0.
     */
    private JSONObject lastSample = null;

    /**
     * Debug-mode CSV text: per-sample rows appended while sampling, then the chunk listings and
     * device details added when the sampler stops.
     */
    private String reportText = "";
    private boolean alternateCalculation = MccServiceSettings.USE_ALTERNATE_SPEEDTEST_CALCULATION;
    /**
     * When true, zero-byte samples stay out of the sorted and unsorted chunk lists, so they do not
     * pull the alternate averages down.
     */
    private boolean skipZeroSamples = true;
    /**
     * Rebuilt on each alternate sample; null until the first one, so alternate progress reports
     * start only after sampling begins.
     */
    private DownloadTestResult finalResult = null;
    /**
     * TimedDataChunk objects kept in ascending order of getSpeed by insertion in
     * takeAlternateSpeedSample.
     */
    private ArrayList sortedSamples = null;
    /**
     * The same chunks as sortedSamples, in the order they were sampled.
     */
    private ArrayList unsortedSamples = null;

    public Context getContext() {
        return context;
    }

    private Context context;

    /**
     * Takes the sample interval from the settings, but the alternate calculation always samples
     * every 250 ms regardless of that setting.
     */
    public DownloadTestTask(BaseTest test, TestTaskListener listener, Context context) {
        super(test, listener);

        this.context = context;
        this.minSampleDuration = MccServiceSettings.getDownloadMinimumSampleDuration(context);

        if (alternateCalculation) {
            this.minSampleDuration = 250L;
        }
    }

    /**
     * Tears down in order: timeout, progress callbacks, workers, then the sampler, whose debug
     * report is written as it stops.
     */
    @Override
    protected void cancelTask() {

        killTimeout();
        killProgressUpdates();

        // threads is null if the task is cancelled before doTask created the workers; the
        // resulting exception is ignored so the sampler still gets stopped.
        try {
            for (int i = 0; i < threads.length; i++) {
                threads[i].cancel();
            }
        } catch (Exception e) {
            // Ignore
        }

        stopSpeedSampler();
    }

    /**
     * Posted on the main looper; each run calls updateProgress, which posts this runnable again.
     */
    public Runnable mProgressRunnable =
            new Runnable() {
                public void run() {
                    updateProgress();
                }
            };

    /**
     * Synchronized with the sampler and the completion callbacks, so it reads thread results and
     * finalResult while no sample or final report is in progress.
     */
    public synchronized void updateProgress() {
        try {
            if (isCancelled()) {
                return;
            }

            if (!alternateCalculation) {
                String netowrkState = getNetworkState();


                long avgSpeedResultAll = 0;
                long maxSpeedResultAll = 0;
                long minSpeedResultAll = 0;
                long duration = 0;
                long totalData = 0;
                String technology = null;

                long ping = 0;
                int pingSamples = 0;

                // Threads with no result yet are skipped. Speeds are summed, not averaged, to give
                // a combined rate: workers averaging 3000 and 5000 give 8000. Duration is the
                // longest thread's, and ping is averaged only over threads with a positive ping,
                // so pings of 40 and 0 give 40.
                for (int x = 0; x < threads.length; x++) {
                    DownloadTestResult result = threads[x].getResults();

                    if (result != null) {
                        avgSpeedResultAll += result.getAvgSpeed();
                        maxSpeedResultAll += result.getMaxSpeed();
                        minSpeedResultAll += result.getMinSpeed();
                        totalData += result.getSize();

                        if (technology == null) {
                            technology = result.getTechnology();
                        }

                        if (result.getPingTime() > 0) {
                            ping += result.getPingTime();
                            pingSamples++;
                        }

                        if (result.getDuration() > duration) {
                            duration = result.getDuration();
                        }
                    }
                }

                // A fresh result per tick, so the listener never sees an object that is later
                // changed.
                DownloadTestResult result = new DownloadTestResult();
                result.setDuration(duration);
                result.setSize(totalData);
                result.setAvgSpeed(avgSpeedResultAll);
                result.setMaxSpeed(maxSpeedResultAll);
                result.setMinSpeed(minSpeedResultAll);
                result.setUrl(((DownloadTest) getTest()).getUrl());
                result.setTechnology(technology);
                result.setMobileDataState(netowrkState);

                if (pingSamples > 0) {
                    result.setPingTime(ping / pingSamples);
                }

                getListener().taskProgressUpdated(this, result);
            } else {
                // The alternate path reports the latest sampler result as is; before the first
                // sample nothing is sent, but the callback is still posted again.
                if (this.finalResult != null) {
                    getListener().taskProgressUpdated(this, this.finalResult);
                }
            }

            // Reposts every 200 ms after a first delay of 50 ms set in doTask; stops once the task
            // is cancelled.
            if (!isCancelled()) mProgressHandler.postDelayed(mProgressRunnable, 200);
        } catch (Exception e) {
            BralatroTools.logException(DownloadTestTask.class.getName(), e);
        }
    }

    public void killProgressUpdates() {
        try {
            if (mProgressHandler != null) {
                mProgressHandler.removeCallbacks(mProgressRunnable);
            }
        } catch (Exception e) {
            // Ignore here
        }
    }

    public Runnable mTimeoutRunnable = new Runnable() {
        public void run() {
            taskTimedOut();
        }
    };

    public void killTimeout() {
        try {
            mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        } catch (Exception e) {
            // Ignore here
        }
    }

    /**
     * Milliseconds of the DNS lookup measured in doTask, or -1 when no lookup was timed; copied
     * into every final, error and timeout result.
     */
    private long dnsTime = -1;

    @Override
    protected void doTask() {
        // Without a connected data network the test fails at once with error code 6 and
        // taskStarted is never called.
        DataNetworkInfo summary = ConnectionInfo.Companion.getInstance(context).getDataNetworkInfo(0, true);
        if (summary != null && summary.isConnected()) {
            try {
                // DNS is timed only when at least one DNS server is known; an exception from
                // parsing the URL or the lookup is swallowed, and the test goes on with dnsTime
                // left at -1.
                if (summary.getDns1() != null || summary.getDns2() != null) {
                    String url = ((DownloadTest) getTest()).getUrl();
                    URL u = new URL(url);

                    DnsResult result = new DnsTimeProvider(context).getDnsTime(u.getHost(), summary.getDns1(), summary.getDns2());
                    // An error code above zero indexes ERROR_CODES for the message; returning here
                    // means no workers, timeout or sampler are started.
                    if (result.getErrorCode() > 0) {
                        TestResult errorResults = new DownloadTestResult();
                        errorResults.setErrorCode(result.getErrorCode());
                        getListener().taskError(this, new Exception(ERROR_CODES[result.getErrorCode()]), errorResults);
                        return;
                    } else {
                        dnsTime = result.getTime();
                    }
                }
            } catch (Exception e) {
            }

            getListener().taskStarted(this);
            mTimeoutHandler = new Handler(Looper.getMainLooper());
            // getTimeout is used as a postDelayed delay, so it is in milliseconds; when it fires,
            // taskTimedOut runs on the main thread.
            mTimeoutHandler.postDelayed(mTimeoutRunnable, getTest().getTimeout());

            try {
                // Start the download threads here

                int threadCount = 1;
                // Four workers only when the test asks for multiple threads and the device is on
                // Wi-Fi or LTE; any other case, including other mobile types, runs one worker.
                if (((DownloadTest) getTest()).useMultipleThreads()) {
                    if (BralatroNetworkTools.isWifiConnected(context)
                            || BralatroNetworkTools.getMobileDataConnectionType(context)
                            == TelephonyManager.NETWORK_TYPE_LTE) {
                        threadCount = 4;
                    }
                }

                threads = new DownloadThread[threadCount];
                for (int x = 0; x < threads.length; x++) {
                    // Each worker gets this task for its callbacks, its index and the sample
                    // interval.
                    threads[x] = new DownloadThread(this, x, minSampleDuration);
                    threads[x].start();
                }

                // Started after the workers, so startTime and the first sample come just after the
                // downloads begin.
                startSpeedSampler();

                if (getPostProgressUpdates()) {
                    mProgressHandler = new Handler(Looper.getMainLooper());
                    mProgressHandler.postDelayed(mProgressRunnable, 50);
                }

                return;
            } catch (Exception e) {
                BralatroTools.logException(DownloadTestTask.class.getName(), e);
            }
        } else {
            TestResult errorResults = new DownloadTestResult();
            errorResults.setErrorCode(6);
            getListener().taskError(this, new Exception(ERROR_CODES[6]), errorResults);
        }
    }

    /**
     * Reports the state of the mobile data network even when the download runs over Wi-Fi.
     */
    private String getNetworkState() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo for TYPE_MOBILE can return null on devices without mobile data. That
        // case is reported as an unknown state.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo == null) {
            return DataCollectorStrings.getNetworkInfoStateString(NetworkInfo.State.UNKNOWN);
        }
        return DataCollectorStrings.getNetworkInfoStateString
                (mobileInfo.getState());
    }

    /**
     * Holds the same lock as the completion and error callbacks. The result carries only the
     * timeout flag, error code 4, the URL and dnsTime, with no speed figures.
     */
    public synchronized void taskTimedOut() {
        if (!isCancelled()) {
            cancel();

            String url = ((DownloadTest) getTest()).getUrl();
            DownloadTestResult results = new DownloadTestResult();
            results.setTimedOut(true);
            results.setErrorCode(4);
            results.setUrl(url);
            results.setDnsTime(dnsTime);
            getListener().taskTimedOut(this, results);
        }
    }

    /**
     * Runs when any one worker finishes; that ends the whole test, and the other workers are
     * cancelled rather than waited for.
     */
    public synchronized void downloadThreadComplete(DownloadThread thread, DownloadTestResult results) {
        try {
            if (!isCancelled()) {
                // This stops the progress updates
                cancel();

                BralatroTools.log(getClass().getName(),
                        "Download Thread " + thread.getThreadNumber() + " finished, ending download test");


                if (!alternateCalculation) {
                    // With a single worker its own result is passed on, with the sample list and
                    // DNS time added.
                    if (threads.length == 1) {
                        results.setJsonSpeedSamples(speedSamples);
                        results.setDnsTime(dnsTime);
                        getListener().taskComplete(this, results);
                        return;
                    }

                    long avgSpeedResultAll = 0;
                    long maxSpeedResultAll = 0;
                    long minSpeedResultAll = 0;
                    long duration = 0;
                    long totalData = 0;
                    long pingAll = 0;
                    int pingSamples = 0;

                    for (int x = 0; x < threads.length; x++) {
                        // Each worker is cancelled before its result is read, so none keeps
                        // downloading after the test has been reported.
                        threads[x].cancel();
                        DownloadTestResult result = threads[x].getResults();

                        if (result == null) {
                            continue;
                        }

                        BralatroTools.log(getClass().getName(), "DownloadThread " + x + ": " + result.toString());

                        avgSpeedResultAll += result.getAvgSpeed();
                        maxSpeedResultAll += result.getMaxSpeed();
                        minSpeedResultAll += result.getMinSpeed();

                        totalData += result.getSize();

                        if (result.getPingTime() > 0) {
                            pingAll += result.getPingTime();
                            pingSamples++;
                        }

                        if (result.getDuration() > duration) {
                            duration = result.getDuration();
                        }
                    }

                    DownloadTestResult combinedResult = new DownloadTestResult();
                    combinedResult.setDuration(duration);
                    combinedResult.setSize(totalData);
                    combinedResult.setAvgSpeed(avgSpeedResultAll);
                    combinedResult.setMaxSpeed(maxSpeedResultAll);
                    combinedResult.setMinSpeed(minSpeedResultAll);
                    combinedResult.setDnsTime(dnsTime);
                    // URL, technology and mobile data state come from the worker that finished,
                    // not from the others.
                    combinedResult.setUrl(results.getUrl());
                    combinedResult.setTechnologyType(results.getTechnologyType());
                    combinedResult.setTechnology(results.getTechnology());
                    combinedResult.setMobileDataState(results.getMobileDataState());
                    combinedResult.setJsonSpeedSamples(speedSamples);

                    if (threads.length > 1) {
                        combinedResult.setMultithreaded(true);
                    }

                    if (pingSamples > 0) {
                        combinedResult.setPingTime(pingAll / pingSamples);
                    }

                    getListener().taskComplete(this, combinedResult);
                } else {
                    // The alternate path reports the result built by the last sample, so data
                    // moved since that sample is not counted.
                    getListener().taskComplete(this, this.finalResult);
                }
            }
        } catch (Exception e) {
            BralatroTools.logException(DownloadTestTask.class.getName(), e);
        }
    }

    /**
     * Reports the failing worker's own result with dnsTime added; other workers are cancelled and
     * their partial results dropped.
     */
    public synchronized void downloadThreadError(DownloadThread thread, Exception e, DownloadTestResult results) {
        try {
            if (!isCancelled()) {
                // This stops the progress updates
                cancel();

                BralatroTools.log(getClass().getName(),
                        "Download Thread " + thread.getThreadNumber()
                                + " finished with error, ending download test");

                results.setDnsTime(dnsTime);

                if (threads.length != 1) {
                    for (int x = 0; x < threads.length; x++) {
                        threads[x].cancel();
                    }
                }

                getListener().taskError(this, e, results);
            }
        } catch (Exception e2) {
            // Don't care
        }
    }


    /**
     * Clears all sample state and stops any earlier sampler before a new one starts, so samples
     * from a previous run cannot mix in.
     */
    public void startSpeedSampler() {
        this.speedSamples = new ArrayList();
        startTime = SystemClock.elapsedRealtime();
        lastSample = null;
        this.finalResult = null;
        this.sortedSamples = new ArrayList();
        this.unsortedSamples = new ArrayList();
        this.reportText = "";
        if (this.speedSampler != null) {
            this.speedSampler.requestStop();
        }
        this.speedSampler = new SpeedSampler(minSampleDuration);
        this.speedSampler.start();
    }

    public void stopSpeedSampler() {
        // Requesting the stop under the task lock waits out any sample in progress, since the
        // sampler samples while holding the same lock.
        synchronized (this) {
            if (this.speedSampler != null) {
                this.speedSampler.requestStop();
            }
        }

        try {
            // The sample log and the report file are only produced in debug mode
            if (!MccServiceSettings.DEBUG_MODE_ENABLED) {
                return;
            }

            for (int x = 0; x < this.speedSamples.size(); x++) {
                String sample = (String) this.speedSamples.get(x);
                JSONObject json = new JSONObject(sample);

                long elapsed = json.getLong("elapsed");
                long bytes = json.getLong("size");
                // The stored rate is bytes per second; times 8 and divided by 1000 it becomes
                // kbps, so 125000 gives 1000.
                long rate = (json.getLong("rate") * 8L) / 1000;

                BralatroTools.logInfo(getClass().getName(), "Sample: "
                        + elapsed + " ms   "
                        + bytes + " bytes   "
                        + rate + " kbps");
            }
        } catch (Exception e) {
            BralatroTools.logException(DownloadTestTask.class.getName(), e);
            // A sample that fails to parse also skips the CSV report below.
            return;
        }

        try {
            // Send the report to file
            if (alternateCalculation) {
                // The report is written only for the alternate calculation, after the per-sample
                // rows already in reportText.
                if (unsortedSamples != null) {
                    reportText += "\n";
                    reportText += "Unsorted Samples";
                    if (skipZeroSamples) {
                        reportText += " (zero byte samples removed)";
                    }
                    reportText += "\n";
                    reportText += "Sample Bytes, Sample Elapsed, Sample Rate" + "\n";
                    for (Iterator iterator = unsortedSamples.iterator(); iterator.hasNext(); ) {
                        TimedDataChunk chunk = (TimedDataChunk) iterator.next();

                        reportText += chunk.getBytes() + "," + chunk.getDuration() + "," + chunk.getSpeed() + "\n";
                    }
                }

                if (sortedSamples != null) {
                    reportText += "\n";
                    reportText += "Sorted Samples";
                    if (skipZeroSamples) {
                        reportText += " (zero byte samples removed)";
                    }
                    reportText += "\n";
                    reportText += "Sample Bytes, Sample Elapsed, Sample Rate" + "\n";

                    int position = 0;
                    // The markers bracket the rows averaged into Speed Avg: with 10 samples
                    // oneQuarter is 2, so AVG START comes before row 2 and AVG END before row 6.
                    int oneQuarter = sortedSamples.size() / 4;
                    for (Iterator iterator = sortedSamples.iterator(); iterator.hasNext(); ) {
                        if (position == oneQuarter) {
                            reportText += "AVG START\n";
                        }
                        if (position == oneQuarter + (oneQuarter * 2)) {
                            reportText += "AVG END\n";
                        }

                        TimedDataChunk chunk = (TimedDataChunk) iterator.next();

                        reportText += chunk.getBytes() + "," + chunk.getDuration() + "," + chunk.getSpeed() + "\n";
                        position++;
                    }
                }

                reportText += "\n\n";

                reportText += "Total Download," + finalResult.getSize() + "\n";
                reportText += "Total Elapsed," + finalResult.getDuration() + "\n";

                reportText += "Speed Avg, " + finalResult.getAvgSpeed() + "\n";

                reportText += "Speed Max, " + finalResult.getMaxSpeed() + "\n";

                // Bytes per second over the whole test, since duration is in milliseconds:
                // 2,000,000 bytes in 4000 ms gives 500000.
                if (finalResult.getDuration() > 0) {
                    reportText += "Speed (DL/Time),"
                            + ((finalResult.getSize() * 1000) / finalResult.getDuration()) + "\n\n";
                }
                // Device, time and subscriber and device identifiers are added so the saved file
                // can be matched to the run that produced it.
                reportText += "Wi-Fi Connected, "
                        + BralatroNetworkTools.isWifiConnected(context) + "\n";
                reportText += "Technology," + finalResult.getTechnology() + "\n";
                reportText += "Manufacturer," + Build.MANUFACTURER + "\n";
                reportText += "Model," + Build.MODEL + "\n";
                reportText += "Android OS," + Build.VERSION.RELEASE + "\n";
                reportText += "Time," + BralatroTools.utcToPrettyTimestamp(System.currentTimeMillis()) + "\n";
                reportText += "IMSI," + BralatroTools.getImsi(context) + "\n";
                reportText += "IMEI," + BralatroTools.getImei(context) + "\n";
                reportText += "URL," + finalResult.getUrl() + "\n\n";

                reportText += "App Version,"
                        + BralatroTools.getAppName(context, "MCC-API")
                        + " " + BralatroTools.getBaseAppVersion(context)
                        + " (" + BralatroTools.getBaseAppVersionCode(context)
                        + ")\n";
                reportText += "API Version,3.5.0 (" + MccApiInfo.BUILD + ")\n";

                // Saved under the "MCC" folder with a millisecond timestamp in the name, then
                // registered with the system using the returned path.
                String path = SdCardTools.savesBytesToFile("MCC",
                        "speedtest_download_data_" + System.currentTimeMillis() + ".csv", reportText.getBytes());
                SdCardTools.registerFile(context, path);
            }
        } catch (Exception e) {
            // Ignore
        }

    }

    /**
     * Called by the sampler under the task lock every minSampleDuration ms; adds a JSON sample
     * and, for the alternate calculation, rebuilds finalResult from the chunks gathered so far.
     */
    public void takeAlternateSpeedSample() {

        try {
            long now = SystemClock.elapsedRealtime();
            String netowrkState = getNetworkState();

            long elapsed = now - startTime;

            // The first sample is taken right after start, so its elapsed is below the interval
            // and is recorded as 0.
            if (elapsed < minSampleDuration) {
                elapsed = 0;
            }

            long totalDownload = 0L;
            long pingAll = 0;
            int pingSamples = 0;
            String technologyName = "Unknown";
            int technologyType = 0;
            for (DownloadThread thread : threads) {
                totalDownload += thread.getTotalDataTransferred();

                if (thread.getPingTime() > 0) {
                    pingAll += thread.getPingTime();
                    pingSamples++;
                }

                // Technology type and name come from the first worker reporting a nonzero type;
                // others are not checked after that.
                if (technologyType == 0) {
                    technologyType = thread.getTechnologyType();
                    technologyName = thread.getTechnologyTypeString();
                }
            }

            long sampleElapsed = elapsed;
            long sampleDownload = 0;
            // Deltas are taken against the previous sample; for the first one sampleDownload stays
            // 0, so its rate is 0 and, with skipZeroSamples, it is not kept as a chunk.
            if (lastSample != null) {
                long lastSize = lastSample.getLong("size");
                long lastElapsed = lastSample.getLong("elapsed");

                sampleElapsed = elapsed - lastElapsed;
                sampleDownload = totalDownload - lastSize;
            }

            long sampleRate = 0L;
            if (sampleDownload > 0 && sampleElapsed > 0) {
                // Bytes per second from a millisecond span: 500000 bytes in 250 ms gives
                // 2,000,000.
                sampleRate = (sampleDownload * 1000L) / sampleElapsed;
            }

            long avgRate = 0L;
            if (totalDownload > 0 && elapsed > 0) {
                avgRate = (totalDownload * 1000L) / elapsed;
            }

            if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                // Build the report
                String rowData = "" + elapsed;
                for (DownloadThread thread : threads) {
                    rowData += "," + thread.getTotalDataTransferred();
                }
                rowData += "," + totalDownload + "," + sampleElapsed
                        + "," + sampleDownload + "," + sampleRate
                        + "\n";
                // The header is written only while reportText is empty, which startSpeedSampler
                // ensures once per run; it has one column per worker.
                if (reportText.length() == 0) {
                    String lineTitle = "Total Elapsed";
                    for (int x = 0; x < threads.length; x++) {
                        lineTitle += ",Thread " + x + " DL";
                    }
                    lineTitle += ",Total DL,Sample Elapsed,Sample DL,Sample Rate\n";
                    reportText += lineTitle;
                }
                reportText += rowData;
            }

            DataSnapshotProvider provider = DataSnapshotProvider.Companion.getInstance(context);
            // Each sample extends the current service point snapshot, so every entry also carries
            // that snapshot's fields.
            JSONObject sample = provider.getServicePoint();
            sample.put("elapsed", elapsed);
            sample.put("size", totalDownload);
            sample.put("rate", sampleRate);
            sample.put("mobile_data_state", getNetworkState());

            lastSample = sample;
            String sampleString = sample.toString();
            speedSamples.add(sampleString);


            if (alternateCalculation) {
                TimedDataChunk newChunk = new TimedDataChunk(
                        elapsed,
                        sampleElapsed,
                        sampleDownload,
                        null);

                // With skipZeroSamples, a chunk is kept only when it moved data; otherwise every
                // chunk is kept.
                if (!skipZeroSamples || sampleDownload > 0) {
                    unsortedSamples.add(newChunk);

                    // Insertion sort: the chunk goes before the first one whose speed is at least
                    // its own, so it lands ahead of equal speeds; if none qualifies it is
                    // appended.
                    boolean added = false;
                    if (!sortedSamples.isEmpty()) {
                        for (int i = 0; i < sortedSamples.size(); i++) {
                            if (((TimedDataChunk) sortedSamples.get(i)).getSpeed()
                                    >= newChunk.getSpeed()) {
                                sortedSamples.add(i, newChunk);
                                added = true;
                                break;
                            }
                        }
                    }

                    if (!added) {
                        sortedSamples.add(newChunk);
                    }
                }

                int count = sortedSamples.size();
                // Until enough samples exist, all figures fall back to the overall average rate
                long avg = avgRate;
                long avgMiddle = avgRate;
                long avgLow = avgRate;
                // From 8 samples on, three windows of oneQuarter*2 sorted chunks are averaged.
                // With 10 chunks oneQuarter is 2: avgLow uses chunks 0 to 3, avg uses 2 to 5 and
                // avgMiddle 3 to 6. Chunks above the top index are never used, so the fastest
                // samples drop out.
                if (count >= 8) {
                    int oneQuarter = count / 4;

                    avgLow = 0;
                    avg = 0;
                    avgMiddle = 0;
                    for (int i = 0; i < oneQuarter * 2; i++) {
                        avgLow += ((TimedDataChunk) sortedSamples.get(0 + i)).getSpeed();
                        avg += ((TimedDataChunk) sortedSamples.get(oneQuarter + i)).getSpeed();
                        avgMiddle += ((TimedDataChunk) sortedSamples.get(oneQuarter + i + oneQuarter / 2)).getSpeed();
                    }

                    avgLow /= oneQuarter * 2;
                    avg /= oneQuarter * 2;
                    avgMiddle /= oneQuarter * 2;

                }

                // The min and max fields hold the low and upper window averages, not the slowest
                // and fastest samples.
                finalResult = new DownloadTestResult();
                finalResult.setDuration(elapsed);
                finalResult.setSize(totalDownload);
                finalResult.setAvgSpeed(avg);
                finalResult.setMaxSpeed(avgMiddle);
                finalResult.setMinSpeed(avgLow);
                finalResult.setUrl(((DownloadTest) getTest()).getUrl());
                finalResult.setTechnologyType(technologyType);
                finalResult.setMobileDataState(netowrkState);
                finalResult.setTechnology(technologyName);
                finalResult.setJsonSpeedSamples(speedSamples);
                finalResult.setDnsTime(dnsTime);

                if (threads.length > 1) {
                    finalResult.setMultithreaded(true);
                }

                if (pingSamples > 0) {
                    finalResult.setPingTime(pingAll / pingSamples);
                }

            }
        } catch (Exception e) {
            BralatroTools.logException(DownloadTestTask.class.getName(), e);
        }
    }

    /**
     * Records the sample used by the default calculation; it only logs and adds JSON entries, the
     * speed figures coming from the workers' own results.
     */
    public void takeSpeedSample() {
        try {
            long now = SystemClock.elapsedRealtime();
            String netowrkState = getNetworkState();

            String logItem = "Taking Sample: " + (now - startTime);
            long totalDownload = 0;
            for (DownloadThread thread : threads) {
                logItem += "," + thread.getTotalDataTransferred();
                totalDownload += thread.getTotalDataTransferred();
            }
            logItem += "," + totalDownload;
            BralatroTools.logInfo(getClass().getName(), logItem);

            DataSnapshotProvider provider = DataSnapshotProvider.Companion.getInstance(context);
            JSONObject sample = provider.getServicePoint();

            long elapsed = now - startTime;

            // Same rule as the alternate path: samples within the first interval are recorded with
            // elapsed 0.
            if (elapsed < minSampleDuration) {
                elapsed = 0;
            }

            sample.put("elapsed", elapsed);
            sample.put("size", totalDownload);
            if (lastSample != null) {
                long lastSize = lastSample.getLong("size");
                long lastElapsed = lastSample.getLong("elapsed");

                long sampleElapsed = elapsed - lastElapsed;
                long sampleDownload = totalDownload - lastSize;

                // A rate is written only when both time and bytes grew since the last sample; a
                // zeroed elapsed or a stall gives 0.
                if (sampleElapsed > 0 && sampleDownload > 0) {
                    long sampleRate = (sampleDownload * 1000L) / sampleElapsed;

                    sample.put("rate", sampleRate);
                } else {
                    sample.put("rate", 0);
                }
            } else {
                sample.put("rate", 0);
            }

            sample.put("mobile_data_state", netowrkState);

            lastSample = sample;
            String sampleString = sample.toString();
            speedSamples.add(sampleString);
        } catch (Exception e) {
            BralatroTools.logException(DownloadTestTask.class.getName(), e);
        }
    }

    /**
     * Background thread that takes one sample, then sleeps for the interval, until requestStop is
     * called.
     */
    private class SpeedSampler extends Thread {
        private long interval;

        public boolean stopRequested = false;

        public SpeedSampler(long interval) {
            this.interval = interval;
        }

        /**
         * The interrupt wakes a sleeping sampler; the InterruptedException then ends run through
         * the catch below.
         */
        public void requestStop() {
            stopRequested = true;
            this.interrupt();
        }

        public void run() {
            try {
                stopRequested = false;
                // An interval of 10 ms or less stops the sampler before any sample is taken.
                if (interval <= 10) {
                    requestStop();
                }
                while (!stopRequested) {
                    // Holding the task lock keeps a sample from interleaving with the synchronized
                    // callbacks; the flag is checked again because a stop may have been requested
                    // while waiting for the lock.
                    synchronized (DownloadTestTask.this) {
                        if (stopRequested) {
                            break;
                        }
                        if (alternateCalculation) {
                            takeAlternateSpeedSample();
                        } else {
                            takeSpeedSample();
                        }
                    }

                    // Sleeping outside the lock lets callbacks and stopSpeedSampler take it
                    // between samples.
                    Thread.sleep(interval);
                }
            } catch (Exception e) {
                // Stop sampling
            }
        }
    }
}
