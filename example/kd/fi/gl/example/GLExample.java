/*
 * Builds sample data in the database at QueryServiceHelper.URL through plain JDBC, then runs the
 * voucher checks and wrappers and prints what they return. main calls createData first, since the
 * flex checks read the tables it writes. It then runs the voucher number check on three vouchers,
 * the required-dimension and flex-value checks against the items built by account and cfItem, and
 * finally reads one entry row built by voucherRow. The public static helpers are reused by the
 * tests, so a change to the sample rows changes what those tests expect.
 */
package kd.fi.gl.example;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Optional;
import java.util.Set;

import kd.bos.algo.Row;
import kd.bos.cache.ThreadCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.gl.business.vo.voucher.AmountField;
import kd.fi.gl.validate.flex.FlexValueValidateService;
import kd.fi.gl.voucher.validate.AccountWrapper;
import kd.fi.gl.voucher.validate.CfMainItemWrapper;
import kd.fi.gl.voucher.validate.VchEntryWrapper;
import kd.fi.gl.voucher.validate.VoucherRowWrapper;
import kd.fi.gl.voucher.validate.VoucherSaveNumberValidator;

/**
 * 示例：充当宿主平台，准备数据并运行各项校验
 */
public class GLExample {

    public static void main(String[] args) throws SQLException {
        // createData drops and recreates all tables, so each run starts from the same rows.
        createData();

        System.out.println("== 1. voucher number check on save ==");
        // The set under "voucherLoopRepeatIds" marks which voucher ids get reported, so it must be
        // in the thread cache before validate runs.
        ThreadCache.put("voucherLoopRepeatIds", Set.of(1L, 3L));
        // Ids 1 and 3 are in the set and 2 is not, so voucher 2 is expected to print an empty
        // message list.
        ExtendedDataEntity[] vouchers = {new ExtendedDataEntity(1L), new ExtendedDataEntity(2L),
                new ExtendedDataEntity(3L)};
        VoucherSaveNumberValidator validator = new VoucherSaveNumberValidator();
        validator.setDataEntities(vouchers);
        validator.validate();
        for (ExtendedDataEntity voucher : vouchers) {
            System.out.println("voucher " + voucher.getBillPkId() + ": " + validator.getErrorMessages(voucher));
        }

        FlexValueValidateService service = new FlexValueValidateService();
        AccountWrapper account = account();
        System.out.println("== 2. required flex dimensions (account: 部门 required) ==");
        // Traced against the sample rows: org 11 is an enabled leaf, so the first entry passes.
        // The second entry has only 客户, so the required 部门 is reported. The third holds a numeric
        // 0, which counts as not entered.
        for (String json : new String[]{"{\"f0001\":11}", "{\"f0002\":20}", "{\"f0001\":0}"}) {
            print(json, service.validateMustInput(account, entry(json)));
        }
        // An entry with no assgrp object at all gives the general "未录核算维度" message instead of
        // naming a field.
        print("no assgrp", service.validateMustInput(account, new VchEntryWrapper(new DynamicObject())));

        System.out.println("== 3. flex values (account: 部门, 客户 detail; cash flow: 项目类别 detail) ==");
        // Expected: the first entry passes, since 11, 20 and 30 are enabled leaves and type-3
        // f0004 is not checked. 12 is a disabled org. 10 is the parent of 11 and 12. 21 is a
        // non-leaf customer on a detail dimension. 31 is disabled in group 100. 32 passes, because
        // 项目类别 is not a detail dimension of the account.
        for (String json : new String[]{"{\"f0001\":11,\"f0002\":20,\"f0003\":30,\"f0004\":\"x\"}",
                "{\"f0001\":12}", "{\"f0001\":10}", "{\"f0002\":21}", "{\"f0003\":31}", "{\"f0003\":32}"}) {
            // true marks the item as an account, which gives messages the "科目：" prefix; false
            // gives "现金流量：".
            print("account " + json, service.validateAvailable(account, entry(json), "assgrp", true));
        }
        CfMainItemWrapper cfItem = cfItem();
        // On the cash-flow item 客户 is not a detail dimension, so 21 passes, while 项目类别 is, so the
        // non-leaf 32 is reported.
        for (String json : new String[]{"{\"f0002\":21}", "{\"f0003\":32}"}) {
            print("cash flow " + json, service.validateAvailable(cfItem, entry(json), "assgrp", false));
        }

        System.out.println("== 4. voucher entry row ==");
        VoucherRowWrapper row = new VoucherRowWrapper(voucherRow());
        // Attaching the cash-flow item is what makes getMainCfItem return its DynamicObject;
        // before this it returns null.
        row.setCfMainItem(cfItem);
        // These values come from the fixed positions filled in voucherRow. No precision column is
        // filled there, yet the test expects 0.
        System.out.println("entry " + row.getEntryId() + ", seq " + row.getSeq() + ", account " + row.getAccId()
                + ", currency " + row.getCurrencyId() + ", precision " + row.getCurAmtPrecision()
                + ", flex group " + row.getFlexGroupId() + ", direction " + row.getEntryDC()
                + ", expires " + row.getExpireDate());
        System.out.println("main cash flow " + row.getMainCfItemId() + " " + row.getMainCfAmt()
                + " (item attached: " + (row.getMainCfItem() == cfItem.getDyn()) + "), supplementary "
                + row.getSuppCfItemId() + " " + row.getSuppCfAmt());
        // Gives LOCAL debit 710.50 and credit 0.00, and ORIGINAL debit 100.00 and credit 0.00.
        for (AmountField field : AmountField.values()) {
            System.out.println(field + ": debit " + row.getAmount(field).getDebit()
                    + ", credit " + row.getCredit(field));
        }
    }

