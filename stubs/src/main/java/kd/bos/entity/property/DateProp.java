// Stand-in of the host platform (not the real SDK): a date or date-time field.
package kd.bos.entity.property;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateProp extends FieldProp {

    public DateProp(String name) {
        super(name);
    }

    @Override
    public String getColumnType() {
        return "TIMESTAMP";
    }

    @Override
    public Object toValue(Object value) {
        if (value == null || "".equals(value)) {
            return null;
        }
        if (value instanceof Timestamp) {
            return new Date(((Timestamp) value).getTime());
        }
        if (value instanceof Date) {
            return value;
        }
        if (value instanceof java.time.LocalDateTime) {
            return Timestamp.valueOf((java.time.LocalDateTime) value);
        }
        String text = String.valueOf(value).trim();
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + text, e);
        }
    }

    @Override
    public Object toColumn(Object value) {
        Date date = (Date) toValue(value);
        return date == null ? null : new Timestamp(date.getTime());
    }
}
