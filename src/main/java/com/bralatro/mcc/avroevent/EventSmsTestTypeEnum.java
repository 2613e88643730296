/**
 * Schema-generated enum (Avro specific compiler form), written by hand from the values the SDK
 * maps into it. The symbol order fixes the ordinal written on the wire: add new symbols at the end.
 */
package com.bralatro.mcc.avroevent;
@org.apache.avro.specific.AvroGenerated
public enum EventSmsTestTypeEnum implements org.apache.avro.generic.GenericEnumSymbol<EventSmsTestTypeEnum> {
  SUCCESS_SENT, FAILED_SENT, FAILED_SENT_NO_SERVICE, FAILED_SENT_RADIO_OFF, FAILED_TEST_TIMED_OUT  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventSmsTestTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"SUCCESS_SENT\",\"FAILED_SENT\",\"FAILED_SENT_NO_SERVICE\",\"FAILED_SENT_RADIO_OFF\",\"FAILED_TEST_TIMED_OUT\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
}
