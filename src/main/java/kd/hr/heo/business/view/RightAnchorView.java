/*
 * Builds flex-layout control metadata for a two-column console. The left column gets one empty
 * content panel per page record. The right sidebar gets one anchor row per record, holding an
 * icon, a clickable name, an optional red asterisk and a success image that starts hidden. Every
 * control key ends with the record's pageseq, so keys stay unique only while pageseq differs
 * between records. The sidebar colours the row whose label key equals the selected key and shows
 * or hides images from a key-to-flag map, while createInputImage builds one such image container
 * on its own and isEnglishLang switches sizes for the en_US locale.
 */
package kd.hr.heo.business.view;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRImageAp;
import kd.hr.hbp.common.control.HRLabelAp;
import kd.hr.hbp.common.control.HRVectorAp;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * @description:  入离控制台右侧锚点
 */

public class RightAnchorView {

    /**
     * Image path used by both the sidebar rows and createInputImage, so changing it changes the
     * icon in both places.
     */
    private static String INPUT_IMAGE = "/icons/pc/state/success_28_28.png";

    /**
     * 创建leftFlex Flex
     *
     * @param dys 页面dynamicObject列
     * @return （左侧内容）
     */
    public FlexPanelAp createLeftFlex(DynamicObject[] dys) {


        // Column container that grows to fill free space; it receives one child per page record
        // and nothing else.
        FlexPanelAp leftFlex = new HRFlexPanelAp.Builder("leftflex")
                .setGrow(1)
                .setShrink(0)
                .setJustifyContent("flex-start")
                .setAlignItems("stretch")
                .setDirection("column")
                .setOverflow("visible")
                .build();

        //每个页面创建一个内容flex
        for (DynamicObject dynamicObject : dys) {
            // pageseq is the suffix shared by every key built for this record, e.g. pageseq 3
            // gives "leftcontentflex3" here and "rightlabel3" in the sidebar.
            Integer pageSeq = dynamicObject.getInt("pageseq");

            // Wrapping row panel returned with no items, only its 10px bottom gap and alignment
            // set.
            FlexPanelAp leftContentFlex = new HRFlexPanelAp.Builder("leftcontentflex" + pageSeq)
                    .setGrow(0)
                    .setShrink(0)
                    .setWrap(true)
                    .setMarginBottom("10px")
                    .setJustifyContent("flex-start")
                    .setDirection("row")
                    .setAlignItems("flex-start")
                    .setAlignContent("flex-start")
                    .build();
            // Children are appended in array order, so panel order on screen follows the order of
            // dys.
            leftFlex.getItems().add(leftContentFlex);
        }
        return leftFlex;
    }

