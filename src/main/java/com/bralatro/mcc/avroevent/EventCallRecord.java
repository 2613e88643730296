package com.bralatro.mcc.avroevent;

import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventCallRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * The serialVersionUID is fixed here, so Java serialization will not reject an older stream as a
   * class mismatch when this class changes.
   */
  private static final long serialVersionUID = -7964886289091383231L;
  /**
   * The field order in this schema fixes the positional indexes used by get(), put(), the
   * builder's fields() and fieldSetFlags(). Every field is a union of null with one type and
   * defaults to null, so every Java field here may legitimately be null.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventCallRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"linked_event_uid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventCallTypeEnum\",\"symbols\":[\"CALL_START\",\"CALL_END_SUCCESS\",\"CALL_END_DROPPED\",\"CALL_SETUP_FAIL\",\"CALL_END_PROBLEM\"]}],\"default\":null},{\"name\":\"call_setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"incoming_number\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"outgoing_number\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"modem_error_code\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"call_cause_code\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"redial_attempts\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"csfb_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lte_return_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"is_wifi_call\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventCallPointRecord\",\"fields\":[{\"name\":\"utc_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mos_score\",\"type\":[\"null\",\"float\"],\"default\":null},{\"name\":\"ping\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"jitter\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null}]}");
  private static final org.apache.avro.specific.SpecificData MODEL$ = new org.apache.avro.specific.SpecificData();

  /**
   * The encoder and decoder are shared static instances built from the same model and schema, so
   * toByteBuffer and fromByteBuffer agree on the format.
   */
  private static final org.apache.avro.message.BinaryMessageEncoder<EventCallRecord> ENCODER =
      new org.apache.avro.message.BinaryMessageEncoder<EventCallRecord>(MODEL$, SCHEMA$);

  private static final org.apache.avro.message.BinaryMessageDecoder<EventCallRecord> DECODER =
      new org.apache.avro.message.BinaryMessageDecoder<EventCallRecord>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static org.apache.avro.message.BinaryMessageDecoder<EventCallRecord> getDecoder() {
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static org.apache.avro.message.BinaryMessageDecoder<EventCallRecord> createDecoder(org.apache.avro.message.SchemaStore resolver) {
    // The SchemaStore lets the decoder look up, by fingerprint, schemas other than SCHEMA$ for
    // messages written with them. getDecoder() recognises only SCHEMA$.
    return new org.apache.avro.message.BinaryMessageDecoder<EventCallRecord>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this EventCallRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if serialization fails
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a EventCallRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a EventCallRecord instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static EventCallRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // The buffer must hold a single-object message as written by toByteBuffer; bytes with another
    // header or an unknown schema fingerprint make decode throw.
    return DECODER.decode(b);
  }

  /**
   * These public fields are deprecated in favour of the accessors but stay writable. Any value may
   * be stored in them, because direct assignment skips the validation the builder does.
   */
  @Deprecated public java.lang.Integer duration;
  @Deprecated public java.lang.CharSequence linked_event_uid;
  @Deprecated public com.bralatro.mcc.avroevent.EventCallTypeEnum type;
  @Deprecated public java.lang.Integer call_setup_time;
  @Deprecated public java.lang.CharSequence incoming_number;
  @Deprecated public java.lang.CharSequence outgoing_number;
  @Deprecated public java.lang.Integer modem_error_code;
  @Deprecated public java.lang.Integer call_cause_code;
  @Deprecated public java.lang.Integer redial_attempts;
  @Deprecated public java.lang.Integer csfb_time;
  @Deprecated public java.lang.Integer lte_return_time;
  @Deprecated public java.lang.Boolean is_wifi_call;
  @Deprecated public java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord> points;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventCallRecord() {}

  /**
   * All-args constructor.
   * @param duration The new value for duration
   * @param linked_event_uid The new value for linked_event_uid
   * @param type The new value for type
   * @param call_setup_time The new value for call_setup_time
   * @param incoming_number The new value for incoming_number
   * @param outgoing_number The new value for outgoing_number
   * @param modem_error_code The new value for modem_error_code
   * @param call_cause_code The new value for call_cause_code
   * @param redial_attempts The new value for redial_attempts
   * @param csfb_time The new value for csfb_time
   * @param lte_return_time The new value for lte_return_time
   * @param is_wifi_call The new value for is_wifi_call
   * @param points The new value for points
   */
  public EventCallRecord(java.lang.Integer duration, java.lang.CharSequence linked_event_uid, com.bralatro.mcc.avroevent.EventCallTypeEnum type, java.lang.Integer call_setup_time, java.lang.CharSequence incoming_number, java.lang.CharSequence outgoing_number, java.lang.Integer modem_error_code, java.lang.Integer call_cause_code, java.lang.Integer redial_attempts, java.lang.Integer csfb_time, java.lang.Integer lte_return_time, java.lang.Boolean is_wifi_call, java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord> points) {
    this.duration = duration;
    this.linked_event_uid = linked_event_uid;
    this.type = type;
    this.call_setup_time = call_setup_time;
    this.incoming_number = incoming_number;
    this.outgoing_number = outgoing_number;
    this.modem_error_code = modem_error_code;
    this.call_cause_code = call_cause_code;
    this.redial_attempts = redial_attempts;
    this.csfb_time = csfb_time;
    this.lte_return_time = lte_return_time;
    this.is_wifi_call = is_wifi_call;
    this.points = points;
  }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  // Used by DatumWriter.  Applications should not call.
  @Override
  public java.lang.Object get(int field$) {
    // The case numbers are the field positions in SCHEMA$: 0 is duration and 12 is points.
    // Reordering fields in the schema without renumbering these cases makes the writer emit values
    // under the wrong field.
    switch (field$) {
    case 0: return duration;
    case 1: return linked_event_uid;
    case 2: return type;
    case 3: return call_setup_time;
    case 4: return incoming_number;
    case 5: return outgoing_number;
    case 6: return modem_error_code;
    case 7: return call_cause_code;
    case 8: return redial_attempts;
    case 9: return csfb_time;
    case 10: return lte_return_time;
    case 11: return is_wifi_call;
    case 12: return points;
    // Any index outside 0 to 12 is rejected rather than returning null, so a schema with more
    // fields than this class fails loudly.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // The indexes must match get() and the field order in SCHEMA$. The casts assume the reader
    // hands over the Java types this class declares, so a value of another type fails here with a
    // ClassCastException.
    switch (field$) {
    case 0: duration = (java.lang.Integer)value$; break;
    case 1: linked_event_uid = (java.lang.CharSequence)value$; break;
    case 2: type = (com.bralatro.mcc.avroevent.EventCallTypeEnum)value$; break;
    case 3: call_setup_time = (java.lang.Integer)value$; break;
    case 4: incoming_number = (java.lang.CharSequence)value$; break;
    case 5: outgoing_number = (java.lang.CharSequence)value$; break;
    case 6: modem_error_code = (java.lang.Integer)value$; break;
    case 7: call_cause_code = (java.lang.Integer)value$; break;
    case 8: redial_attempts = (java.lang.Integer)value$; break;
    case 9: csfb_time = (java.lang.Integer)value$; break;
    case 10: lte_return_time = (java.lang.Integer)value$; break;
    case 11: is_wifi_call = (java.lang.Boolean)value$; break;
    // This is an unchecked cast, so the list elements are not checked at this point. A list
    // holding other types is only caught when an element is used.
    case 12: points = (java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord>)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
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
   * Gets the value of the 'linked_event_uid' field.
   * @return The value of the 'linked_event_uid' field.
   */
  public java.lang.CharSequence getLinkedEventUid() {
    return linked_event_uid;
  }

  /**
   * Sets the value of the 'linked_event_uid' field.
   * @param value the value to set.
   */
  public void setLinkedEventUid(java.lang.CharSequence value) {
    this.linked_event_uid = value;
  }

  /**
   * Gets the value of the 'type' field.
   * @return The value of the 'type' field.
   */
  public com.bralatro.mcc.avroevent.EventCallTypeEnum getType() {
    return type;
  }

  /**
   * Sets the value of the 'type' field.
   * @param value the value to set.
   */
  public void setType(com.bralatro.mcc.avroevent.EventCallTypeEnum value) {
    this.type = value;
  }

  /**
   * Gets the value of the 'call_setup_time' field.
   * @return The value of the 'call_setup_time' field.
   */
  public java.lang.Integer getCallSetupTime() {
    return call_setup_time;
  }

  /**
   * Sets the value of the 'call_setup_time' field.
   * @param value the value to set.
   */
  public void setCallSetupTime(java.lang.Integer value) {
    this.call_setup_time = value;
  }

  /**
   * Gets the value of the 'incoming_number' field.
   * @return The value of the 'incoming_number' field.
   */
  public java.lang.CharSequence getIncomingNumber() {
    return incoming_number;
  }

  /**
   * Sets the value of the 'incoming_number' field.
   * @param value the value to set.
   */
  public void setIncomingNumber(java.lang.CharSequence value) {
    this.incoming_number = value;
  }

  /**
   * Gets the value of the 'outgoing_number' field.
   * @return The value of the 'outgoing_number' field.
   */
  public java.lang.CharSequence getOutgoingNumber() {
    return outgoing_number;
  }

  /**
   * Sets the value of the 'outgoing_number' field.
   * @param value the value to set.
   */
  public void setOutgoingNumber(java.lang.CharSequence value) {
    this.outgoing_number = value;
  }

  /**
   * Gets the value of the 'modem_error_code' field.
   * @return The value of the 'modem_error_code' field.
   */
  public java.lang.Integer getModemErrorCode() {
    return modem_error_code;
  }

  /**
   * Sets the value of the 'modem_error_code' field.
   * @param value the value to set.
   */
  public void setModemErrorCode(java.lang.Integer value) {
    this.modem_error_code = value;
  }

  /**
   * Gets the value of the 'call_cause_code' field.
   * @return The value of the 'call_cause_code' field.
   */
  public java.lang.Integer getCallCauseCode() {
    return call_cause_code;
  }

  /**
   * Sets the value of the 'call_cause_code' field.
   * @param value the value to set.
   */
  public void setCallCauseCode(java.lang.Integer value) {
    this.call_cause_code = value;
  }

  /**
   * Gets the value of the 'redial_attempts' field.
   * @return The value of the 'redial_attempts' field.
   */
  public java.lang.Integer getRedialAttempts() {
    return redial_attempts;
  }

  /**
   * Sets the value of the 'redial_attempts' field.
   * @param value the value to set.
   */
  public void setRedialAttempts(java.lang.Integer value) {
    this.redial_attempts = value;
  }

  /**
   * Gets the value of the 'csfb_time' field.
   * @return The value of the 'csfb_time' field.
   */
  public java.lang.Integer getCsfbTime() {
    return csfb_time;
  }

  /**
   * Sets the value of the 'csfb_time' field.
   * @param value the value to set.
   */
  public void setCsfbTime(java.lang.Integer value) {
    this.csfb_time = value;
  }

  /**
   * Gets the value of the 'lte_return_time' field.
   * @return The value of the 'lte_return_time' field.
   */
  public java.lang.Integer getLteReturnTime() {
    return lte_return_time;
  }

  /**
   * Sets the value of the 'lte_return_time' field.
   * @param value the value to set.
   */
  public void setLteReturnTime(java.lang.Integer value) {
    this.lte_return_time = value;
  }

  /**
   * Gets the value of the 'is_wifi_call' field.
   * @return The value of the 'is_wifi_call' field.
   */
  public java.lang.Boolean getIsWifiCall() {
    return is_wifi_call;
  }

  /**
   * Sets the value of the 'is_wifi_call' field.
   * @param value the value to set.
   */
  public void setIsWifiCall(java.lang.Boolean value) {
    this.is_wifi_call = value;
  }

  /**
   * Gets the value of the 'points' field.
   * @return The value of the 'points' field.
   */
  public java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord> getPoints() {
    return points;
  }

  /**
   * Sets the value of the 'points' field.
   * @param value the value to set.
   */
  public void setPoints(java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord> value) {
    this.points = value;
  }

  /**
   * Creates a new EventCallRecord RecordBuilder.
   * @return A new EventCallRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallRecord.Builder newBuilder() {
    return new com.bralatro.mcc.avroevent.EventCallRecord.Builder();
  }

  /**
   * Creates a new EventCallRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventCallRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCallRecord.Builder other) {
    return new com.bralatro.mcc.avroevent.EventCallRecord.Builder(other);
  }

  /**
   * Creates a new EventCallRecord RecordBuilder by copying an existing EventCallRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventCallRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCallRecord other) {
    return new com.bralatro.mcc.avroevent.EventCallRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventCallRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventCallRecord>
    implements org.apache.avro.data.RecordBuilder<EventCallRecord> {

    private java.lang.Integer duration;
    private java.lang.CharSequence linked_event_uid;
    private com.bralatro.mcc.avroevent.EventCallTypeEnum type;
    private java.lang.Integer call_setup_time;
    private java.lang.CharSequence incoming_number;
    private java.lang.CharSequence outgoing_number;
    private java.lang.Integer modem_error_code;
    private java.lang.Integer call_cause_code;
    private java.lang.Integer redial_attempts;
    private java.lang.Integer csfb_time;
    private java.lang.Integer lte_return_time;
    private java.lang.Boolean is_wifi_call;
    private java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord> points;

    /** Creates a new Builder */
    private Builder() {
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCallRecord.Builder other) {
      // super(other) is called first so that fields(), data() and fieldSetFlags() exist before any
      // per-field copy reads them.
      super(other);
      // A field is copied only when isValidValue accepts it against the field schema, and its set
      // flag is raised only then. Every field here is a union with null, so a null in the source
      // builder still counts as valid and is copied as an explicit null.
      if (isValidValue(fields()[0], other.duration)) {
        // The value is deep-copied through the field's schema, so a list of points in the new
        // builder does not share its list with the source builder.
        this.duration = data().deepCopy(fields()[0].schema(), other.duration);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.linked_event_uid)) {
        this.linked_event_uid = data().deepCopy(fields()[1].schema(), other.linked_event_uid);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.type)) {
        this.type = data().deepCopy(fields()[2].schema(), other.type);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.call_setup_time)) {
        this.call_setup_time = data().deepCopy(fields()[3].schema(), other.call_setup_time);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.incoming_number)) {
        this.incoming_number = data().deepCopy(fields()[4].schema(), other.incoming_number);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.outgoing_number)) {
        this.outgoing_number = data().deepCopy(fields()[5].schema(), other.outgoing_number);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.modem_error_code)) {
        this.modem_error_code = data().deepCopy(fields()[6].schema(), other.modem_error_code);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.call_cause_code)) {
        this.call_cause_code = data().deepCopy(fields()[7].schema(), other.call_cause_code);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.redial_attempts)) {
        this.redial_attempts = data().deepCopy(fields()[8].schema(), other.redial_attempts);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.csfb_time)) {
        this.csfb_time = data().deepCopy(fields()[9].schema(), other.csfb_time);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.lte_return_time)) {
        this.lte_return_time = data().deepCopy(fields()[10].schema(), other.lte_return_time);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.is_wifi_call)) {
        this.is_wifi_call = data().deepCopy(fields()[11].schema(), other.is_wifi_call);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.points)) {
        this.points = data().deepCopy(fields()[12].schema(), other.points);
        fieldSetFlags()[12] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventCallRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCallRecord other) {
      // Unlike the builder-copy constructor, this starts from the bare schema, because a record
      // has no set flags to inherit. Every valid field of the record, null included, is marked as
      // set.
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.duration)) {
        this.duration = data().deepCopy(fields()[0].schema(), other.duration);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.linked_event_uid)) {
        this.linked_event_uid = data().deepCopy(fields()[1].schema(), other.linked_event_uid);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.type)) {
        this.type = data().deepCopy(fields()[2].schema(), other.type);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.call_setup_time)) {
        this.call_setup_time = data().deepCopy(fields()[3].schema(), other.call_setup_time);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.incoming_number)) {
        this.incoming_number = data().deepCopy(fields()[4].schema(), other.incoming_number);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.outgoing_number)) {
        this.outgoing_number = data().deepCopy(fields()[5].schema(), other.outgoing_number);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.modem_error_code)) {
        this.modem_error_code = data().deepCopy(fields()[6].schema(), other.modem_error_code);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.call_cause_code)) {
        this.call_cause_code = data().deepCopy(fields()[7].schema(), other.call_cause_code);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.redial_attempts)) {
        this.redial_attempts = data().deepCopy(fields()[8].schema(), other.redial_attempts);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.csfb_time)) {
        this.csfb_time = data().deepCopy(fields()[9].schema(), other.csfb_time);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.lte_return_time)) {
        this.lte_return_time = data().deepCopy(fields()[10].schema(), other.lte_return_time);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.is_wifi_call)) {
        this.is_wifi_call = data().deepCopy(fields()[11].schema(), other.is_wifi_call);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.points)) {
        // The deep copy of the points array means later changes to the source record's list are
        // not seen by this builder.
        this.points = data().deepCopy(fields()[12].schema(), other.points);
        fieldSetFlags()[12] = true;
      }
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
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setDuration(java.lang.Integer value) {
      // validate checks the value against the field schema before it is stored. Null passes
      // because the field is a union with null, and the flag is still raised, so build() keeps the
      // explicit null instead of the default.
      validate(fields()[0], value);
      this.duration = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'duration' field has been set.
      * @return True if the 'duration' field has been set, false otherwise.
      */
    public boolean hasDuration() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'duration' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearDuration() {
      // Clearing lowers the set flag, so build() falls back to the schema default, which is null
      // here, rather than to a value set earlier.
      duration = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'linked_event_uid' field.
      * @return The value.
      */
    public java.lang.CharSequence getLinkedEventUid() {
      return linked_event_uid;
    }

    /**
      * Sets the value of the 'linked_event_uid' field.
      * @param value The value of 'linked_event_uid'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setLinkedEventUid(java.lang.CharSequence value) {
      validate(fields()[1], value);
      this.linked_event_uid = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'linked_event_uid' field has been set.
      * @return True if the 'linked_event_uid' field has been set, false otherwise.
      */
    public boolean hasLinkedEventUid() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'linked_event_uid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearLinkedEventUid() {
      linked_event_uid = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'type' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.EventCallTypeEnum getType() {
      return type;
    }

    /**
      * Sets the value of the 'type' field.
      * @param value The value of 'type'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setType(com.bralatro.mcc.avroevent.EventCallTypeEnum value) {
      validate(fields()[2], value);
      this.type = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'type' field has been set.
      * @return True if the 'type' field has been set, false otherwise.
      */
    public boolean hasType() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'type' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearType() {
      type = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'call_setup_time' field.
      * @return The value.
      */
    public java.lang.Integer getCallSetupTime() {
      return call_setup_time;
    }

    /**
      * Sets the value of the 'call_setup_time' field.
      * @param value The value of 'call_setup_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setCallSetupTime(java.lang.Integer value) {
      validate(fields()[3], value);
      this.call_setup_time = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'call_setup_time' field has been set.
      * @return True if the 'call_setup_time' field has been set, false otherwise.
      */
    public boolean hasCallSetupTime() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'call_setup_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearCallSetupTime() {
      call_setup_time = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'incoming_number' field.
      * @return The value.
      */
    public java.lang.CharSequence getIncomingNumber() {
      return incoming_number;
    }

    /**
      * Sets the value of the 'incoming_number' field.
      * @param value The value of 'incoming_number'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setIncomingNumber(java.lang.CharSequence value) {
      validate(fields()[4], value);
      this.incoming_number = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'incoming_number' field has been set.
      * @return True if the 'incoming_number' field has been set, false otherwise.
      */
    public boolean hasIncomingNumber() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'incoming_number' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearIncomingNumber() {
      incoming_number = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'outgoing_number' field.
      * @return The value.
      */
    public java.lang.CharSequence getOutgoingNumber() {
      return outgoing_number;
    }

    /**
      * Sets the value of the 'outgoing_number' field.
      * @param value The value of 'outgoing_number'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setOutgoingNumber(java.lang.CharSequence value) {
      validate(fields()[5], value);
      this.outgoing_number = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'outgoing_number' field has been set.
      * @return True if the 'outgoing_number' field has been set, false otherwise.
      */
    public boolean hasOutgoingNumber() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'outgoing_number' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearOutgoingNumber() {
      outgoing_number = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'modem_error_code' field.
      * @return The value.
      */
    public java.lang.Integer getModemErrorCode() {
      return modem_error_code;
    }

    /**
      * Sets the value of the 'modem_error_code' field.
      * @param value The value of 'modem_error_code'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setModemErrorCode(java.lang.Integer value) {
      validate(fields()[6], value);
      this.modem_error_code = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'modem_error_code' field has been set.
      * @return True if the 'modem_error_code' field has been set, false otherwise.
      */
    public boolean hasModemErrorCode() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'modem_error_code' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearModemErrorCode() {
      modem_error_code = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'call_cause_code' field.
      * @return The value.
      */
    public java.lang.Integer getCallCauseCode() {
      return call_cause_code;
    }

    /**
      * Sets the value of the 'call_cause_code' field.
      * @param value The value of 'call_cause_code'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setCallCauseCode(java.lang.Integer value) {
      validate(fields()[7], value);
      this.call_cause_code = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'call_cause_code' field has been set.
      * @return True if the 'call_cause_code' field has been set, false otherwise.
      */
    public boolean hasCallCauseCode() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'call_cause_code' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearCallCauseCode() {
      call_cause_code = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'redial_attempts' field.
      * @return The value.
      */
    public java.lang.Integer getRedialAttempts() {
      return redial_attempts;
    }

    /**
      * Sets the value of the 'redial_attempts' field.
      * @param value The value of 'redial_attempts'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setRedialAttempts(java.lang.Integer value) {
      validate(fields()[8], value);
      this.redial_attempts = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'redial_attempts' field has been set.
      * @return True if the 'redial_attempts' field has been set, false otherwise.
      */
    public boolean hasRedialAttempts() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'redial_attempts' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearRedialAttempts() {
      redial_attempts = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'csfb_time' field.
      * @return The value.
      */
    public java.lang.Integer getCsfbTime() {
      return csfb_time;
    }

    /**
      * Sets the value of the 'csfb_time' field.
      * @param value The value of 'csfb_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setCsfbTime(java.lang.Integer value) {
      validate(fields()[9], value);
      this.csfb_time = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'csfb_time' field has been set.
      * @return True if the 'csfb_time' field has been set, false otherwise.
      */
    public boolean hasCsfbTime() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'csfb_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearCsfbTime() {
      csfb_time = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'lte_return_time' field.
      * @return The value.
      */
    public java.lang.Integer getLteReturnTime() {
      return lte_return_time;
    }

    /**
      * Sets the value of the 'lte_return_time' field.
      * @param value The value of 'lte_return_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setLteReturnTime(java.lang.Integer value) {
      validate(fields()[10], value);
      this.lte_return_time = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'lte_return_time' field has been set.
      * @return True if the 'lte_return_time' field has been set, false otherwise.
      */
    public boolean hasLteReturnTime() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'lte_return_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearLteReturnTime() {
      lte_return_time = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
      * Gets the value of the 'is_wifi_call' field.
      * @return The value.
      */
    public java.lang.Boolean getIsWifiCall() {
      return is_wifi_call;
    }

    /**
      * Sets the value of the 'is_wifi_call' field.
      * @param value The value of 'is_wifi_call'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setIsWifiCall(java.lang.Boolean value) {
      validate(fields()[11], value);
      this.is_wifi_call = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'is_wifi_call' field has been set.
      * @return True if the 'is_wifi_call' field has been set, false otherwise.
      */
    public boolean hasIsWifiCall() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'is_wifi_call' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearIsWifiCall() {
      is_wifi_call = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'points' field.
      * @return The value.
      */
    public java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord> getPoints() {
      return points;
    }

    /**
      * Sets the value of the 'points' field.
      * @param value The value of 'points'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder setPoints(java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord> value) {
      // The list is stored by reference, not copied, so changes made to it after this call show up
      // in the built record.
      validate(fields()[12], value);
      this.points = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /**
      * Checks whether the 'points' field has been set.
      * @return True if the 'points' field has been set, false otherwise.
      */
    public boolean hasPoints() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'points' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallRecord.Builder clearPoints() {
      points = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventCallRecord build() {
      // Every field, set or not, ends up with a value: a set field keeps the builder's value, even
      // null, and an unset one takes the schema default. In this schema every default is null, so
      // an untouched builder yields a record whose thirteen fields are all null.
      try {
        EventCallRecord record = new EventCallRecord();
        // Each field is filled in by the position used in SCHEMA$ and in get()/put(). The cast on
        // the default relies on the schema default fitting this field's Java type.
        record.duration = fieldSetFlags()[0] ? this.duration : (java.lang.Integer) defaultValue(fields()[0]);
        record.linked_event_uid = fieldSetFlags()[1] ? this.linked_event_uid : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.type = fieldSetFlags()[2] ? this.type : (com.bralatro.mcc.avroevent.EventCallTypeEnum) defaultValue(fields()[2]);
        record.call_setup_time = fieldSetFlags()[3] ? this.call_setup_time : (java.lang.Integer) defaultValue(fields()[3]);
        record.incoming_number = fieldSetFlags()[4] ? this.incoming_number : (java.lang.CharSequence) defaultValue(fields()[4]);
        record.outgoing_number = fieldSetFlags()[5] ? this.outgoing_number : (java.lang.CharSequence) defaultValue(fields()[5]);
        record.modem_error_code = fieldSetFlags()[6] ? this.modem_error_code : (java.lang.Integer) defaultValue(fields()[6]);
        record.call_cause_code = fieldSetFlags()[7] ? this.call_cause_code : (java.lang.Integer) defaultValue(fields()[7]);
        record.redial_attempts = fieldSetFlags()[8] ? this.redial_attempts : (java.lang.Integer) defaultValue(fields()[8]);
        record.csfb_time = fieldSetFlags()[9] ? this.csfb_time : (java.lang.Integer) defaultValue(fields()[9]);
        record.lte_return_time = fieldSetFlags()[10] ? this.lte_return_time : (java.lang.Integer) defaultValue(fields()[10]);
        record.is_wifi_call = fieldSetFlags()[11] ? this.is_wifi_call : (java.lang.Boolean) defaultValue(fields()[11]);
        record.points = fieldSetFlags()[12] ? this.points : (java.util.List<com.bralatro.mcc.avroevent.EventCallPointRecord>) defaultValue(fields()[12]);
        return record;
      } catch (Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * The writer and reader are created once from MODEL$ and SCHEMA$ and shared by all instances for
   * Java serialization.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventCallRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventCallRecord>)MODEL$.createDatumWriter(SCHEMA$);

  /**
   * Java serialization writes the record in Avro binary form through the shared writer, not as
   * default Java field serialization.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventCallRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventCallRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Reading fills this existing instance in place. The stream must hold data written by
    // writeExternal with the same schema, because no header or fingerprint is checked on this
    // path.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
