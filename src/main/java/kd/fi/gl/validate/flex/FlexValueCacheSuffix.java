/*
 * Keeps the cached parent-id set and disabled-id set of one source apart.
 */
package kd.fi.gl.validate.flex;

/**
 * 核算维度数据缓存后缀
 */
public enum FlexValueCacheSuffix {
    PARENT_DATA,
    DISABLE_DATA
}
