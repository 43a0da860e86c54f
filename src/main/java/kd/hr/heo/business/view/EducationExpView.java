/*
 * Builds form-layout metadata for education-history cards from one education record (a
 * DynamicObject). Each control is a PanelApAdatper, LabelApAdapter, VectorApAdapter or
 * ImageApAdapter anonymous subclass whose setStyle override supplies the styling, and the
 * resulting FlexPanelAp trees are nested by adding to getItems(). cardsPanel returns an empty
 * column container for cards, and buildCard returns one card: a top row (dot, date range, school
 * length, edit/delete links) above a bottom section (a thin vertical line beside an info block of
 * school details and certificate rows). Every control key is a fixed prefix plus the record key,
 * so each card needs a distinct key. buildCard stores the enrolled flag in a field that the edit
 * panel's style reads, so the flag belongs to the card being built.
 */
package kd.hr.heo.business.view;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.hr.heo.business.adapter.ImageApAdapter;
import kd.hr.heo.business.adapter.LabelApAdapter;
import kd.hr.heo.business.adapter.PanelApAdatper;
import kd.hr.heo.business.adapter.StyleAdapter;
import kd.hr.heo.business.adapter.VectorApAdapter;
import kd.hr.heo.common.util.HeoDateOperationUtils;

/**
 * 教育经历卡片样式构造器
 */
public class EducationExpView {

  /**
   * Holds the flag from the most recent buildCard call and is read only by the edit panel's
   * setStyle in createTopPanel. It is false until the first card is built, and a later call
   * overwrites it.
   */
  private boolean hasEnrolled = false;

  /**
   * 返回用于放置卡片的面板
   * @return FlexPanelAp
   */
  public FlexPanelAp cardsPanel() {
    // The key "mainPanel" carries no record suffix, so this container is meant to exist once per
    // form. Column direction stacks the cards vertically, and grow and shrink 0 keep it from
    // stretching or compressing in its parent.
    StyleAdapter mainPanelApt = new PanelApAdatper("mainPanel") {
      @Override
      public void setStyle() {
        panelAp.setGrow(0);
        panelAp.setShrink(0);
        panelAp.setDirection("column");
      }
    };

    // Returned empty; the caller adds the cards from buildCard to its items.
    FlexPanelAp mainPanel = mainPanelApt.getPanelAp();

    return mainPanel;
  }

  /**
   * 创建一张卡片
   *
   * @return FlexPanelAp
   */
  public FlexPanelAp buildCard(String key, DynamicObject dy, boolean hasEnrolled) {
    // Must be stored before createTopPanel runs so that the edit panel's style sees this card's
    // value rather than the previous card's.
    this.hasEnrolled = hasEnrolled;
    // The card key is prefix plus record key, so key "1001" gives "basepanel1001". The same key
    // suffixes every child control, which keeps control keys unique only when record keys differ.
    StyleAdapter cardPanelApt = new PanelApAdatper("basepanel"+key) {
      @Override
      public void setStyle() {
        // The card has a fixed 715px by 225px size. Column direction with stretch alignment stacks
        // the top row above the bottom section at full width.
        panelAp.setWidth(new LocaleString("715px"));
        panelAp.setHeight(new LocaleString("225px"));
        panelAp.setShrink(0);
        panelAp.setAlignContent("stretch");
        panelAp.setAlignItems("stretch");
        panelAp.setDirection("column");

      }
    };

    // Both halves are built before the card panel and then added top first, bottom second. That
    // order sets their vertical order in the column.
    FlexPanelAp topPanel = createTopPanel(key, dy);

    FlexPanelAp bottomPanel = createBottomPanel(key, dy);

    FlexPanelAp cardPanel = cardPanelApt.getPanelAp();
    cardPanel.getItems().add(topPanel);
    cardPanel.getItems().add(bottomPanel);

    return cardPanel;

  }


