/*
 * Builds form-metadata controls that show a list of education records as stacked card rows.
 * createEducationFlex walks the array in order and builds a bordered row for each record, then
 * appends it to one column container, which it returns. Each row holds a date-range label, a block
 * of school and detail labels with optional badges, and an edit/delete action area. Most control
 * keys end with the loop index, while the clickable edit and delete labels end with the record's
 * id instead. No state is kept between calls, so each call builds a fresh tree.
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
import kd.hr.hbp.common.util.HRDateTimeUtils;

public class InfoCollEducationView {

    //结果子项
    public FlexPanelAp createEducationFlex(DynamicObject[] dyncolledus) {
        // Outer column container that all rows stack inside. An empty array returns it with no
        // items, and a null array makes the enhanced for loop throw NullPointerException.
        FlexPanelAp flex = new HRFlexPanelAp.Builder("flexcontext").setGrow(0).setShrink(1)
            .setJustifyContent("flex-start").setAlignItems("stretch").setDirection("column")
            .setAlignSelf("stretch").setMarginTop("15px")
            .build();
        //循环取结果子项
        int index = 0;
        // index starts at 0, so the first record's controls get keys such as
        // "flexcontextchildren0" and "datelabel0", the second "flexcontextchildren1", and so on.
        for (DynamicObject dyncolledu : dyncolledus) {

            // Each row is a fixed 62px horizontal card with four 1px half-transparent blue borders
            // and a 4px radius. Wrap is off so all parts stay on one line. The date label built
            // next joins the admission and graduation dates, each formatted yyyy-MM-dd, around a
            // localized separator, giving for example 2015-09-01, separator, 2019-06-30.
            FlexPanelAp flexChildren = new HRFlexPanelAp.Builder("flexcontextchildren" + index).setGrow(0).setShrink(1)
                .setWrap(false).setJustifyContent("flex-start").setAlignItems("center")
                .setAlignSelf("stretch").setDirection("row").setMarginBottom("15px").setRadius("4px")
                .setHeight("62px").setBorderBottom("1px_solid_rgba(85,160,245,0.5)")
                .setBorderLeft("1px_solid_rgba(85,160,245,0.5)").setBorderRight("1px_solid_rgba(85,160,245,0.5)")
                .setBorderTop("1px_solid_rgba(85,160,245,0.5)")
                .build();
            //起止时间
            LabelAp datelabel = new HRLabelAp.Builder("datelabel" + index).setForeColor("#999999").setFontSize(14)
               .setMarginLeft("20px").setMarginRight("30px")
                    .setName(HRDateTimeUtils.format(dyncolledu.getDate("admissiondate"), "yyyy-MM-dd")
                        + ResManager.loadKDString(" 至 ",
                            "InfoCollEducationView_0", "hr-heo-business") + HRDateTimeUtils
                        .format(dyncolledu.getDate("gradutiondate"), "yyyy-MM-dd"))
                    .build();
            // Groups the school column, the detail column and any badges. Grow and shrink are 0,
            // so it keeps its content width and leaves the spare row width to the action area.
            FlexPanelAp labelFlex = new HRFlexPanelAp.Builder("labelFlex" + index).setGrow(0).setShrink(0)
                .setDirection("row")
                .build();
            // Fixed 140px column for the school name, so the detail column starts at the same
            // offset in every row.
            FlexPanelAp schoolflex = new HRFlexPanelAp.Builder("schoolflex" + index).setGrow(0).setShrink(0)
                .setWidth("140px")
                .setDirection("row")
                .build();
            // 420px column for the four detail labels: widths 120+70+50+90 = 330 plus four 15px
            // right margins = 390px, which fits inside 420px.
            FlexPanelAp eduflex = new HRFlexPanelAp.Builder("eduflex" + index).setGrow(0).setShrink(0)
                .setDirection("row").setWidth("420px")
                .build();
            // Wrapper for the highest-degree badge. Its 10px right margin separates it from the
            // school-type badge that may follow.
            FlexPanelAp ishighflex = new HRFlexPanelAp.Builder("ishighflex" + index).setGrow(0).setShrink(0)
                .setMarginRight("10px")
                .setDirection("row")
                .build();
            // Wrapper for the school-type badge, built for every record but only attached when a
            // type name exists.
            FlexPanelAp schooltypeflex = new HRFlexPanelAp.Builder("schooltypeflex" + index).setGrow(0).setShrink(0)
                .setDirection("row")
                .build();
            //学校
            LabelAp schoollabel = new HRLabelAp.Builder("schoollabel" + index).setForeColor("#000000")
                .setFontSize(16).setMarginRight("25px")
                    .setName(dyncolledu.getString("graduateschool.name"))
                .build();
            //专业
            LabelAp majorlabel = new HRLabelAp.Builder("majorlabel" + index).setForeColor("#666666").setFontSize(14)
               .setWidth(new LocaleString("120px")).setMarginRight("15px")
                    .setName(dyncolledu.getString("major"))
                    .build();
            //学历
            LabelAp educationlabel = new HRLabelAp.Builder("educationlabel" + index).setForeColor("#666666")
                .setFontSize(14).setMarginRight("15px")
                .setWidth(new LocaleString("70px"))
                    .setName(dyncolledu.getString("education.name"))
                    .build();
            //学制
            LabelAp schoolsystemlabel = new HRLabelAp.Builder("schoolsystemlabel" + index).setForeColor("#666666")
                .setFontSize(14).setMarginRight("15px")
                .setWidth(new LocaleString("50px"))
                    .setName(String.format("%.1f",dyncolledu.getBigDecimal("schoolsystem")) + ResManager.loadKDString("年","InfoCollEducationView_1","hr-heo-business"))
                            .build();
            //学历性质
            LabelAp edunaturelabel = new HRLabelAp.Builder("edunaturelabel" + index).setForeColor("#666666")
                .setFontSize(14).setMarginRight("15px")
                .setWidth(new LocaleString("90px"))
                    .setName(dyncolledu.getString("edunature.name"))
                .build();
            //最高学历
            LabelAp ishighlabel = new HRLabelAp.Builder("ishighlabel" + index).setForeColor("#55A0F5")
                .setFontSize(12).setRadius("8px").setPaddingLeft("10px").setPaddingRight("10px")
                .setBorderBottom("1px_solid_#55A0F5").setBorderLeft("1px_solid_#55A0F5").setBorderRight("1px_solid_#55A0F5")
                .setBorderTop("1px_solid_#55A0F5")
                .setName(ResManager.loadKDString("最高学历","InfoCollEducationView_2","hr-heo-business"))
                .build();
            //学校类型
            LabelAp schooltypelabel = new HRLabelAp.Builder("schooltypelabel" + index).setForeColor("#55A0F5")
                    .setFontSize(12).setRadius("8px").setPaddingLeft("10px").setPaddingRight("10px")
                    .setBorderBottom("1px_solid_#55A0F5").setBorderLeft("1px_solid_#55A0F5").setBorderRight("1px_solid_#55A0F5")
                    .setBorderTop("1px_solid_#55A0F5")
                    .setName(dyncolledu.getString("schooltype.name"))
                    .build();
            // Action area with grow 4, so it takes the free width of the row. flex-end pushes its
            // items to the right edge, 20px in from the border.
            FlexPanelAp buttonflex = new HRFlexPanelAp.Builder("buttonflex" + index).setGrow(4).setShrink(1)
                .setJustifyContent("flex-end").setDirection("row").setMarginRight("20px")
                .build();
            //编辑
            VectorAp editvector = new HRVectorAp.Builder("editvector" + index).setfontClass("kdfont kdfont-tianxie")
                        .setFontSize(12).setForeColor("#5582F3").setClickable(false)
                        .build();
            // The key uses the record id rather than the index, e.g. id 123 gives "edit123", so
            // the key names the record it acts on. Only this label is clickable; the icon before
            // it is not.
            LabelAp editLabel = new HRLabelAp.Builder("edit"+ dyncolledu.getLong("id")).setForeColor("#5582F3").setFontSize(12)
                    .setMarginRight("10px")
                        .setName(ResManager.loadKDString("编辑", "InfoCollEducationView_3", "hr-heo-business"))
                        .setClickable(true)
                        .build();

            // Delete icon is display only (clickable false), like the edit icon.
            VectorAp deletevector = new HRVectorAp.Builder("deletevector" + index).setfontClass("kdfont kdfont-shanchu")
                        .setFontSize(12).setForeColor("#5582F3").setClickable(false)
                        .build();
            // Keyed as "delete" plus the record id, matching the edit label's scheme.
            LabelAp deleteLabel = new HRLabelAp.Builder("delete" + dyncolledu.getLong("id")).setForeColor("#5582F3").setFontSize(12)
                    .setMarginRight("10px")
                        .setClickable(true)
                        .setName(ResManager.loadKDString("删除", "InfoCollEducationView_4", "hr-heo-business"))
                        .build();

            // Insertion order is display order: edit icon, edit text, delete icon, delete text.
            buttonflex.getItems().add(editvector);
            buttonflex.getItems().add(editLabel);
            buttonflex.getItems().add(deletevector);
            buttonflex.getItems().add(deleteLabel);
            ishighflex.getItems().add(ishighlabel);
            schooltypeflex.getItems().add(schooltypelabel);
            schoolflex.getItems().add(schoollabel);
            // Detail order is major, education, school system, nature. The school-system label
            // prints the decimal with one fraction digit plus a localized year unit, so 4 shows as
            // 4.0 followed by the unit.
            eduflex.getItems().add(majorlabel);
            eduflex.getItems().add(educationlabel);
            eduflex.getItems().add(schoolsystemlabel);
            eduflex.getItems().add(edunaturelabel);
            //装载flex
            labelFlex.getItems().add(schoolflex);
            // School column first, then details, so the badges added below appear after them.
            labelFlex.getItems().add(eduflex);
            // The highest-degree badge is attached only when the flag is true. Otherwise the built
            // wrapper is dropped.
            if (dyncolledu.getBoolean("ishighestdegree")) {
                labelFlex.getItems().add(ishighflex);
            }
            // The school-type badge is skipped only when the name is null. An empty string still
            // adds an empty badge.
            if (dyncolledu.getString("schooltype.name") != null) {
                labelFlex.getItems().add(schooltypeflex);
            }
            // Row order is date, labels, actions. The actions come last so their grow and flex-end
            // place them at the right.
            flexChildren.getItems().add(datelabel);
            flexChildren.getItems().add(labelFlex);
            flexChildren.getItems().add(buttonflex);
            flex.getItems().add(flexChildren);
            // Incremented after the row is attached, so the next record's index-based keys differ
            // from this one's.
            index++;

        }
        return flex;
    }

}
