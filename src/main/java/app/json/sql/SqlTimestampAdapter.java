/*
 * Maps java.sql.Timestamp through Gson's adapter for java.util.Date, so timestamps use whatever
 * format that adapter uses. The factory fetches that adapter from the Gson instance and passes it
 * into each new SqlTimestampAdapter.
 */
package app.json.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() { // from class: app.json.sql.SqlTimestampAdapter.1
        @Override // com.google.gson.TypeAdapterFactory
        public final <T> TypeAdapter<T> create(Gson gson, x8.a_2<T> typeToken) {
            if (typeToken.a == Timestamp.class) {
                // The delegate is looked up once per created adapter, from the Gson instance doing
                // the lookup.
                TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(new x8.a_2<>(Date.class));
                return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
            }
            return null;
        }
    };
    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(y8.a_2 in) {
        // A null from the delegate passes through as null. Otherwise the milliseconds are copied
        // into a new Timestamp.
        Date date = this.dateAdapter.read(in);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(y8.b_2 out, Object value) {
        Timestamp timestamp = (Timestamp) value;
        // Timestamp extends java.util.Date, so it is written directly through the Date adapter,
        // and a null value goes to that adapter too.
        this.dateAdapter.write(out, timestamp);
    }
}
