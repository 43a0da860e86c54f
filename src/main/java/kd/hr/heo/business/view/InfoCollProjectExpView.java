/*
 * Builds the project-experience list as one vertical flex panel that holds one bordered card per
 * record, in the order of the given array. Each card has two rows: the first shows the date range,
 * project name, area, an optional in-enterprise tag and an edit/delete button area; the second
 * shows the certifier and the certifier's phone. Layout controls get keys suffixed with the loop
 * index, while the clickable edit and delete labels get keys built from the record id. An empty
 * array yields the root panel with no cards.
 */
package kd.hr.heo.business.view;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRLabelAp;
import kd.hr.hbp.common.control.HRVectorAp;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.heo.business.view.colltemplate.FieldApUtils;

/**
 * hr-heo-business
 * 任职信息收集模板-项目经历视图实现
 */
public class InfoCollProjectExpView {

    /**
     * 创建项目经历列表视图
     * @param entityDataArray 项目经历实体数据集合
     * @return 项目经历列表视图
     */
    public FlexPanelAp createProjectFlex(DynamicObject[] entityDataArray) {
        //拼接项目经历列表视图
        FlexPanelAp flex = new HRFlexPanelAp.Builder("flexcontext").setGrow(0).setShrink(1)
                .setJustifyContent("flex-start").setAlignItems("stretch").setDirection("column")
                .setAlignSelf("stretch").setMarginTop("15px").build();
        // Loop index appended to every layout key so each card's controls are distinct, e.g. the
        // second record gets "datelabel1" and "labelflexa1".
        int i = 0;
        for (DynamicObject entityData : entityDataArray) {
            //循环拼接项目经历每条记录面板
            FlexPanelAp flexChildren = new HRFlexPanelAp.Builder("flexcontextchildren" + i).setGrow(0).setShrink(1)
                    .setJustifyContent("center").setWrap(false).setAlignItems("flex-start").setDirection("column").setMarginBottom("15px")
                    .setRadius("4px").setBorderBottom("1px_solid_rgba(85,160,245,0.5)").setBorderLeft("1px_solid_rgba(85,160,245,0.5)").setBorderRight("1px_solid_rgba(85,160,245,0.5)").setBorderTop("1px_solid_rgba(85,160,245,0.5)").build();
            // First row of the card; it runs left to right and stretches across the card, so the
            // button area added last can be pushed to the right edge.
            FlexPanelAp labelFlexA = new HRFlexPanelAp.Builder("labelflexa" + i).setGrow(1).setShrink(0).setJustifyContent("flex-start").setAlignItems("flex-start").setAlignSelf("stretch").setDirection("row").setMarginTop("22px")
                    .setMarginLeft("20px").build();
            // An open-ended project has no end date, so its range ends in the localized word "今"
            // instead of a formatted date.
            Date endDate = entityData.getDate("enddate");
            String endDateString = "";
            if (endDate != null) {
                //结束日期不为空，取结束日期
                endDateString = HRDateTimeUtils.format(entityData.getDate("enddate"), "yyyy-MM-dd");
            } else {
                //结束日期为空，取今
                endDateString = ResManager.loadKDString("今", "InfoCollProjectExpView_0", "hr-heo-business",
                        new Object[0]);
            }
            // The label starts empty, so a record without a start date keeps no leading date and
            // gets only the separator and end part.
            String lableName = "";
            if (entityData.getDate("startdate") != null) {
                //起始日期不为空
                lableName = HRDateTimeUtils.format(entityData.getDate("startdate"), "yyyy-MM-dd");
            }
            // The start text and the localized " 至 " plus end text are passed to
            // FieldApUtils.strAppend; for example, start 2020-01-01 and end 2021-06-30 give
            // "2020-01-01" and " 至 2021-06-30".
            lableName = FieldApUtils.strAppend(lableName, ResManager.loadKDString(" 至 ", "InfoCollProjectExpView_1", "hr-heo-business",
                    new Object[0]) + endDateString);
            LabelAp dateLabel = new HRLabelAp.Builder("datelabel" + i).setForeColor("#999999").setFontSize(14)
                    .setMarginRight("35px").setName(lableName).build();
            LabelAp nameLabel = new HRLabelAp.Builder("namelabel" + i).setForeColor("#000000").setFontSize(16)
                    .setMarginRight("35px").setName(entityData.getString("name")).build();
            // The area shown is the name read through the areaid reference, not its id.
            LabelAp areaLabel = new HRLabelAp.Builder("arealabel" + i).setForeColor("#666666").setFontSize(14).setMarginRight("25px")
                    .setName(entityData.getString("areaid.name")).build();
            // Built for every record, but only placed in the row when isenterprisepro is true.
            LabelAp isEnterLabel = new HRLabelAp.Builder("isenterlabel" + i).setForeColor("#55A0F5").setFontSize(12).setRadius("8px")
                    .setName(ResManager.loadKDString("企业内项目", "InfoCollProjectExpView_2",
                            "hr-heo-business", new Object[0])).setPaddingLeft("10px").setPaddingRight("10px")
                    .setBorderBottom("1px_solid_#55A0F5").setBorderLeft("1px_solid_#55A0F5").setBorderRight("1px_solid_#55A0F5").setBorderTop("1px_solid_#55A0F5")
                    .build();
            // Grow 4 lets this panel take the row's spare width, and flex-end aligns the icons and
            // labels to the right end.
            FlexPanelAp buttonFlex = new HRFlexPanelAp.Builder("buttonflex" + i).setGrow(4).setShrink(1)
                    .setJustifyContent("flex-end").setDirection("row").setMarginRight("20px").build();
            // Icons are not clickable; only the edit and delete labels next to them are.
            VectorAp editVector = new HRVectorAp.Builder("editvector" + i)
                    .setfontClass("kdfont kdfont-tianxie").setFontSize(12)
                    .setForeColor("#55A0F5").setClickable(false).build();
            // The key uses the record id rather than the loop index, e.g. record id 1001 gives
            // "edit1001", so the clicked control names its record.
            LabelAp editLabel = new HRLabelAp.Builder("edit" + entityData.getLong("id"))
                    .setForeColor("#5582F3").setFontSize(12)
                    .setMarginRight("10px").setName(ResManager.loadKDString("编辑", "InfoCollProjectExpView_3", "hr-heo-business",
                            new Object[0])).setClickable(true).build();
            VectorAp deleteVector = new HRVectorAp.Builder("deletevector" + i)
                    .setfontClass("kdfont kdfont-shanchu").setFontSize(12)
                    .setForeColor("#5582F3").setClickable(false).build();
            LabelAp deleteLabel = new HRLabelAp.Builder("delete" + entityData.getLong("id"))
                    .setForeColor("#5582F3").setFontSize(12)
                    .setMarginRight("10px").setClickable(true).setName(ResManager.loadKDString("删除", "InfoCollProjectExpView_4", "hr-heo-business",
                            new Object[0])).build();
            // Second row of the card, holding the certifier block and the certifier-phone block.
            FlexPanelAp labelFlexB = new HRFlexPanelAp.Builder("labelflexb" + i).setGrow(1).setShrink(0).setJustifyContent("flex-start").setAlignItems("flex-start").setAlignSelf("stretch").setDirection("row").setMarginTop("20px").setMarginLeft("20px").build();
            // Fixed 200px width without grow or shrink, so the phone block starts at the same
            // position in every card regardless of the certifier name length.
            FlexPanelAp labelFlexB1 = new HRFlexPanelAp.Builder("labelflexb1_" + i).setGrow(0).setShrink(0).setWidth("200px").setDirection("row").build();
            FlexPanelAp labelFlexB2 = new HRFlexPanelAp.Builder("labelflexb2_" + i).setGrow(0).setShrink(1).setAlignSelf("stretch").setDirection("row").setMarginBottom("20px").build();
            LabelAp certifierLabel = new HRLabelAp.Builder("certifierlabel" + i).setForeColor("#666666").setFontSize(14)
                    .setName(ResManager.loadKDString("证明人：", "InfoCollProjectExpView_5", "hr-heo-business",
                            new Object[0])).setGrow(0).setShrink(0).build();
            LabelAp certifierNameLabel = new HRLabelAp.Builder("certifiernamelabel" + i).setForeColor("#333333").setFontSize(14)
                    .setName(entityData.getString("certifier")).setGrow(0).setShrink(1).setMarginRight("30px").build();
            LabelAp certifierPhoneLabel = new HRLabelAp.Builder("certifierphonelabel" + i).setForeColor("#666666").setFontSize(14)
                    .setName(ResManager.loadKDString("证明人电话：", "InfoCollProjectExpView_6", "hr-heo-business",
                            new Object[0])).build();
            LabelAp certifierPhoneNameLabel = new HRLabelAp.Builder("certifierphonenamelabel" + i).setForeColor("#333333").setFontSize(14)
                    .setName(entityData.getString("certifierphone")).build();
            //按钮区进行添加
            buttonFlex.getItems().add(editVector);
            buttonFlex.getItems().add(editLabel);
            buttonFlex.getItems().add(deleteVector);
            buttonFlex.getItems().add(deleteLabel);
            //labelFlexA区进行添加
            labelFlexA.getItems().add(dateLabel);
            labelFlexA.getItems().add(nameLabel);
            labelFlexA.getItems().add(areaLabel);
            // isenterprisepro为true，为企业内，添加企业内项目标签
            if (entityData.getBoolean("isenterprisepro")) {
                labelFlexA.getItems().add(isEnterLabel);
            }
            // Added last so the growing button area fills the rest of the first row.
            labelFlexA.getItems().add(buttonFlex);
            //labelFlexB1添加，证明人和姓名
            labelFlexB1.getItems().add(certifierLabel);
            labelFlexB1.getItems().add(certifierNameLabel);
            //labelFlexB2添加，证明人电话和电话号码
            labelFlexB2.getItems().add(certifierPhoneLabel);
            labelFlexB2.getItems().add(certifierPhoneNameLabel);
            //labelFlexB添加，labelFlexB1和labelFlexB2进行添加
            labelFlexB.getItems().add(labelFlexB1);
            labelFlexB.getItems().add(labelFlexB2);
            //flexChildren添加，lableFlexA和labelFlexB
            flexChildren.getItems().add(labelFlexA);
            flexChildren.getItems().add(labelFlexB);
            //flex添加，flexChildren
            flex.getItems().add(flexChildren);
            i++;
        }
        // The caller receives the root panel with all cards already attached.
        return flex;
    }
}
