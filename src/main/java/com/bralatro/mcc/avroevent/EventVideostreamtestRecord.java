package com.bralatro.mcc.avroevent;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@AvroGenerated
public class EventVideostreamtestRecord extends SpecificRecordBase implements SpecificRecord {
  /**
   * This keeps Java serialization compatible across rebuilds. Change it only if the externalized
   * form becomes incompatible.
   */
  private static final long serialVersionUID = -3037348408060102261L;

  /**
   * Field order in this schema fixes the index of every field. Indexes 0 to 9 in get, put,
   * fields() and fieldSetFlags() all follow it. Reordering or inserting fields here without
   * updating every switch and array index would silently swap values. Every field is a union with
   * null listed first and a default of null, so null is always a legal value and the default.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventVideostreamtestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"total_downloaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_download_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_min\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"HttpErrorCodeEnum\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\"]}],\"default\":null},{\"name\":\"tests\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventVideostreamtestTestRecord\",\"fields\":[{\"name\":\"buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"play_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"resolution\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_count\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null},{\"name\":\"download_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventVideostreamtestPointRecord\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * A single model instance is shared by the encoder, decoder, reader and writer, so they all
   * resolve types the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * The encoder and decoder are static and shared by all callers of toByteBuffer and
   * fromByteBuffer.
   */
  private static final BinaryMessageEncoder<EventVideostreamtestRecord> ENCODER =
      new BinaryMessageEncoder<EventVideostreamtestRecord>(MODEL$, SCHEMA$);

