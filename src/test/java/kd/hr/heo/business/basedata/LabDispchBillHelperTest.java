package kd.hr.heo.business.basedata;

import static kd.hr.heo.business.basedata.InternShipBillHelperTest.date;
import static kd.hr.heo.business.basedata.InternShipBillHelperTest.headerForm;
import static kd.hr.heo.business.TestRows.save;
import static kd.hr.heo.business.basedata.InternShipBillHelperTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.StandInFormView;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRPageCache;

/** Labour-dispatch bills: dispatch row upkeep (BD26), header (BD27), bill id and status (BD28), entry date checks (BD29). */
class LabDispchBillHelperTest {

    private final LabDispchBillHelper helper = LabDispchBillHelper.getInstance();
    private final HRBaseServiceHelper dispatches = new HRBaseServiceHelper("heo_emplabdispch");
    private final HRBaseServiceHelper bills = new HRBaseServiceHelper("heo_labdispchbill");

    @Test
    void savingABillKeepsOneDispatchRowAndDeleteRemovesIt() {
        long company = save("hbss_dispchcompany", "name", "外包一公司");
        // The bill is saved twice with a later dispchentrytime. One row stays, holding the later
        // date and status "0".
        long billId = save("heo_labdispchbill", "dispchcompany", company, "dispchentrytime", date("2024-05-06"));
        DynamicObject bill = bills.queryOne(billId);

        helper.saveLabDispchInfo(bill);
        bill.set("dispchentrytime", date("2024-05-20"));
        helper.saveLabDispchInfo(bill);

        DynamicObject[] rows = dispatches.loadDynamicObjectArray(new QFilter("person", "=", billId));
        assertEquals(1, rows.length);
        // The dispatch company is stored on the row as a plain id.
        assertEquals(company, rows[0].getLong("dispchcompany"));
        assertEquals(date("2024-05-20"), rows[0].getDate("dispchentrytime"));
        assertEquals("0", rows[0].getString("labdispchstatus"));

        // A bill with no dispatch company makes the save throw NullPointerException, and no
        // dispatch row is left behind for it.
        long noCompany = save("heo_labdispchbill");
        assertThrows(NullPointerException.class, () -> helper.saveLabDispchInfo(bills.queryOne(noCompany)));
        assertFalse(dispatches.isExists(new QFilter("person", "=", noCompany)));

        // This row is made directly for person 7, so only the array delete of 7 can reach it.
        long other = save("heo_emplabdispch", "person", 7L);
        LabDispchBillHelper.deleteLabDispch(billId);
        assertFalse(dispatches.isExists(new QFilter("person", "=", billId)));
        LabDispchBillHelper.deleteLabDispch(new Long[] {7L});
        assertFalse(dispatches.isExists(other));
    }

    @Test
    void headerShowsPersonPositionOrgAndCachesTheEffectDate() {
        long billId = save("heo_labdispchbill", "name", "派遣员乙", "empnumber", "L002",
            "aposition", save("haos_position", "name", "装配工"), "aadminorg", save("haos_adminorg", "name", "一车间"),
            "certificatetype", save("hbss_credentialstype", "name", "身份证"), "certificatenumber", "440301",
            "gender", "2", "effectdate", date("2024-06-03"));
        StandInFormView view = headerForm("adminorg");

        // Unlike the intern test, no save step comes before setEntryInfo.
        helper.setEntryInfo(view, List.of(billId));

        assertEquals("派遣员乙", text(view, "personname"));
        assertEquals("L002", text(view, "personnumber"));
        assertEquals("装配工", text(view, "position"));
        // Dispatch bills use their own label wording, which differs from the intern wording, for
        // both the position and job cases.
        assertEquals("入场岗位：", text(view, "positionlbl"));
        assertEquals("一车间", text(view, "adminorg"));
        assertEquals("身份证", text(view, "certificatetype"));
        assertEquals("2024-06-03", text(view, "effectdate"));
        // The effect date is also put in HRPageCache under the view's page id, as a Date equal to
        // the bill's.
        assertEquals(date("2024-06-03"), new HRPageCache(view.getPageId()).get("effectdate"));
        // Gender "2" hides the male control and leaves the female control unset.
        assertEquals(Boolean.FALSE, view.getVisible("male"));
        assertNull(view.getVisible("female"));

        long jobBill = save("heo_labdispchbill", "ajob", save("hjms_job", "name", "普工"),
            "certificatetype", save("hbss_credentialstype", "name", "护照"));
        StandInFormView jobView = headerForm();
        helper.setEntryInfo(jobView, List.of(jobBill));
        assertEquals("普工", text(jobView, "position"));
        assertEquals("入场职位：", text(jobView, "positionlbl"));
        // With no gender on the job bill, both controls are hidden.
        assertEquals(Boolean.FALSE, jobView.getVisible("male"));
        assertEquals(Boolean.FALSE, jobView.getVisible("female"));
    }

    @Test
    void billIdAndStatus() {
        long billId = save("heo_labdispchbill", "enrollstatus", "1", "auditstatus", "C");
        StandInFormView view = new StandInFormView();
        BillShowParameter parameter = new BillShowParameter();
        parameter.setPkId(billId);
        view.setFormShowParameter(parameter);
        assertEquals(billId, helper.getBillId(view));
        // The person custom parameter overrides the pk id, as it does for intern bills.
        parameter.setCustomParam("person", 43L);
        assertEquals(43L, helper.getBillId(view));
        assertEquals(Map.of("enrollstatus", "1", "auditstatus", "C"), helper.getBillStatus(billId));
        assertNull(helper.getBillStatus(billId + 1000));
    }

    @Test
    void entryDateMustBeMoreThanSixteenYearsAfterEachBirthday() {
        // Worked example: 2000-03-01 plus sixteen years is 2016-03-01. An entry on exactly that
        // date is rejected and one a day later is accepted, so the entry must fall strictly after
        // that sixteenth birthday. The 1990 date is well past the limit, and an empty list accepts
        // any date.
        List<java.util.Date> births = List.of(date("2000-03-01"), date("1990-01-01"));
        assertFalse(helper.isEntryDateValid(births, date("2016-03-01")));
        assertTrue(helper.isEntryDateValid(births, date("2016-03-02")));
        assertTrue(helper.isEntryDateValid(List.of(), date("2016-03-01")));
        // isEntryDateBeforeBirth gives false when the entry equals the birthday 2000-03-01 and
        // true one day later. In these cases, true means the entry falls after both birthdays.
        assertFalse(helper.isEntryDateBeforeBirth(births, date("2000-03-01")));
        assertTrue(helper.isEntryDateBeforeBirth(births, date("2000-03-02")));
    }
}
