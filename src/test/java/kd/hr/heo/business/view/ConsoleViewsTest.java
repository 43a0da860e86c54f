/*
 * Tests the onboarding console pieces: sidebar anchors that mark the chosen page, the attachment
 * verification and label pieces of the bill page, collaboration task cards for three task states,
 * and warning, error and success check strips. Each builder is given its key suffix or page data,
 * and the test inspects the resulting control tree through the shared CardViewsTest helpers. One
 * test switches the request language to English, so an after-each hook sets it back to Chinese for
 * the tests that read Chinese texts.
 */
package kd.hr.heo.business.view;

import static kd.hr.heo.business.view.CardViewsTest.controls;
import static kd.hr.heo.business.view.CardViewsTest.ref;
import static kd.hr.heo.business.view.CardViewsTest.row;
import static kd.hr.heo.business.view.CardViewsTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.lang.Lang;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;
import kd.bos.url.UrlService;

/** The onboarding console anchors (VW23), bill attachment pieces (VW24), task cards (VW25) and check strips (VW26). */
class ConsoleViewsTest {

    @AfterEach
    void chineseAgain() {
        // The language lives on the shared request context; without this reset, the anchor test's
        // English switch would leak into later tests and change label texts.
        RequestContext.get().setLang(Lang.zh_CN);
    }

    /**
     * Anchor page row: its sequence number becomes the control key suffix, its icon class is
     * "kdfont icon" plus the sequence, and mustInput "1" or "0" decides whether a must-input
     * marker appears.
     */
    private static DynamicObject page(int seq, String name, String mustInput) {
        return row("heo_anchorrelatepage", "pageseq", seq, "name", name, "logourl", "kdfont icon" + seq,
            "logourlcolor", "#FF991C", "ismustinput", mustInput);
    }

    @Test
    void consoleAnchorsHighlightTheChosenPageAndShowItsCheckIcon() {
        // Page 1 needs input and page 2 does not, so one sidebar covers both marker cases.
        DynamicObject[] pages = {page(1, "个人信息", "1"), page(2, "教育经历", "0")};
        RightAnchorView view = new RightAnchorView();
        assertTrue(controls(view.createLeftFlex(pages)).keySet().containsAll(List.of("leftcontentflex1", "leftcontentflex2")));

        // A mutable copy of the immutable Map.of result. Only inputimage1 has an entry (false, so
        // shown); inputimage2 has none and is expected hidden.
        HashMap<String, Boolean> hidden = new HashMap<>(Map.of("inputimage1", false));
        // rightlabel2 is the chosen anchor: its label takes the page colour and its left flex a
        // 1px border in that colour, while page 1 stays #333333.
        Map<String, ControlAp<?>> side = controls(view.createSidebarFlex(pages, "rightlabel2", hidden));
        assertEquals("个人信息", text(side, "rightlabel1"));
        assertEquals("#333333", ((LabelAp) side.get("rightlabel1")).getForeColor());
        assertEquals("#FF991C", ((LabelAp) side.get("rightlabel2")).getForeColor());
        assertEquals("1px_solid_#FF991C", side.get("rightanchorleftflex2").getStyle().getBorder().getLeft());
        assertEquals("kdfont icon2", ((VectorAp) side.get("logo2")).getfontClass());
        assertTrue(side.containsKey("mustinput1"));
        assertFalse(side.containsKey("mustinput2"));
        assertFalse(((ImageAp) side.get("inputimage1")).isHidden());
        assertTrue(((ImageAp) side.get("inputimage2")).isHidden());
        assertFalse(((ImageAp) controls(view.createInputImage("f3", "inputimage3", false)).get("inputimage3")).isHidden());

        // Under English, with no anchor chosen, the sidebar label gets a fixed 140px width.
        RequestContext.get().setLang(Lang.en_US);
        LabelAp english = (LabelAp) controls(view.createSidebarFlex(pages, "", hidden)).get("rightlabel1");
        assertEquals("140px", english.getWidth().getLocaleValue());
    }

