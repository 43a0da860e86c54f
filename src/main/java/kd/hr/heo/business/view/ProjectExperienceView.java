/*
 * Builds the form-metadata layout of one project-experience card from a DynamicObject record, as a
 * tree of FlexPanelAp containers holding label, vector and image controls. Each control comes from
 * an anonymous StyleAdapter subclass whose setStyle override carries its sizes, colours, margins
 * and borders. buildCard stores the enrolment flag, then calls createTopPanel for the date row and
 * createBottomPanel, which puts a vertical line beside an info panel filled by createTopinfoPanel
 * and createBottomInfoPanel. Most control keys are a fixed prefix followed by the card key, e.g.
 * key "42" gives "toppanel42" and "editlbl42", which keeps controls of different cards apart.
 * cardsPanel returns a separate column container that nothing in this class fills.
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
 *  项目经历卡片样式
 */
public class ProjectExperienceView {

    /**
     * Holds the flag from the most recent buildCard call. The edit panel's setStyle override in
     * createTopPanel reads this field rather than a parameter, and buildCard assigns it before it
     * builds that panel.
     */
    private boolean hasEnrolled = false;

    /**
     * 主容器Panel
     *
     * @return 主容器
     */
    public FlexPanelAp cardsPanel() {
        // Column container keyed "mainPanel" with grow and shrink both 0; it is returned empty and
        // buildCard never adds cards to it.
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
     * Builds one card: a 715 by 225 px column whose children are the date row from createTopPanel
     * and the detail section from createBottomPanel, appended in that order so the date row sits
     * on top. The hasEnrolled argument must be stored first, since the top panel's edit area reads
     * the field.
     */
    public FlexPanelAp buildCard(String key, DynamicObject dy, boolean hasEnrolled) {
        this.hasEnrolled = hasEnrolled;
        StyleAdapter cardPanelApt = new PanelApAdatper("basepanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setWidth(new LocaleString("715px"));
                panelAp.setHeight(new LocaleString("225px"));
                panelAp.setAlignContent("stretch");
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");
            }
        };
        //上部面板
        FlexPanelAp topPanel = createTopPanel(key, dy);
        //下部面板
        FlexPanelAp bottomPanel = createBottomPanel(key, dy);
        FlexPanelAp cardPanel = cardPanelApt.getPanelAp();
        cardPanel.getItems().add(topPanel);
        cardPanel.getItems().add(bottomPanel);
        return cardPanel;
    }


