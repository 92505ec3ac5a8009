/*
 * Serializes a StorageMetrics as one object field, number 1, through a ValueWriter, using a
 * descriptor built once in the static block.
 */
package app.metrics;

import app.io.serial.FieldSpec;
import app.io.serial.ValueEncoder;
import app.io.serial.ValueWriter;
import app.model.StorageMetrics;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StorageMetricsEncoder implements ValueEncoder {
  public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
  public static final FieldSpec storageMetricsDescriptor;

  static {
    Protobuf.IntEncoding storageMetricsEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 storageMetricsTag =
        new com.google.firebase.encoders.proto.a_2(1, storageMetricsEncoding);
    Map storageMetricsAnnotations = new HashMap<>();
    storageMetricsAnnotations.put(Protobuf.class, storageMetricsTag);
    // The descriptor is named storageMetrics, yet the value written under it is the cacheSize
    // field of the input.
    storageMetricsDescriptor =
        new FieldSpec("storageMetrics", Collections.unmodifiableMap(new HashMap<>(storageMetricsAnnotations)));
  }

  @Override
  public void encode(Object obj, Object output)
      throws IOException {
    // Only the cacheSize value is written; this class encodes nothing else from the input.
    StorageMetrics storageMetrics = (StorageMetrics) obj;
    ValueWriter valueWriter = (ValueWriter) output;
    valueWriter.writeObject(storageMetricsDescriptor, storageMetrics.cacheSize);
  }
}
