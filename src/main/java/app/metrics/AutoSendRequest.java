/*
 * Immutable value holder for a send request: a codec spec, a transport name, an event type, a
 * transformer producing bytes and an encoding type, all fixed at construction and exposed through
 * the SendRequest getters. Equality, hashing and the text form all cover the same five fields, so
 * two requests built from equal parts act as the same map key.
 */
package app.metrics;

import app.transport.EncodingType;
import app.transport.EventType;
import app.transport.Transformer;

public final class AutoSendRequest extends SendRequest {
    public final CodecSpec transportContext;
    public final String transportName;
    public final EventType<?> event;
    public final Transformer<?, byte[]> transformer;
    public final EncodingType encoding;

    /**
     * No argument is checked here, but equals and hashCode call methods on every field, so each
     * argument must be non-null for them to work.
     */
    public AutoSendRequest(CodecSpec transportContext, String transportName, EventType event, Transformer transformer, EncodingType encoding) {
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.event = event;
        this.transformer = transformer;
        this.encoding = encoding;
    }

    @Override // app.metrics.SendRequest
    public CodecSpec getTransportContext() {
        return this.transportContext;
    }

    @Override // app.metrics.SendRequest
    public String getTransportName() {
        return this.transportName;
    }

    @Override // app.metrics.SendRequest
    public EventType<?> getEvent() {
        return this.event;
    }

    @Override // app.metrics.SendRequest
    public Transformer<?, byte[]> getTransformer() {
        return this.transformer;
    }

    @Override // app.metrics.SendRequest
    public EncodingType getEncoding() {
        return this.encoding;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any SendRequest, not only this class, by comparing the other side through its
        // getters.
        if (o instanceof SendRequest) {
            SendRequest that = (SendRequest) o;
            return this.transportContext.equals(that.getTransportContext()) && this.transportName.equals(that.getTransportName()) && this.event.equals(that.getEvent()) && this.transformer.equals(that.getTransformer()) && this.encoding.equals(that.getEncoding());
        }
        return false;
    }

    public int hashCode() {
        // Starts from 1 and, for each field in declaration order, multiplies by 1000003 and then
        // XORs in that field's hash; reordering the fields would change every hash value.
        return (((((((((1 * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.transportName.hashCode()) * 1000003) ^ this.event.hashCode()) * 1000003) ^ this.transformer.hashCode()) * 1000003) ^ this.encoding.hashCode();
    }

    public String toString() {
        return "SendRequest{transportContext=" + this.transportContext + ", transportName=" + this.transportName + ", event=" + this.event + ", transformer=" + this.transformer + ", encoding=" + this.encoding + "}";
    }
}
