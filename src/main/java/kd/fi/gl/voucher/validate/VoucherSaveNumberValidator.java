/*
 * Reads the set of voucher ids stored in the thread cache under voucherLoopRepeatIds and adds an
 * error to each data entity whose bill primary key is in it. It then removes the cache entry.
 */
package kd.fi.gl.voucher.validate;

import java.util.Set;

import kd.bos.cache.ThreadCache;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.util.CollectionUtils;
import kd.fi.gl.util.GLApp;

/**
 * 编码规则重复50次仍未取到合适编码的凭证，保存时给出错误提示
 *
 */
public class VoucherSaveNumberValidator extends AbstractValidator {
    @Override
    public void validate() {
        Set<Long> repeatVoucherIdsFromCodeRule = (Set<Long>) ThreadCache.get("voucherLoopRepeatIds");
        if (CollectionUtils.isEmpty(repeatVoucherIdsFromCodeRule)) {
            return;
        }
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            if (repeatVoucherIdsFromCodeRule.contains(dataEntity.getBillPkId())) {
                this.addErrorMessage(dataEntity, ResManager.loadKDString(
                        "重复50次仍未找到合适的编码，编码规则最大号存在异常，请联系管理员。",
                        "VoucherSaveNumberValidator_0", GLApp.instance.oppluginModule()));
            }
        }
        // Reached only when the set was non-empty; an empty set stays in the cache because of the
        // early return.
        ThreadCache.remove("voucherLoopRepeatIds");
    }
}
