/*
 * Builds layout metadata for training-experience cards, one card per training record read from a
 * DynamicObject. cardsPanel returns a column container, and buildCard assembles each card from a
 * top row (status dot, date range, duration, edit and delete links) and a bottom area (a thin
 * vertical line beside a grey block with the training name, mode tag, content and remark). Each
 * control comes from an anonymous adapter whose setStyle override holds its look, and its key is a
 * fixed prefix plus the card key. The hasEnrolled field is state shared between buildCard and the
 * edit panel built inside createTopPanel.
 */
package kd.hr.heo.business.view;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;
import kd.hr.heo.business.adapter.VectorApAdapter;
import kd.hr.heo.common.util.HeoDateOperationUtils;

public class TrainExpView {
  /**
   * Shared by every card built on this instance; buildCard overwrites it on each call, and the
   * edit panel's style reads it through TrainExpView.this.
   */
  private boolean hasEnrolled = false;

  // 创建最外层的卡片
  public FlexPanelAp cardsPanel() {
    // Grow and shrink of 0 keep the outer panel from stretching or being compressed by its parent,
    // and column direction stacks whatever is added to it vertically.
    StyleAdapter mainPanelApt =
        new PanelApAdatper("mainPanel") {
          @Override
          public void setStyle() {
            this.panelAp.setGrow(0);
            this.panelAp.setShrink(0);
            this.panelAp.setDirection("column");
          }
        };
    return mainPanelApt.getPanelAp();
  }

  // 创建卡片布局
  public FlexPanelAp buildCard(String key, DynamicObject dy, boolean hasEnrolled) {
    // Assigned before createTopPanel runs, so the edit panel's setStyle sees this card's flag
    // rather than the one left by the previous card.
    this.hasEnrolled = hasEnrolled;
    // 创建基础panel
    StyleAdapter cardPanelApt =
        new PanelApAdatper("basepanel" + key) {
          @Override
          public void setStyle() {
            // The card has a fixed 715px by 138px size; shrink 0 stops the parent from squeezing
            // it when many cards are stacked.
            this.panelAp.setWidth(new LocaleString("715px"));
            this.panelAp.setHeight(new LocaleString("138px"));
            this.panelAp.setShrink(0);
            this.panelAp.setAlignItems("stretch");
            this.panelAp.setDirection("column");
          }
        };
    // Every control key is a fixed prefix plus key, so two cards built with the same key would
    // produce controls with identical keys.
    FlexPanelAp topPanel = createTopPanel(key, dy);
    FlexPanelAp bottomPanel = createBottomPanel(key, dy);
    FlexPanelAp cardPanel = cardPanelApt.getPanelAp();
    // Top row is added before the bottom area, so in the column layout the date row sits above the
    // details.
    cardPanel.getItems().add(topPanel);
    cardPanel.getItems().add(bottomPanel);
    return cardPanel;
  }

