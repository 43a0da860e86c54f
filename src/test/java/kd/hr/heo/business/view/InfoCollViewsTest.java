package kd.hr.heo.business.view;

import static kd.hr.heo.business.view.CardViewsTest.controls;
import static kd.hr.heo.business.view.CardViewsTest.date;
import static kd.hr.heo.business.view.CardViewsTest.ref;
import static kd.hr.heo.business.view.CardViewsTest.row;
import static kd.hr.heo.business.view.CardViewsTest.text;
import static kd.hr.heo.business.view.CardViewsTest.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.PictureProp;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ButtonAp;
import kd.bos.metadata.form.control.ImageAp;

/** The info-collection lists (VW10–VW16), the health image (VW17) and the multi-row page pieces (VW18). */
class InfoCollViewsTest {

    /**
     * view is the list builder under test; texts maps full control keys, index suffix included, to
     * expected texts.
     */
    record Case(String name, Function<DynamicObject[], FlexPanelAp> view, DynamicObject[] rows,
            Map<String, String> texts) {
        @Override
        public String toString() {
            return name;
        }
    }

    /** The rows followed by blank ones up to 11, so that a key of row 1 could meet one of row 10. */
    static DynamicObject[] elevenRows(String entity, DynamicObject... rows) {
        // Arrays.copyOf fills the new slots with null, and the loop replaces each with a blank row
        // with its own id. More than 11 rows would be cut to 11.
        DynamicObject[] all = Arrays.copyOf(rows, 11);
        for (int i = rows.length; i < all.length; i++) {
            all[i] = row(entity);
        }
        return all;
    }

    /**
     * Expected texts fix the formatting: "start 至 end", "start 至 今" with no project end, "" for
     * career dates that are missing, school system 4 → 4.0年, and 听：/说： prefixes even when empty. A
     * recognised bank name gets a short label, an unknown one gets 其他银行.
     */
    static Stream<Case> lists() {
        return Stream.of(
            new Case("VW10 education", new InfoCollEducationView()::createEducationFlex, new DynamicObject[] {
                row("heo_educationexp", "admissiondate", date("2012-09-01"), "gradutiondate", date("2016-06-30"),
                    "graduateschool", ref("hbss_school", "复旦大学"), "schoolsystem", new BigDecimal("4")),
                row("heo_educationexp", "major", "物理", "schoolsystem", new BigDecimal("3"))},
                texts("datelabel0", "2012-09-01 至 2016-06-30", "schoollabel0", "复旦大学", "schoolsystemlabel0", "4.0年",
                    "majorlabel1", "物理")),
            new Case("VW11 career", new InfoCollCareerView()::createCareerFlex, elevenRows("heo_careerexp_update",
                row("heo_careerexp_update", "unitname", "甲公司", "startdate", date("2019-03-01"), "enddate", date("2021-06-30")),
                row("heo_careerexp_update", "unitname", "乙公司", "witness", "赵六")),
                texts("unitnamelabel0", "甲公司", "datelabel0", "2019-03-01 至 2021-06-30", "unitnamelabel1", "乙公司",
                    "datelabel1", "", "witnessnamelabel1", "赵六")),
            new Case("VW12 languages", new InfoCollLanguagesView()::createLanguagesFlex, new DynamicObject[] {
                row("heo_languages_update", "languageid", ref("hbss_language", "英语"),
                    "familiarity", row("hbss_familiarity", "number", "1010_S", "name", "精通"), "iswork", "1"),
                row("heo_languages_update", "familiarity", row("hbss_familiarity", "number", "1040_S", "name", "一般"),
                    "listen", ref("hbss_languagelevel", "好"))},
                texts("languagelabel0", "英语", "familiaritylabel0", "精通", "familiaritylabel1", "一般",
                    "listenlabel1", "听：好", "speaklabel1", "说：")),
            new Case("VW13 projects", new InfoCollProjectExpView()::createProjectFlex, elevenRows("heo_projectexp_update",
                row("heo_projectexp_update", "name", "人力云", "startdate", date("2020-01-01")),
                row("heo_projectexp_update", "name", "财务云", "certifier", "钱七")),
                texts("namelabel0", "人力云", "datelabel0", "2020-01-01 至 今", "namelabel1", "财务云",
                    "certifiernamelabel1", "钱七")),
            new Case("VW14 training", new InfoCollTrainExpView()::createTrainExpFlex, new DynamicObject[] {
                row("heo_trainexp_update", "name", "安全培训", "startdate", date("2019-03-01"), "enddate", date("2019-03-10"),
                    "trainmode", ref("hbss_trainmode", "线上")),
                row("heo_trainexp_update", "name", "消防培训", "startdate", date("2019-04-01"))},
                texts("namelabel0", "安全培训", "trainmodelabel0", "线上", "namelabel1", "消防培训")),
            new Case("VW15 social relations", new InfoCollectionSocialView()::createSocialFlex, new DynamicObject[] {
                row("heo_socialrel", "socialreltype", ref("hbss_socialreltype", "配偶"), "name", "李四"),
                row("heo_socialrel", "name", "李五", "phone", "139")},
                texts("typelabel0", "配偶", "namelabel0", "姓名：李四", "namelabel1", "姓名：李五", "phonelabel1", "联系电话：139")),
            new Case("VW16 bank cards", new InfoCollBankCardView()::createBankCardAp, new DynamicObject[] {
                row("heo_bankcard_update", "bankid", ref("hbss_bank", "中国建设银行深圳分行"), "name", "王五", "number", "6217"),
                row("heo_bankcard_update", "bankid", ref("hbss_bank", "某某银行"), "number", "6228")},
                texts("lblbankname0", "建设银行", "openaddress0", "中国建设银行深圳分行", "username0", "王五",
                    "bankcardnum0", "6217", "lblbankname1", "其他银行", "bankcardnum1", "6228")));
    }

