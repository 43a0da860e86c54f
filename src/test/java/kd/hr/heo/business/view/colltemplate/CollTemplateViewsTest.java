/*
 * Checks that the template view builders turn page and field descriptions, given as string maps,
 * into the expected control trees. Each test builds its input with map, calls RightAnchorView,
 * FieldContainerView or FieldApUtils, and flattens the returned tree with controls into a map
 * keyed by control key. It then asserts on the keys, names, colours and flags in that map. The
 * field-control test also needs PAGE's data entity type from MetadataServiceHelper.
 */
package kd.hr.heo.business.view.colltemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.commonfield.BigIntField;
import kd.bos.metadata.entity.commonfield.CheckBoxField;
import kd.bos.metadata.entity.commonfield.ComboField;
import kd.bos.metadata.entity.commonfield.DateField;
import kd.bos.metadata.entity.commonfield.IntegerField;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.entity.commonfield.PictureField;
import kd.bos.metadata.entity.commonfield.TextField;
import kd.bos.metadata.form.ContainerAp;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.container.AdvConAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.servicehelper.MetadataServiceHelper;

/** The template page navigator (VW19), field groups (VW20), field controls (VW21) and containers (VW22). */
class CollTemplateViewsTest {

    /**
     * Used as the view, edit and base page of the test page, and as the entity whose data type the
     * field-control test loads.
     */
    private static final String PAGE = "heo_templatebaseinfo_edit";

    /**
     * Pairs alternating arguments, so map("a", "1", "b", "2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last
     * value.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, ControlAp<?>> controls(ControlAp<?> root) {
        Map<String, ControlAp<?>> controls = new LinkedHashMap<>();
        List<ControlAp<?>> todo = new ArrayList<>(List.of(root));
        while (!todo.isEmpty()) {
            ControlAp<?> ap = todo.remove(0);
            // put returns the control already under that key, so a duplicate key fails the test
            // instead of silently hiding the first control.
            assertNull(controls.put(ap.getKey(), ap), "two controls keyed " + ap.getKey());
            // Only containers have children; every other control is a leaf.
            if (ap instanceof ContainerAp) {
                todo.addAll(((ContainerAp<?>) ap).getItems());
            }
        }
        return controls;
    }

    /**
     * Checks the key first so that a missing control fails with its key rather than a
     * NullPointerException.
     */
    private static String name(Map<String, ControlAp<?>> controls, String key) {
        assertTrue(controls.containsKey(key), "no control " + key);
        return controls.get(key).getName().getLocaleValue();
    }

    @Test
    void navigatorDrawsRootSectionsWithToolbarAndMarksTheChosenAnchor() {
        // p1 and p2 are root sections (parentid "0") and only p1 is required. p3 hangs under p1,
        // so it must not get a section of its own.
        List<Map<String, String>> pages = List.of(
            map("nodeid", "p1", "parentid", "0", "name", "基本信息", "viewpage", PAGE, "editpage", PAGE,
                "ismustinput", "true", "logourl", "kdfont a", "logourlcolor", "#55A0F5"),
            map("nodeid", "p2", "parentid", "0", "name", "联系方式", "viewpage", "v", "editpage", "e",
                "ismustinput", "false", "logourl", "kdfont b", "logourlcolor", "#FF991C"),
            map("nodeid", "p3", "parentid", "p1", "name", "子分组"));
        RightAnchorView view = new RightAnchorView();

        Map<String, ControlAp<?>> left = controls(view.createLeftFlex(pages, "0"));
        assertEquals("基本信息", name(left, "advconap_p1"));
        assertTrue(((AdvConAp) left.get("advconap_p1")).isCollapsible());
        assertTrue(left.keySet().containsAll(List.of("advchildap_p1", "leftcontentflexp1", "toolAp_p1", "advconap_p2")));
        assertEquals(List.of("编辑", "取消", "保存"),
            List.of(name(left, "btnedit_p1"), name(left, "btncancel_p1"), name(left, "btnsave_p1")));
        // Unlike p1, p2 gets no toolbar and so no edit, cancel or save buttons.
        assertFalse(left.containsKey("toolAp_p2"));
        assertFalse(left.containsKey("advconap_p3"));
        // With no pages, only the root flex itself is built.
        assertEquals(1, controls(view.createLeftFlex(null, "0")).size());

        // rightlabelp2 is the chosen anchor. The map sets the hidden state of p1's image; it is
        // passed as a mutable copy because Map.of is immutable.
        Map<String, ControlAp<?>> side = controls(view.createSidebarFlex(pages, "rightlabelp2",
            new HashMap<>(Map.of("inputimagep1", false))));
        assertEquals("基本信息", name(side, "rightlabelp1"));
        // The chosen anchor takes its section's logourlcolor both as label colour and as left
        // border, written "1px_solid_<colour>".
        assertEquals("#FF991C", ((LabelAp) side.get("rightlabelp2")).getForeColor());
        assertEquals("1px_solid_#FF991C", side.get("rightanchorleftflexp2").getStyle().getBorder().getLeft());
        // The required mark appears only for the section whose ismustinput is "true".
        assertTrue(side.containsKey("mustinputp1"));
        assertFalse(side.containsKey("mustinputp2"));
        assertFalse(((ImageAp) side.get("inputimagep1")).isHidden());
        // p2's image has no entry in the passed map and comes out hidden.
        assertTrue(((ImageAp) side.get("inputimagep2")).isHidden());
        assertTrue(((ImageAp) controls(view.createInputImage("f", "img", true)).get("img")).isHidden());
    }

