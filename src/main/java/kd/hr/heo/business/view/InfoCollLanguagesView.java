/*
 * Builds form-metadata controls that list language records as bordered card rows.
 * createLanguagesFlex walks the records in order and builds one row each, then appends it to a
 * returned column container. A row holds the language name, a proficiency label colored by
 * getFamiliarityColor, and four skill labels whose null names getNull turns into empty text. It
 * also holds an optional work-language badge and edit/delete actions. Keys end with the loop
 * index, except the clickable edit and delete labels, which end with the record id.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRLabelAp;
import kd.hr.hbp.common.control.HRVectorAp;

public class InfoCollLanguagesView {

    //结果子项
    public FlexPanelAp createLanguagesFlex(DynamicObject[] dyncolllangs) {
        // Outer column container. An empty array returns it with no items, and a null array throws
        // NullPointerException at the loop.
        FlexPanelAp flex = new HRFlexPanelAp.Builder("flexcontext").setGrow(0).setShrink(1)
                .setJustifyContent("flex-start").setAlignItems("stretch").setDirection("column")
                .setAlignSelf("stretch").setMarginTop("15px")
                .build();
        //循环取结果子项
        int index = 0;
        // One row per record, in array order. index supplies the key suffix, starting at 0.
        for (DynamicObject dyncolllang : dyncolllangs) {
            // Same 62px bordered horizontal card as the education list, but with no date label.
            // The content starts at the language label's 20px left margin.
            FlexPanelAp flexChildren = new HRFlexPanelAp.Builder("flexcontextchildren" + index).setGrow(0).setShrink(1)
                    .setWrap(false).setJustifyContent("flex-start").setAlignItems("center")
                    .setAlignSelf("stretch").setDirection("row").setMarginBottom("15px").setRadius("4px")
                    .setHeight("62px").setBorderBottom("1px_solid_rgba(85,160,245,0.5)")
                    .setBorderLeft("1px_solid_rgba(85,160,245,0.5)").setBorderRight("1px_solid_rgba(85,160,245,0.5)")
                    .setBorderTop("1px_solid_rgba(85,160,245,0.5)")
                    .build();

            // Holds every text label directly, plus the work badge when present. Grow 0 keeps it
            // at content width.
            FlexPanelAp labelFlex = new HRFlexPanelAp.Builder("labelFlex" + index).setGrow(0).setShrink(0)
                    .setDirection("row")
                    .build();
            // Wrapper for the work-language badge, built for every record but attached only for
            // work languages.
            FlexPanelAp isworkflex = new HRFlexPanelAp.Builder("isworkflex" + index).setGrow(1).setShrink(0)
                    .setDirection("row")
                    .build();
            //语言
            LabelAp languagelabel = new HRLabelAp.Builder("languagelabel" + index).setForeColor("#000000")
                    .setWidth(new LocaleString("100px")).setFontSize(14).setMarginLeft("20px").setMarginRight("40px")
                    .setName(dyncolllang.getString("languageid.name"))
                    .build();
            //熟练程度
            LabelAp familiaritylabel = new HRLabelAp.Builder("familiaritylabel" + index)
                    .setForeColor(getFamiliarityColor(dyncolllang.getString("familiarity.number"))).setFontSize(16)
                    .setWidth(new LocaleString("100px")).setMarginRight("25px")
                    .setName(dyncolllang.getString("familiarity.name"))
                    .build();
            //听
            LabelAp listenlabel = new HRLabelAp.Builder("listenlabel" + index).setForeColor("#666666")
                    .setFontSize(14).setMarginRight("25px")
                    .setName(ResManager.loadKDString("听：","InfoCollLanguagesView_0","hr-heo-business") + getNull(dyncolllang.getString("listen.name")))
                    .build();
            //说
            LabelAp speaklabel = new HRLabelAp.Builder("speaklabel" + index).setForeColor("#666666")
                    .setFontSize(14).setMarginRight("25px")
                    .setName(ResManager.loadKDString("说：","InfoCollLanguagesView_1","hr-heo-business") + getNull(dyncolllang.getString("speak.name")))
                    .build();
            //读
            LabelAp readlabel = new HRLabelAp.Builder("readlabel" + index).setForeColor("#666666")
                    .setFontSize(14).setMarginRight("25px")
                    .setName(ResManager.loadKDString("读：","InfoCollLanguagesView_2","hr-heo-business") + getNull(dyncolllang.getString("read.name")))
                    .build();
            //写
            LabelAp writelabel = new HRLabelAp.Builder("writelabel" + index).setForeColor("#666666")
                    .setFontSize(14).setMarginRight("25px")
                    .setName(ResManager.loadKDString("写：","InfoCollLanguagesView_3","hr-heo-business") + getNull(dyncolllang.getString("write.name")))
                    .build();

            // 工作语言
            LabelAp isworklabel = new HRLabelAp.Builder("isworklabel" + index).setForeColor("#55A0F5")
                    .setFontSize(12).setRadius("8px").setPaddingLeft("10px").setPaddingRight("10px")
                    .setBorderBottom("1px_solid_#55A0F5").setBorderLeft("1px_solid_#55A0F5").setBorderRight("1px_solid_#55A0F5")
                    .setBorderTop("1px_solid_#55A0F5")
                    .setName(ResManager.loadKDString("工作语言","InfoCollLanguagesView_4","hr-heo-business"))
                    .build();
            // Grow 4 makes the action area take the free row width, and flex-end aligns its items
            // to the right edge.
            FlexPanelAp buttonflex = new HRFlexPanelAp.Builder("buttonflex" + index).setGrow(4).setShrink(1)
                    .setJustifyContent("flex-end").setDirection("row").setMarginRight("20px")
                    .build();
            //编辑
            VectorAp editvector = new HRVectorAp.Builder("editvector" + index).setfontClass("kdfont kdfont-tianxie")
                    .setFontSize(12).setForeColor("#5582F3").setClickable(false)
                    .build();
            // Keyed by record id, e.g. id 77 gives "edit77". Only this label, not the icon, is
            // clickable.
            LabelAp editLabel = new HRLabelAp.Builder("edit"+ dyncolllang.getLong("id")).setForeColor("#5582F3").setFontSize(12)
                    .setMarginRight("10px")
                    .setName(ResManager.loadKDString("编辑", "InfoCollLanguagesView_5", "hr-heo-business"))
                    .setClickable(true)
                    .build();

            // Display-only delete icon.
            VectorAp deletevector = new HRVectorAp.Builder("deletevector" + index).setfontClass("kdfont kdfont-shanchu")
                    .setFontSize(12).setForeColor("#5582F3").setClickable(false)
                    .build();
            // "delete" plus the record id, matching the edit key scheme.
            LabelAp deleteLabel = new HRLabelAp.Builder("delete" + dyncolllang.getLong("id")).setForeColor("#5582F3").setFontSize(12)
                    .setMarginRight("10px")
                    .setClickable(true)
                    .setName(ResManager.loadKDString("删除", "InfoCollLanguagesView_6", "hr-heo-business"))
                    .build();

            // Insertion order is display order: edit icon, edit text, delete icon, delete text.
            buttonflex.getItems().add(editvector);
            buttonflex.getItems().add(editLabel);
            buttonflex.getItems().add(deletevector);
            buttonflex.getItems().add(deleteLabel);
            isworkflex.getItems().add(isworklabel);
            //装载flex
            labelFlex.getItems().add(languagelabel);
            // The proficiency label's color comes from familiarity.number, e.g. "1030_S" gives
            // #18BC71. Any other number gives an empty color string.
            labelFlex.getItems().add(familiaritylabel);
            // Each skill label is a localized prefix plus the level name. Through getNull, a
            // missing listen name shows the prefix alone instead of the text "null".
            labelFlex.getItems().add(listenlabel);
            labelFlex.getItems().add(speaklabel);
            labelFlex.getItems().add(readlabel);
            labelFlex.getItems().add(writelabel);
            // The work-language badge is attached only when iswork is true. Otherwise the built
            // wrapper is dropped.
            if (dyncolllang.getBoolean("iswork")) {
                labelFlex.getItems().add(isworkflex);
            }
            // Labels first, actions last, so the action area fills the rest of the row on the
            // right.
            flexChildren.getItems().add(labelFlex);
            flexChildren.getItems().add(buttonflex);
            flex.getItems().add(flexChildren);
            // Incremented after attaching, so index-based keys stay distinct per row.
            index++;

        }
        return flex;
    }

    /**
     * Maps the four known familiarity numbers to fixed hex colors. A null number makes the String
     * switch throw NullPointerException, so every record needs a familiarity number.
     */
    private String getFamiliarityColor(String number) {
        // Stays empty unless a case matches.
        String color = "";
        switch (number) {
            case "1010_S":
                color = "#308AF0";
                break;
            case "1020_S":
                color = "#655DD4";
                break;
            case "1030_S":
                color = "#18BC71";
                break;
            case "1040_S":
                color = "#F5A623";
                break;
            // Unknown numbers fall through here and return "".
            default:
                break;
        }
        return color;
    }


    /**
     * Returns the input unchanged, or "" when it is null, so string concatenation never prints
     * "null".
     */
    private String getNull(String parm) {
        String string = "";

        if (parm != null) {
            string = parm;
        }

        return string;
    }

}
