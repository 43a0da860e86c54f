/*
 * Tests nine card views, each of which turns one data row into a card panel whose control keys all
 * end with a caller-given row key. Each case names the view's list panel, its card builder, its
 * key prefixes, a row factory and the label texts expected for that row. The test builds the card
 * twice, once not enrolled and once enrolled, and checks that only the edit panel's visibility
 * changes between the two builds. The static helpers here (row, ref, date, texts, controls, text)
 * are also imported by the two other view tests. So rows made anywhere share one id counter.
 */
package kd.hr.heo.business.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.metadata.form.ContainerAp;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** The nine card views: one card per row, every key ending with the row key. */
class CardViewsTest {

    /**
     * Suffix passed as the row key to every build; the test checks that each control key in the
     * card ends with it.
     */
    private static final String KEY = "77";
    /**
     * Static and never reset, so every row made in this JVM, across all three test classes, gets
     * its own id, counting up from 500. InfoCollViewsTest finds edit and delete controls by these
     * ids.
     */
    private static long nextId = 500L;

    /**
     * Common shape of each view's buildCard method reference, so the nine cases can be driven by
     * one test body; hasEnrolled is false for the first build and true for the second.
     */
    interface Card {
        FlexPanelAp build(String key, DynamicObject row, boolean hasEnrolled);
    }

