package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventYoutubetestRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = -6898357997499977116L;
  /**
   * Every field is a union with "null" listed first and a null default, so any field may be absent
   * on the wire and in memory; adding, removing or reordering fields here changes the index used
   * by get, put, fields() and fieldSetFlags(), which must all be kept in step.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventYoutubetestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"initial_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_buffering_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"initial_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"HttpErrorCodeEnum\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\"]}],\"default\":null},{\"name\":\"setup_time\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * One SpecificData instance backs the encoder, decoder, reader and writer below, so all of them
   * resolve types the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * Shared across all instances; encoding writes the single-object form tagged with the
   * fingerprint of SCHEMA$.
   */
  private static final BinaryMessageEncoder<EventYoutubetestRecord> ENCODER =
      new BinaryMessageEncoder<EventYoutubetestRecord>(MODEL$, SCHEMA$);

  /**
   * This decoder only knows SCHEMA$; a message written with another schema needs a decoder from
   * createDecoder with a SchemaStore that holds that schema.
   */
  private static final BinaryMessageDecoder<EventYoutubetestRecord> DECODER =
      new BinaryMessageDecoder<EventYoutubetestRecord>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventYoutubetestRecord> getDecoder() {
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventYoutubetestRecord> createDecoder(SchemaStore resolver) {
    // Each call builds a fresh decoder that looks up writer schemas by fingerprint in the given
    // store and resolves them against SCHEMA$.
    return new BinaryMessageDecoder<EventYoutubetestRecord>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this EventYoutubetestRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // Uses the shared encoder; the returned buffer holds this record in the single-object
    // encoding, not bare binary.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a EventYoutubetestRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a EventYoutubetestRecord instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static EventYoutubetestRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Input must carry the single-object header and a fingerprint this decoder can resolve;
    // otherwise decoding fails with an exception.
    return DECODER.decode(b);
  }

  /**
   * Public fields stay for direct access by generated code; accessors below are the intended way
   * in, and any of these fields may be null.
   */
  @Deprecated public java.lang.Integer initial_buffer_time;
  @Deprecated public java.lang.Integer duration;
  @Deprecated public java.lang.Integer total_buffering_time;
  @Deprecated public java.lang.Integer rebuffer_count;
  @Deprecated public java.lang.Integer initial_buffer_size;
  @Deprecated public java.lang.CharSequence url;
  @Deprecated public com.bralatro.mcc.avroevent.HttpErrorCodeEnum error_code;
  @Deprecated public java.lang.Integer setup_time;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventYoutubetestRecord() {}

  /**
   * All-args constructor.
   * @param initial_buffer_time The new value for initial_buffer_time
   * @param duration The new value for duration
   * @param total_buffering_time The new value for total_buffering_time
   * @param rebuffer_count The new value for rebuffer_count
   * @param initial_buffer_size The new value for initial_buffer_size
   * @param url The new value for url
   * @param error_code The new value for error_code
   * @param setup_time The new value for setup_time
   */
  public EventYoutubetestRecord(java.lang.Integer initial_buffer_time, java.lang.Integer duration, java.lang.Integer total_buffering_time, java.lang.Integer rebuffer_count, java.lang.Integer initial_buffer_size, java.lang.CharSequence url, com.bralatro.mcc.avroevent.HttpErrorCodeEnum error_code, java.lang.Integer setup_time) {
    this.initial_buffer_time = initial_buffer_time;
    this.duration = duration;
    this.total_buffering_time = total_buffering_time;
    this.rebuffer_count = rebuffer_count;
    this.initial_buffer_size = initial_buffer_size;
    this.url = url;
    this.error_code = error_code;
    this.setup_time = setup_time;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return initial_buffer_time;
    case 1: return duration;
    case 2: return total_buffering_time;
    case 3: return rebuffer_count;
    case 4: return initial_buffer_size;
    case 5: return url;
    case 6: return error_code;
    case 7: return setup_time;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // The casts here trust the reader to hand over the type the schema names for each index; a
    // value of another type fails with a ClassCastException rather than an Avro error.
    case 0: initial_buffer_time = (java.lang.Integer)value$; break;
    case 1: duration = (java.lang.Integer)value$; break;
    case 2: total_buffering_time = (java.lang.Integer)value$; break;
    case 3: rebuffer_count = (java.lang.Integer)value$; break;
    case 4: initial_buffer_size = (java.lang.Integer)value$; break;
    case 5: url = (java.lang.CharSequence)value$; break;
    case 6: error_code = (com.bralatro.mcc.avroevent.HttpErrorCodeEnum)value$; break;
    case 7: setup_time = (java.lang.Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * The writer and reader are built once from SCHEMA$ and shared by writeExternal and
   * readExternal.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventYoutubetestRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventYoutubetestRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Java serialization writes the Avro binary form of the fields, so the stream holds no field
    // names and depends on SCHEMA$ being the same when read back.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventYoutubetestRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventYoutubetestRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Reads into this existing instance, overwriting every field in schema order; the bytes must
    // come from writeExternal under the same schema.
    READER$.read(this, SpecificData.getDecoder(in));
  }

  /**
   * Gets the value of the 'initial_buffer_time' field.
   * @return The value of the 'initial_buffer_time' field.
   */
  public java.lang.Integer getInitialBufferTime() {
    return initial_buffer_time;
  }


  /**
   * Sets the value of the 'initial_buffer_time' field.
   * @param value the value to set.
   */
  public void setInitialBufferTime(java.lang.Integer value) {
    this.initial_buffer_time = value;
  }

  /**
   * Gets the value of the 'duration' field.
   * @return The value of the 'duration' field.
   */
  public java.lang.Integer getDuration() {
    return duration;
  }


  /**
   * Sets the value of the 'duration' field.
   * @param value the value to set.
   */
  public void setDuration(java.lang.Integer value) {
    this.duration = value;
  }

  /**
   * Gets the value of the 'total_buffering_time' field.
   * @return The value of the 'total_buffering_time' field.
   */
  public java.lang.Integer getTotalBufferingTime() {
    return total_buffering_time;
  }


  /**
   * Sets the value of the 'total_buffering_time' field.
   * @param value the value to set.
   */
  public void setTotalBufferingTime(java.lang.Integer value) {
    this.total_buffering_time = value;
  }

  /**
   * Gets the value of the 'rebuffer_count' field.
   * @return The value of the 'rebuffer_count' field.
   */
  public java.lang.Integer getRebufferCount() {
    return rebuffer_count;
  }


  /**
   * Sets the value of the 'rebuffer_count' field.
   * @param value the value to set.
   */
  public void setRebufferCount(java.lang.Integer value) {
    this.rebuffer_count = value;
  }

  /**
   * Gets the value of the 'initial_buffer_size' field.
   * @return The value of the 'initial_buffer_size' field.
   */
  public java.lang.Integer getInitialBufferSize() {
    return initial_buffer_size;
  }


  /**
   * Sets the value of the 'initial_buffer_size' field.
   * @param value the value to set.
   */
  public void setInitialBufferSize(java.lang.Integer value) {
    this.initial_buffer_size = value;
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
  public com.bralatro.mcc.avroevent.HttpErrorCodeEnum getErrorCode() {
    return error_code;
  }


  /**
   * Sets the value of the 'error_code' field.
   * @param value the value to set.
   */
  public void setErrorCode(com.bralatro.mcc.avroevent.HttpErrorCodeEnum value) {
    this.error_code = value;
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
   * Creates a new EventYoutubetestRecord RecordBuilder.
   * @return A new EventYoutubetestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder newBuilder() {
    return new com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder();
  }

  /**
   * Creates a new EventYoutubetestRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventYoutubetestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder other) {
    return new com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder(other);
  }

  /**
   * Creates a new EventYoutubetestRecord RecordBuilder by copying an existing EventYoutubetestRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventYoutubetestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventYoutubetestRecord other) {
    return new com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventYoutubetestRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventYoutubetestRecord>
    implements org.apache.avro.data.RecordBuilder<EventYoutubetestRecord> {

    private java.lang.Integer initialBufferTime;
    private java.lang.Integer duration;
    private java.lang.Integer totalBufferingTime;
    private java.lang.Integer rebufferCount;
    private java.lang.Integer initialBufferSize;
    private java.lang.CharSequence url;
    private com.bralatro.mcc.avroevent.HttpErrorCodeEnum errorCode;
    private java.lang.Integer setupTime;

    /** Creates a new Builder */
    private Builder() {
      // Starts with every flag clear, so a Builder built without setters yields the schema
      // defaults.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder other) {
      // The base copy brings over the schema and the set flags before the field values below are
      // copied.
      super(other);
      // Only fields the copied Builder holds a value for that passes isValidValue are copied and
      // marked as set; the others stay unset and fall back to the schema default in build().
      if (isValidValue(fields()[0], other.initialBufferTime)) {
        // The deep copy keeps the new Builder from sharing mutable values, such as a mutable url
        // sequence, with the Builder it came from.
        this.initialBufferTime = data().deepCopy(fields()[0].schema(), other.initialBufferTime);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.duration)) {
        this.duration = data().deepCopy(fields()[1].schema(), other.duration);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.totalBufferingTime)) {
        this.totalBufferingTime = data().deepCopy(fields()[2].schema(), other.totalBufferingTime);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.rebufferCount)) {
        this.rebufferCount = data().deepCopy(fields()[3].schema(), other.rebufferCount);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.initialBufferSize)) {
        this.initialBufferSize = data().deepCopy(fields()[4].schema(), other.initialBufferSize);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.url)) {
        this.url = data().deepCopy(fields()[5].schema(), other.url);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.errorCode)) {
        this.errorCode = data().deepCopy(fields()[6].schema(), other.errorCode);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.setupTime)) {
        this.setupTime = data().deepCopy(fields()[7].schema(), other.setupTime);
        fieldSetFlags()[7] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventYoutubetestRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventYoutubetestRecord other) {
            // Unlike the Builder copy, this starts from the schema alone, so set flags come only
            // from the record's field values and not from any earlier Builder state.
            super(SCHEMA$);
      // Because every field's schema allows null, a null field in the record is still copied and
      // marked as set, which makes build() keep the null rather than look up the default.
      if (isValidValue(fields()[0], other.initial_buffer_time)) {
        this.initialBufferTime = data().deepCopy(fields()[0].schema(), other.initial_buffer_time);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.duration)) {
        this.duration = data().deepCopy(fields()[1].schema(), other.duration);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.total_buffering_time)) {
        this.totalBufferingTime = data().deepCopy(fields()[2].schema(), other.total_buffering_time);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.rebuffer_count)) {
        this.rebufferCount = data().deepCopy(fields()[3].schema(), other.rebuffer_count);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.initial_buffer_size)) {
        this.initialBufferSize = data().deepCopy(fields()[4].schema(), other.initial_buffer_size);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.url)) {
        this.url = data().deepCopy(fields()[5].schema(), other.url);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.error_code)) {
        this.errorCode = data().deepCopy(fields()[6].schema(), other.error_code);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.setup_time)) {
        this.setupTime = data().deepCopy(fields()[7].schema(), other.setup_time);
        fieldSetFlags()[7] = true;
      }
    }

    /**
      * Gets the value of the 'initial_buffer_time' field.
      * @return The value.
      */
    public java.lang.Integer getInitialBufferTime() {
      return initialBufferTime;
    }


    /**
      * Sets the value of the 'initial_buffer_time' field.
      * @param value The value of 'initial_buffer_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder setInitialBufferTime(java.lang.Integer value) {
      // The value is checked against the field schema before being stored; since the schema allows
      // null, passing null is accepted and counts as setting the field.
      validate(fields()[0], value);
      this.initialBufferTime = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'initial_buffer_time' field has been set.
      * @return True if the 'initial_buffer_time' field has been set, false otherwise.
      */
    public boolean hasInitialBufferTime() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'initial_buffer_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder clearInitialBufferTime() {
      // Clearing resets the flag as well as the value, so build() uses the schema default instead
      // of a value set earlier.
      initialBufferTime = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'duration' field.
      * @return The value.
      */
    public java.lang.Integer getDuration() {
      return duration;
    }


    /**
      * Sets the value of the 'duration' field.
      * @param value The value of 'duration'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder setDuration(java.lang.Integer value) {
      validate(fields()[1], value);
      this.duration = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'duration' field has been set.
      * @return True if the 'duration' field has been set, false otherwise.
      */
    public boolean hasDuration() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'duration' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder clearDuration() {
      duration = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'total_buffering_time' field.
      * @return The value.
      */
    public java.lang.Integer getTotalBufferingTime() {
      return totalBufferingTime;
    }


    /**
      * Sets the value of the 'total_buffering_time' field.
      * @param value The value of 'total_buffering_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder setTotalBufferingTime(java.lang.Integer value) {
      validate(fields()[2], value);
      this.totalBufferingTime = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'total_buffering_time' field has been set.
      * @return True if the 'total_buffering_time' field has been set, false otherwise.
      */
    public boolean hasTotalBufferingTime() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'total_buffering_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder clearTotalBufferingTime() {
      totalBufferingTime = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'rebuffer_count' field.
      * @return The value.
      */
    public java.lang.Integer getRebufferCount() {
      return rebufferCount;
    }


    /**
      * Sets the value of the 'rebuffer_count' field.
      * @param value The value of 'rebuffer_count'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder setRebufferCount(java.lang.Integer value) {
      validate(fields()[3], value);
      this.rebufferCount = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'rebuffer_count' field has been set.
      * @return True if the 'rebuffer_count' field has been set, false otherwise.
      */
    public boolean hasRebufferCount() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'rebuffer_count' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder clearRebufferCount() {
      rebufferCount = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'initial_buffer_size' field.
      * @return The value.
      */
    public java.lang.Integer getInitialBufferSize() {
      return initialBufferSize;
    }


    /**
      * Sets the value of the 'initial_buffer_size' field.
      * @param value The value of 'initial_buffer_size'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder setInitialBufferSize(java.lang.Integer value) {
      validate(fields()[4], value);
      this.initialBufferSize = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'initial_buffer_size' field has been set.
      * @return True if the 'initial_buffer_size' field has been set, false otherwise.
      */
    public boolean hasInitialBufferSize() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'initial_buffer_size' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder clearInitialBufferSize() {
      initialBufferSize = null;
      fieldSetFlags()[4] = false;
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
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder setUrl(java.lang.CharSequence value) {
      validate(fields()[5], value);
      this.url = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'url' field has been set.
      * @return True if the 'url' field has been set, false otherwise.
      */
    public boolean hasUrl() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'url' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder clearUrl() {
      url = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'error_code' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.HttpErrorCodeEnum getErrorCode() {
      return errorCode;
    }


    /**
      * Sets the value of the 'error_code' field.
      * @param value The value of 'error_code'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder setErrorCode(com.bralatro.mcc.avroevent.HttpErrorCodeEnum value) {
      validate(fields()[6], value);
      this.errorCode = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'error_code' field has been set.
      * @return True if the 'error_code' field has been set, false otherwise.
      */
    public boolean hasErrorCode() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'error_code' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder clearErrorCode() {
      errorCode = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'setup_time' field.
      * @return The value.
      */
    public java.lang.Integer getSetupTime() {
      return setupTime;
    }


    /**
      * Sets the value of the 'setup_time' field.
      * @param value The value of 'setup_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder setSetupTime(java.lang.Integer value) {
      validate(fields()[7], value);
      this.setupTime = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'setup_time' field has been set.
      * @return True if the 'setup_time' field has been set, false otherwise.
      */
    public boolean hasSetupTime() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'setup_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventYoutubetestRecord.Builder clearSetupTime() {
      setupTime = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventYoutubetestRecord build() {
      // A new record is made on each call, so the same Builder can build several independent
      // records.
      try {
        EventYoutubetestRecord record = new EventYoutubetestRecord();
        // An unset field takes the schema default, which is null for every field here, so build()
        // on an empty Builder yields a record with all eight fields null.
        record.initial_buffer_time = fieldSetFlags()[0] ? this.initialBufferTime : (java.lang.Integer) defaultValue(fields()[0]);
        record.duration = fieldSetFlags()[1] ? this.duration : (java.lang.Integer) defaultValue(fields()[1]);
        record.total_buffering_time = fieldSetFlags()[2] ? this.totalBufferingTime : (java.lang.Integer) defaultValue(fields()[2]);
        record.rebuffer_count = fieldSetFlags()[3] ? this.rebufferCount : (java.lang.Integer) defaultValue(fields()[3]);
        record.initial_buffer_size = fieldSetFlags()[4] ? this.initialBufferSize : (java.lang.Integer) defaultValue(fields()[4]);
        record.url = fieldSetFlags()[5] ? this.url : (java.lang.CharSequence) defaultValue(fields()[5]);
        record.error_code = fieldSetFlags()[6] ? this.errorCode : (com.bralatro.mcc.avroevent.HttpErrorCodeEnum) defaultValue(fields()[6]);
        record.setup_time = fieldSetFlags()[7] ? this.setupTime : (java.lang.Integer) defaultValue(fields()[7]);
        return record;
      } catch (java.lang.Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

}
