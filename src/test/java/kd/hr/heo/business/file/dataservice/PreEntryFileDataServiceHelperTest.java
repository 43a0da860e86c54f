/*
 * Checks how PreEntryFileDataServiceHelper groups one pre-entry bill's data into maps keyed by
 * page entity name. seeded() saves a heo_onbrdbill and, with the bill id as person, one row in
 * each of eleven source entities. pageDataMap and both collectionPageDataMap overloads then return
 * those rows under page-specific key names. The tests pin down which keys each page or view gets,
 * and that a view for a bill with no rows still gets its key, mapped to null.
 */
package kd.hr.heo.business.file.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class PreEntryFileDataServiceHelperTest {

    /**
     * Saves one row in the entity with person set to the id and one extra field. Unlike the other
     * tests' helper, it discards the new row's id.
     */
    private static void save(String entity, long person, String field, Object value) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject row = helper.generateEmptyDynamicObject();
        row.set("person", person);
        row.set(field, value);
        helper.saveOne(row);
    }

    /** A bill with one row in each pre-entry entity. */
    private static long seeded() {
        // The bill is saved empty; only its generated id matters, because every child row points
        // to it through person.
        HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_onbrdbill");
        long id = billHelper.saveOne(billHelper.generateEmptyDynamicObject()).getLong("id");
        save("heo_personalinfo", id, "nameen", "Tom");
        save("heo_perregion", id, "nativeplace", "湖南");
        save("heo_percre", id, "code", "110101199003074514");
        save("heo_contact", id, "phone", "13900000001");
        save("heo_socialrel", id, "name", "李母");
        save("heo_educationexp", id, "major", "数学");
        save("heo_projectexp_update", id, "name", "项目A");
        save("heo_careerexp_update", id, "unitname", "甲公司");
        save("heo_bankcard_update", id, "number", "6222000011112222");
        save("heo_languages_update", id, "name", "CET6");
        save("heo_trainexp_update", id, "name", "安全培训");
        return id;
    }

    /** Asserts, for each (key, field, value), the field of the group's first row. */
    private static void assertGroups(Map<String, ?> map, String... keyFieldValue) {
        // Reads the arguments in triples (key, field, expected value), casts each map value to
        // DynamicObjectCollection and compares the field of row 0. The key is the assertion
        // message, so a failure names the group. A missing key gives null and a
        // NullPointerException rather than an assertion failure.
        for (int i = 0; i < keyFieldValue.length; i += 3) {
            DynamicObjectCollection rows = (DynamicObjectCollection) map.get(keyFieldValue[i]);
            assertEquals(keyFieldValue[i + 2], rows.get(0).getString(keyFieldValue[i + 1]), keyFieldValue[i]);
        }
    }

    @Test
    void fileImportGetsEveryGroupAndEachViewOnlyItsOwn() {
        long id = seeded();

        // The file page is named in mixed case, and all of its groups come back in one map.
        Map<String, Object> all = PreEntryFileDataServiceHelper.pageDataMap("heo_reoebpFile", id);

        // Ten groups from eleven seeded entities: language and training rows get no key here. The
        // credential rows appear twice, under heo_percre_update_single and under
        // heo_percre_update.
        assertEquals(10, all.size());
        // Keys name pages, not source entities; for example, heo_contact rows are read as
        // heo_contactmsg_update.
        assertGroups(all, "heo_personalinfo_update", "nameen", "Tom", "heo_perregion_update", "nativeplace", "湖南",
            "heo_percre_update_single", "code", "110101199003074514", "heo_percre_update", "code", "110101199003074514",
            "heo_contactmsg_update", "phone", "13900000001", "heo_socialrel_update", "name", "李母",
            "heo_educationexp_update", "major", "数学", "heo_projectexp_update", "name", "项目A",
            "heo_careerexp_update", "unitname", "甲公司", "heo_bankcard_update", "number", "6222000011112222");
        // A view page gets only its own groups: one key for the contact view and three for the
        // person-info view.
        assertEquals(Set.of("heo_contactmsg_update"), PreEntryFileDataServiceHelper.pageDataMap("heo_contact_view", id).keySet());
        assertEquals(Set.of("heo_percre_update_single", "heo_personalinfo_update", "heo_perregion_update"),
            PreEntryFileDataServiceHelper.pageDataMap("heo_personinfo_view", id).keySet());
        // id + 1000 is a bill with no seeded rows. The key is still present but maps to null
        // rather than to an empty collection.
        Map<String, Object> none = PreEntryFileDataServiceHelper.pageDataMap("heo_careerexp_view", id + 1000);
        assertTrue(none.containsKey("heo_careerexp_update"));
        assertNull(none.get("heo_careerexp_update"));
    }

    @Test
    void collectionPagesGetEachGroupUnderItsOwnKey() {
        long id = seeded();

        // One overload takes a page name and returns Object values. The other takes only the bill
        // id and returns typed collections keyed by template edit pages.
        Map<String, Object> collection = PreEntryFileDataServiceHelper.collectionPageDataMap("heo_infocollection", id);
        Map<String, DynamicObjectCollection> template = PreEntryFileDataServiceHelper.collectionPageDataMap(id);

        // All eleven sources appear for the collection page, languages and training included. Each
        // is under a heo_coll-prefixed key except perregion, which keeps heo_perregion_update.
        assertEquals(11, collection.size());
        assertGroups(collection, "heo_collpersoninfo_update", "nameen", "Tom", "heo_perregion_update", "nativeplace", "湖南",
            "heo_collpercre_update", "code", "110101199003074514", "heo_collcontact_update", "phone", "13900000001",
            "heo_collsocialrel_update", "name", "李母", "heo_colleducation_update", "major", "数学",
            "heo_collprojectexp_update", "name", "项目A", "heo_collcareerexp_update", "unitname", "甲公司",
            "heo_collbankcard_update", "number", "6222000011112222", "heo_colllanguages_update", "name", "CET6",
            "heo_colltrainexp_update", "name", "安全培训");
        // An unknown page name yields an empty map, not null.
        assertTrue(PreEntryFileDataServiceHelper.collectionPageDataMap("heo_other", id).isEmpty());
        // The ten template groups cover every seeded source except perregion, which has no group
        // there. Career rows map to heo_tempworkexp_edit.
        assertEquals(10, template.size());
        assertGroups(template, "heo_templatebaseinfo_edit", "nameen", "Tom", "heo_tempcert_edit", "code", "110101199003074514",
            "heo_templatecontact_edit", "phone", "13900000001", "heo_tempsocial_edit", "name", "李母",
            "heo_tempeducation_edit", "major", "数学", "heo_tempworkexp_edit", "unitname", "甲公司",
            "heo_tempprojectexp_edit", "name", "项目A", "heo_tempbankcard_edit", "number", "6222000011112222",
            "heo_templang_edit", "name", "CET6", "heo_temptrainexp_edit", "name", "安全培训");
    }
}