    @Test
    void billEditPiecesCarryTheirKeysAndTexts() {
        OnBrdBillEditView view = new OnBrdBillEditView();
        Map<String, ControlAp<?>> accepted = controls(view.createFourthPanel("id1", "kdfont ok", "#26B175"));
        // Keys are "id1" appended to each prefix, listed in preorder: the panel, then its icon,
        // then its label.
        assertEquals(List.of("attachfourthpanelapid1", "imgverifyid1", "lblverifyid1"), List.copyOf(accepted.keySet()));
        assertEquals("已验收", text(accepted, "lblverifyid1"));
        assertEquals("#26B175", ((VectorAp) accepted.get("imgverifyid1")).getForeColor());
        assertEquals("原件", view.customOrgLabelAp("org1").getName().getLocaleValue());
        assertEquals("复印件", view.customCopyLabelAp("copy1").getName().getLocaleValue());
        assertEquals("身份证", view.customLabelAp("lbl1", "身份证").getName().getLocaleValue());
        assertEquals("/img/a.png", view.customImageAp("img1", "/img/a.png").getImageKey());
        FlexPanelAp item = view.getItemFlexPanel("item1");
        assertEquals("item1", item.getKey());
        assertEquals("1px_solid_#CCCCCC", item.getStyle().getBorder().getTop());
    }

    /**
     * Handler row linking a task row to a user whose picture path is "/p/<name>.png".
     */
    private static DynamicObject handler(DynamicObject task, String person) {
        return row("heo_sencollabselpers", "selassignment", task, "person",
            row("bos_user", "name", person, "picturefield", "/p/" + person + ".png"));
    }

    @Test
    void collabCardShowsTaskStatusPeopleAndAction() {
        // Status "0" is expected to read 待接受. The other states tried below are "-1" (已撤销, with a
        // reason) and "1" (进行中).
        DynamicObject waiting = row("heo_sendcollabasgn", "assignment", ref("heo_onbrdcollabasgn", "办理工卡"),
            "assignmentstatus", "0");
        OnBrdCollabView view = new OnBrdCollabView();
        assertEquals("mainPanel", view.mainPanel().getKey());
        Map<String, ControlAp<?>> card = controls(view.cardPanel("9",
            List.of(handler(waiting, "张三"), handler(waiting, "李四")), Lang.en_US));
        assertEquals("办理工卡", text(card, "tasklabel9"));
        assertEquals("待接受", text(card, "acceptlabel9"));
        // All handlers' names are joined by a comma, in list order.
        assertEquals("张三,李四", text(card, "xiaowolabel9"));
        // The picture path is prefixed with the domain context URL.
        assertEquals(UrlService.getDomainContextUrl() + "/p/张三.png", ((ImageAp) card.get("personimage9")).getImageKey());
        assertEquals("重新指派", text(card, "reasignlabel9"));
        // With en_US passed in, the reassign label is 80px wide; with zh_CN, the revoked card's
        // reason label has no width.
        assertEquals("80px", card.get("reasignlabel9").getWidth().getLocaleValue());

        DynamicObject revoked = row("heo_sendcollabasgn", "assignment", ref("heo_onbrdcollabasgn", "办理工卡"),
            "assignmentstatus", "-1", "reasonsforrepeal", "重复派发");
        Map<String, ControlAp<?>> revokedCard = controls(view.cardPanel("10", List.of(handler(revoked, "王五")), Lang.zh_CN));
        assertEquals("已撤销", text(revokedCard, "cancerlabel10"));
        LabelAp reason = (LabelAp) revokedCard.get("cancerreasonlabel10");
        // The revoke reason is carried in the label's tooltip content.
        assertEquals("重复派发", reason.getCtlTips().getContent().getLocaleValue());
        assertNull(reason.getWidth());

        DynamicObject started = row("heo_sendcollabasgn", "assignment", ref("heo_onbrdcollabasgn", "办理工卡"),
            "assignmentstatus", "1");
        Map<String, ControlAp<?>> startedCard = controls(view.cardPanel("11", List.of(handler(started, "赵六")), Lang.zh_CN));
        assertEquals("进行中", text(startedCard, "processlabel11"));
        assertEquals("提醒办理", text(startedCard, "clocklabel11"));
    }

    @Test
    void checkStripsCarryKeyAndText() {
        PreValidateInfoView view = new PreValidateInfoView();
        assertEquals("mainPanel", view.StripsPanel().getKey());
        assertEquals("缺少照片", text(controls(view.buildWarnPanel("1", "缺少照片")), "warnlabel1"));
        Map<String, ControlAp<?>> error = controls(view.buildErrorPanel("1", "证件过期"));
        assertEquals("证件过期", text(error, "errorlabel1"));
        assertTrue(error.containsKey("errorimage1"));
        assertEquals("校验通过", text(controls(view.buildSuccessPanel("1", "校验通过")), "sucesslabel1"));
    }
}
