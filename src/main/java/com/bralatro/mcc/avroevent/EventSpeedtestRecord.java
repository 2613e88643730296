/*
 * Holds one speed test result as an Avro specific record and converts it to and from Avro binary.
 * The schema parsed at class load defines 24 nullable fields in a fixed order. get and put address
 * those fields by that index for Avro's DatumWriter and DatumReader. The nested Builder tracks
 * which indices were set, so build can fill the rest from schema defaults. Static encoder and
 * decoder objects give single-message ByteBuffer encoding, while writeExternal and readExternal
 * stream the binary body for Java serialization, and these static fields depend on each other in
 * their textual order.
 */
package com.bralatro.mcc.avroevent;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;
import java.util.List;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.data.RecordBuilder;
import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

/**
 * Instances are mutable and no shown member synchronizes: the constructor, the setters and put all
 * write the same public fields. A record shared between threads therefore needs outside
 * coordination.
 */
@AvroGenerated
public class EventSpeedtestRecord extends SpecificRecordBase implements SpecificRecord
{
  /**
   * Fixed identifier checked by Java serialization. Changing it makes instances serialized before
   * the change fail to deserialize with an InvalidClassException.
   */
  private static final long serialVersionUID = -3978630474686767319L;
  /**
   * Parsed once during class initialization, so a malformed string makes loading the class fail.
   * The field order in this JSON defines the index used by get, put, fields() and fieldSetFlags
   * everywhere below; reordering fields means changing every switch case and array index together.
   * Named types such as EventSpeedtestErrorCodeEnum and EventSpeedtestPointRecord are defined at
   * first use and later referenced by name, so each defining occurrence must stay ahead of its
   * references in the string.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventSpeedtestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"downlink_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"downlink_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"downlink_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_jitter\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_downloaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_uploaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_download_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_upload_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"upload_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"ping_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"download_multithreaded\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"download_error_code\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventSpeedtestErrorCodeEnum\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\",\"NOT_EXECUTED\",\"NO_CONNECTION\",\"UNKNOWN_URL\",\"DNS_IP_ERROR\",\"DNS_TIMEOUT\",\"DNS_QUERY_ERROR\",\"DNS_ERROR\"]}],\"default\":null},{\"name\":\"upload_error_code\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"ping_error_code\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"download_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventSpeedtestPointRecord\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null},{\"name\":\"upload_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":\"EventSpeedtestPointRecord\"}],\"default\":null}]}");

  /**
   * Static counterpart of getSchema, usable without an instance. Both return the same parsed
   * object.
   */
  public static Schema getClassSchema()
  {
    return SCHEMA$;
  }

  /**
   * Shared data model from which the encoder, decoder, writer and reader below are built. It must
   * be initialized before them, and the textual order of these static fields ensures that.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * Single reusable encoder behind toByteBuffer. It writes Avro single-object messages: a header
   * carrying the schema fingerprint, followed by the binary body.
   */
  private static final BinaryMessageEncoder<EventSpeedtestRecord> ENCODER = new BinaryMessageEncoder(MODEL$,
      SCHEMA$);

  /**
   * Shared decoder behind fromByteBuffer. It is built without a SchemaStore, so it recognizes
   * messages written with SCHEMA$ and cannot look up other writer schemas.
   */
  private static final BinaryMessageDecoder<EventSpeedtestRecord> DECODER = new BinaryMessageDecoder(MODEL$,
      SCHEMA$);

  /**
   * Returns the same shared instance that fromByteBuffer uses, not a fresh decoder.
   */
  public static BinaryMessageDecoder<EventSpeedtestRecord> getDecoder()
  {
    return DECODER;
  }

