/*
 * Checks the flex dimension values stored as JSON on a voucher entry line. validateMustInput
 * confirms that each dimension the account marks as required is present and not zero.
 * validateAvailable walks each dimension in the JSON, picks a validator from its metadata, runs
 * the disabled check and then, for detail dimensions, the non-detail check, and stops at the first
 * error. Metadata is loaded once at construction, while the getter and validators are created on
 * first use and reused, so cached id sets serve later calls.
 */
package kd.fi.gl.validate.flex;

import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.flex.FlexProperty;
import kd.fi.bd.util.FlexUtils;
import kd.fi.gl.flex.FlexValueJson;
import kd.fi.gl.util.GLApp;
import kd.fi.gl.voucher.validate.AccountWrapper;
import kd.fi.gl.voucher.validate.ItemWrapper;
import kd.fi.gl.voucher.validate.VchEntryWrapper;

/**
 * 核算维度验证服务类
 */
public class FlexValueValidateService {

    /**
     * 核算维度属性缓存
     */
    private Map<String, FlexProperty> flexPropertyCache;

    /**
     * 核算维度数据获取类
     */
    private FlexValueDataGetter flexValueDataGetter;

    /**
     * 组织验证器
     */
    private IFlexValueValidator orgFlexValueValidator;
    /**
     * 基础资料验证器
     */
    private IFlexValueValidator baseDataFlexValueValidator;
    /**
     * 辅助资料验证器
     */
    private IFlexValueValidator assistFlexValueValidator;

    public FlexValueValidateService() {
        init();
    }

    /**
     * Fetches the FlexProperty of every known flex field in one batch, keyed by field name;
     * singleValidate looks properties up here and skips fields that are absent.
     */
    private void init() {
        if (flexPropertyCache == null) {
            Map<String, Long> allFlexFieldIdMap = FlexUtils.getAllFlexFieldIdMap();
            flexPropertyCache = FlexUtils.batchGetFlexProperty(allFlexFieldIdMap.keySet().toArray(new String[0]));
        }

    }

    /**
     * Created once and kept, so the id sets it caches are reused by later validations on this
     * service.
     */
    private FlexValueDataGetter getFlexValueDataGetter() {
        if (flexValueDataGetter == null) {
            flexValueDataGetter = new FlexValueDataGetter();
        }
        return flexValueDataGetter;
    }

    private IFlexValueValidator getOrgFlexValueValidator() {
        if (orgFlexValueValidator == null) {
            orgFlexValueValidator = new OrgFlexValueValidator();
        }
        return orgFlexValueValidator;
    }

    private IFlexValueValidator getBaseDataFlexValueValidator() {
        if (baseDataFlexValueValidator == null) {
            baseDataFlexValueValidator = new BaseDataFlexValueValidator();
        }
        return baseDataFlexValueValidator;
    }


    private IFlexValueValidator getAssistFlexValueValidator() {
        if (assistFlexValueValidator == null) {
            assistFlexValueValidator = new AssistFlexValueValidator();
        }
        return assistFlexValueValidator;
    }

    /**
     * 校验必录核算维度是否录入
     * @param account 科目
     * @param entryDyn 分录单据体行数据
     * @return 错误消息
     */
    public Optional<String> validateMustInput(AccountWrapper account, VchEntryWrapper entryDyn) {
        // No required dimensions means nothing to check, even when the entry has no dimension data
        // at all.
        if (account.getRequiredFlexs().isEmpty()) {
            //无必录核算维度
            return Optional.empty();
        }
        // A missing dimension object gives the general not-entered message; otherwise its JSON
        // text goes to the string overload.
        DynamicObject flexValueDyn = entryDyn.getDynamicObject("assgrp");
        if (flexValueDyn == null) {
            return Optional.of(ResManager.loadKDString("未录核算维度",
                    "FlexValueValidateService_0", GLApp.instance.oppluginModule()));
        }
        String valueJson = flexValueDyn.getString("value");
        return validateMustInput(account, valueJson);
    }

    /**
     * 校验必录核算维度是否录入
     * @param account 科目
     * @param valueJson 核算维度 json数据
     * @return 错误消息
     */
    public Optional<String> validateMustInput(AccountWrapper account, String valueJson) {
        if (account.getRequiredFlexs().isEmpty()) {
            //无必录核算维度
            return Optional.empty();
        }
        // Blank JSON with required dimensions fails here, while validateAvailable treats blank
        // JSON as valid.
        if (StringUtils.isBlank(valueJson)) {
            return Optional.of(ResManager.loadKDString("未录核算维度",
                    "FlexValueValidateService_0", GLApp.instance.oppluginModule()));
        }
        Map<String, Object> map = SerializationUtils.fromJsonString(valueJson, Map.class);
        // Stops at the first required dimension that fails, naming it by the map value of the
        // required entry.
        for (Map.Entry<String, String> requiredFlex : account.getRequiredFlexs().entrySet()) {
            Object value = map.get(requiredFlex.getKey());
            if (value == null) {
                return Optional.of(String.format(ResManager.loadKDString("未录具体核算维度：%s",
                        "FlexValueValidateService_1", GLApp.instance.oppluginModule()), requiredFlex.getValue()));
            }
            // Only non-string values are tested for zero: a numeric 0 becomes "0" and is treated
            // as not entered, while a string value, even "0", passes.
            if (!(value instanceof String)) {
                if ("0".equals(String.valueOf(value))) {
                    return Optional.of(String.format(ResManager.loadKDString("未录具体核算维度：%s",
                            "FlexValueValidateService_1", GLApp.instance.oppluginModule()), requiredFlex.getValue()));
                }
            }

        }
        return Optional.empty();
    }


