package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@org.apache.avro.specific.AvroGenerated
public class EventSmsTestRecord extends SpecificRecordBase implements SpecificRecord {
    /**
     * Java serialization goes through writeExternal and readExternal, so the stream carries Avro
     * binary for SCHEMA$ rather than the Java field layout.
     */
    private static final long serialVersionUID = -1151929873137206697L;
    /**
     * The field order in this schema fixes the positions 0 to 6 used by get, put, the Builder's
     * fields() and fieldSetFlags() indexes. Reordering fields here without changing every index
     * breaks encoding and decoding silently, since values land in the wrong slots. Every field is
     * a union with "null" first and default null, so any field may be absent.
     */
    public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventSmsTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"message\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"status\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventSmsTestTypeEnum\",\"symbols\":[\"SUCCESS_SENT\",\"FAILED_SENT\",\"FAILED_SENT_NO_SERVICE\",\"FAILED_SENT_RADIO_OFF\",\"FAILED_TEST_TIMED_OUT\"]}],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"originating_number\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"service_centre_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"send_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"smsc_delivery_time\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
    /**
     * Returns the same parsed schema instance every time. Callers must not rely on it being a
     * copy.
     */
    public static org.apache.avro.Schema getClassSchema() {
        return SCHEMA$;
    }
    /**
     * One SpecificData instance is shared by the encoder, decoder, writer and reader of this
     * class.
     */
    private static SpecificData MODEL$ = new SpecificData();

    /**
     * The encoder and decoder are shared static instances built from MODEL$ and SCHEMA$. The
     * single-object encoding they use carries a schema fingerprint ahead of the binary body.
     */
    private static final BinaryMessageEncoder<EventSmsTestRecord> ENCODER =
            new BinaryMessageEncoder<EventSmsTestRecord>(MODEL$, SCHEMA$);

    private static final BinaryMessageDecoder<EventSmsTestRecord> DECODER =
            new BinaryMessageDecoder<EventSmsTestRecord>(MODEL$, SCHEMA$);

    /**
     * Return the BinaryMessageDecoder instance used by this class.
     * @return the message decoder used by this class
     */
    public static BinaryMessageDecoder<EventSmsTestRecord> getDecoder() {
        return DECODER;
    }

    /**
     * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
     * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
     * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
     */
    public static BinaryMessageDecoder<EventSmsTestRecord> createDecoder(SchemaStore resolver) {
        // Use this instead of getDecoder() when messages may have been written with other schema
        // versions. The SchemaStore supplies the writer schema that matches the fingerprint.
        return new BinaryMessageDecoder<EventSmsTestRecord>(MODEL$, SCHEMA$, resolver);
    }

