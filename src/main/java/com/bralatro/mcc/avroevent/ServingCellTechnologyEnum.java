/**
 * Schema-generated enum (Avro specific compiler form), written by hand from the values the SDK
 * maps into it. The symbol order fixes the ordinal written on the wire: add new symbols at the end.
 */
package com.bralatro.mcc.avroevent;
@org.apache.avro.specific.AvroGenerated
public enum ServingCellTechnologyEnum implements org.apache.avro.generic.GenericEnumSymbol<ServingCellTechnologyEnum> {
  T2G, T3G, T4G, T5G  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
}
