/*
 * Account view that adds the required flex dimensions, field to name in row order, taken from rows
 * flagged isrequire.
 */
package kd.fi.gl.voucher.validate;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 科目包装类
 */
public class AccountWrapper extends ItemWrapper {

    public AccountWrapper(DynamicObject dyn) {
        super(dyn);
    }

    /**
     * 必录核算维度：字段 -> 名称
     */
    public Map<String, String> getRequiredFlexs() {
        return getFlexs("isrequire");
    }
}