  /**
   * 构建顶部面板
   * @param key 主键的id
   * @return FlexPanelAp
   */
  private FlexPanelAp createTopPanel(String key, DynamicObject dy) {
    // Top row of the card. Centre alignment lines up the dot, the date labels and the links
    // vertically.
    StyleAdapter panelApt = new PanelApAdatper("toppanel"+key) {

      @Override
      public void setStyle() {
        this.panelAp.setGrow(0);
        this.panelAp.setAlignItems("center");
      }
    };

    // Round marker at the row's left edge: a 14px box with a 100px radius becomes a circle. The
    // 2px top margin nudges it down against the text.
    StyleAdapter vectorApt = new VectorApAdapter("dotvector"+key, "#5E80EB", "#D8D8D8",
        "kdfont kdfont-liebiaozhuangtailan") {

      @Override
      public void setStyle() {
        vectorAp.setFontSize(10);
        vectorAp.setWidth(new LocaleString("14px"));
        vectorAp.setHeight(new LocaleString("14px"));
        vectorAp.setRadius("100px");
        margin.setTop("2px");
        margin.setRight("12px");
      }
    };

    //格式化入学日期
    Date startDate = dy.getDate("admissiondate");
    // The admission date is turned into text by HeoDateOperationUtils.formatYmdDate and shown as
    // returned.
    String startDateStr = HeoDateOperationUtils.formatYmdDate(startDate);
    StyleAdapter startApt = new LabelApAdapter("startlbl"+key, startDateStr) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
      }
    };
    // Separator between the two dates, loaded through ResManager by resource key so it follows the
    // user's language. It has 5px spacing on each side.
    StyleAdapter toApt = new LabelApAdapter("tolbl"+key, ResManager.loadKDString("至",
        "EducationExpView_0", "hr-heo-business")) {
      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
        margin.setLeft("5px");
        margin.setRight("5px");
      }
    };
    //格式化毕业日期
    Date endDate = dy.getDate("gradutiondate");
    // The graduation date goes through the same formatter as the admission date, so both ends of
    // the range share one format.
    String endDateStr = HeoDateOperationUtils.formatYmdDate(endDate);
    StyleAdapter endApt = new LabelApAdapter("endlbl"+key, endDateStr) {
      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
        margin.setRight("20px");
      }
    };
    BigDecimal length = dy.getBigDecimal("schoolsystem");
    String schoolSystem = "";
    // Zero leaves the text empty while the label is still added. Otherwise stripTrailingZeros plus
    // toPlainString drops scale without exponent notation: 4.00 becomes "4", 2.50 becomes "2.5",
    // and 40 (which strips to 4E+1) prints as "40". The number sits between the localized prefix
    // and suffix.
    if(length.compareTo(BigDecimal.ZERO) != 0){
      schoolSystem = ResManager.loadKDString("学制：","EducationExpView_1","hr-heo-business")+length.stripTrailingZeros().toPlainString() + ResManager.loadKDString("年",
          "EducationExpView_2", "hr-heo-business");
    }
    StyleAdapter lengthApt = new LabelApAdapter("lengthlbl"+key, schoolSystem) {
      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
      }
    };

    // flex-end pushes the edit and delete links to the right end of the row. The style reads the
    // outer field through EducationExpView.this. Visibility is set to "init" only when the flag is
    // false; when it is true, the adapter's default visibility stands.
    StyleAdapter editApt = new PanelApAdatper("editPanel"+key) {
      @Override
      public void setStyle() {

        this.panelAp.setJustifyContent("flex-end");
        margin.setRight("20px");
        if(!EducationExpView.this.hasEnrolled){
          this.panelAp.setVisible("init");
        }
      }
    };

    // Clickable text link; its key carries the record key, like every other control on this card.
    StyleAdapter editLblApt = new LabelApAdapter("editlbl"+key, ResManager.loadKDString("编辑",
        "EducationExpView_3", "hr-heo-business")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#5582F3");
        labelAp.setClickable(true);
      }
    };

    // Second clickable link, spaced 10px to the right of the edit link inside the same panel.
    StyleAdapter deleteApt = new LabelApAdapter("deletelbl"+key, ResManager.loadKDString("删除",
        "EducationExpView_4", "hr-heo-business")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#5582F3");
        margin.setLeft("10px");
        labelAp.setClickable(true);
      }
    };

    // The link panel is filled before the row is assembled, so it joins the row already holding
    // both links.
    FlexPanelAp editPanel = editApt.getPanelAp();

    editPanel.getItems().add(editLblApt.getLabelAp());
    editPanel.getItems().add(deleteApt.getLabelAp());

    FlexPanelAp panelAp = panelApt.getPanelAp();

    // The add order is the left-to-right order in the row: dot, start date, separator, end date,
    // school length, link panel.
    panelAp.getItems().add(vectorApt.getVectorAp());
    panelAp.getItems().add(startApt.getLabelAp());
    panelAp.getItems().add(toApt.getLabelAp());
    panelAp.getItems().add(endApt.getLabelAp());
    panelAp.getItems().add(lengthApt.getLabelAp());
    panelAp.getItems().add(editPanel);

    return panelAp;

  }


  /**
   * 构建底部面板
   * @return FlexPanelAp
   */
  private FlexPanelAp createBottomPanel(String key, DynamicObject dy) {

    // Bottom section as a row: a thin line on the left and the info block on the right, both
    // stretched to the row's height.
    StyleAdapter bottomApt = new PanelApAdatper("mainbottompanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setAlignItems("stretch");
      }
    };

    // A 1px grey strip with grow 0, so it never widens. Its 7px left margin places it roughly
    // under the middle of the 14px dot in the top row.
    StyleAdapter lineApt = new PanelApAdatper("linepanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setAlignItems("stretch");
        panelAp.setBackColor("#D8D8D8");
        panelAp.setGrow(0);
        panelAp.setWidth(new LocaleString("1px"));
        margin.setLeft("7px");
      }
    };

    // Grey info block of fixed 180px height, stacking the school summary above the certificate
    // rows. Grow 0 keeps it from taking extra space in the row.
    StyleAdapter infoApt = new PanelApAdatper("maininfopanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setAlignItems("stretch");
        panelAp.setBackColor("#F5F6F8");
        panelAp.setDirection("column");
        panelAp.setHeight(new LocaleString("180px"));
        panelAp.setGrow(0);
        margin.setTop("10px");
        margin.setLeft("16px");
      }
    };

    // The summary is added before the certificate rows, which fixes their order in the column.
    FlexPanelAp infoPanel = infoApt.getPanelAp();
    infoPanel.getItems().add(createTopinfoPanel(key, dy));
    infoPanel.getItems().add(createBottomInfoPanel(key, dy));


    FlexPanelAp bottomPanel = bottomApt.getPanelAp();
    bottomPanel.getItems().add(lineApt.getPanelAp());
    bottomPanel.getItems().add(infoPanel);

    return bottomPanel;
  }

  /**
   * 构建信息面板上(学校，专业，学历，学位)
   * @return FlexPanelAp
   */
  private FlexPanelAp createTopinfoPanel(String key, DynamicObject dy) {

    // Fixed 68px header of the info block. The 1px bottom border separates it from the certificate
    // rows below.
    StyleAdapter topApt = new PanelApAdatper("topinfopanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setHeight(new LocaleString("68px"));
        panelAp.setGrow(0);
        panelAp.setAlignItems("stretch");
        panelAp.setDirection("column");
        margin.setLeft("20px");
        margin.setRight("20px");
        margin.setBottom("1px");
        border.setBottom("1px_solid_#E5E5E5");

      }
    };

    // This panel only wraps the content panel so that its items are centred vertically.
    StyleAdapter blueApt = new PanelApAdatper("bluepanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setAlignItems("center");
      }
    };
    // The empty setStyle leaves this content row on the adapter's default styling.
    StyleAdapter comApt = new PanelApAdatper("companel"+key) {

      @Override
      public void setStyle() {
      }
    };

    // The label text comes from the name property of the record's referenced graduate school.
    StyleAdapter schoolLabelApt = new LabelApAdapter("schoollbl"+key, dy.getString("graduateschool.name")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
        labelAp.setFontSize(14);
      }
    };

    // Pill-shaped tag: a blue border on all four sides, a 20px radius, a fixed 20px height and
    // horizontal padding.
    StyleAdapter schoolTypeApt = new LabelApAdapter("schooltypelbl"+key, dy.getString("schooltype.name")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#55A0F5");
        labelAp.setRadius("20px");
        labelAp.setTextAlign("center");
        labelAp.setHeight(new LocaleString("20px"));
        padding.setTop("1.5px");
        padding.setLeft("10px");
        padding.setRight("10px");
        margin.setLeft("12px");
        border.setTop("1px_solid_#55A0F5");
        border.setLeft("1px_solid_#55A0F5");
        border.setRight("1px_solid_#55A0F5");
        border.setBottom("1px_solid_#55A0F5");
      }
    };

    StyleAdapter majorLabelApt = new LabelApAdapter("majorlbl"+key, dy.getString("major")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
        labelAp.setFontSize(14);
        margin.setLeft("15px");
      }
    };

    StyleAdapter degreeLabelApt = new LabelApAdapter("degreelbl"+key, dy.getString("degree.name")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
        labelAp.setFontSize(14);
        margin.setLeft("15px");
      }
    };

    StyleAdapter educationLabelApt = new LabelApAdapter("educationlbl"+key, dy.getString("education.name")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
        labelAp.setFontSize(14);
        margin.setLeft("15px");
      }
    };

    StyleAdapter eduNatureLabelApt = new LabelApAdapter("edunaturelbl"+key, dy.getString("edunature.name")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#333333");
        labelAp.setFontSize(14);
        margin.setLeft("15px");
      }
    };

    // The highest-degree tag reuses the same pill styling as the school-type tag, so the two look
    // alike.
    StyleAdapter isHighestDegreeApt = new LabelApAdapter("ishighestdegreelbl"+key, ResManager.loadKDString("最高学历",
        "EducationExpView_5", "hr-heo-business")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#55A0F5");
        labelAp.setRadius("20px");
        labelAp.setTextAlign("center");
        labelAp.setHeight(new LocaleString("20px"));
        padding.setTop("1.5px");
        padding.setLeft("10px");
        padding.setRight("10px");
        margin.setLeft("12px");
        border.setTop("1px_solid_#55A0F5");
        border.setLeft("1px_solid_#55A0F5");
        border.setRight("1px_solid_#55A0F5");
        border.setBottom("1px_solid_#55A0F5");
      }
    };

    StyleAdapter countryImageApt = new ImageApAdapter("countryimg"+key, "/icons/pc/other/american_60_60.png") {

      @Override
      public void setStyle() {
        this.imageAp.setWidth(new LocaleString("20px"));
        this.imageAp.setHeight(new LocaleString("20px"));
      }
    };




    FlexPanelAp bluePanel = blueApt.getPanelAp();

    FlexPanelAp comPanel = comApt.getPanelAp();
    comPanel.getItems().add(schoolLabelApt.getLabelAp());

    // The tag is added only when the school type's name is not null. An empty string would still
    // add an empty pill.
    if(dy.getString("schooltype.name") != null){
      comPanel.getItems().add(schoolTypeApt.getLabelAp());
    }

    // Major, degree, education and education-nature labels are always added, in this order, even
    // when their values are missing.
    comPanel.getItems().add(majorLabelApt.getLabelAp());
    comPanel.getItems().add(degreeLabelApt.getLabelAp());
    comPanel.getItems().add(educationLabelApt.getLabelAp());
    comPanel.getItems().add(eduNatureLabelApt.getLabelAp());
    // The highest-degree tag is added only when the record's flag is true.
    if(dy.getBoolean("ishighestdegree")){
      comPanel.getItems().add(isHighestDegreeApt.getLabelAp());
    }
    bluePanel.getItems().add(comPanel);

    FlexPanelAp topPanel = topApt.getPanelAp();
    topPanel.getItems().add(bluePanel);

    return topPanel;
  }

  /**
   * 构造信息面板的下半部分，记录毕业证编号，学位证编号，备注……
   * @param key 主键的id
   * @return FlexPanelAp
   */
  private FlexPanelAp createBottomInfoPanel(String key, DynamicObject dy) {
    // Column of three rows: diploma, degree certificate and remarks. They are stacked in the order
    // of the adds below.
    StyleAdapter bottomApt = new PanelApAdatper("bottompanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setAlignItems("stretch");
        panelAp.setDirection("column");
        margin.setLeft("20px");
        margin.setRight("20px");
      }
    };

    FlexPanelAp bottomPanel = bottomApt.getPanelAp();

    bottomPanel.getItems().add(createManagerPanel(key, dy));
    bottomPanel.getItems().add(createCommentPanel(key, dy));
    bottomPanel.getItems().add(createWitPanel(key, dy));

    return bottomPanel;
  }

  /**
   * 创建第一排信息
   * @param key 主键的id
   * @return FlexPanelAp
   */
  private FlexPanelAp createManagerPanel(String key, DynamicObject dy) {
    // First certificate row. Centre alignment keeps the labels and the check icon on one line.
    StyleAdapter managerApt = new PanelApAdatper("managerpanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setAlignItems("center");
      }
    };

    StyleAdapter diplomaNumberLgApt = new LabelApAdapter("diplomanumberlglbl"+key, ResManager.loadKDString("毕业证编号：",
        "EducationExpView_6", "hr-heo-business")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666666");
      }
    };


    // The localized "not filled" placeholder is the default. It is replaced only when
    // StringUtils.isEmpty does not report the field as empty.
    String diplomanumber = ResManager.loadKDString("未填写",
        "EducationExpView_7", "hr-heo-business");
    if (!StringUtils.isEmpty(dy.getString("diplomanumber"))) {
      diplomanumber = dy.getString("diplomanumber");
    }
    StyleAdapter diplomaNumberApt = new LabelApAdapter("diplomanumberlbl"+key, diplomanumber) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666666");
        // A fixed 212px width with grow 0 matches the degree-number value in the next row. That
        // way the icons and auth-number labels after them start at the same position in both rows.
        labelAp.setWidth(new LocaleString("212px"));
        labelAp.setGrow(0);
      }
    };

    // 15px check icon, 30px from the number. It is added only when the education-authentication
    // flag is true.
    StyleAdapter isAuthenEducationApt = new ImageApAdapter("diplomanumberimage"+key, "/icons/pc/state/completion34_34.png") {

      @Override
      public void setStyle() {
        this.imageAp.setWidth(new LocaleString("15px"));
        this.imageAp.setHeight(new LocaleString("15px"));
        margin.setLeft("30px");

      }
    };

    StyleAdapter diploauthnumberlgApt = new LabelApAdapter("diploauthnumberlglbl"+key, ResManager.loadKDString("学历认证号：",
        "EducationExpView_8", "hr-heo-business")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666666");
        margin.setLeft("30px");
      }
    };


    String diploauthnumber = ResManager.loadKDString("未填写",
        "EducationExpView_7", "hr-heo-business");
    if (!StringUtils.isEmpty(dy.getString("diploauthnumber"))) {
      diploauthnumber = dy.getString("diploauthnumber");
    }
    // The auth-number value gets a fixed 100px width; its caption has a 30px left gap.
    StyleAdapter diploauthNumberApt = new LabelApAdapter("diploauthnumberlbl"+key, diploauthnumber) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666666");
        labelAp.setWidth(new LocaleString("100px"));
      }
    };

    FlexPanelAp managerPanel = managerApt.getPanelAp();
    managerPanel.getItems().add(diplomaNumberLgApt.getLabelAp());
    managerPanel.getItems().add(diplomaNumberApt.getLabelAp());

    // The icon goes between the number and the auth-number pair, matching the order in the degree
    // row.
    if(dy.getBoolean("isautheneducation")){
      managerPanel.getItems().add(isAuthenEducationApt.getImageAp());
    }
    // The caption and value are added together and only when the auth number has text. The
    // placeholder chosen above therefore never reaches the row.
    if (!StringUtils.isEmpty(dy.getString("diploauthnumber"))){
      managerPanel.getItems().add(diploauthnumberlgApt.getLabelAp());
      managerPanel.getItems().add(diploauthNumberApt.getLabelAp());
    }

    return managerPanel;
  }

  /**
   * 创建第二排信息
   * @param key 主键的id
   * @return FlexPanelAp
   */
  private FlexPanelAp createCommentPanel(String key, DynamicObject dy) {
    // Second certificate row, built the same way as the diploma row but with the degree fields and
    // flag.
    StyleAdapter commentApt = new PanelApAdatper("commentpanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setAlignItems("center");
      }
    };

    StyleAdapter degreeNumberLgApt = new LabelApAdapter("degreenumberlglbl"+key, ResManager.loadKDString("学位证编号：",
        "EducationExpView_9", "hr-heo-business")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666666");
      }
    };

    // The placeholder stays unless the degree certificate number has text.
    String degreenumber = ResManager.loadKDString("未填写",
        "EducationExpView_7", "hr-heo-business");
    if (!StringUtils.isEmpty(dy.getString("degreenumber"))) {
      degreenumber = dy.getString("degreenumber");
    }
    StyleAdapter degreeNumberApt = new LabelApAdapter("degreenumberlbl"+key, degreenumber) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666666");
        // The 212px fixed width matches the diploma-number value so the columns align across the
        // two rows.
        labelAp.setWidth(new LocaleString("212px"));
        labelAp.setGrow(0);
      }
    };

    // Degree check icon, added only when the degree-authentication flag is true.
    StyleAdapter isAuthenDegreeApt = new ImageApAdapter("degreenumberimage"+key, "/icons/pc/state/completion34_34.png") {

      @Override
      public void setStyle() {
        this.imageAp.setWidth(new LocaleString("15px"));
        this.imageAp.setHeight(new LocaleString("15px"));
        margin.setLeft("30px");

      }
    };

    StyleAdapter degreeAuthNumberlgApt = new LabelApAdapter("degreeauthnumberlglbl"+key, ResManager.loadKDString("学位认证号：",
        "EducationExpView_10", "hr-heo-business")) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666666");
        margin.setLeft("30px");
      }
    };

    String degreeauthnumber = ResManager.loadKDString("未填写",
        "EducationExpView_7", "hr-heo-business");
    // Same placeholder rule as the other certificate fields.
    if (!StringUtils.isEmpty(dy.getString("degreeauthnumber"))) {
      degreeauthnumber = dy.getString("degreeauthnumber");
    }
    StyleAdapter degreeAuthNumberApt = new LabelApAdapter("degreeauthnumberlbl"+key, degreeauthnumber) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666666");
        labelAp.setWidth(new LocaleString("100px"));
      }
    };

    FlexPanelAp commentPanel = commentApt.getPanelAp();
    commentPanel.getItems().add(degreeNumberLgApt.getLabelAp());
    commentPanel.getItems().add(degreeNumberApt.getLabelAp());
    if(dy.getBoolean("isauthendegree")){
      commentPanel.getItems().add(isAuthenDegreeApt.getImageAp());
    }
    // The degree auth-number caption and value appear only when that number has text, so both show
    // or neither does.
    if (!StringUtils.isEmpty(dy.getString("degreeauthnumber"))){
      commentPanel.getItems().add(degreeAuthNumberlgApt.getLabelAp());
      commentPanel.getItems().add(degreeAuthNumberApt.getLabelAp());
    }

    return commentPanel;
  }

  /**
   * 创建备注信息
   * @param key 主键的id
   * @return FlexPanelAp
   */
  private FlexPanelAp createWitPanel(String key, DynamicObject dy) {
    // Remarks row; its children use the "default" cross-axis alignment instead of centre like the
    // rows above.
    StyleAdapter witApt = new PanelApAdatper("witpanel"+key) {

      @Override
      public void setStyle() {
        panelAp.setAlignItems("default");
      }
    };

    StyleAdapter descriptionLgApt = new LabelApAdapter("descriptionlglbl"+key, ResManager.loadKDString("备注：",
        "EducationExpView_11", "hr-heo-business")) {

      @Override
      public void setStyle() {
        // Fixed 40px caption width, so the remark text always starts at the same place.
        labelAp.setWidth(new LocaleString("40px"));
        labelAp.setForeColor("#666");
      }
    };



    String description = ResManager.loadKDString("未填写",
        "EducationExpView_7", "hr-heo-business");
    // The placeholder is shown unless the description has text.
    if (!StringUtils.isEmpty(dy.getString("description"))) {
      description = dy.getString("description");
    }
    StyleAdapter descriptionLblApt = new LabelApAdapter("descriptionlbl"+key, description ) {

      @Override
      public void setStyle() {
        labelAp.setForeColor("#666");
        // The remark body is 650px wide and 34px high with auto wrap on, so long text breaks
        // across lines within that box.
        labelAp.setWidth(new LocaleString("650px"));
        labelAp.setHeight(new LocaleString("34px"));
        labelAp.setAutoTextWrap(true);
      }
    };

    FlexPanelAp witPanel = witApt.getPanelAp();
    witPanel.getItems().add(descriptionLgApt.getLabelAp());
    witPanel.getItems().add(descriptionLblApt.getLabelAp());

    return witPanel;
  }


}