    @Test
    void fieldGroupHoldsTheKnownFieldsOfThePageAndOfEachFilledSubGroup() {
        List<Map<String, String>> fields = new ArrayList<>(List.of(
            map("nodeid", "p1", "field", "name", "alias", "姓名", "ismustinput", "true"),
            map("nodeid", "p1", "field", "gender", "alias", "性别", "hidden", "true"),
            map("nodeid", "p1", "field", "nosuchfield", "alias", "无"),
            map("nodeid", "p1s", "field", "birthday", "alias", "出生日期"),
            map("nodeid", "p9", "field", "age", "alias", "别页字段")));
        // Added through the ArrayList because List.of rejects null; the view must skip a null
        // field row.
        fields.add(null);
        // p1e has no fields, so it gets no sub flex and is absent from the expected keys below.
        List<Map<String, String>> subPages = List.of(map("nodeid", "p1s", "name", "生日信息"), map("nodeid", "p1e", "name", "空分组"));

        Map<String, ControlAp<?>> group = controls(new FieldContainerView().redrawAdconAp(
            map("nodeid", "p1", "basepage", PAGE), fields, subPages));

        // Breadth-first order exposes the nesting. flexcontain_p1 holds fieldsetAp_p1 and
        // subFlexp1s, and fieldsetAp_p1 holds name and gender. subFlexp1s holds its label and
        // fieldsetAp_p1s, which holds birthday. nosuchfield and p9's age are dropped.
        assertEquals(List.of("flexcontain_p1", "fieldsetAp_p1", "subFlexp1s", "name", "gender", "subFlexlablep1s",
            "fieldsetAp_p1s", "birthday"), List.copyOf(group.keySet()));
        FieldAp name = (FieldAp) group.get("name");
        assertEquals("姓名", name.getName().getLocaleValue());
        assertTrue(name.getField().isMustInput() && !name.isHidden());
        assertTrue(((FieldAp) group.get("gender")).isHidden());
        assertEquals("生日信息", name(group, "subFlexlablep1s"));
    }

    @Test
    void fieldControlFollowsThePropertyType() {
        // An empty object of PAGE's type supplies the property types from which createFieldAp
        // picks the field class.
        DynamicObject page = new DynamicObject(MetadataServiceHelper.getDataEntityType(PAGE));
        Map<String, Class<?>> kinds = Map.of("nameen", TextField.class, "name", MuliLangTextField.class,
            "age", IntegerField.class, "person", BigIntField.class, "birthday", DateField.class,
            "isworkexp", CheckBoxField.class, "headsculpture", PictureField.class, "gender", ComboField.class,
            "marriagestatus", BasedataField.class);
        // Every control and its field are keyed by the field name and fire update events.
        kinds.forEach((field, kind) -> {
            FieldAp ap = FieldApUtils.createFieldAp(page, map("field", field, "alias", field));
            assertEquals(field, ap.getKey());
            assertEquals(kind, ap.getField().getClass(), field);
            assertEquals(field, ap.getField().getKey());
            assertTrue(ap.isFireUpdEvt());
        });
        ComboField gender = (ComboField) FieldApUtils.createFieldAp(page, map("field", "gender")).getField();
        assertEquals(List.of("1", "2"), gender.getItems().stream().map(item -> item.getValue()).toList());
        assertEquals("hbss_marriagestatus",
            ((BasedataField) FieldApUtils.createFieldAp(page, map("field", "marriagestatus")).getField()).getBaseEntityId());
        // A map with no "field" entry yields no control at all.
        assertNull(FieldApUtils.createFieldAp(page, map()));
        // The null part is skipped, so "a", null, "_" and "b" join to "a_b".
        assertEquals("a_b", FieldApUtils.strAppend("a", null, "_", "b"));
    }
}
