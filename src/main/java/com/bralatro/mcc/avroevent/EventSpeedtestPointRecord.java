package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventSpeedtestPointRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = -5894747544396116534L;
  /**
   * Field order in this schema fixes the indexes 0 to 11 used by get, put, fields() and
   * fieldSetFlags(). Reordering the fields here without changing every switch and array index
   * would mix up the values.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventSpeedtestPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * MODEL$ is shared by the encoder, the decoders and the datum reader and writer, so all of them
   * resolve this class's types the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();
  /**
   * One static encoder and one static decoder serve every call to toByteBuffer and fromByteBuffer.
   */
  private static final BinaryMessageEncoder<EventSpeedtestPointRecord> ENCODER =
      new BinaryMessageEncoder<>(MODEL$, SCHEMA$);

  private static final BinaryMessageDecoder<EventSpeedtestPointRecord> DECODER =
      new BinaryMessageDecoder<>(MODEL$, SCHEMA$);

  /**
   * Passing a SchemaStore lets the decoder look up the writer schema of a message written with a
   * different schema. The shared DECODER knows only SCHEMA$.
   */
  public static BinaryMessageDecoder<EventSpeedtestPointRecord> createDecoder(SchemaStore resolver) {
    return new BinaryMessageDecoder<>(MODEL$, SCHEMA$, resolver);
  }

  public static BinaryMessageDecoder<EventSpeedtestPointRecord> getDecoder() { return DECODER; }

  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // The encoded buffer uses Avro's single-object message encoding, so fromByteBuffer or a
    // decoder from createDecoder is needed to read it.
    return ENCODER.encode(this);
  }

  public static EventSpeedtestPointRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Decoding fails with an IOException when the buffer does not hold a message in the expected
    // format or schema.
    return DECODER.decode(b);
  }

  /**
   * These fields stay public for direct access by generated readers and writers. The getters and
   * setters are the intended API.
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
   * The no-argument constructor leaves every field null. DatumReader needs it so it can fill
   * fields through put.
   */
  public EventSpeedtestPointRecord() {}

  /**
   * Arguments are stored exactly as given, in schema order, with no validation against the schema.
   */
  public EventSpeedtestPointRecord(java.lang.Integer elapsed, java.lang.Integer rate, com.bralatro.mcc.avroevent.ServiceStateEnum service_state, com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology, com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state, com.bralatro.mcc.avroevent.CallStateEnum call_state, java.lang.Integer signal, java.lang.Integer size, java.lang.Integer cid, java.lang.Integer lac, java.lang.Integer mnc, java.lang.Integer mcc) {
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

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  /**
   * Indexes follow the schema field order. Any index outside 0 to 11 throws AvroRuntimeException.
   */
  public java.lang.Object get(int field$) {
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
    // The casts are unchecked at compile time. A value of the wrong type for an index fails here
    // with ClassCastException at runtime.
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
   * Creates a new EventSpeedtestPointRecord RecordBuilder.
   * @return A new EventSpeedtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder newBuilder() {
    return new com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder();
  }

  /**
   * Creates a new EventSpeedtestPointRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventSpeedtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder other) {
    return new com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder(other);
  }

  /**
   * Creates a new EventSpeedtestPointRecord RecordBuilder by copying an existing EventSpeedtestPointRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventSpeedtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventSpeedtestPointRecord other) {
    return new com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventSpeedtestPointRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventSpeedtestPointRecord>
    implements org.apache.avro.data.RecordBuilder<EventSpeedtestPointRecord> {

    private java.lang.Integer elapsed;
    private java.lang.Integer rate;
    private com.bralatro.mcc.avroevent.ServiceStateEnum serviceState;
    private com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology;
    private com.bralatro.mcc.avroevent.MobileDataStateEnum mobileDataState;
    private com.bralatro.mcc.avroevent.CallStateEnum callState;
    private java.lang.Integer signal;
    private java.lang.Integer size;
    private java.lang.Integer cid;
    private java.lang.Integer lac;
    private java.lang.Integer mnc;
    private java.lang.Integer mcc;

    /** Creates a new Builder */
    private Builder() {
      // Binding to SCHEMA$ sizes fields() and fieldSetFlags() to the twelve schema fields.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder other) {
      // super(other) copies the base state, the schema, data model and set flags, before the
      // per-field values are copied below.
      super(other);
      // A field is copied only when isValidValue accepts the other builder's value, and only then
      // is its set flag raised. When the check fails, the flag keeps whatever super(other) copied
      // while the value stays null.
      if (isValidValue(fields()[0], other.elapsed)) {
        // deepCopy is driven by the field's schema, so this copy does not share mutable state with
        // the source. The boxed integers and enum constants used here are immutable anyway.
        this.elapsed = data().deepCopy(fields()[0].schema(), other.elapsed);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.rate)) {
        this.rate = data().deepCopy(fields()[1].schema(), other.rate);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.serviceState)) {
        this.serviceState = data().deepCopy(fields()[2].schema(), other.serviceState);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.technology)) {
        this.technology = data().deepCopy(fields()[3].schema(), other.technology);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.mobileDataState)) {
        this.mobileDataState = data().deepCopy(fields()[4].schema(), other.mobileDataState);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.callState)) {
        this.callState = data().deepCopy(fields()[5].schema(), other.callState);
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
     * Creates a Builder by copying an existing EventSpeedtestPointRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventSpeedtestPointRecord other) {
            // Builders made from a record begin with every flag false. Only the fields that pass
            // isValidValue are marked set, so the rest still go through the default path in
            // build().
            super(SCHEMA$);
      if (isValidValue(fields()[0], other.elapsed)) {
        this.elapsed = data().deepCopy(fields()[0].schema(), other.elapsed);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.rate)) {
        this.rate = data().deepCopy(fields()[1].schema(), other.rate);
        fieldSetFlags()[1] = true;
      }
      // The record uses snake_case field names and the builder uses camelCase, so service_state
      // lands in serviceState. The same mapping applies to mobile_data_state and call_state below.
      if (isValidValue(fields()[2], other.service_state)) {
        this.serviceState = data().deepCopy(fields()[2].schema(), other.service_state);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.technology)) {
        this.technology = data().deepCopy(fields()[3].schema(), other.technology);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.mobile_data_state)) {
        this.mobileDataState = data().deepCopy(fields()[4].schema(), other.mobile_data_state);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.call_state)) {
        this.callState = data().deepCopy(fields()[5].schema(), other.call_state);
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setElapsed(java.lang.Integer value) {
      // validate rejects a value the field's schema does not allow before anything is stored.
      // Every field here is a union with null, so null passes.
      validate(fields()[0], value);
      this.elapsed = value;
      // The set flag, not a non-null value, is what build() reads to decide between this value and
      // the schema default.
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'elapsed' field has been set.
      * @return True if the 'elapsed' field has been set, false otherwise.
      */
    public boolean hasElapsed() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'elapsed' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearElapsed() {
      // Clearing resets the flag as well as the value, so build() goes back to the schema default
      // instead of keeping an explicit value.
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setRate(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearRate() {
      rate = null;
      fieldSetFlags()[1] = false;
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setServiceState(com.bralatro.mcc.avroevent.ServiceStateEnum value) {
      validate(fields()[2], value);
      this.serviceState = value;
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearServiceState() {
      serviceState = null;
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setTechnology(com.bralatro.mcc.avroevent.ServingCellTechnologyEnum value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearTechnology() {
      technology = null;
      fieldSetFlags()[3] = false;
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setMobileDataState(com.bralatro.mcc.avroevent.MobileDataStateEnum value) {
      validate(fields()[4], value);
      this.mobileDataState = value;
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearMobileDataState() {
      mobileDataState = null;
      fieldSetFlags()[4] = false;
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setCallState(com.bralatro.mcc.avroevent.CallStateEnum value) {
      validate(fields()[5], value);
      this.callState = value;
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearCallState() {
      callState = null;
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setSignal(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearSignal() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setSize(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearSize() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setCid(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearCid() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setLac(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearLac() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setMnc(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearMnc() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setMcc(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearMcc() {
      mcc = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventSpeedtestPointRecord build() {
      // Any failure while resolving defaults is rethrown as an unchecked AvroRuntimeException, so
      // build() declares no checked exceptions.
      try {
        EventSpeedtestPointRecord record = new EventSpeedtestPointRecord();
        // Each unset field falls back to its schema default, which is null for every field here,
        // so a builder with nothing set yields a record whose twelve fields are all null. An
        // explicit setX(null) also counts as set and gives null by the same path.
        record.elapsed = fieldSetFlags()[0] ? this.elapsed : (java.lang.Integer) defaultValue(fields()[0]);
        record.rate = fieldSetFlags()[1] ? this.rate : (java.lang.Integer) defaultValue(fields()[1]);
        record.service_state = fieldSetFlags()[2] ? this.serviceState : (com.bralatro.mcc.avroevent.ServiceStateEnum) defaultValue(fields()[2]);
        record.technology = fieldSetFlags()[3] ? this.technology : (com.bralatro.mcc.avroevent.ServingCellTechnologyEnum) defaultValue(fields()[3]);
        record.mobile_data_state = fieldSetFlags()[4] ? this.mobileDataState : (com.bralatro.mcc.avroevent.MobileDataStateEnum) defaultValue(fields()[4]);
        record.call_state = fieldSetFlags()[5] ? this.callState : (com.bralatro.mcc.avroevent.CallStateEnum) defaultValue(fields()[5]);
        record.signal = fieldSetFlags()[6] ? this.signal : (java.lang.Integer) defaultValue(fields()[6]);
        record.size = fieldSetFlags()[7] ? this.size : (java.lang.Integer) defaultValue(fields()[7]);
        record.cid = fieldSetFlags()[8] ? this.cid : (java.lang.Integer) defaultValue(fields()[8]);
        record.lac = fieldSetFlags()[9] ? this.lac : (java.lang.Integer) defaultValue(fields()[9]);
        record.mnc = fieldSetFlags()[10] ? this.mnc : (java.lang.Integer) defaultValue(fields()[10]);
        record.mcc = fieldSetFlags()[11] ? this.mcc : (java.lang.Integer) defaultValue(fields()[11]);
        return record;
      } catch (Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * This writer is used only for Java serialization through writeExternal. It is separate from the
   * message ENCODER.
   */
  private static final org.apache.avro.io.DatumWriter
    DATUM_WRITER$ = MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // writeExternal writes only Avro binary for the fields, with no schema or header, so
    // readExternal must use the same SCHEMA$.
    DATUM_WRITER$.write(this, SpecificData.getEncoder(out));
  }

  private static final org.apache.avro.io.DatumReader
    DATUM_READER$ = MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Fields are read into this existing instance, overwriting its current values.
    DATUM_READER$.read(this, SpecificData.getDecoder(in));
  }
}