    @ParameterizedTest
    @MethodSource("lists")
    void listShowsEachRowWithEditAndDeleteByRecordId(Case c) {
        FlexPanelAp list = c.view().apply(c.rows());
        Map<String, ControlAp<?>> controls = controls(list);

        // The list panel's key is fixed whatever the rows.
        assertEquals("flexcontext", list.getKey());
        // One item per row, padded blank rows included.
        assertEquals(c.rows().length, list.getItems().size());
        c.texts().forEach((key, text) -> assertEquals(text, text(controls, key), key));
        for (DynamicObject row : c.rows()) {
            // Every row must yield edit and delete controls under its id; a missing one gives null
            // and fails below.
            ControlAp<?> edit = controls.get("edit" + row.getLong("id"));
            ControlAp<?> delete = controls.get("delete" + row.getLong("id"));
            // Some views draw edit and delete as clickable images, others as labels reading 编辑 and
            // 删除.
            if (edit instanceof ImageAp) {
                assertTrue(((ImageAp) edit).isClickable() && ((ImageAp) delete).isClickable());
            } else {
                assertEquals("编辑", text(controls, edit.getKey()));
                assertEquals("删除", text(controls, delete.getKey()));
            }
        }
    }

    @Test
    void healthImageAndMultiPageRowAndEmptyState() {
        // the health page entity is the caller's (none in this tree): a row holding just its picture field
        DynamicObjectType healthPage = new DynamicObjectType("heo_collhealth", "heo_collhealth");
        // Only the picture field is declared, so the view can read nothing else from this row.
        healthPage.addProperty(new PictureProp("healthcertifypic"));
        DynamicObject health = new DynamicObject(healthPage);
        health.set("healthcertifypic", "http://img/h.png");
        ImageAp image = (ImageAp) controls(new InfoCollHealthView().createEducationFlex(health)).get("healthcertifypic");
        // The stored picture value becomes the image key unchanged.
        assertEquals("http://img/h.png", image.getImageKey());

        CollMultiPageView view = new CollMultiPageView();
        // Not checked: the title is 我没有 plus the section name, and the view adds a 继续添加 button and
        // a checkbox.
        Map<String, ControlAp<?>> adding = controls(view.createIsCheckFlex("教育经历", false));
        assertEquals("我没有教育经历", text(adding, "lbltitle"));
        assertEquals("继续添加教育经历", text(adding, "buttonap"));
        assertTrue(adding.get("buttonap") instanceof ButtonAp && adding.containsKey("checkbox"));
        // Once checked, the add button is left out.
        assertFalse(controls(view.createIsCheckFlex("教育经历", true)).containsKey("buttonap"));

        Map<String, ControlAp<?>> empty = controls(view.createNoDataFlex("银行卡"));
        // Empty state: 暂无 plus the section name, then the add prompt.
        assertEquals(List.of("暂无银行卡", "点我添加吧~"), List.of(text(empty, "labelap"), text(empty, "newlabel")));
    }
}
