/*
 * Checks FlexValueValidateService against the sample tables that GLExample.createData writes once
 * before all tests, using the sample account, where 部门 is required and detail and 客户 is detail.
 * The cases cover the must-input messages, which values count as entered, and the disabled and
 * non-detail reports with their 科目 or 现金流量 prefixes. They also cover the separate rules for orgs,
 * assist data and unchecked types, and the row limit with process-wide caching. The service is
 * called with a wrapper, a raw JSON string or the entry DynamicObject.
 */
package kd.fi.gl.validate.flex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.gl.example.GLExample;
import kd.fi.gl.voucher.validate.AccountWrapper;
import kd.fi.gl.voucher.validate.VchEntryWrapper;

class FlexValueValidateServiceTest {

    /**
     * Built once and shared; every test only reads it.
     */
    private static final AccountWrapper ACCOUNT = GLExample.account();
    private static final Optional<String> OK = Optional.empty();
    private static FlexValueValidateService service;

    @BeforeAll
    static void createData() throws SQLException {
        // The data is built once per class; the row-limit test later adds bd_material and flex
        // field f0005, which no other test uses.
        GLExample.createData();
        service = new FlexValueValidateService();
    }

    private static Optional<String> available(String json) {
        return service.validateAvailable(ACCOUNT, json, true);
    }

    @Test
    void requiredDimensionsMustBeEntered() {
        assertEquals(OK, service.validateMustInput(ACCOUNT, GLExample.entry("{\"f0001\":11}")));
        // 部门 is the only required dimension, so an entry holding only 客户 names it.
        assertEquals(Optional.of("未录具体核算维度：部门"), service.validateMustInput(ACCOUNT, GLExample.entry("{\"f0002\":20}")));
        assertEquals(Optional.of("未录核算维度"), service.validateMustInput(ACCOUNT, new VchEntryWrapper(new DynamicObject())));
    }

    @Test
    void numericZeroIsNotEnteredButStringZeroIsAndBlankJsonHasNothing() {
        // A numeric 0 counts as not entered, while the string "0" counts as entered. Blank JSON
        // means no dimensions at all, so must-input fails but availability has nothing to reject.
        assertEquals(Optional.of("未录具体核算维度：部门"), service.validateMustInput(ACCOUNT, "{\"f0001\":0}"));
        assertEquals(OK, service.validateMustInput(ACCOUNT, "{\"f0001\":\"0\"}"));
        assertEquals(Optional.of("未录核算维度"), service.validateMustInput(ACCOUNT, " "));
        assertEquals(OK, available(" "));
    }

    @Test
    void disabledAndNonDetailValuesAreReported() {
        // 11, 20 and 30 are all enabled leaves in their sources.
        assertEquals(OK, service.validateAvailable(ACCOUNT, GLExample.entry("{\"f0001\":11,\"f0002\":20,\"f0003\":30}"), "assgrp", true));
        // 12 is disabled in bos_adminorg; this overload takes the entry DynamicObject itself.
        assertEquals(Optional.of("科目：核算维度部门的值已经被禁用"), service.validateAvailable(ACCOUNT, GLExample.entry("{\"f0001\":12}").getDyn()));
        // 32 is a parent in group 100, and 项目类别 is a detail dimension of the cash-flow item.
        assertEquals(Optional.of("现金流量：核算维度项目类别的值为非明细项。"),
                service.validateAvailable(GLExample.cfItem(), GLExample.entry("{\"f0003\":32}"), "assgrp", false));
    }

    @Test
    void disabledWinsAndNonDetailIsCheckedOnlyForDetailDimensions() {
        // 23 is both disabled and a parent, yet only the disabled message is expected.
        assertEquals(Optional.of("科目：核算维度客户的值已经被禁用"), available("{\"f0002\":23}"));
        assertEquals(Optional.of("科目：核算维度客户的值为非明细项。"), available("{\"f0002\":21}"));
        // 客户 is not detail on the cash-flow item, so the parent 21 passes there.
        assertEquals(OK, service.validateAvailable(GLExample.cfItem(), "{\"f0002\":21}", false));
    }

    @Test
    void eachKindOfDimensionGetsItsOwnRules() {
        // org: a parent is an org that has a child org
        assertEquals(Optional.of("科目：核算维度部门的值为非明细项。"), available("{\"f0001\":10}"));
        // assist data: only the group named by the value source counts
        assertEquals(Optional.of("科目：核算维度项目类别的值已经被禁用"), available("{\"f0003\":31}"));
        // 33 is disabled but in group 200, not the value source 100.
        assertEquals(OK, available("{\"f0003\":33}"));
        // value type 3 and fields without a flex property are not checked
        assertEquals(OK, available("{\"f0004\":\"x\",\"f9999\":\"y\"}"));
    }

    @Test
    void tooManyRowsThrowsAndLoadedSetsAreSharedByTheProcess() throws SQLException {
        try (Connection connection = DriverManager.getConnection(QueryServiceHelper.URL)) {
            connection.createStatement().execute("CREATE TABLE bd_material(id BIGINT, enable CHAR(1), isleaf BOOLEAN)");
            GLExample.insert(connection, "bd_flexproperty", new Object[][]{{5L, "f0005", "物料", "1", "bd_material"}});
            // Both material rows are disabled, so the disabled set holds two ids.
            GLExample.insert(connection, "bd_material", new Object[][]{{50L, "0", true}, {51L, "0", true}});
            // A limit of 1 is below those two ids, so loading them throws; the property is read
            // again by the new service's check.
            System.setProperty("fi.gl.voucherFlexValueCacheSize", "1");
            try {
                KDBizException e = assertThrows(KDBizException.class,
                        () -> new FlexValueValidateService().validateAvailable(ACCOUNT, "{\"f0005\":50}", true));
                assertEquals("基础资料【bd_material】禁用的数据过多，请联系开发处理。", e.getMessage());
            } finally {
                // Cleared in finally, so a failed assertion doesn't leave the limit at 1 for other
                // tests.
                System.clearProperty("fi.gl.voucherFlexValueCacheSize");
            }
            Optional<String> disabled = Optional.of("科目：核算维度物料的值已经被禁用");
            // With the default limit of 5000 the load succeeds. This also shows that the failed
            // load left nothing cached.
            assertEquals(disabled, new FlexValueValidateService().validateAvailable(ACCOUNT, "{\"f0005\":50}", true));
            connection.createStatement().execute("DELETE FROM bd_material");
            // After the rows are deleted, 51 is still reported, because the set loaded by the
            // previous call is served from the process-wide cache even to a new service.
            assertEquals(disabled, new FlexValueValidateService().validateAvailable(ACCOUNT, "{\"f0005\":51}", true));
        }
    }
}
