/*
 * Serializes a ClientMetrics into four object fields through a ValueWriter: window,
 * logSourceMetrics, globalMetrics and appNamespace, numbered 1 to 4 in that order. The static
 * block creates one FieldSpec per field, each holding an unmodifiable annotation map with a single
 * Protobuf-keyed tag built from the field number and the DEFAULT int encoding. encode casts its
 * arguments and writes the fields in number order, handing each value to writeObject.
 */
package app.metrics;

import app.io.serial.FieldSpec;
import app.io.serial.ValueEncoder;
import app.io.serial.ValueWriter;
import app.model.ClientMetrics;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MetricsEncoder implements ValueEncoder {
  public static final MetricsEncoder INSTANCE = new MetricsEncoder();
  /**
   * These descriptors are public and static, so other code can reuse them; their names and numbers
   * fix the encoded layout.
   */
  public static final FieldSpec windowDescriptor;
  public static final FieldSpec logSourceMetricsDescriptor;
  public static final FieldSpec globalMetricsDescriptor;
  public static final FieldSpec appNamespaceDescriptor;

  static {
    // Each block below repeats the same pattern with the next field number. Adding a field means a
    // new descriptor with an unused number and a matching write in encode.
    Protobuf.IntEncoding windowEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 windowTag =
        new com.google.firebase.encoders.proto.a_2(1, windowEncoding);
    Map windowAnnotations = new HashMap<>();
    windowAnnotations.put(Protobuf.class, windowTag);
    windowDescriptor =
        new FieldSpec("window", Collections.unmodifiableMap(new HashMap<>(windowAnnotations)));
    Protobuf.IntEncoding logSourceMetricsEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 logSourceMetricsTag =
        new com.google.firebase.encoders.proto.a_2(2, logSourceMetricsEncoding);
    Map logSourceMetricsAnnotations = new HashMap<>();
    logSourceMetricsAnnotations.put(Protobuf.class, logSourceMetricsTag);
    logSourceMetricsDescriptor =
        new FieldSpec("logSourceMetrics", Collections.unmodifiableMap(new HashMap<>(logSourceMetricsAnnotations)));
    Protobuf.IntEncoding globalMetricsEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 globalMetricsTag =
        new com.google.firebase.encoders.proto.a_2(3, globalMetricsEncoding);
    Map globalMetricsAnnotations = new HashMap<>();
    globalMetricsAnnotations.put(Protobuf.class, globalMetricsTag);
    globalMetricsDescriptor =
        new FieldSpec("globalMetrics", Collections.unmodifiableMap(new HashMap<>(globalMetricsAnnotations)));
    Protobuf.IntEncoding appNamespaceEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 appNamespaceTag =
        new com.google.firebase.encoders.proto.a_2(4, appNamespaceEncoding);
    Map appNamespaceAnnotations = new HashMap<>();
    appNamespaceAnnotations.put(Protobuf.class, appNamespaceTag);
    appNamespaceDescriptor =
        new FieldSpec("appNamespace", Collections.unmodifiableMap(new HashMap<>(appNamespaceAnnotations)));
  }

  @Override
  public void encode(Object obj, Object output)
      throws IOException {
    ClientMetrics clientMetrics = (ClientMetrics) obj;
    ValueWriter valueWriter = (ValueWriter) output;
    // Each nested value is passed unchanged to writeObject; the ValueWriter, not this class,
    // decides how it is expanded.
    valueWriter.writeObject(windowDescriptor, clientMetrics.window);
    valueWriter.writeObject(logSourceMetricsDescriptor, clientMetrics.logSourceMetrics);
    valueWriter.writeObject(globalMetricsDescriptor, clientMetrics.globalMetrics);
    valueWriter.writeObject(appNamespaceDescriptor, clientMetrics.appNamespace);
  }
}
