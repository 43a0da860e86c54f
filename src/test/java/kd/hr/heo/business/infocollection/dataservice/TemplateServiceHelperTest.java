/*
 * Checks how TemplateServiceHelper reads collection-template data. It reads enabled template pages
 * and their enabled fields, and a saved heo_colltemplate with its node entries, their field
 * subentries and its display info. The first test seeds enabled and disabled pages and fields and
 * checks which are returned. The second builds a template in memory, saves it through
 * HRBaseServiceHelper and reads it back through two separate queries.
 */
package kd.hr.heo.business.infocollection.dataservice;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** Template building blocks (IC6) and one collection template (IC7). */
class TemplateServiceHelperTest {

    /**
     * Sorts the ids, so these checks ignore the order in which the helper returns rows.
     */
    private static List<Long> ids(DynamicObject[] rows) {
        return Arrays.stream(rows).map(row -> row.getLong("id")).sorted().toList();
    }

    @Test
    void enabledPagesAndTheEnabledFieldsOfTheChosenPages() {
        // Two enabled pages and one disabled. The basic page gets one disabled field, and the
        // disabled page gets an enabled field.
        long basic = save("heo_templatepage", "name", "基本信息", "ismustinput", true, "enable", "1");
        long contact = save("heo_templatepage", "name", "联系方式", "enable", "1");
        long retired = save("heo_templatepage", "name", "旧页", "enable", "0");
        long nameField = save("heo_templatefield", "page", basic, "number", "name", "txtfield", "name", "name", "姓名",
            "enable", "1");
        save("heo_templatefield", "page", basic, "number", "nameen", "enable", "0");
        long phone = save("heo_templatefield", "page", contact, "number", "phone", "enable", "1");
        save("heo_templatefield", "page", retired, "number", "old", "enable", "1");

        // Only enabled pages come back, and ismustinput is among the loaded fields.
        DynamicObject[] pages = TemplateServiceHelper.queryAllOptionalNode();
        assertEquals(List.of(basic, contact), ids(pages));
        assertTrue(Arrays.stream(pages).anyMatch(page -> page.getBoolean("ismustinput")));

        // Only the enabled fields of the listed pages come back: the disabled nameen field is
        // dropped, and phone belongs to a page not in the list.
        DynamicObject[] fields = TemplateServiceHelper.queryAllOptionalTableField(List.of(basic));
        assertEquals(List.of(nameField), ids(fields));
        // The page reference reads as page.id, and the txtfield and name columns are loaded with
        // the row.
        assertEquals(basic, fields[0].getLong("page.id"));
        assertEquals("name", fields[0].getString("txtfield"));
        assertEquals("姓名", fields[0].getString("name"));
        assertEquals(List.of(nameField, phone), ids(TemplateServiceHelper.queryAllOptionalTableField(List.of(basic, contact))));
    }

    @Test
    void templateWithItsPageTreeAndFieldsAndItsDisplayInfo() {
        HRBaseServiceHelper templates = new HRBaseServiceHelper("heo_colltemplate");
        DynamicObject template = templates.generateEmptyDynamicObject();
        template.set("name", "校招模板");
        template.set("companyname", "甲公司");
        template.set("promise", "信息真实");
        template.set("logo", "/logo.png");
        // A node is an entryentity row and its fields sit in the nested subentryentity, so one
        // save stores template, node and field together.
        DynamicObject node = template.getDynamicObjectCollection("entryentity").addNew();
        node.set("nodeid", "p1");
        // The tree is kept as nodeid/parentid pairs stored as text.
        node.set("parentid", "0");
        node.set("nodename", "基本信息");
        node.set("ismustinput", true);
        DynamicObject field = node.getDynamicObjectCollection("subentryentity").addNew();
        field.set("field", "name");
        field.set("alias", "姓名");
        field.set("isneed", true);
        long id = templates.saveOne(template).getLong("id");

        // queryTemplate loads the nested entries: the node's id, name, parent and required flag,
        // and the field's name, alias and need flag, all survive the round trip.
        DynamicObject loaded = TemplateServiceHelper.queryTemplate(id);
        assertEquals("校招模板", loaded.getString("name"));
        DynamicObjectCollection nodes = loaded.getDynamicObjectCollection("entryentity");
        assertEquals(1, nodes.size());
        assertEquals("p1", nodes.get(0).getString("nodeid"));
        assertEquals("基本信息", nodes.get(0).getString("nodename"));
        assertEquals("0", nodes.get(0).getString("parentid"));
        assertTrue(nodes.get(0).getBoolean("ismustinput"));
        DynamicObject loadedField = nodes.get(0).getDynamicObjectCollection("subentryentity").get(0);
        assertEquals("name", loadedField.getString("field"));
        assertEquals("姓名", loadedField.getString("alias"));
        assertTrue(loadedField.getBoolean("isneed"));

        // queryOtherInfo returns companyname, promise and logo for the same template id.
        DynamicObject info = TemplateServiceHelper.queryOtherInfo(id);
        assertEquals("甲公司", info.getString("companyname"));
        assertEquals("信息真实", info.getString("promise"));
        assertEquals("/logo.png", info.getString("logo"));
    }
}
