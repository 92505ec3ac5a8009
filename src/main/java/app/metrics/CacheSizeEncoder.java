/*
 * Serializes a CacheSize as two long fields through a ValueWriter. The static block builds one
 * FieldSpec per field, named after it and carrying, under the Protobuf class key, a tag object
 * made from its field number and the DEFAULT int encoding. encode then casts its two arguments and
 * writes the current size before the maximum.
 */
package app.metrics;

import app.io.serial.FieldSpec;
import app.io.serial.ValueEncoder;
import app.io.serial.ValueWriter;
import app.model.CacheSize;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CacheSizeEncoder implements ValueEncoder {
  public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
  public static final FieldSpec currentCacheSizeBytesDescriptor;
  public static final FieldSpec maxCacheSizeBytesDescriptor;

  static {
    // Field number 1 identifies the current size in the encoded output and 2 the maximum; changing
    // either number changes the bytes produced.
    Protobuf.IntEncoding currentCacheSizeBytesEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 currentCacheSizeBytesTag =
        new com.google.firebase.encoders.proto.a_2(1, currentCacheSizeBytesEncoding);
    Map currentCacheSizeBytesAnnotations = new HashMap<>();
    currentCacheSizeBytesAnnotations.put(Protobuf.class, currentCacheSizeBytesTag);
    // The annotation map is copied and wrapped unmodifiable, so later edits to the local map
    // cannot reach the descriptor.
    currentCacheSizeBytesDescriptor =
        new FieldSpec("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(currentCacheSizeBytesAnnotations)));
    Protobuf.IntEncoding maxCacheSizeBytesEncoding = Protobuf.IntEncoding.DEFAULT;
    com.google.firebase.encoders.proto.a_2 maxCacheSizeBytesTag =
        new com.google.firebase.encoders.proto.a_2(2, maxCacheSizeBytesEncoding);
    Map maxCacheSizeBytesAnnotations = new HashMap<>();
    maxCacheSizeBytesAnnotations.put(Protobuf.class, maxCacheSizeBytesTag);
    maxCacheSizeBytesDescriptor =
        new FieldSpec("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(maxCacheSizeBytesAnnotations)));
  }

  @Override
  public void encode(Object obj, Object output)
      throws IOException {
    // Both casts throw ClassCastException unless obj is a CacheSize and output is a ValueWriter.
    CacheSize cacheSize = (CacheSize) obj;
    ValueWriter valueWriter = (ValueWriter) output;
    valueWriter.writeLong(currentCacheSizeBytesDescriptor, cacheSize.currentCacheSizeBytes);
    valueWriter.writeLong(maxCacheSizeBytesDescriptor, cacheSize.maxCacheSizeBytes);
  }
}
