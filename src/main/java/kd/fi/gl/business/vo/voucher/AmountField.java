/*
 * Maps local and original currency to their entries debit and credit properties; for example,
 * LOCAL's debit gives "entries.debitlocal" via toFullName.
 */
package kd.fi.gl.business.vo.voucher;

/**
 * 分录金额字段：本位币、原币
 */
public enum AmountField {
    LOCAL("debitlocal", "creditlocal"),
    ORIGINAL("debitori", "creditori");

    private final EntryProp debitProp;
    private final EntryProp creditProp;

    AmountField(String debitProp, String creditProp) {
        this.debitProp = new EntryProp(debitProp);
        this.creditProp = new EntryProp(creditProp);
    }

    public EntryProp getDebitProp() {
        return debitProp;
    }

    public EntryProp getCreditProp() {
        return creditProp;
    }
}
