/*
 * Base for the item and entry wrappers; holds a reference to the given DynamicObject, so changes
 * to it show through.
 */
package kd.fi.gl.wrap;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 数据包装类
 */
public class DynWrapper {

    private final DynamicObject dyn;

    public DynWrapper(DynamicObject dyn) {
        this.dyn = dyn;
    }

    public DynamicObject getDyn() {
        return dyn;
    }
}
