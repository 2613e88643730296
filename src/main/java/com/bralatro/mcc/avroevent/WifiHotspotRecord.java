package com.bralatro.mcc.avroevent;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

/** Wi-Fi hotspot measurements */
@org.apache.avro.specific.AvroGenerated
public class WifiHotspotRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = 827614522493009931L;


  /**
   * The field order in this schema fixes the indexes used by get, put, fieldSetFlags and fields(),
   * so reordering fields here means renumbering all of them together. The binary form carries no
   * field names, so a reorder also breaks reading data already written. WifiSecurityEnum symbols
   * are written by position (OPEN=0, WEP=1, WPA=2), so a new symbol goes at the end. Every field
   * is a union with "null" first, which is what lets the null defaults be valid. is_connected and
   * wifi_security have no default at all.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"WifiHotspotRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"is_connected\",\"type\":[\"null\",\"boolean\"]},{\"name\":\"bssid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"ssid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"wifi_security\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"WifiSecurityEnum\",\"symbols\":[\"OPEN\",\"WEP\",\"WPA\"]}]},{\"name\":\"frequency_band\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One shared SpecificData backs the encoder, decoder, datum writer and datum reader below, so
   * all of them resolve classes the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * The single-object encoding puts a header with the schema fingerprint ahead of the record body.
   * Bytes from toByteBuffer are therefore not plain Avro binary, and only a BinaryMessageDecoder
   * will read them.
   */
  private static final BinaryMessageEncoder<WifiHotspotRecord> ENCODER =
      new BinaryMessageEncoder<WifiHotspotRecord>(MODEL$, SCHEMA$);

  /**
   * This decoder knows only SCHEMA$. A buffer whose fingerprint does not match is rejected unless
   * it comes through a decoder from createDecoder with a SchemaStore that holds the writer's
   * schema.
   */
  private static final BinaryMessageDecoder<WifiHotspotRecord> DECODER =
      new BinaryMessageDecoder<WifiHotspotRecord>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<WifiHotspotRecord> getDecoder() {
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<WifiHotspotRecord> createDecoder(SchemaStore resolver) {
    // Each call builds a new decoder. The resolver is asked for any writer schema that SCHEMA$
    // does not match, and that data is resolved to this schema.
    return new BinaryMessageDecoder<WifiHotspotRecord>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this WifiHotspotRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a WifiHotspotRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a WifiHotspotRecord instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static WifiHotspotRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Input must start with the single-object header. Plain binary or a fingerprint the decoder
    // does not know fails here rather than decoding into garbage.
    return DECODER.decode(b);
  }

  /**
   * Public fields are kept for Avro's own access through get and put. The getters and setters are
   * the intended route. Every field may be null.
   */
  @Deprecated public java.lang.Boolean is_connected;
  @Deprecated public java.lang.CharSequence bssid;
  @Deprecated public java.lang.CharSequence ssid;
  @Deprecated public java.lang.Integer signal;
  @Deprecated public com.bralatro.mcc.avroevent.WifiSecurityEnum wifi_security;
  @Deprecated public java.lang.Integer frequency_band;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public WifiHotspotRecord() {}

  /**
   * All-args constructor.
   * @param is_connected The new value for is_connected
   * @param bssid The new value for bssid
   * @param ssid The new value for ssid
   * @param signal The new value for signal
   * @param wifi_security The new value for wifi_security
   * @param frequency_band The new value for frequency_band
   */
  public WifiHotspotRecord(java.lang.Boolean is_connected, java.lang.CharSequence bssid, java.lang.CharSequence ssid, java.lang.Integer signal, com.bralatro.mcc.avroevent.WifiSecurityEnum wifi_security, java.lang.Integer frequency_band) {
    // Values are stored as given, with no validation or copying, so the caller's CharSequence
    // objects are shared with this record.
    this.is_connected = is_connected;
    this.bssid = bssid;
    this.ssid = ssid;
    this.signal = signal;
    this.wifi_security = wifi_security;
    this.frequency_band = frequency_band;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // Indexes 0 to 5 follow the schema field order. Any other index throws, which is how a schema
    // and class that have drifted apart show up.
    switch (field$) {
    case 0: return is_connected;
    case 1: return bssid;
    case 2: return ssid;
    case 3: return signal;
    case 4: return wifi_security;
    case 5: return frequency_band;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Casts fail with ClassCastException if a reader hands over a type other than the one the
    // schema maps to. Strings may arrive as Avro Utf8, which is why the fields are CharSequence.
    switch (field$) {
    case 0: is_connected = (java.lang.Boolean)value$; break;
    case 1: bssid = (java.lang.CharSequence)value$; break;
    case 2: ssid = (java.lang.CharSequence)value$; break;
    case 3: signal = (java.lang.Integer)value$; break;
    case 4: wifi_security = (com.bralatro.mcc.avroevent.WifiSecurityEnum)value$; break;
    case 5: frequency_band = (java.lang.Integer)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'is_connected' field.
   * @return The value of the 'is_connected' field.
   */
  public java.lang.Boolean getIsConnected() {
    return is_connected;
  }


  /**
   * Sets the value of the 'is_connected' field.
   * @param value the value to set.
   */
  public void setIsConnected(java.lang.Boolean value) {
    this.is_connected = value;
  }

  /**
   * Gets the value of the 'bssid' field.
   * @return The value of the 'bssid' field.
   */
  public java.lang.CharSequence getBssid() {
    return bssid;
  }


  /**
   * Sets the value of the 'bssid' field.
   * @param value the value to set.
   */
  public void setBssid(java.lang.CharSequence value) {
    this.bssid = value;
  }

  /**
   * Gets the value of the 'ssid' field.
   * @return The value of the 'ssid' field.
   */
  public java.lang.CharSequence getSsid() {
    return ssid;
  }


  /**
   * Sets the value of the 'ssid' field.
   * @param value the value to set.
   */
  public void setSsid(java.lang.CharSequence value) {
    this.ssid = value;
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
   * Gets the value of the 'wifi_security' field.
   * @return The value of the 'wifi_security' field.
   */
  public com.bralatro.mcc.avroevent.WifiSecurityEnum getWifiSecurity() {
    return wifi_security;
  }


  /**
   * Sets the value of the 'wifi_security' field.
   * @param value the value to set.
   */
  public void setWifiSecurity(com.bralatro.mcc.avroevent.WifiSecurityEnum value) {
    this.wifi_security = value;
  }

  /**
   * Gets the value of the 'frequency_band' field.
   * @return The value of the 'frequency_band' field.
   */
  public java.lang.Integer getFrequencyBand() {
    return frequency_band;
  }


  /**
   * Sets the value of the 'frequency_band' field.
   * @param value the value to set.
   */
  public void setFrequencyBand(java.lang.Integer value) {
    this.frequency_band = value;
  }

  /**
   * Creates a new WifiHotspotRecord RecordBuilder.
   * @return A new WifiHotspotRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder newBuilder() {
    return new com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder();
  }

  /**
   * Creates a new WifiHotspotRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new WifiHotspotRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder newBuilder(com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder other) {
    return new com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder(other);
  }

  /**
   * Creates a new WifiHotspotRecord RecordBuilder by copying an existing WifiHotspotRecord instance.
   * @param other The existing instance to copy.
   * @return A new WifiHotspotRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder newBuilder(com.bralatro.mcc.avroevent.WifiHotspotRecord other) {
    return new com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder(other);
  }

  /**
   * RecordBuilder for WifiHotspotRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<WifiHotspotRecord>
    implements org.apache.avro.data.RecordBuilder<WifiHotspotRecord> {

    private java.lang.Boolean is_connected;
    private java.lang.CharSequence bssid;
    private java.lang.CharSequence ssid;
    private java.lang.Integer signal;
    private com.bralatro.mcc.avroevent.WifiSecurityEnum wifi_security;
    private java.lang.Integer frequency_band;

    /** Creates a new Builder */
    private Builder() {
      // Every flag starts false. Until a setter runs, build() falls back to the schema default for
      // that field.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder other) {
      // super(other) brings across the other builder's set flags. Each field is then deep-copied
      // so the two builders share no mutable values.
      super(other);
      // Every field here is a nullable union, so isValidValue accepts even a null value. Each
      // copied field therefore ends up flagged as set, including null ones.
      if (isValidValue(fields()[0], other.is_connected)) {
        this.is_connected = data().deepCopy(fields()[0].schema(), other.is_connected);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.bssid)) {
        this.bssid = data().deepCopy(fields()[1].schema(), other.bssid);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.ssid)) {
        this.ssid = data().deepCopy(fields()[2].schema(), other.ssid);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.signal)) {
        this.signal = data().deepCopy(fields()[3].schema(), other.signal);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.wifi_security)) {
        this.wifi_security = data().deepCopy(fields()[4].schema(), other.wifi_security);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.frequency_band)) {
        this.frequency_band = data().deepCopy(fields()[5].schema(), other.frequency_band);
        fieldSetFlags()[5] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing WifiHotspotRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.WifiHotspotRecord other) {
      // Copying from a record flags every field as set, even when it is null. build() then keeps
      // those nulls and does not look up defaults. This also covers is_connected and
      // wifi_security, which have no default, so building from a copied record does not fail.
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.is_connected)) {
        this.is_connected = data().deepCopy(fields()[0].schema(), other.is_connected);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.bssid)) {
        this.bssid = data().deepCopy(fields()[1].schema(), other.bssid);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.ssid)) {
        this.ssid = data().deepCopy(fields()[2].schema(), other.ssid);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.signal)) {
        this.signal = data().deepCopy(fields()[3].schema(), other.signal);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.wifi_security)) {
        this.wifi_security = data().deepCopy(fields()[4].schema(), other.wifi_security);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.frequency_band)) {
        this.frequency_band = data().deepCopy(fields()[5].schema(), other.frequency_band);
        fieldSetFlags()[5] = true;
      }
    }

    /**
      * Gets the value of the 'is_connected' field.
      * @return The value.
      */
    public java.lang.Boolean getIsConnected() {
      return is_connected;
    }


    /**
      * Sets the value of the 'is_connected' field.
      * @param value The value of 'is_connected'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setIsConnected(java.lang.Boolean value) {
      // validate rejects null only when the field's schema forbids it. Every field here allows
      // null, so a null value passes and still counts as set.
      validate(fields()[0], value);
      this.is_connected = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'is_connected' field has been set.
      * @return True if the 'is_connected' field has been set, false otherwise.
      */
    public boolean hasIsConnected() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'is_connected' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder clearIsConnected() {
      // Clearing resets the flag as well as the value. build() will then use the schema default,
      // which for this field does not exist, so build() fails unless it is set again.
      is_connected = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'bssid' field.
      * @return The value.
      */
    public java.lang.CharSequence getBssid() {
      return bssid;
    }


    /**
      * Sets the value of the 'bssid' field.
      * @param value The value of 'bssid'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setBssid(java.lang.CharSequence value) {
      validate(fields()[1], value);
      this.bssid = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'bssid' field has been set.
      * @return True if the 'bssid' field has been set, false otherwise.
      */
    public boolean hasBssid() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'bssid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder clearBssid() {
      // After clearing, build() uses the schema default for bssid, which is null.
      bssid = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'ssid' field.
      * @return The value.
      */
    public java.lang.CharSequence getSsid() {
      return ssid;
    }


    /**
      * Sets the value of the 'ssid' field.
      * @param value The value of 'ssid'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setSsid(java.lang.CharSequence value) {
      validate(fields()[2], value);
      this.ssid = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'ssid' field has been set.
      * @return True if the 'ssid' field has been set, false otherwise.
      */
    public boolean hasSsid() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'ssid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder clearSsid() {
      ssid = null;
      fieldSetFlags()[2] = false;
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
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setSignal(java.lang.Integer value) {
      validate(fields()[3], value);
      this.signal = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'signal' field has been set.
      * @return True if the 'signal' field has been set, false otherwise.
      */
    public boolean hasSignal() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'signal' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder clearSignal() {
      signal = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'wifi_security' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.WifiSecurityEnum getWifiSecurity() {
      return wifi_security;
    }


    /**
      * Sets the value of the 'wifi_security' field.
      * @param value The value of 'wifi_security'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setWifiSecurity(com.bralatro.mcc.avroevent.WifiSecurityEnum value) {
      validate(fields()[4], value);
      this.wifi_security = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'wifi_security' field has been set.
      * @return True if the 'wifi_security' field has been set, false otherwise.
      */
    public boolean hasWifiSecurity() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'wifi_security' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder clearWifiSecurity() {
      // Clearing is not the same as setting null. wifi_security has no schema default, so build()
      // fails until it is set again, even if only to null.
      wifi_security = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'frequency_band' field.
      * @return The value.
      */
    public java.lang.Integer getFrequencyBand() {
      return frequency_band;
    }


    /**
      * Sets the value of the 'frequency_band' field.
      * @param value The value of 'frequency_band'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setFrequencyBand(java.lang.Integer value) {
      validate(fields()[5], value);
      this.frequency_band = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'frequency_band' field has been set.
      * @return True if the 'frequency_band' field has been set, false otherwise.
      */
    public boolean hasFrequencyBand() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'frequency_band' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder clearFrequencyBand() {
      frequency_band = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public WifiHotspotRecord build() {
      // For any field whose flag is false, the value comes from defaultValue. defaultValue throws
      // when the schema gives no default, so build() fails if is_connected or wifi_security was
      // never set. For example, newBuilder().setSsid("x").build() throws, while adding
      // setIsConnected(null).setWifiSecurity(null) lets it succeed.
      try {
        WifiHotspotRecord record = new WifiHotspotRecord();
        record.is_connected = fieldSetFlags()[0] ? this.is_connected : (java.lang.Boolean) defaultValue(fields()[0]);
        record.bssid = fieldSetFlags()[1] ? this.bssid : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.ssid = fieldSetFlags()[2] ? this.ssid : (java.lang.CharSequence) defaultValue(fields()[2]);
        record.signal = fieldSetFlags()[3] ? this.signal : (java.lang.Integer) defaultValue(fields()[3]);
        record.wifi_security = fieldSetFlags()[4] ? this.wifi_security : (com.bralatro.mcc.avroevent.WifiSecurityEnum) defaultValue(fields()[4]);
        record.frequency_band = fieldSetFlags()[5] ? this.frequency_band : (java.lang.Integer) defaultValue(fields()[5]);
        return record;
      } catch (Exception e) {
        // Every failure, including a missing default, reaches the caller unchecked as an
        // AvroRuntimeException that wraps the cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * This writer is used only by writeExternal. It shares MODEL$ and SCHEMA$, so Java serialization
   * writes the same field layout as Avro binary.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<WifiHotspotRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<WifiHotspotRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // The stream gets plain Avro binary with no schema or fingerprint header. The reading side
    // must therefore hold this exact schema.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  /**
   * This reader is used only by readExternal. It assumes the writer used SCHEMA$, because no
   * writer schema is carried in the stream.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<WifiHotspotRecord>
    READER$ = (org.apache.avro.io.DatumReader<WifiHotspotRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Fields are overwritten in place on this instance, using the same field order that
    // writeExternal wrote.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
