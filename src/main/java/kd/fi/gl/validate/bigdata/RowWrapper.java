/*
 * Wraps a query Row, forwarding decimal reads by column name and string reads by position, and
 * keeps the row reachable through getRow.
 */
package kd.fi.gl.validate.bigdata;

import java.math.BigDecimal;

import kd.bos.algo.Row;

/**
 * 查询结果行包装类
 */
public class RowWrapper {

    private final Row row;

    public RowWrapper(Row row) {
        this.row = row;
    }

    public Row getRow() {
        return row;
    }

    public BigDecimal getBigDecimal(String name) {
        return row.getBigDecimal(name);
    }

    public String getString(int index) {
        return row.getString(index);
    }
}
