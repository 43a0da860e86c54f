/*
 * Builds card-style control metadata for social relation records. cardsPanel returns an empty
 * outer column, and buildCard returns one 500x120 card per record for adding to it. Each card
 * stacks three rows: relation type, name, education and political status beside edit and delete
 * links; phone area, phone and identity document; and work unit, duty and in-group status. Every
 * control comes from an anonymous StyleAdapter subclass whose setStyle override sets panel, label,
 * margin, padding or border properties. The key argument suffixes every control id, so keys must
 * differ between cards. buildCard stores its hasEnrolled flag in a field that the edit panel's
 * adapter reads.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;

/**
 * 社会关系VIEW
 */
public class SocialView {

    /**
     * 是否已创建附表信息，如否则不显示编辑、删除链接
     */
    private boolean hasEnrolled = false;

    /**
     * 最外层控件，在此控件add Item（父模板）
     */
    public FlexPanelAp cardsPanel() {

        //外容器
        StyleAdapter mainPanelApt = new PanelApAdatper("mainPanel") {
            // Outer column with no width set, neither growing nor shrinking and not wrapping; the
            // 20px bottom and right margins space it from neighbouring content.
            @Override
            public void setStyle() {
                //不定义宽度
                panelAp.setGrow(0);
                panelAp.setShrink(0);
                panelAp.setDirection("column");
                panelAp.setWrap(false);
                margin.setBottom("20px");
                margin.setRight("20px");
            }
        };
        // Returned with no items; cards from buildCard go into its item list.
        return mainPanelApt.getPanelAp();
    }

    /**
     * 根据参数dy，动态创建分录形式的卡片Item
     */
    public FlexPanelAp buildCard(String key, DynamicObject dy, boolean hasEnrolled) {
        // Overwrites the shared field before any child panel is built, so the edit panel of this
        // card sees this call's value; cards built earlier are not changed.
        this.hasEnrolled = hasEnrolled;

        // Fixed 500x120 grey card keyed "infopanel"+key, e.g. key "0" gives "infopanel0",
        // "editPanel0", "namelbl0" and so on.
        StyleAdapter cardPanelApt = new PanelApAdatper("infopanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setWidth(new LocaleString("500px"));
                panelAp.setAlignItems("stretch");
                panelAp.setBackColor("#F5F6F8");
                panelAp.setDirection("column");
                panelAp.setHeight(new LocaleString("120px"));
                panelAp.setGrow(0);
                panelAp.setAlignContent("stretch");
                margin.setBottom("20px");
            }
        };
        // The card is a column, so the add order below is the top-to-bottom row order.
        FlexPanelAp cardPanel = cardPanelApt.getPanelAp();

        //基本信息及操作
        cardPanel.getItems().add(createBuluePanel(key, dy));
        //联系方式及证件
        cardPanel.getItems().add(createManagerPanel(key, dy));
        //任职信息
        cardPanel.getItems().add(createJobMsgPanel(key, dy));

