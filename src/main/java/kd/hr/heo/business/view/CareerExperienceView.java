/*
 * Builds form layout metadata for a page of career-experience cards, one card per record of a
 * DynamicObject. cardsPanel gives an empty outer column container, and buildCard builds a
 * fixed-size card from two parts. The top row holds a timeline dot, the date range, the tenure and
 * edit/delete links. The bottom part holds a thin grey line and a grey info area with company,
 * job, reporting, description and witness rows. Each control comes from an anonymous adapter
 * subclass whose setStyle sets its size, colours, margins and borders, and each control key is a
 * prefix plus the card key, so different cards need different keys. buildCard stores the enrolled
 * flag in a field that the edit panel's styling reads, so it must be set before createTopPanel
 * runs.
 */
package kd.hr.heo.business.view;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.adapter.ImageApAdapter;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;
import kd.hr.heo.business.adapter.VectorApAdapter;
import kd.hr.heo.common.util.HeoDateOperationUtils;

/**
 * @Description 组装职业经历卡片页面
 */
public class CareerExperienceView {

    /**
     * Shared between buildCard, which overwrites it on every call, and the edit panel style in
     * createTopPanel, which reads it; it stays false until buildCard is first called.
     */
    private boolean hasEnrolled = false;

    /**
     * Returns a column container keyed "mainPanel" that neither grows nor shrinks; no cards are
     * added here, so filling it is up to the caller.
     */
    public FlexPanelAp cardsPanel() {
        StyleAdapter mainPanelApt = new PanelApAdatper("mainPanel") {
            @Override
            public void setStyle() {
                this.panelAp.setGrow(0);
                this.panelAp.setShrink(0);
                this.panelAp.setDirection("column");
            }
        };
        return mainPanelApt.getPanelAp();
    }

    /**
     * @param dy
     * @return FlexPanelAp
     * @Description 组装职业经历卡片
     */
    public FlexPanelAp buildCard(String key, DynamicObject dy, boolean hasEnrolled) {
        // Must be assigned before createTopPanel below, because the edit panel's anonymous style
        // reads this field rather than a parameter.
        this.hasEnrolled = hasEnrolled;
        // 卡片界面
        StyleAdapter cardPanelApt = new PanelApAdatper("basepanel" + key) {
            @Override
            public void setStyle() {
                // Fixed 715 by 225 pixel card; shrink 0 keeps that size when many cards are
                // stacked in a column parent.
                this.panelAp.setWidth(new LocaleString("715px"));
                this.panelAp.setHeight(new LocaleString("225px"));
                this.panelAp.setShrink(0);
                this.panelAp.setAlignContent("stretch");
                this.panelAp.setAlignItems("stretch");
                this.panelAp.setDirection("column");
            }
        };

        // 顶部界面
        FlexPanelAp topPanel = createTopPanel(key, dy);

        // 底部界面
        FlexPanelAp bottomPanel = createBottomPanel(key, dy);

        // Top is added before bottom, and the column direction set above puts the date row above
        // the detail block.
        FlexPanelAp cardPanel = cardPanelApt.getPanelAp();
        cardPanel.getItems().add(topPanel);
        cardPanel.getItems().add(bottomPanel);

        return cardPanel;
    }

