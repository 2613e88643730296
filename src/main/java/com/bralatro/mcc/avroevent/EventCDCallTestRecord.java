package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

/** Class for representation of EventCDCallTest */
@org.apache.avro.specific.AvroGenerated
public class EventCDCallTestRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * This value is the Java serialization version. Changing it makes records serialized by the Java
   * mechanism unreadable by the other side.
   */
  private static final long serialVersionUID = 8239636922971802471L;
  /**
   * The order of fields in this schema fixes the index of each field (msisdn is 0 and
   * linked_event_uid is 10). That index is used by get, put, fields() and fieldSetFlags().
   * Reordering fields here without changing those switches and arrays would put values into the
   * wrong fields. Every field is a union with null listed first and a default of null, so any
   * field may hold null and a field left unset becomes null.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventCDCallTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"msisdn\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"failure\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"connection_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"disconnection_cause_code\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"failure_type\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"csfb_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lte_return_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"is_wifi_call\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"linked_event_uid\",\"type\":[\"null\",\"string\"],\"default\":null}]}");
  /**
   * This is the same instance as SCHEMA$, parsed once when the class loads.
   */
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * Every encoder, decoder, reader and writer in this class shares this one model, so they all map
   * between the schema and this class in the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * One encoder is shared by all instances. It writes Avro single-object encoding, where a header
   * carrying the schema fingerprint comes before the binary body.
   */
  private static final BinaryMessageEncoder<EventCDCallTestRecord> ENCODER =
      new BinaryMessageEncoder<EventCDCallTestRecord>(MODEL$, SCHEMA$);

  /**
   * The shared decoder knows only SCHEMA$. A message whose fingerprint does not match it cannot be
   * decoded here, so use createDecoder with a SchemaStore for other schema versions.
   */
  private static final BinaryMessageDecoder<EventCDCallTestRecord> DECODER =
      new BinaryMessageDecoder<EventCDCallTestRecord>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventCDCallTestRecord> getDecoder() {
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventCDCallTestRecord> createDecoder(SchemaStore resolver) {
    // The resolver is asked for the writer schema by fingerprint. Data written with a compatible
    // older or newer schema is then resolved into this record's fields.
    return new BinaryMessageDecoder<EventCDCallTestRecord>(MODEL$, SCHEMA$, resolver);
  }

  /** Serializes this EventCDCallTest to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // The bytes include the single-object header, so they are meant to be read with fromByteBuffer
    // or another single-object decoder, not with a plain binary reader.
    return ENCODER.encode(this);
  }

  /** Deserializes a EventCDCallTest from a ByteBuffer. */
  public static EventCDCallTestRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // The buffer must start with the single-object header. Data whose fingerprint cannot be
    // matched makes decode throw rather than return a partial record.
    return DECODER.decode(b);
  }

  /**
   * The public fields can be written directly, which skips the validation the builder does. Any of
   * them may be null, because every schema field allows null.
   */
  @Deprecated public java.lang.CharSequence msisdn;
  @Deprecated public java.lang.Integer duration;
  @Deprecated public java.lang.Integer failure;
  @Deprecated public java.lang.Integer setup_time;
  @Deprecated public java.lang.Integer connection_time;
  @Deprecated public java.lang.CharSequence disconnection_cause_code;
  @Deprecated public java.lang.CharSequence failure_type;
  @Deprecated public java.lang.Integer csfb_time;
  @Deprecated public java.lang.Integer lte_return_time;
  @Deprecated public java.lang.Boolean is_wifi_call;
  @Deprecated public java.lang.CharSequence linked_event_uid;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventCDCallTestRecord() {}

  /**
   * All-args constructor.
   * @param msisdn The new value for msisdn
   * @param duration The new value for duration
   * @param failure The new value for failure
   * @param setup_time The new value for setup time
   * @param connection_time The new value for connection time
   * @param disconnection_cause_code The new value for disconnection cause code
   * @param failure_type The new value for failure type
   * @param csfb_time The new value for csfb time
   * @param lte_return_time The new value for lte return time
   * @param is_wifi_call The new value for is wifi call
   * @param linked_event_uid The new value for linked event uid
   */
  public EventCDCallTestRecord(java.lang.CharSequence msisdn, java.lang.Integer duration, java.lang.Integer failure, java.lang.Integer setup_time, java.lang.Integer connection_time, java.lang.CharSequence disconnection_cause_code, java.lang.CharSequence failure_type, java.lang.Integer csfb_time, java.lang.Integer lte_return_time, java.lang.Boolean is_wifi_call, java.lang.CharSequence linked_event_uid) {
    // The arguments are stored as given, with no validation and no copying. Null is accepted for
    // every field.
    this.msisdn = msisdn;
    this.duration = duration;
    this.failure = failure;
    this.setup_time = setup_time;
    this.connection_time = connection_time;
    this.disconnection_cause_code = disconnection_cause_code;
    this.failure_type = failure_type;
    this.csfb_time = csfb_time;
    this.lte_return_time = lte_return_time;
    this.is_wifi_call = is_wifi_call;
    this.linked_event_uid = linked_event_uid;
  }

  /**
   * This returns the same schema instance as getClassSchema, and writers use it to lay out the
   * fields.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // The case numbers must match the field positions in SCHEMA$, because writers read fields by
    // position.
    switch (field$) {
    case 0: return msisdn;
    case 1: return duration;
    case 2: return failure;
    case 3: return setup_time;
    case 4: return connection_time;
    case 5: return disconnection_cause_code;
    case 6: return failure_type;
    case 7: return csfb_time;
    case 8: return lte_return_time;
    case 9: return is_wifi_call;
    case 10: return linked_event_uid;
    // Only indexes 0 to 10 exist, and any other index throws instead of returning null.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Fields are filled by schema index with unchecked casts. A value of the wrong type for an
    // index throws ClassCastException. String fields are typed CharSequence because the reader may
    // supply Avro's Utf8 rather than java.lang.String.
    switch (field$) {
    case 0: msisdn = (java.lang.CharSequence)value$; break;
    case 1: duration = (java.lang.Integer)value$; break;
    case 2: failure = (java.lang.Integer)value$; break;
    case 3: setup_time = (java.lang.Integer)value$; break;
    case 4: connection_time = (java.lang.Integer)value$; break;
    case 5: disconnection_cause_code = (java.lang.CharSequence)value$; break;
    case 6: failure_type = (java.lang.CharSequence)value$; break;
    case 7: csfb_time = (java.lang.Integer)value$; break;
    case 8: lte_return_time = (java.lang.Integer)value$; break;
    case 9: is_wifi_call = (java.lang.Boolean)value$; break;
    case 10: linked_event_uid = (java.lang.CharSequence)value$; break;
    // Indexes outside 0 to 10 are rejected, so a reader built for a schema with more fields fails
    // here.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'msisdn' field.
   * @return The value of the 'msisdn' field.
   */
  public java.lang.CharSequence getMsisdn() {
    return msisdn;
  }

  /**
   * Sets the value of the 'msisdn' field.
   * @param value the value to set.
   */
  public void setMsisdn(java.lang.CharSequence value) {
    // Unlike the builder, the record setters do no schema validation and keep no "set" flag.
    this.msisdn = value;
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
   * Gets the value of the 'failure' field.
   * @return The value of the 'failure' field.
   */
  public java.lang.Integer getFailure() {
    return failure;
  }

  /**
   * Sets the value of the 'failure' field.
   * @param value the value to set.
   */
  public void setFailure(java.lang.Integer value) {
    this.failure = value;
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
   * Gets the value of the 'connection_time' field.
   * @return The value of the 'connection_time' field.
   */
  public java.lang.Integer getConnectionTime() {
    return connection_time;
  }

  /**
   * Sets the value of the 'connection_time' field.
   * @param value the value to set.
   */
  public void setConnectionTime(java.lang.Integer value) {
    this.connection_time = value;
  }

  /**
   * Gets the value of the 'disconnection_cause_code' field.
   * @return The value of the 'disconnection_cause_code' field.
   */
  public java.lang.CharSequence getDisconnectionCauseCode() {
    return disconnection_cause_code;
  }

  /**
   * Sets the value of the 'disconnection_cause_code' field.
   * @param value the value to set.
   */
  public void setDisconnectionCauseCode(java.lang.CharSequence value) {
    this.disconnection_cause_code = value;
  }

  /**
   * Gets the value of the 'failure_type' field.
   * @return The value of the 'failure_type' field.
   */
  public java.lang.CharSequence getFailureType() {
    return failure_type;
  }

  /**
   * Sets the value of the 'failure_type' field.
   * @param value the value to set.
   */
  public void setFailureType(java.lang.CharSequence value) {
    this.failure_type = value;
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
   * Creates a new EventCDCallTest RecordBuilder.
   * @return A new EventCDCallTest RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder newBuilder() {
    return new com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder();
  }

  /**
   * Creates a new EventCDCallTest RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventCDCallTest RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder other) {
    // The new builder keeps the set flags of the source builder and deep-copies its values. Later
    // changes to either builder do not affect the other.
    return new com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder(other);
  }

  /**
   * Creates a new EventCDCallTest RecordBuilder by copying an existing EventCDCallTest instance.
   * @param other The existing instance to copy.
   * @return A new EventCDCallTest RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCDCallTestRecord other) {
    // The builder starts with every field from the record that passes validation marked as set, so
    // build returns the same values instead of defaults.
    return new com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventCDCallTest instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventCDCallTestRecord>
    implements org.apache.avro.data.RecordBuilder<EventCDCallTestRecord> {

    private java.lang.CharSequence msisdn;
    private java.lang.Integer duration;
    private java.lang.Integer failure;
    private java.lang.Integer setup_time;
    private java.lang.Integer connection_time;
    private java.lang.CharSequence disconnection_cause_code;
    private java.lang.CharSequence failure_type;
    private java.lang.Integer csfb_time;
    private java.lang.Integer lte_return_time;
    private java.lang.Boolean is_wifi_call;
    private java.lang.CharSequence linked_event_uid;

    /** Creates a new Builder */
    private Builder() {
      // The schema passed here supplies the field list and defaults that fields(), validate and
      // defaultValue use.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder other) {
      // The superclass copy brings over the schema and the set flags. The field values are then
      // deep-copied one by one below.
      super(other);
      // A copied builder only marks a field as set when the source value passes isValidValue for
      // that field's schema. Values are deep-copied, so changing a mutable value such as a Utf8
      // string later does not reach the source builder.
      if (isValidValue(fields()[0], other.msisdn)) {
        this.msisdn = data().deepCopy(fields()[0].schema(), other.msisdn);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.duration)) {
        this.duration = data().deepCopy(fields()[1].schema(), other.duration);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.failure)) {
        this.failure = data().deepCopy(fields()[2].schema(), other.failure);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.setup_time)) {
        this.setup_time = data().deepCopy(fields()[3].schema(), other.setup_time);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.connection_time)) {
        this.connection_time = data().deepCopy(fields()[4].schema(), other.connection_time);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.disconnection_cause_code)) {
        this.disconnection_cause_code = data().deepCopy(fields()[5].schema(), other.disconnection_cause_code);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.failure_type)) {
        this.failure_type = data().deepCopy(fields()[6].schema(), other.failure_type);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.csfb_time)) {
        this.csfb_time = data().deepCopy(fields()[7].schema(), other.csfb_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.lte_return_time)) {
        this.lte_return_time = data().deepCopy(fields()[8].schema(), other.lte_return_time);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.is_wifi_call)) {
        this.is_wifi_call = data().deepCopy(fields()[9].schema(), other.is_wifi_call);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.linked_event_uid)) {
        this.linked_event_uid = data().deepCopy(fields()[10].schema(), other.linked_event_uid);
        fieldSetFlags()[10] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventCDCallTest instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCDCallTestRecord other) {
            // The copy starts from the schema with no fields flagged. Only values from the source
            // record that pass isValidValue are copied and flagged. Because every field accepts
            // null, a null value in the source is also copied and counts as set.
            super(SCHEMA$);
      if (isValidValue(fields()[0], other.msisdn)) {
        this.msisdn = data().deepCopy(fields()[0].schema(), other.msisdn);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.duration)) {
        this.duration = data().deepCopy(fields()[1].schema(), other.duration);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.failure)) {
        this.failure = data().deepCopy(fields()[2].schema(), other.failure);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.setup_time)) {
        this.setup_time = data().deepCopy(fields()[3].schema(), other.setup_time);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.connection_time)) {
        this.connection_time = data().deepCopy(fields()[4].schema(), other.connection_time);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.disconnection_cause_code)) {
        this.disconnection_cause_code = data().deepCopy(fields()[5].schema(), other.disconnection_cause_code);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.failure_type)) {
        this.failure_type = data().deepCopy(fields()[6].schema(), other.failure_type);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.csfb_time)) {
        this.csfb_time = data().deepCopy(fields()[7].schema(), other.csfb_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.lte_return_time)) {
        this.lte_return_time = data().deepCopy(fields()[8].schema(), other.lte_return_time);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.is_wifi_call)) {
        this.is_wifi_call = data().deepCopy(fields()[9].schema(), other.is_wifi_call);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.linked_event_uid)) {
        this.linked_event_uid = data().deepCopy(fields()[10].schema(), other.linked_event_uid);
        fieldSetFlags()[10] = true;
      }
    }

    /**
      * Gets the value of the 'msisdn' field.
      * @return The value.
      */
    public java.lang.CharSequence getMsisdn() {
      return msisdn;
    }

    /**
      * Sets the value of the 'msisdn' field.
      * @param value The value of 'msisdn'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setMsisdn(java.lang.CharSequence value) {
      // validate checks the value against this field's schema before storing it. Since the schema
      // allows null, null passes and the field counts as set.
      validate(fields()[0], value);
      this.msisdn = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'msisdn' field has been set.
      * @return True if the 'msisdn' field has been set, false otherwise.
      */
    public boolean hasMsisdn() {
      // This reports whether a setter or copy set the field, not whether the value is non-null.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'msisdn' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearMsisdn() {
      // Clearing resets the set flag as well as the value, so build falls back to the schema
      // default for this field.
      msisdn = null;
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
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setDuration(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearDuration() {
      duration = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'failure' field.
      * @return The value.
      */
    public java.lang.Integer getFailure() {
      return failure;
    }

    /**
      * Sets the value of the 'failure' field.
      * @param value The value of 'failure'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setFailure(java.lang.Integer value) {
      validate(fields()[2], value);
      this.failure = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'failure' field has been set.
      * @return True if the 'failure' field has been set, false otherwise.
      */
    public boolean hasFailure() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'failure' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearFailure() {
      failure = null;
      fieldSetFlags()[2] = false;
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
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setSetupTime(java.lang.Integer value) {
      validate(fields()[3], value);
      this.setup_time = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'setup_time' field has been set.
      * @return True if the 'setup_time' field has been set, false otherwise.
      */
    public boolean hasSetupTime() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'setup_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearSetupTime() {
      setup_time = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'connection_time' field.
      * @return The value.
      */
    public java.lang.Integer getConnectionTime() {
      return connection_time;
    }

    /**
      * Sets the value of the 'connection_time' field.
      * @param value The value of 'connection_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setConnectionTime(java.lang.Integer value) {
      validate(fields()[4], value);
      this.connection_time = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'connection_time' field has been set.
      * @return True if the 'connection_time' field has been set, false otherwise.
      */
    public boolean hasConnectionTime() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'connection_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearConnectionTime() {
      connection_time = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'disconnection_cause_code' field.
      * @return The value.
      */
    public java.lang.CharSequence getDisconnectionCauseCode() {
      return disconnection_cause_code;
    }

    /**
      * Sets the value of the 'disconnection_cause_code' field.
      * @param value The value of 'disconnection_cause_code'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setDisconnectionCauseCode(java.lang.CharSequence value) {
      validate(fields()[5], value);
      this.disconnection_cause_code = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'disconnection_cause_code' field has been set.
      * @return True if the 'disconnection_cause_code' field has been set, false otherwise.
      */
    public boolean hasDisconnectionCauseCode() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'disconnection_cause_code' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearDisconnectionCauseCode() {
      disconnection_cause_code = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'failure_type' field.
      * @return The value.
      */
    public java.lang.CharSequence getFailureType() {
      return failure_type;
    }

    /**
      * Sets the value of the 'failure_type' field.
      * @param value The value of 'failure_type'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setFailureType(java.lang.CharSequence value) {
      validate(fields()[6], value);
      this.failure_type = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'failure_type' field has been set.
      * @return True if the 'failure_type' field has been set, false otherwise.
      */
    public boolean hasFailureType() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'failure_type' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearFailureType() {
      failure_type = null;
      fieldSetFlags()[6] = false;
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
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setCsfbTime(java.lang.Integer value) {
      validate(fields()[7], value);
      this.csfb_time = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'csfb_time' field has been set.
      * @return True if the 'csfb_time' field has been set, false otherwise.
      */
    public boolean hasCsfbTime() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'csfb_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearCsfbTime() {
      csfb_time = null;
      fieldSetFlags()[7] = false;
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
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setLteReturnTime(java.lang.Integer value) {
      validate(fields()[8], value);
      this.lte_return_time = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'lte_return_time' field has been set.
      * @return True if the 'lte_return_time' field has been set, false otherwise.
      */
    public boolean hasLteReturnTime() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'lte_return_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearLteReturnTime() {
      lte_return_time = null;
      fieldSetFlags()[8] = false;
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
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setIsWifiCall(java.lang.Boolean value) {
      validate(fields()[9], value);
      this.is_wifi_call = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'is_wifi_call' field has been set.
      * @return True if the 'is_wifi_call' field has been set, false otherwise.
      */
    public boolean hasIsWifiCall() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'is_wifi_call' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearIsWifiCall() {
      is_wifi_call = null;
      fieldSetFlags()[9] = false;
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
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setLinkedEventUid(java.lang.CharSequence value) {
      validate(fields()[10], value);
      this.linked_event_uid = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'linked_event_uid' field has been set.
      * @return True if the 'linked_event_uid' field has been set, false otherwise.
      */
    public boolean hasLinkedEventUid() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'linked_event_uid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearLinkedEventUid() {
      linked_event_uid = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
     * Each build returns a new record. The builder keeps its values and flags, so it can be
     * changed and built again.
     */
    @Override
    @SuppressWarnings("unchecked")
    public EventCDCallTestRecord build() {
      try {
        // The record is made with the no-argument constructor and each field is filled explicitly
        // below, so no field keeps its Java default by accident.
        EventCDCallTestRecord record = new EventCDCallTestRecord();
        // A field that was never set, or was cleared, takes the schema default for that index.
        // Every default here is null, so building an empty builder gives a record with all eleven
        // fields null. A field set explicitly to null also ends up null, but hasX() still reports
        // it as set.
        record.msisdn = fieldSetFlags()[0] ? this.msisdn : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.duration = fieldSetFlags()[1] ? this.duration : (java.lang.Integer) defaultValue(fields()[1]);
        record.failure = fieldSetFlags()[2] ? this.failure : (java.lang.Integer) defaultValue(fields()[2]);
        record.setup_time = fieldSetFlags()[3] ? this.setup_time : (java.lang.Integer) defaultValue(fields()[3]);
        record.connection_time = fieldSetFlags()[4] ? this.connection_time : (java.lang.Integer) defaultValue(fields()[4]);
        record.disconnection_cause_code = fieldSetFlags()[5] ? this.disconnection_cause_code : (java.lang.CharSequence) defaultValue(fields()[5]);
        record.failure_type = fieldSetFlags()[6] ? this.failure_type : (java.lang.CharSequence) defaultValue(fields()[6]);
        record.csfb_time = fieldSetFlags()[7] ? this.csfb_time : (java.lang.Integer) defaultValue(fields()[7]);
        record.lte_return_time = fieldSetFlags()[8] ? this.lte_return_time : (java.lang.Integer) defaultValue(fields()[8]);
        record.is_wifi_call = fieldSetFlags()[9] ? this.is_wifi_call : (java.lang.Boolean) defaultValue(fields()[9]);
        record.linked_event_uid = fieldSetFlags()[10] ? this.linked_event_uid : (java.lang.CharSequence) defaultValue(fields()[10]);
        return record;
      } catch (Exception e) {
        // Any failure while filling the record, including a default that cannot be read, is
        // rethrown unchecked as AvroRuntimeException.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * The writer is created once for SCHEMA$ and reused by every writeExternal call.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventCDCallTestRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventCDCallTestRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Java serialization of this record writes plain Avro binary with SCHEMA$ and no fingerprint
    // header. The reading side must use the same field layout.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  /**
   * The reader is created once for SCHEMA$ and reused by every readExternal call.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventCDCallTestRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventCDCallTestRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Fields are read in place into this instance using SCHEMA$ as both writer and reader schema.
    // A stream written with a different field order would load values into the wrong fields.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
