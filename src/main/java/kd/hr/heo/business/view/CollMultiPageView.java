/*
 * Builds layout metadata for a grouped collection page: a header row with a title, a checkbox and
 * an optional add button, and an empty-state panel with an image and a clickable prompt. Each call
 * creates fresh controls and returns the outer flex panel with all children already added. The
 * group name is appended to each localized title, so one builder serves any group.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.entity.commonfield.CheckBoxField;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ButtonAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.hr.hbp.common.control.HRButtonAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRImageAp;
import kd.hr.hbp.common.control.HRLabelAp;

public class CollMultiPageView {
    /**
     * The flag picks the row's look: when true the title turns dark grey and the button panel
     * stays empty; when false the title keeps its light colour and the dashed add button goes into
     * that panel.
     */
    public FlexPanelAp createIsCheckFlex(String groupName, Boolean flag) {
        FlexPanelAp flex = new HRFlexPanelAp.Builder("flexpanelap1").setGrow(1).setShrink(0).setHeight("55px")
                .setJustifyContent("flex-start").setAlignItems("center").setDirection("row").setAlignSelf("stretch").build();
        LabelAp labelAp = new HRLabelAp.Builder("lbltitle").setFontSize(14).setForeColor("#EEEEEE").setName(ResManager.loadKDString("我没有", "CollMultiPageView_0", "hr-heo-business", new Object[0]) + groupName).build();
        FieldAp checkBox = new FieldAp();
        checkBox.setKey("checkbox");
        // Update events are enabled so toggling the checkbox raises a field change on the form.
        checkBox.setFireUpdEvt(true);
        checkBox.setWidth(new LocaleString("30px"));
        checkBox.setHeight(new LocaleString("15px"));
        checkBox.setFieldTextAlign("center");
        CheckBoxField checkBoxField = new CheckBoxField();
        // Id and key both match the FieldAp key "checkbox", tying the field to this control.
        checkBoxField.setId("checkbox");
        checkBoxField.setKey("checkbox");
        checkBoxField.setShowStyle(2);
        checkBox.setField(checkBoxField);
        Style style = new Style();
        Margin margin = new Margin();
        margin.setBottom("-1px");
        // The 30px right margin keeps the checkbox apart from the button panel that follows it.
        margin.setRight("30px");
        margin.setLeft("5px");
        style.setMargin(margin);
        checkBox.setStyle(style);
        // Growing into the spare width with flex-end alignment pushes the optional button to the
        // row's right edge.
        FlexPanelAp flexButton = new HRFlexPanelAp.Builder("flexpanelap3").setGrow(1).setShrink(1).setJustifyContent("flex-end").setAlignItems("center").setDirection("row").build();
        ButtonAp button = new HRButtonAp.Builder("buttonap").setName(ResManager.loadKDString("继续添加", "CollMultiPageView_1", "hr-heo-business", new Object[0]) + groupName).setForeColor("#55A0F5").setBorderBottom("1px_dashed_#55A0F5").setBorderTop("1px_dashed_#55A0F5").setBorderLeft("1px_dashed_#55A0F5").setBorderRight("1px_dashed_#55A0F5").build();
        flex.getItems().add(labelAp);
        flex.getItems().add(checkBox);
        if (flag) {
            labelAp.setForeColor("#333333");
        } else {
            flexButton.getItems().add(button);
        }

        // The button panel is added whatever the flag, so the row always holds three items, with
        // the third possibly empty.
        flex.getItems().add(flexButton);
        return flex;
    }

    /**
     * Stacks a 150px image above a row of labels: the group title, a comma separator, and a blue
     * prompt.
     */
    public FlexPanelAp createNoDataFlex(String groupName) {
        FlexPanelAp flex = new HRFlexPanelAp.Builder("flexcontext").setGrow(0).setShrink(1).setJustifyContent("center").setAlignItems("center").setDirection("column").setAlignSelf("stretch").setMarginBottom("15px").build();
        ImageAp imageAp = new HRImageAp.Builder("imageap").setHeight("150px").setWidth("150px").setImageKey("/images/pc/emotion/emotional_addcard_120_120.png").build();
        // Wrapping lets the three labels flow onto a new line when a long group name overflows the
        // width.
        FlexPanelAp flexPanelAp = new HRFlexPanelAp.Builder("flexpanelap").setGrow(0).setShrink(1).setDirection("row").setWrap(true).build();
        LabelAp labelAp = new HRLabelAp.Builder("labelap").setFontSize(16).setForeColor("#b2b2b2").setName(ResManager.loadKDString("暂无","CollMultiPageView_2", "hr-heo-business", new Object[0]) + groupName).setMarginTop("5px").build();
        LabelAp dotLabel = new HRLabelAp.Builder("dotlabel").setFontSize(16).setForeColor("#b2b2b2").setName("，").setMarginTop("5px").build();
        // Only this label is clickable, so a click on the prompt is the event that starts adding
        // an entry.
        LabelAp newLabel = new HRLabelAp.Builder("newlabel").setFontSize(16).setForeColor("#5582F3").setName(ResManager.loadKDString("点我添加吧~","CollMultiPageView_3", "hr-heo-business", new Object[0])).setMarginTop("5px").setClickable(true).build();
        flexPanelAp.getItems().add(labelAp);
        flexPanelAp.getItems().add(dotLabel);
        flexPanelAp.getItems().add(newLabel);
        flex.getItems().add(imageAp);
        flex.getItems().add(flexPanelAp);
        return flex;
    }
}
