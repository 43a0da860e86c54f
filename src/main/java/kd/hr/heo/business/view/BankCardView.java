/*
 * Builds the layout metadata for bank account cards. It makes a fixed-width outer panel to hold
 * the cards and, for each record, a card panel made of three areas: a top area with the bank name
 * and usage, a bottom area with the holder name, card number, bank region and expiry date, and an
 * action area with edit and delete labels. Each element is an anonymous PanelApAdatper or
 * LabelApAdapter subclass whose setStyle override sets size, flex layout, margins and colors;
 * getPanelAp or getLabelAp returns the element, which is then added to its parent's items. Every
 * control key is a fixed prefix plus the caller's key, so keys stay distinct only if each card
 * gets its own key. The region text comes from a bd_admindivision query by id.
 */
package kd.hr.heo.business.view;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;
import kd.hr.heo.common.util.HeoDateOperationUtils;

/**
 * 开户信息卡片界面层业务类
 */
public class BankCardView {
    /**
     * Holds the flag from the latest buildCard call. The action panel's setStyle reads this field
     * through BankCardView.this instead of taking it as a parameter.
     */
    private boolean hasEnrolled = false;

    /**
     * 控制卡片排列的容器
     */
    public FlexPanelAp cardsPanel() {
        // Grow and shrink are 0, so the container stays at 715px. With space-between, the cards
        // spread across that width: two 280px cards with 16px left margins use 592px of it.
        StyleAdapter mainPanelApt = new PanelApAdatper("mainPanel") {
            @Override
            public void setStyle() {
                panelAp.setWidth(new LocaleString("715px"));
                panelAp.setGrow(0);
                panelAp.setShrink(0);
                panelAp.setJustifyContent("space-between");
                panelAp.setAlignItems("flex-start");
            }
        };
        return mainPanelApt.getPanelAp();
    }

    /**
     * 构建开户卡片
     */
    public FlexPanelAp buildCard(String key, DynamicObject dy, boolean hasEnrolled) {
        // Must be stored before createOpPanel builds its adapter, because that adapter's style
        // reads this field to decide visibility.
        this.hasEnrolled = hasEnrolled;
        // 总的卡片容器
        StyleAdapter cardPanelApt = new PanelApAdatper("bankcard" + key) {
            @Override
            public void setStyle() {
                panelAp.setWidth(new LocaleString("280px"));
                panelAp.setHeight(new LocaleString("150px"));
                panelAp.setBackgroundImg("/images/pc/cardbackground/hr_jtyh_280_150.png");
                panelAp.setGrow(0);
                // The card's direction is column, so the three areas added below stack vertically
                // in order.
                panelAp.setAlignSelf("stretch");
                panelAp.setJustifyContent("flex-start");
                panelAp.setDirection("column");
                margin.setLeft("16px");
                margin.setBottom("20px");
            }
        };
        // 顶部信息区
        FlexPanelAp topPanel = createTopPanel(key, dy);
        // 底部信息区
        FlexPanelAp bottomPanel = createBottomPanel(key, dy);
        // 操作区
        FlexPanelAp opPanelAp = createOpPanel(key, dy);

        // The order in which items are added sets the display order: top area, then bottom area,
        // then action area.
        FlexPanelAp cardPanel = cardPanelApt.getPanelAp();
        cardPanel.getItems().add(topPanel);
        cardPanel.getItems().add(bottomPanel);
        cardPanel.getItems().add(opPanelAp);
        return cardPanel;
    }

