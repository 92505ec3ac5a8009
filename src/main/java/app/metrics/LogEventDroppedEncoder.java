/*
 * Serializes a LogEventDropped through a ValueWriter as two fields: its a value written as a long
 * under eventsDroppedCount, and its b value written as an object under reason. Descriptors are
 * built once in the static block, each pairing a name with an unmodifiable Protobuf-keyed
 * annotation holding the field number and the DEFAULT int encoding.
 */
package app.metrics;

import app.io.serial.FieldSpec;
import app.io.serial.ValueEncoder;
import app.io.serial.ValueWriter;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LogEventDroppedEncoder implements ValueEncoder {
  public static final LogEventDroppedEncoder INSTANCE = new LogEventDroppedEncoder();
  public static final FieldSpec eventsDroppedCountDescriptor;
  public static final FieldSpec reasonDescriptor;

  static {
    Protobuf.IntEncoding eventsDroppedCountEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 eventsDroppedCountTag =
        new com.google.firebase.encoders.proto.a_2(1, eventsDroppedCountEncoding);
    Map eventsDroppedCountAnnotations = new HashMap<>();
    eventsDroppedCountAnnotations.put(Protobuf.class, eventsDroppedCountTag);
    eventsDroppedCountDescriptor =
        new FieldSpec("eventsDroppedCount", Collections.unmodifiableMap(new HashMap<>(eventsDroppedCountAnnotations)));
    Protobuf.IntEncoding reasonEncoding = Protobuf.IntEncoding.DEFAULT;
    // The reason field uses number 3 and leaves 2 unused, so the numbers are not consecutive;
    // renumbering it would change the encoded output.
    com.google.firebase.encoders.proto.a_2 reasonTag =
        new com.google.firebase.encoders.proto.a_2(3, reasonEncoding);
    Map reasonAnnotations = new HashMap<>();
    reasonAnnotations.put(Protobuf.class, reasonTag);
    reasonDescriptor =
        new FieldSpec("reason", Collections.unmodifiableMap(new HashMap<>(reasonAnnotations)));
  }

  @Override
  public void encode(Object obj, Object output)
      throws IOException {
    // Either cast throws ClassCastException when given an argument of another type.
    LogEventDropped logEventDropped = (LogEventDropped) obj;
    ValueWriter valueWriter = (ValueWriter) output;
    valueWriter.writeLong(eventsDroppedCountDescriptor, logEventDropped.a);
    valueWriter.writeObject(reasonDescriptor, logEventDropped.b);
  }
}
