/*
 * Builds the social-relations list as one vertical flex panel with one bordered, 62px-high
 * single-row card per record, in array order. Each card shows the relation type, then a group with
 * the name, phone and an optional in-group tag, then an edit/delete button area. Name and phone
 * each sit in a fixed-width block so columns line up across cards; layout keys are suffixed with
 * the loop index and the clickable labels are keyed by record id. An empty array yields an empty
 * root panel.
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

/**
 * hr-heo-business
 * 任职信息收集模板-社会关系视图实现
 */
public class InfoCollectionSocialView {

    /**
     * 创建社会关系列表视图
     * @param entityDataArray 社会关系实体数据集合
     * @return 社会关系列表视图
     */
    public FlexPanelAp createSocialFlex(DynamicObject[] entityDataArray) {
        //拼接社会关系列表视图
        FlexPanelAp flex = new HRFlexPanelAp.Builder("flexcontext").setGrow(0).setShrink(1).setJustifyContent("flex-start").setAlignItems("stretch").setDirection("column").setAlignSelf("stretch").setMarginTop("15px").build();
        int i = 0;
        for (DynamicObject entityData : entityDataArray) {
            //循环拼接社会关系每条记录面板
            FlexPanelAp flexChildren = new HRFlexPanelAp.Builder("flexcontextchildren" + i).setGrow(0).setShrink(1).setJustifyContent("flex-start").setWrap(false).setAlignItems("center").setDirection("row").setMarginBottom("15px").setRadius("4px").setHeight("62px")
                    .setBorderBottom("1px_solid_rgba(85,160,245,0.5)").setBorderLeft("1px_solid_rgba(85,160,245,0.5)").setBorderRight("1px_solid_rgba(85,160,245,0.5)").setBorderTop("1px_solid_rgba(85,160,245,0.5)").build();
            // First item of the card: the relation type name read through the socialreltype
            // reference, in the largest font of the row.
            LabelAp TypeLabel = new HRLabelAp.Builder("typelabel" + i).setForeColor("#000000").setFontSize(16).setMarginLeft("20px")
                    .setMarginRight("40px").setName(entityData.getString("socialreltype.name")).build();
            // Groups the name, phone and optional tag blocks; it neither grows nor shrinks, so the
            // button area takes the spare width.
            FlexPanelAp labelFlex = new HRFlexPanelAp.Builder("labelFlex" + i).setGrow(0).setShrink(0).setDirection("row").build();
            // Fixed widths of 150px for name and 200px for phone make the phone column start at
            // the same offset in every card.
            FlexPanelAp nameFlex = new HRFlexPanelAp.Builder("nameflex" + i).setGrow(0).setShrink(0).setWidth("150px").setDirection("row").build();
            FlexPanelAp phoneFlex = new HRFlexPanelAp.Builder("phoneflex" + i).setGrow(0).setShrink(0).setWidth("200px").setDirection("row").build();
            // This block may grow, but it is only added for records flagged isworkingroup.
            FlexPanelAp isWorkinFlex = new HRFlexPanelAp.Builder("isWorkinflex" + i).setGrow(1).setShrink(0).setWidth("150px").setDirection("row").build();
            // Label text is the localized prefix joined directly to the field value, e.g. "姓名："
            // plus the name.
            LabelAp nameLabel = new HRLabelAp.Builder("namelabel" + i).setForeColor("#666666").setFontSize(14).setMarginRight("25px").setName(ResManager.loadKDString("姓名：", "InfoCollectionSocialView_0", "hr-heo-business",
                    new Object[0]) + entityData.getString("name")).build();
            LabelAp phoneLabel = new HRLabelAp.Builder("phonelabel" + i).setForeColor("#666666").setFontSize(14).setMarginRight("25px").setName(ResManager.loadKDString("联系电话：", "InfoCollectionSocialView_1", "hr-heo-business",
                    new Object[0]) + entityData.getString("phone")).build();
            // Built for every record; whether it appears is decided when the groups are assembled
            // below.
            LabelAp isWorkinGroupLabel = new HRLabelAp.Builder("isworkingrouplabel" + i).setForeColor("#55A0F5").setFontSize(12).setRadius("8px")
                    .setName(ResManager.loadKDString("是本集团任职", "InfoCollectionSocialView_2", "hr-heo-business", new Object[0]))
                    .setPaddingLeft("10px").setPaddingRight("10px").setBorderBottom("1px_solid_#55A0F5").setBorderLeft("1px_solid_#55A0F5").setBorderRight("1px_solid_#55A0F5").setBorderTop("1px_solid_#55A0F5")
                    .build();
            FlexPanelAp buttonFlex = new HRFlexPanelAp.Builder("buttonflex" + i).setGrow(4).setShrink(1).setJustifyContent("flex-end").setDirection("row").setMarginRight("20px").build();
            VectorAp editVector = new HRVectorAp.Builder("editvector" + i)
                    .setfontClass("kdfont kdfont-tianxie").setFontSize(12).setForeColor("#5582F3").setClickable(false).build();
            // Keys use the record id, e.g. id 3003 gives "edit3003" and "delete3003"; the icons
            // beside them are not clickable.
            LabelAp editLabel = new HRLabelAp.Builder("edit" + entityData.getLong("id")).setForeColor("#5582F3").setFontSize(12).setMarginRight("10px").setName(ResManager.loadKDString("编辑", "InfoCollectionSocialView_3", "hr-heo-business",
                    new Object[0])).setClickable(true).build();
            VectorAp deleteVector = new HRVectorAp.Builder("deletevector" + i)
                    .setfontClass("kdfont kdfont-shanchu").setFontSize(12).setForeColor("#5582F3").setClickable(false).build();
            LabelAp deleteLabel = new HRLabelAp.Builder("delete" + entityData.getLong("id")).setForeColor("#5582F3").setFontSize(12).setMarginRight("10px").setClickable(true).setName(ResManager.loadKDString("删除", "InfoCollectionSocialView_4", "hr-heo-business",
                    new Object[0])).build();
            //按钮区进行添加
            buttonFlex.getItems().add(editVector);
            buttonFlex.getItems().add(editLabel);
            buttonFlex.getItems().add(deleteVector);
            buttonFlex.getItems().add(deleteLabel);
            //labelFlex添加，isWorkinFlex,phoneFlex,nameFlex
            isWorkinFlex.getItems().add(isWorkinGroupLabel);
            phoneFlex.getItems().add(phoneLabel);
            nameFlex.getItems().add(nameLabel);
            labelFlex.getItems().add(nameFlex);
            labelFlex.getItems().add(phoneFlex);
            //isworkingroup为true，是本集团员工，添加本集团任职标签
            if (entityData.getBoolean("isworkingroup")) {
                labelFlex.getItems().add(isWorkinFlex);
            }
            //flexChildren添加，typeLabel,labelFlex,buttonFlex
            flexChildren.getItems().add(TypeLabel);
            flexChildren.getItems().add(labelFlex);
            flexChildren.getItems().add(buttonFlex);
            //flex添加，flexChildren
            flex.getItems().add(flexChildren);
            i++;
        }
        // Returns the root panel holding every record's card.
        return flex;
    }
}