    /** Serializes this EventSmsTestRecord to a ByteBuffer. */
    public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
        return ENCODER.encode(this);
    }

    /** Deserializes a EventSmsTestRecord from a ByteBuffer. */
    public static EventSmsTestRecord fromByteBuffer(
            java.nio.ByteBuffer b) throws java.io.IOException {
        // Decoding fails with an IOException when the buffer's fingerprint is neither this
        // schema's nor one the decoder knows.
        return DECODER.decode(b);
    }

    /**
     * The public fields are deprecated in favour of the accessors, yet they are still what get,
     * put, build() and the Builder's record copy read and write directly.
     */
    @Deprecated public java.lang.CharSequence message;
    @Deprecated public com.bralatro.mcc.avroevent.EventSmsTestTypeEnum status;
    @Deprecated public java.lang.Integer error_code;
    @Deprecated public java.lang.CharSequence originating_number;
    @Deprecated public java.lang.Long service_centre_timestamp;
    @Deprecated public java.lang.Integer send_time;
    @Deprecated public java.lang.Integer smsc_delivery_time;

    /**
     * Default constructor.  Note that this does not initialize fields
     * to their default values from the schema.  If that is desired then
     * one should use <code>newBuilder()</code>.
     */
    public EventSmsTestRecord() {}

    /**
     * All-args constructor.
     * @param message The new value for message
     * @param status The new value for status
     * @param error_code The new value for error_code
     * @param originating_number The new value for originating_number
     * @param service_centre_timestamp The new value for service_centre_timestamp
     * @param send_time The new value for send_time
     * @param smsc_delivery_time The new value for smsc_delivery_time
     */
    public EventSmsTestRecord(java.lang.CharSequence message, com.bralatro.mcc.avroevent.EventSmsTestTypeEnum status, java.lang.Integer error_code, java.lang.CharSequence originating_number, java.lang.Long service_centre_timestamp, java.lang.Integer send_time, java.lang.Integer smsc_delivery_time) {
        this.message = message;
        this.status = status;
        this.error_code = error_code;
        this.originating_number = originating_number;
        this.service_centre_timestamp = service_centre_timestamp;
        this.send_time = send_time;
        this.smsc_delivery_time = smsc_delivery_time;
    }

    public org.apache.avro.Schema getSchema() { return SCHEMA$; }
    // Used by DatumWriter.  Applications should not call.
    public java.lang.Object get(int field$) {
        // The case numbers must match the schema's field positions. Index 0 is message and index 6
        // is smsc_delivery_time.
        switch (field$) {
            case 0: return message;
            case 1: return status;
            case 2: return error_code;
            case 3: return originating_number;
            case 4: return service_centre_timestamp;
            case 5: return send_time;
            case 6: return smsc_delivery_time;
            // An index outside 0 to 6 means the caller's schema does not match this class.
            default: throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    // Used by DatumReader.  Applications should not call.
    @SuppressWarnings(value="unchecked")
    public void put(int field$, java.lang.Object value$) {
        // The casts assume the reader hands over values of the types the schema resolves to. A
        // value of any other type fails here with ClassCastException.
        switch (field$) {
            case 0: message = (java.lang.CharSequence)value$; break;
            // The status value must be an EventSmsTestTypeEnum constant. Its symbols in the schema
            // are SUCCESS_SENT, FAILED_SENT, FAILED_SENT_NO_SERVICE, FAILED_SENT_RADIO_OFF and
            // FAILED_TEST_TIMED_OUT, in that order, and the binary form encodes the position in
            // that list.
            case 1: status = (com.bralatro.mcc.avroevent.EventSmsTestTypeEnum)value$; break;
            case 2: error_code = (java.lang.Integer)value$; break;
            case 3: originating_number = (java.lang.CharSequence)value$; break;
            case 4: service_centre_timestamp = (java.lang.Long)value$; break;
            case 5: send_time = (java.lang.Integer)value$; break;
            case 6: smsc_delivery_time = (java.lang.Integer)value$; break;
            default: throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 'message' field.
     * @return The value of the 'message' field.
     */
    public java.lang.CharSequence getMessage() {
        return message;
    }

    /**
     * Sets the value of the 'message' field.
     * @param value the value to set.
     */
    public void setMessage(java.lang.CharSequence value) {
        this.message = value;
    }

    /**
     * Gets the value of the 'status' field.
     * @return The value of the 'status' field.
     */
    public EventSmsTestTypeEnum getStatus() {
        return status;
    }

    /**
     * Sets the value of the 'status' field.
     * @param value the value to set.
     */
    public void setStatus(EventSmsTestTypeEnum value) {
        this.status = value;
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
     * Gets the value of the 'originating_number' field.
     * @return The value of the 'originating_number' field.
     */
    public java.lang.CharSequence getOriginatingNumber() {
        return originating_number;
    }

    /**
     * Sets the value of the 'originating_number' field.
     * @param value the value to set.
     */
    public void setOriginatingNumber(java.lang.CharSequence value) {
        this.originating_number = value;
    }

    /**
     * Gets the value of the 'service_centre_timestamp' field.
     * @return The value of the 'service_centre_timestamp' field.
     */
    public java.lang.Long getServiceCentreTimestamp() {
        return service_centre_timestamp;
    }

    /**
     * Sets the value of the 'service_centre_timestamp' field.
     * @param value the value to set.
     */
    public void setServiceCentreTimestamp(java.lang.Long value) {
        this.service_centre_timestamp = value;
    }

    /**
     * Gets the value of the 'send_time' field.
     * @return The value of the 'send_time' field.
     */
    public java.lang.Integer getSendTime() {
        return send_time;
    }

    /**
     * Sets the value of the 'send_time' field.
     * @param value the value to set.
     */
    public void setSendTime(java.lang.Integer value) {
        this.send_time = value;
    }

    /**
     * Gets the value of the 'smsc_delivery_time' field.
     * @return The value of the 'smsc_delivery_time' field.
     */
    public java.lang.Integer getSmscDeliveryTime() {
        return smsc_delivery_time;
    }

    /**
     * Sets the value of the 'smsc_delivery_time' field.
     * @param value the value to set.
     */
    public void setSmscDeliveryTime(java.lang.Integer value) {
        this.smsc_delivery_time = value;
    }

    /**
     * Creates a new EventSmsTestRecord RecordBuilder.
     * @return A new EventSmsTestRecord RecordBuilder
     */
    public static com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder newBuilder() {
        return new com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder();
    }

    /**
     * Creates a new EventSmsTestRecord RecordBuilder by copying an existing Builder.
     * @param other The existing builder to copy.
     * @return A new EventSmsTestRecord RecordBuilder
     */
    public static com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder other) {
        return new com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder(other);
    }

    /**
     * Creates a new EventSmsTestRecord RecordBuilder by copying an existing EventSmsTestRecord instance.
     * @param other The existing instance to copy.
     * @return A new EventSmsTestRecord RecordBuilder
     */
    public static com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventSmsTestRecord other) {
        return new com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder(other);
    }

    /**
     * RecordBuilder for EventSmsTestRecord instances.
     */
    public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventSmsTestRecord>
            implements org.apache.avro.data.RecordBuilder<EventSmsTestRecord> {

        private java.lang.CharSequence message;
        private com.bralatro.mcc.avroevent.EventSmsTestTypeEnum status;
        private java.lang.Integer error_code;
        private java.lang.CharSequence originating_number;
        private java.lang.Long service_centre_timestamp;
        private java.lang.Integer send_time;
        private java.lang.Integer smsc_delivery_time;

        /** Creates a new Builder */
        private Builder() {
            super(SCHEMA$);
        }

        /**
         * Creates a Builder by copying an existing Builder.
         * @param other The existing Builder to copy.
         */
        private Builder(com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder other) {
            // The parent copy constructor runs first so that fields(), fieldSetFlags() and data()
            // exist before the per-field copies below use them.
            super(other);
            // Only values that pass isValidValue are copied and flagged as set. Fields the source
            // builder never set stay unflagged here, so build() still falls back to the schema
            // default for them.
            if (isValidValue(fields()[0], other.message)) {
                // The value is deep-copied, so later changes to a mutable value in the source
                // builder do not show through this builder.
                this.message = data().deepCopy(fields()[0].schema(), other.message);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.status)) {
                this.status = data().deepCopy(fields()[1].schema(), other.status);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.error_code)) {
                this.error_code = data().deepCopy(fields()[2].schema(), other.error_code);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.originating_number)) {
                this.originating_number = data().deepCopy(fields()[3].schema(), other.originating_number);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.service_centre_timestamp)) {
                this.service_centre_timestamp = data().deepCopy(fields()[4].schema(), other.service_centre_timestamp);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.send_time)) {
                this.send_time = data().deepCopy(fields()[5].schema(), other.send_time);
                fieldSetFlags()[5] = true;
            }
            if (isValidValue(fields()[6], other.smsc_delivery_time)) {
                this.smsc_delivery_time = data().deepCopy(fields()[6].schema(), other.smsc_delivery_time);
                fieldSetFlags()[6] = true;
            }
        }

        /**
         * Creates a Builder by copying an existing EventSmsTestRecord instance
         * @param other The existing instance to copy.
         */
        private Builder(com.bralatro.mcc.avroevent.EventSmsTestRecord other) {
            // Copying from a record starts from the schema. Every valid field of the record, null
            // included since null is in each union, is marked as set, so build() returns the
            // record's own values rather than defaults.
            super(SCHEMA$);
            if (isValidValue(fields()[0], other.message)) {
                this.message = data().deepCopy(fields()[0].schema(), other.message);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.status)) {
                this.status = data().deepCopy(fields()[1].schema(), other.status);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.error_code)) {
                this.error_code = data().deepCopy(fields()[2].schema(), other.error_code);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.originating_number)) {
                this.originating_number = data().deepCopy(fields()[3].schema(), other.originating_number);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.service_centre_timestamp)) {
                this.service_centre_timestamp = data().deepCopy(fields()[4].schema(), other.service_centre_timestamp);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.send_time)) {
                this.send_time = data().deepCopy(fields()[5].schema(), other.send_time);
                fieldSetFlags()[5] = true;
            }
            if (isValidValue(fields()[6], other.smsc_delivery_time)) {
                this.smsc_delivery_time = data().deepCopy(fields()[6].schema(), other.smsc_delivery_time);
                fieldSetFlags()[6] = true;
            }
        }

        /**
         * Gets the value of the 'message' field.
         * @return The value.
         */
        public java.lang.CharSequence getMessage() {
            return message;
        }

        /**
         * Sets the value of the 'message' field.
         * @param value The value of 'message'.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder setMessage(java.lang.CharSequence value) {
            // validate checks the value against the field's schema before it is stored. Because
            // the union admits null, passing null is accepted and still marks the field as set.
            // This differs from clearMessage(), which unmarks it.
            validate(fields()[0], value);
            this.message = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /**
         * Checks whether the 'message' field has been set.
         * @return True if the 'message' field has been set, false otherwise.
         */
        public boolean hasMessage() {
            return fieldSetFlags()[0];
        }


        /**
         * Clears the value of the 'message' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder clearMessage() {
            // Clearing resets the flag, so build() uses the schema default for this field instead
            // of the null stored here.
            message = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /**
         * Gets the value of the 'status' field.
         * @return The value.
         */
        public EventSmsTestTypeEnum getStatus() {
            return status;
        }

        /**
         * Sets the value of the 'status' field.
         * @param value The value of 'status'.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder setStatus(com.bralatro.mcc.avroevent.EventSmsTestTypeEnum value) {
            validate(fields()[1], value);
            this.status = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /**
         * Checks whether the 'status' field has been set.
         * @return True if the 'status' field has been set, false otherwise.
         */
        public boolean hasStatus() {
            return fieldSetFlags()[1];
        }


        /**
         * Clears the value of the 'status' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder clearStatus() {
            status = null;
            fieldSetFlags()[1] = false;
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
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder setErrorCode(java.lang.Integer value) {
            validate(fields()[2], value);
            this.error_code = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /**
         * Checks whether the 'error_code' field has been set.
         * @return True if the 'error_code' field has been set, false otherwise.
         */
        public boolean hasErrorCode() {
            return fieldSetFlags()[2];
        }


        /**
         * Clears the value of the 'error_code' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder clearErrorCode() {
            error_code = null;
            fieldSetFlags()[2] = false;
            return this;
        }

        /**
         * Gets the value of the 'originating_number' field.
         * @return The value.
         */
        public java.lang.CharSequence getOriginatingNumber() {
            return originating_number;
        }

        /**
         * Sets the value of the 'originating_number' field.
         * @param value The value of 'originating_number'.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder setOriginatingNumber(java.lang.CharSequence value) {
            validate(fields()[3], value);
            this.originating_number = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /**
         * Checks whether the 'originating_number' field has been set.
         * @return True if the 'originating_number' field has been set, false otherwise.
         */
        public boolean hasOriginatingNumber() {
            return fieldSetFlags()[3];
        }


        /**
         * Clears the value of the 'originating_number' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder clearOriginatingNumber() {
            originating_number = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /**
         * Gets the value of the 'service_centre_timestamp' field.
         * @return The value.
         */
        public java.lang.Long getServiceCentreTimestamp() {
            return service_centre_timestamp;
        }

        /**
         * Sets the value of the 'service_centre_timestamp' field.
         * @param value The value of 'service_centre_timestamp'.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder setServiceCentreTimestamp(java.lang.Long value) {
            validate(fields()[4], value);
            this.service_centre_timestamp = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /**
         * Checks whether the 'service_centre_timestamp' field has been set.
         * @return True if the 'service_centre_timestamp' field has been set, false otherwise.
         */
        public boolean hasServiceCentreTimestamp() {
            return fieldSetFlags()[4];
        }


        /**
         * Clears the value of the 'service_centre_timestamp' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder clearServiceCentreTimestamp() {
            service_centre_timestamp = null;
            fieldSetFlags()[4] = false;
            return this;
        }

        /**
         * Gets the value of the 'send_time' field.
         * @return The value.
         */
        public java.lang.Integer getSendTime() {
            return send_time;
        }

        /**
         * Sets the value of the 'send_time' field.
         * @param value The value of 'send_time'.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder setSendTime(java.lang.Integer value) {
            validate(fields()[5], value);
            this.send_time = value;
            fieldSetFlags()[5] = true;
            return this;
        }

        /**
         * Checks whether the 'send_time' field has been set.
         * @return True if the 'send_time' field has been set, false otherwise.
         */
        public boolean hasSendTime() {
            return fieldSetFlags()[5];
        }


        /**
         * Clears the value of the 'send_time' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder clearSendTime() {
            send_time = null;
            fieldSetFlags()[5] = false;
            return this;
        }

        /**
         * Gets the value of the 'smsc_delivery_time' field.
         * @return The value.
         */
        public java.lang.Integer getSmscDeliveryTime() {
            return smsc_delivery_time;
        }

        /**
         * Sets the value of the 'smsc_delivery_time' field.
         * @param value The value of 'smsc_delivery_time'.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder setSmscDeliveryTime(java.lang.Integer value) {
            validate(fields()[6], value);
            this.smsc_delivery_time = value;
            fieldSetFlags()[6] = true;
            return this;
        }

        /**
         * Checks whether the 'smsc_delivery_time' field has been set.
         * @return True if the 'smsc_delivery_time' field has been set, false otherwise.
         */
        public boolean hasSmscDeliveryTime() {
            return fieldSetFlags()[6];
        }


        /**
         * Clears the value of the 'smsc_delivery_time' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSmsTestRecord.Builder clearSmscDeliveryTime() {
            smsc_delivery_time = null;
            fieldSetFlags()[6] = false;
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public EventSmsTestRecord build() {
            try {
                // A fresh record is made on each call, so a builder can be reused and each record
                // built from it is independent. Non-copied values such as CharSequence instances
                // are shared by reference with the builder, though.
                EventSmsTestRecord record = new EventSmsTestRecord();
                // A field that was never set, or was cleared, takes the schema default rather than
                // the builder's stored value. With every default being null here, an unset field
                // builds as null, not as zero or an empty string.
                record.message = fieldSetFlags()[0] ? this.message : (java.lang.CharSequence) defaultValue(fields()[0]);
                record.status = fieldSetFlags()[1] ? this.status : (EventSmsTestTypeEnum) defaultValue(fields()[1]);
                record.error_code = fieldSetFlags()[2] ? this.error_code : (java.lang.Integer) defaultValue(fields()[2]);
                record.originating_number = fieldSetFlags()[3] ? this.originating_number : (java.lang.CharSequence) defaultValue(fields()[3]);
                record.service_centre_timestamp = fieldSetFlags()[4] ? this.service_centre_timestamp : (java.lang.Long) defaultValue(fields()[4]);
                record.send_time = fieldSetFlags()[5] ? this.send_time : (java.lang.Integer) defaultValue(fields()[5]);
                record.smsc_delivery_time = fieldSetFlags()[6] ? this.smsc_delivery_time : (java.lang.Integer) defaultValue(fields()[6]);
                return record;
            } catch (Exception e) {
                throw new org.apache.avro.AvroRuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static final org.apache.avro.io.DatumWriter<EventSmsTestRecord>
            WRITER$ = (org.apache.avro.io.DatumWriter<EventSmsTestRecord>)MODEL$.createDatumWriter(SCHEMA$);

    /**
     * Writes the fields in schema order using Avro binary encoding over the ObjectOutput.
     * readExternal must read with the same schema to recover them.
     */
    @Override public void writeExternal(java.io.ObjectOutput out)
            throws java.io.IOException {
        WRITER$.write(this, SpecificData.getEncoder(out));
    }

    @SuppressWarnings("unchecked")
    private static final org.apache.avro.io.DatumReader<EventSmsTestRecord>
            READER$ = (org.apache.avro.io.DatumReader<EventSmsTestRecord>)MODEL$.createDatumReader(SCHEMA$);

    @Override public void readExternal(java.io.ObjectInput in)
            throws java.io.IOException {
        // The reader fills this existing instance in place, overwriting all seven fields.
        READER$.read(this, SpecificData.getDecoder(in));
    }

}
