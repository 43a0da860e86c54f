/*
 * Builds form layout metadata for a task card that shows an assignment: a main column container
 * and, for each card, a grey column panel with a header row above a footer row. cardPanel takes
 * the task name, status, photo and repeal reason from the first record in the list, and reads
 * every record only to join the person names. The status string picks one of four coloured status
 * labels for the header and one action label that sits beside the chat icon in the footer. Every
 * control key is a fixed prefix plus the card key, and the language decides whether action labels
 * get a fixed width.
 */
package kd.hr.heo.business.view;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.Tips;
import kd.bos.lang.Lang;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.hr.hbp.common.util.HRImageUrlUtil;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.adapter.ImageApAdapter;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;
import kd.hr.heo.business.adapter.VectorApAdapter;

/**
 * The class holds no fields, so each call builds new adapters and controls and calls do not affect
 * one another.
 */
public class OnBrdCollabView {

    /**
     * This is the only control with a fixed key and no suffix. Grow and shrink of 1 with stretch
     * alignment let it fill the available space, and cards stack vertically inside it.
     */
    public FlexPanelAp mainPanel() {

        StyleAdapter adapter = new PanelApAdatper("mainPanel") {
            @Override
            public void setStyle() {
                panelAp.setGrow(1);
                panelAp.setShrink(1);
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");
                padding.setLeft("10px");
                padding.setRight("10px");
            }
        };

        return adapter.getPanelAp();
    }

    /**
     *  卡片panel
     */
    public FlexPanelAp cardPanel(String key, List<DynamicObject> objects, Lang lang) {

        // Appending the card key to every prefix keeps control keys apart between cards, as long
        // as each card is given a different key.
        StyleAdapter cardAdapter = new PanelApAdatper("cardpanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setBackColor("#F5F6F8");
                panelAp.setAlignItems("stretch");
                panelAp.setDirection("column");
                margin.setTop("15px");
            }
        };

        FlexPanelAp cardPanel = cardAdapter.getPanelAp();
        // Both sub-panels read objects.get(0), so the list must not be empty or an
        // IndexOutOfBoundsException is thrown. The header is added before the footer, so in the
        // column direction it renders on top.
        FlexPanelAp topPanel = topInfoPanel(key, objects);

        FlexPanelAp bottomPanel = bottomInfoPanel(key, objects, lang);

        cardPanel.getItems().add(topPanel);
        cardPanel.getItems().add(bottomPanel);

