package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class EventVideoStreamSessionRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Fixes the Java serialization identity of this class. Because writeExternal/readExternal write
   * Avro binary against SCHEMA$, any change to the schema changes the byte layout even if this
   * number stays the same.
   */
  private static final long serialVersionUID = -5740664225772287868L;
  /**
   * The field order in this schema fixes each field's index: 0 is session_uid and 27 is
   * average_bitrate. The get/put switches, the fields() lookups and the fieldSetFlags() slots in
   * the Builder all use those indexes, so reordering, inserting or removing a field means
   * renumbering every one of those places together. Every field is a union with "null" listed
   * first, so null is always a legal value. Every field except session_uid declares a null
   * default; session_uid has no default at all.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventVideoStreamSessionRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"session_uid\",\"type\":[\"null\",\"string\"]},{\"name\":\"sequence_number\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sequence_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sequence_position\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionSequencePositionEnum\",\"symbols\":[\"START\",\"PROGRESS\",\"END\"]}],\"default\":null},{\"name\":\"media_type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaTypeEnum\",\"symbols\":[\"AUDIO\",\"VIDEO\",\"AUDIO_VIDEO\"]}],\"default\":null},{\"name\":\"media_stream_type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaStreamTypeEnum\",\"symbols\":[\"ON_DEMAND\",\"LIVE\"]}],\"default\":null},{\"name\":\"media_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_width\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_height\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_framerate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_sampling_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_num_of_channels\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"init_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"init_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pause_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pause_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"close_reason\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionCloseReasonEnum\",\"symbols\":[\"QUIT\",\"END_OF_CONTENT\",\"NETWORK_ERROR\",\"OTHER\"]}],\"default\":null},{\"name\":\"playback_position\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"average_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One shared data model is used by the encoder, the decoders, the reader and the writer, so all
   * of them resolve the same Java classes for the enum and string fields.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * The encoder writes the Avro single-object form, which puts a header and the schema fingerprint
   * in front of the binary record body. Plain Avro binary readers cannot read that output without
   * first skipping the header.
   */
  private static final BinaryMessageEncoder<EventVideoStreamSessionRecord> ENCODER =
      new BinaryMessageEncoder<>(MODEL$, SCHEMA$);

  /**
   * This decoder knows only SCHEMA$. Bytes written with any other schema fingerprint are rejected
   * unless a decoder made with createDecoder and a SchemaStore that holds the writer's schema is
   * used instead.
   */
  private static final BinaryMessageDecoder<EventVideoStreamSessionRecord> DECODER =
      new BinaryMessageDecoder<>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventVideoStreamSessionRecord> getDecoder() {
    // Shared instance. Callers that need to resolve older writer schemas should build their own
    // decoder through createDecoder.
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventVideoStreamSessionRecord> createDecoder(SchemaStore resolver) {
    // A new decoder is created on every call. The resolver is consulted for fingerprints that do
    // not match SCHEMA$, and records written with those schemas are resolved into this class's
    // layout.
    return new BinaryMessageDecoder<>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this EventVideoStreamSessionRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // The output begins with the single-object header, not the bare record body. Encoding fails if
    // a value does not fit its schema type, and an IOException is raised.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a EventVideoStreamSessionRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a EventVideoStreamSessionRecord instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static EventVideoStreamSessionRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // The input must start with the single-object header and a fingerprint known to DECODER.
    // Otherwise an exception is raised and no partial record is returned.
    return DECODER.decode(b);
  }

  /**
   * The public fields can be written directly with no schema check, so values set here are only
   * checked when the record is encoded.
   */
  @Deprecated public java.lang.CharSequence session_uid;
  @Deprecated public java.lang.Integer sequence_number;
  @Deprecated public java.lang.Integer sequence_duration;
  @Deprecated public com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum sequence_position;
  @Deprecated public com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum media_type;
  @Deprecated public com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum media_stream_type;
  @Deprecated public java.lang.Integer media_duration;
  @Deprecated public java.lang.Integer video_width;
  @Deprecated public java.lang.Integer video_height;
  @Deprecated public java.lang.Integer video_framerate;
  @Deprecated public java.lang.Integer video_bitrate;
  @Deprecated public java.lang.Integer audio_sampling_rate;
  @Deprecated public java.lang.Integer audio_num_of_channels;
  @Deprecated public java.lang.Integer audio_bitrate;
  @Deprecated public java.lang.Integer init_buffer_time;
  @Deprecated public java.lang.Integer init_buffer_size;
  @Deprecated public java.lang.Integer playback_buffer_count;
  @Deprecated public java.lang.Integer playback_buffer_time;
  @Deprecated public java.lang.Integer playback_buffer_size;
  @Deprecated public java.lang.Integer seek_buffer_count;
  @Deprecated public java.lang.Integer seek_buffer_time;
  @Deprecated public java.lang.Integer seek_buffer_size;
  @Deprecated public java.lang.Integer pause_count;
  @Deprecated public java.lang.Integer pause_time;
  @Deprecated public java.lang.Integer seek_count;
  @Deprecated public com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum close_reason;
  @Deprecated public java.lang.Integer playback_position;
  @Deprecated public java.lang.Integer average_bitrate;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventVideoStreamSessionRecord() {}

  /**
   * All-args constructor.
   * @param session_uid The new value for session_uid
   * @param sequence_number The new value for sequence_number
   * @param sequence_duration The new value for sequence_duration
   * @param sequence_position The new value for sequence_position
   * @param media_type The new value for media_type
   * @param media_stream_type The new value for media_stream_type
   * @param media_duration The new value for media_duration
   * @param video_width The new value for video_width
   * @param video_height The new value for video_height
   * @param video_framerate The new value for video_framerate
   * @param video_bitrate The new value for video_bitrate
   * @param audio_sampling_rate The new value for audio_sampling_rate
   * @param audio_num_of_channels The new value for audio_num_of_channels
   * @param audio_bitrate The new value for audio_bitrate
   * @param init_buffer_time The new value for init_buffer_time
   * @param init_buffer_size The new value for init_buffer_size
   * @param playback_buffer_count The new value for playback_buffer_count
   * @param playback_buffer_time The new value for playback_buffer_time
   * @param playback_buffer_size The new value for playback_buffer_size
   * @param seek_buffer_count The new value for seek_buffer_count
   * @param seek_buffer_time The new value for seek_buffer_time
   * @param seek_buffer_size The new value for seek_buffer_size
   * @param pause_count The new value for pause_count
   * @param pause_time The new value for pause_time
   * @param seek_count The new value for seek_count
   * @param close_reason The new value for close_reason
   * @param playback_position The new value for playback_position
   * @param average_bitrate The new value for average_bitrate
   */
  public EventVideoStreamSessionRecord(java.lang.CharSequence session_uid, java.lang.Integer sequence_number, java.lang.Integer sequence_duration, com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum sequence_position, com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum media_type, com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum media_stream_type, java.lang.Integer media_duration, java.lang.Integer video_width, java.lang.Integer video_height, java.lang.Integer video_framerate, java.lang.Integer video_bitrate, java.lang.Integer audio_sampling_rate, java.lang.Integer audio_num_of_channels, java.lang.Integer audio_bitrate, java.lang.Integer init_buffer_time, java.lang.Integer init_buffer_size, java.lang.Integer playback_buffer_count, java.lang.Integer playback_buffer_time, java.lang.Integer playback_buffer_size, java.lang.Integer seek_buffer_count, java.lang.Integer seek_buffer_time, java.lang.Integer seek_buffer_size, java.lang.Integer pause_count, java.lang.Integer pause_time, java.lang.Integer seek_count, com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum close_reason, java.lang.Integer playback_position, java.lang.Integer average_bitrate) {
    this.session_uid = session_uid;
    this.sequence_number = sequence_number;
    this.sequence_duration = sequence_duration;
    this.sequence_position = sequence_position;
    this.media_type = media_type;
    this.media_stream_type = media_stream_type;
    this.media_duration = media_duration;
    this.video_width = video_width;
    this.video_height = video_height;
    this.video_framerate = video_framerate;
    this.video_bitrate = video_bitrate;
    this.audio_sampling_rate = audio_sampling_rate;
    this.audio_num_of_channels = audio_num_of_channels;
    this.audio_bitrate = audio_bitrate;
    this.init_buffer_time = init_buffer_time;
    this.init_buffer_size = init_buffer_size;
    this.playback_buffer_count = playback_buffer_count;
    this.playback_buffer_time = playback_buffer_time;
    this.playback_buffer_size = playback_buffer_size;
    this.seek_buffer_count = seek_buffer_count;
    this.seek_buffer_time = seek_buffer_time;
    this.seek_buffer_size = seek_buffer_size;
    this.pause_count = pause_count;
    this.pause_time = pause_time;
    this.seek_count = seek_count;
    this.close_reason = close_reason;
    this.playback_position = playback_position;
    this.average_bitrate = average_bitrate;
  }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  // Used by DatumWriter.  Applications should not call.
  @Override
  public java.lang.Object get(int field$) {
    // Indexes follow SCHEMA$ field order. Any index outside 0..27 throws AvroRuntimeException.
    switch (field$) {
    case 0: return session_uid;
    case 1: return sequence_number;
    case 2: return sequence_duration;
    case 3: return sequence_position;
    case 4: return media_type;
    case 5: return media_stream_type;
    case 6: return media_duration;
    case 7: return video_width;
    case 8: return video_height;
    case 9: return video_framerate;
    case 10: return video_bitrate;
    case 11: return audio_sampling_rate;
    case 12: return audio_num_of_channels;
    case 13: return audio_bitrate;
    case 14: return init_buffer_time;
    case 15: return init_buffer_size;
    case 16: return playback_buffer_count;
    case 17: return playback_buffer_time;
    case 18: return playback_buffer_size;
    case 19: return seek_buffer_count;
    case 20: return seek_buffer_time;
    case 21: return seek_buffer_size;
    case 22: return pause_count;
    case 23: return pause_time;
    case 24: return seek_count;
    case 25: return close_reason;
    case 26: return playback_position;
    case 27: return average_bitrate;
    // Reached for a negative index or one of 28 or above.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Each cast matches the schema type at that index. A value of the wrong Java class raises
    // ClassCastException, and a null is stored as null.
    switch (field$) {
    // Decoded strings may arrive as a CharSequence other than String, so callers should not assume
    // String when reading session_uid back.
    case 0: session_uid = (java.lang.CharSequence)value$; break;
    case 1: sequence_number = (java.lang.Integer)value$; break;
    case 2: sequence_duration = (java.lang.Integer)value$; break;
    case 3: sequence_position = (com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum)value$; break;
    case 4: media_type = (com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum)value$; break;
    case 5: media_stream_type = (com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum)value$; break;
    case 6: media_duration = (java.lang.Integer)value$; break;
    case 7: video_width = (java.lang.Integer)value$; break;
    case 8: video_height = (java.lang.Integer)value$; break;
    case 9: video_framerate = (java.lang.Integer)value$; break;
    case 10: video_bitrate = (java.lang.Integer)value$; break;
    case 11: audio_sampling_rate = (java.lang.Integer)value$; break;
    case 12: audio_num_of_channels = (java.lang.Integer)value$; break;
    case 13: audio_bitrate = (java.lang.Integer)value$; break;
    case 14: init_buffer_time = (java.lang.Integer)value$; break;
    case 15: init_buffer_size = (java.lang.Integer)value$; break;
    case 16: playback_buffer_count = (java.lang.Integer)value$; break;
    case 17: playback_buffer_time = (java.lang.Integer)value$; break;
    case 18: playback_buffer_size = (java.lang.Integer)value$; break;
    case 19: seek_buffer_count = (java.lang.Integer)value$; break;
    case 20: seek_buffer_time = (java.lang.Integer)value$; break;
    case 21: seek_buffer_size = (java.lang.Integer)value$; break;
    case 22: pause_count = (java.lang.Integer)value$; break;
    case 23: pause_time = (java.lang.Integer)value$; break;
    case 24: seek_count = (java.lang.Integer)value$; break;
    case 25: close_reason = (com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum)value$; break;
    case 26: playback_position = (java.lang.Integer)value$; break;
    case 27: average_bitrate = (java.lang.Integer)value$; break;
    // Reached for a negative index or one of 28 or above, and no field is changed.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'session_uid' field.
   * @return The value of the 'session_uid' field.
   */
  public java.lang.CharSequence getSessionUid() {
    return session_uid;
  }

  /**
   * Sets the value of the 'session_uid' field.
   * @param value the value to set.
   */
  public void setSessionUid(java.lang.CharSequence value) {
    // Like the other setters on the record, this assigns without validation. Null is accepted and
    // written as the union's null branch.
    this.session_uid = value;
  }

  /**
   * Gets the value of the 'sequence_number' field.
   * @return The value of the 'sequence_number' field.
   */
  public java.lang.Integer getSequenceNumber() {
    return sequence_number;
  }

  /**
   * Sets the value of the 'sequence_number' field.
   * @param value the value to set.
   */
  public void setSequenceNumber(java.lang.Integer value) {
    this.sequence_number = value;
  }

  /**
   * Gets the value of the 'sequence_duration' field.
   * @return The value of the 'sequence_duration' field.
   */
  public java.lang.Integer getSequenceDuration() {
    return sequence_duration;
  }

  /**
   * Sets the value of the 'sequence_duration' field.
   * @param value the value to set.
   */
  public void setSequenceDuration(java.lang.Integer value) {
    this.sequence_duration = value;
  }

  /**
   * Gets the value of the 'sequence_position' field.
   * @return The value of the 'sequence_position' field.
   */
  public com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum getSequencePosition() {
    return sequence_position;
  }

  /**
   * Sets the value of the 'sequence_position' field.
   * @param value the value to set.
   */
  public void setSequencePosition(com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum value) {
    this.sequence_position = value;
  }

  /**
   * Gets the value of the 'media_type' field.
   * @return The value of the 'media_type' field.
   */
  public com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum getMediaType() {
    return media_type;
  }

  /**
   * Sets the value of the 'media_type' field.
   * @param value the value to set.
   */
  public void setMediaType(com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum value) {
    this.media_type = value;
  }

  /**
   * Gets the value of the 'media_stream_type' field.
   * @return The value of the 'media_stream_type' field.
   */
  public com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum getMediaStreamType() {
    return media_stream_type;
  }

  /**
   * Sets the value of the 'media_stream_type' field.
   * @param value the value to set.
   */
  public void setMediaStreamType(com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum value) {
    this.media_stream_type = value;
  }

  /**
   * Gets the value of the 'media_duration' field.
   * @return The value of the 'media_duration' field.
   */
  public java.lang.Integer getMediaDuration() {
    return media_duration;
  }

  /**
   * Sets the value of the 'media_duration' field.
   * @param value the value to set.
   */
  public void setMediaDuration(java.lang.Integer value) {
    this.media_duration = value;
  }

  /**
   * Gets the value of the 'video_width' field.
   * @return The value of the 'video_width' field.
   */
  public java.lang.Integer getVideoWidth() {
    return video_width;
  }

  /**
   * Sets the value of the 'video_width' field.
   * @param value the value to set.
   */
  public void setVideoWidth(java.lang.Integer value) {
    this.video_width = value;
  }

  /**
   * Gets the value of the 'video_height' field.
   * @return The value of the 'video_height' field.
   */
  public java.lang.Integer getVideoHeight() {
    return video_height;
  }

  /**
   * Sets the value of the 'video_height' field.
   * @param value the value to set.
   */
  public void setVideoHeight(java.lang.Integer value) {
    this.video_height = value;
  }

  /**
   * Gets the value of the 'video_framerate' field.
   * @return The value of the 'video_framerate' field.
   */
  public java.lang.Integer getVideoFramerate() {
    return video_framerate;
  }

  /**
   * Sets the value of the 'video_framerate' field.
   * @param value the value to set.
   */
  public void setVideoFramerate(java.lang.Integer value) {
    this.video_framerate = value;
  }

  /**
   * Gets the value of the 'video_bitrate' field.
   * @return The value of the 'video_bitrate' field.
   */
  public java.lang.Integer getVideoBitrate() {
    return video_bitrate;
  }

  /**
   * Sets the value of the 'video_bitrate' field.
   * @param value the value to set.
   */
  public void setVideoBitrate(java.lang.Integer value) {
    this.video_bitrate = value;
  }

  /**
   * Gets the value of the 'audio_sampling_rate' field.
   * @return The value of the 'audio_sampling_rate' field.
   */
  public java.lang.Integer getAudioSamplingRate() {
    return audio_sampling_rate;
  }

  /**
   * Sets the value of the 'audio_sampling_rate' field.
   * @param value the value to set.
   */
  public void setAudioSamplingRate(java.lang.Integer value) {
    this.audio_sampling_rate = value;
  }

  /**
   * Gets the value of the 'audio_num_of_channels' field.
   * @return The value of the 'audio_num_of_channels' field.
   */
  public java.lang.Integer getAudioNumOfChannels() {
    return audio_num_of_channels;
  }

  /**
   * Sets the value of the 'audio_num_of_channels' field.
   * @param value the value to set.
   */
  public void setAudioNumOfChannels(java.lang.Integer value) {
    this.audio_num_of_channels = value;
  }

  /**
   * Gets the value of the 'audio_bitrate' field.
   * @return The value of the 'audio_bitrate' field.
   */
  public java.lang.Integer getAudioBitrate() {
    return audio_bitrate;
  }

  /**
   * Sets the value of the 'audio_bitrate' field.
   * @param value the value to set.
   */
  public void setAudioBitrate(java.lang.Integer value) {
    this.audio_bitrate = value;
  }

  /**
   * Gets the value of the 'init_buffer_time' field.
   * @return The value of the 'init_buffer_time' field.
   */
  public java.lang.Integer getInitBufferTime() {
    return init_buffer_time;
  }

  /**
   * Sets the value of the 'init_buffer_time' field.
   * @param value the value to set.
   */
  public void setInitBufferTime(java.lang.Integer value) {
    this.init_buffer_time = value;
  }

  /**
   * Gets the value of the 'init_buffer_size' field.
   * @return The value of the 'init_buffer_size' field.
   */
  public java.lang.Integer getInitBufferSize() {
    return init_buffer_size;
  }

  /**
   * Sets the value of the 'init_buffer_size' field.
   * @param value the value to set.
   */
  public void setInitBufferSize(java.lang.Integer value) {
    this.init_buffer_size = value;
  }

  /**
   * Gets the value of the 'playback_buffer_count' field.
   * @return The value of the 'playback_buffer_count' field.
   */
  public java.lang.Integer getPlaybackBufferCount() {
    return playback_buffer_count;
  }

  /**
   * Sets the value of the 'playback_buffer_count' field.
   * @param value the value to set.
   */
  public void setPlaybackBufferCount(java.lang.Integer value) {
    this.playback_buffer_count = value;
  }

  /**
   * Gets the value of the 'playback_buffer_time' field.
   * @return The value of the 'playback_buffer_time' field.
   */
  public java.lang.Integer getPlaybackBufferTime() {
    return playback_buffer_time;
  }

  /**
   * Sets the value of the 'playback_buffer_time' field.
   * @param value the value to set.
   */
  public void setPlaybackBufferTime(java.lang.Integer value) {
    this.playback_buffer_time = value;
  }

  /**
   * Gets the value of the 'playback_buffer_size' field.
   * @return The value of the 'playback_buffer_size' field.
   */
  public java.lang.Integer getPlaybackBufferSize() {
    return playback_buffer_size;
  }

  /**
   * Sets the value of the 'playback_buffer_size' field.
   * @param value the value to set.
   */
  public void setPlaybackBufferSize(java.lang.Integer value) {
    this.playback_buffer_size = value;
  }

  /**
   * Gets the value of the 'seek_buffer_count' field.
   * @return The value of the 'seek_buffer_count' field.
   */
  public java.lang.Integer getSeekBufferCount() {
    return seek_buffer_count;
  }

  /**
   * Sets the value of the 'seek_buffer_count' field.
   * @param value the value to set.
   */
  public void setSeekBufferCount(java.lang.Integer value) {
    this.seek_buffer_count = value;
  }

  /**
   * Gets the value of the 'seek_buffer_time' field.
   * @return The value of the 'seek_buffer_time' field.
   */
  public java.lang.Integer getSeekBufferTime() {
    return seek_buffer_time;
  }

  /**
   * Sets the value of the 'seek_buffer_time' field.
   * @param value the value to set.
   */
  public void setSeekBufferTime(java.lang.Integer value) {
    this.seek_buffer_time = value;
  }

  /**
   * Gets the value of the 'seek_buffer_size' field.
   * @return The value of the 'seek_buffer_size' field.
   */
  public java.lang.Integer getSeekBufferSize() {
    return seek_buffer_size;
  }

  /**
   * Sets the value of the 'seek_buffer_size' field.
   * @param value the value to set.
   */
  public void setSeekBufferSize(java.lang.Integer value) {
    this.seek_buffer_size = value;
  }

  /**
   * Gets the value of the 'pause_count' field.
   * @return The value of the 'pause_count' field.
   */
  public java.lang.Integer getPauseCount() {
    return pause_count;
  }

  /**
   * Sets the value of the 'pause_count' field.
   * @param value the value to set.
   */
  public void setPauseCount(java.lang.Integer value) {
    this.pause_count = value;
  }

  /**
   * Gets the value of the 'pause_time' field.
   * @return The value of the 'pause_time' field.
   */
  public java.lang.Integer getPauseTime() {
    return pause_time;
  }

  /**
   * Sets the value of the 'pause_time' field.
   * @param value the value to set.
   */
  public void setPauseTime(java.lang.Integer value) {
    this.pause_time = value;
  }

  /**
   * Gets the value of the 'seek_count' field.
   * @return The value of the 'seek_count' field.
   */
  public java.lang.Integer getSeekCount() {
    return seek_count;
  }

  /**
   * Sets the value of the 'seek_count' field.
   * @param value the value to set.
   */
  public void setSeekCount(java.lang.Integer value) {
    this.seek_count = value;
  }

  /**
   * Gets the value of the 'close_reason' field.
   * @return The value of the 'close_reason' field.
   */
  public com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum getCloseReason() {
    return close_reason;
  }

  /**
   * Sets the value of the 'close_reason' field.
   * @param value the value to set.
   */
  public void setCloseReason(com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum value) {
    this.close_reason = value;
  }

  /**
   * Gets the value of the 'playback_position' field.
   * @return The value of the 'playback_position' field.
   */
  public java.lang.Integer getPlaybackPosition() {
    return playback_position;
  }

  /**
   * Sets the value of the 'playback_position' field.
   * @param value the value to set.
   */
  public void setPlaybackPosition(java.lang.Integer value) {
    this.playback_position = value;
  }

  /**
   * Gets the value of the 'average_bitrate' field.
   * @return The value of the 'average_bitrate' field.
   */
  public java.lang.Integer getAverageBitrate() {
    return average_bitrate;
  }

  /**
   * Sets the value of the 'average_bitrate' field.
   * @param value the value to set.
   */
  public void setAverageBitrate(java.lang.Integer value) {
    this.average_bitrate = value;
  }

  /**
   * Creates a new EventVideoStreamSessionRecord RecordBuilder.
   * @return A new EventVideoStreamSessionRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder newBuilder() {
    // A new Builder starts with every field marked unset. Unset fields take their schema defaults
    // at build time.
    return new com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder();
  }

  /**
   * Creates a new EventVideoStreamSessionRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventVideoStreamSessionRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder other) {
    // The copy keeps the other builder's set/unset state field by field.
    return new com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder(other);
  }

  /**
   * Creates a new EventVideoStreamSessionRecord RecordBuilder by copying an existing EventVideoStreamSessionRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventVideoStreamSessionRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord other) {
    // Every field of the record that is a valid value becomes marked as set in the new Builder, so
    // a null copied from the record counts as set rather than defaulted.
    return new com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventVideoStreamSessionRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventVideoStreamSessionRecord>
    implements org.apache.avro.data.RecordBuilder<EventVideoStreamSessionRecord> {

    private java.lang.CharSequence session_uid;
    private java.lang.Integer sequence_number;
    private java.lang.Integer sequence_duration;
    private com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum sequence_position;
    private com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum media_type;
    private com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum media_stream_type;
    private java.lang.Integer media_duration;
    private java.lang.Integer video_width;
    private java.lang.Integer video_height;
    private java.lang.Integer video_framerate;
    private java.lang.Integer video_bitrate;
    private java.lang.Integer audio_sampling_rate;
    private java.lang.Integer audio_num_of_channels;
    private java.lang.Integer audio_bitrate;
    private java.lang.Integer init_buffer_time;
    private java.lang.Integer init_buffer_size;
    private java.lang.Integer playback_buffer_count;
    private java.lang.Integer playback_buffer_time;
    private java.lang.Integer playback_buffer_size;
    private java.lang.Integer seek_buffer_count;
    private java.lang.Integer seek_buffer_time;
    private java.lang.Integer seek_buffer_size;
    private java.lang.Integer pause_count;
    private java.lang.Integer pause_time;
    private java.lang.Integer seek_count;
    private com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum close_reason;
    private java.lang.Integer playback_position;
    private java.lang.Integer average_bitrate;

    /** Creates a new Builder */
    private Builder() {
      // Binds the builder to SCHEMA$, so fields() and the defaults come from the same schema this
      // record encodes with.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder other) {
      // The base constructor carries over the other builder's schema and set-flags before the
      // per-field copy below.
      super(other);
      // Because every field's union includes null, this check passes even when the source value is
      // null. Such a field is then copied as null and marked as set.
      if (isValidValue(fields()[0], other.session_uid)) {
        // Values are taken through the model's deepCopy using the field's own schema, so the new
        // builder does not hold the other builder's field object directly.
        this.session_uid = data().deepCopy(fields()[0].schema(), other.session_uid);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.sequence_number)) {
        this.sequence_number = data().deepCopy(fields()[1].schema(), other.sequence_number);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.sequence_duration)) {
        this.sequence_duration = data().deepCopy(fields()[2].schema(), other.sequence_duration);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.sequence_position)) {
        this.sequence_position = data().deepCopy(fields()[3].schema(), other.sequence_position);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.media_type)) {
        this.media_type = data().deepCopy(fields()[4].schema(), other.media_type);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.media_stream_type)) {
        this.media_stream_type = data().deepCopy(fields()[5].schema(), other.media_stream_type);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.media_duration)) {
        this.media_duration = data().deepCopy(fields()[6].schema(), other.media_duration);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.video_width)) {
        this.video_width = data().deepCopy(fields()[7].schema(), other.video_width);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.video_height)) {
        this.video_height = data().deepCopy(fields()[8].schema(), other.video_height);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.video_framerate)) {
        this.video_framerate = data().deepCopy(fields()[9].schema(), other.video_framerate);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.video_bitrate)) {
        this.video_bitrate = data().deepCopy(fields()[10].schema(), other.video_bitrate);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.audio_sampling_rate)) {
        this.audio_sampling_rate = data().deepCopy(fields()[11].schema(), other.audio_sampling_rate);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.audio_num_of_channels)) {
        this.audio_num_of_channels = data().deepCopy(fields()[12].schema(), other.audio_num_of_channels);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.audio_bitrate)) {
        this.audio_bitrate = data().deepCopy(fields()[13].schema(), other.audio_bitrate);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.init_buffer_time)) {
        this.init_buffer_time = data().deepCopy(fields()[14].schema(), other.init_buffer_time);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.init_buffer_size)) {
        this.init_buffer_size = data().deepCopy(fields()[15].schema(), other.init_buffer_size);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.playback_buffer_count)) {
        this.playback_buffer_count = data().deepCopy(fields()[16].schema(), other.playback_buffer_count);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.playback_buffer_time)) {
        this.playback_buffer_time = data().deepCopy(fields()[17].schema(), other.playback_buffer_time);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.playback_buffer_size)) {
        this.playback_buffer_size = data().deepCopy(fields()[18].schema(), other.playback_buffer_size);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.seek_buffer_count)) {
        this.seek_buffer_count = data().deepCopy(fields()[19].schema(), other.seek_buffer_count);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.seek_buffer_time)) {
        this.seek_buffer_time = data().deepCopy(fields()[20].schema(), other.seek_buffer_time);
        fieldSetFlags()[20] = true;
      }
      if (isValidValue(fields()[21], other.seek_buffer_size)) {
        this.seek_buffer_size = data().deepCopy(fields()[21].schema(), other.seek_buffer_size);
        fieldSetFlags()[21] = true;
      }
      if (isValidValue(fields()[22], other.pause_count)) {
        this.pause_count = data().deepCopy(fields()[22].schema(), other.pause_count);
        fieldSetFlags()[22] = true;
      }
      if (isValidValue(fields()[23], other.pause_time)) {
        this.pause_time = data().deepCopy(fields()[23].schema(), other.pause_time);
        fieldSetFlags()[23] = true;
      }
      if (isValidValue(fields()[24], other.seek_count)) {
        this.seek_count = data().deepCopy(fields()[24].schema(), other.seek_count);
        fieldSetFlags()[24] = true;
      }
      if (isValidValue(fields()[25], other.close_reason)) {
        this.close_reason = data().deepCopy(fields()[25].schema(), other.close_reason);
        fieldSetFlags()[25] = true;
      }
      if (isValidValue(fields()[26], other.playback_position)) {
        this.playback_position = data().deepCopy(fields()[26].schema(), other.playback_position);
        fieldSetFlags()[26] = true;
      }
      if (isValidValue(fields()[27], other.average_bitrate)) {
        this.average_bitrate = data().deepCopy(fields()[27].schema(), other.average_bitrate);
        fieldSetFlags()[27] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventVideoStreamSessionRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord other) {
      // Starts with no fields set. Each block below then copies one record field and marks it set.
      super(SCHEMA$);
      // A null in the source record still passes the check, because the union allows null. A null
      // session_uid therefore becomes explicitly set, and build() will not fall back to the
      // missing default for it.
      if (isValidValue(fields()[0], other.session_uid)) {
        this.session_uid = data().deepCopy(fields()[0].schema(), other.session_uid);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.sequence_number)) {
        this.sequence_number = data().deepCopy(fields()[1].schema(), other.sequence_number);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.sequence_duration)) {
        this.sequence_duration = data().deepCopy(fields()[2].schema(), other.sequence_duration);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.sequence_position)) {
        this.sequence_position = data().deepCopy(fields()[3].schema(), other.sequence_position);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.media_type)) {
        this.media_type = data().deepCopy(fields()[4].schema(), other.media_type);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.media_stream_type)) {
        this.media_stream_type = data().deepCopy(fields()[5].schema(), other.media_stream_type);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.media_duration)) {
        this.media_duration = data().deepCopy(fields()[6].schema(), other.media_duration);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.video_width)) {
        this.video_width = data().deepCopy(fields()[7].schema(), other.video_width);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.video_height)) {
        this.video_height = data().deepCopy(fields()[8].schema(), other.video_height);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.video_framerate)) {
        this.video_framerate = data().deepCopy(fields()[9].schema(), other.video_framerate);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.video_bitrate)) {
        this.video_bitrate = data().deepCopy(fields()[10].schema(), other.video_bitrate);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.audio_sampling_rate)) {
        this.audio_sampling_rate = data().deepCopy(fields()[11].schema(), other.audio_sampling_rate);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.audio_num_of_channels)) {
        this.audio_num_of_channels = data().deepCopy(fields()[12].schema(), other.audio_num_of_channels);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.audio_bitrate)) {
        this.audio_bitrate = data().deepCopy(fields()[13].schema(), other.audio_bitrate);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.init_buffer_time)) {
        this.init_buffer_time = data().deepCopy(fields()[14].schema(), other.init_buffer_time);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.init_buffer_size)) {
        this.init_buffer_size = data().deepCopy(fields()[15].schema(), other.init_buffer_size);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.playback_buffer_count)) {
        this.playback_buffer_count = data().deepCopy(fields()[16].schema(), other.playback_buffer_count);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.playback_buffer_time)) {
        this.playback_buffer_time = data().deepCopy(fields()[17].schema(), other.playback_buffer_time);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.playback_buffer_size)) {
        this.playback_buffer_size = data().deepCopy(fields()[18].schema(), other.playback_buffer_size);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.seek_buffer_count)) {
        this.seek_buffer_count = data().deepCopy(fields()[19].schema(), other.seek_buffer_count);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.seek_buffer_time)) {
        this.seek_buffer_time = data().deepCopy(fields()[20].schema(), other.seek_buffer_time);
        fieldSetFlags()[20] = true;
      }
      if (isValidValue(fields()[21], other.seek_buffer_size)) {
        this.seek_buffer_size = data().deepCopy(fields()[21].schema(), other.seek_buffer_size);
        fieldSetFlags()[21] = true;
      }
      if (isValidValue(fields()[22], other.pause_count)) {
        this.pause_count = data().deepCopy(fields()[22].schema(), other.pause_count);
        fieldSetFlags()[22] = true;
      }
      if (isValidValue(fields()[23], other.pause_time)) {
        this.pause_time = data().deepCopy(fields()[23].schema(), other.pause_time);
        fieldSetFlags()[23] = true;
      }
      if (isValidValue(fields()[24], other.seek_count)) {
        this.seek_count = data().deepCopy(fields()[24].schema(), other.seek_count);
        fieldSetFlags()[24] = true;
      }
      if (isValidValue(fields()[25], other.close_reason)) {
        this.close_reason = data().deepCopy(fields()[25].schema(), other.close_reason);
        fieldSetFlags()[25] = true;
      }
      if (isValidValue(fields()[26], other.playback_position)) {
        this.playback_position = data().deepCopy(fields()[26].schema(), other.playback_position);
        fieldSetFlags()[26] = true;
      }
      if (isValidValue(fields()[27], other.average_bitrate)) {
        this.average_bitrate = data().deepCopy(fields()[27].schema(), other.average_bitrate);
        fieldSetFlags()[27] = true;
      }
    }

    /**
      * Gets the value of the 'session_uid' field.
      * @return The value.
      */
    public java.lang.CharSequence getSessionUid() {
      return session_uid;
    }

    /**
      * Sets the value of the 'session_uid' field.
      * @param value The value of 'session_uid'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setSessionUid(java.lang.CharSequence value) {
      // Checks the value against the field's union. Null passes because the union lists "null"
      // first.
      validate(fields()[0], value);
      this.session_uid = value;
      // Marks the field as given, so build() uses this value even when it is null.
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'session_uid' field has been set.
      * @return True if the 'session_uid' field has been set, false otherwise.
      */
    public boolean hasSessionUid() {
      // Reports only whether a value was given, not whether the value is non-null.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'session_uid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearSessionUid() {
      // Clearing returns the field to unset. For session_uid that means build() will fail unless
      // the field is set again, because the schema gives it no default.
      session_uid = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'sequence_number' field.
      * @return The value.
      */
    public java.lang.Integer getSequenceNumber() {
      return sequence_number;
    }

    /**
      * Sets the value of the 'sequence_number' field.
      * @param value The value of 'sequence_number'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setSequenceNumber(java.lang.Integer value) {
      // Null passes validation. A field set to null stays null after build() instead of taking the
      // default, which for this field is also null.
      validate(fields()[1], value);
      this.sequence_number = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'sequence_number' field has been set.
      * @return True if the 'sequence_number' field has been set, false otherwise.
      */
    public boolean hasSequenceNumber() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'sequence_number' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearSequenceNumber() {
      // Unset fields receive the schema default of null at build time.
      sequence_number = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'sequence_duration' field.
      * @return The value.
      */
    public java.lang.Integer getSequenceDuration() {
      return sequence_duration;
    }

    /**
      * Sets the value of the 'sequence_duration' field.
      * @param value The value of 'sequence_duration'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setSequenceDuration(java.lang.Integer value) {
      validate(fields()[2], value);
      this.sequence_duration = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'sequence_duration' field has been set.
      * @return True if the 'sequence_duration' field has been set, false otherwise.
      */
    public boolean hasSequenceDuration() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'sequence_duration' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearSequenceDuration() {
      sequence_duration = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'sequence_position' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum getSequencePosition() {
      return sequence_position;
    }

    /**
      * Sets the value of the 'sequence_position' field.
      * @param value The value of 'sequence_position'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setSequencePosition(com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum value) {
      validate(fields()[3], value);
      this.sequence_position = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'sequence_position' field has been set.
      * @return True if the 'sequence_position' field has been set, false otherwise.
      */
    public boolean hasSequencePosition() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'sequence_position' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearSequencePosition() {
      sequence_position = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'media_type' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum getMediaType() {
      return media_type;
    }

    /**
      * Sets the value of the 'media_type' field.
      * @param value The value of 'media_type'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setMediaType(com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum value) {
      validate(fields()[4], value);
      this.media_type = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'media_type' field has been set.
      * @return True if the 'media_type' field has been set, false otherwise.
      */
    public boolean hasMediaType() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'media_type' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearMediaType() {
      media_type = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'media_stream_type' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum getMediaStreamType() {
      return media_stream_type;
    }

    /**
      * Sets the value of the 'media_stream_type' field.
      * @param value The value of 'media_stream_type'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setMediaStreamType(com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum value) {
      validate(fields()[5], value);
      this.media_stream_type = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'media_stream_type' field has been set.
      * @return True if the 'media_stream_type' field has been set, false otherwise.
      */
    public boolean hasMediaStreamType() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'media_stream_type' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearMediaStreamType() {
      media_stream_type = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'media_duration' field.
      * @return The value.
      */
    public java.lang.Integer getMediaDuration() {
      return media_duration;
    }

    /**
      * Sets the value of the 'media_duration' field.
      * @param value The value of 'media_duration'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setMediaDuration(java.lang.Integer value) {
      validate(fields()[6], value);
      this.media_duration = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'media_duration' field has been set.
      * @return True if the 'media_duration' field has been set, false otherwise.
      */
    public boolean hasMediaDuration() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'media_duration' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearMediaDuration() {
      media_duration = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'video_width' field.
      * @return The value.
      */
    public java.lang.Integer getVideoWidth() {
      return video_width;
    }

    /**
      * Sets the value of the 'video_width' field.
      * @param value The value of 'video_width'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setVideoWidth(java.lang.Integer value) {
      validate(fields()[7], value);
      this.video_width = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'video_width' field has been set.
      * @return True if the 'video_width' field has been set, false otherwise.
      */
    public boolean hasVideoWidth() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'video_width' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearVideoWidth() {
      video_width = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'video_height' field.
      * @return The value.
      */
    public java.lang.Integer getVideoHeight() {
      return video_height;
    }

    /**
      * Sets the value of the 'video_height' field.
      * @param value The value of 'video_height'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setVideoHeight(java.lang.Integer value) {
      validate(fields()[8], value);
      this.video_height = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'video_height' field has been set.
      * @return True if the 'video_height' field has been set, false otherwise.
      */
    public boolean hasVideoHeight() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'video_height' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearVideoHeight() {
      video_height = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'video_framerate' field.
      * @return The value.
      */
    public java.lang.Integer getVideoFramerate() {
      return video_framerate;
    }

    /**
      * Sets the value of the 'video_framerate' field.
      * @param value The value of 'video_framerate'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setVideoFramerate(java.lang.Integer value) {
      validate(fields()[9], value);
      this.video_framerate = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'video_framerate' field has been set.
      * @return True if the 'video_framerate' field has been set, false otherwise.
      */
    public boolean hasVideoFramerate() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'video_framerate' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearVideoFramerate() {
      video_framerate = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'video_bitrate' field.
      * @return The value.
      */
    public java.lang.Integer getVideoBitrate() {
      return video_bitrate;
    }

    /**
      * Sets the value of the 'video_bitrate' field.
      * @param value The value of 'video_bitrate'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setVideoBitrate(java.lang.Integer value) {
      validate(fields()[10], value);
      this.video_bitrate = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'video_bitrate' field has been set.
      * @return True if the 'video_bitrate' field has been set, false otherwise.
      */
    public boolean hasVideoBitrate() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'video_bitrate' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearVideoBitrate() {
      video_bitrate = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
      * Gets the value of the 'audio_sampling_rate' field.
      * @return The value.
      */
    public java.lang.Integer getAudioSamplingRate() {
      return audio_sampling_rate;
    }

    /**
      * Sets the value of the 'audio_sampling_rate' field.
      * @param value The value of 'audio_sampling_rate'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setAudioSamplingRate(java.lang.Integer value) {
      validate(fields()[11], value);
      this.audio_sampling_rate = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'audio_sampling_rate' field has been set.
      * @return True if the 'audio_sampling_rate' field has been set, false otherwise.
      */
    public boolean hasAudioSamplingRate() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'audio_sampling_rate' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearAudioSamplingRate() {
      audio_sampling_rate = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'audio_num_of_channels' field.
      * @return The value.
      */
    public java.lang.Integer getAudioNumOfChannels() {
      return audio_num_of_channels;
    }

    /**
      * Sets the value of the 'audio_num_of_channels' field.
      * @param value The value of 'audio_num_of_channels'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setAudioNumOfChannels(java.lang.Integer value) {
      validate(fields()[12], value);
      this.audio_num_of_channels = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /**
      * Checks whether the 'audio_num_of_channels' field has been set.
      * @return True if the 'audio_num_of_channels' field has been set, false otherwise.
      */
    public boolean hasAudioNumOfChannels() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'audio_num_of_channels' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearAudioNumOfChannels() {
      audio_num_of_channels = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /**
      * Gets the value of the 'audio_bitrate' field.
      * @return The value.
      */
    public java.lang.Integer getAudioBitrate() {
      return audio_bitrate;
    }

    /**
      * Sets the value of the 'audio_bitrate' field.
      * @param value The value of 'audio_bitrate'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setAudioBitrate(java.lang.Integer value) {
      validate(fields()[13], value);
      this.audio_bitrate = value;
      fieldSetFlags()[13] = true;
      return this;
    }

    /**
      * Checks whether the 'audio_bitrate' field has been set.
      * @return True if the 'audio_bitrate' field has been set, false otherwise.
      */
    public boolean hasAudioBitrate() {
      return fieldSetFlags()[13];
    }


    /**
      * Clears the value of the 'audio_bitrate' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearAudioBitrate() {
      audio_bitrate = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /**
      * Gets the value of the 'init_buffer_time' field.
      * @return The value.
      */
    public java.lang.Integer getInitBufferTime() {
      return init_buffer_time;
    }

    /**
      * Sets the value of the 'init_buffer_time' field.
      * @param value The value of 'init_buffer_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setInitBufferTime(java.lang.Integer value) {
      validate(fields()[14], value);
      this.init_buffer_time = value;
      fieldSetFlags()[14] = true;
      return this;
    }

    /**
      * Checks whether the 'init_buffer_time' field has been set.
      * @return True if the 'init_buffer_time' field has been set, false otherwise.
      */
    public boolean hasInitBufferTime() {
      return fieldSetFlags()[14];
    }


    /**
      * Clears the value of the 'init_buffer_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearInitBufferTime() {
      init_buffer_time = null;
      fieldSetFlags()[14] = false;
      return this;
    }

    /**
      * Gets the value of the 'init_buffer_size' field.
      * @return The value.
      */
    public java.lang.Integer getInitBufferSize() {
      return init_buffer_size;
    }

    /**
      * Sets the value of the 'init_buffer_size' field.
      * @param value The value of 'init_buffer_size'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setInitBufferSize(java.lang.Integer value) {
      validate(fields()[15], value);
      this.init_buffer_size = value;
      fieldSetFlags()[15] = true;
      return this;
    }

    /**
      * Checks whether the 'init_buffer_size' field has been set.
      * @return True if the 'init_buffer_size' field has been set, false otherwise.
      */
    public boolean hasInitBufferSize() {
      return fieldSetFlags()[15];
    }


    /**
      * Clears the value of the 'init_buffer_size' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearInitBufferSize() {
      init_buffer_size = null;
      fieldSetFlags()[15] = false;
      return this;
    }

    /**
      * Gets the value of the 'playback_buffer_count' field.
      * @return The value.
      */
    public java.lang.Integer getPlaybackBufferCount() {
      return playback_buffer_count;
    }

    /**
      * Sets the value of the 'playback_buffer_count' field.
      * @param value The value of 'playback_buffer_count'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setPlaybackBufferCount(java.lang.Integer value) {
      validate(fields()[16], value);
      this.playback_buffer_count = value;
      fieldSetFlags()[16] = true;
      return this;
    }

    /**
      * Checks whether the 'playback_buffer_count' field has been set.
      * @return True if the 'playback_buffer_count' field has been set, false otherwise.
      */
    public boolean hasPlaybackBufferCount() {
      return fieldSetFlags()[16];
    }


    /**
      * Clears the value of the 'playback_buffer_count' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearPlaybackBufferCount() {
      playback_buffer_count = null;
      fieldSetFlags()[16] = false;
      return this;
    }

    /**
      * Gets the value of the 'playback_buffer_time' field.
      * @return The value.
      */
    public java.lang.Integer getPlaybackBufferTime() {
      return playback_buffer_time;
    }

    /**
      * Sets the value of the 'playback_buffer_time' field.
      * @param value The value of 'playback_buffer_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setPlaybackBufferTime(java.lang.Integer value) {
      validate(fields()[17], value);
      this.playback_buffer_time = value;
      fieldSetFlags()[17] = true;
      return this;
    }

    /**
      * Checks whether the 'playback_buffer_time' field has been set.
      * @return True if the 'playback_buffer_time' field has been set, false otherwise.
      */
    public boolean hasPlaybackBufferTime() {
      return fieldSetFlags()[17];
    }


    /**
      * Clears the value of the 'playback_buffer_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearPlaybackBufferTime() {
      playback_buffer_time = null;
      fieldSetFlags()[17] = false;
      return this;
    }

    /**
      * Gets the value of the 'playback_buffer_size' field.
      * @return The value.
      */
    public java.lang.Integer getPlaybackBufferSize() {
      return playback_buffer_size;
    }

    /**
      * Sets the value of the 'playback_buffer_size' field.
      * @param value The value of 'playback_buffer_size'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setPlaybackBufferSize(java.lang.Integer value) {
      validate(fields()[18], value);
      this.playback_buffer_size = value;
      fieldSetFlags()[18] = true;
      return this;
    }

    /**
      * Checks whether the 'playback_buffer_size' field has been set.
      * @return True if the 'playback_buffer_size' field has been set, false otherwise.
      */
    public boolean hasPlaybackBufferSize() {
      return fieldSetFlags()[18];
    }


    /**
      * Clears the value of the 'playback_buffer_size' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearPlaybackBufferSize() {
      playback_buffer_size = null;
      fieldSetFlags()[18] = false;
      return this;
    }

    /**
      * Gets the value of the 'seek_buffer_count' field.
      * @return The value.
      */
    public java.lang.Integer getSeekBufferCount() {
      return seek_buffer_count;
    }

    /**
      * Sets the value of the 'seek_buffer_count' field.
      * @param value The value of 'seek_buffer_count'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setSeekBufferCount(java.lang.Integer value) {
      validate(fields()[19], value);
      this.seek_buffer_count = value;
      fieldSetFlags()[19] = true;
      return this;
    }

    /**
      * Checks whether the 'seek_buffer_count' field has been set.
      * @return True if the 'seek_buffer_count' field has been set, false otherwise.
      */
    public boolean hasSeekBufferCount() {
      return fieldSetFlags()[19];
    }


    /**
      * Clears the value of the 'seek_buffer_count' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearSeekBufferCount() {
      seek_buffer_count = null;
      fieldSetFlags()[19] = false;
      return this;
    }

    /**
      * Gets the value of the 'seek_buffer_time' field.
      * @return The value.
      */
    public java.lang.Integer getSeekBufferTime() {
      return seek_buffer_time;
    }

    /**
      * Sets the value of the 'seek_buffer_time' field.
      * @param value The value of 'seek_buffer_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setSeekBufferTime(java.lang.Integer value) {
      validate(fields()[20], value);
      this.seek_buffer_time = value;
      fieldSetFlags()[20] = true;
      return this;
    }

    /**
      * Checks whether the 'seek_buffer_time' field has been set.
      * @return True if the 'seek_buffer_time' field has been set, false otherwise.
      */
    public boolean hasSeekBufferTime() {
      return fieldSetFlags()[20];
    }


    /**
      * Clears the value of the 'seek_buffer_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearSeekBufferTime() {
      seek_buffer_time = null;
      fieldSetFlags()[20] = false;
      return this;
    }

    /**
      * Gets the value of the 'seek_buffer_size' field.
      * @return The value.
      */
    public java.lang.Integer getSeekBufferSize() {
      return seek_buffer_size;
    }

    /**
      * Sets the value of the 'seek_buffer_size' field.
      * @param value The value of 'seek_buffer_size'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setSeekBufferSize(java.lang.Integer value) {
      validate(fields()[21], value);
      this.seek_buffer_size = value;
      fieldSetFlags()[21] = true;
      return this;
    }

    /**
      * Checks whether the 'seek_buffer_size' field has been set.
      * @return True if the 'seek_buffer_size' field has been set, false otherwise.
      */
    public boolean hasSeekBufferSize() {
      return fieldSetFlags()[21];
    }


    /**
      * Clears the value of the 'seek_buffer_size' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearSeekBufferSize() {
      seek_buffer_size = null;
      fieldSetFlags()[21] = false;
      return this;
    }

    /**
      * Gets the value of the 'pause_count' field.
      * @return The value.
      */
    public java.lang.Integer getPauseCount() {
      return pause_count;
    }

    /**
      * Sets the value of the 'pause_count' field.
      * @param value The value of 'pause_count'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setPauseCount(java.lang.Integer value) {
      validate(fields()[22], value);
      this.pause_count = value;
      fieldSetFlags()[22] = true;
      return this;
    }

    /**
      * Checks whether the 'pause_count' field has been set.
      * @return True if the 'pause_count' field has been set, false otherwise.
      */
    public boolean hasPauseCount() {
      return fieldSetFlags()[22];
    }


    /**
      * Clears the value of the 'pause_count' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearPauseCount() {
      pause_count = null;
      fieldSetFlags()[22] = false;
      return this;
    }

    /**
      * Gets the value of the 'pause_time' field.
      * @return The value.
      */
    public java.lang.Integer getPauseTime() {
      return pause_time;
    }

    /**
      * Sets the value of the 'pause_time' field.
      * @param value The value of 'pause_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setPauseTime(java.lang.Integer value) {
      validate(fields()[23], value);
      this.pause_time = value;
      fieldSetFlags()[23] = true;
      return this;
    }

    /**
      * Checks whether the 'pause_time' field has been set.
      * @return True if the 'pause_time' field has been set, false otherwise.
      */
    public boolean hasPauseTime() {
      return fieldSetFlags()[23];
    }


    /**
      * Clears the value of the 'pause_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearPauseTime() {
      pause_time = null;
      fieldSetFlags()[23] = false;
      return this;
    }

    /**
      * Gets the value of the 'seek_count' field.
      * @return The value.
      */
    public java.lang.Integer getSeekCount() {
      return seek_count;
    }

    /**
      * Sets the value of the 'seek_count' field.
      * @param value The value of 'seek_count'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setSeekCount(java.lang.Integer value) {
      validate(fields()[24], value);
      this.seek_count = value;
      fieldSetFlags()[24] = true;
      return this;
    }

    /**
      * Checks whether the 'seek_count' field has been set.
      * @return True if the 'seek_count' field has been set, false otherwise.
      */
    public boolean hasSeekCount() {
      return fieldSetFlags()[24];
    }


    /**
      * Clears the value of the 'seek_count' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearSeekCount() {
      seek_count = null;
      fieldSetFlags()[24] = false;
      return this;
    }

    /**
      * Gets the value of the 'close_reason' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum getCloseReason() {
      return close_reason;
    }

    /**
      * Sets the value of the 'close_reason' field.
      * @param value The value of 'close_reason'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setCloseReason(com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum value) {
      validate(fields()[25], value);
      this.close_reason = value;
      fieldSetFlags()[25] = true;
      return this;
    }

    /**
      * Checks whether the 'close_reason' field has been set.
      * @return True if the 'close_reason' field has been set, false otherwise.
      */
    public boolean hasCloseReason() {
      return fieldSetFlags()[25];
    }


    /**
      * Clears the value of the 'close_reason' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearCloseReason() {
      close_reason = null;
      fieldSetFlags()[25] = false;
      return this;
    }

    /**
      * Gets the value of the 'playback_position' field.
      * @return The value.
      */
    public java.lang.Integer getPlaybackPosition() {
      return playback_position;
    }

    /**
      * Sets the value of the 'playback_position' field.
      * @param value The value of 'playback_position'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setPlaybackPosition(java.lang.Integer value) {
      validate(fields()[26], value);
      this.playback_position = value;
      fieldSetFlags()[26] = true;
      return this;
    }

    /**
      * Checks whether the 'playback_position' field has been set.
      * @return True if the 'playback_position' field has been set, false otherwise.
      */
    public boolean hasPlaybackPosition() {
      return fieldSetFlags()[26];
    }


    /**
      * Clears the value of the 'playback_position' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearPlaybackPosition() {
      playback_position = null;
      fieldSetFlags()[26] = false;
      return this;
    }

    /**
      * Gets the value of the 'average_bitrate' field.
      * @return The value.
      */
    public java.lang.Integer getAverageBitrate() {
      return average_bitrate;
    }

    /**
      * Sets the value of the 'average_bitrate' field.
      * @param value The value of 'average_bitrate'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder setAverageBitrate(java.lang.Integer value) {
      validate(fields()[27], value);
      this.average_bitrate = value;
      fieldSetFlags()[27] = true;
      return this;
    }

    /**
      * Checks whether the 'average_bitrate' field has been set.
      * @return True if the 'average_bitrate' field has been set, false otherwise.
      */
    public boolean hasAverageBitrate() {
      return fieldSetFlags()[27];
    }


    /**
      * Clears the value of the 'average_bitrate' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord.Builder clearAverageBitrate() {
      average_bitrate = null;
      fieldSetFlags()[27] = false;
      return this;
    }

    @Override
    public EventVideoStreamSessionRecord build() {
      // Fields that were never set come from the schema default. Every field except session_uid
      // defaults to null.
      try {
        EventVideoStreamSessionRecord record = new EventVideoStreamSessionRecord();
        // session_uid has no schema default, so if it was never set, defaultValue throws. The
        // catch below turns that into an AvroRuntimeException, and no record is returned.
        record.session_uid = fieldSetFlags()[0] ? this.session_uid : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.sequence_number = fieldSetFlags()[1] ? this.sequence_number : (java.lang.Integer) defaultValue(fields()[1]);
        record.sequence_duration = fieldSetFlags()[2] ? this.sequence_duration : (java.lang.Integer) defaultValue(fields()[2]);
        record.sequence_position = fieldSetFlags()[3] ? this.sequence_position : (com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum) defaultValue(fields()[3]);
        record.media_type = fieldSetFlags()[4] ? this.media_type : (com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum) defaultValue(fields()[4]);
        record.media_stream_type = fieldSetFlags()[5] ? this.media_stream_type : (com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum) defaultValue(fields()[5]);
        record.media_duration = fieldSetFlags()[6] ? this.media_duration : (java.lang.Integer) defaultValue(fields()[6]);
        record.video_width = fieldSetFlags()[7] ? this.video_width : (java.lang.Integer) defaultValue(fields()[7]);
        record.video_height = fieldSetFlags()[8] ? this.video_height : (java.lang.Integer) defaultValue(fields()[8]);
        record.video_framerate = fieldSetFlags()[9] ? this.video_framerate : (java.lang.Integer) defaultValue(fields()[9]);
        record.video_bitrate = fieldSetFlags()[10] ? this.video_bitrate : (java.lang.Integer) defaultValue(fields()[10]);
        record.audio_sampling_rate = fieldSetFlags()[11] ? this.audio_sampling_rate : (java.lang.Integer) defaultValue(fields()[11]);
        record.audio_num_of_channels = fieldSetFlags()[12] ? this.audio_num_of_channels : (java.lang.Integer) defaultValue(fields()[12]);
        record.audio_bitrate = fieldSetFlags()[13] ? this.audio_bitrate : (java.lang.Integer) defaultValue(fields()[13]);
        record.init_buffer_time = fieldSetFlags()[14] ? this.init_buffer_time : (java.lang.Integer) defaultValue(fields()[14]);
        record.init_buffer_size = fieldSetFlags()[15] ? this.init_buffer_size : (java.lang.Integer) defaultValue(fields()[15]);
        record.playback_buffer_count = fieldSetFlags()[16] ? this.playback_buffer_count : (java.lang.Integer) defaultValue(fields()[16]);
        record.playback_buffer_time = fieldSetFlags()[17] ? this.playback_buffer_time : (java.lang.Integer) defaultValue(fields()[17]);
        record.playback_buffer_size = fieldSetFlags()[18] ? this.playback_buffer_size : (java.lang.Integer) defaultValue(fields()[18]);
        record.seek_buffer_count = fieldSetFlags()[19] ? this.seek_buffer_count : (java.lang.Integer) defaultValue(fields()[19]);
        record.seek_buffer_time = fieldSetFlags()[20] ? this.seek_buffer_time : (java.lang.Integer) defaultValue(fields()[20]);
        record.seek_buffer_size = fieldSetFlags()[21] ? this.seek_buffer_size : (java.lang.Integer) defaultValue(fields()[21]);
        record.pause_count = fieldSetFlags()[22] ? this.pause_count : (java.lang.Integer) defaultValue(fields()[22]);
        record.pause_time = fieldSetFlags()[23] ? this.pause_time : (java.lang.Integer) defaultValue(fields()[23]);
        record.seek_count = fieldSetFlags()[24] ? this.seek_count : (java.lang.Integer) defaultValue(fields()[24]);
        record.close_reason = fieldSetFlags()[25] ? this.close_reason : (com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum) defaultValue(fields()[25]);
        record.playback_position = fieldSetFlags()[26] ? this.playback_position : (java.lang.Integer) defaultValue(fields()[26]);
        // Set values are placed into the new record as given, without further copying.
        record.average_bitrate = fieldSetFlags()[27] ? this.average_bitrate : (java.lang.Integer) defaultValue(fields()[27]);
        return record;
      } catch (java.lang.Exception e) {
        // Any failure while filling the record is rethrown unchecked. This includes a missing
        // required field or a default that does not match its cast type.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * The writer is built once from SCHEMA$ and shared by all instances for Java serialization.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventVideoStreamSessionRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventVideoStreamSessionRecord>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Java serialization writes the plain Avro binary body with no fingerprint header, so
    // readExternal can only read it back using the same SCHEMA$.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  /**
   * The reader is built once with SCHEMA$ as both writer and reader schema, so no schema
   * resolution takes place.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventVideoStreamSessionRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventVideoStreamSessionRecord>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Fills this instance in place from the stream. The input must have been written by
    // writeExternal with an identical schema, otherwise the fields will be misread or the read
    // will fail.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