  /**
   * Each call builds a new decoder that still reads into SCHEMA$. It can also look up writer
   * schemas by fingerprint in the given SchemaStore, so messages written with other compatible
   * versions of the schema can be resolved.
   */
  public static BinaryMessageDecoder<EventSpeedtestRecord> createDecoder(SchemaStore resolver)
  {
    return new BinaryMessageDecoder(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Encodes this record with the shared ENCODER. The returned buffer holds the header and the
   * body, and any write failure surfaces as an IOException.
   */
  public ByteBuffer toByteBuffer() throws IOException
  {
    return ENCODER.encode(this);
  }

  /**
   * Reverses toByteBuffer with the shared decoder. A buffer whose header or fingerprint the
   * decoder cannot handle raises an exception rather than returning a partly filled record.
   */
  public static EventSpeedtestRecord fromByteBuffer(ByteBuffer b) throws IOException
  {
    return DECODER.decode(b);
  }

  /**
   * The fields are public, and the Builder copy constructor reads them directly. Each uses a boxed
   * or reference type so that it can hold null, the first branch of every schema union.
   */
  @Deprecated
  public Integer downlink_rate;
  @Deprecated
  public Integer uplink_rate;
  @Deprecated
  public Integer downlink_rate_max;
  @Deprecated
  public Integer uplink_rate_max;
  @Deprecated
  public Integer downlink_rate_avg;
  @Deprecated
  public Integer uplink_rate_avg;
  @Deprecated
  public Integer ping_jitter;
  @Deprecated
  public Integer ping_time;
  @Deprecated
  public Integer total_downloaded;
  @Deprecated
  public Integer total_uploaded;
  @Deprecated
  public Integer total_download_duration;
  @Deprecated
  public Integer total_upload_duration;
  /**
   * Typed as CharSequence because Avro decoding delivers strings as its Utf8 type unless the
   * schema asks for String, and this schema does not. Callers comparing these values with a String
   * should call toString first.
   */
  @Deprecated
  public CharSequence download_url;
  @Deprecated
  public CharSequence upload_url;
  @Deprecated
  public CharSequence ping_url;
  @Deprecated
  public Boolean download_multithreaded;
  /**
   * Three error fields share this one enum type. A decoded value is one of the twelve symbols
   * listed for it in the schema, or null.
   */
  @Deprecated
  public EventSpeedtestErrorCodeEnum download_error_code;
  @Deprecated
  public EventSpeedtestErrorCodeEnum upload_error_code;
  @Deprecated
  public EventSpeedtestErrorCodeEnum ping_error_code;
  @Deprecated
  public Integer download_dns_time;
  @Deprecated
  public Integer upload_dns_time;
  @Deprecated
  public Integer ping_dns_time;
  /**
   * Lists of nested point records. Null and an empty list are different values here, and each is
   * encoded distinctly and survives a round trip.
   */
  @Deprecated
  public List<EventSpeedtestPointRecord> download_points;
  @Deprecated
  public List<EventSpeedtestPointRecord> upload_points;

  /**
   * Leaves every field null. Java's Externalizable deserialization requires a public no-argument
   * constructor, and this is the empty starting object that put or readExternal then fills.
   */
  public EventSpeedtestRecord()
  {
  }

  /**
   * Takes all 24 values positionally in schema order and stores them as given, with no validation
   * and no copying. Many neighbouring parameters share the Integer type, so swapped arguments
   * compile without complaint; the Builder names each field instead.
   */
  public EventSpeedtestRecord(Integer downlink_rate, Integer uplink_rate, Integer downlink_rate_max,
      Integer uplink_rate_max, Integer downlink_rate_avg, Integer uplink_rate_avg, Integer ping_jitter,
      Integer ping_time, Integer total_downloaded, Integer total_uploaded, Integer total_download_duration,
      Integer total_upload_duration, CharSequence download_url, CharSequence upload_url, CharSequence ping_url,
      Boolean download_multithreaded, EventSpeedtestErrorCodeEnum download_error_code,
      EventSpeedtestErrorCodeEnum upload_error_code, EventSpeedtestErrorCodeEnum ping_error_code,
      Integer download_dns_time, Integer upload_dns_time, Integer ping_dns_time,
      List<EventSpeedtestPointRecord> download_points, List<EventSpeedtestPointRecord> upload_points)
  {
    this.downlink_rate = downlink_rate;
    this.uplink_rate = uplink_rate;
    this.downlink_rate_max = downlink_rate_max;
    this.uplink_rate_max = uplink_rate_max;
    this.downlink_rate_avg = downlink_rate_avg;
    this.uplink_rate_avg = uplink_rate_avg;
    this.ping_jitter = ping_jitter;
    this.ping_time = ping_time;
    this.total_downloaded = total_downloaded;
    this.total_uploaded = total_uploaded;
    this.total_download_duration = total_download_duration;
    this.total_upload_duration = total_upload_duration;
    this.download_url = download_url;
    this.upload_url = upload_url;
    this.ping_url = ping_url;
    this.download_multithreaded = download_multithreaded;
    this.download_error_code = download_error_code;
    this.upload_error_code = upload_error_code;
    this.ping_error_code = ping_error_code;
    this.download_dns_time = download_dns_time;
    this.upload_dns_time = upload_dns_time;
    this.ping_dns_time = ping_dns_time;
    // Both lists are kept by reference. Changes the caller later makes to them show up in this
    // record and in anything encoded from it.
    this.download_points = download_points;
    this.upload_points = upload_points;
  }

  /**
   * Instance form used by Avro writers and readers. It is always the single static SCHEMA$.
   */
  public Schema getSchema()
  {
    return SCHEMA$;
  }

  // Used by DatumWriter. Applications should not call.
  public Object get(int field$)
  {
    // The index follows field order in SCHEMA$. For example, field$ 12 is the thirteenth schema
    // field, download_url, and field$ 23 is the last, upload_points.
    switch (field$)
    {
      // Each case returns the stored reference unchanged. The writer encodes null as branch 0 of
      // the field's union and any present value as branch 1.
      case 0:
        return downlink_rate;
      case 1:
        return uplink_rate;
      case 2:
        return downlink_rate_max;
      case 3:
        return uplink_rate_max;
      case 4:
        return downlink_rate_avg;
      case 5:
        return uplink_rate_avg;
      case 6:
        return ping_jitter;
      case 7:
        return ping_time;
      case 8:
        return total_downloaded;
      case 9:
        return total_uploaded;
      case 10:
        return total_download_duration;
      case 11:
        return total_upload_duration;
      // The writer encodes any CharSequence, String or Utf8, the same way, so either kind may be
      // stored here.
      case 12:
        return download_url;
      case 13:
        return upload_url;
      case 14:
        return ping_url;
      case 15:
        return download_multithreaded;
      case 16:
        return download_error_code;
      case 17:
        return upload_error_code;
      case 18:
        return ping_error_code;
      case 19:
        return download_dns_time;
      case 20:
        return upload_dns_time;
      case 21:
        return ping_dns_time;
      // The list goes to the writer as stored. Each element must be an EventSpeedtestPointRecord,
      // or writing fails when that element is reached.
      case 22:
        return download_points;
      case 23:
        return upload_points;
      // Any index outside 0 to 23, including a negative one, raises this exception instead of
      // returning null.
      default:
        throw new AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader. Applications should not call.
  @SuppressWarnings(value = "unchecked")
  public void put(int field$, Object value$)
  {
    // Stores a value from the reader into the field at the same index that get uses. The two
    // switches must stay in step, or a round trip would move data between fields.
    switch (field$)
    {
      case 0:
        // Casts check only the Java type. A value of the wrong class fails with
        // ClassCastException, while null passes every case, which matches the nullable union of
        // each field.
        downlink_rate = (Integer) value$;
        break;
      case 1:
        uplink_rate = (Integer) value$;
        break;
      case 2:
        downlink_rate_max = (Integer) value$;
        break;
      case 3:
        uplink_rate_max = (Integer) value$;
        break;
      case 4:
        downlink_rate_avg = (Integer) value$;
        break;
      case 5:
        uplink_rate_avg = (Integer) value$;
        break;
      case 6:
        ping_jitter = (Integer) value$;
        break;
      case 7:
        ping_time = (Integer) value$;
        break;
      case 8:
        total_downloaded = (Integer) value$;
        break;
      case 9:
        total_uploaded = (Integer) value$;
        break;
      case 10:
        total_download_duration = (Integer) value$;
        break;
      case 11:
        total_upload_duration = (Integer) value$;
        break;
      case 12:
        download_url = (CharSequence) value$;
        break;
      case 13:
        upload_url = (CharSequence) value$;
        break;
      case 14:
        ping_url = (CharSequence) value$;
        break;
      case 15:
        download_multithreaded = (Boolean) value$;
        break;
      case 16:
        download_error_code = (EventSpeedtestErrorCodeEnum) value$;
        break;
      case 17:
        upload_error_code = (EventSpeedtestErrorCodeEnum) value$;
        break;
      case 18:
        ping_error_code = (EventSpeedtestErrorCodeEnum) value$;
        break;
      case 19:
        download_dns_time = (Integer) value$;
        break;
      case 20:
        upload_dns_time = (Integer) value$;
        break;
      case 21:
        ping_dns_time = (Integer) value$;
        break;
      case 22:
        // The cast cannot check the element type, so a list holding other objects is accepted
        // here. It fails only later, when an element is used as an EventSpeedtestPointRecord.
        download_points = (List<EventSpeedtestPointRecord>) value$;
        break;
      case 23:
        upload_points = (List<EventSpeedtestPointRecord>) value$;
        break;
      // Same out-of-range rule as get. No field is changed when this throws.
      default:
        throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * The record-level getters and setters below read and write the public fields directly. Unlike
   * the Builder, they run no validation and keep no set flags, so assigning null is always
   * accepted.
   */
  public Integer getDownlinkRate()
  {
    return downlink_rate;
  }

  /**
   * Nothing here records that the field was assigned; set flags exist only inside the Builder.
   */
  public void setDownlinkRate(Integer value)
  {
    this.downlink_rate = value;
  }

  public Integer getUplinkRate()
  {
    return uplink_rate;
  }

  public void setUplinkRate(Integer value)
  {
    this.uplink_rate = value;
  }

  public Integer getDownlinkRateMax()
  {
    return downlink_rate_max;
  }

  public void setDownlinkRateMax(Integer value)
  {
    this.downlink_rate_max = value;
  }

  public Integer getUplinkRateMax()
  {
    return uplink_rate_max;
  }

  public void setUplinkRateMax(Integer value)
  {
    this.uplink_rate_max = value;
  }

  public Integer getDownlinkRateAvg()
  {
    return downlink_rate_avg;
  }

  public void setDownlinkRateAvg(Integer value)
  {
    this.downlink_rate_avg = value;
  }

  public Integer getUplinkRateAvg()
  {
    return uplink_rate_avg;
  }

  public void setUplinkRateAvg(Integer value)
  {
    this.uplink_rate_avg = value;
  }

  public Integer getPingJitter()
  {
    return ping_jitter;
  }

  public void setPingJitter(Integer value)
  {
    this.ping_jitter = value;
  }

  public Integer getPingTime()
  {
    return ping_time;
  }

  public void setPingTime(Integer value)
  {
    this.ping_time = value;
  }

  public Integer getTotalDownloaded()
  {
    return total_downloaded;
  }

  public void setTotalDownloaded(Integer value)
  {
    this.total_downloaded = value;
  }

  public Integer getTotalUploaded()
  {
    return total_uploaded;
  }

  public void setTotalUploaded(Integer value)
  {
    this.total_uploaded = value;
  }

  public Integer getTotalDownloadDuration()
  {
    return total_download_duration;
  }

  public void setTotalDownloadDuration(Integer value)
  {
    this.total_download_duration = value;
  }

  public Integer getTotalUploadDuration()
  {
    return total_upload_duration;
  }

  public void setTotalUploadDuration(Integer value)
  {
    this.total_upload_duration = value;
  }

  /**
   * Returns whatever CharSequence was stored or decoded, which may be a Utf8 rather than a String.
   */
  public CharSequence getDownloadUrl()
  {
    return download_url;
  }

  public void setDownloadUrl(CharSequence value)
  {
    this.download_url = value;
  }

  public CharSequence getUploadUrl()
  {
    return upload_url;
  }

  public void setUploadUrl(CharSequence value)
  {
    this.upload_url = value;
  }

  public CharSequence getPingUrl()
  {
    return ping_url;
  }

  public void setPingUrl(CharSequence value)
  {
    this.ping_url = value;
  }

  public Boolean getDownloadMultithreaded()
  {
    return download_multithreaded;
  }

  public void setDownloadMultithreaded(Boolean value)
  {
    this.download_multithreaded = value;
  }

  /**
   * Returns null when no code was recorded, and null is a different value from any enum symbol,
   * including NO_ERROR.
   */
  public EventSpeedtestErrorCodeEnum getDownloadErrorCode()
  {
    return download_error_code;
  }

  public void setDownloadErrorCode(EventSpeedtestErrorCodeEnum value)
  {
    this.download_error_code = value;
  }

  public EventSpeedtestErrorCodeEnum getUploadErrorCode()
  {
    return upload_error_code;
  }

  public void setUploadErrorCode(EventSpeedtestErrorCodeEnum value)
  {
    this.upload_error_code = value;
  }

  public EventSpeedtestErrorCodeEnum getPingErrorCode()
  {
    return ping_error_code;
  }

  public void setPingErrorCode(EventSpeedtestErrorCodeEnum value)
  {
    this.ping_error_code = value;
  }

  public Integer getDownloadDnsTime()
  {
    return download_dns_time;
  }

  public void setDownloadDnsTime(Integer value)
  {
    this.download_dns_time = value;
  }

  public Integer getUploadDnsTime()
  {
    return upload_dns_time;
  }

  public void setUploadDnsTime(Integer value)
  {
    this.upload_dns_time = value;
  }

  public Integer getPingDnsTime()
  {
    return ping_dns_time;
  }

  public void setPingDnsTime(Integer value)
  {
    this.ping_dns_time = value;
  }

  /**
   * Returns the stored list itself, not a copy, so modifying the result changes this record.
   */
  public List<EventSpeedtestPointRecord> getDownloadPoints()
  {
    return download_points;
  }

  /**
   * Stores the caller's list by reference without copying it.
   */
  public void setDownloadPoints(List<EventSpeedtestPointRecord> value)
  {
    this.download_points = value;
  }

  public List<EventSpeedtestPointRecord> getUploadPoints()
  {
    return upload_points;
  }

  public void setUploadPoints(List<EventSpeedtestPointRecord> value)
  {
    this.upload_points = value;
  }

  /** Creates a new EventSpeedtestRecord RecordBuilder */
  public static EventSpeedtestRecord.Builder newBuilder()
  {
    // Starts a builder with no field marked set. Building it at once takes every field from the
    // schema default, which is null for all 24.
    return new EventSpeedtestRecord.Builder();
  }

  /** Creates a new EventSpeedtestRecord RecordBuilder by copying an existing Builder */
  public static EventSpeedtestRecord.Builder newBuilder(EventSpeedtestRecord.Builder other)
  {
    // Copies another builder's values field by field, so the two builders can afterwards be
    // changed independently.
    return new EventSpeedtestRecord.Builder(other);
  }

  /** Creates a new EventSpeedtestRecord RecordBuilder by copying an existing EventSpeedtestRecord instance */
  public static EventSpeedtestRecord.Builder newBuilder(EventSpeedtestRecord other)
  {
    // Copies a record's current values into a new builder. Each value is deep copied, so later
    // changes to the record do not reach the builder.
    return new EventSpeedtestRecord.Builder(other);
  }

  /** RecordBuilder for EventSpeedtestRecord instances. */
  public static class Builder extends SpecificRecordBuilderBase<EventSpeedtestRecord>
      implements RecordBuilder<EventSpeedtestRecord>
  {

    /**
     * The builder keeps its own fields, separate from any record. The base class holds the
     * matching fieldSetFlags array with one entry per schema index, and build consults it.
     */
    private Integer downlink_rate;
    private Integer uplink_rate;
    private Integer downlink_rate_max;
    private Integer uplink_rate_max;
    private Integer downlink_rate_avg;
    private Integer uplink_rate_avg;
    private Integer ping_jitter;
    private Integer ping_time;
    private Integer total_downloaded;
    private Integer total_uploaded;
    private Integer total_download_duration;
    private Integer total_upload_duration;
    private CharSequence download_url;
    private CharSequence upload_url;
    private CharSequence ping_url;
    private Boolean download_multithreaded;
    private EventSpeedtestErrorCodeEnum download_error_code;
    private EventSpeedtestErrorCodeEnum upload_error_code;
    private EventSpeedtestErrorCodeEnum ping_error_code;
    private Integer download_dns_time;
    private Integer upload_dns_time;
    private Integer ping_dns_time;
    private List<EventSpeedtestPointRecord> download_points;
    private List<EventSpeedtestPointRecord> upload_points;

    /**
     * Private, so callers obtain builders through the static newBuilder methods.
     */
    private Builder()
    {
      // The schema handed to the base class supplies fields(), and the base class sizes the
      // set-flag array from that schema's field list.
      super(SCHEMA$);
    }

    /** Creates a Builder by copying an existing Builder */
    private Builder(EventSpeedtestRecord.Builder other)
    {
      // super(other) takes the schema context from the other builder. Each block below copies one
      // field and marks it set only when isValidValue accepts the other builder's value for that
      // field's schema.
      super(other);
      // Example: if other holds downlink_rate 5000, this builder gets 5000 and flag 0 becomes
      // true.
      if (isValidValue(fields()[0], other.downlink_rate))
      {
        // deepCopy follows the field's schema. For the list fields, each nested point record is
        // copied as well, so the new builder shares no mutable state with the old one.
        this.downlink_rate = data().deepCopy(fields()[0].schema(), other.downlink_rate);
        // Raising the flag makes build take this copied value instead of the schema default.
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.uplink_rate))
      {
        this.uplink_rate = data().deepCopy(fields()[1].schema(), other.uplink_rate);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.downlink_rate_max))
      {
        this.downlink_rate_max = data().deepCopy(fields()[2].schema(), other.downlink_rate_max);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.uplink_rate_max))
      {
        this.uplink_rate_max = data().deepCopy(fields()[3].schema(), other.uplink_rate_max);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.downlink_rate_avg))
      {
        this.downlink_rate_avg = data().deepCopy(fields()[4].schema(), other.downlink_rate_avg);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.uplink_rate_avg))
      {
        this.uplink_rate_avg = data().deepCopy(fields()[5].schema(), other.uplink_rate_avg);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.ping_jitter))
      {
        this.ping_jitter = data().deepCopy(fields()[6].schema(), other.ping_jitter);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.ping_time))
      {
        this.ping_time = data().deepCopy(fields()[7].schema(), other.ping_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.total_downloaded))
      {
        this.total_downloaded = data().deepCopy(fields()[8].schema(), other.total_downloaded);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.total_uploaded))
      {
        this.total_uploaded = data().deepCopy(fields()[9].schema(), other.total_uploaded);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.total_download_duration))
      {
        this.total_download_duration = data().deepCopy(fields()[10].schema(), other.total_download_duration);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.total_upload_duration))
      {
        this.total_upload_duration = data().deepCopy(fields()[11].schema(), other.total_upload_duration);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.download_url))
      {
        this.download_url = data().deepCopy(fields()[12].schema(), other.download_url);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.upload_url))
      {
        this.upload_url = data().deepCopy(fields()[13].schema(), other.upload_url);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.ping_url))
      {
        this.ping_url = data().deepCopy(fields()[14].schema(), other.ping_url);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.download_multithreaded))
      {
        this.download_multithreaded = data().deepCopy(fields()[15].schema(), other.download_multithreaded);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.download_error_code))
      {
        this.download_error_code = data().deepCopy(fields()[16].schema(), other.download_error_code);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.upload_error_code))
      {
        this.upload_error_code = data().deepCopy(fields()[17].schema(), other.upload_error_code);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.ping_error_code))
      {
        this.ping_error_code = data().deepCopy(fields()[18].schema(), other.ping_error_code);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.download_dns_time))
      {
        this.download_dns_time = data().deepCopy(fields()[19].schema(), other.download_dns_time);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.upload_dns_time))
      {
        this.upload_dns_time = data().deepCopy(fields()[20].schema(), other.upload_dns_time);
        fieldSetFlags()[20] = true;
      }
      if (isValidValue(fields()[21], other.ping_dns_time))
      {
        this.ping_dns_time = data().deepCopy(fields()[21].schema(), other.ping_dns_time);
        fieldSetFlags()[21] = true;
      }
      // The list fields follow the same pattern, and the deep copy also duplicates each element.
      if (isValidValue(fields()[22], other.download_points))
      {
        this.download_points = data().deepCopy(fields()[22].schema(), other.download_points);
        fieldSetFlags()[22] = true;
      }
      if (isValidValue(fields()[23], other.upload_points))
      {
        this.upload_points = data().deepCopy(fields()[23].schema(), other.upload_points);
        fieldSetFlags()[23] = true;
      }
    }

    /** Creates a Builder by copying an existing EventSpeedtestRecord instance */
    private Builder(EventSpeedtestRecord other)
    {
      // Unlike the builder-copy constructor, this one starts from the bare schema. Flags are
      // raised only by the isValidValue checks below.
      super(SCHEMA$);
      // Reads the record's public fields directly, so a null argument throws NullPointerException
      // here before any field is copied.
      if (isValidValue(fields()[0], other.downlink_rate))
      {
        this.downlink_rate = data().deepCopy(fields()[0].schema(), other.downlink_rate);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.uplink_rate))
      {
        this.uplink_rate = data().deepCopy(fields()[1].schema(), other.uplink_rate);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.downlink_rate_max))
      {
        this.downlink_rate_max = data().deepCopy(fields()[2].schema(), other.downlink_rate_max);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.uplink_rate_max))
      {
        this.uplink_rate_max = data().deepCopy(fields()[3].schema(), other.uplink_rate_max);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.downlink_rate_avg))
      {
        this.downlink_rate_avg = data().deepCopy(fields()[4].schema(), other.downlink_rate_avg);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.uplink_rate_avg))
      {
        this.uplink_rate_avg = data().deepCopy(fields()[5].schema(), other.uplink_rate_avg);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.ping_jitter))
      {
        this.ping_jitter = data().deepCopy(fields()[6].schema(), other.ping_jitter);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.ping_time))
      {
        this.ping_time = data().deepCopy(fields()[7].schema(), other.ping_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.total_downloaded))
      {
        this.total_downloaded = data().deepCopy(fields()[8].schema(), other.total_downloaded);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.total_uploaded))
      {
        this.total_uploaded = data().deepCopy(fields()[9].schema(), other.total_uploaded);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.total_download_duration))
      {
        this.total_download_duration = data().deepCopy(fields()[10].schema(), other.total_download_duration);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.total_upload_duration))
      {
        this.total_upload_duration = data().deepCopy(fields()[11].schema(), other.total_upload_duration);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.download_url))
      {
        this.download_url = data().deepCopy(fields()[12].schema(), other.download_url);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.upload_url))
      {
        this.upload_url = data().deepCopy(fields()[13].schema(), other.upload_url);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.ping_url))
      {
        this.ping_url = data().deepCopy(fields()[14].schema(), other.ping_url);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.download_multithreaded))
      {
        this.download_multithreaded = data().deepCopy(fields()[15].schema(), other.download_multithreaded);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.download_error_code))
      {
        this.download_error_code = data().deepCopy(fields()[16].schema(), other.download_error_code);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.upload_error_code))
      {
        this.upload_error_code = data().deepCopy(fields()[17].schema(), other.upload_error_code);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.ping_error_code))
      {
        this.ping_error_code = data().deepCopy(fields()[18].schema(), other.ping_error_code);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.download_dns_time))
      {
        this.download_dns_time = data().deepCopy(fields()[19].schema(), other.download_dns_time);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.upload_dns_time))
      {
        this.upload_dns_time = data().deepCopy(fields()[20].schema(), other.upload_dns_time);
        fieldSetFlags()[20] = true;
      }
      if (isValidValue(fields()[21], other.ping_dns_time))
      {
        this.ping_dns_time = data().deepCopy(fields()[21].schema(), other.ping_dns_time);
        fieldSetFlags()[21] = true;
      }
      // Point lists are deep copied, so editing the source record's lists afterwards does not
      // change what this builder builds.
      if (isValidValue(fields()[22], other.download_points))
      {
        this.download_points = data().deepCopy(fields()[22].schema(), other.download_points);
        fieldSetFlags()[22] = true;
      }
      if (isValidValue(fields()[23], other.upload_points))
      {
        this.upload_points = data().deepCopy(fields()[23].schema(), other.upload_points);
        fieldSetFlags()[23] = true;
      }
    }

    /** Gets the value of the 'downlink_rate' field */
    public Integer getDownlinkRate()
    {
      return downlink_rate;
    }

    /** Sets the value of the 'downlink_rate' field */
    public EventSpeedtestRecord.Builder setDownlinkRate(Integer value)
    {
      // validate checks the value against field 0's schema before anything is stored. A rejected
      // value leaves both the field and its flag unchanged.
      validate(fields()[0], value);
      this.downlink_rate = value;
      // The flag is raised even for a null value. setDownlinkRate(null) and clearDownlinkRate both
      // leave null, and build yields null either way because the schema default is null. Only
      // hasDownlinkRate tells them apart.
      fieldSetFlags()[0] = true;
      return this;
    }

    /** Checks whether the 'downlink_rate' field has been set */
    public boolean hasDownlinkRate()
    {
      // Reports the flag only, not whether the value is non-null.
      return fieldSetFlags()[0];
    }

    /** Clears the value of the 'downlink_rate' field */
    public EventSpeedtestRecord.Builder clearDownlinkRate()
    {
      // With the flag reset, build uses the schema default for this field instead of the stored
      // value.
      downlink_rate = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'uplink_rate' field */
    public Integer getUplinkRate()
    {
      return uplink_rate;
    }

    /** Sets the value of the 'uplink_rate' field */
    public EventSpeedtestRecord.Builder setUplinkRate(Integer value)
    {
      // Index 1 must match uplink_rate's position in SCHEMA$. If a setter is copied for a new
      // field without updating every index, it would validate and flag the wrong field.
      validate(fields()[1], value);
      this.uplink_rate = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /** Checks whether the 'uplink_rate' field has been set */
    public boolean hasUplinkRate()
    {
      return fieldSetFlags()[1];
    }

    /** Clears the value of the 'uplink_rate' field */
    public EventSpeedtestRecord.Builder clearUplinkRate()
    {
      uplink_rate = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'downlink_rate_max' field */
    public Integer getDownlinkRateMax()
    {
      return downlink_rate_max;
    }

    /** Sets the value of the 'downlink_rate_max' field */
    public EventSpeedtestRecord.Builder setDownlinkRateMax(Integer value)
    {
      validate(fields()[2], value);
      this.downlink_rate_max = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /** Checks whether the 'downlink_rate_max' field has been set */
    public boolean hasDownlinkRateMax()
    {
      return fieldSetFlags()[2];
    }

    /** Clears the value of the 'downlink_rate_max' field */
    public EventSpeedtestRecord.Builder clearDownlinkRateMax()
    {
      downlink_rate_max = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /** Gets the value of the 'uplink_rate_max' field */
    public Integer getUplinkRateMax()
    {
      return uplink_rate_max;
    }

    /** Sets the value of the 'uplink_rate_max' field */
    public EventSpeedtestRecord.Builder setUplinkRateMax(Integer value)
    {
      validate(fields()[3], value);
      this.uplink_rate_max = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /** Checks whether the 'uplink_rate_max' field has been set */
    public boolean hasUplinkRateMax()
    {
      return fieldSetFlags()[3];
    }

    /** Clears the value of the 'uplink_rate_max' field */
    public EventSpeedtestRecord.Builder clearUplinkRateMax()
    {
      uplink_rate_max = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /** Gets the value of the 'downlink_rate_avg' field */
    public Integer getDownlinkRateAvg()
    {
      return downlink_rate_avg;
    }

    /** Sets the value of the 'downlink_rate_avg' field */
    public EventSpeedtestRecord.Builder setDownlinkRateAvg(Integer value)
    {
      validate(fields()[4], value);
      this.downlink_rate_avg = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /** Checks whether the 'downlink_rate_avg' field has been set */
    public boolean hasDownlinkRateAvg()
    {
      return fieldSetFlags()[4];
    }

    /** Clears the value of the 'downlink_rate_avg' field */
    public EventSpeedtestRecord.Builder clearDownlinkRateAvg()
    {
      downlink_rate_avg = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /** Gets the value of the 'uplink_rate_avg' field */
    public Integer getUplinkRateAvg()
    {
      return uplink_rate_avg;
    }

    /** Sets the value of the 'uplink_rate_avg' field */
    public EventSpeedtestRecord.Builder setUplinkRateAvg(Integer value)
    {
      validate(fields()[5], value);
      this.uplink_rate_avg = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /** Checks whether the 'uplink_rate_avg' field has been set */
    public boolean hasUplinkRateAvg()
    {
      return fieldSetFlags()[5];
    }

    /** Clears the value of the 'uplink_rate_avg' field */
    public EventSpeedtestRecord.Builder clearUplinkRateAvg()
    {
      uplink_rate_avg = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /** Gets the value of the 'ping_jitter' field */
    public Integer getPingJitter()
    {
      return ping_jitter;
    }

    /** Sets the value of the 'ping_jitter' field */
    public EventSpeedtestRecord.Builder setPingJitter(Integer value)
    {
      validate(fields()[6], value);
      this.ping_jitter = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /** Checks whether the 'ping_jitter' field has been set */
    public boolean hasPingJitter()
    {
      return fieldSetFlags()[6];
    }

    /** Clears the value of the 'ping_jitter' field */
    public EventSpeedtestRecord.Builder clearPingJitter()
    {
      ping_jitter = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /** Gets the value of the 'ping_time' field */
    public Integer getPingTime()
    {
      return ping_time;
    }

    /** Sets the value of the 'ping_time' field */
    public EventSpeedtestRecord.Builder setPingTime(Integer value)
    {
      validate(fields()[7], value);
      this.ping_time = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /** Checks whether the 'ping_time' field has been set */
    public boolean hasPingTime()
    {
      return fieldSetFlags()[7];
    }

    /** Clears the value of the 'ping_time' field */
    public EventSpeedtestRecord.Builder clearPingTime()
    {
      ping_time = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /** Gets the value of the 'total_downloaded' field */
    public Integer getTotalDownloaded()
    {
      return total_downloaded;
    }

    /** Sets the value of the 'total_downloaded' field */
    public EventSpeedtestRecord.Builder setTotalDownloaded(Integer value)
    {
      validate(fields()[8], value);
      this.total_downloaded = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /** Checks whether the 'total_downloaded' field has been set */
    public boolean hasTotalDownloaded()
    {
      return fieldSetFlags()[8];
    }

    /** Clears the value of the 'total_downloaded' field */
    public EventSpeedtestRecord.Builder clearTotalDownloaded()
    {
      total_downloaded = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /** Gets the value of the 'total_uploaded' field */
    public Integer getTotalUploaded()
    {
      return total_uploaded;
    }

    /** Sets the value of the 'total_uploaded' field */
    public EventSpeedtestRecord.Builder setTotalUploaded(Integer value)
    {
      validate(fields()[9], value);
      this.total_uploaded = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /** Checks whether the 'total_uploaded' field has been set */
    public boolean hasTotalUploaded()
    {
      return fieldSetFlags()[9];
    }

    /** Clears the value of the 'total_uploaded' field */
    public EventSpeedtestRecord.Builder clearTotalUploaded()
    {
      total_uploaded = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /** Gets the value of the 'total_download_duration' field */
    public Integer getTotalDownloadDuration()
    {
      return total_download_duration;
    }

    /** Sets the value of the 'total_download_duration' field */
    public EventSpeedtestRecord.Builder setTotalDownloadDuration(Integer value)
    {
      validate(fields()[10], value);
      this.total_download_duration = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /** Checks whether the 'total_download_duration' field has been set */
    public boolean hasTotalDownloadDuration()
    {
      return fieldSetFlags()[10];
    }

    /** Clears the value of the 'total_download_duration' field */
    public EventSpeedtestRecord.Builder clearTotalDownloadDuration()
    {
      total_download_duration = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /** Gets the value of the 'total_upload_duration' field */
    public Integer getTotalUploadDuration()
    {
      return total_upload_duration;
    }

    /** Sets the value of the 'total_upload_duration' field */
    public EventSpeedtestRecord.Builder setTotalUploadDuration(Integer value)
    {
      validate(fields()[11], value);
      this.total_upload_duration = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /** Checks whether the 'total_upload_duration' field has been set */
    public boolean hasTotalUploadDuration()
    {
      return fieldSetFlags()[11];
    }

    /** Clears the value of the 'total_upload_duration' field */
    public EventSpeedtestRecord.Builder clearTotalUploadDuration()
    {
      total_upload_duration = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /** Gets the value of the 'download_url' field */
    public CharSequence getDownloadUrl()
    {
      return download_url;
    }

    /** Sets the value of the 'download_url' field */
    public EventSpeedtestRecord.Builder setDownloadUrl(CharSequence value)
    {
      // The CharSequence is stored as given. A mutable one such as a StringBuilder can still
      // change before build hands the same reference to the record.
      validate(fields()[12], value);
      this.download_url = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /** Checks whether the 'download_url' field has been set */
    public boolean hasDownloadUrl()
    {
      return fieldSetFlags()[12];
    }

    /** Clears the value of the 'download_url' field */
    public EventSpeedtestRecord.Builder clearDownloadUrl()
    {
      download_url = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /** Gets the value of the 'upload_url' field */
    public CharSequence getUploadUrl()
    {
      return upload_url;
    }

    /** Sets the value of the 'upload_url' field */
    public EventSpeedtestRecord.Builder setUploadUrl(CharSequence value)
    {
      validate(fields()[13], value);
      this.upload_url = value;
      fieldSetFlags()[13] = true;
      return this;
    }

    /** Checks whether the 'upload_url' field has been set */
    public boolean hasUploadUrl()
    {
      return fieldSetFlags()[13];
    }

    /** Clears the value of the 'upload_url' field */
    public EventSpeedtestRecord.Builder clearUploadUrl()
    {
      upload_url = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /** Gets the value of the 'ping_url' field */
    public CharSequence getPingUrl()
    {
      return ping_url;
    }

    /** Sets the value of the 'ping_url' field */
    public EventSpeedtestRecord.Builder setPingUrl(CharSequence value)
    {
      validate(fields()[14], value);
      this.ping_url = value;
      fieldSetFlags()[14] = true;
      return this;
    }

    /** Checks whether the 'ping_url' field has been set */
    public boolean hasPingUrl()
    {
      return fieldSetFlags()[14];
    }

    /** Clears the value of the 'ping_url' field */
    public EventSpeedtestRecord.Builder clearPingUrl()
    {
      ping_url = null;
      fieldSetFlags()[14] = false;
      return this;
    }

    /** Gets the value of the 'download_multithreaded' field */
    public Boolean getDownloadMultithreaded()
    {
      return download_multithreaded;
    }

    /** Sets the value of the 'download_multithreaded' field */
    public EventSpeedtestRecord.Builder setDownloadMultithreaded(Boolean value)
    {
      // The Boolean wrapper allows true, false and null. Only the set flag distinguishes an
      // explicit null from a field that was never touched.
      validate(fields()[15], value);
      this.download_multithreaded = value;
      fieldSetFlags()[15] = true;
      return this;
    }

    /** Checks whether the 'download_multithreaded' field has been set */
    public boolean hasDownloadMultithreaded()
    {
      return fieldSetFlags()[15];
    }

    /** Clears the value of the 'download_multithreaded' field */
    public EventSpeedtestRecord.Builder clearDownloadMultithreaded()
    {
      download_multithreaded = null;
      fieldSetFlags()[15] = false;
      return this;
    }

    /** Gets the value of the 'download_error_code' field */
    public EventSpeedtestErrorCodeEnum getDownloadErrorCode()
    {
      return download_error_code;
    }

    /** Sets the value of the 'download_error_code' field */
    public EventSpeedtestRecord.Builder setDownloadErrorCode(EventSpeedtestErrorCodeEnum value)
    {
      // Any symbol of the shared error enum is accepted. The same enum type backs
      // upload_error_code and ping_error_code at indices 17 and 18.
      validate(fields()[16], value);
      this.download_error_code = value;
      fieldSetFlags()[16] = true;
      return this;
    }

    /** Checks whether the 'download_error_code' field has been set */
    public boolean hasDownloadErrorCode()
    {
      return fieldSetFlags()[16];
    }

    /** Clears the value of the 'download_error_code' field */
    public EventSpeedtestRecord.Builder clearDownloadErrorCode()
    {
      download_error_code = null;
      fieldSetFlags()[16] = false;
      return this;
    }

    /** Gets the value of the 'upload_error_code' field */
    public EventSpeedtestErrorCodeEnum getUploadErrorCode()
    {
      return upload_error_code;
    }

    /** Sets the value of the 'upload_error_code' field */
    public EventSpeedtestRecord.Builder setUploadErrorCode(EventSpeedtestErrorCodeEnum value)
    {
      validate(fields()[17], value);
      this.upload_error_code = value;
      fieldSetFlags()[17] = true;
      return this;
    }

    /** Checks whether the 'upload_error_code' field has been set */
    public boolean hasUploadErrorCode()
    {
      return fieldSetFlags()[17];
    }

    /** Clears the value of the 'upload_error_code' field */
    public EventSpeedtestRecord.Builder clearUploadErrorCode()
    {
      upload_error_code = null;
      fieldSetFlags()[17] = false;
      return this;
    }

    /** Gets the value of the 'ping_error_code' field */
    public EventSpeedtestErrorCodeEnum getPingErrorCode()
    {
      return ping_error_code;
    }

    /** Sets the value of the 'ping_error_code' field */
    public EventSpeedtestRecord.Builder setPingErrorCode(EventSpeedtestErrorCodeEnum value)
    {
      validate(fields()[18], value);
      this.ping_error_code = value;
      fieldSetFlags()[18] = true;
      return this;
    }

    /** Checks whether the 'ping_error_code' field has been set */
    public boolean hasPingErrorCode()
    {
      return fieldSetFlags()[18];
    }

    /** Clears the value of the 'ping_error_code' field */
    public EventSpeedtestRecord.Builder clearPingErrorCode()
    {
      ping_error_code = null;
      fieldSetFlags()[18] = false;
      return this;
    }

    /** Gets the value of the 'download_dns_time' field */
    public Integer getDownloadDnsTime()
    {
      return download_dns_time;
    }

    /** Sets the value of the 'download_dns_time' field */
    public EventSpeedtestRecord.Builder setDownloadDnsTime(Integer value)
    {
      // Index 19 is download_dns_time's position in SCHEMA$ and its slot in get and put.
      validate(fields()[19], value);
      this.download_dns_time = value;
      fieldSetFlags()[19] = true;
      return this;
    }

    /** Checks whether the 'download_dns_time' field has been set */
    public boolean hasDownloadDnsTime()
    {
      return fieldSetFlags()[19];
    }

    /** Clears the value of the 'download_dns_time' field */
    public EventSpeedtestRecord.Builder clearDownloadDnsTime()
    {
      download_dns_time = null;
      fieldSetFlags()[19] = false;
      return this;
    }

    /** Gets the value of the 'upload_dns_time' field */
    public Integer getUploadDnsTime()
    {
      return upload_dns_time;
    }

    /** Sets the value of the 'upload_dns_time' field */
    public EventSpeedtestRecord.Builder setUploadDnsTime(Integer value)
    {
      validate(fields()[20], value);
      this.upload_dns_time = value;
      fieldSetFlags()[20] = true;
      return this;
    }

    /** Checks whether the 'upload_dns_time' field has been set */
    public boolean hasUploadDnsTime()
    {
      return fieldSetFlags()[20];
    }

    /** Clears the value of the 'upload_dns_time' field */
    public EventSpeedtestRecord.Builder clearUploadDnsTime()
    {
      upload_dns_time = null;
      fieldSetFlags()[20] = false;
      return this;
    }

    /** Gets the value of the 'ping_dns_time' field */
    public Integer getPingDnsTime()
    {
      return ping_dns_time;
    }

    /** Sets the value of the 'ping_dns_time' field */
    public EventSpeedtestRecord.Builder setPingDnsTime(Integer value)
    {
      validate(fields()[21], value);
      this.ping_dns_time = value;
      fieldSetFlags()[21] = true;
      return this;
    }

    /** Checks whether the 'ping_dns_time' field has been set */
    public boolean hasPingDnsTime()
    {
      return fieldSetFlags()[21];
    }

    /** Clears the value of the 'ping_dns_time' field */
    public EventSpeedtestRecord.Builder clearPingDnsTime()
    {
      ping_dns_time = null;
      fieldSetFlags()[21] = false;
      return this;
    }

    /** Gets the value of the 'download_points' field */
    public List<EventSpeedtestPointRecord> getDownloadPoints()
    {
      return download_points;
    }

    /** Sets the value of the 'download_points' field */
    public EventSpeedtestRecord.Builder setDownloadPoints(List<EventSpeedtestPointRecord> value)
    {
      // The list is kept by reference, unlike the deep copies made in the copy constructors, so
      // the built record shares it with the caller.
      validate(fields()[22], value);
      this.download_points = value;
      fieldSetFlags()[22] = true;
      return this;
    }

    /** Checks whether the 'download_points' field has been set */
    public boolean hasDownloadPoints()
    {
      return fieldSetFlags()[22];
    }

    /** Clears the value of the 'download_points' field */
    public EventSpeedtestRecord.Builder clearDownloadPoints()
    {
      // Clearing drops only the builder's reference. The list itself, and any record already built
      // from it, are untouched.
      download_points = null;
      fieldSetFlags()[22] = false;
      return this;
    }

    /** Gets the value of the 'upload_points' field */
    public List<EventSpeedtestPointRecord> getUploadPoints()
    {
      return upload_points;
    }

    /** Sets the value of the 'upload_points' field */
    public EventSpeedtestRecord.Builder setUploadPoints(List<EventSpeedtestPointRecord> value)
    {
      validate(fields()[23], value);
      this.upload_points = value;
      fieldSetFlags()[23] = true;
      return this;
    }

    /** Checks whether the 'upload_points' field has been set */
    public boolean hasUploadPoints()
    {
      return fieldSetFlags()[23];
    }

    /** Clears the value of the 'upload_points' field */
    public EventSpeedtestRecord.Builder clearUploadPoints()
    {
      upload_points = null;
      fieldSetFlags()[23] = false;
      return this;
    }

    @SuppressWarnings("unchecked")
    public EventSpeedtestRecord build()
    {
      // Any failure while assembling the record, such as a default value that cannot be produced,
      // is caught below and rethrown unchecked.
      try
      {
        // Starts from an all-null record and then assigns every field, so the result does not
        // depend on what the no-argument constructor leaves.
        EventSpeedtestRecord record = new EventSpeedtestRecord();
        // Each field takes the builder's value when its flag is set and the schema default
        // otherwise. With nothing set, downlink_rate becomes null because its schema default is
        // null.
        record.downlink_rate = fieldSetFlags()[0] ? this.downlink_rate : (Integer) defaultValue(fields()[0]);
        record.uplink_rate = fieldSetFlags()[1] ? this.uplink_rate : (Integer) defaultValue(fields()[1]);
        record.downlink_rate_max = fieldSetFlags()[2] ? this.downlink_rate_max : (Integer) defaultValue(fields()[2]);
        record.uplink_rate_max = fieldSetFlags()[3] ? this.uplink_rate_max : (Integer) defaultValue(fields()[3]);
        record.downlink_rate_avg = fieldSetFlags()[4] ? this.downlink_rate_avg : (Integer) defaultValue(fields()[4]);
        record.uplink_rate_avg = fieldSetFlags()[5] ? this.uplink_rate_avg : (Integer) defaultValue(fields()[5]);
        record.ping_jitter = fieldSetFlags()[6] ? this.ping_jitter : (Integer) defaultValue(fields()[6]);
        record.ping_time = fieldSetFlags()[7] ? this.ping_time : (Integer) defaultValue(fields()[7]);
        record.total_downloaded = fieldSetFlags()[8] ? this.total_downloaded : (Integer) defaultValue(fields()[8]);
        record.total_uploaded = fieldSetFlags()[9] ? this.total_uploaded : (Integer) defaultValue(fields()[9]);
        record.total_download_duration = fieldSetFlags()[10] ? this.total_download_duration
            : (Integer) defaultValue(fields()[10]);
        record.total_upload_duration = fieldSetFlags()[11] ? this.total_upload_duration
            : (Integer) defaultValue(fields()[11]);
        record.download_url = fieldSetFlags()[12] ? this.download_url : (CharSequence) defaultValue(fields()[12]);
        record.upload_url = fieldSetFlags()[13] ? this.upload_url : (CharSequence) defaultValue(fields()[13]);
        record.ping_url = fieldSetFlags()[14] ? this.ping_url : (CharSequence) defaultValue(fields()[14]);
        record.download_multithreaded = fieldSetFlags()[15] ? this.download_multithreaded
            : (Boolean) defaultValue(fields()[15]);
        record.download_error_code = fieldSetFlags()[16] ? this.download_error_code
            : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[16]);
        record.upload_error_code = fieldSetFlags()[17] ? this.upload_error_code
            : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[17]);
        record.ping_error_code = fieldSetFlags()[18] ? this.ping_error_code
            : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[18]);
        record.download_dns_time = fieldSetFlags()[19] ? this.download_dns_time : (Integer) defaultValue(fields()[19]);
        record.upload_dns_time = fieldSetFlags()[20] ? this.upload_dns_time : (Integer) defaultValue(fields()[20]);
        record.ping_dns_time = fieldSetFlags()[21] ? this.ping_dns_time : (Integer) defaultValue(fields()[21]);
        // Set values, lists included, are handed to the record by reference. Building twice from
        // one builder therefore yields records that share the same list objects.
        record.download_points = fieldSetFlags()[22] ? this.download_points
            : (List<EventSpeedtestPointRecord>) defaultValue(fields()[22]);
        record.upload_points = fieldSetFlags()[23] ? this.upload_points
            : (List<EventSpeedtestPointRecord>) defaultValue(fields()[23]);
        // The builder stays usable after build, because its values and flags are not reset.
        return record;
      }
      catch (Exception e)
      {
        // Wrapping keeps build free of checked exceptions. Callers get AvroRuntimeException with
        // the original failure as its cause.
        throw new AvroRuntimeException(e);
      }
    }
  }

  /**
   * Declared after SCHEMA$ and MODEL$ because static fields initialize in textual order. Moving it
   * above them would make class initialization fail.
   */
  private static final DatumWriter WRITER$ = MODEL$.createDatumWriter(SCHEMA$);

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
    // Writes only the Avro binary body through the Java stream, without the single-object header
    // that toByteBuffer adds, so these bytes are not a valid input for fromByteBuffer.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  /**
   * Same initialization-order constraint as WRITER$. It reads with SCHEMA$, so the stream must
   * hold bytes produced by writeExternal with this same schema.
   */
  private static final DatumReader READER$ = MODEL$.createDatumReader(SCHEMA$);

  @Override
  public void readExternal(ObjectInput in) throws IOException
  {
    // Passes this instance as the reuse object, so the record is filled in place. Java
    // deserialization calls this on the object made by the no-argument constructor.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
