/**
 * Schema-generated record (Avro specific compiler form), written by hand from its callers: an automatic alert (no data, no service, roaming, emergency) and its duration.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventAutoRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = 4282716985793315461L;

  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventAutoRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventAutoTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"NO_DATA_START\",\"NO_DATA_END\",\"NO_SERVICE_START\",\"NO_SERVICE_END\",\"ROAMING_START\",\"ROAMING_END\",\"EMERGENCY_SERVICE_START\",\"EMERGENCY_SERVICE_END\"]}],\"default\":null},{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"linked_event_uid\",\"type\":[\"null\",\"string\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  private static final SpecificData MODEL$ = new SpecificData();

  private static final BinaryMessageEncoder<EventAutoRecord> ENCODER =
      new BinaryMessageEncoder<>(MODEL$, SCHEMA$);

  private static final BinaryMessageDecoder<EventAutoRecord> DECODER =
      new BinaryMessageDecoder<>(MODEL$, SCHEMA$);

  /** Return the BinaryMessageEncoder instance used by this class. */
  public static BinaryMessageEncoder<EventAutoRecord> getEncoder() { return ENCODER; }

  /** Return the BinaryMessageDecoder instance used by this class. */
  public static BinaryMessageDecoder<EventAutoRecord> getDecoder() { return DECODER; }

  /** Create a new BinaryMessageDecoder instance for this class that uses the specified SchemaStore. */
  public static BinaryMessageDecoder<EventAutoRecord> createDecoder(SchemaStore resolver) {
    return new BinaryMessageDecoder<>(MODEL$, SCHEMA$, resolver);
  }

  /** Serializes this EventAutoRecord to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException { return ENCODER.encode(this); }

  /** Deserializes a EventAutoRecord from a ByteBuffer. */
  public static EventAutoRecord fromByteBuffer(java.nio.ByteBuffer b) throws java.io.IOException { return DECODER.decode(b); }

  private com.bralatro.mcc.avroevent.EventAutoTypeEnum type;
  private java.lang.Integer duration;
  private java.lang.CharSequence linkedEventUid;

  /** Default constructor: every field is null. */
  public EventAutoRecord() {}

  public SpecificData getSpecificData() { return MODEL$; }
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return type;
    case 1: return duration;
    case 2: return linkedEventUid;
    default: throw new IndexOutOfBoundsException("Invalid index: " + field$);
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: type = (com.bralatro.mcc.avroevent.EventAutoTypeEnum)value$; break;
    case 1: duration = (java.lang.Integer)value$; break;
    case 2: linkedEventUid = (java.lang.CharSequence)value$; break;
    default: throw new IndexOutOfBoundsException("Invalid index: " + field$);
    }
  }

  /** Gets the value of the 'type' field. */
  public com.bralatro.mcc.avroevent.EventAutoTypeEnum getType() { return type; }

  /** Sets the value of the 'type' field. */
  public void setType(com.bralatro.mcc.avroevent.EventAutoTypeEnum value) { this.type = value; }

  /** Gets the value of the 'duration' field. */
  public java.lang.Integer getDuration() { return duration; }

  /** Sets the value of the 'duration' field. */
  public void setDuration(java.lang.Integer value) { this.duration = value; }

  /** Gets the value of the 'linkedEventUid' field. */
  public java.lang.CharSequence getLinkedEventUid() { return linkedEventUid; }

  /** Sets the value of the 'linkedEventUid' field. */
  public void setLinkedEventUid(java.lang.CharSequence value) { this.linkedEventUid = value; }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventAutoRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventAutoRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventAutoRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventAutoRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, SpecificData.getDecoder(in));
  }
}
