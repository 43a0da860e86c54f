/*
 * Builds the control metadata for the attachment list on the onboarding bill form. It produces
 * labels, images, vector icons and flex panels, each with its own key, id and inline Style. The
 * "original" and "copy" badges are identical apart from text and background colour.
 * createFourthPanel combines a vector icon and a label into one "accepted" row, and
 * getItemFlexPanel makes the bordered row container that such controls are placed in. None of the
 * methods read or change instance state other than the two key prefixes.
 */
package kd.hr.heo.business.view;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;

/**
 * 申请表单view
 */
public class OnBrdBillEditView {

    /**
     * Prefix for the accepted-row panel key; createFourthPanel appends the caller's key to it.
     */
    private String fourthPanelKey = "attachfourthpanelap";

    /**
     * Prefix for the accepted icon's key; the label in the same row uses "lblverify" plus the same
     * suffix.
     */
    private String verifyVectorKey = "imgverify";

    /**
     * 自定义标签控件
     *
     * @param apKey, labelName
     */
    public LabelAp customLabelAp(String apKey, String labelName) {
        // Key and id are both set to apKey, so callers must pass a key that is unique on the form.
        LabelAp labelAp = new LabelAp();
        Style style = new Style();
        Padding padding = new Padding();
        padding.setRight("20px");
        style.setPadding(padding);

        labelAp.setKey(apKey);
        labelAp.setId(apKey);
        labelAp.setName(new LocaleString(labelName));
        labelAp.setForeColor("#333333");
        labelAp.setGrow(0);
        labelAp.setShrink(0);
        labelAp.setStyle(style);
        labelAp.setFontSize(12);
        return labelAp;
    }

    /**
     * 自定义原件标签控件
     *
     * @param apKey
     */
    public LabelAp customOrgLabelAp(String apKey) {
        LabelAp labelAp = new LabelAp();
        labelAp.setKey(apKey);
        labelAp.setId(apKey);
        // Text comes from the resource key OnBrdBillEditView_0 in hr-heo-business. The 100px
        // radius on an 18px-high label gives a pill shape.
        labelAp.setName(new LocaleString(ResManager.loadKDString("原件", "OnBrdBillEditView_0",
                "hr-heo-business", new Object[0])));
        labelAp.setWidth(new LocaleString("50px"));
        labelAp.setHeight(new LocaleString("18px"));
        labelAp.setForeColor("#ffffff");
        labelAp.setBackColor("#56A4FF");
        labelAp.setTextAlign("center");
        labelAp.setRadius("100px");
        Style style = new Style();
        Margin margin = new Margin();
        margin.setRight("6px");
        style.setMargin(margin);
        labelAp.setStyle(style);
        return labelAp;
    }

    /**
     * 自定义复印件标签控件
     *
     * @param apKey
     */
    public LabelAp customCopyLabelAp(String apKey) {
        LabelAp labelAp = new LabelAp();
        labelAp.setKey(apKey);
        labelAp.setId(apKey);
        labelAp.setName(new LocaleString(ResManager.loadKDString("复印件", "OnBrdBillEditView_1",
                "hr-heo-business", new Object[0])));
        labelAp.setWidth(new LocaleString("50px"));
        labelAp.setHeight(new LocaleString("18px"));
        labelAp.setForeColor("#ffffff");
        // Only the text and background colour differ from the original badge. Width, height,
        // radius and the 6px right margin match, so the two badges line up.
        labelAp.setBackColor("#F4984E");
        labelAp.setTextAlign("center");
        labelAp.setRadius("100px");

        Style style = new Style();
        Margin margin = new Margin();
        margin.setRight("6px");
        style.setMargin(margin);
        labelAp.setStyle(style);

        return labelAp;
    }


    /**
     * 自定义图片控件
     *
     * @param apKey, imgKey
     */
    public ImageAp customImageAp(String apKey, String imgKey) {
        ImageAp imageAp = new ImageAp();
        imageAp.setId(apKey);
        imageAp.setKey(apKey);
        imageAp.setImageKey(imgKey);
        // The image is fixed at 36px square, and grow and shrink are 0, so the flex row never
        // resizes it.
        imageAp.setWidth(new LocaleString("36px"));
        imageAp.setHeight(new LocaleString("36px"));
        imageAp.setGrow(0);
        imageAp.setShrink(0);
        Style style = new Style();
        Margin margin = new Margin();
        margin.setLeft("20px");
        margin.setRight("10px");
        style.setMargin(margin);
        imageAp.setStyle(style);
        return imageAp;
    }