    /**
     * 创建右侧锚点panel
     *
     * @param dys           dynamicObject列
     * @param changeFlex    当前选中的锚点标签标识
     * @param isHaddenInput 输入框图标标识与是否隐藏的映射
     * @return flex
     */
    public FlexPanelAp createSidebarFlex(DynamicObject[] dys, String changeFlex, HashMap<String, Boolean> isHaddenInput) {
        // Fixed 220px white column whose rows are centered horizontally and stretched by their own
        // alignSelf.
        FlexPanelAp rightFlex = new HRFlexPanelAp.Builder("rightflex")
                .setWidth("220px")
                .setBackColor("#ffffff")
                .setShrink(0)
                .setGrow(1)
                .setJustifyContent("flex-start")
                .setAlignItems("center")
                .setAlignSelf("stretch")
                .setDirection("column")
                .build();
        for (DynamicObject dynamicObject : dys) {
            // The same pageseq suffix as the left column, so a sidebar row and its content panel
            // share a number.
            Integer pageSeq = dynamicObject.getInt("pageseq");

            // Each row is 40px tall with a 15px top gap and holds two parts: the icon/name part,
            // then the image part.
            FlexPanelAp rightAnchorFlex = new HRFlexPanelAp.Builder("rightanchorflex" + pageSeq)
                    .setShrink(1)
                    .setGrow(0)
                    .setHeight("40px")
                    .setMarginTop("15px")
                    .setJustifyContent("flex-start")
                    .setAlignItems("center")
                    .setAlignSelf("stretch")
                    .setDirection("row")
                    .build();

            // 200px part that grows and stretches, with a -10px right margin against the image
            // part beside it.
            FlexPanelAp rightAnchorLeftFlex = new HRFlexPanelAp.Builder("rightanchorleftflex" + pageSeq)
                    .setGrow(1)
                    .setAlignSelf("stretch")
                    .setDirection("row")
                    .setAlignItems("center")
                    .setMarginRight("-10px")
                    .setWidth("200px")
                    .build();
            //logo图标
            String marginLeftPx = isEnglishLang() ? "20px" : "50px";
            // In en_US the icon's left margin is 20px instead of 50px, and the name label below
            // gets a fixed 140px width; logourl is used as the vector's font class.
            VectorAp logoVector = new HRVectorAp.Builder("logo" + pageSeq)
                    .setMarginLeft(marginLeftPx)
                    .setMarginRight("10px")
                    .setNeedHoverClass(false)
                    .setForeColor("#333333")
                    .setMarginTop("3px")
                    .setfontClass(dynamicObject.getString("logourl"))
                    .setFontSize(14)
                    .build();

            // The builder is kept unbuilt so the English-only width can be added before build.
            HRLabelAp.Builder nameBuilder = new HRLabelAp.Builder("rightlabel" + pageSeq)
                    .setName(dynamicObject.getString("name"))
                    .setClickable(true)
                    .setFontSize(14)
                    .setForeColor("#55A0F5")
                    .setGrow(0);
            // isEnglishLang reads the request context on each call, so this and the margin choice
            // above both query it per row.
            if(isEnglishLang()){
                nameBuilder.setWidth(new LocaleString("140px"));
            }
            LabelAp nameLabelAp = nameBuilder
                    .build();


            //当前选中锚点高亮
            if (changeFlex.equals("rightlabel" + pageSeq)) {
                //左边框使用锚点颜色
                Style style = new Style();
                // This branch runs when changeFlex equals the row's label key, e.g. changeFlex
                // "rightlabel2" selects the row with pageseq 2; changeFlex must be non-null, as
                // equals is called on it.
                Border border = new Border();
                // Border value format is "1px_solid_<colour>"; the record's logourlcolor is reused
                // for the border, icon and name of the selected row.
                String borderStyle = "1px_solid_" + dynamicObject.getString("logourlcolor");
                border.setLeft(borderStyle);
                style.setBorder(border);
                rightAnchorLeftFlex.setStyle(style);
                //logo
                logoVector.setForeColor(dynamicObject.getString("logourlcolor"));
                //实际显示名称
                nameLabelAp.setForeColor(dynamicObject.getString("logourlcolor"));


            } else {
                //左边框白色
                Style style = new Style();
                // Unselected rows keep a 1px left border, but white like the sidebar background;
                // the icon keeps its #333333 colour.
                Border border = new Border();
                String borderStyle = "1px_solid_" + "#ffffff";
                border.setLeft(borderStyle);
                style.setBorder(border);
                rightAnchorLeftFlex.setStyle(style);
                //实际显示名称
                nameLabelAp.setForeColor("#333333");

            }
            //*号
            LabelAp mustLabelAp = new HRLabelAp.Builder("mustinput" + pageSeq)
                    .setName("*")
                    .setFontSize(14)
                    .setForeColor("#ff0000")
                    .setMarginLeft("2px")
                    .build();

            //输入框图标
            FlexPanelAp imageFlex = new HRFlexPanelAp.Builder("inputimageflex" + pageSeq)
                    .setGrow(1)
                    .setAlignSelf("stretch")
                    .setAlignItems("center")
                    .setDirection("row")
                    .build();
            // The image is built hidden; it becomes visible only when the map holds the key
            // "inputimage"+pageSeq with value false.
            ImageAp inputImage = new HRImageAp.Builder("inputimage" + pageSeq)
                    .setHidden(true)
                    .setMarginTop("3px")
                    .setWidth("15px")
                    .setHeight("15px")
                    .setImageKey(INPUT_IMAGE)
                    .build();
            //判断是否显示输入框图标
            if (isHaddenInput.size() > 0) {
                // Every map entry is compared with this row's image key, and a matching entry's
                // value becomes the hidden flag; an empty map leaves the image hidden.
                Iterator<Map.Entry<String, Boolean>> iterator = isHaddenInput.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Boolean> entry = iterator.next();
                    String imageKey = "inputimage" + pageSeq;
					if(HRStringUtils.equals(imageKey,entry.getKey())){
                        inputImage.setHidden(entry.getValue());
                    }
                }
            }
            //添加logo及名字
            rightAnchorLeftFlex.getItems().add(logoVector);
            // Items render in add order: icon, name, then the asterisk when present.
            rightAnchorLeftFlex.getItems().add(nameLabelAp);
            //可配置*号
            if(dynamicObject.getString("ismustinput").equals("1")){
                // Added only when ismustinput is the string "1"; the value must be non-null, since
                // equals is called on it.
                rightAnchorLeftFlex.getItems().add(mustLabelAp);
            }
            //添加输入框图标
            imageFlex.getItems().add(inputImage);
            // Row layout is the icon/name part first, then the image part.
            rightAnchorFlex.getItems().add(rightAnchorLeftFlex);
            rightAnchorFlex.getItems().add(imageFlex);

            rightFlex.getItems().add(rightAnchorFlex);
        }

        return rightFlex;
    }

    /**
     * 输入框图标组件
     *
     * @param flexId   容器标识
     * @param imageId  图片标识
     * @param isHidden 是否隐藏
     */
    public FlexPanelAp createInputImage(String flexId, String imageId, Boolean isHidden) {

        // Same image as the sidebar rows, but both container and image keys come from the caller
        // rather than pageseq.
        FlexPanelAp imageFlex = new HRFlexPanelAp.Builder(flexId)
                .setGrow(1)
                .setShrink(0)
                .build();
        ImageAp inputImage = new HRImageAp.Builder(imageId)

                .setMarginTop("3px")
                .setWidth("15px")
                .setHeight("15px")
                .setImageKey(INPUT_IMAGE)
                .build();
        // isHidden is a Boolean, so a null argument throws NullPointerException when it is unboxed
        // here.
        if(isHidden){
            inputImage.setHidden(true);
        }else{
            inputImage.setHidden(false);
        }

        imageFlex.getItems().add(inputImage);
        return imageFlex;
    }

    private boolean isEnglishLang() {
        // True only when the locale's string form is exactly "en_US"; String.valueOf turns a null
        // locale into "null", which yields false.
        return "en_US".equals(String.valueOf(RequestContext.get().getLang().getLocale()));
    }



}