        return cardPanel;
    }

    private FlexPanelAp createEditPanel(String key, DynamicObject dy) {
        //创建操作panel，包含编辑和删除两个链接
        StyleAdapter editApt = new PanelApAdatper("editPanel" + key) {
            // setStyle reads the hasEnrolled field, so the flag in effect is the one buildCard
            // stored just before this panel was created.
            @Override
            public void setStyle() {
                panelAp.setJustifyContent("flex-end");
                margin.setRight("20px");
                //未创建附表信息时设置visible为init
                if (!hasEnrolled) {
                    panelAp.setVisible("init");
                }

            }
        };

        // Link text comes from ResManager by resource id SocialView_0 in hr-heo-business, with the
        // Chinese string as the default; the label is clickable.
        StyleAdapter editLblApt = new LabelApAdapter("editlbl" + key, ResManager.loadKDString("编辑", "SocialView_0", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
            }
        };

        // Delete link sits 10px after the edit link and shares its colour and clickability.
        StyleAdapter deleteApt = new LabelApAdapter("deletelbl" + key, ResManager.loadKDString("删除", "SocialView_1", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                margin.setLeft("10px");
                labelAp.setClickable(true);
            }
        };

        // The panel justifies to flex-end, so both links sit at the right edge, 20px in.
        FlexPanelAp editPanelAp = editApt.getPanelAp();
        editPanelAp.getItems().add(editLblApt.getLabelAp());
        editPanelAp.getItems().add(deleteApt.getLabelAp());

        return editPanelAp;
    }

    /**
     * Top row placing the info labels before the edit links, 10px below the card's top edge.
     */
    private FlexPanelAp createBuluePanel(String key, DynamicObject dy) {
        StyleAdapter bottomApt = new PanelApAdatper("mainbuluepanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                margin.setTop("10px");
            }
        };
        FlexPanelAp infoPanel = bottomApt.getPanelAp();
        //创建信息panel，包含社会关系类型、姓名、学历、政治面貌
        infoPanel.getItems().add(createComPanel(key, dy));
        //创建编辑和删除panel，包含编辑和删除两个链接
        infoPanel.getItems().add(createEditPanel(key, dy));

        return infoPanel;
    }

    private FlexPanelAp createComPanel(String key, DynamicObject dy) {
        StyleAdapter comApt = new PanelApAdatper("companel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                margin.setLeft("20px");
                margin.setRight("20px");
            }
        };

        // Label texts are read from dy, with "socialreltype.name", "education.name" and
        // "political.name" taking the name property of the referenced records.
        StyleAdapter socialreltypeLabelApt = new LabelApAdapter("socialrellbl" + key, dy.getString("socialreltype.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(14);
            }
        };

        // Left margins of 30px, 40px and 40px space the name, education and political labels after
        // the relation type.
        StyleAdapter nameLabelApt = new LabelApAdapter("namelbl" + key, dy.getString("name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(14);
                margin.setLeft("30px");
            }
        };

        StyleAdapter eduLabelApt = new LabelApAdapter("edulbl" + key, dy.getString("education.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(14);
                margin.setLeft("40px");
            }
        };

        StyleAdapter partyLabelApt = new LabelApAdapter("partylbl" + key, dy.getString("political.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(14);
                margin.setLeft("40px");
            }
        };

        FlexPanelAp comPanelAp = comApt.getPanelAp();

        comPanelAp.getItems().add(socialreltypeLabelApt.getLabelAp());
        comPanelAp.getItems().add(nameLabelApt.getLabelAp());
        comPanelAp.getItems().add(eduLabelApt.getLabelAp());
        comPanelAp.getItems().add(partyLabelApt.getLabelAp());

        return comPanelAp;
    }

    private FlexPanelAp createManagerPanel(String key, DynamicObject dy) {

        // Middle row; its grey 1px bottom border separates the contact details from the job row
        // beneath it.
        StyleAdapter managerApt = new PanelApAdatper("managerpanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                margin.setLeft("20px");
                margin.setRight("20px");
                margin.setBottom("1px");
                border.setBottom("1px_solid_#bbbbbb");
            }
        };

        //国际区号，目前写死+86
        StyleAdapter phoneAreaLabelApt = new LabelApAdapter("phonearealbl" + key, "+86") {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(12);
            }
        };

        // Phone, document type and document number follow the area code with left margins of 10px,
        // 25px and 30px, all at font size 12.
        StyleAdapter phoneLabelApt = new LabelApAdapter("phonelbl" + key, dy.getString("phone")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(12);
                margin.setLeft("10px");
            }
        };

        StyleAdapter documenttypeLabelApt = new LabelApAdapter("cardtypelbl" + key, dy.getString("documenttype.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(12);
                margin.setLeft("25px");
            }
        };

        StyleAdapter cardLabelApt = new LabelApAdapter("cardlbl" + key, dy.getString("documentnumber")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(12);
                margin.setLeft("30px");
            }
        };


        FlexPanelAp managerPanelAp = managerApt.getPanelAp();

        managerPanelAp.getItems().add(phoneAreaLabelApt.getLabelAp());
        managerPanelAp.getItems().add(phoneLabelApt.getLabelAp());
        managerPanelAp.getItems().add(documenttypeLabelApt.getLabelAp());
        managerPanelAp.getItems().add(cardLabelApt.getLabelAp());

        return managerPanelAp;

    }

    private FlexPanelAp createJobMsgPanel(String key, DynamicObject dy) {

        // Last row; the 10px top padding keeps its labels clear of the border above.
        StyleAdapter jobmsgApt = new PanelApAdatper("jobmsgpanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                margin.setLeft("20px");
                margin.setRight("20px");
                // 上内边距
                padding.setTop("10px");
            }
        };

        // Work unit and duty are read as plain strings from dy and shown in grey #666666.
        StyleAdapter companyLabelApt = new LabelApAdapter("companylbl" + key, dy.getString("workunit")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
                labelAp.setFontSize(12);
            }
        };

        StyleAdapter dutyLabelApt = new LabelApAdapter("joblbl" + key, dy.getString("duty")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#666666");
                labelAp.setFontSize(12);
                margin.setLeft("30px");
            }
        };


        FlexPanelAp jobMsgPanelAp = jobmsgApt.getPanelAp();

        jobMsgPanelAp.getItems().add(companyLabelApt.getLabelAp());
        jobMsgPanelAp.getItems().add(dutyLabelApt.getLabelAp());

        // getBoolean yields a primitive, so exactly one branch below runs: false adds only the
        // "not in group" label, true adds the "in group" label and the employee number.
        boolean isworkingroup = dy.getBoolean("isworkingroup");
        if (!isworkingroup) {
            StyleAdapter isWorkLabelApt = new LabelApAdapter("iscompanylbl" + key, ResManager.loadKDString("非本集团任职", "SocialView_2", "hr-heo-business", new Object[0])) {
                @Override
                public void setStyle() {
                    labelAp.setForeColor("#666666");
                    labelAp.setFontSize(12);
                    margin.setLeft("30px");
                }
            };
            jobMsgPanelAp.getItems().add(isWorkLabelApt.getLabelAp());

        } else if (isworkingroup) {
            // Both branches use the key "iscompanylbl"+key, so the status label has the same id
            // whichever text it shows.
            StyleAdapter isWorkLabelApt = new LabelApAdapter("iscompanylbl" + key, ResManager.loadKDString("本集团任职", "SocialView_3", "hr-heo-business", new Object[0])) {
                @Override
                public void setStyle() {
                    labelAp.setForeColor("#666666");
                    labelAp.setFontSize(12);
                    margin.setLeft("30px");
                }
            };
            // The employee number label is built only for in-group records, so "numberlbl"+key
            // exists only on those cards.
            StyleAdapter empNumberLabelApt = new LabelApAdapter("numberlbl" + key, dy.getString("empnumber")) {
                @Override
                public void setStyle() {
                    labelAp.setForeColor("#666666");
                    labelAp.setFontSize(12);
                    margin.setLeft("30px");
                }
            };
            jobMsgPanelAp.getItems().add(isWorkLabelApt.getLabelAp());
            jobMsgPanelAp.getItems().add(empNumberLabelApt.getLabelAp());
        }
        return jobMsgPanelAp;

    }
}
