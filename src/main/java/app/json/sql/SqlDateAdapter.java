/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" pattern for Gson. FACTORY
 * hands out a new adapter for exactly that type, and read and write share one SimpleDateFormat
 * guarded by the instance lock.
 */
package app.json.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() { // from class: app.json.sql.SqlDateAdapter.1
        @Override // com.google.gson.TypeAdapterFactory
        public final <T> TypeAdapter<T> create(Gson gson, x8.a_2<T> typeToken) {
            // Only an exact match with java.sql.Date gets an adapter. Returning null tells Gson to
            // try its other factories.
            if (typeToken.a == Date.class) {
                return (TypeAdapter<T>) new SqlDateAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so each use is wrapped in synchronized(this). Month
     * names follow the default locale.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override // com.google.gson.TypeAdapter
    public final Object read(y8.a_2 in) {
        Date date;
        // A JSON null produces a null Date without parsing.
        if (in.H() == JsonToken.NULL) {
            in.D();
            date = null;
        } else {
            String s = in.F();
            try {
                java.util.Date parsed;
                synchronized (this) {
                    parsed = this.format.parse(s);
                }
                // The pattern has no time fields, so the parsed value is midnight in the default
                // time zone, and its milliseconds carry into the java.sql.Date.
                date = new Date(parsed.getTime());
            } catch (ParseException e) {
                // A ParseException is rethrown as JsonSyntaxException carrying the offending text
                // and the reader's path.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.p(), e);
            }
        }
        return date;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(y8.b_2 out, Object value) {
        Date date = (Date) value;
        // A null Date is written without formatting.
        if (date == null) {
            out.o();
        } else {
            String dateString;
            synchronized (this) {
                dateString = this.format.format(date);
            }
            out.z(dateString);
        }
    }
}
