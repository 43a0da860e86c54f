package kd.hr.heo.business.basedata;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.StandInFormView;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.orm.query.QFilter;
import kd.bos.url.UrlService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.heo.business.factory.InternShipFactory;

/** Intern bills: intern row upkeep (BD25), the person header (BD27), bill id and status (BD28). */
class InternShipBillHelperTest {

    /**
     * Parses a yyyy-MM-dd string and returns local midnight in the system zone. Stored dates and
     * the yyyy-MM-dd text the header shows then line up with the input day, with no zone offset.
     */
    static Date date(String ymd) {
        return Date.from(LocalDate.parse(ymd).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** A form holding the header controls both bill helpers fill. */
    static StandInFormView headerForm(String... extraLabels) {
        // Tests pass extra label keys, such as intshpperiod here or adminorg in the dispatch test,
        // when the helper under test also fills that label.
        StandInFormView view = new StandInFormView();
        view.addControl(new Image("ennrollpersonimage"));
        for (String key : List.of("personname", "personnumber", "position", "positionlbl", "certificatetype",
                "certificatenumber", "effectdate")) {
            view.addControl(new Label(key));
        }
        for (String key : extraLabels) {
            view.addControl(new Label(key));
        }
        return view;
    }

    /**
     * The cast means the key must name a control added as a Label, not the image.
     */
    static String text(StandInFormView view, String key) {
        return ((Label) view.getControl(key)).getText();
    }

    private final InternShipBillHelper helper = InternShipFactory.getIntShpBillHelper();
    /**
     * Intern rows point back to their bill through the person field, which holds the bill id, as
     * the filter in internRows shows.
     */
    private final HRBaseServiceHelper interns = new HRBaseServiceHelper("heo_empintshp");

    private DynamicObject[] internRows(long billId) {
        return interns.loadDynamicObjectArray(new QFilter("person", "=", billId));
    }

    @Test
    void savingABillKeepsOneInternRowAndDeleteRemovesIt() {
        long billId = save("heo_intshpbill", "internshiptype", save("hbss_internshiptype", "name", "暑期实习"),
            "isagreement", true, "startdate", date("2024-07-01"), "major", "软件工程", "intshplength", 3,
            "detail", "前端开发");
        DynamicObject bill = new HRBaseServiceHelper("heo_intshpbill").queryOne(billId);

        // The bill is saved twice with detail changed in between. Exactly one row remains and it
        // carries the later value, so the second call updates the existing row instead of adding
        // another.
        helper.saveIntShpInfo(bill);
        bill.set("detail", "测试开发");
        helper.saveIntShpInfo(bill);

        DynamicObject[] rows = internRows(billId);
        assertEquals(1, rows.length);
        // The row keeps the internship type as a plain id, compared here with the id of the object
        // referenced from the bill.
        assertEquals(bill.getDynamicObject("internshiptype").getLong("id"), rows[0].getLong("internshiptype"));
        assertTrue(rows[0].getBoolean("isagreement"));
        assertEquals("软件工程", rows[0].getLocaleString("major").getLocaleValue());
        assertEquals(3, rows[0].getInt("intshplength"));
        assertEquals("测试开发", rows[0].getString("detail"));
        // The bill never sets intshpstatus or school; after the save the row reads "1" for the
        // status and 0 for school.
        assertEquals("1", rows[0].getString("intshpstatus"));
        assertEquals(0L, rows[0].getLong("school"));

        // Both overloads are used. The single-id form clears the bill's row. The array form
        // removes rows for each listed person id, and here it runs after the bill's rows are
        // already gone.
        InternShipBillHelper.deleteIntShp(billId);
        assertEquals(0, internRows(billId).length);
        // This row is made directly with person 9, not through a bill, so only the array delete
        // below can remove it.
        long other = save("heo_empintshp", "person", 9L);
        InternShipBillHelper.deleteIntShp(new Long[] {9L, billId});
        assertFalse(interns.isExists(other));
    }

    @Test
    void headerShowsThePersonPositionAndInternPeriod() {
        long billId = save("heo_intshpbill", "name", "实习生甲", "empnumber", "E001", "picturefield", "/pic/a.png",
            "aposition", save("haos_position", "name", "前端实习生"), "ajob", save("hjms_job", "name", "工程师"),
            "certificatetype", save("hbss_credentialstype", "name", "身份证"), "certificatenumber", "110101",
            "gender", "1", "effectdate", date("2024-07-01"), "startdate", date("2024-07-01"),
            "expectenddate", date("2024-10-01"));
        // The intern row is saved from the stored bill before the header is filled.
        helper.saveIntShpInfo(new HRBaseServiceHelper("heo_intshpbill").queryOne(billId));
        StandInFormView view = headerForm("intshpperiod");

        helper.setEntryInfo(view, List.of(billId));

        assertEquals("实习生甲", text(view, "personname"));
        assertEquals("E001", text(view, "personnumber"));
        assertEquals("前端实习生", text(view, "position"));
        // A bill with a position shows the position name under the position wording. The second
        // bill has only a job and shows the job name under the job wording.
        assertEquals("入职岗位：", text(view, "positionlbl"));
        assertEquals("身份证", text(view, "certificatetype"));
        assertEquals("110101", text(view, "certificatenumber"));
        assertEquals("2024-07-01", text(view, "effectdate"));
        // The start date 2024-07-01 and the expected end date 2024-10-01 lie three months apart,
        // which shows as "3个月".
        assertEquals("3个月", text(view, "intshpperiod"));
        // The stored picture path is prefixed with the domain context url.
        assertEquals(UrlService.getDomainContextUrl() + "/pic/a.png", ((Image) view.getControl("ennrollpersonimage")).getUrl());
        // Gender "1" hides the female control. The male control was never set, so getVisible
        // returns null for it.
        assertEquals(Boolean.FALSE, view.getVisible("female"));
        assertNull(view.getVisible("male"));

        // The second bill has no position, name, picture or dates, and gender "2" hides the male
        // control instead.
        long jobBill = save("heo_intshpbill", "ajob", save("hjms_job", "name", "工程师"),
            "certificatetype", save("hbss_credentialstype", "name", "护照"), "gender", "2");
        helper.saveIntShpInfo(new HRBaseServiceHelper("heo_intshpbill").queryOne(jobBill));
        StandInFormView jobView = headerForm();
        helper.setEntryInfo(jobView, List.of(jobBill));
        assertEquals("工程师", text(jobView, "position"));
        assertEquals("入职职位：", text(jobView, "positionlbl"));
        assertEquals(Boolean.FALSE, jobView.getVisible("male"));
        // With no picturefield, the image url stays null rather than the bare domain prefix.
        assertNull(((Image) jobView.getControl("ennrollpersonimage")).getUrl());
    }

    @Test
    void billIdComesFromThePersonParameterOrTheBillAndStatusFromTheStore() {
        long billId = save("heo_intshpbill", "enrollstatus", "-2", "auditstatus", "C");
        StandInFormView view = new StandInFormView();
        BillShowParameter parameter = new BillShowParameter();
        parameter.setPkId(billId);
        view.setFormShowParameter(parameter);
        InternShipBillHelper helper = InternShipBillHelper.getInstance();

        // With no person custom parameter, getBillId falls back to the pk id. Once the person
        // parameter is set, it wins over the pk id.
        assertEquals(billId, helper.getBillId(view));
        parameter.setCustomParam("person", 42L);
        assertEquals(42L, helper.getBillId(view));

        // billIsNew is true for the stored bill and false for an id with no row. getBillStatus
        // returns the two status fields, or null when no row exists.
        assertTrue(helper.billIsNew(billId));
        assertFalse(helper.billIsNew(billId + 1000));
        assertEquals(Map.of("enrollstatus", "-2", "auditstatus", "C"), helper.getBillStatus(billId));
        assertNull(helper.getBillStatus(billId + 1000));
    }
}
