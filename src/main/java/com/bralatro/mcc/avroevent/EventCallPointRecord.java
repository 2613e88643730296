package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventCallPointRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Java serialization of this class goes through writeExternal and readExternal, which write Avro
   * binary. This constant does not describe the layout of the stream.
   */
  private static final long serialVersionUID = 1611236573165781853L;
  /**
   * Field order in this schema fixes the index of every field: 0 is utc_timestamp and 12 is mcc.
   * The get and put switches, the Builder's fields()[i] and fieldSetFlags()[i], and the binary
   * layout all depend on that order. Reordering or inserting a field therefore changes what every
   * index means, and previously encoded bytes will no longer read back as before. Each field is a
   * union of null first and then the value type, with a default of null, so a record with every
   * field absent is valid. Enum symbols are encoded by their position in the symbols list, so
   * moving or removing a symbol changes how stored data decodes. New symbols belong at the end of
   * a list.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventCallPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"utc_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mos_score\",\"type\":[\"null\",\"float\"],\"default\":null},{\"name\":\"ping\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"jitter\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One shared SpecificData instance backs the encoder, the decoder, WRITER$ and READER$, so all
   * four resolve this class and its enum types the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * Produces Avro single-object encoding: a header carrying the schema fingerprint, followed by
   * the binary body. A bare Avro binary reader cannot read this output without first skipping the
   * header.
   */
  private static final BinaryMessageEncoder<EventCallPointRecord> ENCODER =
      new BinaryMessageEncoder<EventCallPointRecord>(MODEL$, SCHEMA$);

  /**
   * Reads only the single-object format produced by ENCODER. A payload whose fingerprint matches
   * no schema known to this decoder is rejected, not guessed at.
   */
  private static final BinaryMessageDecoder<EventCallPointRecord> DECODER =
      new BinaryMessageDecoder<EventCallPointRecord>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventCallPointRecord> getDecoder() {
    // Returns the one static decoder rather than building a new one on each call. It knows only
    // SCHEMA$, so use createDecoder to read data written with another schema version.
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventCallPointRecord> createDecoder(SchemaStore resolver) {
    // The resolver is used to find the writer's schema from the fingerprint in each message. This
    // lets the decoder read payloads written with other versions of the record, which are then
    // resolved against SCHEMA$.
    return new BinaryMessageDecoder<EventCallPointRecord>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this EventCallPointRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // The returned buffer includes the single-object header, so it is meant to be read back with
    // fromByteBuffer or a compatible BinaryMessageDecoder.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a EventCallPointRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a EventCallPointRecord instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static EventCallPointRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Fails with an IOException if the header or fingerprint does not match, or if the body is
    // truncated.
    return DECODER.decode(b);
  }

  /**
   * The public fields are written directly by the all-args constructor, by put and by the
   * Builder's build. Assigning them directly skips the schema validation that the Builder setters
   * perform. Every field may be null, matching the null branch of its union.
   */
  @Deprecated public java.lang.Long utc_timestamp;
  @Deprecated public com.bralatro.mcc.avroevent.ServiceStateEnum service_state;
  @Deprecated public com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology;
  @Deprecated public com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state;
  @Deprecated public com.bralatro.mcc.avroevent.CallStateEnum call_state;
  @Deprecated public java.lang.Integer signal;
  @Deprecated public java.lang.Float mos_score;
  @Deprecated public java.lang.Integer ping;
  @Deprecated public java.lang.Integer jitter;
  @Deprecated public java.lang.Integer cid;
  @Deprecated public java.lang.Integer lac;
  @Deprecated public java.lang.Integer mnc;
  @Deprecated public java.lang.Integer mcc;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventCallPointRecord() {}

  /**
   * All-args constructor.
   * @param utc_timestamp The new value for utc_timestamp
   * @param service_state The new value for service_state
   * @param technology The new value for technology
   * @param mobile_data_state The new value for mobile_data_state
   * @param call_state The new value for call_state
   * @param signal The new value for signal
   * @param mos_score The new value for mos_score
   * @param ping The new value for ping
   * @param jitter The new value for jitter
   * @param cid The new value for cid
   * @param lac The new value for lac
   * @param mnc The new value for mnc
   * @param mcc The new value for mcc
   */
  public EventCallPointRecord(java.lang.Long utc_timestamp, com.bralatro.mcc.avroevent.ServiceStateEnum service_state, com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology, com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state, com.bralatro.mcc.avroevent.CallStateEnum call_state, java.lang.Integer signal, java.lang.Float mos_score, java.lang.Integer ping, java.lang.Integer jitter, java.lang.Integer cid, java.lang.Integer lac, java.lang.Integer mnc, java.lang.Integer mcc) {
    // No value is checked here: nulls and any enum constant are stored as given, and the schema
    // allows all of them.
    this.utc_timestamp = utc_timestamp;
    this.service_state = service_state;
    this.technology = technology;
    this.mobile_data_state = mobile_data_state;
    this.call_state = call_state;
    this.signal = signal;
    this.mos_score = mos_score;
    this.ping = ping;
    this.jitter = jitter;
    this.cid = cid;
    this.lac = lac;
    this.mnc = mnc;
    this.mcc = mcc;
  }

  /**
   * Always the static schema, so every instance reports the same schema regardless of how it was
   * created.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // The case numbers must match the field positions in SCHEMA$. Any index outside 0 to 12 throws
    // instead of returning null.
    switch (field$) {
    case 0: return utc_timestamp;
    case 1: return service_state;
    case 2: return technology;
    case 3: return mobile_data_state;
    case 4: return call_state;
    case 5: return signal;
    case 6: return mos_score;
    case 7: return ping;
    case 8: return jitter;
    case 9: return cid;
    case 10: return lac;
    case 11: return mnc;
    case 12: return mcc;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Each cast assumes the reader supplies the Java type mapped to that field. A value of another
    // type fails here with a ClassCastException. An index outside 0 to 12 throws
    // AvroRuntimeException.
    switch (field$) {
    // The union's null branch arrives as null and is stored as is.
    case 0: utc_timestamp = (java.lang.Long)value$; break;
    case 1: service_state = (com.bralatro.mcc.avroevent.ServiceStateEnum)value$; break;
    case 2: technology = (com.bralatro.mcc.avroevent.ServingCellTechnologyEnum)value$; break;
    case 3: mobile_data_state = (com.bralatro.mcc.avroevent.MobileDataStateEnum)value$; break;
    case 4: call_state = (com.bralatro.mcc.avroevent.CallStateEnum)value$; break;
    case 5: signal = (java.lang.Integer)value$; break;
    case 6: mos_score = (java.lang.Float)value$; break;
    case 7: ping = (java.lang.Integer)value$; break;
    case 8: jitter = (java.lang.Integer)value$; break;
    case 9: cid = (java.lang.Integer)value$; break;
    case 10: lac = (java.lang.Integer)value$; break;
    case 11: mnc = (java.lang.Integer)value$; break;
    case 12: mcc = (java.lang.Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'utc_timestamp' field.
   * @return The value of the 'utc_timestamp' field.
   */
  public java.lang.Long getUtcTimestamp() {
    return utc_timestamp;
  }


  /**
   * Sets the value of the 'utc_timestamp' field.
   * @param value the value to set.
   */
  public void setUtcTimestamp(java.lang.Long value) {
    this.utc_timestamp = value;
  }

  /**
   * Gets the value of the 'service_state' field.
   * @return The value of the 'service_state' field.
   */
  public com.bralatro.mcc.avroevent.ServiceStateEnum getServiceState() {
    return service_state;
  }


  /**
   * Sets the value of the 'service_state' field.
   * @param value the value to set.
   */
  public void setServiceState(com.bralatro.mcc.avroevent.ServiceStateEnum value) {
    this.service_state = value;
  }

  /**
   * Gets the value of the 'technology' field.
   * @return The value of the 'technology' field.
   */
  public com.bralatro.mcc.avroevent.ServingCellTechnologyEnum getTechnology() {
    return technology;
  }


  /**
   * Sets the value of the 'technology' field.
   * @param value the value to set.
   */
  public void setTechnology(com.bralatro.mcc.avroevent.ServingCellTechnologyEnum value) {
    this.technology = value;
  }

  /**
   * Gets the value of the 'mobile_data_state' field.
   * @return The value of the 'mobile_data_state' field.
   */
  public com.bralatro.mcc.avroevent.MobileDataStateEnum getMobileDataState() {
    return mobile_data_state;
  }


  /**
   * Sets the value of the 'mobile_data_state' field.
   * @param value the value to set.
   */
  public void setMobileDataState(com.bralatro.mcc.avroevent.MobileDataStateEnum value) {
    this.mobile_data_state = value;
  }

  /**
   * Gets the value of the 'call_state' field.
   * @return The value of the 'call_state' field.
   */
  public com.bralatro.mcc.avroevent.CallStateEnum getCallState() {
    return call_state;
  }


  /**
   * Sets the value of the 'call_state' field.
   * @param value the value to set.
   */
  public void setCallState(com.bralatro.mcc.avroevent.CallStateEnum value) {
    this.call_state = value;
  }

  /**
   * Gets the value of the 'signal' field.
   * @return The value of the 'signal' field.
   */
  public java.lang.Integer getSignal() {
    return signal;
  }


  /**
   * Sets the value of the 'signal' field.
   * @param value the value to set.
   */
  public void setSignal(java.lang.Integer value) {
    this.signal = value;
  }

  /**
   * Gets the value of the 'mos_score' field.
   * @return The value of the 'mos_score' field.
   */
  public java.lang.Float getMosScore() {
    return mos_score;
  }


  /**
   * Sets the value of the 'mos_score' field.
   * @param value the value to set.
   */
  public void setMosScore(java.lang.Float value) {
    this.mos_score = value;
  }

  /**
   * Gets the value of the 'ping' field.
   * @return The value of the 'ping' field.
   */
  public java.lang.Integer getPing() {
    return ping;
  }


  /**
   * Sets the value of the 'ping' field.
   * @param value the value to set.
   */
  public void setPing(java.lang.Integer value) {
    this.ping = value;
  }

  /**
   * Gets the value of the 'jitter' field.
   * @return The value of the 'jitter' field.
   */
  public java.lang.Integer getJitter() {
    return jitter;
  }


  /**
   * Sets the value of the 'jitter' field.
   * @param value the value to set.
   */
  public void setJitter(java.lang.Integer value) {
    this.jitter = value;
  }

  /**
   * Gets the value of the 'cid' field.
   * @return The value of the 'cid' field.
   */
  public java.lang.Integer getCid() {
    return cid;
  }


  /**
   * Sets the value of the 'cid' field.
   * @param value the value to set.
   */
  public void setCid(java.lang.Integer value) {
    this.cid = value;
  }

  /**
   * Gets the value of the 'lac' field.
   * @return The value of the 'lac' field.
   */
  public java.lang.Integer getLac() {
    return lac;
  }


  /**
   * Sets the value of the 'lac' field.
   * @param value the value to set.
   */
  public void setLac(java.lang.Integer value) {
    this.lac = value;
  }

  /**
   * Gets the value of the 'mnc' field.
   * @return The value of the 'mnc' field.
   */
  public java.lang.Integer getMnc() {
    return mnc;
  }


  /**
   * Sets the value of the 'mnc' field.
   * @param value the value to set.
   */
  public void setMnc(java.lang.Integer value) {
    this.mnc = value;
  }

  /**
   * Gets the value of the 'mcc' field.
   * @return The value of the 'mcc' field.
   */
  public java.lang.Integer getMcc() {
    return mcc;
  }


  /**
   * Sets the value of the 'mcc' field.
   * @param value the value to set.
   */
  public void setMcc(java.lang.Integer value) {
    this.mcc = value;
  }

  /**
   * Creates a new EventCallPointRecord RecordBuilder.
   * @return A new EventCallPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallPointRecord.Builder newBuilder() {
    // The Builder starts with no field marked as set, so build() fills every field from the schema
    // default, which is null for all of them.
    return new com.bralatro.mcc.avroevent.EventCallPointRecord.Builder();
  }

  /**
   * Creates a new EventCallPointRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventCallPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCallPointRecord.Builder other) {
    // Copies the other builder's values and its set flags. Later changes to either builder do not
    // affect the other.
    return new com.bralatro.mcc.avroevent.EventCallPointRecord.Builder(other);
  }

  /**
   * Creates a new EventCallPointRecord RecordBuilder by copying an existing EventCallPointRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventCallPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCallPointRecord other) {
    // Every field of the source record is treated as set, including those that are null. A later
    // build() therefore reproduces the record as it is, not with schema defaults.
    return new com.bralatro.mcc.avroevent.EventCallPointRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventCallPointRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventCallPointRecord>
    implements org.apache.avro.data.RecordBuilder<EventCallPointRecord> {

    /**
     * Builder field names are camelCase, while the record fields use the schema's snake_case
     * names. The constructors and build() map between them by index.
     */
    private java.lang.Long utcTimestamp;
    private com.bralatro.mcc.avroevent.ServiceStateEnum serviceState;
    private com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology;
    private com.bralatro.mcc.avroevent.MobileDataStateEnum mobileDataState;
    private com.bralatro.mcc.avroevent.CallStateEnum callState;
    private java.lang.Integer signal;
    private java.lang.Float mosScore;
    private java.lang.Integer ping;
    private java.lang.Integer jitter;
    private java.lang.Integer cid;
    private java.lang.Integer lac;
    private java.lang.Integer mnc;
    private java.lang.Integer mcc;

    /** Creates a new Builder */
    private Builder() {
      // Passing the schema gives the base class the field list and a set-flag array of 13 entries,
      // all false.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCallPointRecord.Builder other) {
      // The base constructor copies the set flags from other. Each value below is copied only when
      // it validates against its field schema. Because every field accepts null, every value
      // passes, and each flag ends up true even where the value is null.
      super(other);
      if (isValidValue(fields()[0], other.utcTimestamp)) {
        // deepCopy goes through the field's union schema, so null and enum values are handled by
        // the null and enum branches.
        this.utcTimestamp = data().deepCopy(fields()[0].schema(), other.utcTimestamp);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.serviceState)) {
        this.serviceState = data().deepCopy(fields()[1].schema(), other.serviceState);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.technology)) {
        this.technology = data().deepCopy(fields()[2].schema(), other.technology);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.mobileDataState)) {
        this.mobileDataState = data().deepCopy(fields()[3].schema(), other.mobileDataState);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.callState)) {
        this.callState = data().deepCopy(fields()[4].schema(), other.callState);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.signal)) {
        this.signal = data().deepCopy(fields()[5].schema(), other.signal);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.mosScore)) {
        this.mosScore = data().deepCopy(fields()[6].schema(), other.mosScore);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.ping)) {
        this.ping = data().deepCopy(fields()[7].schema(), other.ping);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.jitter)) {
        this.jitter = data().deepCopy(fields()[8].schema(), other.jitter);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.cid)) {
        this.cid = data().deepCopy(fields()[9].schema(), other.cid);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.lac)) {
        this.lac = data().deepCopy(fields()[10].schema(), other.lac);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.mnc)) {
        this.mnc = data().deepCopy(fields()[11].schema(), other.mnc);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.mcc)) {
        this.mcc = data().deepCopy(fields()[12].schema(), other.mcc);
        fieldSetFlags()[12] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventCallPointRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCallPointRecord other) {
      // Starts from fresh flags, so only the per-field checks below decide which fields count as
      // set.
      super(SCHEMA$);
      // The record's fields are read directly, not through its getters. With nullable unions, even
      // a null field validates and is marked as set.
      if (isValidValue(fields()[0], other.utc_timestamp)) {
        this.utcTimestamp = data().deepCopy(fields()[0].schema(), other.utc_timestamp);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.service_state)) {
        this.serviceState = data().deepCopy(fields()[1].schema(), other.service_state);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.technology)) {
        this.technology = data().deepCopy(fields()[2].schema(), other.technology);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.mobile_data_state)) {
        this.mobileDataState = data().deepCopy(fields()[3].schema(), other.mobile_data_state);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.call_state)) {
        this.callState = data().deepCopy(fields()[4].schema(), other.call_state);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.signal)) {
        this.signal = data().deepCopy(fields()[5].schema(), other.signal);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.mos_score)) {
        this.mosScore = data().deepCopy(fields()[6].schema(), other.mos_score);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.ping)) {
        this.ping = data().deepCopy(fields()[7].schema(), other.ping);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.jitter)) {
        this.jitter = data().deepCopy(fields()[8].schema(), other.jitter);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.cid)) {
        this.cid = data().deepCopy(fields()[9].schema(), other.cid);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.lac)) {
        this.lac = data().deepCopy(fields()[10].schema(), other.lac);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.mnc)) {
        this.mnc = data().deepCopy(fields()[11].schema(), other.mnc);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.mcc)) {
        this.mcc = data().deepCopy(fields()[12].schema(), other.mcc);
        fieldSetFlags()[12] = true;
      }
    }

    /**
      * Gets the value of the 'utc_timestamp' field.
      * @return The value.
      */
    public java.lang.Long getUtcTimestamp() {
      return utcTimestamp;
    }


    /**
      * Sets the value of the 'utc_timestamp' field.
      * @param value The value of 'utc_timestamp'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setUtcTimestamp(java.lang.Long value) {
      // validate checks the value against the field schema before anything is stored. Null is
      // accepted because every field's union includes null.
      validate(fields()[0], value);
      this.utcTimestamp = value;
      // Marking the field as set makes build() keep this value, even if it is null, instead of
      // using the schema default.
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'utc_timestamp' field has been set.
      * @return True if the 'utc_timestamp' field has been set, false otherwise.
      */
    public boolean hasUtcTimestamp() {
      // Reports whether a value was set or copied in, not whether it is non-null. A field
      // explicitly set to null returns true.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'utc_timestamp' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearUtcTimestamp() {
      // Clearing resets the flag, so build() falls back to the schema default. For this schema
      // that is null, the same as the cleared value.
      utcTimestamp = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'service_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.ServiceStateEnum getServiceState() {
      return serviceState;
    }


    /**
      * Sets the value of the 'service_state' field.
      * @param value The value of 'service_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setServiceState(com.bralatro.mcc.avroevent.ServiceStateEnum value) {
      // Any ServiceStateEnum constant is accepted, since the enum type mirrors the schema's symbol
      // list.
      validate(fields()[1], value);
      this.serviceState = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'service_state' field has been set.
      * @return True if the 'service_state' field has been set, false otherwise.
      */
    public boolean hasServiceState() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'service_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearServiceState() {
      serviceState = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'technology' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.ServingCellTechnologyEnum getTechnology() {
      return technology;
    }


    /**
      * Sets the value of the 'technology' field.
      * @param value The value of 'technology'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setTechnology(com.bralatro.mcc.avroevent.ServingCellTechnologyEnum value) {
      validate(fields()[2], value);
      this.technology = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'technology' field has been set.
      * @return True if the 'technology' field has been set, false otherwise.
      */
    public boolean hasTechnology() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'technology' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearTechnology() {
      technology = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'mobile_data_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.MobileDataStateEnum getMobileDataState() {
      return mobileDataState;
    }


    /**
      * Sets the value of the 'mobile_data_state' field.
      * @param value The value of 'mobile_data_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setMobileDataState(com.bralatro.mcc.avroevent.MobileDataStateEnum value) {
      validate(fields()[3], value);
      this.mobileDataState = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'mobile_data_state' field has been set.
      * @return True if the 'mobile_data_state' field has been set, false otherwise.
      */
    public boolean hasMobileDataState() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'mobile_data_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearMobileDataState() {
      mobileDataState = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'call_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.CallStateEnum getCallState() {
      return callState;
    }


    /**
      * Sets the value of the 'call_state' field.
      * @param value The value of 'call_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setCallState(com.bralatro.mcc.avroevent.CallStateEnum value) {
      validate(fields()[4], value);
      this.callState = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'call_state' field has been set.
      * @return True if the 'call_state' field has been set, false otherwise.
      */
    public boolean hasCallState() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'call_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearCallState() {
      callState = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'signal' field.
      * @return The value.
      */
    public java.lang.Integer getSignal() {
      return signal;
    }


    /**
      * Sets the value of the 'signal' field.
      * @param value The value of 'signal'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setSignal(java.lang.Integer value) {
      // Only the type is checked. There is no range check on the integer.
      validate(fields()[5], value);
      this.signal = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'signal' field has been set.
      * @return True if the 'signal' field has been set, false otherwise.
      */
    public boolean hasSignal() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'signal' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearSignal() {
      signal = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'mos_score' field.
      * @return The value.
      */
    public java.lang.Float getMosScore() {
      return mosScore;
    }


    /**
      * Sets the value of the 'mos_score' field.
      * @param value The value of 'mos_score'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setMosScore(java.lang.Float value) {
      // Only the type is checked. Any Float is accepted, including NaN and infinities.
      validate(fields()[6], value);
      this.mosScore = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'mos_score' field has been set.
      * @return True if the 'mos_score' field has been set, false otherwise.
      */
    public boolean hasMosScore() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'mos_score' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearMosScore() {
      mosScore = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping' field.
      * @return The value.
      */
    public java.lang.Integer getPing() {
      return ping;
    }


    /**
      * Sets the value of the 'ping' field.
      * @param value The value of 'ping'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setPing(java.lang.Integer value) {
      validate(fields()[7], value);
      this.ping = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'ping' field has been set.
      * @return True if the 'ping' field has been set, false otherwise.
      */
    public boolean hasPing() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'ping' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearPing() {
      ping = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'jitter' field.
      * @return The value.
      */
    public java.lang.Integer getJitter() {
      return jitter;
    }


    /**
      * Sets the value of the 'jitter' field.
      * @param value The value of 'jitter'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setJitter(java.lang.Integer value) {
      validate(fields()[8], value);
      this.jitter = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'jitter' field has been set.
      * @return True if the 'jitter' field has been set, false otherwise.
      */
    public boolean hasJitter() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'jitter' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearJitter() {
      jitter = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'cid' field.
      * @return The value.
      */
    public java.lang.Integer getCid() {
      return cid;
    }


    /**
      * Sets the value of the 'cid' field.
      * @param value The value of 'cid'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setCid(java.lang.Integer value) {
      validate(fields()[9], value);
      this.cid = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'cid' field has been set.
      * @return True if the 'cid' field has been set, false otherwise.
      */
    public boolean hasCid() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'cid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearCid() {
      cid = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'lac' field.
      * @return The value.
      */
    public java.lang.Integer getLac() {
      return lac;
    }


    /**
      * Sets the value of the 'lac' field.
      * @param value The value of 'lac'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setLac(java.lang.Integer value) {
      validate(fields()[10], value);
      this.lac = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'lac' field has been set.
      * @return True if the 'lac' field has been set, false otherwise.
      */
    public boolean hasLac() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'lac' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearLac() {
      lac = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
      * Gets the value of the 'mnc' field.
      * @return The value.
      */
    public java.lang.Integer getMnc() {
      return mnc;
    }


    /**
      * Sets the value of the 'mnc' field.
      * @param value The value of 'mnc'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setMnc(java.lang.Integer value) {
      validate(fields()[11], value);
      this.mnc = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'mnc' field has been set.
      * @return True if the 'mnc' field has been set, false otherwise.
      */
    public boolean hasMnc() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'mnc' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearMnc() {
      mnc = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'mcc' field.
      * @return The value.
      */
    public java.lang.Integer getMcc() {
      return mcc;
    }


    /**
      * Sets the value of the 'mcc' field.
      * @param value The value of 'mcc'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setMcc(java.lang.Integer value) {
      validate(fields()[12], value);
      this.mcc = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /**
      * Checks whether the 'mcc' field has been set.
      * @return True if the 'mcc' field has been set, false otherwise.
      */
    public boolean hasMcc() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'mcc' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearMcc() {
      mcc = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventCallPointRecord build() {
      // A field is given its schema default only when its flag is false, and every default here is
      // null. A failure while reading a default is wrapped as an unchecked AvroRuntimeException,
      // so build() declares no checked exception.
      try {
        // Uses the no-args constructor, which sets nothing, so every field must be assigned below
        // for the record to be complete.
        EventCallPointRecord record = new EventCallPointRecord();
        // An explicit null from a setter and an unset field both produce null here. They differ
        // only in which branch supplies the value.
        record.utc_timestamp = fieldSetFlags()[0] ? this.utcTimestamp : (java.lang.Long) defaultValue(fields()[0]);
        record.service_state = fieldSetFlags()[1] ? this.serviceState : (com.bralatro.mcc.avroevent.ServiceStateEnum) defaultValue(fields()[1]);
        record.technology = fieldSetFlags()[2] ? this.technology : (com.bralatro.mcc.avroevent.ServingCellTechnologyEnum) defaultValue(fields()[2]);
        record.mobile_data_state = fieldSetFlags()[3] ? this.mobileDataState : (com.bralatro.mcc.avroevent.MobileDataStateEnum) defaultValue(fields()[3]);
        record.call_state = fieldSetFlags()[4] ? this.callState : (com.bralatro.mcc.avroevent.CallStateEnum) defaultValue(fields()[4]);
        record.signal = fieldSetFlags()[5] ? this.signal : (java.lang.Integer) defaultValue(fields()[5]);
        record.mos_score = fieldSetFlags()[6] ? this.mosScore : (java.lang.Float) defaultValue(fields()[6]);
        record.ping = fieldSetFlags()[7] ? this.ping : (java.lang.Integer) defaultValue(fields()[7]);
        record.jitter = fieldSetFlags()[8] ? this.jitter : (java.lang.Integer) defaultValue(fields()[8]);
        record.cid = fieldSetFlags()[9] ? this.cid : (java.lang.Integer) defaultValue(fields()[9]);
        record.lac = fieldSetFlags()[10] ? this.lac : (java.lang.Integer) defaultValue(fields()[10]);
        record.mnc = fieldSetFlags()[11] ? this.mnc : (java.lang.Integer) defaultValue(fields()[11]);
        record.mcc = fieldSetFlags()[12] ? this.mcc : (java.lang.Integer) defaultValue(fields()[12]);
        // The values are handed over without copying, so a mutable value would be shared between
        // the builder and the record. Every type used here is immutable, so nothing is shared in
        // practice.
        return record;
      } catch (Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * A writer created once from the shared model and SCHEMA$ is reused by every writeExternal call.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventCallPointRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventCallPointRecord>)MODEL$.createDatumWriter(SCHEMA$);

  /**
   * Writes plain Avro binary with no single-object header and no schema fingerprint. The stream is
   * only readable by readExternal running with the same SCHEMA$.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // SpecificData.getEncoder adapts the ObjectOutput into an Avro encoder, so the record body
    // goes into the same Java serialization stream.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  /**
   * This reader uses SCHEMA$ as both the writer schema and the reader schema, so it performs no
   * schema resolution.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventCallPointRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventCallPointRecord>)MODEL$.createDatumReader(SCHEMA$);

  /**
   * Fills the fields of this existing instance in place, through put(), instead of creating a new
   * record.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // A stream written with a different schema will misread or fail, because no fingerprint is
    // stored to detect the mismatch.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
