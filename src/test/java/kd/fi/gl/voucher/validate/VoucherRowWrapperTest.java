/*
 * Checks that VoucherRowWrapper reads GLExample.voucherRow by column position, reads amounts by
 * their entries property names, attaches a cash-flow item, and rejects writes.
 */
package kd.fi.gl.voucher.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.NotImplementedException;
import org.junit.jupiter.api.Test;

import kd.fi.gl.business.vo.voucher.AmountField;
import kd.fi.gl.example.GLExample;

class VoucherRowWrapperTest {

    @Test
    void readsColumnsByPositionAndAmountsByName() {
        VoucherRowWrapper row = new VoucherRowWrapper(GLExample.voucherRow());
        assertEquals(5001L, row.getEntryId());
        assertEquals(2, row.getSeq());
        assertEquals(1001L, row.getAccId());
        assertEquals(7L, row.getCurrencyId());
        // voucherRow fills no precision column, yet 0 is expected rather than null.
        assertEquals(0, row.getCurAmtPrecision());
        assertEquals(4001L, row.getFlexGroupId());
        assertEquals(3101L, row.getCfFlexGroupId());
        assertEquals("1", row.getEntryDC());
        assertEquals(new Date(0), row.getExpireDate());
        assertEquals(3001L, row.getMainCfItemId());
        assertEquals(new BigDecimal("10.00"), row.getSuppCfAmt());
        assertEquals(new BigDecimal("710.50"), row.getDebit(AmountField.LOCAL));
        assertEquals(new BigDecimal("100.00"), row.getAmount(AmountField.ORIGINAL).getDebit());
        assertEquals(new BigDecimal("0.00"), row.getCredit(AmountField.ORIGINAL));

        // The main cash-flow item is null until setCfMainItem, which then returns the very same
        // DynamicObject.
        assertNull(row.getMainCfItem());
        CfMainItemWrapper cfItem = GLExample.cfItem();
        row.setCfMainItem(cfItem);
        assertSame(cfItem.getDyn(), row.getMainCfItem());
        // Both write methods throw NotImplementedException, so the wrapped row can only be read.
        assertThrows(NotImplementedException.class, () -> row.set("entries.seq", 1));
        assertThrows(NotImplementedException.class, () -> row.setBigDecimal("entries.debitlocal", BigDecimal.ONE));
    }
}
