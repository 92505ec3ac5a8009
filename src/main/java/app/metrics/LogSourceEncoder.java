/*
 * Serializes a LogSourceMetrics through a ValueWriter as two object fields: logSource with field
 * number 1, followed by logEventDropped with number 2. The static block builds each FieldSpec from
 * its name and an unmodifiable map whose only entry, under the Protobuf class key, is a tag built
 * from the field number and the DEFAULT int encoding.
 */
package app.metrics;

import app.io.serial.FieldSpec;
import app.io.serial.ValueEncoder;
import app.io.serial.ValueWriter;
import app.model.LogSourceMetrics;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LogSourceEncoder implements ValueEncoder {
  public static final LogSourceEncoder INSTANCE = new LogSourceEncoder();
  public static final FieldSpec logSourceDescriptor;
  public static final FieldSpec logEventDroppedDescriptor;

  static {
    Protobuf.IntEncoding logSourceEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 logSourceTag =
        new com.google.firebase.encoders.proto.a_2(1, logSourceEncoding);
    Map logSourceAnnotations = new HashMap<>();
    logSourceAnnotations.put(Protobuf.class, logSourceTag);
    logSourceDescriptor =
        new FieldSpec("logSource", Collections.unmodifiableMap(new HashMap<>(logSourceAnnotations)));
    Protobuf.IntEncoding logEventDroppedEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 logEventDroppedTag =
        new com.google.firebase.encoders.proto.a_2(2, logEventDroppedEncoding);
    Map logEventDroppedAnnotations = new HashMap<>();
    logEventDroppedAnnotations.put(Protobuf.class, logEventDroppedTag);
    logEventDroppedDescriptor =
        new FieldSpec("logEventDropped", Collections.unmodifiableMap(new HashMap<>(logEventDroppedAnnotations)));
  }

  @Override
  public void encode(Object obj, Object output)
      throws IOException {
    // Both casts throw ClassCastException on an argument of the wrong type.
    LogSourceMetrics logSourceMetrics = (LogSourceMetrics) obj;
    ValueWriter valueWriter = (ValueWriter) output;
    // Both values go through writeObject, so the ValueWriter decides how each nested value becomes
    // bytes; the writes follow field-number order.
    valueWriter.writeObject(logSourceDescriptor, logSourceMetrics.logSource);
    valueWriter.writeObject(logEventDroppedDescriptor, logSourceMetrics.logEventDropped);
  }
}
