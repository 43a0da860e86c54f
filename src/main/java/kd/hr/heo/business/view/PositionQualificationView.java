/*
 * Builds the layout metadata for one card per qualification record. A card stacks an action row
 * with edit and delete labels above a grey details block, whose rows show the name, level,
 * certificate number, dates, units and remark read from the given DynamicObject. Each control is
 * an anonymous PanelApAdatper or LabelApAdapter subclass whose setStyle override sets sizes,
 * colours, margins and borders. The finished panel or label comes from getPanelAp or getLabelAp
 * and is added to its parent's item list. Every control key is a fixed prefix plus the card key,
 * so cards built with distinct keys get distinct control keys.
 */
package kd.hr.heo.business.view;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;
import kd.hr.heo.common.util.HeoDateOperationUtils;

public class PositionQualificationView {

    /**
     * Written by every buildCard call and read by the edit panel's setStyle in createTopPanel
     * through PositionQualificationView.this. It holds the flag of the latest card built, so its
     * value depends on call order.
     */
    private boolean hasEnrolled = false;

    /**
     * Returns the outer column container keyed "mainPanel". Grow and shrink are 0 so flex layout
     * neither stretches nor squeezes it. The key has no card suffix, and nothing here adds cards
     * to it.
     */
    public FlexPanelAp cardsPanel() {
        StyleAdapter mainPanelApt = new PanelApAdatper("mainPanel") {
            @Override
            public void setStyle() {
                panelAp.setGrow(0);
                panelAp.setShrink(0);
                panelAp.setDirection("column");
            }
        };

        return mainPanelApt.getPanelAp();
    }

    /**
     * Assembles one card: a 715px by 225px column whose children are the action row from
     * createTopPanel and then the bottom panel from createBottomPanel. For example, key "7" yields
     * control keys such as basepanel7, toppanel7 and editlbl7.
     */
    public FlexPanelAp buildCard(String key,DynamicObject dy,boolean hasEnrolled) {

        // Must be set before createTopPanel runs, because the edit panel's style reads this field
        // and not a parameter.
        this.hasEnrolled = hasEnrolled;

        //每个卡片panel布属性
        StyleAdapter cardPanelApt = new PanelApAdatper("basepanel"+key) {
            @Override
            public void setStyle() {

                panelAp.setWidth(new LocaleString("715px"));
                panelAp.setHeight(new LocaleString("225px"));
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");

            }
        };

        FlexPanelAp topPanel = createTopPanel(key,dy);
        FlexPanelAp bottomPanel = createBottomPanel(key,dy);

        FlexPanelAp cardPanel = cardPanelApt.getPanelAp();
        //每个卡片panel下面放个上下两个panel做布属
        cardPanel.getItems().add(topPanel);
        // Item order fixes the vertical order in the column card: the top panel comes first and
        // the bottom panel second.
        cardPanel.getItems().add(bottomPanel);

        return cardPanel;
    }

    private FlexPanelAp createTopPanel(String key, DynamicObject dy){

        // Action row that centres its content vertically. It holds only the edit panel, which
        // pushes its labels to the right with flex-end and a 20px right margin.
        StyleAdapter panelApt = new PanelApAdatper("toppanel"+key) {
            @Override
            public void setStyle() {
                this.panelAp.setGrow(0);
                this.panelAp.setAlignItems("center");
            }
        };

        StyleAdapter editApt = new PanelApAdatper("editPanel"+key) {
            @Override
            public void setStyle() {
                this.panelAp.setJustifyContent("flex-end");
                margin.setRight("20px");
                // When the card is not enrolled, the edit panel's visibility is set to "init".
                // Otherwise it keeps the adapter's default.
                if (!PositionQualificationView.this.hasEnrolled){
                    this.panelAp.setVisible("init");
                }
            }
        };

        // The edit ("编辑") and delete ("删除") labels are blue and clickable. Their text comes from
        // resource ids PositionQualificationView_0 and _1 in hr-heo-business, and the delete
        // label's 10px left margin spaces it from the edit label.
        StyleAdapter editLblApt = new LabelApAdapter("editlbl"+key, ResManager.loadKDString("编辑","PositionQualificationView_0","hr-heo-business",new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);

            }
        };

        StyleAdapter deleteApt = new LabelApAdapter("deletelbl"+key, ResManager.loadKDString("删除","PositionQualificationView_1","hr-heo-business",new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                margin.setLeft("10px");
                labelAp.setClickable(true);

            }
        };


