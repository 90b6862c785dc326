package kd.fi.gl.validate.flex;

import java.util.Optional;

import kd.bos.entity.flex.FlexProperty;

/**
 * 核算维度验证器
 */
public interface IFlexValueValidator {

    /**
     * 校验核算维度值是否被禁用
     */
    Optional<String> validateDisable(FlexValueDataGetter flexValueDataGetter, FlexProperty flexProperty,
                                     Object value, boolean isAccount);

    /**
     * 校验核算维度值是否为非明细项
     */
    Optional<String> validateDetail(FlexValueDataGetter flexValueDataGetter, FlexProperty flexProperty,
                                    Object value, boolean isAccount);
}