    private static void print(String label, Optional<String> result) {
        // An empty Optional means the check passed and is printed as "ok".
        System.out.println(label + " -> " + result.orElse("ok"));
    }

    /**
     * 建表并写入示例数据：核算维度、行政组织、客户、辅助资料
     */
    public static void createData() throws SQLException {
        try (Connection connection = DriverManager.getConnection(QueryServiceHelper.URL);
             Statement statement = connection.createStatement()) {
            // Also removes tables added elsewhere, such as bd_material from the service test, so
            // the CREATE TABLE statements below don't hit existing tables.
            statement.execute("DROP ALL OBJECTS");
            statement.execute("CREATE TABLE bd_flexproperty(id BIGINT, flexfield VARCHAR, name VARCHAR,"
                    + " valuetype VARCHAR, valuesource VARCHAR)");
            statement.execute("CREATE TABLE bos_adminorg(id BIGINT, enable CHAR(1), parent BIGINT)");
            statement.execute("CREATE TABLE bd_customer(id BIGINT, enable CHAR(1), isleaf BOOLEAN)");
            // group is quoted because GROUP is a reserved SQL word.
            statement.execute("CREATE TABLE bos_assistantdata_detail(id BIGINT, \"group\" BIGINT,"
                    + " enable CHAR(1), isleaf BOOLEAN)");
            // The value type is "1" with a table name as source for 部门 and 客户, "2" with the group
            // id 100 for 项目类别, and "3" with no source for 备注, which the service test expects to go
            // unchecked.
            insert(connection, "bd_flexproperty", new Object[][]{{1L, "f0001", "部门", "1", "bos_adminorg"},
                    {2L, "f0002", "客户", "1", "bd_customer"}, {3L, "f0003", "项目类别", "2", "100"},
                    {4L, "f0004", "备注", "3", null}});
            // Org 10 is a root (parent 0) with children 11 and 12; 12 is disabled.
            insert(connection, "bos_adminorg", new Object[][]{{10L, "1", 0L}, {11L, "1", 10L}, {12L, "0", 10L}});
            // Customers cover every case: 20 enabled leaf, 21 enabled parent, 22 disabled leaf, 23
            // disabled parent.
            insert(connection, "bd_customer", new Object[][]{{20L, "1", true}, {21L, "1", false},
                    {22L, "0", true}, {23L, "0", false}});
            // 33 is disabled but lies in group 200, so the group-100 filter of the assist-data
            // checks never sees it.
            insert(connection, "bos_assistantdata_detail", new Object[][]{{30L, 100L, "1", true},
                    {31L, 100L, "0", true}, {32L, 100L, "1", false}, {33L, 200L, "0", true}});
        }
    }

