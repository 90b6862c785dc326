/*
 * Holds the debit and credit for one amount field, stored as given, with no null check.
 */
package kd.fi.gl.business.vo.voucher;

import java.math.BigDecimal;

/**
 * 借贷金额
 */
public class Amount {

    private final BigDecimal debit;
    private final BigDecimal credit;

    public Amount(BigDecimal debit, BigDecimal credit) {
        this.debit = debit;
        this.credit = credit;
    }

    public BigDecimal getDebit() {
        return debit;
    }

    public BigDecimal getCredit() {
        return credit;
    }
}
