package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificData;

@AvroGenerated
public class EventVideostreamtestPointRecord
  extends org.apache.avro.specific.SpecificRecordBase
  implements org.apache.avro.specific.SpecificRecord
{
  /**
   * Java serialization goes through writeExternal and readExternal, which use SCHEMA$. Changing
   * the schema without changing this value lets old serialized streams be read against the new
   * layout.
   */
  private static final long serialVersionUID = 5929947868318119362L;
  /**
   * Field order in this schema fixes the positions used by get, put, fieldSetFlags and fields(),
   * from elapsed at 0 to mcc at 11. Reordering, inserting or removing a field changes the binary
   * layout, so earlier data no longer reads correctly. Each enum's symbol order likewise fixes the
   * index written for a value. For example, CONNECTED in MobileDataStateEnum is written as 1, so
   * inserting a symbol before it changes what stored data decodes to. Every field is a union of
   * null first and a type second, with a default of null, so a missing value is always legal.
   */
  public static final Schema SCHEMA$ =
    new Schema.Parser().parse(
      "{\"type\":\"record\",\"name\":\"EventVideostreamtestPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  /**
   * This is the same instance as SCHEMA$. It is shared, not rebuilt on each call.
   */
  public static Schema getClassSchema() { return SCHEMA$; }

  /**
   * This model is shared by the encoder, decoder, reader and writer below, so all of them map
   * schema types to the same Java classes.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * The encoder writes Avro single-object encoding: a header and schema fingerprint come first,
   * then the binary body. Bytes from toByteBuffer can therefore only be read by a decoder that
   * knows this schema's fingerprint.
   */
  private static final BinaryMessageEncoder<EventVideostreamtestPointRecord> ENCODER =
      new BinaryMessageEncoder<EventVideostreamtestPointRecord>(MODEL$, SCHEMA$);

  /**
   * This decoder knows only SCHEMA$. A buffer written with any other schema fingerprint is
   * rejected unless a decoder from createDecoder is used with a SchemaStore that holds that
   * schema.
   */
  private static final BinaryMessageDecoder<EventVideostreamtestPointRecord> DECODER =
      new BinaryMessageDecoder<EventVideostreamtestPointRecord>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventVideostreamtestPointRecord> getDecoder() {
    // A single shared decoder that knows only SCHEMA$.
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventVideostreamtestPointRecord> createDecoder(SchemaStore resolver) {
    // The SchemaStore lets buffers written with other, compatible schemas be found by fingerprint
    // and resolved into this record's shape.
    return new BinaryMessageDecoder<EventVideostreamtestPointRecord>(MODEL$, SCHEMA$, resolver);
  }

  /** Serializes this EventVideostreamtestPointRecord to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // The output includes the fingerprint header, so it differs from plain binary encoding. It is
    // not the same format that writeExternal produces.
    return ENCODER.encode(this);
  }

  /** Deserializes a EventVideostreamtestPointRecord from a ByteBuffer. */
  public static EventVideostreamtestPointRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Fails with an IOException when the header is missing or the fingerprint is not known to
    // DECODER.
    return DECODER.decode(b);
  }

  /**
   * Public fields bypass the Builder's validation and flags. Any value assigned here, including
   * null, goes straight to serialization.
   */
  @Deprecated public java.lang.Integer elapsed;
  @Deprecated public java.lang.Integer rate;
  @Deprecated public com.bralatro.mcc.avroevent.ServiceStateEnum service_state;
  @Deprecated public com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology;
  @Deprecated public com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state;
  @Deprecated public com.bralatro.mcc.avroevent.CallStateEnum call_state;
  @Deprecated public java.lang.Integer signal;
  @Deprecated public java.lang.Integer size;
  @Deprecated public java.lang.Integer cid;
  @Deprecated public java.lang.Integer lac;
  @Deprecated public java.lang.Integer mnc;
  @Deprecated public java.lang.Integer mcc;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventVideostreamtestPointRecord() {}

  /**
   * All-args constructor.
   * @param elapsed The new value for elapsed
   * @param rate The new value for rate
   * @param service_state The new value for service_state
   * @param technology The new value for technology
   * @param mobile_data_state The new value for mobile_data_state
   * @param call_state The new value for call_state
   * @param signal The new value for signal
   * @param size The new value for size
   * @param cid The new value for cid
   * @param lac The new value for lac
   * @param mnc The new value for mnc
   * @param mcc The new value for mcc
   */
  public EventVideostreamtestPointRecord(java.lang.Integer elapsed, java.lang.Integer rate, com.bralatro.mcc.avroevent.ServiceStateEnum service_state, com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology, com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state, com.bralatro.mcc.avroevent.CallStateEnum call_state, java.lang.Integer signal, java.lang.Integer size, java.lang.Integer cid, java.lang.Integer lac, java.lang.Integer mnc, java.lang.Integer mcc) {
    // No validation happens here. Every argument may be null because every field's union includes
    // null.
    this.elapsed = elapsed;
    this.rate = rate;
    this.service_state = service_state;
    this.technology = technology;
    this.mobile_data_state = mobile_data_state;
    this.call_state = call_state;
    this.signal = signal;
    this.size = size;
    this.cid = cid;
    this.lac = lac;
    this.mnc = mnc;
    this.mcc = mcc;
  }

  /**
   * Returns the shared static schema, so every instance reports the same schema object.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    // Cases must stay in schema order. Index 0 is elapsed and index 11 is mcc, and any other index
    // throws. The writer walks these positions, so a swapped case would put one field's value
    // under another field's name.
    switch (field$) {
    case 0: return elapsed;
    case 1: return rate;
    case 2: return service_state;
    case 3: return technology;
    case 4: return mobile_data_state;
    case 5: return call_state;
    case 6: return signal;
    case 7: return size;
    case 8: return cid;
    case 9: return lac;
    case 10: return mnc;
    case 11: return mcc;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Cases must match get and the schema position by position. The cast turns a value of the
    // wrong type into a ClassCastException, not a schema error. A null value is accepted for every
    // index because every field's union includes null.
    switch (field$) {
    case 0: elapsed = (java.lang.Integer)value$; break;
    case 1: rate = (java.lang.Integer)value$; break;
    case 2: service_state = (com.bralatro.mcc.avroevent.ServiceStateEnum)value$; break;
    case 3: technology = (com.bralatro.mcc.avroevent.ServingCellTechnologyEnum)value$; break;
    case 4: mobile_data_state = (com.bralatro.mcc.avroevent.MobileDataStateEnum)value$; break;
    case 5: call_state = (com.bralatro.mcc.avroevent.CallStateEnum)value$; break;
    case 6: signal = (java.lang.Integer)value$; break;
    case 7: size = (java.lang.Integer)value$; break;
    case 8: cid = (java.lang.Integer)value$; break;
    case 9: lac = (java.lang.Integer)value$; break;
    case 10: mnc = (java.lang.Integer)value$; break;
    case 11: mcc = (java.lang.Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'elapsed' field.
   * @return The value of the 'elapsed' field.
   */
  public java.lang.Integer getElapsed() {
    return elapsed;
  }


  /**
   * Sets the value of the 'elapsed' field.
   * @param value the value to set.
   */
  public void setElapsed(java.lang.Integer value) {
    this.elapsed = value;
  }

  /**
   * Gets the value of the 'rate' field.
   * @return The value of the 'rate' field.
   */
  public java.lang.Integer getRate() {
    return rate;
  }


  /**
   * Sets the value of the 'rate' field.
   * @param value the value to set.
   */
  public void setRate(java.lang.Integer value) {
    this.rate = value;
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
   * Gets the value of the 'size' field.
   * @return The value of the 'size' field.
   */
  public java.lang.Integer getSize() {
    return size;
  }


  /**
   * Sets the value of the 'size' field.
   * @param value the value to set.
   */
  public void setSize(java.lang.Integer value) {
    this.size = value;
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
   * Creates a new EventVideostreamtestPointRecord RecordBuilder.
   * @return A new EventVideostreamtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder newBuilder() {
    // The new Builder starts with no flags set, so any field left unset builds as null.
    return new com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder();
  }

  /**
   * Creates a new EventVideostreamtestPointRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventVideostreamtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder other) {
    // The copy keeps the source's set and unset state field by field. Later changes to either
    // Builder do not affect the other.
    return new com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder(other);
  }

  /**
   * Creates a new EventVideostreamtestPointRecord RecordBuilder by copying an existing EventVideostreamtestPointRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventVideostreamtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord other) {
    // Every field of the source record counts as set in the new Builder, including fields that
    // hold null.
    return new com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventVideostreamtestPointRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventVideostreamtestPointRecord>
    implements org.apache.avro.data.RecordBuilder<EventVideostreamtestPointRecord> {

    private java.lang.Integer elapsed;
    private java.lang.Integer rate;
    private com.bralatro.mcc.avroevent.ServiceStateEnum service_state;
    private com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology;
    private com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state;
    private com.bralatro.mcc.avroevent.CallStateEnum call_state;
    private java.lang.Integer signal;
    private java.lang.Integer size;
    private java.lang.Integer cid;
    private java.lang.Integer lac;
    private java.lang.Integer mnc;
    private java.lang.Integer mcc;

    /** Creates a new Builder */
    private Builder() {
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder other) {
      // super(other) copies the schema and the flag state. Each field below is then copied only
      // when its value is valid for its schema, and its flag is marked set. A null value is valid
      // because every union includes null, so a null that was set on the source is still copied
      // and still flagged.
      super(other);
      if (isValidValue(fields()[0], other.elapsed)) {
        // deepCopy follows the field schema. For an Integer or an enum constant the copy and the
        // original are interchangeable, because both types are immutable.
        this.elapsed = data().deepCopy(fields()[0].schema(), other.elapsed);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.rate)) {
        this.rate = data().deepCopy(fields()[1].schema(), other.rate);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.service_state)) {
        this.service_state = data().deepCopy(fields()[2].schema(), other.service_state);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.technology)) {
        this.technology = data().deepCopy(fields()[3].schema(), other.technology);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.mobile_data_state)) {
        this.mobile_data_state = data().deepCopy(fields()[4].schema(), other.mobile_data_state);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.call_state)) {
        this.call_state = data().deepCopy(fields()[5].schema(), other.call_state);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.signal)) {
        this.signal = data().deepCopy(fields()[6].schema(), other.signal);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.cid)) {
        this.cid = data().deepCopy(fields()[8].schema(), other.cid);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.lac)) {
        this.lac = data().deepCopy(fields()[9].schema(), other.lac);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.mnc)) {
        this.mnc = data().deepCopy(fields()[10].schema(), other.mnc);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.mcc)) {
        this.mcc = data().deepCopy(fields()[11].schema(), other.mcc);
        fieldSetFlags()[11] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventVideostreamtestPointRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord other) {
            // Unlike the Builder copy, a record carries no flags. Since null is valid for every
            // field here, every field passes the check, so all twelve flags end up set. build()
            // therefore takes every value from the record and never falls back to defaults.
            super(SCHEMA$);
      if (isValidValue(fields()[0], other.elapsed)) {
        this.elapsed = data().deepCopy(fields()[0].schema(), other.elapsed);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.rate)) {
        this.rate = data().deepCopy(fields()[1].schema(), other.rate);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.service_state)) {
        this.service_state = data().deepCopy(fields()[2].schema(), other.service_state);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.technology)) {
        this.technology = data().deepCopy(fields()[3].schema(), other.technology);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.mobile_data_state)) {
        this.mobile_data_state = data().deepCopy(fields()[4].schema(), other.mobile_data_state);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.call_state)) {
        this.call_state = data().deepCopy(fields()[5].schema(), other.call_state);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.signal)) {
        this.signal = data().deepCopy(fields()[6].schema(), other.signal);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.cid)) {
        this.cid = data().deepCopy(fields()[8].schema(), other.cid);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.lac)) {
        this.lac = data().deepCopy(fields()[9].schema(), other.lac);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.mnc)) {
        this.mnc = data().deepCopy(fields()[10].schema(), other.mnc);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.mcc)) {
        this.mcc = data().deepCopy(fields()[11].schema(), other.mcc);
        fieldSetFlags()[11] = true;
      }
    }

    /**
      * Gets the value of the 'elapsed' field.
      * @return The value.
      */
    public java.lang.Integer getElapsed() {
      return elapsed;
    }


    /**
      * Sets the value of the 'elapsed' field.
      * @param value The value of 'elapsed'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setElapsed(java.lang.Integer value) {
      // validate runs before the assignment. A value rejected for the field schema leaves both the
      // field and its flag unchanged. Null always passes here because every union includes null.
      validate(fields()[0], value);
      this.elapsed = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'elapsed' field has been set.
      * @return True if the 'elapsed' field has been set, false otherwise.
      */
    public boolean hasElapsed() {
      // The flag records an explicit set, not a non-null value. After setElapsed(null) this
      // returns true.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'elapsed' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearElapsed() {
      // Clearing resets the flag, so build() uses the schema default, which is null for this
      // field.
      elapsed = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'rate' field.
      * @return The value.
      */
    public java.lang.Integer getRate() {
      return rate;
    }


    /**
      * Sets the value of the 'rate' field.
      * @param value The value of 'rate'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setRate(java.lang.Integer value) {
      validate(fields()[1], value);
      this.rate = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'rate' field has been set.
      * @return True if the 'rate' field has been set, false otherwise.
      */
    public boolean hasRate() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'rate' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearRate() {
      rate = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'service_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.ServiceStateEnum getServiceState() {
      return service_state;
    }


    /**
      * Sets the value of the 'service_state' field.
      * @param value The value of 'service_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setServiceState(com.bralatro.mcc.avroevent.ServiceStateEnum value) {
      validate(fields()[2], value);
      this.service_state = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'service_state' field has been set.
      * @return True if the 'service_state' field has been set, false otherwise.
      */
    public boolean hasServiceState() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'service_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearServiceState() {
      service_state = null;
      fieldSetFlags()[2] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setTechnology(com.bralatro.mcc.avroevent.ServingCellTechnologyEnum value) {
      validate(fields()[3], value);
      this.technology = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'technology' field has been set.
      * @return True if the 'technology' field has been set, false otherwise.
      */
    public boolean hasTechnology() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'technology' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearTechnology() {
      technology = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'mobile_data_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.MobileDataStateEnum getMobileDataState() {
      return mobile_data_state;
    }


    /**
      * Sets the value of the 'mobile_data_state' field.
      * @param value The value of 'mobile_data_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setMobileDataState(com.bralatro.mcc.avroevent.MobileDataStateEnum value) {
      validate(fields()[4], value);
      this.mobile_data_state = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'mobile_data_state' field has been set.
      * @return True if the 'mobile_data_state' field has been set, false otherwise.
      */
    public boolean hasMobileDataState() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'mobile_data_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearMobileDataState() {
      mobile_data_state = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'call_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.CallStateEnum getCallState() {
      return call_state;
    }


    /**
      * Sets the value of the 'call_state' field.
      * @param value The value of 'call_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setCallState(com.bralatro.mcc.avroevent.CallStateEnum value) {
      validate(fields()[5], value);
      this.call_state = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'call_state' field has been set.
      * @return True if the 'call_state' field has been set, false otherwise.
      */
    public boolean hasCallState() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'call_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearCallState() {
      call_state = null;
      fieldSetFlags()[5] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setSignal(java.lang.Integer value) {
      validate(fields()[6], value);
      this.signal = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'signal' field has been set.
      * @return True if the 'signal' field has been set, false otherwise.
      */
    public boolean hasSignal() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'signal' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearSignal() {
      signal = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'size' field.
      * @return The value.
      */
    public java.lang.Integer getSize() {
      return size;
    }


    /**
      * Sets the value of the 'size' field.
      * @param value The value of 'size'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setSize(java.lang.Integer value) {
      validate(fields()[7], value);
      this.size = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'size' field has been set.
      * @return True if the 'size' field has been set, false otherwise.
      */
    public boolean hasSize() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'size' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearSize() {
      size = null;
      fieldSetFlags()[7] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setCid(java.lang.Integer value) {
      validate(fields()[8], value);
      this.cid = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'cid' field has been set.
      * @return True if the 'cid' field has been set, false otherwise.
      */
    public boolean hasCid() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'cid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearCid() {
      cid = null;
      fieldSetFlags()[8] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setLac(java.lang.Integer value) {
      validate(fields()[9], value);
      this.lac = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'lac' field has been set.
      * @return True if the 'lac' field has been set, false otherwise.
      */
    public boolean hasLac() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'lac' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearLac() {
      lac = null;
      fieldSetFlags()[9] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setMnc(java.lang.Integer value) {
      validate(fields()[10], value);
      this.mnc = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'mnc' field has been set.
      * @return True if the 'mnc' field has been set, false otherwise.
      */
    public boolean hasMnc() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'mnc' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearMnc() {
      mnc = null;
      fieldSetFlags()[10] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setMcc(java.lang.Integer value) {
      validate(fields()[11], value);
      this.mcc = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'mcc' field has been set.
      * @return True if the 'mcc' field has been set, false otherwise.
      */
    public boolean hasMcc() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'mcc' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearMcc() {
      mcc = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
     * An unset field takes its schema default. Here that is null for all twelve fields, so a
     * Builder with nothing set builds a record of twelve nulls. Any failure while resolving a
     * default is rethrown as an AvroRuntimeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public EventVideostreamtestPointRecord build() {
      try {
        EventVideostreamtestPointRecord record = new EventVideostreamtestPointRecord();
        // The flag decides between the stored value and the default. A field cleared after being
        // set goes back to the default, even though its builder slot already holds null.
        record.elapsed = fieldSetFlags()[0] ? this.elapsed : (java.lang.Integer) defaultValue(fields()[0]);
        record.rate = fieldSetFlags()[1] ? this.rate : (java.lang.Integer) defaultValue(fields()[1]);
        record.service_state = fieldSetFlags()[2] ? this.service_state : (com.bralatro.mcc.avroevent.ServiceStateEnum) defaultValue(fields()[2]);
        record.technology = fieldSetFlags()[3] ? this.technology : (com.bralatro.mcc.avroevent.ServingCellTechnologyEnum) defaultValue(fields()[3]);
        record.mobile_data_state = fieldSetFlags()[4] ? this.mobile_data_state : (com.bralatro.mcc.avroevent.MobileDataStateEnum) defaultValue(fields()[4]);
        record.call_state = fieldSetFlags()[5] ? this.call_state : (com.bralatro.mcc.avroevent.CallStateEnum) defaultValue(fields()[5]);
        record.signal = fieldSetFlags()[6] ? this.signal : (java.lang.Integer) defaultValue(fields()[6]);
        record.size = fieldSetFlags()[7] ? this.size : (java.lang.Integer) defaultValue(fields()[7]);
        record.cid = fieldSetFlags()[8] ? this.cid : (java.lang.Integer) defaultValue(fields()[8]);
        record.lac = fieldSetFlags()[9] ? this.lac : (java.lang.Integer) defaultValue(fields()[9]);
        record.mnc = fieldSetFlags()[10] ? this.mnc : (java.lang.Integer) defaultValue(fields()[10]);
        record.mcc = fieldSetFlags()[11] ? this.mcc : (java.lang.Integer) defaultValue(fields()[11]);
        return record;
      } catch (java.lang.Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * The writer is built once from SCHEMA$ and shared by all instances. writeExternal therefore
   * always writes in the current schema's field order.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventVideostreamtestPointRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventVideostreamtestPointRecord>)MODEL$.createDatumWriter(SCHEMA$);

  /**
   * This writes plain Avro binary with no fingerprint header, so the stream can only be read back
   * by a reader that uses this same schema.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventVideostreamtestPointRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventVideostreamtestPointRecord>)MODEL$.createDatumReader(SCHEMA$);

  /**
   * Reads fields into this instance in schema order. The stream must have been written with a
   * matching schema, or the values are read into the wrong fields.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // The existing instance is reused, so every field is overwritten by the values that were read.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
