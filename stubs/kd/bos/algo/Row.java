// Stand-in of the host platform: one row of a query, read by position or by field name.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

public class Row {

    private final String[] names;
    private final Object[] values;

    public Row(String[] names, Object[] values) {
        this.names = names;
        this.values = values;
    }

    private Object get(String name) {
        return values[Arrays.asList(names).indexOf(name)];
    }

    public Long getLong(int index) {
        return toLong(values[index]);
    }

    public Long getLong(String name) {
        return toLong(get(name));
    }

    public Integer getInteger(int index) {
        Object value = values[index];
        return value == null ? null : ((Number) value).intValue();
    }

    public String getString(int index) {
        Object value = values[index];
        return value == null ? null : value.toString();
    }

    public BigDecimal getBigDecimal(int index) {
        return toDecimal(values[index]);
    }

    public BigDecimal getBigDecimal(String name) {
        return toDecimal(get(name));
    }

    public Date getDate(int index) {
        return (Date) values[index];
    }

    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }

    private static BigDecimal toDecimal(Object value) {
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }
}
