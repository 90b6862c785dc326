/*
 * Checks that VoucherSaveNumberValidator reports, once, each voucher whose id is in the
 * "voucherLoopRepeatIds" thread-cache set.
 */
package kd.fi.gl.voucher.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.cache.ThreadCache;
import kd.bos.entity.ExtendedDataEntity;

class VoucherSaveNumberValidatorTest {

    private static VoucherSaveNumberValidator validate(ExtendedDataEntity... vouchers) {
        VoucherSaveNumberValidator validator = new VoucherSaveNumberValidator();
        validator.setDataEntities(vouchers);
        validator.validate();
        return validator;
    }

    @Test
    void flagsVouchersLeftByNumberingOnce() {
        ExtendedDataEntity flagged = new ExtendedDataEntity(1L);
        ExtendedDataEntity other = new ExtendedDataEntity(2L);
        // The set must be in the thread cache before validate runs, on the same thread.
        ThreadCache.put("voucherLoopRepeatIds", Set.of(1L));
        VoucherSaveNumberValidator validator = validate(flagged, other);
        // The flagged voucher gets exactly this one message, and the other voucher gets none.
        assertEquals(List.of("重复50次仍未找到合适的编码，编码规则最大号存在异常，请联系管理员。"),
                validator.getErrorMessages(flagged));
        assertTrue(validator.getErrorMessages(other).isEmpty());
        // validate removes the key once used, so running the check again on the same voucher
        // reports nothing.
        assertNull(ThreadCache.get("voucherLoopRepeatIds"));
        assertTrue(validate(flagged).getErrorMessages(flagged).isEmpty());
    }
}
