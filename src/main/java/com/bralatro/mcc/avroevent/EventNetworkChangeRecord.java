/**
 * Schema-generated record (Avro specific compiler form), written by hand from its callers: the kind of network change.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventNetworkChangeRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = 4260497632652082414L;

  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventNetworkChangeRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventNetworkChangeTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"SIGNAL_CHANGE\",\"CELL_CHANGE\",\"MNC_CHANGE\",\"FIRST_ROAMING_INTERNET\"]}],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  private static final SpecificData MODEL$ = new SpecificData();

  private static final BinaryMessageEncoder<EventNetworkChangeRecord> ENCODER =
      new BinaryMessageEncoder<>(MODEL$, SCHEMA$);

  private static final BinaryMessageDecoder<EventNetworkChangeRecord> DECODER =
      new BinaryMessageDecoder<>(MODEL$, SCHEMA$);

  /** Return the BinaryMessageEncoder instance used by this class. */
  public static BinaryMessageEncoder<EventNetworkChangeRecord> getEncoder() { return ENCODER; }

  /** Return the BinaryMessageDecoder instance used by this class. */
  public static BinaryMessageDecoder<EventNetworkChangeRecord> getDecoder() { return DECODER; }

  /** Create a new BinaryMessageDecoder instance for this class that uses the specified SchemaStore. */
  public static BinaryMessageDecoder<EventNetworkChangeRecord> createDecoder(SchemaStore resolver) {
    return new BinaryMessageDecoder<>(MODEL$, SCHEMA$, resolver);
  }

  /** Serializes this EventNetworkChangeRecord to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException { return ENCODER.encode(this); }

  /** Deserializes a EventNetworkChangeRecord from a ByteBuffer. */
  public static EventNetworkChangeRecord fromByteBuffer(java.nio.ByteBuffer b) throws java.io.IOException { return DECODER.decode(b); }

  private com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum type;

  /** Default constructor: every field is null. */
  public EventNetworkChangeRecord() {}

  public SpecificData getSpecificData() { return MODEL$; }
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return type;
    default: throw new IndexOutOfBoundsException("Invalid index: " + field$);
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: type = (com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum)value$; break;
    default: throw new IndexOutOfBoundsException("Invalid index: " + field$);
    }
  }

  /** Gets the value of the 'type' field. */
  public com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum getType() { return type; }

  /** Sets the value of the 'type' field. */
  public void setType(com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum value) { this.type = value; }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventNetworkChangeRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventNetworkChangeRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventNetworkChangeRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventNetworkChangeRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, SpecificData.getDecoder(in));
  }
}
