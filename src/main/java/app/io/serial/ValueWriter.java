/*
 * Writes field-tagged long and object values; each method returns a ValueWriter for chaining.
 */
package app.io.serial;

import java.io.IOException;

public interface ValueWriter {

	ValueWriter writeLong(FieldDescriptor field, long value) throws IOException;

	ValueWriter writeObject(FieldDescriptor field, Object value) throws IOException;
	
}