    /**
     * 自定义验收图标控件
     *
     * @param apKey, fontClass, foreColor
     */
    public VectorAp customVerifyVectorAp(String apKey, String fontClass, String foreColor) {
        VectorAp vectorAp = new VectorAp();
        vectorAp.setId(apKey);
        vectorAp.setKey(apKey);
        // The foreground colour comes from the foreColor argument. The 15px top and bottom padding
        // matches the label built in createFourthPanel, so both sit at the same height in the row.
        vectorAp.setfontClass(fontClass);
        vectorAp.setForeColor(foreColor);
        vectorAp.setFontSize(16);
        vectorAp.setClickable(true);
        Style style = new Style();
        Margin margin = new Margin();
        margin.setRight("6px");
        style.setMargin(margin);
        Padding padding = new Padding();
        padding.setBottom("15px");
        padding.setTop("15px");
        style.setPadding(padding);
        vectorAp.setStyle(style);
        return vectorAp;
    }

    /**
     * 自定义验收面板控件
     * 图标 label
     *
     * @param key, fontClass, backColor
     */
    public FlexPanelAp createFourthPanel(String key, String fontClass, String backColor) {
        String verifyKey = "lblverify";
        // The backColor argument is passed through as the icon's foreground colour.
        VectorAp verifyVectorAp = customVerifyVectorAp(verifyVectorKey + key, fontClass, backColor);
        LabelAp verifyLabelAp = customLabelAp(verifyKey + key, new LocaleString(ResManager.loadKDString("已验收", "OnBrdBillEditView_2",
                "hr-heo-business", new Object[0])) + "");
        // This Style replaces the one customLabelAp set. The 20px right padding is therefore set
        // again here, alongside the new 15px top and bottom padding.
        Style style = new Style();
        Padding padding = new Padding();
        padding.setBottom("15px");
        padding.setTop("15px");
        padding.setRight("20px");
        style.setPadding(padding);
        verifyLabelAp.setStyle(style);
        // Both the icon and the label are clickable, so a click on either can be handled.
        verifyLabelAp.setClickable(true);

        FlexPanelAp fourthPanelAp = new FlexPanelAp();
        // Only the key is set on this panel; no id or style is assigned.
        fourthPanelAp.setKey(fourthPanelKey + key);
        fourthPanelAp.getItems().add(verifyVectorAp);
        fourthPanelAp.getItems().add(verifyLabelAp);
        return fourthPanelAp;
    }


    /**
     * 获得附件Item Panel
     *
     * @param itemKey
     */
    public FlexPanelAp getItemFlexPanel(String itemKey) {
        FlexPanelAp itemPanelAp = new FlexPanelAp();
        itemPanelAp.setKey(itemKey);
        itemPanelAp.setHeight(new LocaleString("68px"));
        itemPanelAp.setWidth(new LocaleString("90%"));
        // getItemStyle builds a new Style on every call, so panels never share one Style object
        // and changing one panel's style does not affect another.
        itemPanelAp.setStyle(getItemStyle());
        itemPanelAp.setAlignItems("center");
        itemPanelAp.setAlignContent("center");
        itemPanelAp.setRadius("2px");
        return itemPanelAp;
    }

    /**
     * 获得style
     */
    public Style getItemStyle() {

        //itempanel 格式
        Style itemStyle = new Style();
        Border itemBorder = new Border();
        // All four sides use the same width_style_color border string, and only the bottom margin
        // is set, giving 20px of space between stacked item panels.
        String borderStyle = "1px_solid_#CCCCCC";
        itemBorder.setBottom(borderStyle);
        itemBorder.setLeft(borderStyle);
        itemBorder.setRight(borderStyle);
        itemBorder.setTop(borderStyle);
        Margin itemMargin = new Margin();
        itemMargin.setBottom("20px");
        itemStyle.setBorder(itemBorder);
        itemStyle.setMargin(itemMargin);
        return itemStyle;
    }

}
