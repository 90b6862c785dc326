/*
 * Limits the base-data checks to one assist-data group: queries always go to
 * bos_assistantdata_detail, filtered by group equal to the value source read as a long (source
 * "100" gives group = 100). A non-numeric source makes Long.valueOf throw. The cache key includes
 * the source, so each group is cached apart.
 */
package kd.fi.gl.validate.flex;

import kd.bos.entity.flex.FlexProperty;
import kd.fi.gl.util.QFBuilder;

/**
 * 辅助资料验证器：只取值来源所指辅助资料类别的数据
 */
public class AssistFlexValueValidator extends BaseDataFlexValueValidator {

    private static final String ENTITY = "bos_assistantdata_detail";

    @Override
    protected String entity(FlexProperty flexProperty) {
        return ENTITY;
    }

    @Override
    protected String cacheKey(FlexProperty flexProperty) {
        return ENTITY + "_" + flexProperty.getValueSource();
    }

    @Override
    protected QFBuilder filter(FlexProperty flexProperty) {
        return new QFBuilder().add("group", "=", Long.valueOf(flexProperty.getValueSource()));
    }
}
