/**
 * Schema-generated record (Avro specific compiler form), written by hand from its callers: one page load of a browser test.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventHttppageloadRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = 3350158170399561920L;

  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventHttppageloadRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"data_downloaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"is_error\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"HttpErrorCodeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\"]}],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  private static final SpecificData MODEL$ = new SpecificData();

  private static final BinaryMessageEncoder<EventHttppageloadRecord> ENCODER =
      new BinaryMessageEncoder<>(MODEL$, SCHEMA$);

  private static final BinaryMessageDecoder<EventHttppageloadRecord> DECODER =
      new BinaryMessageDecoder<>(MODEL$, SCHEMA$);

  /** Return the BinaryMessageEncoder instance used by this class. */
  public static BinaryMessageEncoder<EventHttppageloadRecord> getEncoder() { return ENCODER; }

  /** Return the BinaryMessageDecoder instance used by this class. */
  public static BinaryMessageDecoder<EventHttppageloadRecord> getDecoder() { return DECODER; }

  /** Create a new BinaryMessageDecoder instance for this class that uses the specified SchemaStore. */
  public static BinaryMessageDecoder<EventHttppageloadRecord> createDecoder(SchemaStore resolver) {
    return new BinaryMessageDecoder<>(MODEL$, SCHEMA$, resolver);
  }

  /** Serializes this EventHttppageloadRecord to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException { return ENCODER.encode(this); }

  /** Deserializes a EventHttppageloadRecord from a ByteBuffer. */
  public static EventHttppageloadRecord fromByteBuffer(java.nio.ByteBuffer b) throws java.io.IOException { return DECODER.decode(b); }

  private java.lang.CharSequence url;
  private java.lang.Integer setupTime;
  private java.lang.Integer duration;
  private java.lang.Integer dataDownloaded;
  private java.lang.Boolean isError;
  private com.bralatro.mcc.avroevent.HttpErrorCodeEnum errorCode;

  /** Default constructor: every field is null. */
  public EventHttppageloadRecord() {}

  public SpecificData getSpecificData() { return MODEL$; }
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return url;
    case 1: return setupTime;
    case 2: return duration;
    case 3: return dataDownloaded;
    case 4: return isError;
    case 5: return errorCode;
    default: throw new IndexOutOfBoundsException("Invalid index: " + field$);
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: url = (java.lang.CharSequence)value$; break;
    case 1: setupTime = (java.lang.Integer)value$; break;
    case 2: duration = (java.lang.Integer)value$; break;
    case 3: dataDownloaded = (java.lang.Integer)value$; break;
    case 4: isError = (java.lang.Boolean)value$; break;
    case 5: errorCode = (com.bralatro.mcc.avroevent.HttpErrorCodeEnum)value$; break;
    default: throw new IndexOutOfBoundsException("Invalid index: " + field$);
    }
  }

  /** Gets the value of the 'url' field. */
  public java.lang.CharSequence getUrl() { return url; }

  /** Sets the value of the 'url' field. */
  public void setUrl(java.lang.CharSequence value) { this.url = value; }

  /** Gets the value of the 'setupTime' field. */
  public java.lang.Integer getSetupTime() { return setupTime; }

  /** Sets the value of the 'setupTime' field. */
  public void setSetupTime(java.lang.Integer value) { this.setupTime = value; }

  /** Gets the value of the 'duration' field. */
  public java.lang.Integer getDuration() { return duration; }

  /** Sets the value of the 'duration' field. */
  public void setDuration(java.lang.Integer value) { this.duration = value; }

  /** Gets the value of the 'dataDownloaded' field. */
  public java.lang.Integer getDataDownloaded() { return dataDownloaded; }

  /** Sets the value of the 'dataDownloaded' field. */
  public void setDataDownloaded(java.lang.Integer value) { this.dataDownloaded = value; }

  /** Gets the value of the 'isError' field. */
  public java.lang.Boolean getIsError() { return isError; }

  /** Sets the value of the 'isError' field. */
  public void setIsError(java.lang.Boolean value) { this.isError = value; }

  /** Gets the value of the 'errorCode' field. */
  public com.bralatro.mcc.avroevent.HttpErrorCodeEnum getErrorCode() { return errorCode; }

  /** Sets the value of the 'errorCode' field. */
  public void setErrorCode(com.bralatro.mcc.avroevent.HttpErrorCodeEnum value) { this.errorCode = value; }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventHttppageloadRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventHttppageloadRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventHttppageloadRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventHttppageloadRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, SpecificData.getDecoder(in));
  }
}
