/*
 * Builds the training-experience list as one vertical flex panel with one bordered, 62px-high
 * single-row card per record, in array order. Each card lays out the date range, training name,
 * training mode and an edit/delete button area from left to right. Layout keys are suffixed with
 * the loop index and the clickable edit and delete labels are keyed by record id; an empty array
 * yields an empty root panel.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRLabelAp;
import kd.hr.hbp.common.control.HRVectorAp;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/**
 * hr-heo-business
 * 任职信息收集模板-培训经历视图实现
 */
public class InfoCollTrainExpView {

    /**
     * 创建培训经历列表视图
     * @param entityDataArray 培训经历实体数据集合
     * @return 培训经历列表视图
     */
    public FlexPanelAp createTrainExpFlex(DynamicObject[] entityDataArray) {
        //拼接培训经历列表视图
        FlexPanelAp flex = new HRFlexPanelAp.Builder("flexcontext").setGrow(0).setShrink(1)
                .setJustifyContent("flex-start").setAlignItems("stretch").setDirection("column")
                .setAlignSelf("stretch").setMarginTop("15px").build();
        // Loop index suffix keeps layout keys distinct across cards, e.g. "namelabel0",
        // "namelabel1".
        int i = 0;
        for (DynamicObject entityData : entityDataArray) {
            //循环拼接培训经历每条记录面板
            FlexPanelAp flexChildren = new HRFlexPanelAp.Builder("flexcontextchildren" + i).setGrow(0).setShrink(1).setJustifyContent("flex-start")
                    .setWrap(false).setAlignItems("center")
                    .setAlignSelf("stretch").setDirection("row").setMarginBottom("15px").setRadius("4px")
                    .setHeight("62px").setBorderBottom("1px_solid_rgba(85,160,245,0.5)").setBorderLeft("1px_solid_rgba(85,160,245,0.5)").setBorderRight("1px_solid_rgba(85,160,245,0.5)")
                    .setBorderTop("1px_solid_rgba(85,160,245,0.5)").build();
            // Both branches start with the formatted start date and the localized separator; they
            // differ only in whether an end date follows.
            String dateName = "";
            if (entityData.getDate("enddate") != null) {
                dateName = HRDateTimeUtils.format(entityData.getDate("startdate"), "yyyy-MM-dd")+ResManager.loadKDString(" 至  ", "InfoCollTrainExpView_0", "hr-heo-business",
                        new Object[0])+HRDateTimeUtils.format(entityData.getDate("enddate"), "yyyy-MM-dd");
            }else {
                // Without an end date the text ends at the separator, e.g. "2019-03-01 至  ".
                dateName = HRDateTimeUtils.format(entityData.getDate("startdate"), "yyyy-MM-dd")+ResManager.loadKDString(" 至  ", "InfoCollTrainExpView_0", "hr-heo-business",
                        new Object[0]);
            }
            // The left margin keeps the first label off the card border, since the date sits
            // directly in the row card.
            LabelAp dateLabel = new HRLabelAp.Builder("datelabel"+i).setForeColor("#999999").setFontSize(14).setMarginLeft("20px")
                    .setMarginRight("40px").setName(dateName).build();
            LabelAp nameLabel = new HRLabelAp.Builder("namelabel" + i).setForeColor("#000000").setFontSize(16).setMarginRight("25px").setName(entityData.getString("name")).build();
            // Shows the name read through the trainmode reference.
            LabelAp trainModeLabel = new HRLabelAp.Builder("trainmodelabel" + i).setForeColor("#666666").setFontSize(14).setMarginRight("25px").setName(entityData.getString("trainmode.name")).build();
            // Grow 4 takes the spare width of the card row and flex-end pushes the buttons to its
            // right end.
            FlexPanelAp buttonFlex = new HRFlexPanelAp.Builder("buttonflex" + i).setGrow(4).setShrink(1).setJustifyContent("flex-end")
                    .setDirection("row").setMarginRight("20px").build();
            VectorAp editVector = new HRVectorAp.Builder("editvector" + i)
                    .setfontClass("kdfont kdfont-tianxie").setFontSize(12).setForeColor("#5582F3").setClickable(false).build();
            // Edit and delete label keys embed the record id, e.g. id 2002 gives "edit2002" and
            // "delete2002"; the icons stay unclickable.
            LabelAp editLabel = new HRLabelAp.Builder("edit" + entityData.getLong("id")).setForeColor("#5582F3").setFontSize(12).setMarginRight("10px").setName(ResManager.loadKDString("编辑", "InfoCollTrainExpView_1", "hr-heo-business",
                    new Object[0])).setClickable(true).build();
            VectorAp deleteVector = new HRVectorAp.Builder("deletevector" + i)
                    .setfontClass("kdfont kdfont-shanchu").setFontSize(12).setForeColor("#5582F3").setClickable(false).build();
            LabelAp deleteLabel = new HRLabelAp.Builder("delete" + entityData.getLong("id")).setForeColor("#5582F3").setFontSize(12).setMarginRight("10px").setClickable(true).setName(ResManager.loadKDString("删除", "InfoCollTrainExpView_2", "hr-heo-business",
                    new Object[0])).build();
            //按钮区进行添加
            buttonFlex.getItems().add(editVector);
            buttonFlex.getItems().add(editLabel);
            buttonFlex.getItems().add(deleteVector);
            buttonFlex.getItems().add(deleteLabel);
            //flexChildren添加，dateLabel,nameLabel,trainModeLabel,buttonFlex
            flexChildren.getItems().add(dateLabel);
            flexChildren.getItems().add(nameLabel);
            flexChildren.getItems().add(trainModeLabel);
            flexChildren.getItems().add(buttonFlex);
            //flex添加，flexChildren
            flex.getItems().add(flexChildren);
            i++;
        }
        // Returns the root panel with one card per input record.
        return flex;
    }
}