    /**
     * 创建顶部内容区
     */
    private FlexPanelAp createTopPanel(String key, DynamicObject dy) {
        // 顶部主容器
        StyleAdapter topPanel = new PanelApAdatper("toppanel" + key) {
            @Override
            public void setStyle() {

            }
        };
        // The 74.4px left margin moves the bank name and usage block away from the card's left
        // edge. Column direction places trtoppanel above rtbottom.
        StyleAdapter tRightPanel = new PanelApAdatper("trightpanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setAlignSelf("stretch");
                margin.setLeft("74.4px");
                panelAp.setAlignSelf("stretch");
                panelAp.setDirection("column");
                panelAp.setAlignItems("stretch");
            }
        };
        StyleAdapter tRTopPanel = new PanelApAdatper("trtoppanel" + key) {
            @Override
            public void setStyle() {
                margin.setTop("16.3px");
                panelAp.setGrow(0);
                panelAp.setWidth(new LocaleString("200px"));
                panelAp.setJustifyContent("space-between");
                panelAp.setAlignItems("center");
            }
        };
        // The bank name is read from the name of the referenced bankid record; the usage label
        // below reads useageid.name the same way.
        StyleAdapter cardName = new LabelApAdapter("cardname" + key, dy.getString("bankid.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#FEFEFE");
                labelAp.setFontSize(16);
                labelAp.setWidth(new LocaleString("100px"));
            }
        };
        StyleAdapter useName = new LabelApAdapter("usename" + key, dy.getString("useageid.name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#FEFEFE");
                labelAp.setWidth(new LocaleString("100px"));
                // Right alignment within its 100px width pushes the usage text against the right
                // side of the 200px row, opposite the bank name.
                labelAp.setTextAlign("right");
            }
        };
        FlexPanelAp topPanelAp = tRTopPanel.getPanelAp();
        topPanelAp.getItems().add(cardName.getLabelAp());
        topPanelAp.getItems().add(useName.getLabelAp());

        // 顶部右侧底部容器
        StyleAdapter rTBottom = new PanelApAdatper("rtbottom" + key) {
            @Override
            public void setStyle() {
                margin.setTop("7px");
                panelAp.setWidth(new LocaleString("200px"));
            }
        };
        // rtbottom is added to the right area with no items of its own; it only adds a 7px gap and
        // a 200px width under the name row.
        FlexPanelAp rTBottomPanel = rTBottom.getPanelAp();

        // 顶部右侧区容器
        FlexPanelAp tRightPanelAp = tRightPanel.getPanelAp();
        tRightPanelAp.getItems().add(topPanelAp);
        tRightPanelAp.getItems().add(rTBottomPanel);

        // 顶部主容器
        FlexPanelAp topMainPanel = topPanel.getPanelAp();
        topMainPanel.getItems().add(tRightPanelAp);
        return topMainPanel;
    }

    /**
     * 创建底部内容区
     */
    private FlexPanelAp createBottomPanel(String key, DynamicObject dy) {
        // 底部主容器
        StyleAdapter bottomApt = new PanelApAdatper("bottompanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setDirection("column");
                panelAp.setJustifyContent("center");
                panelAp.setAlignItems("stretch");
                padding.setTop("10px");
                panelAp.setWidth(new LocaleString("280px"));
            }
        };
        // 底部姓名、卡号容器
        StyleAdapter userApt = new PanelApAdatper("userpanel" + key) {
            @Override
            public void setStyle() {
                panelAp.setJustifyContent("space-between");
                panelAp.setAlignItems("center");
            }
        };
        // 显示姓名
        StyleAdapter userName = new LabelApAdapter("username" + key, dy.getString("name")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#FEFEFE");
                margin.setLeft("15px");
                labelAp.setWidth(new LocaleString("58px"));
            }
        };
        // The 58px name label and the 210px number label, plus their margins, fill most of the
        // 280px bottom width.
        StyleAdapter cardNum = new LabelApAdapter("cardnum" + key, dy.getString("number")) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#FEFEFE");
                labelAp.setFontSize(16);
                margin.setLeft("5px");
                labelAp.setWidth(new LocaleString("210px"));
            }
        };
        FlexPanelAp userPanel = userApt.getPanelAp();
        userPanel.getItems().add(userName.getLabelAp());
        userPanel.getItems().add(cardNum.getLabelAp());

        // 底部除姓名卡号的内容
        StyleAdapter otherApt = new PanelApAdatper("otherpanel" + key) {
            @Override
            public void setStyle() {
                margin.setLeft("11px");
                margin.setRight("5px");
                margin.setTop("5px");
                panelAp.setJustifyContent("space-between");
            }
        };
        // 开户行地区显示
        String location = getAdminDivisionName(dy.getString("bankareaid"));
        StyleAdapter locationApt = new LabelApAdapter("locate" + key, location) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#ffffff");
                labelAp.setWidth(new LocaleString("120px"));
            }
        };

        // 有效期显示
        // 外面容器
        StyleAdapter timeApt = new PanelApAdatper("timepanel" + key) {
            @Override
            public void setStyle() {
            }
        };
        // The caption is loaded through ResManager under key BankCardView_0 in hr-heo-business, so
        // it can be localized; the other fixed texts in this class use keys _1 to _3.
        StyleAdapter timelblApt = new LabelApAdapter("timelbl" + key, ResManager.loadKDString("有效期至：", "BankCardView_0", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setWidth(new LocaleString("60px"));
                labelAp.setForeColor("#ffffff");
            }
        };
        // Declared final because the anonymous date label class reads it inside setStyle.
        final String endTime = dy.getString("expirationdate");
        // The emptiness check uses the string form of the field, but the displayed text is
        // formatted from getDate. An empty value shows the localized "未填写" (not filled) text;
        // otherwise the date goes through HeoDateOperationUtils.formatYmdDate.
        String expireDate = HRStringUtils.isEmpty(endTime) ? ResManager.loadKDString("未填写", "BankCardView_1", "hr-heo-business", new Object[0]) : HeoDateOperationUtils.formatYmdDate(dy.getDate("expirationdate"));
        StyleAdapter dateApt = new LabelApAdapter("datelbl" + key, expireDate) {
            @Override
            public void setStyle() {
                margin.setLeft("10px");
                labelAp.setWidth(new LocaleString("70px"));
                labelAp.setForeColor("#ffffff");

                // 无有效期时显示未填写，字体颜色调浅
                if (HRStringUtils.isEmpty(endTime)) {
                    labelAp.setForeColor("#e5e5e5");
                }
            }
        };
        // 创建外面的外面容器，视觉上分左右
        FlexPanelAp otherPanel = otherApt.getPanelAp();
        // otherpanel uses space-between, so the region label sits on the left and the time panel,
        // added next, sits on the right.
        otherPanel.getItems().add(locationApt.getLabelAp());
        // 创建里面的外面容器，视觉上分左右
        FlexPanelAp timePanel = timeApt.getPanelAp();
        timePanel.getItems().add(timelblApt.getLabelAp());
        timePanel.getItems().add(dateApt.getLabelAp());
        otherPanel.getItems().add(timePanel);

        // 底部主容器
        FlexPanelAp bottomPanel = bottomApt.getPanelAp();
        // The name and number row is added before the region and date row, and column direction
        // stacks them in that order.
        bottomPanel.getItems().add(userPanel);
        bottomPanel.getItems().add(otherPanel);
        return bottomPanel;
    }

    /**
     * 创建操作区
     */
    private FlexPanelAp createOpPanel(String key, DynamicObject dy) {
        // 用来控制visible，保证当未候选卡片删除按钮始终显示，
        StyleAdapter opPanelAdapter = new PanelApAdatper("oppanel" + key) {
            @Override
            public void setStyle() {
                margin.setRight("5px");
                panelAp.setJustifyContent("flex-end");
                panelAp.setAlignItems("center");
                panelAp.setWidth(new LocaleString("275px"));
                // The panel is set to "init" visibility only when the card is not enrolled. When
                // enrolled, whatever visibility the adapter gives by default applies.
                if (!BankCardView.this.hasEnrolled) {
                    panelAp.setVisible("init");
                }
            }
        };
        // 编辑按钮
        StyleAdapter editAdapter = new LabelApAdapter("editlabel" + key, ResManager.loadKDString("编辑", "BankCardView_2", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#FEFEFE");
                margin.setRight("10px");
                // The label is made clickable so clicks on the control key editlabel plus key can
                // be handled by the form; the delete label below works the same way with dellabel
                // plus key.
                labelAp.setClickable(true);
            }
        };
        StyleAdapter delAdapter = new LabelApAdapter("dellabel" + key, ResManager.loadKDString("删除", "BankCardView_3", "hr-heo-business", new Object[0])) {
            @Override
            public void setStyle() {
                labelAp.setForeColor("#FEFEFE");
                labelAp.setClickable(true);
            }
        };
        FlexPanelAp opPanelAp = opPanelAdapter.getPanelAp();
        opPanelAp.getItems().add(editAdapter.getLabelAp());
        opPanelAp.getItems().add(delAdapter.getLabelAp());
        return opPanelAp;
    }

    /**
     * 根据地区id查询地区名称
     */
    private String getAdminDivisionName(String adminId) {
        // Also returned unchanged when the query finds no row, so callers get either a name or an
        // empty string.
        String adminName = "";
        if (HRStringUtils.isEmpty(adminId)) {
            return adminName;
        }
        ORM orm = ORM.create();
        // Long.parseLong throws NumberFormatException if the id text is not a decimal number, and
        // the exception is not caught here.
        QFilter filter = new QFilter("id", "=", Long.parseLong(adminId));
        QFilter[] filters = new QFilter[]{filter};
        // Ordering by id makes the choice of get(0) deterministic if the filter ever matches more
        // than one row.
        List<DynamicObject> dynamicObjects = orm.query("bd_admindivision",
                "id,name,fullname,country.id,country.name", filters, "id asc");
        if (!dynamicObjects.isEmpty()) {
            DynamicObject dynamicObject = dynamicObjects.get(0);
            // Joins the country name and the division's full name with an underscore. For example,
            // country "China" and full name "Guangdong Shenzhen" give "China_Guangdong Shenzhen".
            adminName = dynamicObject.getString("country.name") + "_"
                    + dynamicObject.getString("fullname");
        }
        return adminName;
    }
}
