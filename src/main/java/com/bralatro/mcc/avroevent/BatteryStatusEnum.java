/**
 * Schema-generated enum (Avro specific compiler form), written by hand from the values the SDK
 * maps into it. The symbol order fixes the ordinal written on the wire: add new symbols at the end.
 */
package com.bralatro.mcc.avroevent;
@org.apache.avro.specific.AvroGenerated
public enum BatteryStatusEnum implements org.apache.avro.generic.GenericEnumSymbol<BatteryStatusEnum> {
  FULL, FULL_AC, FULL_USB, CHARGING, CHARGING_AC, CHARGING_USB, DISCHARGING  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"BatteryStatusEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"FULL\",\"FULL_AC\",\"FULL_USB\",\"CHARGING\",\"CHARGING_AC\",\"CHARGING_USB\",\"DISCHARGING\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
}