        return cardPanel;
    }


    /**
     *  卡片顶部panel
     */
    private FlexPanelAp topInfoPanel(String key, List<DynamicObject> objects) {

        // 顶部panel
        DynamicObject dy = objects.get(0);
        // space-between pushes the task name to the left edge and the status label to the right,
        // with 15px margins on every side.
        StyleAdapter topAdapter = new PanelApAdatper("toppanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setJustifyContent("space-between");
                margin.setTop("15px");
                margin.setLeft("15px");
                margin.setRight("15px");
                margin.setBottom("15px");
            }
        };

        // 左上角任务名
        StyleAdapter taskAdapter = new LabelApAdapter("tasklabel" + key,
            dy.getString("selassignment.assignment.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setFontSize(14);
            }
        };

        // 右上角已撤销
        StyleAdapter cancerAdapter = new LabelApAdapter("cancerlabel" + key,
            ResManager.loadKDString("已撤销", "OnBrdCollabView_0", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#7f7f7f");
                margin.setRight("5px");
            }
        };

        // 右上角待接受
        StyleAdapter acceptAdapter = new LabelApAdapter("acceptlabel" + key,
            ResManager.loadKDString("待接受", "OnBrdCollabView_1", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#FD6C6A");
                margin.setRight("5px");
            }
        };

        // 右上角进行中
        StyleAdapter processAdapter = new LabelApAdapter("processlabel" + key,
            ResManager.loadKDString("进行中", "OnBrdCollabView_2", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#55A0F5");
                margin.setRight("5px");
            }
        };

        // 右上角已完成
        StyleAdapter doneAdapter = new LabelApAdapter("donelabel" + key,
            ResManager.loadKDString("已完成", "OnBrdCollabView_3", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#26B175");
                margin.setRight("5px");
            }
        };

        // All four status adapters are built above, but at most one of their labels is added
        // below.
        FlexPanelAp topPanel =  topAdapter.getPanelAp();
        topPanel.getItems().add(taskAdapter.getLabelAp());

        // "-1" adds the grey revoked label, "0" the red pending label, "1" the blue in-progress
        // label and "2" the green done label. Any other value leaves the task name alone in the
        // header.
        String status = dy.getString("selassignment.assignmentstatus");
        switch (status) {
            case "-1":
                topPanel.getItems().add(cancerAdapter.getLabelAp());
                break;
            case "0":
                topPanel.getItems().add(acceptAdapter.getLabelAp());
                break;
            case "1":
                topPanel.getItems().add(processAdapter.getLabelAp());
                break;
            case "2":
                topPanel.getItems().add(doneAdapter.getLabelAp());
                break;
        }

        return topPanel;
    }


    /**
     *  卡片底部panel
     */
    private FlexPanelAp bottomInfoPanel(String key, List<DynamicObject> objects, Lang lang) {

        // 底部panel
        DynamicObject dy = objects.get(0);
        // Wrap is off, so the person block and the chat block stay on one row.
        StyleAdapter bottomAdapter = new PanelApAdatper("bottompanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("stretch");
                panelAp.setWrap(false);
                margin.setLeft("15px");
                margin.setRight("15px");
                margin.setBottom("15px");
            }
        };

        // 左下角user的信息ap
        StyleAdapter personAdapter = new PanelApAdatper("personpanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignItems("center");
                panelAp.setGrow(0);
                panelAp.setWrap(false);
                // A fixed 125px width with grow 0 keeps the person block from expanding as the
                // names get longer.
                panelAp.setWidth(new LocaleString("125px"));
                margin.setRight("20px");
            }
        };

        // Only the first record's picture is used, so a card with several persons shows one photo.
        StyleAdapter imgAdapter = new ImageApAdapter("personimage" + key, HRImageUrlUtil.getImageFullUrl(dy.getString("person.picturefield"))) {
            @Override
            public void setStyle() {
                imageAp.setWidth(new LocaleString("38px"));
                imageAp.setHeight(new LocaleString("38px"));
                // A radius larger than half of the 38px size renders the image as a circle.
                imageAp.setRadius("88px");
                imageAp.setClickable(true);
                imageAp.setFontSize(11);
                margin.setRight("10px");
            }
        };

        StringBuilder stringBuilder = new StringBuilder();
        // Names are joined with a comma and no space. For example, records named Li and Wang give
        // "Li,Wang", and a single record gives just its name.
        for (int i = 0; i < objects.size(); i++) {
            String dot = i == 0 ? "" : ",";
            stringBuilder = stringBuilder.append(dot).append(objects.get(i).getString("person.name"));
        }
        String longName = stringBuilder.toString();
        // The 50px width applies however many names were joined.
        StyleAdapter nameAdapter = new LabelApAdapter("xiaowolabel" + key, longName) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#000000");
                labelAp.setWidth(new LocaleString("50px"));
                margin.setLeft("20px");
            }
        };

        // The photo is added before the names, so it sits to their left.
        FlexPanelAp personPanel = personAdapter.getPanelAp();
        personPanel.getItems().add(imgAdapter.getImageAp());
        personPanel.getItems().add(nameAdapter.getLabelAp());

        // 右下角阶段，按钮等

        StyleAdapter chatAdapter = new PanelApAdatper("chatpanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setJustifyContent("space-between");
                panelAp.setAlignItems("center");
                panelAp.setWrap(false);
                // The fixed 110px width keeps the chat icon and the action label together, with
                // space-between separating them.
                panelAp.setWidth(new LocaleString("110px"));
            }
        };

        StyleAdapter vectorAdapter = new VectorApAdapter("chatvector" + key, "#b2b2b2", "#b2b2b2", "kdfont kdfont-goutong") {
            @Override
            public void setStyle() {
                margin.setRight("5px");
                vectorAp.setNeedHoverClass(false);
                vectorAp.setFontSize(27);
                vectorAp.setAlignSelf("center");
                vectorAp.setClickable(true);
            }
        };

        // 待接受状态-重新指派
        StyleAdapter reasignAdapter = new LabelApAdapter("reasignlabel" + key,
            ResManager.loadKDString("重新指派", "OnBrdCollabView_4", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
                margin.setRight("5px");
                border.setBottom("0.05px_solid_#0000ff");
                // The lang captured from bottomInfoPanel decides the width of this label, as it
                // does for the other action labels.
                setLableWidth(lang, labelAp);
            }
        };

        // 提醒办理
        StyleAdapter clockAdapter = new LabelApAdapter("clocklabel" + key,
            ResManager.loadKDString("提醒办理", "OnBrdCollabView_5", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
                margin.setRight("5px");
                border.setBottom("0.05px_solid_#0000ff");
                setLableWidth(lang, labelAp);
            }
        };

        // 已完成状态-协作意见
        StyleAdapter thoughtAdapter = new LabelApAdapter("thoughtlabel" + key,
            ResManager.loadKDString("协作意见", "OnBrdCollabView_6", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(true);
                margin.setRight("5px");
                border.setBottom("0.05px_solid_#0000ff");
                setLableWidth(lang, labelAp);
            }
        };


        // 撤销原因 - 撤回原因
        StyleAdapter cancerAdapter = new LabelApAdapter("cancerreasonlabel" + key,
            ResManager.loadKDString("撤销原因", "OnBrdCollabView_7", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {

                // The repeal reason is shown as a hover tooltip placed to the left, with no icon.
                // Unlike the other action labels, this one is not clickable.
                Tips ctlTips = new Tips();
                ctlTips.setType("text");
                ctlTips.setShowIcon(false);
                ctlTips.setTriggerType("click");
                ctlTips.setPlace("left");
                ctlTips.setTriggerType("hover");
                String tipsContent = dy.getString("selassignment.reasonsforrepeal");
                // When HRStringUtils reports the reason as empty, an empty string is used as the
                // tooltip content.
                tipsContent = HRStringUtils.isEmpty(dy.getString("selassignment.reasonsforrepeal"))?"":tipsContent;
                ctlTips.setContent(new LocaleString(tipsContent));

                labelAp.setForeColor("#5582F3");
                labelAp.setClickable(false);
                labelAp.setCtlTips(ctlTips);
                border.setBottom("0.05px_solid_#0000ff");
                setLableWidth(lang, labelAp);
            }
        };

        // The chat icon is always added first, and the switch below appends at most one action
        // label after it.
        FlexPanelAp chatPanel = chatAdapter.getPanelAp();
        chatPanel.getItems().add(vectorAdapter.getVectorAp());
        String status = dy.getString("selassignment.assignmentstatus");
        // Status "1" gets the reminder label. Unlisted values add no action label, so the chat
        // icon is the only item. A null status throws as in the top panel.
        switch(status) {
            // "0" offers reassignment, "2" the collaboration opinion and "-1" the repeal reason,
            // each reading the same status field as the header.
            case "0":
                chatPanel.getItems().add(reasignAdapter.getLabelAp());
                break;
            case "1":
                chatPanel.getItems().add(clockAdapter.getLabelAp());
                break;
            case "2":
                chatPanel.getItems().add(thoughtAdapter.getLabelAp());
                break;
            case "-1":
                chatPanel.getItems().add(cancerAdapter.getLabelAp());
                break;
            default:
                break;
        }

        // The person block goes on the left and the chat block on the right, matching the header's
        // left-to-right order.
        FlexPanelAp bottomPanel = bottomAdapter.getPanelAp();
        bottomPanel.getItems().add(personPanel);
        bottomPanel.getItems().add(chatPanel);

        return bottomPanel;
    }

    /**
     * 非中文语言宽度设置
     */
    private void setLableWidth(Lang lang, LabelAp labelAp) {

        // A null language or label leaves the width unchanged.
        if (lang == null || labelAp == null) {
            return;
        }
        // The language is matched by its string form. "zh_CN" keeps the default width, while any
        // other value such as "en_US" gets a fixed 80px and grow 0, so longer translated labels do
        // not stretch the chat block.
        if (!"zh_CN".equals(lang.toString())) {
            labelAp.setWidth(new LocaleString("80px"));
            labelAp.setGrow(0);
        }
    }
}