        FlexPanelAp editPanel = editApt.getPanelAp();
        editPanel.getItems().add(editLblApt.getLabelAp());
        editPanel.getItems().add(deleteApt.getLabelAp());


        FlexPanelAp panelAp = panelApt.getPanelAp();
        panelAp.getItems().add(editPanel);

        return panelAp;
    }

    /**
     * Wraps the grey details block in a stretching column. The block itself holds the upper info
     * panel and then the lower info panel.
     */
    private FlexPanelAp createBottomPanel(String key, DynamicObject dy){

        StyleAdapter bottomApt = new PanelApAdatper("mainbottompanel"+key){
            @Override
            public void setStyle() {

                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");

            }
        };

        StyleAdapter infoApt = new PanelApAdatper("maininfopanel"+key){

            @Override
            public void setStyle() {

                panelAp.setAlignItems("stretch");
                panelAp.setBackColor("#F5F6F8");
                panelAp.setDirection("column");
                panelAp.setGrow(0);
                // Of the card's 225px height, this block takes 180px plus a 10px top margin. Its
                // #F5F6F8 background is the same colour the remark label uses to hide empty text.
                panelAp.setHeight(new LocaleString("180px"));
                margin.setTop("10px");
                margin.setLeft("16px");


            }
        };

        FlexPanelAp infoPanel = infoApt.getPanelAp();
        infoPanel.getItems().add(createTopinfoPanel(key,dy));
        infoPanel.getItems().add(createBottomInfoPanel(key,dy));

        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        bottomPanel.getItems().add(infoPanel);

        return bottomPanel;
    }

    /**
     * Builds the upper 100px part of the details as a column of three rows: name, level,
     * certificate and badges; obtained and valid-until dates; and the granting unit. A 1px #E5E5E5
     * bottom border separates it from the lower part.
     */
    private FlexPanelAp createTopinfoPanel(String key, DynamicObject dy)
    {
        //最上边的panel
        StyleAdapter topApt = new PanelApAdatper("topinfopanel"+key)
        {
            @Override
            public void setStyle()
            {
                panelAp.setHeight(new LocaleString("100px"));
                panelAp.setGrow(0);
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");

                margin.setLeft("20px");
                margin.setRight("20px");
                margin.setBottom("1px");
                border.setBottom("1px_solid_#E5E5E5");
            }
        };

        //最上面的蓝色label的panel
        StyleAdapter blueApt = new PanelApAdatper("bluepanel"+key)
        {
            @Override
            public void setStyle()
            {
                panelAp.setAlignItems("center");
            }
        };

        // The qualification, level and nation names are read through the reference paths
        // qualification.name, qualevel.name and issuednation.name. The certificate number reads
        // the field spelled certiicateid.
        StyleAdapter positionApt = new LabelApAdapter("positionlabel"+key,dy.getString("qualification.name"))
        {
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
                labelAp.setFontSize(14);
                margin.setRight("12px");
            }
        };

        StyleAdapter gradeApt = new LabelApAdapter("gradelabel"+key,dy.getString("qualevel.name"))
        {
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
                labelAp.setFontSize(14);
                margin.setRight("12px");
            }
        };

        StyleAdapter certifyNumApt = new LabelApAdapter("certifynumlabel"+key,dy.getString("certiicateid"))
        {
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
                labelAp.setFontSize(14);
                margin.setRight("12px");
            }
        };


        // The badge text "主要职业资格" is styled as a pill, with a 20px radius, 20px height and a 1px
        // #55A0F5 border on all four sides. It is added only when ismajor is true.
        StyleAdapter isRightApt = new LabelApAdapter("isrightlabel"+key,ResManager.loadKDString("主要职业资格","PositionQualificationView_2","hr-heo-business",new Object[0]))
        {
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#55A0F5");
                labelAp.setRadius("20px");
                labelAp.setTextAlign("center");
                labelAp.setHeight(new LocaleString("20px"));

                padding.setTop("1.5px");
                padding.setLeft("10px");
                padding.setRight("10px");

                margin.setRight("12px");

                border.setTop("1px_solid_#55A0F5");
                border.setLeft("1px_solid_#55A0F5");
                border.setRight("1px_solid_#55A0F5");
                border.setBottom("1px_solid_#55A0F5");

            }
        };

        StyleAdapter countryApt = new LabelApAdapter("countrylabel"+key,dy.getString("issuednation.name"))
        {
            @Override
            public void setStyle()
            {
                // With no issuing nation, the label's visibility is set to "init" and the return
                // skips the pill styling. The label is still added to the row below, unlike the
                // level and badge labels, which are left out entirely when their condition fails.
                if(HRStringUtils.isEmpty(dy.getString("issuednation.name"))){
                    labelAp.setVisible("init");
                    return;
                }

                labelAp.setForeColor("#55A0F5");
                labelAp.setRadius("20px");
                labelAp.setTextAlign("center");
                labelAp.setHeight(new LocaleString("20px"));

                padding.setTop("1.5px");
                padding.setLeft("10px");
                padding.setRight("10px");

                margin.setRight("12px");

                border.setTop("1px_solid_#55A0F5");
                border.setLeft("1px_solid_#55A0F5");
                border.setRight("1px_solid_#55A0F5");
                border.setBottom("1px_solid_#55A0F5");

            }
        };

        FlexPanelAp bluePanel = blueApt.getPanelAp();
        bluePanel.getItems().add(positionApt.getLabelAp());
        // The level label is added only for a non-empty level name. A record without a level
        // therefore shows the name, certificate number and any badges side by side with no empty
        // slot.
        if(!HRStringUtils.isEmpty(dy.getString("qualevel.name"))){
            bluePanel.getItems().add(gradeApt.getLabelAp());
        }
        bluePanel.getItems().add(certifyNumApt.getLabelAp());
        if(dy.getBoolean("ismajor")){
            bluePanel.getItems().add(isRightApt.getLabelAp());
        }
        bluePanel.getItems().add(countryApt.getLabelAp());

        //中间灰字Panel
        StyleAdapter timeApt = new PanelApAdatper("timepanel"+key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };

        StyleAdapter getApt = new LabelApAdapter("getlabel"+key,ResManager.loadKDString("获取日期：","PositionQualificationView_3","hr-heo-business",new Object[0]))
        {
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
            }
        };

        // The obtained date is formatted as year-month-day with no null check here, unlike the
        // registration date further down.
        Date getTime = dy.getDate("gettime");
        String getStr = HeoDateOperationUtils.formatYmdDate(getTime);
        StyleAdapter getContentApt = new LabelApAdapter("getcontentlabel"+key,getStr){
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
            }
        };

        StyleAdapter validApt = new LabelApAdapter("validlabel"+key,ResManager.loadKDString("有效期至：","PositionQualificationView_4","hr-heo-business",new Object[0]))
        {
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
                // A 24px left margin separates the valid-until pair from the obtained-date pair in
                // the same row.
                margin.setLeft("24px");
            }
        };
        // A long-term record (islongtime true) shows the "长期有效" text instead of an end date. So
        // enddate is only read and formatted when islongtime is false.
        String dateStr = dy.getBoolean("islongtime")?ResManager.loadKDString("长期有效","PositionQualificationView_5","hr-heo-business",new Object[0]):HeoDateOperationUtils.formatYmdDate(dy.getDate("enddate"));

        StyleAdapter vldContentApt = new LabelApAdapter("validcontentlabel"+key,dateStr)
        {
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
            }
        };

        FlexPanelAp timePanel = timeApt.getPanelAp();
        timePanel.getItems().add(getApt.getLabelAp());
        timePanel.getItems().add(getContentApt.getLabelAp());
        timePanel.getItems().add(validApt.getLabelAp());
        timePanel.getItems().add(vldContentApt.getLabelAp());

        //授予单位Panel
        StyleAdapter unitAdapter = new PanelApAdatper("unitpanel"+key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };

        StyleAdapter sourceApt = new LabelApAdapter("sourcelabel"+key,ResManager.loadKDString("授予单位：","PositionQualificationView_6","hr-heo-business",new Object[0]))
        {
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
            }
        };

        // An empty grant unit falls back to the "未填写" text under resource id
        // PositionQualificationView_7. The same id serves the registration unit and registration
        // date below, so one translation covers all three.
        String grantUnit = HRStringUtils.isEmpty(dy.getString("grantunit"))?ResManager.loadKDString("未填写","PositionQualificationView_7","hr-heo-business",new Object[0]):dy.getString("grantunit");

        StyleAdapter unitApt = new LabelApAdapter("unitlabel"+key,grantUnit){
            @Override
            public void setStyle()
            {
                labelAp.setForeColor("#333333");
            }
        };

        FlexPanelAp unitPanel = unitAdapter.getPanelAp();
        unitPanel.getItems().add(sourceApt.getLabelAp());
        unitPanel.getItems().add(unitApt.getLabelAp());

        FlexPanelAp topPanel = topApt.getPanelAp();
        topPanel.getItems().add(bluePanel);
        topPanel.getItems().add(timePanel);
        topPanel.getItems().add(unitPanel);

        return topPanel;
    }

    /**
     * Builds the lower part of the details as a column of three rows: registration unit,
     * registration date and remark. Each row uses grey #666666 text, and the container has 20px
     * side margins.
     */
    private FlexPanelAp createBottomInfoPanel(String key, DynamicObject dy){

        StyleAdapter bottomApt = new PanelApAdatper("bottompanel"+key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");
                margin.setLeft("20px");
                margin.setRight("20px");
            }
        };

        StyleAdapter employeeApt = new PanelApAdatper("employeepanel"+key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };

        StyleAdapter employeeLblApt = new LabelApAdapter("employeelabel"+key, ResManager.loadKDString("聘任或注册单位：","PositionQualificationView_8","hr-heo-business",new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };

        //聘任或注册单位
        String registerUnit = HRStringUtils.isEmpty(dy.getString("registrationunit"))?ResManager.loadKDString("未填写","PositionQualificationView_7","hr-heo-business",new Object[0]):dy.getString("registrationunit");

        StyleAdapter emContentApt = new LabelApAdapter("emcontentlabel"+key,registerUnit) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };

        FlexPanelAp employeePanel = employeeApt.getPanelAp();
        employeePanel.getItems().add(employeeLblApt.getLabelAp());
        employeePanel.getItems().add(emContentApt.getLabelAp());


        //第二行信息
        StyleAdapter eTimeApt = new PanelApAdatper("etimepanel"+key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };

        StyleAdapter eTimeLblApt = new LabelApAdapter("etimelabel"+key, ResManager.loadKDString("聘任或注册日期：","PositionQualificationView_9","hr-heo-business",new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };

        //聘任或注册日期
        Date regDate = dy.getDate("registratedate");
        // The registration date is tested for null before formatting, so a null date gives the
        // not-filled text and formatYmdDate is not called.
        String register = regDate == null?ResManager.loadKDString("未填写","PositionQualificationView_7","hr-heo-business",new Object[0]):HeoDateOperationUtils.formatYmdDate(regDate);

        StyleAdapter eContentApt = new LabelApAdapter("econtentlabel"+key,register) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };

        FlexPanelAp eTimePanel = eTimeApt.getPanelAp();
        eTimePanel.getItems().add(eTimeLblApt.getLabelAp());
        eTimePanel.getItems().add(eContentApt.getLabelAp());


        //第三行信息
        StyleAdapter commentApt = new PanelApAdatper("commentpanel"+key) {
            @Override
            public void setStyle() {
                padding.setBottom("5px");
                panelAp.setHeight(new LocaleString("16px"));
                panelAp.setAlignItems("center");
            }
        };

        // The label text is the remark prefix joined to the description as read. It is built
        // before setStyle checks whether the description is empty.
        StyleAdapter commentLblApt = new LabelApAdapter("commentlbl"+key, ResManager.loadKDString("备注：","PositionQualificationView_10","hr-heo-business",new Object[0])+dy.getString("description")) {
            @Override
            public void setStyle() {
                // For an empty description, the label's name is replaced with an empty
                // LocaleString and its colour is set to the info panel background #F5F6F8. The row
                // keeps its 16px height without showing the prefix. The 650px width applies in
                // both cases.
                if(HRStringUtils.isEmpty(dy.getString("description"))){
                    labelAp.setForeColor("#F5F6F8");
                    labelAp.setName(new LocaleString(""));
                }else{
                    labelAp.setForeColor("#666666");
                }
                labelAp.setWidth(new LocaleString("650px"));
            }
        };

        FlexPanelAp commentPanel = commentApt.getPanelAp();
        commentPanel.getItems().add(commentLblApt.getLabelAp());


        // Rows are added in display order: employee unit first, then registration date, then the
        // remark.
        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        bottomPanel.getItems().add(employeePanel);
        bottomPanel.getItems().add(eTimePanel);
        bottomPanel.getItems().add(commentPanel);

        return bottomPanel;
    }

}