    /**
     * 逐行写入，值作为参数
     */
    public static void insert(Connection connection, String table, Object[][] rows) throws SQLException {
        // The placeholder count comes from the first row, so every row must have the same length;
        // for example, 5 columns give "?,?,?,?,?". An empty rows array throws
        // ArrayIndexOutOfBoundsException here.
        String marks = String.join(",", Collections.nCopies(rows[0].length, "?"));
        // Only values are bound as parameters; the table name is joined into the SQL text.
        try (PreparedStatement statement = connection.prepareStatement(
                "INSERT INTO " + table + " VALUES (" + marks + ")")) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    // JDBC parameter indexes start at 1.
                    statement.setObject(i + 1, row[i]);
                }
                // One statement is reused, with one executeUpdate per row.
                statement.executeUpdate();
            }
        }
    }

    /**
     * 科目：部门（必录、明细）、客户（明细）、项目类别、备注
     */
    public static AccountWrapper account() {
        // Each row is field, name, isdetail, isrequire, in the order item reads them: 部门 is detail
        // and required, 客户 is detail only, and the rest are neither.
        return new AccountWrapper(item(new Object[][]{{"f0001", "部门", true, true}, {"f0002", "客户", true, false},
                {"f0003", "项目类别", false, false}, {"f0004", "备注", false, false}}));
    }

    /**
     * 现金流量项目：客户、项目类别（明细）
     */
    public static CfMainItemWrapper cfItem() {
        return new CfMainItemWrapper(item(new Object[][]{{"f0002", "客户", false, false},
                {"f0003", "项目类别", true, false}}));
    }

    /**
     * Builds the checkitementry rows that ItemWrapper reads, appended in array order, which
     * getFlexs keeps.
     */
    private static DynamicObject item(Object[][] flexs) {
        DynamicObject item = new DynamicObject();
        for (Object[] flex : flexs) {
            DynamicObject row = new DynamicObject();
            row.set("flexfield", flex[0]);
            row.set("name", flex[1]);
            row.set("isdetail", flex[2]);
            row.set("isrequire", flex[3]);
            item.getDynamicObjectCollection("checkitementry").add(row);
        }
        return item;
    }

    /**
     * 分录行，核算维度 assgrp 的 value 为 json
     */
    public static VchEntryWrapper entry(String json) {
        // The nested assgrp object carries the flex JSON in its "value" field, where the flex
        // checks look for it.
        DynamicObject assgrp = new DynamicObject();
        assgrp.set("value", json);
        DynamicObject entry = new DynamicObject();
        entry.set("assgrp", assgrp);
        return new VchEntryWrapper(entry);
    }

    /**
     * 凭证分录查询的一行，字段位置同 VoucherRowWrapper
     */
    public static Row voucherRow() {
        // All 31 columns get filler names "entries.f0" to "entries.f30" and null values; only the
        // listed positions are then given real names and values. Amounts are read by name, so
        // those names must be right.
        String[] names = new String[31];
        Object[] values = new Object[31];
        Arrays.setAll(names, i -> "entries.f" + i);
        // Each entry is position, column name and value; for example, 5001 at position 8 is what
        // getEntryId returns, and 3101 at 15 is what getCfFlexGroupId returns.
        Object[][] fields = {{7, "entries.account", 1001L}, {8, "entries.id", 5001L}, {9, "entries.seq", 2},
                {10, "entries.creditlocal", new BigDecimal("0.00")}, {11, "entries.creditori", new BigDecimal("0.00")},
                {12, "entries.debitlocal", new BigDecimal("710.50")}, {13, "entries.debitori", new BigDecimal("100.00")},
                {14, "entries.maincfitem", 3001L}, {15, "entries.maincfassgrp", 3101L},
                {16, "entries.maincfamount", new BigDecimal("710.50")}, {17, "entries.suppcfitem", 3002L},
                {18, "entries.suppcfamount", new BigDecimal("10.00")}, {21, "entries.expiredate", new Date(0)},
                {23, "entries.entrydc", "1"}, {24, "entries.assgrp", 4001L}, {26, "entries.currency", 7L}};
        for (Object[] field : fields) {
            // The casts expect each entry to hold an Integer position and a String name.
            names[(int) field[0]] = (String) field[1];
            values[(int) field[0]] = field[2];
        }
        return new Row(names, values);
    }
}
