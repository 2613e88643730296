/*
 * Measures download throughput for one HTTP GET stream as a worker thread. run opens the
 * connection with up to five attempts and reads the body. It groups the bytes into timed chunks of
 * at least 100 ms, keeps them in arrival order and in speed order, and recomputes min, average and
 * max speed after each chunk. The download stops when the stream ends, when cancel is called, or
 * when a main-looper Handler fires mDurationRunnable after the test duration. The download thread
 * and the thread running the Handler share the fields and lock on this object, and the cancelled
 * flag lets at most one of durationExpired and the end of run report to testTask.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bralatro.mcc.api.DataCollectorStrings;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import telephony.MetricellTelephonyManager;

public class DownloadThread extends Thread {

    private DownloadTestTask testTask;
    /**
     * Chunks kept in ascending speed order by the insertion in run; updateResults relies on that
     * order to take its low, middle and high windows.
     */
    private ArrayList downloadedChunks = null;
    /**
     * Chunks in arrival order, passed to the result as speed samples and dumped in debug mode.
     */
    private ArrayList rawChunks = null;
    private HttpURLConnection connection = null;
    private BufferedInputStream inputStream = null;
    private long pingTime = 0;
    private long avgSpeed = 0;
    private long maxSpeed = 0;
    private long minSpeed = 0;
    private long totalDataTransferred = 0;
    private long duration = 0;
    private int technologyType = 0;
    private String technologyTypeString = null;
    /**
     * Volatile so the read loop sees a cancel made on another thread without taking the lock.
     */
    private volatile boolean cancelled = false;
    private int threadNumber = 0;
    private DownloadTestResult results = null;
    /**
     * Sampling interval passed with rawChunks to setSpeedSamples; the constructor always
     * overwrites this default.
     */
    private long speedSampleInterval = 250L;

    public DownloadThread(DownloadTestTask testTask, int threadNumber, long speedSampleInterval) {
        this.testTask = testTask;
        this.threadNumber = threadNumber;
        this.speedSampleInterval = speedSampleInterval;
    }

    /**
     * A null technologyTypeString means no type is recorded yet, and then only a known type is
     * taken. After that the type is replaced only by a numerically larger code. For example,
     * readings of 0, 13, then 3 leave 13, because 0 is NETWORK_TYPE_UNKNOWN and 13 >= 3 returns
     * early. Exceptions are logged and swallowed.
     */
    public void checkTestTechnology() {

        int technologyType = 0;

        try {
            MetricellTelephonyManager telephonyManager = BralatroNetworkTools.getTelephonyManager(testTask.getContext());
            technologyType = BralatroNetworkTools.getNetworkType(testTask.getContext(),telephonyManager);

            if (this.technologyTypeString == null) {
                if (technologyType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    this.technologyType = technologyType;
                }
                else {
                    return;
                }
            }
            else {
                if (this.technologyType >= technologyType) {
                    return;
                }
                this.technologyType = technologyType;
            }
            technologyTypeString = DataCollectorStrings.getNetworkTypeString(technologyType);

        } catch (Exception e) {
            BralatroTools.logException(DownloadThread.class.getName(), e);
        }
    }

    /**
     * Created by run on the main looper once the connection is open, so it is null before that;
     * killDurationHandler's catch absorbs that case.
     */
    public Handler mDurationHandler;

    /**
     * Posted with a delay of the test duration, so durationExpired runs on the main looper thread.
     */
    public Runnable mDurationRunnable = new Runnable() {

        public void run() {
            durationExpired();
        }
    };

    /**
     * A second call returns at once. This method freezes the statistics and builds a results
     * snapshot, but it does not notify testTask itself; durationExpired and run do that.
     */
    public synchronized void cancel() {

        if (isCancelled()) {
            return;
        }

        // Set before the stream is closed, so the exception the close raises in run's blocked read
        // is mapped to no error.
        this.cancelled = true;
        killDurationHandler();

        updateResults();

        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            try {
                ArrayList<String> output = new ArrayList<String>();

                output.add("---- Raw Downloaded Chunks (total=" + totalDataTransferred + " bytes duration=" + duration +
                        "ms avg=" + avgSpeed + " bytes/sec max=" + maxSpeed + " bytes/sec ----");
                output.add(TimedDataChunk.csvHeaderString());

                // If cancel runs before run has allocated the lists, the exception from the null
                // list is swallowed and the dump is skipped.
                Iterator<TimedDataChunk> i = rawChunks.iterator();
                int count = 0;
                while (i.hasNext()) {
                    TimedDataChunk chunk = i.next();
                    output.add(count + "," + chunk.toCsvString());
                    count++;
                }

                output.add("---- Downloaded Chunks (total=" + totalDataTransferred + " bytes duration=" + duration +
                        "ms avg=" + avgSpeed + " bytes/sec max=" + maxSpeed + " bytes/sec ----");
                count = 0;
                i = downloadedChunks.iterator();
                while (i.hasNext()) {
                    TimedDataChunk chunk = i.next();
                    output.add("Chunk #" + count + " - " + chunk.toString());
                    count++;
                }

                BralatroTools.log(getClass().getName(), output);
            } catch (Exception e) {

            }
        }

        String url = ((DownloadTest)testTask.getTest()).getUrl();

        // Unlike the snapshot in updateResults, this one also carries the speed samples.
        results = new DownloadTestResult();

        results.setDuration(this.duration);
        results.setSize(this.totalDataTransferred);
        results.setAvgSpeed(this.avgSpeed);
        results.setMaxSpeed(this.maxSpeed);
        results.setMinSpeed(this.minSpeed);
        results.setPingTime(this.pingTime);
        results.setUrl(url);
        results.setTechnologyType(this.technologyType);
        results.setTechnology(this.technologyTypeString);
        results.setSpeedSamples(this.rawChunks, this.speedSampleInterval);

        // Teardown runs on a fresh thread so a possibly blocking close or disconnect never holds
        // up the caller, which may be the main looper thread, while still unblocking the read in
        // run.
        Thread connectionCancelThread = new Thread()
        {
            public void run() {

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {

                }

                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e) {

                }
            }
        };
        connectionCancelThread.start();
    }

    /**
     * Returns early if run already finished or cancel was called, so the task gets no second
     * report. Otherwise cancel stops the timer and the stream, and the snapshot is taken while
     * holding the lock.
     */
    public void durationExpired() {

        DownloadTestResult completedResults;
        synchronized (this) {
            if (isCancelled()) {
                return;
            }
            cancel();
            BralatroTools.log(DownloadThread.class.getName(), "Download Thread " + threadNumber + " duration expired");

            updateResults();

            String url = ((DownloadTest)testTask.getTest()).getUrl();

            results = new DownloadTestResult();

            results.setDuration(this.duration);
            results.setSize(this.totalDataTransferred);
            results.setAvgSpeed(this.avgSpeed);
            results.setMaxSpeed(this.maxSpeed);
            results.setMinSpeed(this.minSpeed);
            results.setPingTime(this.pingTime);
            results.setUrl(url);
            results.setTechnologyType(this.technologyType);
            results.setTechnology(this.technologyTypeString);
            results.setSpeedSamples(this.rawChunks, this.speedSampleInterval);

            completedResults = results;
        }
        // Called outside the lock so the task's callback does not run while holding this object's
        // monitor; the local keeps the snapshot taken under the lock.
        testTask.downloadThreadComplete(this, completedResults);
    }

    public long getPingTime() {
        return pingTime;
    }

    public DownloadTestResult getResults() {
        return results;
    }

    public int getTechnologyType() {
        return technologyType;
    }

    public String getTechnologyTypeString() {
        return technologyTypeString;
    }

    public int getThreadNumber() {
        return threadNumber;
    }

    public long getTotalDataTransferred() {
        return totalDataTransferred;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Removes the pending duration callback; failures such as a handler that does not exist yet
     * are ignored.
     */
    public void killDurationHandler() {
        try {
            mDurationHandler.removeCallbacks(mDurationRunnable);
        } catch (Exception e) {

        }
    }

    /**
     * Error codes: 4 for a socket timeout, 1 for FileNotFoundException, 2 for other I/O errors, 3
     * for anything else. Any exception after cancellation counts as no error. Only the last
     * attempt's outcome is reported.
     */
    public void run() {

        boolean started = false;
        int retryCount = 0;
        boolean error = false;

        String url = ((DownloadTest)testTask.getTest()).getUrl();
        int errorCode = 0;

        // started becomes true only once the input stream opens, so a failure in the middle of a
        // transfer is not retried.
        while (!isCancelled() && !started && retryCount < 5) {
            try {
                retryCount++;

                // Fresh lists per attempt so chunks from a failed attempt are not mixed into the
                // next.
                this.downloadedChunks = new ArrayList();
                this.rawChunks = new ArrayList();

                // Process-wide property that stops HttpURLConnection from reusing pooled
                // connections, so each attempt opens its own.
                System.setProperty("http.keepAlive", "false");

                BralatroTools.log(getClass().getName(),"Starting download thread " + threadNumber + " (attempt " +
                        retryCount + ") ...");

                URL u = new URL(url);
                // Wrapped by Firebase Performance Monitoring so the request is traced.
                this.connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
                this.connection.setUseCaches(false);
                this.connection.setDoInput(true);
                this.connection.setDoOutput(false);
                this.connection.setRequestMethod("GET");
                // The test timeout is used as the read timeout in milliseconds; connecting is
                // capped at 5 seconds.
                this.connection.setReadTimeout((int) testTask.getTest().getTimeout());
                this.connection.setConnectTimeout(5000);

                // pingTime covers getInputStream, that is connecting, sending the request and
                // receiving the response headers; e.g. 1000 to 1180 gives 180 ms.
                long connectStart = SystemClock.elapsedRealtime();
                this.inputStream = new BufferedInputStream(connection.getInputStream(), 1024);
                started = true;
                long connectFinish = SystemClock.elapsedRealtime();
                pingTime = connectFinish - connectStart;

                // The duration timer starts only after the connection opens, so connect time does
                // not count against the test duration.
                mDurationHandler = new android.os.Handler(Looper.getMainLooper());
                mDurationHandler.postDelayed(mDurationRunnable, testTask.getTest().getDuration());

                int bytesRead = 0;
                byte[] buffer = new byte[1024];

                TimedDataChunk chunk = null;

                totalDataTransferred = 0;
                duration = 0;

                // The first chunk window starts when the connection finished opening.
                long start = connectFinish;
                long finish = 0;
                long totalChunkBytes = 0;

                // Stops on end of stream or cancellation; a close made by cancel also makes read
                // throw.
                while (!isCancelled() && (bytesRead = inputStream.read(buffer)) != -1) {
                    finish = SystemClock.elapsedRealtime();

                    totalChunkBytes = totalChunkBytes + bytesRead;
                    totalDataTransferred = totalDataTransferred + bytesRead;

                    long chunkDuration = finish - start;
                    // Reads accumulate until the window reaches 100 ms. For example, 1024-byte
                    // reads at 40, 80 and 120 ms make one chunk of 3072 bytes over 120 ms, at
                    // offset 120 ms.
                    if (chunkDuration >= 100L) {
                        // Locked because updateResults and cancel read the lists from other
                        // threads.
                        if (totalChunkBytes > 0) synchronized (this) {
                            chunk = new TimedDataChunk((finish - connectFinish), chunkDuration, totalChunkBytes, null);

                            chunk.setTotalBytes(totalDataTransferred);
                            rawChunks.add(chunk);

                            boolean chunkAdded = false;

                            // Keep downloadedChunks sorted by ascending speed
                            if (!downloadedChunks.isEmpty()) {
                                // Inserts before the first chunk whose speed is equal or higher,
                                // keeping the list ascending; e.g. a 200 into speeds 100, 200, 300
                                // lands at index 1.
                                for (int i = 0; i < downloadedChunks.size(); i++) {
                                    TimedDataChunk c = (TimedDataChunk) downloadedChunks.get(i);

                                    if (c.getSpeed() >= chunk.getSpeed()) {
                                        downloadedChunks.add(i, chunk);
                                        chunkAdded = true;
                                        break;
                                    }
                                }
                            }

                            // Appended when the list is empty or every stored chunk is slower.
                            if (!chunkAdded) {
                                downloadedChunks.add(chunk);
                            }

                            // Recomputed per chunk so a cancel in the middle of the download finds
                            // current statistics.
                            updateResults();
                        }
                        // The next window starts after the sorting work, so that time is not
                        // counted as transfer time.
                        start = SystemClock.elapsedRealtime();
                        totalChunkBytes = 0;
                    }

                    // Elapsed time since the connection opened, updated after every read.
                    duration = SystemClock.elapsedRealtime() - connectFinish;
                }

                // Flushes bytes from a final window shorter than 100 ms; it is kept only if its
                // length is positive, since start can equal or pass finish.
                if (totalChunkBytes > 0) {
                    long chunkDuration = finish - start;
                    if (chunkDuration > 0) synchronized (this) {
                        chunk = new TimedDataChunk((finish - connectFinish), chunkDuration, totalChunkBytes, null);

                        chunk.setTotalBytes(totalDataTransferred);
                        rawChunks.add(chunk);

                        boolean chunkAdded = false;

                        if (!downloadedChunks.isEmpty()) {
                            for (int i = 0; i < downloadedChunks.size(); i++) {
                                TimedDataChunk c = (TimedDataChunk) downloadedChunks.get(i);

                                if (c.getSpeed() >= chunk.getSpeed()) {
                                    downloadedChunks.add(i, chunk);
                                    chunkAdded = true;
                                    break;
                                }
                            }
                        }

                        if (!chunkAdded) {
                            downloadedChunks.add(chunk);
                        }
                    }
                }

                updateResults();

                // Clears any error code left by an earlier failed attempt.
                error = false;
                errorCode = 0;

            } catch (SocketTimeoutException e) {
                if (!isCancelled()) {
                    BralatroTools.logException(getClass().getName(), e);
                    error = true;
                    errorCode = 4;
                } else {
                    error = false;
                    errorCode = 0;
                }
            } catch (FileNotFoundException e) {
                if (!isCancelled()) {
                    BralatroTools.logException(getClass().getName(), e);
                    error = true;
                    errorCode = 1;
                } else {
                    error = false;
                    errorCode = 0;
                }
            } catch (IOException e) {
                if (!isCancelled()) {
                    BralatroTools.logException(getClass().getName(), e);
                    error = true;
                    errorCode = 2;
                } else {
                    error = false;
                    errorCode = 0;
                }
            } catch (Exception e) {
                if (!isCancelled()) {
                    BralatroTools.logException(getClass().getName(), e);
                    error = true;
                    errorCode = 3;
                } else {
                    error = false;
                    errorCode = 0;
                }
            }
            finally {
                // Runs after every attempt, successful or not; a second close from cancel's
                // teardown thread is harmless here as errors are swallowed.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {

                }
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e) {

                }
            }

        }

        // Reports only if nothing cancelled first; calling cancel here stops the timer and sets
        // the flag, so durationExpired will not report as well.
        boolean report;
        synchronized (this) {
            report = !isCancelled();
            if (report) {
                cancel();
            }
        }
        if (report) {

            if (error) {
                // Error results carry only the code and the URL.
                results = new DownloadTestResult();
                results.setErrorCode(errorCode);
                results.setUrl(url);
                testTask.downloadThreadError(this, null, results);
            } else {
                updateResults();

                results = new DownloadTestResult();

                results.setDuration(this.duration);
                results.setSize(this.totalDataTransferred);
                results.setAvgSpeed(this.avgSpeed);
                results.setMaxSpeed(this.maxSpeed);
                results.setMinSpeed(this.minSpeed);
                results.setPingTime(this.pingTime);
                results.setUrl(url);
                results.setTechnologyType(this.technologyType);
                results.setTechnology(this.technologyTypeString);
                results.setSpeedSamples(this.rawChunks, this.speedSampleInterval);

                testTask.downloadThreadComplete(this, results);
            }
        }
    }

    /**
     * Size 0 returns with all speeds 0 and results unchanged. Below 8 chunks, the average is the
     * mean and the max is the fastest chunk, while min stays 0; e.g. speeds 100, 200 and 300 give
     * an average of 200 and a max of 300. Exceptions are swallowed.
     */
    private synchronized void updateResults() {

        try {
            checkTestTechnology();

            long sumAvg = 0;
            long sumMax = 0;
            long sumMidAvg = 0;
            long sumUpAvg = 0;
            long sumDownAvg = 0;
            this.maxSpeed = 0;
            this.minSpeed = 0;
            this.avgSpeed = 0;

            int size = this.downloadedChunks.size();

            if (size == 0) {
                return;
            }

            if (size < 8) {
                for (int i = 0; i < size; i++) {
                    TimedDataChunk chunk = (TimedDataChunk) this.downloadedChunks.get(i);
                    sumAvg = sumAvg + chunk.getSpeed();
                    if (chunk.getSpeed() > sumMax) {
                        sumMax = chunk.getSpeed();
                    }
                }
                this.avgSpeed = (long) ((double)sumAvg / (double)size);
            } else {
                // Chunks are sorted by speed; average windows of the lower, middle and upper ranges
                int quarterSize = size / 4;

                for (int i = 0; i < quarterSize * 2; i++) {
                    TimedDataChunk lowerQuarterChunk = (TimedDataChunk) this.downloadedChunks.get(i);
                    TimedDataChunk midChunk = (TimedDataChunk) this.downloadedChunks.get(i + quarterSize);
                    TimedDataChunk higherQuarterChunk = (TimedDataChunk) this.downloadedChunks.get(i + quarterSize + (quarterSize / 2));
                    sumDownAvg = sumDownAvg + lowerQuarterChunk.getSpeed();
                    sumMidAvg = sumMidAvg + midChunk.getSpeed();
                    sumUpAvg = sumUpAvg + higherQuarterChunk.getSpeed();
                }
                // Divides as double, then truncates to whole bytes per second.
                this.minSpeed = (long) (sumDownAvg / (double) (quarterSize * 2));
                this.avgSpeed = (long) (sumMidAvg / (double) (quarterSize * 2));
                this.maxSpeed = (long) (sumUpAvg / (double) (quarterSize * 2));
            }

            // sumMax stays 0 on the large-list path, so this only applies the fastest-chunk max
            // when there are fewer than 8 chunks.
            if (sumMax > maxSpeed) {
                maxSpeed = sumMax;
            }

            String url = ((DownloadTest) testTask.getTest()).getUrl();

            // This snapshot has no speed samples; cancel, durationExpired and run add them when
            // they build the final result.
            results = new DownloadTestResult();

            results.setDuration(this.duration);
            results.setSize(this.totalDataTransferred);
            results.setAvgSpeed(this.avgSpeed);
            results.setMaxSpeed(this.maxSpeed);
            results.setMinSpeed(this.minSpeed);
            results.setPingTime(this.pingTime);
            results.setUrl(url);
            results.setTechnologyType(this.technologyType);
            results.setTechnology(this.technologyTypeString);
        } catch (Exception e) {

        }
    }
}
