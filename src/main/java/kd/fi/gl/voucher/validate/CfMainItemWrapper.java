/*
 * Cash-flow item view; adds nothing to ItemWrapper beyond a separate type.
 */
package kd.fi.gl.voucher.validate;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 主表现金流量项目包装类
 */
public class CfMainItemWrapper extends ItemWrapper {

    public CfMainItemWrapper(DynamicObject dyn) {
        super(dyn);
    }
}
