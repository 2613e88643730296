/*
 * Holds one Avro record of fifteen nullable integer fields and moves it between Java objects and
 * Avro binary form. A record is filled through the all-arguments constructor, the setters, or the
 * nested Builder, which tracks which fields were set and fills the rest with schema defaults at
 * build time. The record then leaves the process either as a single-object byte buffer, through
 * toByteBuffer and fromByteBuffer, or through Java externalization. Every path shares the static
 * SCHEMA$ and specificData, and all of them rely on field index 0 to 14 following the schema's
 * field order.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.specific.SpecificData;

/**
 * Avro's specific readers and writers reach the fields only through getSchema, get and put by
 * index, so those three methods must agree with SCHEMA$ on field order and types.
 */
@org.apache.avro.specific.AvroGenerated
public class CellNeighbourRecord extends org.apache.avro.specific.SpecificRecordBase
    implements org.apache.avro.specific.SpecificRecord {
  /**
   * Fixes the Java serialization identity of the class; the fields themselves are written by
   * writeExternal rather than by default Java serialization.
   */
  private static final long serialVersionUID = 71798984086583356L;
  /**
   * Parsed once when the class loads. Every field is the union ["null","int"] with default null;
   * null comes first in each union because Avro requires a union field's default to match the
   * first branch. The position of each field in this list is its index in get, put, fields() and
   * fieldSetFlags().
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse(
      "{\"type\":\"record\",\"name\":\"CellNeighbourRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":"
          + "[{\"name\":\"arfcn\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"signal\",\"type\":"
          + "[\"null\",\"int\"],\"default\":null},{\"name\":\"ecno\",\"type\":[\"null\",\"int\"],\"default\":null},"
          + "{\"name\":\"ecio\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"snr\",\"type\":[\"null\","
          + "\"int\"],\"default\":null},{\"name\":\"rsrq\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":"
          + "\"psc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rxqual\",\"type\":[\"null\",\"int\"],"
          + "\"default\":null},{\"name\":\"rac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rnc\","
          + "\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"tac\",\"type\":[\"null\",\"int\"],\"default\":"
          + "null},{\"name\":\"bsic\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pci\",\"type\":[\"null"
          + "\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":"
          + "\"cid\",\"type\":[\"null\",\"int\"],\"default\":null}]}");

  /**
   * One shared SpecificData instance backs the encoder, decoder, datum writer and datum reader
   * below, so they all map schema types to the same Java classes.
   */
  private static SpecificData specificData = new SpecificData();

  /**
   * Gives static access to the schema without needing an instance, for example when registering
   * the schema or building a decoder elsewhere.
   */
  public static org.apache.avro.Schema getClassSchema() {
    return SCHEMA$;
  }

  /**
   * Produces Avro single-object encoding: a short header carrying the fingerprint of SCHEMA$,
   * followed by the binary body.
   */
  private static final BinaryMessageEncoder binaryMessageEncoder = new BinaryMessageEncoder<CellNeighbourRecord>(
      specificData, SCHEMA$);
  /**
   * Accepts only messages whose header fingerprint matches SCHEMA$; createDecoder is the route for
   * data written with another schema.
   */
  private static final BinaryMessageDecoder binaryMessageDecoder = new BinaryMessageDecoder<CellNeighbourRecord>(
      specificData, SCHEMA$);

  /**
   * Used by writeExternal to write the bare binary body, with no single-object header.
   */
  private static final org.apache.avro.io.DatumWriter datumWriter = specificData.createDatumWriter(SCHEMA$);

  /**
   * Used by readExternal to fill an existing instance from a bare binary body.
   */
  private static final org.apache.avro.io.DatumReader datumReader = specificData.createDatumReader(SCHEMA$);

  /**
   * Returns the shared decoder instead of a new one, so callers do not rebuild decoder state on
   * every call.
   */
  public static BinaryMessageDecoder<CellNeighbourRecord> getDecoder() {
    return binaryMessageDecoder;
  }

  /**
   * The SchemaStore lets the new decoder look up the writer's schema by the fingerprint in each
   * message header and resolve that data into SCHEMA$. Fields missing from the writer's schema
   * then take their default, null.
   */
  public static BinaryMessageDecoder<CellNeighbourRecord> createDecoder(
      org.apache.avro.message.SchemaStore resolver) {
    return new BinaryMessageDecoder<CellNeighbourRecord>(specificData, SCHEMA$, resolver);
  }

  /**
   * The encoder reads the fields in schema order through get, so the buffer holds the header
   * followed by fifteen union-tagged values.
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    return binaryMessageEncoder.encode(this);
  }

  /**
   * The cast is needed because binaryMessageDecoder is declared with a raw type, so decode returns
   * Object. A header whose fingerprint does not match SCHEMA$ makes the decode fail instead of
   * returning a record.
   */
  public static CellNeighbourRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    return (CellNeighbourRecord) binaryMessageDecoder.decode(b);
  }

  /**
   * Public storage read by get and the getters and written by put, the setters, the constructors
   * and Builder.build; null means the value is absent.
   */
  @Deprecated public java.lang.Integer arfcn;
  @Deprecated public java.lang.Integer signal;
  @Deprecated public java.lang.Integer ecno;
  @Deprecated public java.lang.Integer ecio;
  @Deprecated public java.lang.Integer snr;
  @Deprecated public java.lang.Integer rsrq;
  @Deprecated public java.lang.Integer psc;
  @Deprecated public java.lang.Integer rxqual;
  @Deprecated public java.lang.Integer rac;
  @Deprecated public java.lang.Integer rnc;
  @Deprecated public java.lang.Integer tac;
  @Deprecated public java.lang.Integer bsic;
  @Deprecated public java.lang.Integer pci;
  @Deprecated public java.lang.Integer lac;
  @Deprecated public java.lang.Integer cid;

  /**
   * Leaves all fifteen fields null. Avro readers create a record this way and then fill it through
   * put, and build() also starts from this constructor.
   */
  public CellNeighbourRecord() {}

  /**
   * Arguments follow schema order, arfcn first and cid last. They are stored as given, with no
   * schema check, so any of them may be null.
   */
  public CellNeighbourRecord(java.lang.Integer arfcn, java.lang.Integer signal, java.lang.Integer ecno,
      java.lang.Integer ecio, java.lang.Integer snr, java.lang.Integer rsrq, java.lang.Integer psc,
      java.lang.Integer rxqual, java.lang.Integer rac, java.lang.Integer rnc, java.lang.Integer tac,
      java.lang.Integer bsic, java.lang.Integer pci, java.lang.Integer lac, java.lang.Integer cid) {
    this.arfcn = arfcn;
    this.signal = signal;
    this.ecno = ecno;
    this.ecio = ecio;
    this.snr = snr;
    this.rsrq = rsrq;
    this.psc = psc;
    this.rxqual = rxqual;
    this.rac = rac;
    this.rnc = rnc;
    this.tac = tac;
    this.bsic = bsic;
    this.pci = pci;
    this.lac = lac;
    this.cid = cid;
  }

  /**
   * Returns the static schema, so every instance reports the same schema.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  /**
   * Maps a schema index to its field. For example, get(4) returns snr and get(14) returns cid; any
   * index outside 0 to 14 throws "Bad index".
   */
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return arfcn;
    case 1: return signal;
    case 2: return ecno;
    case 3: return ecio;
    case 4: return snr;
    case 5: return rsrq;
    case 6: return psc;
    case 7: return rxqual;
    case 8: return rac;
    case 9: return rnc;
    case 10: return tac;
    case 11: return bsic;
    case 12: return pci;
    case 13: return lac;
    case 14: return cid;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * The cast means a value that is not an Integer or null, such as a Long, throws
   * ClassCastException. An index outside 0 to 14 throws "Bad index" and changes no field.
   */
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: arfcn = (java.lang.Integer)value$; break;
    case 1: signal = (java.lang.Integer)value$; break;
    case 2: ecno = (java.lang.Integer)value$; break;
    case 3: ecio = (java.lang.Integer)value$; break;
    case 4: snr = (java.lang.Integer)value$; break;
    case 5: rsrq = (java.lang.Integer)value$; break;
    case 6: psc = (java.lang.Integer)value$; break;
    case 7: rxqual = (java.lang.Integer)value$; break;
    case 8: rac = (java.lang.Integer)value$; break;
    case 9: rnc = (java.lang.Integer)value$; break;
    case 10: tac = (java.lang.Integer)value$; break;
    case 11: bsic = (java.lang.Integer)value$; break;
    case 12: pci = (java.lang.Integer)value$; break;
    case 13: lac = (java.lang.Integer)value$; break;
    case 14: cid = (java.lang.Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * The record's getters and setters access the public fields directly with no schema validation;
   * passing null to a setter marks that value absent.
   */
  public java.lang.Integer getArfcn() {
    return arfcn;
  }

  public void setArfcn(java.lang.Integer value) {
    this.arfcn = value;
  }

  public java.lang.Integer getSignal() {
    return signal;
  }

  public void setSignal(java.lang.Integer value) {
    this.signal = value;
  }

  public java.lang.Integer getEcno() {
    return ecno;
  }

  public void setEcno(java.lang.Integer value) {
    this.ecno = value;
  }

  public java.lang.Integer getEcio() {
    return ecio;
  }

  public void setEcio(java.lang.Integer value) {
    this.ecio = value;
  }

  public java.lang.Integer getSnr() {
    return snr;
  }

  public void setSnr(java.lang.Integer value) {
    this.snr = value;
  }

  public java.lang.Integer getRsrq() {
    return rsrq;
  }

  public void setRsrq(java.lang.Integer value) {
    this.rsrq = value;
  }

  public java.lang.Integer getPsc() {
    return psc;
  }

  public void setPsc(java.lang.Integer value) {
    this.psc = value;
  }

  public java.lang.Integer getRxqual() {
    return rxqual;
  }

  public void setRxqual(java.lang.Integer value) {
    this.rxqual = value;
  }

  public java.lang.Integer getRac() {
    return rac;
  }

  public void setRac(java.lang.Integer value) {
    this.rac = value;
  }

  public java.lang.Integer getRnc() {
    return rnc;
  }

  public void setRnc(java.lang.Integer value) {
    this.rnc = value;
  }

  public java.lang.Integer getTac() {
    return tac;
  }

  public void setTac(java.lang.Integer value) {
    this.tac = value;
  }

  public java.lang.Integer getBsic() {
    return bsic;
  }

  public void setBsic(java.lang.Integer value) {
    this.bsic = value;
  }

  public java.lang.Integer getPci() {
    return pci;
  }

  public void setPci(java.lang.Integer value) {
    this.pci = value;
  }

  public java.lang.Integer getLac() {
    return lac;
  }

  public void setLac(java.lang.Integer value) {
    this.lac = value;
  }

  public java.lang.Integer getCid() {
    return cid;
  }

  public void setCid(java.lang.Integer value) {
    this.cid = value;
  }

  /**
   * Starts a builder with no field marked as set, so build() on it yields a record with all fields
   * null.
   */
  public static CellNeighbourRecord.Builder newBuilder() {
    return new CellNeighbourRecord.Builder();
  }

  /**
   * Copies both the values and the set flags of the other builder, so changes made to the copy
   * leave the original alone.
   */
  public static CellNeighbourRecord.Builder newBuilder(CellNeighbourRecord.Builder other) {
    return new CellNeighbourRecord.Builder(other);
  }

  /**
   * Seeds a builder from an existing record's values, marking fields as set according to the
   * constructor below.
   */
  public static CellNeighbourRecord.Builder newBuilder(CellNeighbourRecord other) {
    return new CellNeighbourRecord.Builder(other);
  }

  /**
   * Keeps its own copy of each value, plus a per-field set flag held in the base class. build()
   * takes a value from the builder only when its flag is set and otherwise uses the field's schema
   * default.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<CellNeighbourRecord>
      implements org.apache.avro.data.RecordBuilder<CellNeighbourRecord> {

    /**
     * Private staging values, separate from any record, so setting them never changes a record
     * already built.
     */
    private java.lang.Integer arfcn;
    private java.lang.Integer signal;
    private java.lang.Integer ecno;
    private java.lang.Integer ecio;
    private java.lang.Integer snr;
    private java.lang.Integer rsrq;
    private java.lang.Integer psc;
    private java.lang.Integer rxqual;
    private java.lang.Integer rac;
    private java.lang.Integer rnc;
    private java.lang.Integer tac;
    private java.lang.Integer bsic;
    private java.lang.Integer pci;
    private java.lang.Integer lac;
    private java.lang.Integer cid;

    /**
     * Private constructors make newBuilder the only entry point. Passing SCHEMA$ gives the base
     * class its field list and a flag array of fifteen false entries.
     */
    private Builder() {
      super(SCHEMA$);
    }

    /**
     * super(other) brings over the other builder's schema and set flags. Each field is then copied
     * and its flag forced true when the value is valid for its schema.
     */
    private Builder(CellNeighbourRecord.Builder other) {
      super(other);
      // isValidValue accepts null for a field whose schema allows null, as each union here does.
      // So a null arfcn still passes, and flag 0 ends up true.
      if (isValidValue(fields()[0], other.arfcn)) {
        this.arfcn = data().deepCopy(fields()[0].schema(), other.arfcn);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.signal)) {
        this.signal = data().deepCopy(fields()[1].schema(), other.signal);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.ecno)) {
        this.ecno = data().deepCopy(fields()[2].schema(), other.ecno);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.ecio)) {
        this.ecio = data().deepCopy(fields()[3].schema(), other.ecio);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.snr)) {
        this.snr = data().deepCopy(fields()[4].schema(), other.snr);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.rsrq)) {
        this.rsrq = data().deepCopy(fields()[5].schema(), other.rsrq);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.psc)) {
        this.psc = data().deepCopy(fields()[6].schema(), other.psc);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.rxqual)) {
        this.rxqual = data().deepCopy(fields()[7].schema(), other.rxqual);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.rac)) {
        this.rac = data().deepCopy(fields()[8].schema(), other.rac);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.rnc)) {
        this.rnc = data().deepCopy(fields()[9].schema(), other.rnc);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.tac)) {
        this.tac = data().deepCopy(fields()[10].schema(), other.tac);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.bsic)) {
        this.bsic = data().deepCopy(fields()[11].schema(), other.bsic);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.pci)) {
        this.pci = data().deepCopy(fields()[12].schema(), other.pci);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.lac)) {
        this.lac = data().deepCopy(fields()[13].schema(), other.lac);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.cid)) {
        this.cid = data().deepCopy(fields()[14].schema(), other.cid);
        fieldSetFlags()[14] = true;
      }
    }

    /**
     * super(SCHEMA$) starts with every flag false. A record carries no set flags, so each field is
     * marked set whenever its value passes isValidValue, which for these nullable unions includes
     * null.
     */
    private Builder(CellNeighbourRecord other) {
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.arfcn)) {
        this.arfcn = data().deepCopy(fields()[0].schema(), other.arfcn);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.signal)) {
        this.signal = data().deepCopy(fields()[1].schema(), other.signal);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.ecno)) {
        this.ecno = data().deepCopy(fields()[2].schema(), other.ecno);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.ecio)) {
        this.ecio = data().deepCopy(fields()[3].schema(), other.ecio);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.snr)) {
        this.snr = data().deepCopy(fields()[4].schema(), other.snr);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.rsrq)) {
        this.rsrq = data().deepCopy(fields()[5].schema(), other.rsrq);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.psc)) {
        this.psc = data().deepCopy(fields()[6].schema(), other.psc);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.rxqual)) {
        this.rxqual = data().deepCopy(fields()[7].schema(), other.rxqual);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.rac)) {
        this.rac = data().deepCopy(fields()[8].schema(), other.rac);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.rnc)) {
        this.rnc = data().deepCopy(fields()[9].schema(), other.rnc);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.tac)) {
        this.tac = data().deepCopy(fields()[10].schema(), other.tac);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.bsic)) {
        this.bsic = data().deepCopy(fields()[11].schema(), other.bsic);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.pci)) {
        this.pci = data().deepCopy(fields()[12].schema(), other.pci);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.lac)) {
        this.lac = data().deepCopy(fields()[13].schema(), other.lac);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.cid)) {
        this.cid = data().deepCopy(fields()[14].schema(), other.cid);
        fieldSetFlags()[14] = true;
      }
    }

    /**
     * Returns the staged value, which is null both for an unset field and for one explicitly set
     * to null.
     */
    public java.lang.Integer getArfcn() {
      return arfcn;
    }

    /**
     * validate checks the value against field 0's schema before storing it. Returning this lets
     * calls chain, for example newBuilder().setArfcn(5).setPci(7).build().
     */
    public CellNeighbourRecord.Builder setArfcn(java.lang.Integer value) {
      validate(fields()[0], value);
      this.arfcn = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
     * Reports the set flag, not whether a value is present: after setArfcn(null), hasArfcn()
     * returns true while getArfcn() returns null.
     */
    public boolean hasArfcn() {
      return fieldSetFlags()[0];
    }


    /**
     * Resets both the value and the flag, so build() falls back to the schema default for this
     * field instead of a stale value.
     */
    public CellNeighbourRecord.Builder clearArfcn() {
      arfcn = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    public java.lang.Integer getSignal() {
      return signal;
    }

    public CellNeighbourRecord.Builder setSignal(java.lang.Integer value) {
      validate(fields()[1], value);
      this.signal = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    public boolean hasSignal() {
      return fieldSetFlags()[1];
    }


    public CellNeighbourRecord.Builder clearSignal() {
      signal = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    public java.lang.Integer getEcno() {
      return ecno;
    }

    public CellNeighbourRecord.Builder setEcno(java.lang.Integer value) {
      validate(fields()[2], value);
      this.ecno = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    public boolean hasEcno() {
      return fieldSetFlags()[2];
    }


    public CellNeighbourRecord.Builder clearEcno() {
      ecno = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    public java.lang.Integer getEcio() {
      return ecio;
    }

    public CellNeighbourRecord.Builder setEcio(java.lang.Integer value) {
      validate(fields()[3], value);
      this.ecio = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    public boolean hasEcio() {
      return fieldSetFlags()[3];
    }


    public CellNeighbourRecord.Builder clearEcio() {
      ecio = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    public java.lang.Integer getSnr() {
      return snr;
    }

    public CellNeighbourRecord.Builder setSnr(java.lang.Integer value) {
      validate(fields()[4], value);
      this.snr = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    public boolean hasSnr() {
      return fieldSetFlags()[4];
    }


    public CellNeighbourRecord.Builder clearSnr() {
      snr = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    public java.lang.Integer getRsrq() {
      return rsrq;
    }

    public CellNeighbourRecord.Builder setRsrq(java.lang.Integer value) {
      validate(fields()[5], value);
      this.rsrq = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    public boolean hasRsrq() {
      return fieldSetFlags()[5];
    }


    public CellNeighbourRecord.Builder clearRsrq() {
      rsrq = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
     * Index 6 in fields() and fieldSetFlags() is psc's position in SCHEMA$; the getter, setter,
     * has and clear methods for psc all use it.
     */
    public java.lang.Integer getPsc() {
      return psc;
    }

    public CellNeighbourRecord.Builder setPsc(java.lang.Integer value) {
      validate(fields()[6], value);
      this.psc = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    public boolean hasPsc() {
      return fieldSetFlags()[6];
    }


    public CellNeighbourRecord.Builder clearPsc() {
      psc = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    public java.lang.Integer getRxqual() {
      return rxqual;
    }

    public CellNeighbourRecord.Builder setRxqual(java.lang.Integer value) {
      validate(fields()[7], value);
      this.rxqual = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    public boolean hasRxqual() {
      return fieldSetFlags()[7];
    }


    public CellNeighbourRecord.Builder clearRxqual() {
      rxqual = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    public java.lang.Integer getRac() {
      return rac;
    }

    /**
     * Same pattern at index 8: validate, store, mark set, then return the builder for chaining.
     */
    public CellNeighbourRecord.Builder setRac(java.lang.Integer value) {
      validate(fields()[8], value);
      this.rac = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    public boolean hasRac() {
      return fieldSetFlags()[8];
    }


    public CellNeighbourRecord.Builder clearRac() {
      rac = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    public java.lang.Integer getRnc() {
      return rnc;
    }

    public CellNeighbourRecord.Builder setRnc(java.lang.Integer value) {
      validate(fields()[9], value);
      this.rnc = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    public boolean hasRnc() {
      return fieldSetFlags()[9];
    }


    public CellNeighbourRecord.Builder clearRnc() {
      rnc = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    public java.lang.Integer getTac() {
      return tac;
    }

    public CellNeighbourRecord.Builder setTac(java.lang.Integer value) {
      validate(fields()[10], value);
      this.tac = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    public boolean hasTac() {
      return fieldSetFlags()[10];
    }


    public CellNeighbourRecord.Builder clearTac() {
      tac = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    public java.lang.Integer getBsic() {
      return bsic;
    }

    public CellNeighbourRecord.Builder setBsic(java.lang.Integer value) {
      validate(fields()[11], value);
      this.bsic = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    public boolean hasBsic() {
      return fieldSetFlags()[11];
    }


    public CellNeighbourRecord.Builder clearBsic() {
      bsic = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    public java.lang.Integer getPci() {
      return pci;
    }

    /**
     * Index 12 belongs to pci. Changing the schema's field order would require renumbering this
     * method and its neighbours to match.
     */
    public CellNeighbourRecord.Builder setPci(java.lang.Integer value) {
      validate(fields()[12], value);
      this.pci = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    public boolean hasPci() {
      return fieldSetFlags()[12];
    }


    public CellNeighbourRecord.Builder clearPci() {
      pci = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    public java.lang.Integer getLac() {
      return lac;
    }

    public CellNeighbourRecord.Builder setLac(java.lang.Integer value) {
      validate(fields()[13], value);
      this.lac = value;
      fieldSetFlags()[13] = true;
      return this;
    }

    public boolean hasLac() {
      return fieldSetFlags()[13];
    }


    public CellNeighbourRecord.Builder clearLac() {
      lac = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    public java.lang.Integer getCid() {
      return cid;
    }

    /**
     * Index 14 is the last field of the schema; fields()[14] and fieldSetFlags()[14] must stay in
     * step with it.
     */
    public CellNeighbourRecord.Builder setCid(java.lang.Integer value) {
      validate(fields()[14], value);
      this.cid = value;
      fieldSetFlags()[14] = true;
      return this;
    }

    public boolean hasCid() {
      return fieldSetFlags()[14];
    }


    /**
     * After clearCid(), hasCid() is false and build() puts the default, null, into cid.
     */
    public CellNeighbourRecord.Builder clearCid() {
      cid = null;
      fieldSetFlags()[14] = false;
      return this;
    }

    /**
     * Builds a fresh record on each call. For example, a builder where only setPci(7) was called
     * yields pci = 7, and the other fourteen fields take defaultValue, which is null for each
     * field of this schema.
     */
    @Override
    @SuppressWarnings("unchecked")
    public CellNeighbourRecord build() {
      // defaultValue converts the schema's JSON default into a Java value and can throw a checked
      // exception, so the whole assembly sits inside one try.
      try {
        CellNeighbourRecord record = new CellNeighbourRecord();
        record.arfcn = fieldSetFlags()[0] ? this.arfcn : (java.lang.Integer) defaultValue(fields()[0]);
        record.signal = fieldSetFlags()[1] ? this.signal : (java.lang.Integer) defaultValue(fields()[1]);
        record.ecno = fieldSetFlags()[2] ? this.ecno : (java.lang.Integer) defaultValue(fields()[2]);
        record.ecio = fieldSetFlags()[3] ? this.ecio : (java.lang.Integer) defaultValue(fields()[3]);
        record.snr = fieldSetFlags()[4] ? this.snr : (java.lang.Integer) defaultValue(fields()[4]);
        record.rsrq = fieldSetFlags()[5] ? this.rsrq : (java.lang.Integer) defaultValue(fields()[5]);
        record.psc = fieldSetFlags()[6] ? this.psc : (java.lang.Integer) defaultValue(fields()[6]);
        record.rxqual = fieldSetFlags()[7] ? this.rxqual : (java.lang.Integer) defaultValue(fields()[7]);
        record.rac = fieldSetFlags()[8] ? this.rac : (java.lang.Integer) defaultValue(fields()[8]);
        record.rnc = fieldSetFlags()[9] ? this.rnc : (java.lang.Integer) defaultValue(fields()[9]);
        record.tac = fieldSetFlags()[10] ? this.tac : (java.lang.Integer) defaultValue(fields()[10]);
        record.bsic = fieldSetFlags()[11] ? this.bsic : (java.lang.Integer) defaultValue(fields()[11]);
        record.pci = fieldSetFlags()[12] ? this.pci : (java.lang.Integer) defaultValue(fields()[12]);
        record.lac = fieldSetFlags()[13] ? this.lac : (java.lang.Integer) defaultValue(fields()[13]);
        record.cid = fieldSetFlags()[14] ? this.cid : (java.lang.Integer) defaultValue(fields()[14]);
        return record;
      } catch (Exception e) {
        // Rethrows any failure unchecked, so build() declares no checked exceptions; the original
        // exception is kept as the cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * Writes only the binary body, with no header or fingerprint, so readExternal on the other side
   * must use the same SCHEMA$ for the bytes to line up.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    datumWriter.write(this, SpecificData.getEncoder(out));
  }

  /**
   * Overwrites this instance's fields in schema order from the stream, instead of creating a new
   * object.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    datumReader.read(this, SpecificData.getDecoder(in));
  }

}
