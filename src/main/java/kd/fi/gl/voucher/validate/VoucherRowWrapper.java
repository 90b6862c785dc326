/*
 * Presents one voucher-entry row of an algo dataset as an IVoucherEntry. The constructor copies
 * fixed column positions of the Row into typed fields once. Afterwards only the AmountField
 * lookups and getEntryDC read the row again. The account, main cash-flow item and supplementary
 * cash-flow item are not in the row; callers attach them through their setters, and until then
 * those getters return null. Both generic mutators throw, so the entry cannot be changed through
 * this type.
 */
package kd.fi.gl.voucher.validate;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.gl.business.vo.voucher.Amount;
import kd.fi.gl.business.vo.voucher.AmountField;
import kd.fi.gl.business.vo.voucher.IVoucherEntry;
import kd.fi.gl.validate.bigdata.RowWrapper;
import kd.fi.gl.wrap.DynWrapper;

import org.apache.commons.lang3.NotImplementedException;

public class VoucherRowWrapper extends RowWrapper implements IVoucherEntry {

    private long entryId;

    /**
     * Filled only by setAccount after construction, so it is null for a freshly built wrapper.
     */
    private AccountWrapper account;

    /**
     * Backs getMainCfItem, which returns null rather than failing while this is unset.
     */
    private CfMainItemWrapper cfMainItem;

    // 序号
    private int seq;

    private long accId;

    private long cfMainItemId;

    // 币别
    private long currencyId;

    // 币别精度
    private int curAmtPrecision;

    // 辅助项组号
    private long flexGroupId;

    // 现金流量组号
    private long cfFlexGroupId;

    // 借贷方向
    private String direction;

    // 本位币
    private BigDecimal debitLocAmt, creditLocAmt;

    // 原币
    private BigDecimal debitOriAmt, creditOriAmt;

    // 到期日期
    private Date expireDate;

    // 主现金流量
    private long mainCfItemId;

    // 辅助现金流量的ID
    private long suppCfItemId;

    // 辅助现金流量DY
    private DynamicObject suppCfItem;

    // 主现金流量本位币
    private BigDecimal mainCfAmt;

    // 辅助现金流量本位币
    private BigDecimal suppCfAmt;

    public VoucherRowWrapper(Row row) {
        super(row);
        initValue();
    }

    /**
     * Each value is read by position, so each index must match the column order of the wrapped
     * Row; a shifted column would land in the wrong field without any error here.
     */
    private void initValue() {
        entryId = getRow().getLong(8);
        seq = getRow().getInteger(9);
        accId = getRow().getLong(7);
        // Column 14 feeds both cfMainItemId and mainCfItemId, so those two getters return the same
        // id.
        cfMainItemId = getRow().getLong(14);
        currencyId = getRow().getLong(26);
        // A null precision in column 30 becomes 0 instead of being unboxed into the int field.
        curAmtPrecision = getRow().getInteger(30) == null ? 0 : getRow().getInteger(30);
        flexGroupId = getRow().getLong(24);
        cfFlexGroupId = getRow().getLong(15);
        direction = getRow().getString(23);
        debitLocAmt = getRow().getBigDecimal(12);
        creditLocAmt = getRow().getBigDecimal(10);
        debitOriAmt = getRow().getBigDecimal(13);
        creditOriAmt = getRow().getBigDecimal(11);
        expireDate = getRow().getDate(21);
        mainCfItemId = getRow().getLong(14);
        mainCfAmt = getRow().getBigDecimal(16);
        suppCfItemId = getRow().getLong(17);
        suppCfAmt = getRow().getBigDecimal(18);
    }

    public long getEntryId() {
        return entryId;
    }

    public AccountWrapper getAccount() {
        return account;
    }

    public void setAccount(AccountWrapper account) {
        this.account = account;
    }

    public CfMainItemWrapper getCfMainItem() {
        return cfMainItem;
    }

    public void setCfMainItem(CfMainItemWrapper cfMainItem) {
        this.cfMainItem = cfMainItem;
    }

    public int getSeq() {
        return seq;
    }

    public long getAccId() {
        return accId;
    }

    public long getCfMainItemId() {
        return cfMainItemId;
    }

    @Override
    public long getCurrencyId() {
        return currencyId;
    }

    public int getCurAmtPrecision() {
        return curAmtPrecision;
    }

    public long getFlexGroupId() {
        return flexGroupId;
    }

    public long getCfFlexGroupId() {
        return cfFlexGroupId;
    }

    public String getDirection() {
        return direction;
    }

    public BigDecimal getDebitLocAmt() {
        return debitLocAmt;
    }

    public BigDecimal getCreditLocAmt() {
        return creditLocAmt;
    }

    public BigDecimal getDebitOriAmt() {
        return debitOriAmt;
    }

    public BigDecimal getCreditOriAmt() {
        return creditOriAmt;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public long getMainCfItemId() {
        return mainCfItemId;
    }

    public long getSuppCfItemId() {
        return suppCfItemId;
    }

    /**
     * Unwraps the DynamicObject of the attached CfMainItemWrapper; returns null when setCfMainItem
     * was never called or was given null.
     */
    public DynamicObject getMainCfItem() {
        return Optional.ofNullable(this.cfMainItem).map(DynWrapper::getDyn).orElse(null);
    }

    public DynamicObject getSuppCfItem() {
        return suppCfItem;
    }

    public void setSuppCfItem(DynamicObject suppCfItem) {
        this.suppCfItem = suppCfItem;
    }

    public BigDecimal getMainCfAmt() {
        return mainCfAmt;
    }

    public BigDecimal getSuppCfAmt() {
        return suppCfAmt;
    }

    /**
     * Looks the value up by the full name of the field's debit property through the inherited
     * getBigDecimal, not from the cached debit fields.
     */
    @Override
    public BigDecimal getDebit(AmountField field) {
        return getBigDecimal(field.getDebitProp().toFullName());
    }

    @Override
    public BigDecimal getCredit(AmountField field) {
        return getBigDecimal(field.getCreditProp().toFullName());
    }

    /**
     * Reads the debit and credit properties of the same AmountField by their full names and pairs
     * them into one Amount.
     */
    @Override
    public Amount getAmount(AmountField field) {
        return new Amount(getBigDecimal(field.getDebitProp().toFullName()),
                getBigDecimal(field.getCreditProp().toFullName()));
    }

    /**
     * Writes are unsupported: this and setBigDecimal both throw NotImplementedException, so
     * callers must not change row values through this entry.
     */
    public void set(String key, Object value) {
        throw new NotImplementedException();
    }

    public void setBigDecimal(String field, BigDecimal decimal) {
        throw new NotImplementedException();
    }

    /**
     * Reads column 23 on each call, the same column the constructor stored in direction.
     */
    @Override
    public String getEntryDC() {
        return getString(23);
    }
}
