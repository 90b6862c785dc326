/*
 * Counts an org as non-detail when some org names it as parent. It collects the parent column of
 * every row with parent above 0, with no isleaf test, so orgs 11 and 12 under 10 give {10}.
 */
package kd.fi.gl.validate.flex;

import java.util.Set;

import kd.bos.entity.flex.FlexProperty;
import kd.fi.gl.util.QFBuilder;

/**
 * 组织验证器：有下级组织的为非明细
 */
public class OrgFlexValueValidator extends BaseDataFlexValueValidator {

    @Override
    public Set<Long> getParentDataSet(FlexValueDataGetter flexValueDataGetter, FlexProperty flexProperty) {
        return flexValueDataGetter.getParentDataSet(cacheKey(flexProperty),
                new QFBuilder().add("parent", ">", 0L), entity(flexProperty), "parent");
    }
}
