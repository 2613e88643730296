/**
 * Schema-generated enum (Avro specific compiler form), written by hand from the values the SDK
 * maps into it. The symbol order fixes the ordinal written on the wire: add new symbols at the end.
 */
package com.bralatro.mcc.avroevent;
@org.apache.avro.specific.AvroGenerated
public enum EventVideoStreamSessionMediaStreamTypeEnum implements org.apache.avro.generic.GenericEnumSymbol<EventVideoStreamSessionMediaStreamTypeEnum> {
  ON_DEMAND, LIVE  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaStreamTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"ON_DEMAND\",\"LIVE\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
}
