/*
 * Finds the parent ids and disabled ids of a flex dimension's base-data table through
 * FlexValueDataGetter, passing it a cache key, filter, entity and id column. Parents are rows with
 * isleaf false, and disabled rows have enable "0". Subclasses change the entity, key or base
 * filter through the three protected hooks.
 */
package kd.fi.gl.validate.flex;

import java.util.Set;

import kd.bos.entity.flex.FlexProperty;
import kd.fi.gl.util.QFBuilder;

/**
 * 基础资料验证器
 */
public class BaseDataFlexValueValidator extends AbstractFlexValueValidator {

    @Override
    public Set<Long> getParentDataSet(FlexValueDataGetter flexValueDataGetter, FlexProperty flexProperty) {
        // filter returns a new builder on each call, so the isleaf condition added here never
        // leaks into the disabled query.
        return flexValueDataGetter.getParentDataSet(cacheKey(flexProperty),
                filter(flexProperty).add("isleaf", "=", false), entity(flexProperty), "id");
    }

    @Override
    public Set<Long> getDisableDataSet(FlexValueDataGetter flexValueDataGetter, FlexProperty flexProperty) {
        return flexValueDataGetter.getDisableDataSet(cacheKey(flexProperty),
                filter(flexProperty).add("enable", "=", "0"), entity(flexProperty), "id");
    }

    protected String entity(FlexProperty flexProperty) {
        return flexProperty.getValueSource();
    }

    protected String cacheKey(FlexProperty flexProperty) {
        return entity(flexProperty);
    }

    protected QFBuilder filter(FlexProperty flexProperty) {
        return new QFBuilder();
    }
}
