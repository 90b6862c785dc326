/*
 * Collects QFilter conditions in the order added; add returns the builder for chaining, and
 * toArray copies the conditions into a new array.
 */
package kd.fi.gl.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;

/**
 * 过滤条件构造器
 */
public class QFBuilder {

    private final List<QFilter> filters = new ArrayList<>();

    /**
     * 添加过滤条件
     */
    public QFBuilder add(String property, String cp, Object value) {
        filters.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return filters.toArray(new QFilter[0]);
    }
}
