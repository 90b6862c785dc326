/*
 * Read-only view of a voucher entry: its currency, its amounts per AmountField and its direction.
 */
package kd.fi.gl.business.vo.voucher;

import java.math.BigDecimal;

/**
 * 凭证分录
 */
public interface IVoucherEntry {

    long getCurrencyId();

    BigDecimal getDebit(AmountField field);

    BigDecimal getCredit(AmountField field);

    Amount getAmount(AmountField field);

    /**
     * 借贷方向
     */
    String getEntryDC();
}
