/*
 * Encodes a ContactUsDialog as a single field, writing its getClientMetrics() result under a plain
 * "clientMetrics" descriptor made by FieldSpec.of, which, unlike the other encoders here, carries
 * no Protobuf tag.
 */
package app.metrics;

import app.io.serial.FieldSpec;
import app.io.serial.ValueEncoder;
import app.io.serial.ValueWriter;

import java.io.IOException;

public final class ClientMetricsEncoder implements ValueEncoder {
  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
  public static final FieldSpec clientMetricsDescriptor =
      FieldSpec.of("clientMetrics");

  @Override
  public void encode(Object obj, Object value)
      throws IOException {
    ContactUsDialog kitchenData = (ContactUsDialog) obj;
    ((ValueWriter) value).writeObject(clientMetricsDescriptor, kitchenData.getClientMetrics());
  }
}