  private static final BinaryMessageDecoder<EventVideostreamtestRecord> DECODER =
      new BinaryMessageDecoder<EventVideostreamtestRecord>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventVideostreamtestRecord> getDecoder() {
    // The returned decoder only knows SCHEMA$. Use createDecoder to read data written with other
    // schemas.
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventVideostreamtestRecord> createDecoder(SchemaStore resolver) {
    // The resolver lets the decoder accept messages written with other schemas, looked up by
    // fingerprint. Messages whose fingerprint is neither in the store nor SCHEMA$ cannot be
    // decoded.
    return new BinaryMessageDecoder<EventVideostreamtestRecord>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this EventVideostreamtestRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // The output uses Avro single-object encoding, which carries a header and schema fingerprint
    // ahead of the data. Only a matching decoder such as fromByteBuffer can read it back.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a EventVideostreamtestRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a EventVideostreamtestRecord instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static EventVideostreamtestRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Bytes must carry the single-object header. Plain binary Avro without that header is rejected
    // with an IOException.
    return DECODER.decode(b);
  }

  /**
   * These public fields are deprecated in favour of the getters and setters, but they remain the
   * storage the reader and writer use.
   */
  @Deprecated public java.lang.Integer total_downloaded;
  @Deprecated public java.lang.Integer total_download_duration;
  @Deprecated public java.lang.Integer setup_time;
  @Deprecated public java.lang.Integer download_rate_min;
  @Deprecated public java.lang.Integer download_rate_max;
  @Deprecated public java.lang.Integer download_rate_avg;
  /**
   * After decoding, the value may be an Avro Utf8 rather than a String, so compare it by content,
   * not with equals against a String.
   */
  @Deprecated public java.lang.CharSequence url;
  /**
   * A null here is distinct from NO_ERROR. The union permits a missing value.
   */
  @Deprecated public HttpErrorCodeEnum error_code;
  @Deprecated public java.util.List<EventVideostreamtestTestRecord> tests;
  @Deprecated public java.util.List<EventVideostreamtestPointRecord> download_points;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventVideostreamtestRecord() {}

  /**
   * All-args constructor.
   * @param total_downloaded The new value for total_downloaded
   * @param total_download_duration The new value for total_download_duration
   * @param setup_time The new value for setup_time
   * @param download_rate_min The new value for download_rate_min
   * @param download_rate_max The new value for download_rate_max
   * @param download_rate_avg The new value for download_rate_avg
   * @param url The new value for url
   * @param error_code The new value for error_code
   * @param tests The new value for tests
   * @param download_points The new value for download_points
   */
  public EventVideostreamtestRecord(java.lang.Integer total_downloaded, java.lang.Integer total_download_duration, java.lang.Integer setup_time, java.lang.Integer download_rate_min, java.lang.Integer download_rate_max, java.lang.Integer download_rate_avg, java.lang.CharSequence url, HttpErrorCodeEnum error_code, java.util.List<EventVideostreamtestTestRecord> tests, java.util.List<EventVideostreamtestPointRecord> download_points) {
    // Arguments are stored as given with no copy or validation. The record shares any lists and
    // char sequences passed in.
    this.total_downloaded = total_downloaded;
    this.total_download_duration = total_download_duration;
    this.setup_time = setup_time;
    this.download_rate_min = download_rate_min;
    this.download_rate_max = download_rate_max;
    this.download_rate_avg = download_rate_avg;
    this.url = url;
    this.error_code = error_code;
    this.tests = tests;
    this.download_points = download_points;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // The case numbers must match the field order in SCHEMA$, because the writer reads fields by
    // position. The value is returned as stored, with no copy.
    switch (field$) {
    case 0: return total_downloaded;
    case 1: return total_download_duration;
    case 2: return setup_time;
    case 3: return download_rate_min;
    case 4: return download_rate_max;
    case 5: return download_rate_avg;
    case 6: return url;
    case 7: return error_code;
    case 8: return tests;
    case 9: return download_points;
    // Any index outside 0 to 9 is rejected rather than ignored, so a schema with more fields than
    // this class handles fails loudly.
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // The reader calls this with values already resolved against SCHEMA$. The indexes follow the
    // same order as get, and a mismatch would assign a value to the wrong field.
    switch (field$) {
    // The cast throws ClassCastException if a value of the wrong type is passed for an index. Null
    // passes every cast and is allowed for every field here.
    case 0: total_downloaded = (java.lang.Integer)value$; break;
    case 1: total_download_duration = (java.lang.Integer)value$; break;
    case 2: setup_time = (java.lang.Integer)value$; break;
    case 3: download_rate_min = (java.lang.Integer)value$; break;
    case 4: download_rate_max = (java.lang.Integer)value$; break;
    case 5: download_rate_avg = (java.lang.Integer)value$; break;
    case 6: url = (java.lang.CharSequence)value$; break;
    case 7: error_code = (HttpErrorCodeEnum)value$; break;
    // List element types are unchecked at runtime, so a list holding other element types is
    // accepted here and only fails when an element is read.
    case 8: tests = (java.util.List<EventVideostreamtestTestRecord>)value$; break;
    case 9: download_points = (java.util.List<EventVideostreamtestPointRecord>)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'total_downloaded' field.
   * @return The value of the 'total_downloaded' field.
   */
  public java.lang.Integer getTotalDownloaded() {
    return total_downloaded;
  }

  /**
   * Sets the value of the 'total_downloaded' field.
   * @param value the value to set.
   */
  public void setTotalDownloaded(java.lang.Integer value) {
    this.total_downloaded = value;
  }

  /**
   * Gets the value of the 'total_download_duration' field.
   * @return The value of the 'total_download_duration' field.
   */
  public java.lang.Integer getTotalDownloadDuration() {
    return total_download_duration;
  }

  /**
   * Sets the value of the 'total_download_duration' field.
   * @param value the value to set.
   */
  public void setTotalDownloadDuration(java.lang.Integer value) {
    this.total_download_duration = value;
  }

  /**
   * Gets the value of the 'setup_time' field.
   * @return The value of the 'setup_time' field.
   */
  public java.lang.Integer getSetupTime() {
    return setup_time;
  }

  /**
   * Sets the value of the 'setup_time' field.
   * @param value the value to set.
   */
  public void setSetupTime(java.lang.Integer value) {
    this.setup_time = value;
  }

  /**
   * Gets the value of the 'download_rate_min' field.
   * @return The value of the 'download_rate_min' field.
   */
  public java.lang.Integer getDownloadRateMin() {
    return download_rate_min;
  }

  /**
   * Sets the value of the 'download_rate_min' field.
   * @param value the value to set.
   */
  public void setDownloadRateMin(java.lang.Integer value) {
    this.download_rate_min = value;
  }

  /**
   * Gets the value of the 'download_rate_max' field.
   * @return The value of the 'download_rate_max' field.
   */
  public java.lang.Integer getDownloadRateMax() {
    return download_rate_max;
  }

  /**
   * Sets the value of the 'download_rate_max' field.
   * @param value the value to set.
   */
  public void setDownloadRateMax(java.lang.Integer value) {
    this.download_rate_max = value;
  }

  /**
   * Gets the value of the 'download_rate_avg' field.
   * @return The value of the 'download_rate_avg' field.
   */
  public java.lang.Integer getDownloadRateAvg() {
    return download_rate_avg;
  }

  /**
   * Sets the value of the 'download_rate_avg' field.
   * @param value the value to set.
   */
  public void setDownloadRateAvg(java.lang.Integer value) {
    this.download_rate_avg = value;
  }

  /**
   * Gets the value of the 'url' field.
   * @return The value of the 'url' field.
   */
  public java.lang.CharSequence getUrl() {
    return url;
  }

  /**
   * Sets the value of the 'url' field.
   * @param value the value to set.
   */
  public void setUrl(java.lang.CharSequence value) {
    this.url = value;
  }

  /**
   * Gets the value of the 'error_code' field.
   * @return The value of the 'error_code' field.
   */
  public HttpErrorCodeEnum getErrorCode() {
    return error_code;
  }

  /**
   * Sets the value of the 'error_code' field.
   * @param value the value to set.
   */
  public void setErrorCode(HttpErrorCodeEnum value) {
    this.error_code = value;
  }

  /**
   * Gets the value of the 'tests' field.
   * @return The value of the 'tests' field.
   */
  public java.util.List<EventVideostreamtestTestRecord> getTests() {
    // This returns the live list. Mutating it changes this record and what will be serialized.
    return tests;
  }

  /**
   * Sets the value of the 'tests' field.
   * @param value the value to set.
   */
  public void setTests(java.util.List<EventVideostreamtestTestRecord> value) {
    // Unlike the builder setter, this performs no validation and sets no flag. Any Integer, list
    // or null is simply stored.
    this.tests = value;
  }

  /**
   * Gets the value of the 'download_points' field.
   * @return The value of the 'download_points' field.
   */
  public java.util.List<EventVideostreamtestPointRecord> getDownloadPoints() {
    return download_points;
  }

  /**
   * Sets the value of the 'download_points' field.
   * @param value the value to set.
   */
  public void setDownloadPoints(java.util.List<EventVideostreamtestPointRecord> value) {
    this.download_points = value;
  }

  /**
   * Creates a new EventVideostreamtestRecord RecordBuilder.
   * @return A new EventVideostreamtestRecord RecordBuilder
   */
  public static EventVideostreamtestRecord.Builder newBuilder() {
    // Fields left unset on the builder take the schema default of null when built.
    return new EventVideostreamtestRecord.Builder();
  }

  /**
   * Creates a new EventVideostreamtestRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventVideostreamtestRecord RecordBuilder
   */
  public static EventVideostreamtestRecord.Builder newBuilder(EventVideostreamtestRecord.Builder other) {
    return new EventVideostreamtestRecord.Builder(other);
  }

  /**
   * Creates a new EventVideostreamtestRecord RecordBuilder by copying an existing EventVideostreamtestRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventVideostreamtestRecord RecordBuilder
   */
  public static EventVideostreamtestRecord.Builder newBuilder(EventVideostreamtestRecord other) {
    return new EventVideostreamtestRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventVideostreamtestRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventVideostreamtestRecord>
    implements org.apache.avro.data.RecordBuilder<EventVideostreamtestRecord> {

    private java.lang.Integer total_downloaded;
    private java.lang.Integer total_download_duration;
    private java.lang.Integer setup_time;
    private java.lang.Integer download_rate_min;
    private java.lang.Integer download_rate_max;
    private java.lang.Integer download_rate_avg;
    private java.lang.CharSequence url;
    private HttpErrorCodeEnum error_code;
    private java.util.List<EventVideostreamtestTestRecord> tests;
    private java.util.List<EventVideostreamtestPointRecord> download_points;

    /** Creates a new Builder */
    private Builder() {
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(EventVideostreamtestRecord.Builder other) {
      // The base constructor copies the other builder's state. Each field is then deep-copied and
      // its flag set again, so the copy owns its own lists and strings.
      super(other);
      if (isValidValue(fields()[0], other.total_downloaded)) {
        this.total_downloaded = data().deepCopy(fields()[0].schema(), other.total_downloaded);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.total_download_duration)) {
        this.total_download_duration = data().deepCopy(fields()[1].schema(), other.total_download_duration);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.setup_time)) {
        this.setup_time = data().deepCopy(fields()[2].schema(), other.setup_time);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.download_rate_min)) {
        this.download_rate_min = data().deepCopy(fields()[3].schema(), other.download_rate_min);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.download_rate_max)) {
        this.download_rate_max = data().deepCopy(fields()[4].schema(), other.download_rate_max);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.download_rate_avg)) {
        this.download_rate_avg = data().deepCopy(fields()[5].schema(), other.download_rate_avg);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.url)) {
        this.url = data().deepCopy(fields()[6].schema(), other.url);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.error_code)) {
        this.error_code = data().deepCopy(fields()[7].schema(), other.error_code);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.tests)) {
        this.tests = data().deepCopy(fields()[8].schema(), other.tests);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.download_points)) {
        this.download_points = data().deepCopy(fields()[9].schema(), other.download_points);
        fieldSetFlags()[9] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventVideostreamtestRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(EventVideostreamtestRecord other) {
            // Unlike the Builder-copy constructor, this starts from fresh flags rather than
            // copying them. A flag is set only when the record's value passes isValidValue. Every
            // field accepts null, so in practice all ten flags end up true and build() uses the
            // copied values, including nulls, instead of defaults.
            super(SCHEMA$);
      // Each value is deep-copied, so lists and char sequences in the new builder are not shared
      // with the source record. Later changes to one do not show in the other.
      if (isValidValue(fields()[0], other.total_downloaded)) {
        this.total_downloaded = data().deepCopy(fields()[0].schema(), other.total_downloaded);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.total_download_duration)) {
        this.total_download_duration = data().deepCopy(fields()[1].schema(), other.total_download_duration);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.setup_time)) {
        this.setup_time = data().deepCopy(fields()[2].schema(), other.setup_time);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.download_rate_min)) {
        this.download_rate_min = data().deepCopy(fields()[3].schema(), other.download_rate_min);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.download_rate_max)) {
        this.download_rate_max = data().deepCopy(fields()[4].schema(), other.download_rate_max);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.download_rate_avg)) {
        this.download_rate_avg = data().deepCopy(fields()[5].schema(), other.download_rate_avg);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.url)) {
        this.url = data().deepCopy(fields()[6].schema(), other.url);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.error_code)) {
        this.error_code = data().deepCopy(fields()[7].schema(), other.error_code);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.tests)) {
        this.tests = data().deepCopy(fields()[8].schema(), other.tests);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.download_points)) {
        this.download_points = data().deepCopy(fields()[9].schema(), other.download_points);
        fieldSetFlags()[9] = true;
      }
    }

    /**
      * Gets the value of the 'total_downloaded' field.
      * @return The value.
      */
    public java.lang.Integer getTotalDownloaded() {
      return total_downloaded;
    }

    /**
      * Sets the value of the 'total_downloaded' field.
      * @param value The value of 'total_downloaded'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setTotalDownloaded(java.lang.Integer value) {
      // The value is validated against the field schema before it is stored. Since the field is a
      // null-or-int union, null passes as well as any Integer. If validation throws, neither the
      // value nor the flag changes.
      validate(fields()[0], value);
      this.total_downloaded = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'total_downloaded' field has been set.
      * @return True if the 'total_downloaded' field has been set, false otherwise.
      */
    public boolean hasTotalDownloaded() {
      // This reports whether the field was set, not whether it is non-null. A field explicitly set
      // to null returns true.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'total_downloaded' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearTotalDownloaded() {
      // Clearing resets the flag as well as the value, so build() falls back to the schema default
      // instead of treating the field as set.
      total_downloaded = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'total_download_duration' field.
      * @return The value.
      */
    public java.lang.Integer getTotalDownloadDuration() {
      return total_download_duration;
    }

    /**
      * Sets the value of the 'total_download_duration' field.
      * @param value The value of 'total_download_duration'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setTotalDownloadDuration(java.lang.Integer value) {
      validate(fields()[1], value);
      this.total_download_duration = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'total_download_duration' field has been set.
      * @return True if the 'total_download_duration' field has been set, false otherwise.
      */
    public boolean hasTotalDownloadDuration() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'total_download_duration' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearTotalDownloadDuration() {
      total_download_duration = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'setup_time' field.
      * @return The value.
      */
    public java.lang.Integer getSetupTime() {
      return setup_time;
    }

    /**
      * Sets the value of the 'setup_time' field.
      * @param value The value of 'setup_time'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setSetupTime(java.lang.Integer value) {
      validate(fields()[2], value);
      this.setup_time = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'setup_time' field has been set.
      * @return True if the 'setup_time' field has been set, false otherwise.
      */
    public boolean hasSetupTime() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'setup_time' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearSetupTime() {
      setup_time = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_rate_min' field.
      * @return The value.
      */
    public java.lang.Integer getDownloadRateMin() {
      return download_rate_min;
    }

    /**
      * Sets the value of the 'download_rate_min' field.
      * @param value The value of 'download_rate_min'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setDownloadRateMin(java.lang.Integer value) {
      validate(fields()[3], value);
      this.download_rate_min = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'download_rate_min' field has been set.
      * @return True if the 'download_rate_min' field has been set, false otherwise.
      */
    public boolean hasDownloadRateMin() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'download_rate_min' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearDownloadRateMin() {
      download_rate_min = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_rate_max' field.
      * @return The value.
      */
    public java.lang.Integer getDownloadRateMax() {
      return download_rate_max;
    }

    /**
      * Sets the value of the 'download_rate_max' field.
      * @param value The value of 'download_rate_max'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setDownloadRateMax(java.lang.Integer value) {
      validate(fields()[4], value);
      this.download_rate_max = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'download_rate_max' field has been set.
      * @return True if the 'download_rate_max' field has been set, false otherwise.
      */
    public boolean hasDownloadRateMax() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'download_rate_max' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearDownloadRateMax() {
      download_rate_max = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_rate_avg' field.
      * @return The value.
      */
    public java.lang.Integer getDownloadRateAvg() {
      return download_rate_avg;
    }

    /**
      * Sets the value of the 'download_rate_avg' field.
      * @param value The value of 'download_rate_avg'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setDownloadRateAvg(java.lang.Integer value) {
      validate(fields()[5], value);
      this.download_rate_avg = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'download_rate_avg' field has been set.
      * @return True if the 'download_rate_avg' field has been set, false otherwise.
      */
    public boolean hasDownloadRateAvg() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'download_rate_avg' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearDownloadRateAvg() {
      download_rate_avg = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'url' field.
      * @return The value.
      */
    public java.lang.CharSequence getUrl() {
      return url;
    }

    /**
      * Sets the value of the 'url' field.
      * @param value The value of 'url'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setUrl(java.lang.CharSequence value) {
      validate(fields()[6], value);
      this.url = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'url' field has been set.
      * @return True if the 'url' field has been set, false otherwise.
      */
    public boolean hasUrl() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'url' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearUrl() {
      url = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'error_code' field.
      * @return The value.
      */
    public HttpErrorCodeEnum getErrorCode() {
      return error_code;
    }

    /**
      * Sets the value of the 'error_code' field.
      * @param value The value of 'error_code'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setErrorCode(HttpErrorCodeEnum value) {
      validate(fields()[7], value);
      this.error_code = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'error_code' field has been set.
      * @return True if the 'error_code' field has been set, false otherwise.
      */
    public boolean hasErrorCode() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'error_code' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearErrorCode() {
      error_code = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'tests' field.
      * @return The value.
      */
    public java.util.List<EventVideostreamtestTestRecord> getTests() {
      return tests;
    }

    /**
      * Sets the value of the 'tests' field.
      * @param value The value of 'tests'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setTests(java.util.List<EventVideostreamtestTestRecord> value) {
      // The list is stored by reference, not copied. Changes made to it after this call show up in
      // the built record.
      validate(fields()[8], value);
      this.tests = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'tests' field has been set.
      * @return True if the 'tests' field has been set, false otherwise.
      */
    public boolean hasTests() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'tests' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearTests() {
      tests = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_points' field.
      * @return The value.
      */
    public java.util.List<EventVideostreamtestPointRecord> getDownloadPoints() {
      return download_points;
    }

    /**
      * Sets the value of the 'download_points' field.
      * @param value The value of 'download_points'.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder setDownloadPoints(java.util.List<EventVideostreamtestPointRecord> value) {
      validate(fields()[9], value);
      this.download_points = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'download_points' field has been set.
      * @return True if the 'download_points' field has been set, false otherwise.
      */
    public boolean hasDownloadPoints() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'download_points' field.
      * @return This builder.
      */
    public EventVideostreamtestRecord.Builder clearDownloadPoints() {
      download_points = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventVideostreamtestRecord build() {
      try {
        EventVideostreamtestRecord record = new EventVideostreamtestRecord();
        // A field whose flag is unset takes the schema default, which is null for every field
        // here. A field that was explicitly set to null keeps null as well, so both paths give the
        // same result for this schema.
        record.total_downloaded = fieldSetFlags()[0] ? this.total_downloaded : (java.lang.Integer) defaultValue(fields()[0]);
        record.total_download_duration = fieldSetFlags()[1] ? this.total_download_duration : (java.lang.Integer) defaultValue(fields()[1]);
        record.setup_time = fieldSetFlags()[2] ? this.setup_time : (java.lang.Integer) defaultValue(fields()[2]);
        record.download_rate_min = fieldSetFlags()[3] ? this.download_rate_min : (java.lang.Integer) defaultValue(fields()[3]);
        record.download_rate_max = fieldSetFlags()[4] ? this.download_rate_max : (java.lang.Integer) defaultValue(fields()[4]);
        record.download_rate_avg = fieldSetFlags()[5] ? this.download_rate_avg : (java.lang.Integer) defaultValue(fields()[5]);
        record.url = fieldSetFlags()[6] ? this.url : (java.lang.CharSequence) defaultValue(fields()[6]);
        record.error_code = fieldSetFlags()[7] ? this.error_code : (HttpErrorCodeEnum) defaultValue(fields()[7]);
        // The default list comes back unchecked from defaultValue and is cast here. With a null
        // default the cast simply yields null.
        record.tests = fieldSetFlags()[8] ? this.tests : (java.util.List<EventVideostreamtestTestRecord>) defaultValue(fields()[8]);
        record.download_points = fieldSetFlags()[9] ? this.download_points : (java.util.List<EventVideostreamtestPointRecord>) defaultValue(fields()[9]);
        return record;
      } catch (Exception e) {
        // Any failure while resolving defaults is rethrown unchecked, so build() declares no
        // checked exception.
        throw new AvroRuntimeException(e);
      }
    }
  }

  /**
   * The writer is built once from SCHEMA$ and reused by every writeExternal call.
   */
  @SuppressWarnings("unchecked")
  private static final DatumWriter<EventVideostreamtestRecord>
    WRITER$ = (DatumWriter<EventVideostreamtestRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Java serialization of this record writes Avro binary for SCHEMA$ rather than the default
    // Java field format. Anything reading it must use readExternal with the same schema.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final DatumReader<EventVideostreamtestRecord>
    READER$ = (DatumReader<EventVideostreamtestRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Decoded values are written into this existing instance, replacing the current field values.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
