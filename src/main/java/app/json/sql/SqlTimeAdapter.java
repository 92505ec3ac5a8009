package app.json.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends TypeAdapter {
    /**
     * Adapts java.sql.Time to and from JSON strings in the "hh:mm:ss a" pattern for Gson. FACTORY
     * creates an adapter only for that exact type, and one shared SimpleDateFormat is used under
     * the instance lock.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() { // from class: app.json.sql.SqlTimeAdapter.1
        @Override // com.google.gson.TypeAdapterFactory
        public final <T> TypeAdapter<T> create(Gson gson, x8.a_2<T> typeToken) {
            if (typeToken.a == Time.class) {
                return (TypeAdapter<T>) new SqlTimeAdapter();
            }
            return null;
        }
    };
    /**
     * This is a 12-hour clock with an AM/PM marker, so "03:15:00 PM" parses as 15:15. The date
     * part defaults to the epoch day.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override // com.google.gson.TypeAdapter
    public final Object read(y8.a_2 in) {
        Time time;
        // A JSON null produces a null Time without parsing.
        if (in.H() == JsonToken.NULL) {
            in.D();
            time = null;
        } else {
            String s = in.F();
            try {
                // SimpleDateFormat is not thread-safe, so the parse and the Time construction both
                // run under the lock.
                synchronized (this) {
                    Date date = this.format.parse(s);
                    time = new Time(date.getTime());
                }
            } catch (ParseException e) {
                // A ParseException is rethrown as JsonSyntaxException carrying the text and the
                // reader's path.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.p(), e);
            }
        }
        return time;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(y8.b_2 out, Object value) {
        Time time = (Time) value;
        // A null Time takes its own branch and is written without formatting.
        if (time == null) {
            out.o();
        } else {
            String timeString;
            synchronized (this) {
                timeString = this.format.format(time);
            }
            out.z(timeString);
        }
    }
}
