package com.galbenia.jazzworld.data.network.genericapis.helper;

/**
 * The envelope of a signed (MSA) response: result/response code, message/description and the
 * response payload as JSON text in dataString. Read with Moshi's reflective adapter, hence a plain
 * Java class with public fields.
 */
public class WrappedResultResponse {
    public String resultCode;
    public String responseCode;
    public String msg;
    public String responseDesc;
    public String dataString;
    public String responseConfig;

}