    /**
     * 上部面板
     *
     * @param key 主键
     * @param dy  数据对象
     * @return FlexPanelAp 上部面板
     */
    private FlexPanelAp createTopPanel(String key, DynamicObject dy) {
        //拼接一个完整的上部面板
        StyleAdapter panelApt = new PanelApAdatper("toppanel" + key) {
            @Override
            public void setStyle() {
                this.panelAp.setGrow(0);
                this.panelAp.setAlignItems("center");
            }
        };
        //圆点
        StyleAdapter vectorApt = new VectorApAdapter("dotvector" + key, "#5E80EB", "#D8D8D8", "kdfont kdfont-liebiaozhuangtailan") {
            @Override
            public void setStyle() {
                // A 14px square with a 100px radius, which is more than half its size, renders as
                // a circle; the 12px right margin separates it from the start date.
                vectorAp.setFontSize(10);
                vectorAp.setWidth(new LocaleString("14px"));
                vectorAp.setHeight(new LocaleString("14px"));
                vectorAp.setRadius("100px");
                margin.setTop("2px");
                margin.setRight("12px");
            }
        };
        // 起始日期
        Date startDate = dy.getDate("startdate");
        // The start and end dates both go through formatYmdDate; an empty formatted end date is
        // what later switches the row to the "至今" display.
        String startDateStr = HeoDateOperationUtils.formatYmdDate(startDate);
        StyleAdapter startApt = new LabelApAdapter("startlbl" + key, startDateStr) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
            }
        };
        //至
        StyleAdapter toApt = new LabelApAdapter("tolbl" + key, ResManager.loadKDString("至", "ProjectExperienceView_0", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                margin.setLeft("5px");
                margin.setRight("5px");
            }
        };
        // 末端日期
        Date endDate = dy.getDate("enddate");
        String endDateStr = HeoDateOperationUtils.formatYmdDate(endDate);
        StyleAdapter endApt = new LabelApAdapter("endlbl" + key, endDateStr) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
            }
        };
        //xx年
        String projecttimeunit = ResManager.loadKDString("年", "ProjectExperienceView_1", "hr-heo-business");
        // projecttime stays empty when the record has no duration, so the length label then shows
        // the unit alone, e.g. just "年".
        String projecttime = "";
        // An empty unit code, like codes other than "0", "1" and "2", keeps the year unit assigned
        // above.
        switch (String.valueOf(dy.getString("projecttimeunit"))) {
            // String.valueOf turns a null unit code into the text "null", which matches no case,
            // so a missing code also keeps the year unit instead of throwing inside the switch.
            case "0":
                projecttimeunit = ResManager.loadKDString("年", "ProjectExperienceView_1", "hr-heo-business");
                break;
            case "1":
                projecttimeunit = ResManager.loadKDString("月", "ProjectExperienceView_2", "hr-heo-business");
                break;
            case "2":
                projecttimeunit = ResManager.loadKDString("天", "ProjectExperienceView_3", "hr-heo-business");
                break;
        }
        if (!ObjectUtils.isEmpty(dy.getBigDecimal("projecttime"))) {
            // stripTrailingZeros drops padding zeros and toPlainString avoids exponent notation:
            // 2.50 becomes "2.5", and 10, which stripTrailingZeros turns into 1E+1, still prints
            // as "10".
            projecttime = dy.getBigDecimal("projecttime").stripTrailingZeros().toPlainString();
        }
        // Number and unit are joined with no space, e.g. projecttime 6.0 with unit code "1" gives
        // "6月".
        String length = projecttime + projecttimeunit;
        StyleAdapter lengthApt = new LabelApAdapter("lengthlbl" + key, length) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                // The 20px left margin separates the duration from the date range before it.
                margin.setLeft("20px");
            }
        };
        //编辑删除
        StyleAdapter editApt = new PanelApAdatper("editPanel" + key) {
            @Override
            public void setStyle() {
                this.panelAp.setJustifyContent("flex-end");
                margin.setRight("20px");
                // When hasEnrolled is false the panel's visible setting becomes "init"; when it is
                // true setVisible is not called and the adapter's own setting stays.
                if (!hasEnrolled) {
                    this.panelAp.setVisible("init");
                }
            }
        };
        //编辑
        StyleAdapter editLblApt = new LabelApAdapter("editlbl" + key, ResManager.loadKDString("编辑", "ProjectExperienceView_4", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
            }
        };
        //删除
        StyleAdapter deletelblApt = new LabelApAdapter("deletelbl" + key, ResManager.loadKDString("删除", "ProjectExperienceView_5", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
                margin.setLeft("10px");
            }
        };
        // Edit and delete share a panel justified to flex-end with a 20px right margin, so both
        // links gather at the right end of the row, edit before delete.
        FlexPanelAp editPanel = editApt.getPanelAp();
        editPanel.getItems().add(editLblApt.getLabelAp());
        editPanel.getItems().add(deletelblApt.getLabelAp());
        // Row order is dot, start date, then either "至今" alone or "至" plus the end date, then the
        // duration, then the edit panel.
        FlexPanelAp panelAp = panelApt.getPanelAp();
        panelAp.getItems().add(vectorApt.getVectorAp());
        panelAp.getItems().add(startApt.getLabelAp());
        //如果endDateStr为空则显示至今
        if (endDateStr.length() == 0) {
            // With no end date, the "至" label is reused with its name replaced by "至今" and the end
            // label is never added, so an ongoing project shows the start date followed directly
            // by "至今".
            toApt.getLabelAp().setName(new LocaleString(ResManager.loadKDString("至今", "ProjectExperienceView_6", "hr-heo-business")));
            panelAp.getItems().add(toApt.getLabelAp());
        } else {
            panelAp.getItems().add(toApt.getLabelAp());
            panelAp.getItems().add(endApt.getLabelAp());
        }
        panelAp.getItems().add(lengthApt.getLabelAp());
        panelAp.getItems().add(editPanel);
        return panelAp;
    }

    /**
     * 创建下方的Panel（包括竖线）
     *
     * @param key 主键
     * @param dy  数据对象
     * @return FlexPanelAp 下方的Panel
     */
    private FlexPanelAp createBottomPanel(String key, DynamicObject dy) {
        // Holds the grey line followed by the info panel; both use stretch alignment so the line
        // runs along the info panel's height.
        StyleAdapter bottomApt = new PanelApAdatper("mainbottompanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
            }
        };
        //竖线
        StyleAdapter lineApt = new PanelApAdatper("linepanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                panelAp.setBackColor("#D8D8D8");
                panelAp.setGrow(0);
                panelAp.setWidth(new LocaleString("1px"));
                // The 7px left margin is half of the 14px dot in the date row, so the 1px line
                // sits under the dot's centre.
                margin.setLeft("7px");
            }
        };
        //主要信息面板
        StyleAdapter infoApt = new PanelApAdatper("maininfopanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                panelAp.setBackColor("#F5F6F8");
                panelAp.setDirection("column");
                // Fixed 180px high, with a 10px gap below the date row and a 16px gap after the
                // line; it stacks the createTopinfoPanel block above the createBottomInfoPanel
                // block.
                panelAp.setHeight(new LocaleString("180px"));
                margin.setTop("10px");
                margin.setLeft("16px");
            }
        };
        //拼接组件
        FlexPanelAp infoPanel = infoApt.getPanelAp();
        infoPanel.getItems().add(createTopinfoPanel(key, dy));
        infoPanel.getItems().add(createBottomInfoPanel(key, dy));
        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        bottomPanel.getItems().add(lineApt.getPanelAp());
        bottomPanel.getItems().add(infoPanel);

        return bottomPanel;
    }


    /**
     * 下部面板的第一块Panel
     *
     * @param key 主键
     * @param dy  数据对象
     * @return FlexPanelAp 下部面板的第一块Panel
     */
    private FlexPanelAp createTopinfoPanel(String key, DynamicObject dy) {
        //第一块Panel
        StyleAdapter topApt = new PanelApAdatper("topinfopanel" + key) {
            @Override
            public void setStyle() {
                // A 68px block holding the title row and the role and duty row; its 1px #E5E5E5
                // bottom border separates it from the client and description block below.
                panelAp.setHeight(new LocaleString("68px"));
                panelAp.setGrow(0);
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");
                // These 20px side margins match those of createBottomInfoPanel's block, so both
                // blocks' text starts at the same offset.
                margin.setLeft("20px");
                margin.setRight("20px");
                margin.setBottom("1px");
                border.setBottom("1px_solid_#E5E5E5");
            }
        };
        //上部蓝色面板
        StyleAdapter blueApt = new PanelApAdatper("bluepanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };
        //公司项目面板
        StyleAdapter comApt = new PanelApAdatper("companel" + key) {
            @Override
            public void setStyle() {
            }
        };
        //项目名称
        StyleAdapter projectApt = new LabelApAdapter("projectlbl" + key, dy.getString("name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                labelAp.setFontSize(14);
            }
        };
        //项目地点
        StyleAdapter locationLabelApt = new LabelApAdapter("locationlbl" + key, dy.getString("areaid.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                labelAp.setFontSize(14);
                margin.setLeft("10px");
            }
        };
        //项目类型
        StyleAdapter sizeApt = new LabelApAdapter("sizelbl" + key, dy.getString("projecttypeid.name")) {
            @Override
            public void setStyle() {
                // Pill tag: 20px radius, 20px height, 10px side padding and a 1px #55A0F5 border
                // on all four sides; the enterprise tag below repeats the same style.
                labelAp.setForeColor("#55A0F5");
                labelAp.setRadius("20px");
                labelAp.setTextAlign("center");
                labelAp.setHeight(new LocaleString("20px"));
                padding.setTop("1.5px");
                padding.setLeft("10px");
                padding.setRight("10px");
                margin.setLeft("10px");
                border.setTop("1px_solid_#55A0F5");
                border.setLeft("1px_solid_#55A0F5");
                border.setRight("1px_solid_#55A0F5");
                border.setBottom("1px_solid_#55A0F5");
            }
        };
        //企业项目经历标签
        StyleAdapter isComApt = new LabelApAdapter("comprojectlbl" + key, ResManager.loadKDString("企业项目经历", "ProjectExperienceView_7", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#55A0F5");
                labelAp.setRadius("20px");
                labelAp.setTextAlign("center");
                labelAp.setHeight(new LocaleString("20px"));
                padding.setTop("1.5px");
                padding.setLeft("10px");
                padding.setRight("10px");
                margin.setLeft("10px");
                border.setTop("1px_solid_#55A0F5");
                border.setLeft("1px_solid_#55A0F5");
                border.setRight("1px_solid_#55A0F5");
                border.setBottom("1px_solid_#55A0F5");
            }
        };
        //进行中标签
        StyleAdapter processApt = new LabelApAdapter("processlbl" + key, ResManager.loadKDString("进行中", "ProjectExperienceView_8", "hr-heo-business")) {
            @Override
            public void setStyle() {
                // The status tags are 18px high with the same pill shape; in-progress uses blue
                // (#55A0F5) and completed uses green (#18BC71).
                labelAp.setForeColor("#55A0F5");
                labelAp.setRadius("20px");
                labelAp.setHeight(new LocaleString("18px"));
                border.setTop("1px_solid_#55A0F5");
                border.setLeft("1px_solid_#55A0F5");
                border.setRight("1px_solid_#55A0F5");
                border.setBottom("1px_solid_#55A0F5");
                padding.setLeft("10px");
                padding.setRight("10px");
            }
        };
        //已完成标签
        StyleAdapter doneApt = new LabelApAdapter("donelbl" + key, ResManager.loadKDString("已完成", "ProjectExperienceView_9", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#18BC71");
                labelAp.setRadius("20px");
                labelAp.setHeight(new LocaleString("18px"));
                border.setTop("1px_solid_#18BC71");
                border.setLeft("1px_solid_#18BC71");
                border.setRight("1px_solid_#18BC71");
                border.setBottom("1px_solid_#18BC71");
                padding.setLeft("10px");
                padding.setRight("10px");
            }
        };
        FlexPanelAp bluePanel = blueApt.getPanelAp();
        FlexPanelAp comPanel = comApt.getPanelAp();
        // bluePanel holds comPanel (name, location and any tags) followed by at most one status
        // tag, so the status tag always comes after the other tags.
        bluePanel.getItems().add(comPanel);
        comPanel.getItems().add(projectApt.getLabelAp());
        comPanel.getItems().add(locationLabelApt.getLabelAp());
        // 判断projecttypeid是否为空
        if (!HRStringUtils.isEmpty(dy.getString("projecttypeid.name"))) {
            // The type tag is added only when the type name is non-empty, so no empty pill
            // appears; the location label, in contrast, is added even when areaid.name is empty.
            comPanel.getItems().add(sizeApt.getLabelAp());
        }
        // The enterprise tag appears only when isenterprisepro is true; otherwise the built label
        // is discarded.
        if (dy.getBoolean("isenterprisepro")) {
            comPanel.getItems().add(isComApt.getLabelAp());
        }
        // Status "0" adds the in-progress tag and "2" the completed tag; any other value, null
        // included, adds neither, and the constant-first equals means a null status never throws.
        if ("0".equals(dy.getString("projectstatus"))) {
            bluePanel.getItems().add(processApt.getLabelAp());
        } else if ("2".equals(dy.getString("projectstatus"))) {
            bluePanel.getItems().add(doneApt.getLabelAp());
        }

        //工作面板
        StyleAdapter jobApt = new PanelApAdatper(key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };
        //担任角色
        StyleAdapter anotherOneApt = new LabelApAdapter("anotherlbl" + key, ResManager.loadKDString("担任角色：", "ProjectExperienceView_10", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
            }
        };
        //角色（显示的明细）
        String roleStr = HRStringUtils.isEmpty(dy.getString("role")) ?
                ResManager.loadKDString("未填写", "ProjectExperienceView_11", "hr-heo-business") : dy.getString("role");
        // An empty role falls back to the localized "未填写"; duty, client name, industry and
        // description below use the same fallback. Role and duty values are fixed at 150px wide.
        StyleAdapter positionApt = new LabelApAdapter("rolelbl" + key, roleStr) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                labelAp.setWidth(new LocaleString("150px"));
            }
        };
        //主要责任
        StyleAdapter oneApt = new LabelApAdapter("onelbl" + key, ResManager.loadKDString("主要责任：", "ProjectExperienceView_12", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                margin.setLeft("10px");
            }
        };
        //主要责任（具体信息）
        String respStr = HRStringUtils.isEmpty(dy.getString("duty")) ? ResManager.loadKDString("未填写", "ProjectExperienceView_11", "hr-heo-business") : dy.getString("duty");
        StyleAdapter responsiblelblApt = new LabelApAdapter("responsiblelbl" + key, respStr) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                labelAp.setWidth(new LocaleString("150px"));
            }
        };
        // Row order is role caption, role value, duty caption, duty value.
        FlexPanelAp jobPanel = jobApt.getPanelAp();
        jobPanel.getItems().add(anotherOneApt.getLabelAp());
        jobPanel.getItems().add(positionApt.getLabelAp());
        jobPanel.getItems().add(oneApt.getLabelAp());
        jobPanel.getItems().add(responsiblelblApt.getLabelAp());
        //拼接
        FlexPanelAp topPanel = topApt.getPanelAp();
        topPanel.getItems().add(bluePanel);
        topPanel.getItems().add(jobPanel);

        return topPanel;
    }


    /**
     * 下部面板的第二块Panel
     *
     * @param key 主键
     * @param dy  数据对象
     * @return FlexPanelAp 下部面板的第二块Panel
     */
    private FlexPanelAp createBottomInfoPanel(String key, DynamicObject dy) {
        // 第二块Panel
        StyleAdapter bottomApt = new PanelApAdatper("bottompanel" + key) {
            // A column that stacks the client and industry row, the description and the certifier
            // row, top to bottom in the order added.
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");
                margin.setLeft("20px");
                margin.setRight("20px");
            }
        };
        // 信息面板
        StyleAdapter respmApt = new PanelApAdatper("responsibilitypanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };
        // 客户名称
        StyleAdapter customnamelblApt = new LabelApAdapter("customnamelbl" + key, ResManager.loadKDString("客户名称：", "ProjectExperienceView_13", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };
        // 新建LabelApAdapter对象用于显示客户名称
        String customStr = HRStringUtils.isEmpty(dy.getString("clientname")) ?
                ResManager.loadKDString("未填写", "ProjectExperienceView_11", "hr-heo-business") : dy.getString("clientname");
        StyleAdapter customlblApt = new LabelApAdapter("customlbl" + key, customStr) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };
        // 所属行业
        StyleAdapter industrylblApt = new LabelApAdapter("industrylbl" + key, ResManager.loadKDString("所属行业：", "ProjectExperienceView_14", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
                margin.setLeft("10px");
            }
        };
        // 行业名称
        String industrynamelblStr = HRStringUtils.isEmpty(dy.getString("industryid.name")) ?
                ResManager.loadKDString("未填写", "ProjectExperienceView_11", "hr-heo-business") : dy.getString("industryid.name");
        StyleAdapter industrynamelbllApt = new LabelApAdapter("industrynamelbl" + key, industrynamelblStr) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };
        //公司性质文本
        String companyNatureStr = HRStringUtils.isEmpty(dy.getString("companynatureid.name")) ? "" : ResManager.loadKDString("企业性质：", "ProjectExperienceView_15", "hr-heo-business") + dy.getString("companynatureid.name");
        // Company nature has no "未填写" fallback. An empty name gives a label with empty text that
        // is still added to the row; otherwise the caption and the name are joined in one label.
        StyleAdapter comtypenamelblApt = new LabelApAdapter("comtypenamelbl" + key, companyNatureStr) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
                margin.setLeft("10px");
            }
        };
        // Client caption, client name, industry caption, industry name and the company-nature
        // label all share this single row.
        FlexPanelAp responsibilitypanel = respmApt.getPanelAp();
        responsibilitypanel.getItems().add(customnamelblApt.getLabelAp());
        responsibilitypanel.getItems().add(customlblApt.getLabelAp());
        responsibilitypanel.getItems().add(industrylblApt.getLabelAp());
        responsibilitypanel.getItems().add(industrynamelbllApt.getLabelAp());
        responsibilitypanel.getItems().add(comtypenamelblApt.getLabelAp());

        //项目描述面板
        StyleAdapter commentApt = new PanelApAdatper("commentpanel" + key) {
            @Override
            public void setStyle() {
            }
        };
        //项目描述明细
        String desStr = HRStringUtils.isEmpty(dy.getString("description")) ? ResManager.loadKDString("未填写", "ProjectExperienceView_11", "hr-heo-business") : dy.getString("description");

        // Caption and description are joined in one 650px-wide label, so a missing description
        // reads as the caption followed directly by "未填写".
        StyleAdapter commentLblApt = new LabelApAdapter("commentlbl" + key, ResManager.loadKDString("项目描述：", "ProjectExperienceView_16", "hr-heo-business") + desStr) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
                labelAp.setWidth(new LocaleString("650px"));
            }
        };
        FlexPanelAp commentPanel = commentApt.getPanelAp();
        commentPanel.getItems().add(commentLblApt.getLabelAp());

        //证明人面板
        StyleAdapter witApt = new PanelApAdatper("witpanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };
        //证明人图标
        StyleAdapter imgApt = new ImageApAdapter("image" + key, "/images/pc/emotion/emotional_personal_center_100_100.png") {
            @Override
            public void setStyle() {
                // The certifier icon is a fixed 30px image loaded from the same static path for
                // every card.
                imageAp.setWidth(new LocaleString("30px"));
                imageAp.setHeight(new LocaleString("30px"));
            }
        };
        //证明人：
        StyleAdapter witlblApt = new LabelApAdapter("witlbl" + key, ResManager.loadKDString("证明人：", "ProjectExperienceView_17", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };
        //带入证明人
        StyleAdapter manApt = new LabelApAdapter("manlbl" + key, dy.getString("certifier")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
            }
        };
        // 证明人电话：
        StyleAdapter witnessPhoneApt = new LabelApAdapter("witnessphonelbl" + key, ResManager.loadKDString("证明人电话：", "ProjectExperienceView_18", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
                margin.setLeft("10px");
            }
        };
        //证明人手机号
        StyleAdapter phoneApt = new LabelApAdapter("phonelbl" + key, dy.getString("certifierphone")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
                margin.setLeft("10px");
            }
        };
        // Row order is icon, "证明人：", certifier name, phone caption, phone. The certifier name and
        // phone are taken straight from the record, without the "未填写" fallback used for the other
        // fields.
        FlexPanelAp witPanel = witApt.getPanelAp();
        witPanel.getItems().add(imgApt.getImageAp());
        witPanel.getItems().add(witlblApt.getLabelAp());
        witPanel.getItems().add(manApt.getLabelAp());
        witPanel.getItems().add(witnessPhoneApt.getLabelAp());
        witPanel.getItems().add(phoneApt.getLabelAp());
        //拼接下部面板
        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        bottomPanel.getItems().add(responsibilitypanel);
        bottomPanel.getItems().add(commentPanel);
        bottomPanel.getItems().add(witPanel);

        return bottomPanel;
    }

}
