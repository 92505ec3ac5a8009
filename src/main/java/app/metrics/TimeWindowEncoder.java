/*
 * Serializes a TimeWindow as two long fields through a ValueWriter: startMs as field 1, then endMs
 * as field 2. The static block builds both descriptors once, each with an unmodifiable
 * Protobuf-keyed tag holding its field number and the DEFAULT int encoding.
 */
package app.metrics;

import app.io.serial.FieldSpec;
import app.io.serial.ValueEncoder;
import app.io.serial.ValueWriter;
import app.model.TimeWindow;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TimeWindowEncoder implements ValueEncoder {
  public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();
  public static final FieldSpec startMsDescriptor;
  public static final FieldSpec endMsDescriptor;

  static {
    // Both long fields use DEFAULT encoding, the same choice every encoder in this package makes.
    Protobuf.IntEncoding startMsEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 startMsTag =
        new com.google.firebase.encoders.proto.a_2(1, startMsEncoding);
    Map startMsAnnotations = new HashMap<>();
    startMsAnnotations.put(Protobuf.class, startMsTag);
    startMsDescriptor =
        new FieldSpec("startMs", Collections.unmodifiableMap(new HashMap<>(startMsAnnotations)));
    Protobuf.IntEncoding endMsEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 endMsTag =
        new com.google.firebase.encoders.proto.a_2(2, endMsEncoding);
    Map endMsAnnotations = new HashMap<>();
    endMsAnnotations.put(Protobuf.class, endMsTag);
    endMsDescriptor =
        new FieldSpec("endMs", Collections.unmodifiableMap(new HashMap<>(endMsAnnotations)));
  }

  @Override
  public void encode(Object obj, Object output)
      throws IOException {
    // Both longs are written as they stand, start before end, in field-number order.
    TimeWindow timeWindow = (TimeWindow) obj;
    ValueWriter valueWriter = (ValueWriter) output;
    valueWriter.writeLong(startMsDescriptor, timeWindow.startMs);
    valueWriter.writeLong(endMsDescriptor, timeWindow.endMs);
  }
}
