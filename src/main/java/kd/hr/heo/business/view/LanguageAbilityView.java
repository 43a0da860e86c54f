/*
 * Builds the layout metadata for language-ability cards, one per DynamicObject record: a
 * fixed-width outer panel plus a card of nested flex panels and labels for each record. Each
 * control comes from an anonymous PanelApAdatper or LabelApAdapter whose setStyle override sets
 * its size, colours, margins and borders. buildCard stores the hasEnrolled flag in the instance,
 * then builds a top panel holding the edit and delete labels and a bottom panel holding the
 * record's details. Every control key ends with the caller's key, so cards on the same form stay
 * distinct only if each gets a different key.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;

public class LanguageAbilityView {

    /**
     * Set on each buildCard call and read later by the edit panel's setStyle, so one instance used
     * for several cards styles with the most recent value.
     */
    private boolean hasEnrolled = false;

    /**
     * Returns an empty outer panel; the caller adds the cards. Two 350px cards use 700px of the
     * 715px width, and space-between puts the remaining 15px between them.
     */
    public FlexPanelAp cardsPanel() {
        StyleAdapter mainPanelApt = new PanelApAdatper("mainPanel") {
            @Override
            public void setStyle() {
                panelAp.setGrow(0);
                panelAp.setShrink(0);
                panelAp.setWidth(new LocaleString("715px"));
                panelAp.setJustifyContent("space-between");
            }
        };

        return mainPanelApt.getPanelAp();

    }

    /**
     * The card is 350px by 160px and stacks its children vertically, top panel first, then bottom
     * panel. The dy fields read below (languageid.name, familiarity.name, iswork,
     * listen/speak/read/write.name, name, description) must be present on the record.
     */
    public FlexPanelAp buildCard(String key, DynamicObject dy, boolean hasEnrolled) {
        // Stored before the child panels are built because the edit panel's anonymous setStyle
        // reads this field rather than a parameter.
        this.hasEnrolled = hasEnrolled;
        StyleAdapter cardPanelApt = new PanelApAdatper("basepanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setWidth(new LocaleString("350px"));
                panelAp.setHeight(new LocaleString("160px"));
                panelAp.setGrow(0);
                panelAp.setShrink(0);
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");
            }
        };
        // Order matters: the top panel is added before the bottom panel, and with column direction
        // that puts it above.
        FlexPanelAp topPanel = createTopPanel(key, dy);
        FlexPanelAp bottomPanel = createBottomPanel(key, dy);

        FlexPanelAp cardPanel = cardPanelApt.getPanelAp();
        cardPanel.getItems().add(topPanel);
        cardPanel.getItems().add(bottomPanel);

        return cardPanel;
    }

    /**
     * Builds the action row, where an "editPanel" + key child right-aligns the clickable edit and
     * delete labels. Event handlers can find them by "editlbl" + key and "deletelbl" + key.
     */
    private FlexPanelAp createTopPanel(String key, DynamicObject dy) {
        StyleAdapter panelApt = new PanelApAdatper("toppanel" + key) {

            @Override
            public void setStyle() {

                this.panelAp.setGrow(0);
                this.panelAp.setAlignItems("center");
            }
        };

        StyleAdapter editApt = new PanelApAdatper("editPanel" + key) {

            @Override
            public void setStyle() {
                this.panelAp.setJustifyContent("flex-end");
                this.margin.setRight("10px");
                // Sets visibility to "init" only when the card was built with hasEnrolled false.
                // When it is true, visibility is left at its default.
                if (!LanguageAbilityView.this.hasEnrolled) {
                    this.panelAp.setVisible("init");
                }
            }
        };

        StyleAdapter editLblApt = new LabelApAdapter("editlbl" + key, ResManager.loadKDString("编辑", "LanguageAbilityView_0", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
            }
        };

        StyleAdapter deletelblApt = new LabelApAdapter("deletelbl" + key, ResManager.loadKDString("删除", "LanguageAbilityView_1", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
                // The left margin separates the delete label from the edit label just before it.
                margin.setLeft("10px");
            }
        };

        FlexPanelAp editPanel = editApt.getPanelAp();
        editPanel.getItems().add(editLblApt.getLabelAp());
        editPanel.getItems().add(deletelblApt.getLabelAp());

        FlexPanelAp panelAp = panelApt.getPanelAp();
        panelAp.getItems().add(editPanel);

        return panelAp;
    }

    /**
     * Wraps the grey info block in a stretching panel. The info block stacks a header row
     * (language, familiarity, optional tag) above the skills, certificate and remark rows.
     */
    private FlexPanelAp createBottomPanel(String key, DynamicObject dy) {
        StyleAdapter bottomApt = new PanelApAdatper("mainbottompanel" + key) {

            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
            }
        };


        StyleAdapter infoApt = new PanelApAdatper("maininfopanel" + key) {

            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                panelAp.setBackColor("#F5F6F8");
                panelAp.setDirection("column");
                // The 120px block plus its 10px top margin fits under the top row inside the
                // card's 160px height.
                panelAp.setHeight(new LocaleString("120px"));
                margin.setTop("10px");
                margin.setLeft("16px");
            }
        };

        FlexPanelAp infoPanel = infoApt.getPanelAp();
        infoPanel.getItems().add(createTopinfoPanel(key, dy));
        infoPanel.getItems().add(createBottomInfoPanel(key, dy));

        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        bottomPanel.getItems().add(infoPanel);

        return bottomPanel;
    }

    /**
     * Header row for one language: name, familiarity level, and a bordered tag shown only for a
     * working language. The 20px left and right margins match the detail rows below, so their text
     * lines up.
     */
    private FlexPanelAp createTopinfoPanel(String key, DynamicObject dy) {
        StyleAdapter topApt = new PanelApAdatper("topinfopanel" + key) {

            @Override
            public void setStyle() {
                panelAp.setGrow(0);
                panelAp.setAlignItems("stretch");
                margin.setLeft("20px");
                margin.setRight("20px");
                margin.setTop("10px");
                margin.setBottom("10px");
            }
        };

        StyleAdapter blueApt = new PanelApAdatper("bluepanel" + key) {

            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };

        // Both label texts come straight from the record's referenced names. No fallback is
        // applied here, unlike the skill labels.
        StyleAdapter languageApt = new LabelApAdapter("languagelabel" + key, dy.getString("languageid.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                labelAp.setFontSize(14);
                margin.setRight("10px");
            }
        };

        StyleAdapter familiarApt = new LabelApAdapter("familiarlabel" + key, dy.getString("familiarity.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                labelAp.setFontSize(14);
            }
        };

        // The tag adapter is always built, but its label is added only when iswork is "1" (see
        // below). It is a rounded 20px-high badge drawn with the same colour for text and for all
        // four borders.
        StyleAdapter typeApt = new LabelApAdapter("typelabel" + key, ResManager.loadKDString("工作语言", "LanguageAbilityView_2", "hr-heo-business")) {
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
                margin.setTop("0.5px");
                border.setTop("1px_solid_#55A0F5");
                border.setLeft("1px_solid_#55A0F5");
                border.setRight("1px_solid_#55A0F5");
                border.setBottom("1px_solid_#55A0F5");
            }
        };

        FlexPanelAp bluePanel = blueApt.getPanelAp();
        bluePanel.getItems().add(languageApt.getLabelAp());
        bluePanel.getItems().add(familiarApt.getLabelAp());
        // A string comparison, so any value other than exactly "1", including null, leaves the tag
        // out.
        if ("1".equals(dy.getString("iswork"))) {
            bluePanel.getItems().add(typeApt.getLabelAp());
        }


        FlexPanelAp topPanel = topApt.getPanelAp();
        topPanel.getItems().add(bluePanel);


        return topPanel;
    }

    /**
     * Builds three rows: listen, speak, read and write levels, then the certificate name, then the
     * remark. Each caption/value pair is a separate label, and labels after the first pair get a
     * 10px left margin as spacing.
     */
    private FlexPanelAp createBottomInfoPanel(String key, DynamicObject dy) {
        StyleAdapter bottomApt = new PanelApAdatper("bottompanel" + key) {

            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");
                margin.setLeft("20px");
                margin.setRight("20px");
            }
        };


        StyleAdapter listenApt = new PanelApAdatper("listenpanel" + key) {

            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
                padding.setBottom("10px");
                border.setBottom("1px_solid_#E5E5E5");
            }
        };

        StyleAdapter listenlblApt = new LabelApAdapter("listenlabel" + key, ResManager.loadKDString("听：", "LanguageAbilityView_3", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
            }
        };

        // The fallback text applies only when the name is null. An empty string is shown as is,
        // unlike the certificate row, which also treats empty as missing.
        String listenName = dy.getString("listen.name") == null ? ResManager.loadKDString("未填写", "LanguageAbilityView_4", "hr-heo-business") : dy.getString("listen.name");
        StyleAdapter lListenlblApt = new LabelApAdapter("ldeaplabel" + key, listenName) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
            }
        };

        StyleAdapter speakApt = new LabelApAdapter("speaklabel" + key, ResManager.loadKDString("说：", "LanguageAbilityView_5", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                margin.setLeft("10px");
            }
        };

        String speakName = dy.getString("speak.name") == null ? ResManager.loadKDString("未填写", "LanguageAbilityView_4", "hr-heo-business") : dy.getString("speak.name");
        StyleAdapter lSpeakApt = new LabelApAdapter("sdeaplabel" + key, speakName) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
            }
        };

        StyleAdapter readlApt = new LabelApAdapter("readlabel" + key, ResManager.loadKDString("读：", "LanguageAbilityView_6", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                margin.setLeft("10px");
            }
        };

        String readkName = dy.getString("read.name") == null ? ResManager.loadKDString("未填写", "LanguageAbilityView_4", "hr-heo-business") : dy.getString("read.name");
        StyleAdapter lReadApt = new LabelApAdapter("rdeaplabel" + key, readkName) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
            }
        };

        StyleAdapter writeApt = new LabelApAdapter("writelabel" + key, ResManager.loadKDString("写：", "LanguageAbilityView_7", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
                margin.setLeft("10px");
            }
        };

        String writekName = dy.getString("write.name") == null ? ResManager.loadKDString("未填写", "LanguageAbilityView_4", "hr-heo-business") : dy.getString("write.name");
        StyleAdapter lWdeaplabel = new LabelApAdapter("wdeaplabel" + key, writekName) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#333333");
            }
        };

        // Labels are added in caption/value pairs, listen, speak, read, write, so the row reads
        // left to right in that order.
        FlexPanelAp listenpanel = listenApt.getPanelAp();
        listenpanel.getItems().add(listenlblApt.getLabelAp());
        listenpanel.getItems().add(lListenlblApt.getLabelAp());
        listenpanel.getItems().add(speakApt.getLabelAp());
        listenpanel.getItems().add(lSpeakApt.getLabelAp());
        listenpanel.getItems().add(readlApt.getLabelAp());
        listenpanel.getItems().add(lReadApt.getLabelAp());
        listenpanel.getItems().add(writeApt.getLabelAp());
        listenpanel.getItems().add(lWdeaplabel.getLabelAp());

        StyleAdapter certifyApt = new PanelApAdatper("certifypanel" + key) {

            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
            }
        };

        StyleAdapter certifylblApt = new LabelApAdapter("certificatelabel" + key, ResManager.loadKDString("证书名称：", "LanguageAbilityView_8", "hr-heo-business")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#55A0F5");
            }
        };

        // HRStringUtils.isEmpty is used here, so a null or an empty certificate name both show the
        // fallback text.
        String certifyContent = HRStringUtils.isEmpty(dy.getString("name")) ? ResManager.loadKDString("未填写", "LanguageAbilityView_4", "hr-heo-business") : dy.getString("name");
        StyleAdapter certifyContentApt = new LabelApAdapter("contentlabel" + key, certifyContent) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#55A0F5");
            }
        };
        FlexPanelAp certifyPanel = certifyApt.getPanelAp();
        certifyPanel.getItems().add(certifylblApt.getLabelAp());
        certifyPanel.getItems().add(certifyContentApt.getLabelAp());

        StyleAdapter commentApt = new PanelApAdatper("commentpanel" + key) {

            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
                panelAp.setHeight(new LocaleString("16px"));
            }
        };

        // The description is appended without a null check. When it is empty, the setStyle below
        // clears the label text anyway.
        String desStr = ResManager.loadKDString("备注：", "LanguageAbilityView_9", "hr-heo-business") + dy.getString("description");
        StyleAdapter commentLblApt = new LabelApAdapter("commentlbl" + key, desStr) {
            @Override
            public void setStyle() {
                // For an empty description, the text colour is set to the info panel's background
                // #F5F6F8 and the name is reset to an empty string. The 16px remark row stays in
                // place but shows nothing.
                if (HRStringUtils.isEmpty(dy.getString("description"))) {
                    labelAp.setForeColor("#F5F6F8");
                    labelAp.setName(new LocaleString(""));
                } else {
                    labelAp.setForeColor("#666666");
                }
                // A fixed 300px width with wrapping turned off keeps a long remark on one line
                // inside the 16px-high row.
                labelAp.setWidth(new LocaleString("300px"));
                labelAp.setAutoTextWrap(false);


            }
        };

        FlexPanelAp commentPanel = commentApt.getPanelAp();
        commentPanel.getItems().add(commentLblApt.getLabelAp());


        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        bottomPanel.getItems().add(listenpanel);
        bottomPanel.getItems().add(certifyPanel);
        bottomPanel.getItems().add(commentPanel);

        return bottomPanel;
    }
}
