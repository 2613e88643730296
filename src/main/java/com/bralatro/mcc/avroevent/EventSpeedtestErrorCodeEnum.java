/**
 * Schema-generated enum (Avro specific compiler form), written by hand from the values the SDK
 * maps into it. The symbol order fixes the ordinal written on the wire: add new symbols at the end.
 */
package com.bralatro.mcc.avroevent;
@org.apache.avro.specific.AvroGenerated
public enum EventSpeedtestErrorCodeEnum implements org.apache.avro.generic.GenericEnumSymbol<EventSpeedtestErrorCodeEnum> {
  NO_ERROR, FILE_NOT_FOUND, NETWORK_ERROR, NETWORK_TIMEOUT, INTERNAL_ERROR, NOT_EXECUTED, NO_CONNECTION, UNKNOWN_URL, DNS_IP_ERROR, DNS_TIMEOUT, DNS_QUERY_ERROR, DNS_ERROR  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventSpeedtestErrorCodeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\",\"NOT_EXECUTED\",\"NO_CONNECTION\",\"UNKNOWN_URL\",\"DNS_IP_ERROR\",\"DNS_TIMEOUT\",\"DNS_QUERY_ERROR\",\"DNS_ERROR\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
}
