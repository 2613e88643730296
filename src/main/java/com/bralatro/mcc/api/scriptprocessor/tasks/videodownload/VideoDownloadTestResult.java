/*
 * Collects per-resolution playback results as VirtualVideoDownloadTestResult entries and
 * serializes them, in insertion order, into a JSON array alongside the inherited download result
 * fields.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;

import java.util.ArrayList;

import org.json.JSONArray;

public class VideoDownloadTestResult extends DownloadTestResult{

    private ArrayList testResults;

    public VideoDownloadTestResult() {
        this.testResults = new ArrayList();
    }

    public void addTestResult(int resolution, String state, long bitrate, long rebufferingDuration, long bufferedBytes, int errorCode, long initTime)  {

        this.testResults.add(new VirtualVideoDownloadTestResult(resolution, state, bitrate, rebufferingDuration, bufferedBytes, errorCode, initTime));
    }

    /**
     * Builds a new array on every call; if any element's cast or toJson fails, the loop stops and
     * only the entries added before it are returned.
     */
    public JSONArray getTestResultsAsJsonArray() {
        JSONArray result = new JSONArray();

        try {

            VirtualVideoDownloadTestResult tmp;

            for(int i=0;i<this.testResults.size();i++){
                tmp = (VirtualVideoDownloadTestResult) this.testResults.get(i);
                result.put(tmp.toJson());
            }
        }catch(Exception e){

        }

        return result;
    }

}