    /**
     * @param key
     * @param dy
     * @return FlexPanelAp
     * @Description 组装职业经历卡片顶部界面
     */
    private FlexPanelAp createTopPanel(String key, DynamicObject dy) {
        // 创造顶部总界面panel
        StyleAdapter panelApt = new PanelApAdatper("toppanel" + key) {
            // The top row lays its children left to right, centred vertically, without growing.
            @Override
            public void setStyle() {
                this.panelAp.setGrow(0);
                this.panelAp.setAlignItems("center");
            }
        };

        // 创造vector节点
        StyleAdapter vectorApt = new VectorApAdapter("dotvector" + key, "#5E80EB", "#D8D8D8",
                "kdfont kdfont-liebiaozhuangtailan") {
            @Override
            public void setStyle() {
                // A 14px circle (radius 100px rounds it fully) with a 10-size icon glyph marks the
                // card on the timeline; the two colours are passed to the adapter constructor.
                this.vectorAp.setFontSize(10);
                this.vectorAp.setWidth(new LocaleString("14px"));
                this.vectorAp.setHeight(new LocaleString("14px"));
                this.vectorAp.setRadius("100px");
                this.margin.setTop("2px");
                this.margin.setRight("12px");
            }
        };

        // 创造开始时间控件
        Date startDate = dy.getDate("startdate");
        String startDateStr = HeoDateOperationUtils.formatYmdDate(startDate);
        // The start and end labels show the dates in the format produced by formatYmdDate, joined
        // by a localised "至" label.
        StyleAdapter startApt = new LabelApAdapter("startlbl" + key, startDateStr) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
            }
        };

        // 创造至控件
        StyleAdapter toApt = new LabelApAdapter("tolbl" + key,
                ResManager.loadKDString("至", "CareerExperienceView_0", "hr-heo-business")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
                this.margin.setLeft("5px");
                this.margin.setRight("5px");
            }
        };

        // 创造结束时间控件
        Date endDate = dy.getDate("enddate");
        String endDateStr = HeoDateOperationUtils.formatYmdDate(endDate);
        StyleAdapter endApt = new LabelApAdapter("endlbl" + key, endDateStr) {

            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
                this.margin.setRight("20px");
            }
        };

        // 创造工龄控件
        String tenuretimeunit = ResManager.loadKDString("年", "CareerExperienceView_1", "hr-heo-business");
        // Starts empty, so when tenuretime is empty the label shows only the unit, e.g. "年".
        String tenuretime = "";
        // An empty tenuretimeunit, like a code other than "0", "1" or "2", keeps the year unit set
        // above.
        switch (String.valueOf(dy.getString("tenuretimeunit"))) {
            case "0":
                tenuretimeunit = ResManager.loadKDString("年", "CareerExperienceView_1", "hr-heo-business");
                break;
            case "1":
                tenuretimeunit = ResManager.loadKDString("月", "CareerExperienceView_2", "hr-heo-business");
                break;
            case "2":
                tenuretimeunit = ResManager.loadKDString("天", "CareerExperienceView_3", "hr-heo-business");
                break;
            default:
                break;
        }
        // stripTrailingZeros removes padding and toPlainString avoids exponent form: 3.50 gives
        // "3.5", and 10.00 becomes 1E+1 after stripping but prints as "10".
        if (!ObjectUtils.isEmpty(dy.getBigDecimal("tenuretime"))) {
            tenuretime = dy.getBigDecimal("tenuretime").stripTrailingZeros().toPlainString();
        }
        // Number and unit are joined without a space, e.g. tenuretime 3.5 with unit code "1" gives
        // "3.5月".
        String length = tenuretime + tenuretimeunit;
        StyleAdapter lengthApt = new LabelApAdapter("lengthlbl" + key, length) {

            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
            }
        };

        // 创造编辑/删除按钮
        StyleAdapter editApt = new PanelApAdatper("editPanel" + key) {

            @Override
            public void setStyle() {
                // The edit panel pushes its links to the right end of the row, 20px from the card
                // edge.
                this.panelAp.setJustifyContent("flex-end");
                this.margin.setRight("20px");
                // hasEnrolled here is the outer field set by buildCard; when it is true the
                // visible setting is left as the adapter's default.
                if (!hasEnrolled) {
                    this.panelAp.setVisible("init");// 未入职时设置编辑面板的可见状态
                }
            }
        };
        // Both links are clickable labels, and the card key in "editlbl" and "deletelbl" tells one
        // card's links from another's.
        StyleAdapter editLblApt = new LabelApAdapter("editlbl" + key,
                ResManager.loadKDString("编辑", "CareerExperienceView_4", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
            }
        };
        StyleAdapter deleteApt = new LabelApAdapter("deletelbl" + key,
                ResManager.loadKDString("删除", "CareerExperienceView_5", "hr-heo-business")) {

            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#5582F3");
                this.margin.setLeft("10px");
                labelAp.setClickable(true);
            }
        };

        // Edit comes before delete, and delete's 10px left margin separates the two.
        FlexPanelAp editPanel = editApt.getPanelAp();
        editPanel.getItems().add(editLblApt.getLabelAp());
        editPanel.getItems().add(deleteApt.getLabelAp());

        // The adding order gives the row's left-to-right order: dot, start date, "至", end date,
        // tenure, then the edit panel.
        FlexPanelAp panelAp = panelApt.getPanelAp();
        panelAp.getItems().add(vectorApt.getVectorAp());
        panelAp.getItems().add(startApt.getLabelAp());
        panelAp.getItems().add(toApt.getLabelAp());
        panelAp.getItems().add(endApt.getLabelAp());
        panelAp.getItems().add(lengthApt.getLabelAp());
        panelAp.getItems().add(editPanel);

        return panelAp;
    }

    /**
     * @param dy
     * @param key
     * @return FlexPanelAp
     * @Description 组装卡片底部界面
     */
    private FlexPanelAp createBottomPanel(String key, DynamicObject dy) {
        // 底部总界面
        StyleAdapter bottomApt = new PanelApAdatper("mainbottompanel" + key) {
            @Override
            public void setStyle() {
                // The bottom part is a row holding the vertical line and the info area side by
                // side.
                this.panelAp.setAlignItems("stretch");
            }
        };

        // 左侧竖线设置
        StyleAdapter lineApt = new PanelApAdatper("linepanel" + key) {
            @Override
            public void setStyle() {
                // A 1px grey line with a 7px left margin sits about under the centre of the 14px
                // dot in the top row, drawing the timeline between cards.
                this.panelAp.setAlignItems("stretch");
                this.panelAp.setBackColor("#D8D8D8");
                this.panelAp.setGrow(0);
                this.panelAp.setWidth(new LocaleString("1px"));
                this.margin.setLeft("7px");
            }
        };

        // 右侧灰色区域设置
        StyleAdapter infoApt = new PanelApAdatper("maininfopanel" + key) {
            @Override
            public void setStyle() {
                // Grey info block laid out as a column; with its 10px top margin it takes 190px of
                // the card's 225px height.
                this.panelAp.setAlignItems("stretch");
                this.panelAp.setBackColor("#F5F6F8");
                this.panelAp.setDirection("column");
                this.panelAp.setHeight(new LocaleString("180px"));
                this.panelAp.setGrow(0);
                this.margin.setTop("10px");
                this.margin.setLeft("16px");
            }
        };

        FlexPanelAp infoPanel = infoApt.getPanelAp();
        // Company and job details are added above the reporting, description and witness rows.
        infoPanel.getItems().add(createTopinfoPanel(key, dy));
        infoPanel.getItems().add(createBottomInfoPanel(key, dy));

        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        bottomPanel.getItems().add(lineApt.getPanelAp());
        bottomPanel.getItems().add(infoPanel);

        return bottomPanel;
    }

    /**
     * @param dy
     * @param key
     * @return FlexPanelAp
     * @Description 组装卡片顶部Info界面
     */
    private FlexPanelAp createTopinfoPanel(String key, DynamicObject dy) {
        // A 68px high column for company and job rows, with 20px side margins.
        StyleAdapter topApt = new PanelApAdatper("topinfopanel" + key) {
            @Override
            public void setStyle() {
                this.panelAp.setHeight(new LocaleString("68px"));
                this.panelAp.setGrow(0);
                this.panelAp.setAlignItems("stretch");
                this.panelAp.setDirection("column");
                this.margin.setLeft("20px");
                this.margin.setRight("20px");
                this.margin.setBottom("1px");
                // The bottom border draws a light divider between this block and the reporting
                // rows below it.
                this.border.setBottom("1px_solid_#E5E5E5");
            }
        };

        // 创造蓝色部分
        StyleAdapter blueApt = new PanelApAdatper("bluepanel" + key) {
            @Override
            public void setStyle() {
                this.panelAp.setAlignItems("center");
            }
        };

        // The company panel keeps the adapter's default style; it holds the company name, trade
        // and optional tags in one row.
        StyleAdapter comApt = new PanelApAdatper("companel" + key) {
            @Override
            public void setStyle() {
            }
        };

        StyleAdapter comLabelApt = new LabelApAdapter("comlbl" + key, dy.getString("unitname")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                labelAp.setFontSize(14);
            }
        };

        // An empty label whose 12px right margin works as a spacer between the company name and
        // the trade.
        StyleAdapter oneApt = new LabelApAdapter("onelbl" + key, "") {

            @Override
            public void setStyle() {
                this.margin.setRight("12px");
            }
        };

        StyleAdapter catalogLabelApt = new LabelApAdapter("tradelbl" + key, dy.getString("tradeid.name")) {

            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
                this.labelAp.setFontSize(14);
            }
        };

        // Pill-style tag: rounded 20px corners, 1px blue border on all four sides and horizontal
        // padding around the business type name.
        StyleAdapter comtypeApt = new LabelApAdapter("comtypelbl" + key, dy.getString("businesstypeid.name")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#55A0F5");
                this.labelAp.setRadius("20px");
                this.labelAp.setTextAlign("center");
                this.labelAp.setHeight(new LocaleString("20px"));
                this.padding.setTop("1.5px");
                this.padding.setLeft("10px");
                this.padding.setRight("10px");
                this.margin.setLeft("12px");
                this.border.setTop("1px_solid_#55A0F5");
                this.border.setLeft("1px_solid_#55A0F5");
                this.border.setRight("1px_solid_#55A0F5");
                this.border.setBottom("1px_solid_#55A0F5");
            }
        };

        // Same pill style as the business type tag, with the localised overseas-experience text.
        StyleAdapter boardApt = new LabelApAdapter("boardlbl" + key,
                ResManager.loadKDString("海外经历", "CareerExperienceView_6", "hr-heo-business")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#55A0F5");
                this.labelAp.setRadius("20px");
                this.labelAp.setTextAlign("center");
                this.labelAp.setHeight(new LocaleString("20px"));
                this.padding.setTop("1.5px");
                this.padding.setLeft("10px");
                this.padding.setRight("10px");
                this.margin.setLeft("12px");
                this.border.setTop("1px_solid_#55A0F5");
                this.border.setLeft("1px_solid_#55A0F5");
                this.border.setRight("1px_solid_#55A0F5");
                this.border.setBottom("1px_solid_#55A0F5");
            }
        };

        new ImageApAdapter("countryimg" + key, null) {
            @Override
            public void setStyle() {
                this.imageAp.setWidth(new LocaleString("20px"));
                this.imageAp.setHeight(new LocaleString("20px"));
            }
        };

        FlexPanelAp bluePanel = blueApt.getPanelAp();
        FlexPanelAp comPanel = comApt.getPanelAp();
        bluePanel.getItems().add(comPanel);
        comPanel.getItems().add(comLabelApt.getLabelAp());
        comPanel.getItems().add(oneApt.getLabelAp());
        comPanel.getItems().add(catalogLabelApt.getLabelAp());
        // The business type tag is added only when its name is not empty, so no empty pill is
        // shown.
        if(!HRStringUtils.isEmpty(dy.getString("businesstypeid.name"))){
            comPanel.getItems().add(comtypeApt.getLabelAp());
        }
        
        // The overseas tag appears only when isabroadbackground is true and, when both tags show,
        // comes after the business type tag.
        if (dy.getBoolean("isabroadbackground")) {
            comPanel.getItems().add(boardApt.getLabelAp());

        }

        // 创造职位部分
        StyleAdapter jobApt = new PanelApAdatper(key) {
            @Override
            public void setStyle() {
                // The job row uses the card key itself as its control key, with no prefix.
                this.panelAp.setAlignItems("stretch");
            }
        };

        StyleAdapter positionApt = new LabelApAdapter("positionlbl" + key, dy.getString("position")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
                this.labelAp.setFontSize(14);
            }
        };

        // Another empty spacer label, separating the position from the department.
        StyleAdapter anotherOneApt = new LabelApAdapter("anotherlbl" + key, "") {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
                this.margin.setRight("12px");
            }
        };

        StyleAdapter jobLabelApt = new LabelApAdapter("joblbl" + key, dy.getString("department")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
                this.labelAp.setFontSize(14);
                this.margin.setRight("12px");
            }
        };

        StyleAdapter dutyApt = new LabelApAdapter("dutylbl" + key, dy.getString("duty")) {

            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#333333");
                this.labelAp.setFontSize(14);
                this.margin.setRight("12px");
            }
        };

        StyleAdapter positionLbl = new LabelApAdapter("positiontypelbl" + key, dy.getString("positiontype")) {
            @Override
            public void setStyle() {

                this.labelAp.setForeColor("#333333");
                this.labelAp.setFontSize(14);
                this.margin.setRight("12px");
            }
        };

        // Left-to-right order: position, spacer, department, duty, position type; the last three
        // each carry a 12px right margin.
        FlexPanelAp jobPanel = jobApt.getPanelAp();
        jobPanel.getItems().add(positionApt.getLabelAp());
        jobPanel.getItems().add(anotherOneApt.getLabelAp());
        jobPanel.getItems().add(jobLabelApt.getLabelAp());
        jobPanel.getItems().add(dutyApt.getLabelAp());
        jobPanel.getItems().add(positionLbl.getLabelAp());

        // The column direction stacks the company row above the job row.
        FlexPanelAp topPanel = topApt.getPanelAp();
        topPanel.getItems().add(bluePanel);
        topPanel.getItems().add(jobPanel);

        return topPanel;
    }

    /**
     * @param key
     * @param dy
     * @return FlexPanelAp
     * @Description 组装卡片底部Info界面
     */
    private FlexPanelAp createBottomInfoPanel(String key, DynamicObject dy) {
        // A column of three rows: reporting and leave details, the description, then the witness
        // line.
        StyleAdapter bottomApt = new PanelApAdatper("bottompanel" + key) {
            @Override
            public void setStyle() {
                this.panelAp.setAlignItems("stretch");
                this.panelAp.setDirection("column");
                this.margin.setLeft("20px");
                this.margin.setRight("20px");
            }
        };
        StyleAdapter managerApt = new PanelApAdatper("managerpanel" + key) {
            @Override
            public void setStyle() {
                this.panelAp.setAlignItems("center");
            }
        };
        StyleAdapter reportApt = new LabelApAdapter("reportlbl" + key,
                ResManager.loadKDString("汇报职位：", "CareerExperienceView_7", "hr-heo-business")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
            }
        };
        // Fixed 100px width keeps the "下属人数：" label at the same place whatever the report position
        // text length.
        StyleAdapter detailApt = new LabelApAdapter("detaillbl" + key, dy.getString("reportposition")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
                this.labelAp.setWidth(new LocaleString("100px"));
            }
        };
        StyleAdapter followApt = new LabelApAdapter("followlbl" + key,
                ResManager.loadKDString("下属人数：", "CareerExperienceView_8", "hr-heo-business")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
                this.margin.setLeft("30px");
            }
        };
        // The count is the subordinates text followed by the localised unit, e.g. "5" gives "5人",
        // in a 50px wide label.
        StyleAdapter numApt = new LabelApAdapter("numlbl" + key,
                dy.getString("subordinates") + ResManager.loadKDString("人", "CareerExperienceView_9", "hr-heo-business")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
                this.labelAp.setWidth(new LocaleString("50px"));
            }
        };
        // The label text is the localised prefix plus the reason name; the empty case is replaced
        // below.
        StyleAdapter leaveApt = new LabelApAdapter("leavelbl" + key, ResManager.loadKDString("离职原因：", "CareerExperienceView_10", "hr-heo-business") + dy.getString("dimissionreason.name")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
                this.labelAp.setWidth(new LocaleString("330px"));
                this.margin.setLeft("10px");
            }
        };
        FlexPanelAp managerPanel = managerApt.getPanelAp();
        managerPanel.getItems().add(reportApt.getLabelAp());
        // When the report position is empty the label's name is overwritten with the "未填写" text
        // before the label is added to the row.
        if (HRStringUtils.isEmpty(dy.getString("reportposition"))) {
            detailApt.getLabelAp().setName(new LocaleString(ResManager.loadKDString("未填写", "CareerExperienceView_11", "hr-heo-business")));
        }
        managerPanel.getItems().add(detailApt.getLabelAp());
        managerPanel.getItems().add(followApt.getLabelAp());
        managerPanel.getItems().add(numApt.getLabelAp());
        // For an empty reason the whole text is rebuilt so the "离职原因：" prefix stays and only the
        // value becomes "未填写".
        if (HRStringUtils.isEmpty(dy.getString("dimissionreason.name"))) {
            leaveApt.getLabelAp().setName(new LocaleString(ResManager.loadKDString("离职原因：", "CareerExperienceView_10", "hr-heo-business") + ResManager.loadKDString("未填写", "CareerExperienceView_11", "hr-heo-business")));
        }
        managerPanel.getItems().add(leaveApt.getLabelAp());

        StyleAdapter commentApt = new PanelApAdatper("commentpanel" + key) {
            @Override
            public void setStyle() {
            }
        };
        // The description is joined to its prefix in one 650px wide label rather than split into
        // two labels.
        StyleAdapter commentLblApt = new LabelApAdapter("commentlbl" + key, ResManager.loadKDString("工作描述：", "CareerExperienceView_12", "hr-heo-business") + dy.getString("description")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
                this.labelAp.setWidth(new LocaleString("650px"));
            }
        };
        FlexPanelAp commentPanel = commentApt.getPanelAp();
        // An empty description is shown as the prefix followed by "未填写", in the same way as the
        // leave reason.
        if (HRStringUtils.isEmpty(dy.getString("description"))) {
            commentLblApt.getLabelAp().setName(new LocaleString(ResManager.loadKDString("工作描述：", "CareerExperienceView_12", "hr-heo-business") + ResManager.loadKDString("未填写", "CareerExperienceView_11", "hr-heo-business")));
        }
        commentPanel.getItems().add(commentLblApt.getLabelAp());
        // 第三部分为证明人信息部分
        StyleAdapter witApt = new PanelApAdatper("witpanel" + key) {
            @Override
            public void setStyle() {
                this.panelAp.setAlignItems("center");
            }
        };
        // A fixed 30 by 30 pixel personal-centre icon leads the witness row.
        StyleAdapter imgApt = new ImageApAdapter("image" + key, "/images/pc/emotion/emotional_personal_center_100_100.png") {
            @Override
            public void setStyle() {
                this.imageAp.setWidth(new LocaleString("30px"));
                this.imageAp.setHeight(new LocaleString("30px"));
            }
        };
        StyleAdapter witlblApt = new LabelApAdapter("witlbl" + key,
                ResManager.loadKDString("证明人：", "CareerExperienceView_13", "hr-heo-business")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
            }
        };
        StyleAdapter manApt = new LabelApAdapter("manlbl" + key, dy.getString("witness")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
            }
        };
        // The 10px left margin separates the phone caption from the witness name.
        StyleAdapter witnessPhoneApt = new LabelApAdapter("witnessphonelbl" + key,
                ResManager.loadKDString("证明人电话：", "CareerExperienceView_14", "hr-heo-business")) {

            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
                this.margin.setLeft("10px");
            }
        };
        StyleAdapter phoneApt = new LabelApAdapter("phonelbl" + key, dy.getString("witnessphone")) {
            @Override
            public void setStyle() {
                this.labelAp.setForeColor("#666666");
            }
        };

        // Order: icon, "证明人：", witness name, phone caption, phone number; these labels are shown
        // with no "未填写" substitution.
        FlexPanelAp witPanel = witApt.getPanelAp();
        witPanel.getItems().add(imgApt.getImageAp());
        witPanel.getItems().add(witlblApt.getLabelAp());
        witPanel.getItems().add(manApt.getLabelAp());
        witPanel.getItems().add(witnessPhoneApt.getLabelAp());
        witPanel.getItems().add(phoneApt.getLabelAp());

        // Added in display order from top to bottom, because this panel's direction is column.
        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        bottomPanel.getItems().add(managerPanel);
        bottomPanel.getItems().add(commentPanel);
        bottomPanel.getItems().add(witPanel);

        return bottomPanel;

    }
}
