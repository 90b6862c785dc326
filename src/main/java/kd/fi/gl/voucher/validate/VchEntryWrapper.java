/*
 * Voucher entry view giving access to nested objects, such as assgrp, whose "value" field holds
 * the flex JSON.
 */
package kd.fi.gl.voucher.validate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.gl.wrap.DynWrapper;

/**
 * 凭证分录行包装类
 */
public class VchEntryWrapper extends DynWrapper {

    public VchEntryWrapper(DynamicObject dyn) {
        super(dyn);
    }

    public DynamicObject getDynamicObject(String prop) {
        return getDyn().getDynamicObject(prop);
    }
}
