package com.bralatro.mcc.avroevent;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventDataSessionRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = -2809853816024665246L;
  /**
   * The field order in this schema fixes the indexes 0 to 4 used by get, put, fields() and
   * fieldSetFlags(), so reordering fields here means changing every switch and array index below.
   * Each field is a union of null and its type with a default of null, so every field may be
   * absent.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventDataSessionRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"package\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"download_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_duration\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * One shared model backs the encoder, decoder, writer and reader, so they all resolve this class
   * the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * Single-object encoding writes a schema fingerprint header before the binary body, so the
   * output can only be read by a decoder that knows this schema.
   */
  private static final BinaryMessageEncoder<EventDataSessionRecord> ENCODER =
      new BinaryMessageEncoder<EventDataSessionRecord>(MODEL$, SCHEMA$);

  /**
   * This decoder knows only SCHEMA$. Messages written with any other schema fail to decode unless
   * a decoder from createDecoder is given a SchemaStore that holds that schema.
   */
  private static final BinaryMessageDecoder<EventDataSessionRecord> DECODER =
      new BinaryMessageDecoder<EventDataSessionRecord>(MODEL$, SCHEMA$);

  /**
   * The raw writer and reader put no schema or fingerprint on the stream. They are used only by
   * writeExternal and readExternal.
   */
  private static final DatumWriter WRITER$ = MODEL$.createDatumWriter(SCHEMA$);
  private static final DatumReader READER$ = MODEL$.createDatumReader(SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventDataSessionRecord> getDecoder() {
    // This instance is shared by all callers.
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventDataSessionRecord> createDecoder(SchemaStore resolver) {
    // Schemas are looked up by fingerprint in the store, and the data is resolved against SCHEMA$.
    return new BinaryMessageDecoder<EventDataSessionRecord>(MODEL$, SCHEMA$, resolver);
  }

  /** Serializes this EventDataSessionRecord to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    return ENCODER.encode(this);
  }

  /** Deserializes a EventDataSessionRecord from a ByteBuffer. */
  public static EventDataSessionRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    return DECODER.decode(b);
  }

  /**
   * Named package$ because package is a Java keyword. The schema field is still called package,
   * and this is index 0. When decoded, the value may be an org.apache.avro.util.Utf8 rather than a
   * String, so compare it through toString().
   */
  @Deprecated public java.lang.CharSequence package$;
  /**
   * The int fields are boxed and may be null, so unboxing them without a check can throw a
   * NullPointerException.
   */
  @Deprecated public java.lang.Integer download_size;
  @Deprecated public java.lang.Integer upload_size;
  @Deprecated public java.lang.Integer download_duration;
  @Deprecated public java.lang.Integer upload_duration;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventDataSessionRecord() {}

  /**
   * All-args constructor.
   * @param package The new value for package
   * @param download_size The new value for download_size
   * @param upload_size The new value for upload_size
   * @param download_duration The new value for download_duration
   * @param upload_duration The new value for upload_duration
   */
  public EventDataSessionRecord(java.lang.CharSequence package$, java.lang.Integer download_size, java.lang.Integer upload_size, java.lang.Integer download_duration, java.lang.Integer upload_duration) {
    this.package$ = package$;
    this.download_size = download_size;
    this.upload_size = upload_size;
    this.download_duration = download_duration;
    this.upload_duration = upload_duration;
  }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  @Override
  public java.lang.Object get(int field$) {
    // Indexes follow the schema order. Any index outside 0 to 4 throws.
    switch (field$) {
    case 0: return package$;
    case 1: return download_size;
    case 2: return upload_size;
    case 3: return download_duration;
    case 4: return upload_duration;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // The casts are unchecked against the schema, so a value of the wrong type fails here with a
    // ClassCastException.
    switch (field$) {
    case 0: package$ = (java.lang.CharSequence)value$; break;
    case 1: download_size = (java.lang.Integer)value$; break;
    case 2: upload_size = (java.lang.Integer)value$; break;
    case 3: download_duration = (java.lang.Integer)value$; break;
    case 4: upload_duration = (java.lang.Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'package' field.
   * @return The value of the 'package' field.
   */
  public java.lang.CharSequence getPackage$() {
    return package$;
  }

  /**
   * Sets the value of the 'package' field.
   * @param value the value to set.
   */
  public void setPackage$(java.lang.CharSequence value) {
    this.package$ = value;
  }

  /**
   * Gets the value of the 'download_size' field.
   * @return The value of the 'download_size' field.
   */
  public java.lang.Integer getDownloadSize() {
    return download_size;
  }

  /**
   * Sets the value of the 'download_size' field.
   * @param value the value to set.
   */
  public void setDownloadSize(java.lang.Integer value) {
    this.download_size = value;
  }

  /**
   * Gets the value of the 'upload_size' field.
   * @return The value of the 'upload_size' field.
   */
  public java.lang.Integer getUploadSize() {
    return upload_size;
  }

  /**
   * Sets the value of the 'upload_size' field.
   * @param value the value to set.
   */
  public void setUploadSize(java.lang.Integer value) {
    this.upload_size = value;
  }

  /**
   * Gets the value of the 'download_duration' field.
   * @return The value of the 'download_duration' field.
   */
  public java.lang.Integer getDownloadDuration() {
    return download_duration;
  }

  /**
   * Sets the value of the 'download_duration' field.
   * @param value the value to set.
   */
  public void setDownloadDuration(java.lang.Integer value) {
    this.download_duration = value;
  }

  /**
   * Gets the value of the 'upload_duration' field.
   * @return The value of the 'upload_duration' field.
   */
  public java.lang.Integer getUploadDuration() {
    return upload_duration;
  }

  /**
   * Sets the value of the 'upload_duration' field.
   * @param value the value to set.
   */
  public void setUploadDuration(java.lang.Integer value) {
    this.upload_duration = value;
  }

  /**
   * Creates a new EventDataSessionRecord RecordBuilder.
   * @return A new EventDataSessionRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder newBuilder() {
    return new com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder();
  }

  /**
   * Creates a new EventDataSessionRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventDataSessionRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder other) {
    return new com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder(other);
  }

  /**
   * Creates a new EventDataSessionRecord RecordBuilder by copying an existing EventDataSessionRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventDataSessionRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventDataSessionRecord other) {
    return new com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventDataSessionRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventDataSessionRecord>
    implements org.apache.avro.data.RecordBuilder<EventDataSessionRecord> {

    private java.lang.CharSequence package$;
    private java.lang.Integer download_size;
    private java.lang.Integer upload_size;
    private java.lang.Integer download_duration;
    private java.lang.Integer upload_duration;

    /** Creates a new Builder */
    private Builder() {
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder other) {
      super(other);
      // Every field allows null, so isValidValue passes even for null values, and each field
      // present in the source builder is copied and marked as set.
      if (isValidValue(fields()[0], other.package$)) {
        // The value is deep-copied so the two builders share no mutable value, such as a Utf8
        // buffer.
        this.package$ = data().deepCopy(fields()[0].schema(), other.package$);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.download_size)) {
        this.download_size = data().deepCopy(fields()[1].schema(), other.download_size);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.upload_size)) {
        this.upload_size = data().deepCopy(fields()[2].schema(), other.upload_size);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.download_duration)) {
        this.download_duration = data().deepCopy(fields()[3].schema(), other.download_duration);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.upload_duration)) {
        this.upload_duration = data().deepCopy(fields()[4].schema(), other.upload_duration);
        fieldSetFlags()[4] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventDataSessionRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventDataSessionRecord other) {
      // Copying from a record marks all five fields as set, even those that are null. As a result,
      // build() returns the record's values and never the schema defaults.
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.package$)) {
        this.package$ = data().deepCopy(fields()[0].schema(), other.package$);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.download_size)) {
        this.download_size = data().deepCopy(fields()[1].schema(), other.download_size);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.upload_size)) {
        this.upload_size = data().deepCopy(fields()[2].schema(), other.upload_size);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.download_duration)) {
        this.download_duration = data().deepCopy(fields()[3].schema(), other.download_duration);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.upload_duration)) {
        this.upload_duration = data().deepCopy(fields()[4].schema(), other.upload_duration);
        fieldSetFlags()[4] = true;
      }
    }

    /**
      * Gets the value of the 'package' field.
      * @return The value.
      */
    public java.lang.CharSequence getPackage$() {
      return package$;
    }

    /**
      * Sets the value of the 'package' field.
      * @param value The value of 'package'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder setPackage$(java.lang.CharSequence value) {
      // This checks the value against the field schema. Null passes because the union includes
      // null.
      validate(fields()[0], value);
      this.package$ = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'package' field has been set.
      * @return True if the 'package' field has been set, false otherwise.
      */
    public boolean hasPackage$() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'package' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder clearPackage$() {
      package$ = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_size' field.
      * @return The value.
      */
    public java.lang.Integer getDownloadSize() {
      return download_size;
    }

    /**
      * Sets the value of the 'download_size' field.
      * @param value The value of 'download_size'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder setDownloadSize(java.lang.Integer value) {
      validate(fields()[1], value);
      this.download_size = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'download_size' field has been set.
      * @return True if the 'download_size' field has been set, false otherwise.
      */
    public boolean hasDownloadSize() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'download_size' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder clearDownloadSize() {
      download_size = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_size' field.
      * @return The value.
      */
    public java.lang.Integer getUploadSize() {
      return upload_size;
    }

    /**
      * Sets the value of the 'upload_size' field.
      * @param value The value of 'upload_size'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder setUploadSize(java.lang.Integer value) {
      validate(fields()[2], value);
      this.upload_size = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'upload_size' field has been set.
      * @return True if the 'upload_size' field has been set, false otherwise.
      */
    public boolean hasUploadSize() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'upload_size' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder clearUploadSize() {
      upload_size = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_duration' field.
      * @return The value.
      */
    public java.lang.Integer getDownloadDuration() {
      return download_duration;
    }

    /**
      * Sets the value of the 'download_duration' field.
      * @param value The value of 'download_duration'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder setDownloadDuration(java.lang.Integer value) {
      validate(fields()[3], value);
      this.download_duration = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'download_duration' field has been set.
      * @return True if the 'download_duration' field has been set, false otherwise.
      */
    public boolean hasDownloadDuration() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'download_duration' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder clearDownloadDuration() {
      download_duration = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_duration' field.
      * @return The value.
      */
    public java.lang.Integer getUploadDuration() {
      return upload_duration;
    }

    /**
      * Sets the value of the 'upload_duration' field.
      * @param value The value of 'upload_duration'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder setUploadDuration(java.lang.Integer value) {
      validate(fields()[4], value);
      this.upload_duration = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'upload_duration' field has been set.
      * @return True if the 'upload_duration' field has been set, false otherwise.
      */
    public boolean hasUploadDuration() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'upload_duration' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventDataSessionRecord.Builder clearUploadDuration() {
      upload_duration = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventDataSessionRecord build() {
      try {
        // Each field takes the builder's value if its flag is set, and otherwise the schema
        // default. For example, if only setDownloadSize(512) was called, the record holds 512 for
        // download_size and null for the other four fields.
        EventDataSessionRecord record = new EventDataSessionRecord();
        record.package$ = fieldSetFlags()[0] ? this.package$ : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.download_size = fieldSetFlags()[1] ? this.download_size : (java.lang.Integer) defaultValue(fields()[1]);
        record.upload_size = fieldSetFlags()[2] ? this.upload_size : (java.lang.Integer) defaultValue(fields()[2]);
        record.download_duration = fieldSetFlags()[3] ? this.download_duration : (java.lang.Integer) defaultValue(fields()[3]);
        record.upload_duration = fieldSetFlags()[4] ? this.upload_duration : (java.lang.Integer) defaultValue(fields()[4]);
        return record;
      } catch (Exception e) {
        // Any failure while computing a default is rethrown unchecked, so build() declares no
        // checked exception.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * This is Java Externalizable support. It writes plain Avro binary for SCHEMA$ with no header,
   * so the reading side must use the same schema.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Fields are filled in place on this instance in schema order, so a stream written with a
    // different field layout is read incorrectly or fails.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