  // 创建上层面板
  private FlexPanelAp createTopPanel(String key, DynamicObject dy) {
    // 创建基础panel
    StyleAdapter panelApt =
        new PanelApAdatper("toppanel" + key) {
          @Override
          public void setStyle() {
            this.panelAp.setGrow(0);
            this.panelAp.setAlignItems("center");
          }
        };
    // 创建vector
    StyleAdapter vectorApt =
        new VectorApAdapter("dotvector" + key, "#5E80EB", "#D8D8D8", "kdfont kdfont-liebiaozhuangtailan") {
          @Override
          public void setStyle() {
            // A 14px square with a 100px radius renders as a circle; the 12px right margin
            // separates the dot from the start date.
            this.vectorAp.setFontSize(10);
            this.vectorAp.setWidth(new LocaleString("14px"));
            this.vectorAp.setHeight(new LocaleString("14px"));
            this.vectorAp.setRadius("100px");
            this.margin.setTop("2px");
            this.margin.setRight("12px");
          }
        };
    // 创建开始时间label
    Date startDate = dy.getDate("startdate");
    String startDateStr = HeoDateOperationUtils.formatYmdDate(startDate);
    StyleAdapter startApt =
        new LabelApAdapter("startlbl" + key, startDateStr) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#333333");
          }
        };
    // 创建至label
    StyleAdapter toApt =
        new LabelApAdapter(
            "tolbl" + key, ResManager.loadKDString("至", "TrainExpView_0", "hr-heo-business", new Object[0])) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#333333");
            this.margin.setLeft("5px");
            this.margin.setRight("5px");
          }
        };
    // 创建结束时间label
    Date endDate = dy.getDate("enddate");
    String endDateStr = HeoDateOperationUtils.formatYmdDate(endDate);
    StyleAdapter endApt =
        new LabelApAdapter("endlbl" + key, endDateStr) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#333333");
          }
        };

    // 创建时长label
    String trainlengthunit = ResManager.loadKDString("年", "TrainExpView_1", "hr-heo-business", new Object[0]);
    // Stays empty when the record has no duration, so the label then shows the unit alone, for
    // example just the year text.
    String trainlength = "";
    // An empty trainlengthunit, like an unknown code, falls through to default and keeps the year
    // unit assigned above.
    switch (String.valueOf(dy.getString("trainlengthunit"))) {
      case "0":
        trainlengthunit =
            ResManager.loadKDString("年", "TrainExpView_1", "hr-heo-business", new Object[0]);
        break;
      case "1":
        trainlengthunit =
            ResManager.loadKDString("月", "TrainExpView_2", "hr-heo-business", new Object[0]);
        break;
      case "2":
        trainlengthunit =
            ResManager.loadKDString("天", "TrainExpView_3", "hr-heo-business", new Object[0]);
        break;
      default:
        break;
    }
    if (!ObjectUtils.isEmpty(dy.getBigDecimal("trainlength"))) {
      // stripTrailingZeros drops padding and toPlainString avoids exponent form: 2.50 becomes
      // "2.5", and 10 becomes 1E+1 internally but prints as "10".
      trainlength = dy.getBigDecimal("trainlength").stripTrailingZeros().toPlainString();
    }
    // Number and unit are joined with no space; with trainlength 2.50 and unit code "1" the label
    // reads "2.5" followed by the month text.
    String length = trainlength + trainlengthunit;
    StyleAdapter lengthApt =
        new LabelApAdapter("lengthlbl" + key, length) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#333333");
            this.margin.setLeft("20px");
          }
        };

    // 创建编辑panel
    StyleAdapter editApt =
        new PanelApAdatper("editPanel" + key) {
          @Override
          public void setStyle() {
            this.panelAp.setJustifyContent("flex-end");
            this.margin.setRight("20px");
            // When hasEnrolled is false the panel gets setVisible("init"); when it is true
            // visibility is left as the adapter set it.
            if (!TrainExpView.this.hasEnrolled) {
              this.panelAp.setVisible("init");
            }
          }
        };
    // 编辑
    StyleAdapter editLblApt =
        new LabelApAdapter("editlbl" + key, ResManager.loadKDString("编辑", "TrainExpView_4", "hr-heo-business", new Object[0])) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#5582F3");
            this.labelAp.setClickable(true);
          }
        };
    // 删除
    StyleAdapter deleteApt =
        new LabelApAdapter("deletelbl" + key, ResManager.loadKDString("删除", "TrainExpView_5", "hr-heo-business", new Object[0])) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#5582F3");
            this.margin.setLeft("10px");
            this.labelAp.setClickable(true);
          }
        };
    // 装填panel
    FlexPanelAp editPanel = editApt.getPanelAp();
    editPanel.getItems().add(editLblApt.getLabelAp());
    editPanel.getItems().add(deleteApt.getLabelAp());

    FlexPanelAp panelAp = panelApt.getPanelAp();
    panelAp.getItems().add(vectorApt.getVectorAp());
    panelAp.getItems().add(startApt.getLabelAp());
    // An empty formatted end date replaces the "to" text with the "until now" text and leaves the
    // end label out; otherwise both the "to" label and the end date are added.
    if (endDateStr.length() == 0) {
      toApt.getLabelAp()
          .setName(new LocaleString(ResManager.loadKDString("至今", "TrainExpView_6", "hr-heo-business", new Object[0])));
      panelAp.getItems().add(toApt.getLabelAp());
    } else {
      panelAp.getItems().add(toApt.getLabelAp());
      panelAp.getItems().add(endApt.getLabelAp());
    }
    panelAp.getItems().add(lengthApt.getLabelAp());
    // Added last so the edit and delete links sit after the duration; its flex-end justification
    // and 20px right margin push them toward the right edge.
    panelAp.getItems().add(editPanel);
    return panelAp;
  }

  // 创建下层面板
  private FlexPanelAp createBottomPanel(String key, DynamicObject dy) {

    StyleAdapter bottomApt =
        new PanelApAdatper("mainbottompanel" + key) {
          @Override
          public void setStyle() {
            this.panelAp.setAlignItems("stretch");
          }
        };
    // A 1px-wide grey panel that stretches to the bottom area's height, drawn as a vertical line;
    // its 7px left margin is half the 14px dot width, placing the line under the dot's centre.
    StyleAdapter lineApt =
        new PanelApAdatper("linepanel" + key) {
          @Override
          public void setStyle() {
            this.panelAp.setAlignItems("stretch");
            this.panelAp.setBackColor("#D8D8D8");
            this.panelAp.setGrow(0);
            this.panelAp.setWidth(new LocaleString("1px"));
            this.margin.setLeft("7px");
          }
        };
    StyleAdapter infoApt =
        new PanelApAdatper("maininfopanel" + key) {
          @Override
          public void setStyle() {
            this.panelAp.setAlignItems("stretch");
            this.panelAp.setBackColor("#F5F6F8");
            this.panelAp.setDirection("column");
            // Fixed 100px height plus a 10px top margin; together with the top row this has to fit
            // the card's 138px height.
            this.panelAp.setHeight(new LocaleString("100px"));
            this.panelAp.setGrow(0);
            this.margin.setTop("10px");
            this.margin.setLeft("16px");
          }
        };
    // Name row goes first and the content and remark block second, so the column shows the
    // training name above its details.
    FlexPanelAp infoPanel = infoApt.getPanelAp();
    infoPanel.getItems().add(createTopinfoPanel(key, dy));
    infoPanel.getItems().add(createBottomInfoPanel(key, dy));
    FlexPanelAp bottomPanel = bottomApt.getPanelAp();
    bottomPanel.getItems().add(lineApt.getPanelAp());
    bottomPanel.getItems().add(infoPanel);
    return bottomPanel;
  }

  // 创建下层panel中的上层info面板
  private FlexPanelAp createTopinfoPanel(String key, DynamicObject dy) {
    StyleAdapter topApt =
        new PanelApAdatper("topinfopanel" + key) {
          @Override
          public void setStyle() {
            this.panelAp.setGrow(0);
            this.panelAp.setAlignItems("stretch");
            this.panelAp.setDirection("column");
            this.margin.setLeft("20px");
            this.margin.setRight("20px");
          }
        };
    StyleAdapter comApt =
        new PanelApAdatper("companel" + key) {
          @Override
          public void setStyle() {
            this.margin.setTop("10px");
            this.margin.setBottom("10px");
            this.panelAp.setAlignItems("center");
          }
        };
    StyleAdapter comLabelApt =
        new LabelApAdapter("trainlbl" + key, dy.getString("name")) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#333333");
            this.labelAp.setFontSize(14);
          }
        };
    // A label with empty text, used only for its 12px right margin as a gap between the training
    // name and the mode tag.
    StyleAdapter oneApt =
        new LabelApAdapter("onelbl" + key, "") {
          @Override
          public void setStyle() {
            this.margin.setRight("12px");
          }
        };
    StyleAdapter comtypeApt =
        new LabelApAdapter("traintypelbl" + key, dy.getString("trainmode.name")) {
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
            // The same 1px solid border on all four sides, combined with the 20px radius and side
            // padding, draws an outlined pill around the mode name.
            this.border.setTop("1px_solid_#55A0F5");
            this.border.setLeft("1px_solid_#55A0F5");
            this.border.setRight("1px_solid_#55A0F5");
            this.border.setBottom("1px_solid_#55A0F5");
          }
        };
    FlexPanelAp comPanel = comApt.getPanelAp();
    comPanel.getItems().add(comLabelApt.getLabelAp());
    comPanel.getItems().add(oneApt.getLabelAp());
    // The tag adapter is always built, but the tag is only added when the record has a training
    // mode; with none the row shows only the name and the spacer.
    if (dy.getString("trainmode") != null) {
      comPanel.getItems().add(comtypeApt.getLabelAp());
    }
    FlexPanelAp topPanel = topApt.getPanelAp();
    topPanel.getItems().add(comPanel);
    return topPanel;
  }

  // 下层Info面板中的底层info
  private FlexPanelAp createBottomInfoPanel(String key, DynamicObject dy) {
    StyleAdapter bottomApt =
        new PanelApAdatper("bottompanel" + key) {
          @Override
          public void setStyle() {
            this.panelAp.setAlignItems("stretch");
            this.panelAp.setDirection("column");
            this.margin.setLeft("20px");
            this.margin.setRight("20px");
          }
        };
    // 培训内容panel
    StyleAdapter managerApt =
        new PanelApAdatper("managerpanel" + key) {
          @Override
          public void setStyle() {
          }
        };
    // 培训内容label
    StyleAdapter contentLblApt =
        new LabelApAdapter("contentlbl" + key,
                ResManager.loadKDString("培训内容：", "TrainExpView_7", "hr-heo-business", new Object[0])
                        + dy.getString("description")) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#666666");
            this.labelAp.setWidth(new LocaleString("650px"));
          }
        };
    // 未填写
    StyleAdapter emptyContentApt =
        new LabelApAdapter("contenteptlbl" + key,
                ResManager.loadKDString("培训内容：", "TrainExpView_7", "hr-heo-business", new Object[0])
                        + ResManager.loadKDString("未填写", "TrainExpView_8", "hr-heo-business", new Object[0])) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#666666");
            this.labelAp.setWidth(new LocaleString("650px"));
          }
        };
    // Both content labels are built up front; exactly one is added, the "not filled in" text when
    // the description is empty and the description text otherwise.
    FlexPanelAp managerPanel = managerApt.getPanelAp();
    if (HRStringUtils.isEmpty(dy.getString("description"))) {
      managerPanel.getItems().add(emptyContentApt.getLabelAp());
    } else {
      managerPanel.getItems().add(contentLblApt.getLabelAp());
    }
    // 备注panel
    StyleAdapter commentApt =
        new PanelApAdatper("commentpanel" + key) {
          @Override
          public void setStyle() {
          }
        };
    // 备注
    StyleAdapter commentLblApt =
        new LabelApAdapter("commentlbl" + key,
                ResManager.loadKDString("备注：", "TrainExpView_9", "hr-heo-business", new Object[0])
                        + dy.getString("comment")) {
          @Override
          public void setStyle() {
            this.labelAp.setForeColor("#666666");
            this.labelAp.setWidth(new LocaleString("650px"));
          }
        };

    FlexPanelAp commentPanel = commentApt.getPanelAp();
    // The remark panel is always added to the column, but it only gets its label when the comment
    // is non-empty, so a record without a remark leaves it with no items.
    if (!HRStringUtils.isEmpty(dy.getString("comment"))) {
      commentPanel.getItems().add(commentLblApt.getLabelAp());
    }

    FlexPanelAp bottomPanel = bottomApt.getPanelAp();
    // Content panel comes before the remark panel, so the content line always appears above any
    // remark.
    bottomPanel.getItems().add(managerPanel);
    bottomPanel.getItems().add(commentPanel);
    return bottomPanel;
  }
}
