/*
 * Checks the per-person child-record helpers for pre-entry files against rows seeded through
 * HRBaseServiceHelper. Each test saves rows for two person ids and checks that a helper's
 * getAllDataByEnrollId returns only one person's rows. Career, project and training rows must come
 * back newest start date first. Rows are then deleted by row id, by person id and by an array of
 * person ids, with existence checked after each step. The save helper writes the person id into
 * the "person" field, which is the link the helpers query by.
 */
package kd.hr.heo.business.file.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class PreEntryChildRecordHelpersTest {

    /**
     * Builds an empty row of the entity, sets person and then each name/value pair, saves it and
     * returns the generated id. fieldValues must have even length, or fieldValues[i + 1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private static long save(String entity, long person, Object... fieldValues) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject row = helper.generateEmptyDynamicObject();
        row.set("person", person);
        // Steps by two: even positions are field names, cast to String, and odd positions are
        // their values, so ("unitname", x, "startdate", d) sets two fields.
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return helper.saveOne(row).getLong("id");
    }

    /**
     * Turns a date text into the value stored in startdate; a malformed text surfaces as the
     * ParseException the tests declare.
     */
    private static Object day(String text) throws ParseException {
        return HRDateTimeUtils.parseDate(text);
    }

    @Test
    void careerRowsAreReadNewestFirstUpdatedAndDeleted() throws ParseException {
        // Person 1's two career rows are inserted oldest first, so the newest-first order asserted
        // below must come from the helper. The row for person 2 must stay out of person 1's
        // results.
        long old = save("heo_careerexp_update", 1L, "unitname", "旧公司", "startdate", day("2015-03-01"));
        save("heo_careerexp_update", 1L, "unitname", "新公司", "startdate", day("2020-03-01"));
        save("heo_careerexp_update", 2L, "unitname", "他人", "startdate", day("2019-03-01"));

        DynamicObject[] rows = CareerExperienceServiceHelper.getAllDataByEnrollId(1L);
        assertEquals(2, rows.length);
        // Index 0 is the 2020 row and index 1 the 2015 row.
        assertEquals("新公司", rows[0].getString("unitname"));
        assertEquals("旧公司", rows[1].getString("unitname"));
        // The full row is fetched, changed in memory and handed to updateOneData. The two-argument
        // getDataById then reads back only duty to show the change was stored.
        DynamicObject row = CareerExperienceServiceHelper.getDataById(old);
        row.set("duty", "测试");
        CareerExperienceServiceHelper.updateOneData(row);
        assertEquals("测试", CareerExperienceServiceHelper.getDataById(old, "duty").getString("duty"));
        assertTrue(CareerExperienceServiceHelper.isExists(1L));
        // Deleting one row by id leaves person 1 with one row, and deleteData by person id removes
        // that last one, so isExists turns false.
        CareerExperienceServiceHelper.deleteOneData(old);
        assertEquals(1, CareerExperienceServiceHelper.getAllDataByEnrollId(1L).length);
        CareerExperienceServiceHelper.deleteData(1L);
        assertFalse(CareerExperienceServiceHelper.isExists(1L));
        // The Long[] overload deletes for several person ids at once; here only person 2, whose
        // row was untouched by the per-person deletes of person 1.
        CareerExperienceServiceHelper.deleteData(new Long[] {2L});
        assertFalse(CareerExperienceServiceHelper.isExists(2L));
    }

    @Test
    void bankCardsAreReadCheckedAndDeleted() {
        // Cards for persons 3 and 4; the first card's id is kept to test deleting a single row.
        long card = save("heo_bankcard_update", 3L, "number", "6222000011112222", "name", "张三");
        save("heo_bankcard_update", 3L, "number", "6222000033334444");
        save("heo_bankcard_update", 4L, "number", "6222000055556666");

        assertEquals(2, BankInfoServiceHelper.getAllDataByEnrollId(3L).length);
        assertTrue(BankInfoServiceHelper.isExists(4L));
        BankInfoServiceHelper.deleteOneData(card);
        // After the first card is deleted, the second card is person 3's only card, so it sits at
        // index 0.
        assertEquals("6222000033334444", BankInfoServiceHelper.getAllDataByEnrollId(3L)[0].getString("number"));
        BankInfoServiceHelper.deleteData(3L);
        // Person 3 is deleted by a single id and person 4 by an array, so both delete overloads
        // are covered before existence is checked.
        BankInfoServiceHelper.deleteData(new Long[] {4L});
        assertFalse(BankInfoServiceHelper.isExists(3L));
        assertFalse(BankInfoServiceHelper.isExists(4L));
    }

    @Test
    void languageQualificationTitleProjectAndTrainingRowsAreListedAndDeleted() throws ParseException {
        // Person 5 gets one row in each of three single-row entities and two dated rows in the
        // project and training entities, older rows inserted first. The ids of the single rows and
        // of the older dated rows are kept for deletion.
        long language = save("heo_languages_update", 5L, "name", "CET6");
        long qualification = save("heo_preocpqual_update", 5L, "grantunit", "人社局");
        long title = save("heo_preprotitle_update", 5L, "unit", "工程师协会");
        long project = save("heo_projectexp_update", 5L, "name", "旧项目", "startdate", day("2016-01-01"));
        save("heo_projectexp_update", 5L, "name", "新项目", "startdate", day("2022-01-01"));
        long training = save("heo_trainexp_update", 5L, "name", "旧培训", "startdate", day("2017-01-01"));
        save("heo_trainexp_update", 5L, "name", "新培训", "startdate", day("2023-01-01"));

        assertEquals("CET6", LanguagesServiceHelper.getAllDataByEnrollId(5L)[0].getString("name"));
        assertEquals("人社局", PositionQualServiceHelper.getAllDataByEnrollId(5L)[0].getString("grantunit"));
        assertEquals("工程师协会", PositionTitleServiceHelper.getAllDataByEnrollId(5L)[0].getString("unit"));
        // The first project and training rows returned are the newer ones, so these helpers also
        // sort by start date descending.
        assertEquals("新项目", ProjectExperienceServiceHelper.getAllDataByEnrollId(5L)[0].getString("name"));
        assertEquals("新培训", TrainExpServiceHelper.getAllDataByEnrollId(5L)[0].getString("name"));
        LanguagesServiceHelper.deleteOneData(language);
        PositionQualServiceHelper.deleteOneData(qualification);
        PositionTitleServiceHelper.deleteOneData(title);
        ProjectExperienceServiceHelper.deleteOneData(project);
        TrainExpServiceHelper.deleteOneData(training);
        // Deleting the only row leaves an empty array, not null, for each of the three single-row
        // helpers.
        assertEquals(0, LanguagesServiceHelper.getAllDataByEnrollId(5L).length);
        assertEquals(0, PositionQualServiceHelper.getAllDataByEnrollId(5L).length);
        assertEquals(0, PositionTitleServiceHelper.getAllDataByEnrollId(5L).length);
        // Deleting the older project and training rows leaves exactly the newer one, so
        // deleteOneData removes by row id, not by person.
        assertEquals("新项目", ProjectExperienceServiceHelper.getAllDataByEnrollId(5L)[0].getString("name"));
        assertEquals(1, ProjectExperienceServiceHelper.getAllDataByEnrollId(5L).length);
        assertEquals("新培训", TrainExpServiceHelper.getAllDataByEnrollId(5L)[0].getString("name"));
        assertEquals(1, TrainExpServiceHelper.getAllDataByEnrollId(5L).length);
    }
}