    /**
     * One parameter set. root, editPanel, edit and delete are key prefixes to which KEY is
     * appended. texts maps label prefixes to expected texts. cards and row are suppliers, so views
     * are built and rows, including the bank card's saved area records, are made only when the
     * test body runs, not when the stream is built.
     */
    record Case(String name, Supplier<FlexPanelAp> cards, Card card, String root, String editPanel, String edit,
            String delete, Supplier<DynamicObject> row, Map<String, String> texts) {
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Midnight of the given day in the system zone, so the date keeps the same calendar day when
     * read in that zone. The expected texts repeat the same yyyy-MM-dd.
     */
    static Date date(String ymd) {
        return Date.from(LocalDate.parse(ymd).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Builds a row of the entity's registered metadata type, gives it the next id, then reads the
     * varargs as name/value pairs. For example ("a", 1, "b", 2) sets a=1 and b=2. An odd count
     * throws on the last name, and a non-String name throws ClassCastException.
     */
    static DynamicObject row(String entity, Object... fieldValues) {
        DynamicObject row = new DynamicObject(MetadataServiceHelper.getDataEntityType(entity));
        row.set("id", nextId++);
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return row;
    }

    /**
     * Minimal referenced row: a fresh id plus a name, which is all the card labels read from
     * references here.
     */
    static DynamicObject ref(String entity, String name) {
        return row(entity, "name", name);
    }

    /**
     * Pairs are read the same way as in row. The LinkedHashMap keeps the listed order for the
     * assertions, and a repeated key keeps its later text at its first position.
     */
    static Map<String, String> texts(String... keyTexts) {
        Map<String, String> texts = new LinkedHashMap<>();
        for (int i = 0; i < keyTexts.length; i += 2) {
            texts.put(keyTexts[i], keyTexts[i + 1]);
        }
        return texts;
    }

    /** Every control of the tree by key; fails when two controls share a key. */
    static Map<String, ControlAp<?>> controls(ControlAp<?> root) {
        // The insertion order is a depth-first preorder (parent before its items).
        // ConsoleViewsTest compares the key list in this order.
        Map<String, ControlAp<?>> controls = new LinkedHashMap<>();
        collect(root, controls);
        return controls;
    }

    /**
     * Map.put returns the previous control under that key, so a non-null result means a duplicate
     * key and fails the test. Only containers are descended into; every other control is a leaf.
     */
    private static void collect(ControlAp<?> ap, Map<String, ControlAp<?>> controls) {
        assertNull(controls.put(ap.getKey(), ap), "two controls keyed " + ap.getKey());
        if (ap instanceof ContainerAp) {
            for (ControlAp<?> item : ((ContainerAp<?>) ap).getItems()) {
                collect(item, controls);
            }
        }
    }

    static String text(Map<String, ControlAp<?>> controls, String key) {
        // Checked first so that a missing key fails with its name rather than a
        // NullPointerException on the next line.
        assertTrue(controls.containsKey(key), "no control " + key);
        // Reads the control name in the current request language, so these expectations assume
        // Chinese, which ConsoleViewsTest restores after each test.
        return controls.get(key).getName().getLocaleValue();
    }

    /**
     * Saves a country and an administrative division pointing at it, then returns the division id.
     * The bank card case expects its location label to read the country name and the division full
     * name joined by "_". Each call saves two new records.
     */
    static long bankArea() {
        HRBaseServiceHelper countries = new HRBaseServiceHelper("bd_country");
        DynamicObject country = countries.generateEmptyDynamicObject();
        country.set("name", "中国");
        long countryId = countries.saveOne(country).getLong("id");
        HRBaseServiceHelper areas = new HRBaseServiceHelper("bd_admindivision");
        DynamicObject area = areas.generateEmptyDynamicObject();
        area.set("fullname", "广东省深圳市");
        area.set("country", countryId);
        return areas.saveOne(area).getLong("id");
    }

    /**
     * The bank card case uses different prefixes: root bankcard, edit panel oppanel and labels
     * editlabel/dellabel. The social case roots its card at infopanel. The expected texts fix
     * formatting: no end date gives "", an unset field shows 未填写, and length plus unit code give
     * texts such as 2.50 with unit "1" → 2.5月, 3 with "0" → 3年, 10 with "2" → 10天.
     */
    static Stream<Case> cards() {
        return Stream.of(
            new Case("VW1 education", () -> new EducationExpView().cardsPanel(), new EducationExpView()::buildCard,
                "basepanel", "editPanel", "editlbl", "deletelbl",
                () -> row("heo_educationexp", "admissiondate", date("2015-09-01"), "schoolsystem", new BigDecimal("4.00"),
                    "graduateschool", ref("hbss_school", "北京大学"), "major", "数学", "ishighestdegree", "1",
                    "diplomanumber", "D-1"),
                texts("startlbl", "2015-09-01", "endlbl", "", "lengthlbl", "学制：4年", "schoollbl", "北京大学",
                    "majorlbl", "数学", "ishighestdegreelbl", "最高学历", "diplomanumberlbl", "D-1",
                    "descriptionlbl", "未填写")),
            new Case("VW2 career", () -> new CareerExperienceView().cardsPanel(), new CareerExperienceView()::buildCard,
                "basepanel", "editPanel", "editlbl", "deletelbl",
                () -> row("heo_careerexp_update", "startdate", date("2018-07-01"), "enddate", date("2020-06-30"),
                    "tenuretimeunit", "1", "tenuretime", new BigDecimal("2.50"), "unitname", "甲公司", "position", "工程师",
                    "subordinates", "5", "description", "写代码", "witness", "张三"),
                texts("startlbl", "2018-07-01", "endlbl", "2020-06-30", "lengthlbl", "2.5月", "comlbl", "甲公司",
                    "positionlbl", "工程师", "numlbl", "5人", "leavelbl", "离职原因：未填写", "commentlbl", "工作描述：写代码",
                    "manlbl", "张三")),
            new Case("VW3 project", () -> new ProjectExperienceView().cardsPanel(), new ProjectExperienceView()::buildCard,
                "basepanel", "editPanel", "editlbl", "deletelbl",
                () -> row("heo_projectexp_update", "startdate", date("2021-01-04"), "projecttimeunit", "0",
                    "projecttime", new BigDecimal("3"), "name", "人力云", "projectstatus", "0", "role", "组长",
                    "description", "上线"),
                texts("startlbl", "2021-01-04", "tolbl", "至今", "lengthlbl", "3年", "projectlbl", "人力云",
                    "processlbl", "进行中", "rolelbl", "组长", "customlbl", "未填写", "commentlbl", "项目描述：上线")),
            new Case("VW4 training", () -> new TrainExpView().cardsPanel(), new TrainExpView()::buildCard,
                "basepanel", "editPanel", "editlbl", "deletelbl",
                () -> row("heo_trainexp_update", "startdate", date("2019-03-01"), "enddate", date("2019-03-10"),
                    "trainlengthunit", "2", "trainlength", new BigDecimal("10"), "name", "安全培训",
                    "trainmode", ref("hbss_trainmode", "线上"), "comment", "合格"),
                texts("endlbl", "2019-03-10", "lengthlbl", "10天", "trainlbl", "安全培训", "traintypelbl", "线上",
                    "contenteptlbl", "培训内容：未填写", "commentlbl", "备注：合格")),
            new Case("VW5 qualification", () -> new PositionQualificationView().cardsPanel(),
                new PositionQualificationView()::buildCard, "basepanel", "editPanel", "editlbl", "deletelbl",
                () -> row("heo_preocpqual_update", "qualification", ref("hbss_qualification", "会计师"),
                    "qualevel", ref("hbss_qualevel", "中级"), "certiicateid", "Q-9", "gettime", date("2016-05-20"),
                    "islongtime", true, "ismajor", true, "description", "在册"),
                texts("positionlabel", "会计师", "gradelabel", "中级", "certifynumlabel", "Q-9",
                    "getcontentlabel", "2016-05-20", "validcontentlabel", "长期有效", "unitlabel", "未填写",
                    "commentlbl", "备注：在册")),
            new Case("VW6 title", () -> new PositionTitleView().cardsPanel(), new PositionTitleView()::buildCard,
                "basepanel", "editPanel", "editlbl", "deletelbl",
                () -> row("heo_preprotitle_update", "professional", ref("hbss_professional", "高级工程师"),
                    "ishigh", true, "awardtime", date("2017-12-01"), "approvnum", "A-3", "description", "评审"),
                texts("positionlabel", "高级工程师", "isrightlabel", "最高职称", "getcontentlabel", "2017-12-01",
                    "validcontentlabel", "A-3", "fcontentlabel", "未填写", "commentlbl", "备注：评审")),
            new Case("VW7 language", () -> new LanguageAbilityView().cardsPanel(), new LanguageAbilityView()::buildCard,
                "basepanel", "editPanel", "editlbl", "deletelbl",
                () -> row("heo_languages_update", "languageid", ref("hbss_language", "英语"),
                    "familiarity", ref("hbss_familiarity", "精通"), "iswork", "1",
                    "listen", ref("hbss_languagelevel", "好"), "name", "CET-6", "description", "口语佳"),
                texts("languagelabel", "英语", "familiarlabel", "精通", "typelabel", "工作语言", "ldeaplabel", "好",
                    "sdeaplabel", "未填写", "contentlabel", "CET-6", "commentlbl", "备注：口语佳")),
            new Case("VW8 social", () -> new SocialView().cardsPanel(), new SocialView()::buildCard,
                "infopanel", "editPanel", "editlbl", "deletelbl",
                () -> row("heo_socialrel", "socialreltype", ref("hbss_socialreltype", "配偶"), "name", "李四",
                    "phone", "13800000000", "isworkingroup", true, "empnumber", "E-5"),
                texts("socialrellbl", "配偶", "namelbl", "李四", "phonelbl", "13800000000", "iscompanylbl", "本集团任职",
                    "numberlbl", "E-5")),
            new Case("VW9 bank card", () -> new BankCardView().cardsPanel(), new BankCardView()::buildCard,
                "bankcard", "oppanel", "editlabel", "dellabel",
                () -> row("heo_bankcard_update", "bankid", ref("hbss_bank", "招商银行"), "name", "王五",
                    "number", "6225", "bankareaid", String.valueOf(bankArea()), "expirationdate", date("2030-01-31")),
                texts("cardname", "招商银行", "username", "王五", "cardnum", "6225", "locate", "中国_广东省深圳市",
                    "datelbl", "2030-01-31")));
    }

    @ParameterizedTest
    @MethodSource("cards")
    void cardCarriesRowKeyAndValues(Case c) {
        // Holder panel into which the cards go; all nine views key it the same way.
        assertEquals("mainPanel", c.cards().get().getKey());
        // One row serves both builds, so any difference between them comes from hasEnrolled alone.
        DynamicObject row = c.row().get();
        FlexPanelAp card = c.card().build(KEY, row, false);
        Map<String, ControlAp<?>> controls = controls(card);

        assertEquals(c.root() + KEY, card.getKey());
        // Nested controls must carry the suffix too, or cards for two rows would share keys on one
        // page.
        controls.keySet().forEach(key -> assertTrue(key.endsWith(KEY), key));
        // Each expected text is looked up under its prefix plus KEY; the prefix is the assertion
        // message, naming which label failed.
        c.texts().forEach((prefix, text) -> assertEquals(text, text(controls, prefix + KEY), prefix));
        assertEquals("编辑", text(controls, c.edit() + KEY));
        assertEquals("删除", text(controls, c.delete() + KEY));
        assertTrue(((LabelAp) controls.get(c.edit() + KEY)).isClickable());
        // Not enrolled: the edit/delete panel carries visibility "init".
        assertEquals("init", ((FlexPanelAp) controls.get(c.editPanel() + KEY)).getVisible());

        FlexPanelAp enrolled = c.card().build(KEY, row, true);
        // Enrolled: the same panel gets no visibility value at all.
        assertNull(((FlexPanelAp) controls(enrolled).get(c.editPanel() + KEY)).getVisible());
    }
}
