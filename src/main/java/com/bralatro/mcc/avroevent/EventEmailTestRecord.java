package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventEmailTestRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Java serialization checks this value. The record state itself travels through writeExternal
   * and readExternal as Avro binary.
   */
  private static final long serialVersionUID = 471829949569303730L;
  /**
   * The order of fields in this schema fixes the indices 0 to 8 used by get, put, fields() and
   * fieldSetFlags(). Reordering, inserting or removing a field here means changing every switch
   * and builder index to match. Every field is a union whose first branch is "null" and whose
   * default is null, so each one may be absent.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventEmailTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"port\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"secure\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"hostname\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"email_to\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"email_from\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One data model is shared by the encoder, the decoder, the datum writer and the datum reader
   * below. Swapping it changes how every path converts values, for example whether strings come
   * back as Utf8 or as String.
   */
  private static SpecificData MODEL$ = new SpecificData();
  /**
   * This is shared by all instances. toByteBuffer writes the Avro single-object format, which is a
   * header carrying the schema fingerprint followed by the binary body.
   */
  private static final BinaryMessageEncoder<EventEmailTestRecord> ENCODER =
      new BinaryMessageEncoder<EventEmailTestRecord>(MODEL$, SCHEMA$);

  /**
   * This decoder knows only SCHEMA$. A buffer whose header names another schema fingerprint is
   * rejected unless the decoder comes from createDecoder with a SchemaStore that can resolve that
   * fingerprint.
   */
  private static final BinaryMessageDecoder<EventEmailTestRecord> DECODER =
      new BinaryMessageDecoder<EventEmailTestRecord>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventEmailTestRecord> getDecoder() {
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventEmailTestRecord> createDecoder(SchemaStore resolver) {
    // This returns a new decoder on each call, so the caller owns it. Schemas found through the
    // resolver are resolved against SCHEMA$ when reading, which lets records written with other
    // known schemas still decode.
    return new BinaryMessageDecoder<EventEmailTestRecord>(MODEL$, SCHEMA$, resolver);
  }

  /** Serializes this EventEmailTestRecord to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    return ENCODER.encode(this);
  }

  /** Deserializes a EventEmailTestRecord from a ByteBuffer. */
  public static EventEmailTestRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // This throws IOException when the buffer is not in the single-object format, is truncated, or
    // carries an unknown schema fingerprint.
    return DECODER.decode(b);
  }

  /**
   * These public fields and the accessors touch the same storage, so writing either one changes
   * the record. Every field may hold null because the schema allows null for each.
   */
  @Deprecated public java.lang.Integer port;
  @Deprecated public java.lang.Integer total_time;
  @Deprecated public java.lang.Integer ping_time;
  @Deprecated public java.lang.Boolean secure;
  /**
   * Text fields are typed as CharSequence. Values read back through the decoder may be Avro Utf8
   * objects rather than String, so compare them with toString() and not with String.equals on the
   * raw object.
   */
  @Deprecated public java.lang.CharSequence hostname;
  @Deprecated public java.lang.CharSequence email_to;
  @Deprecated public java.lang.CharSequence email_from;
  @Deprecated public java.lang.Integer size;
  @Deprecated public java.lang.Integer error_code;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventEmailTestRecord() {}

  /**
   * All-args constructor.
   * @param port The new value for port
   * @param total_time The new value for total_time
   * @param ping_time The new value for ping_time
   * @param secure The new value for secure
   * @param hostname The new value for hostname
   * @param email_to The new value for email_to
   * @param email_from The new value for email_from
   * @param size The new value for size
   * @param error_code The new value for error_code
   */
  public EventEmailTestRecord(java.lang.Integer port, java.lang.Integer total_time, java.lang.Integer ping_time, java.lang.Boolean secure, java.lang.CharSequence hostname, java.lang.CharSequence email_to, java.lang.CharSequence email_from, java.lang.Integer size, java.lang.Integer error_code) {
    // The arguments follow schema field order. Each one may be null, and the constructor stores
    // each one as given with no validation against the schema.
    this.port = port;
    this.total_time = total_time;
    this.ping_time = ping_time;
    this.secure = secure;
    this.hostname = hostname;
    this.email_to = email_to;
    this.email_from = email_from;
    this.size = size;
    this.error_code = error_code;
  }

  /**
   * The index passed to get and put must follow the field order in SCHEMA$.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // Any index outside 0 to 8 throws AvroRuntimeException.
    switch (field$) {
    case 0: return port;
    case 1: return total_time;
    case 2: return ping_time;
    case 3: return secure;
    case 4: return hostname;
    case 5: return email_to;
    case 6: return email_from;
    case 7: return size;
    case 8: return error_code;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Each value is cast to the field's Java type, so a value of the wrong type throws
    // ClassCastException at this point. Null passes every cast and is stored as given.
    switch (field$) {
    case 0: port = (java.lang.Integer)value$; break;
    case 1: total_time = (java.lang.Integer)value$; break;
    case 2: ping_time = (java.lang.Integer)value$; break;
    case 3: secure = (java.lang.Boolean)value$; break;
    case 4: hostname = (java.lang.CharSequence)value$; break;
    case 5: email_to = (java.lang.CharSequence)value$; break;
    case 6: email_from = (java.lang.CharSequence)value$; break;
    case 7: size = (java.lang.Integer)value$; break;
    case 8: error_code = (java.lang.Integer)value$; break;
    // An index outside 0 to 8 fails here before any field changes.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'port' field.
   * @return The value of the 'port' field.
   */
  public java.lang.Integer getPort() {
    return port;
  }

  /**
   * Sets the value of the 'port' field.
   * @param value the value to set.
   */
  public void setPort(java.lang.Integer value) {
    // This setter does no schema check, unlike the one on Builder, and it does not copy the value
    // it stores.
    this.port = value;
  }

  /**
   * Gets the value of the 'total_time' field.
   * @return The value of the 'total_time' field.
   */
  public java.lang.Integer getTotalTime() {
    return total_time;
  }

  /**
   * Sets the value of the 'total_time' field.
   * @param value the value to set.
   */
  public void setTotalTime(java.lang.Integer value) {
    this.total_time = value;
  }

  /**
   * Gets the value of the 'ping_time' field.
   * @return The value of the 'ping_time' field.
   */
  public java.lang.Integer getPingTime() {
    return ping_time;
  }

  /**
   * Sets the value of the 'ping_time' field.
   * @param value the value to set.
   */
  public void setPingTime(java.lang.Integer value) {
    this.ping_time = value;
  }

  /**
   * Gets the value of the 'secure' field.
   * @return The value of the 'secure' field.
   */
  public java.lang.Boolean getSecure() {
    return secure;
  }

  /**
   * Sets the value of the 'secure' field.
   * @param value the value to set.
   */
  public void setSecure(java.lang.Boolean value) {
    this.secure = value;
  }

  /**
   * Gets the value of the 'hostname' field.
   * @return The value of the 'hostname' field.
   */
  public java.lang.CharSequence getHostname() {
    return hostname;
  }

  /**
   * Sets the value of the 'hostname' field.
   * @param value the value to set.
   */
  public void setHostname(java.lang.CharSequence value) {
    this.hostname = value;
  }

  /**
   * Gets the value of the 'email_to' field.
   * @return The value of the 'email_to' field.
   */
  public java.lang.CharSequence getEmailTo() {
    return email_to;
  }

  /**
   * Sets the value of the 'email_to' field.
   * @param value the value to set.
   */
  public void setEmailTo(java.lang.CharSequence value) {
    this.email_to = value;
  }

  /**
   * Gets the value of the 'email_from' field.
   * @return The value of the 'email_from' field.
   */
  public java.lang.CharSequence getEmailFrom() {
    return email_from;
  }

  /**
   * Sets the value of the 'email_from' field.
   * @param value the value to set.
   */
  public void setEmailFrom(java.lang.CharSequence value) {
    this.email_from = value;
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
   * Gets the value of the 'error_code' field.
   * @return The value of the 'error_code' field.
   */
  public java.lang.Integer getErrorCode() {
    return error_code;
  }

  /**
   * Sets the value of the 'error_code' field.
   * @param value the value to set.
   */
  public void setErrorCode(java.lang.Integer value) {
    this.error_code = value;
  }

  /**
   * Creates a new EventEmailTestRecord RecordBuilder.
   * @return A new EventEmailTestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder newBuilder() {
    // A fresh builder has no fields marked as set, so anything left unset becomes null in build().
    return new com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder();
  }

  /**
   * Creates a new EventEmailTestRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventEmailTestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder other) {
    // The new builder is a separate copy of the source builder's values and set flags. Later
    // changes to either builder do not affect the other.
    return new com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder(other);
  }

  /**
   * Creates a new EventEmailTestRecord RecordBuilder by copying an existing EventEmailTestRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventEmailTestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventEmailTestRecord other) {
    // The new builder starts with every field of the record marked as set, including fields that
    // hold null.
    return new com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventEmailTestRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventEmailTestRecord>
    implements org.apache.avro.data.RecordBuilder<EventEmailTestRecord> {

    private java.lang.Integer port;
    private java.lang.Integer total_time;
    private java.lang.Integer ping_time;
    private java.lang.Boolean secure;
    private java.lang.CharSequence hostname;
    private java.lang.CharSequence email_to;
    private java.lang.CharSequence email_from;
    private java.lang.Integer size;
    private java.lang.Integer error_code;

    /** Creates a new Builder */
    private Builder() {
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder other) {
      // The superclass copy brings along the source builder's set flags. The blocks below then
      // copy the values and mark as set each one that passes validation.
      super(other);
      // A null value is valid because every field's union includes null. A null in the source
      // builder is therefore still copied and marked as set, not left unset.
      if (isValidValue(fields()[0], other.port)) {
        // For Integer and Boolean the copy is just the same immutable value. For CharSequence it
        // gives this builder its own text object, so the two builders do not share it.
        this.port = data().deepCopy(fields()[0].schema(), other.port);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.total_time)) {
        this.total_time = data().deepCopy(fields()[1].schema(), other.total_time);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.ping_time)) {
        this.ping_time = data().deepCopy(fields()[2].schema(), other.ping_time);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.secure)) {
        this.secure = data().deepCopy(fields()[3].schema(), other.secure);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.hostname)) {
        this.hostname = data().deepCopy(fields()[4].schema(), other.hostname);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.email_to)) {
        this.email_to = data().deepCopy(fields()[5].schema(), other.email_to);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.email_from)) {
        this.email_from = data().deepCopy(fields()[6].schema(), other.email_from);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.error_code)) {
        this.error_code = data().deepCopy(fields()[8].schema(), other.error_code);
        fieldSetFlags()[8] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventEmailTestRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventEmailTestRecord other) {
      // Copying from a record starts with all flags clear. Every field that passes validation,
      // including null ones, is then marked as set, so build() keeps the record's values instead
      // of falling back to defaults.
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.port)) {
        this.port = data().deepCopy(fields()[0].schema(), other.port);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.total_time)) {
        this.total_time = data().deepCopy(fields()[1].schema(), other.total_time);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.ping_time)) {
        this.ping_time = data().deepCopy(fields()[2].schema(), other.ping_time);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.secure)) {
        this.secure = data().deepCopy(fields()[3].schema(), other.secure);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.hostname)) {
        this.hostname = data().deepCopy(fields()[4].schema(), other.hostname);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.email_to)) {
        this.email_to = data().deepCopy(fields()[5].schema(), other.email_to);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.email_from)) {
        this.email_from = data().deepCopy(fields()[6].schema(), other.email_from);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.error_code)) {
        this.error_code = data().deepCopy(fields()[8].schema(), other.error_code);
        fieldSetFlags()[8] = true;
      }
    }

    /**
      * Gets the value of the 'port' field.
      * @return The value.
      */
    public java.lang.Integer getPort() {
      return port;
    }

    /**
      * Sets the value of the 'port' field.
      * @param value The value of 'port'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setPort(java.lang.Integer value) {
      // This rejects a value the field's schema does not accept. Null is always accepted here
      // because the union includes null.
      validate(fields()[0], value);
      this.port = value;
      // The flag is what build() checks. A field set to null explicitly is still "set", and
      // build() uses that null directly.
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'port' field has been set.
      * @return True if the 'port' field has been set, false otherwise.
      */
    public boolean hasPort() {
      // This reports whether a value was given, not whether it is non-null. After setPort(null)
      // this returns true.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'port' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearPort() {
      // Clearing both nulls the value and drops the flag, so build() will take the schema default,
      // which is null for this field.
      port = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'total_time' field.
      * @return The value.
      */
    public java.lang.Integer getTotalTime() {
      return total_time;
    }

    /**
      * Sets the value of the 'total_time' field.
      * @param value The value of 'total_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setTotalTime(java.lang.Integer value) {
      validate(fields()[1], value);
      this.total_time = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'total_time' field has been set.
      * @return True if the 'total_time' field has been set, false otherwise.
      */
    public boolean hasTotalTime() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'total_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearTotalTime() {
      total_time = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping_time' field.
      * @return The value.
      */
    public java.lang.Integer getPingTime() {
      return ping_time;
    }

    /**
      * Sets the value of the 'ping_time' field.
      * @param value The value of 'ping_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setPingTime(java.lang.Integer value) {
      validate(fields()[2], value);
      this.ping_time = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'ping_time' field has been set.
      * @return True if the 'ping_time' field has been set, false otherwise.
      */
    public boolean hasPingTime() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'ping_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearPingTime() {
      ping_time = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'secure' field.
      * @return The value.
      */
    public java.lang.Boolean getSecure() {
      return secure;
    }

    /**
      * Sets the value of the 'secure' field.
      * @param value The value of 'secure'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setSecure(java.lang.Boolean value) {
      validate(fields()[3], value);
      this.secure = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'secure' field has been set.
      * @return True if the 'secure' field has been set, false otherwise.
      */
    public boolean hasSecure() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'secure' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearSecure() {
      secure = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'hostname' field.
      * @return The value.
      */
    public java.lang.CharSequence getHostname() {
      return hostname;
    }

    /**
      * Sets the value of the 'hostname' field.
      * @param value The value of 'hostname'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setHostname(java.lang.CharSequence value) {
      validate(fields()[4], value);
      this.hostname = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'hostname' field has been set.
      * @return True if the 'hostname' field has been set, false otherwise.
      */
    public boolean hasHostname() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'hostname' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearHostname() {
      hostname = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'email_to' field.
      * @return The value.
      */
    public java.lang.CharSequence getEmailTo() {
      return email_to;
    }

    /**
      * Sets the value of the 'email_to' field.
      * @param value The value of 'email_to'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setEmailTo(java.lang.CharSequence value) {
      validate(fields()[5], value);
      this.email_to = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'email_to' field has been set.
      * @return True if the 'email_to' field has been set, false otherwise.
      */
    public boolean hasEmailTo() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'email_to' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearEmailTo() {
      email_to = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'email_from' field.
      * @return The value.
      */
    public java.lang.CharSequence getEmailFrom() {
      return email_from;
    }

    /**
      * Sets the value of the 'email_from' field.
      * @param value The value of 'email_from'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setEmailFrom(java.lang.CharSequence value) {
      validate(fields()[6], value);
      this.email_from = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'email_from' field has been set.
      * @return True if the 'email_from' field has been set, false otherwise.
      */
    public boolean hasEmailFrom() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'email_from' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearEmailFrom() {
      email_from = null;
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
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setSize(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearSize() {
      size = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'error_code' field.
      * @return The value.
      */
    public java.lang.Integer getErrorCode() {
      return error_code;
    }

    /**
      * Sets the value of the 'error_code' field.
      * @param value The value of 'error_code'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder setErrorCode(java.lang.Integer value) {
      validate(fields()[8], value);
      this.error_code = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'error_code' field has been set.
      * @return True if the 'error_code' field has been set, false otherwise.
      */
    public boolean hasErrorCode() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'error_code' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventEmailTestRecord.Builder clearErrorCode() {
      error_code = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventEmailTestRecord build() {
      // Any failure while resolving a default is rethrown unchecked, wrapped in
      // AvroRuntimeException.
      try {
        // The no-argument constructor is used here because every field is assigned just below.
        // That constructor alone does not apply schema defaults.
        EventEmailTestRecord record = new EventEmailTestRecord();
        record.port = fieldSetFlags()[0] ? this.port : (java.lang.Integer) defaultValue(fields()[0]);
        record.total_time = fieldSetFlags()[1] ? this.total_time : (java.lang.Integer) defaultValue(fields()[1]);
        record.ping_time = fieldSetFlags()[2] ? this.ping_time : (java.lang.Integer) defaultValue(fields()[2]);
        record.secure = fieldSetFlags()[3] ? this.secure : (java.lang.Boolean) defaultValue(fields()[3]);
        record.hostname = fieldSetFlags()[4] ? this.hostname : (java.lang.CharSequence) defaultValue(fields()[4]);
        record.email_to = fieldSetFlags()[5] ? this.email_to : (java.lang.CharSequence) defaultValue(fields()[5]);
        record.email_from = fieldSetFlags()[6] ? this.email_from : (java.lang.CharSequence) defaultValue(fields()[6]);
        record.size = fieldSetFlags()[7] ? this.size : (java.lang.Integer) defaultValue(fields()[7]);
        record.error_code = fieldSetFlags()[8] ? this.error_code : (java.lang.Integer) defaultValue(fields()[8]);
        return record;
      } catch (Exception e) {
        // Callers see only the unchecked AvroRuntimeException, with the original exception as its
        // cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * This writer is built once from the shared model and used by writeExternal for every instance.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventEmailTestRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventEmailTestRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // This writes plain Avro binary with no schema header or fingerprint. Only a reader using this
    // exact schema can read the bytes back.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  /**
   * This reader expects data written with SCHEMA$ and does no resolution against other schemas.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventEmailTestRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventEmailTestRecord>)MODEL$.createDatumReader(SCHEMA$);

  /**
   * This fills this existing instance in place and overwrites all nine fields, in schema order.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // The stream must hold data written by writeExternal with the same field order. A truncated
    // stream throws IOException, and the fields may already be partly overwritten when that
    // happens.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