    /**
     * 校验核算维度值是否有效
     * @param account 科目
     * @param entryDyn 分录单据体行数据
     * @param assgrp 核算维度 字段
     * @param isAccount 是否是账户
     * @return 错误消息
     */
    public Optional<String> validateAvailable(ItemWrapper account,
                                              VchEntryWrapper entryDyn,
                                              String assgrp,
                                              boolean isAccount) {
        // Returns empty when the item has no flex fields or the named dimension field on the entry
        // is null; otherwise checks that field's JSON.
        if (account.getFlexFieldList().isEmpty() || entryDyn.getDynamicObject(assgrp) == null) {
            return Optional.empty();
        }
        return validateAvailable(account, entryDyn.getDynamicObject(assgrp).getString("value"), isAccount);
    }

    /**
     * 校验核算维度值是否有效
     * @param account 科目
     * @param entryDyn 分录单据体行数据
     * @return 错误消息
     */
    public Optional<String> validateAvailable(AccountWrapper account, DynamicObject entryDyn) {
        // Fixed to the assgrp field and to the account form of the messages.
        if (account.getFlexFieldList().isEmpty()
                || entryDyn.getDynamicObject("assgrp") == null) {
            return Optional.empty();
        }
        return validateAvailable(account, entryDyn.getDynamicObject("assgrp").getString("value"), Boolean.TRUE);
    }



    /**
     * 校验核算维度值是否有效
     * @param account 科目
     * @param valueJson 核算维度 json数据
     * @param isAccount 是否是账户
     * @return 错误消息
     */
    public Optional<String> validateAvailable(ItemWrapper account,
                                              String valueJson,
                                              boolean isAccount) {
        // Blank JSON counts as valid here; whether values were entered is the required check's
        // job.
        if (account.getFlexFieldList().isEmpty() || StringUtils.isBlank(valueJson)) {
            return Optional.empty();
        }
        FlexValueJson flexValueJson = new FlexValueJson(valueJson);
        Map<String, Object> valueMap = flexValueJson.getValueMap();
        // Dimensions are checked in the value map's iteration order and the first error is
        // returned, so later dimensions on the same line are not reported.
        for (Map.Entry<String, Object> valueMapEntry : valueMap.entrySet()) {
            Optional<String> error = singleValidate(valueMapEntry.getKey(),
                    valueMapEntry.getValue(),
                    account,
                    isAccount);
            if (error.isPresent()) {
                return error;
            }
        }
        return Optional.empty();
    }

    private Optional<String> singleValidate(String flexField,
                                            Object value,
                                            ItemWrapper account,
                                            boolean isAccount) {
        FlexProperty flexProperty = flexPropertyCache.get(flexField);
        // Fields without loaded metadata are skipped rather than failing.
        if (null == flexProperty) {
            return Optional.empty();
        }

        IFlexValueValidator validator = getValidator(flexProperty);
        if (validator == null) {
            return Optional.empty();
        }

        // The disabled check runs for every dimension that has a validator and goes first, so a
        // disabled value is reported as disabled even if it is also non-detail.
        Optional<String> error = validator.validateDisable(getFlexValueDataGetter(), flexProperty, value, isAccount);
        if (error.isPresent()) {
            return error;
        }
        // The non-detail check runs only when the item lists this dimension's flex field among its
        // detail dimensions.
        if (account.getDetailFlexs().containsKey(flexProperty.getFlexField())) {
            // 为明细核算维度验证
            error = validator.validateDetail(getFlexValueDataGetter(), flexProperty, value, isAccount);
            if (error.isPresent()) {
                return error;
            }
        }

        return Optional.empty();
    }

    private IFlexValueValidator getValidator(FlexProperty flexProperty) {
        // Value type "3" has no validator, so such values always pass.
        if ("3".equals(flexProperty.getValueType())) {
            return null;
        }
        if ("2".equals(flexProperty.getValueType())) {
            // 辅助资料
            return getAssistFlexValueValidator();
        }
        // Remaining types are routed by value source: bos_org and bos_adminorg go to the
        // organization validator, and any other source goes to the base data validator.
        if ("bos_org".equals(flexProperty.getValueSource())
                || "bos_adminorg".equals(flexProperty.getValueSource())) {
            //组织
            return getOrgFlexValueValidator();
        } else {
            //基础资料
            return getBaseDataFlexValueValidator();
        }
    }
}
