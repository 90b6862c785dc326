/*
 * Tests one flex dimension value against two id sets that subclasses supply: disabled ids and
 * non-detail (parent) ids. Each validate method asks the subclass for its set, passing along the
 * FlexValueDataGetter. A null or empty set means there is nothing to check. Otherwise the value is
 * converted to a Long and looked up in the set. A hit gives a localized message naming the item
 * kind (account or cash flow) and the dimension, and a miss gives an empty Optional.
 */
package kd.fi.gl.validate.flex;

import java.util.Optional;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.flex.FlexProperty;
import kd.fi.gl.util.GLApp;

/**
 * 核算维度验证器抽象类
 */
public abstract class AbstractFlexValueValidator implements IFlexValueValidator {

    /**
     * 校验核算维度值是否被禁用
     *
     * @param flexValueDataGetter 核算维度数据
     * @param flexProperty 核算维度属性
     * @param value 核算维度值
     * @param isAccount 是否是会计科目
     * @return 错误消息
     */
    @Override
    public Optional<String> validateDisable(FlexValueDataGetter flexValueDataGetter,
                                            FlexProperty flexProperty,
                                            Object value,
                                            boolean isAccount) {
        // The subclass builds or fetches the set, and returning null or an empty set turns this
        // check off.
        Set<Long> disableDataSet = getDisableDataSet(flexValueDataGetter, flexProperty);
        if (disableDataSet == null
                || disableDataSet.isEmpty()) {
            return Optional.empty();
        }
        // The value is parsed from its string form, so it must be non-null and read as a long; for
        // example the Long 1001 and the string "1001" both match id 1001. This parse only runs
        // when the set is non-empty.
        if (disableDataSet.contains(Long.valueOf(value.toString()))) {
            return Optional.of(String.format(ResManager.loadKDString("%1$s：核算维度%2$s的值已经被禁用",
                            "OrgFlexValueAvailableValidator_2", GLApp.instance.oppluginModule()),
                    itemName(isAccount),
                    flexProperty.getName()));
        }
        return Optional.empty();
    }

    /**
     * 校验核算维度值是否为非明细项
     *
     * @param flexValueDataGetter 核算维度数据
     * @param flexProperty 核算维度属性
     * @param value 核算维度值
     * @param isAccount 是否是会计科目
     * @return 错误消息
     */
    @Override
    public Optional<String> validateDetail(FlexValueDataGetter flexValueDataGetter,
                                           FlexProperty flexProperty,
                                           Object value,
                                           boolean isAccount) {
        Set<Long> parentDataSet = getParentDataSet(flexValueDataGetter, flexProperty);
        if (parentDataSet == null
                || parentDataSet.isEmpty()) {
            return Optional.empty();
        }
        // Same lookup as the disable check, but against the parent ids: a value found there is
        // reported as non-detail.
        if (parentDataSet.contains(Long.valueOf(value.toString()))) {
            return Optional.of(String.format(ResManager.loadKDString("%1$s：核算维度%2$s的值为非明细项。",
                            "OrgFlexValueAvailableValidator_1", GLApp.instance.oppluginModule()),
                    itemName(isAccount),
                    flexProperty.getName()));
        }
        return Optional.empty();
    }

    /**
     * Picks the label used as the message prefix: the account text when isAccount is true,
     * otherwise the cash-flow text.
     */
    private String itemName(boolean isAccount) {
        return isAccount ? ResManager.loadKDString("科目", "OrgFlexValueAvailableValidator_3", GLApp.instance.oppluginModule())
                : ResManager.loadKDString("现金流量", "OrgFlexValueAvailableValidator_4", GLApp.instance.oppluginModule());
    }

    /**
     * 获取非明细数据
     *
     * @param flexValueDataGetter 核算维度数据
     * @param flexProperty 核算维度属性
     * @return 非明细
     */
    public abstract Set<Long> getParentDataSet(FlexValueDataGetter flexValueDataGetter,
                                               FlexProperty flexProperty);

    /**
     * 获取禁用的数据
     *
     * @param flexValueDataGetter 核算维度数据
     * @param flexProperty 核算维度属性
     * @return 禁用
     */
    public abstract Set<Long> getDisableDataSet(FlexValueDataGetter flexValueDataGetter,
                                                FlexProperty flexProperty);

}
