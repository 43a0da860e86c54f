/*
 * Builds form layout metadata for a page whose structure is described by string maps keyed by
 * "nodeid", "parentid", "name", "viewpage", "editpage" and display settings. createLeftFlex takes
 * the entries directly under a root id and wraps each in an advanced container, adding a toolbar
 * when its view and edit pages match. createSidebarFlex builds one anchor row per entry, with a
 * logo, a clickable name, an optional required-field asterisk and a status image. The row whose
 * label key equals the selected key gets the entry's colour, and status images are shown or hidden
 * from a map keyed by image key. The current request language changes some margins and widths.
 */
package kd.hr.heo.business.view.colltemplate;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.AdvConAp;
import kd.bos.metadata.form.container.AdvConChildPanelAp;
import kd.bos.metadata.form.container.FieldsetPanelAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.ImageAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.metadata.form.control.VectorAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.hr.hbp.common.control.HRImageAp;
import kd.hr.hbp.common.control.HRLabelAp;
import kd.hr.hbp.common.control.HRVectorAp;
import kd.hr.hbp.common.util.HRStringUtils;

public class RightAnchorView {
    /**
     * Image key shared by the sidebar status images and createInputImage.
     */
    private static String INPUT_IMAGE = "/icons/pc/state/success_28_28.png";

    private static final String[] toolItems = {"btncacel", "btnedit", "btnsave"};

    /**
     * Returns the column flex even when pageList or rootId is null, so callers always receive a
     * container. Only entries whose "parentid" equals rootId are added, one container each in list
     * order. Entries below those levels are not placed here.
     */
    public FlexPanelAp createLeftFlex(List<Map<String, String>> pageList,String rootId) {
        FlexPanelAp leftFlex = new HRFlexPanelAp.Builder("leftflex")
                .setGrow(1)
                .setShrink(0)
                .setJustifyContent("flex-start")
                .setAlignItems("stretch")
                .setDirection("column")
                .setOverflow("visible")
                .build();
        if(pageList== null || rootId ==null){
            return leftFlex;
        }
        //获取所有的锚点
        List<Map<String, String>> parentList = pageList.stream()
                .filter(Objects::nonNull)
                .filter(item -> rootId.equals(item.get("parentid")))
                .collect(Collectors.toList());
        for (Map<String, String> map : parentList) {
            AdvConAp advConAp = redrawAdconAp(map);
            leftFlex.getItems().add(advConAp);
        }
        return leftFlex;
    }

    /**
     * Builds the sidebar rows in pageList order. Each control key ends with the entry's nodeid, so
     * two entries with the same nodeid yield duplicate keys.
     */
    public FlexPanelAp createSidebarFlex(List<Map<String, String>> pageList, String changeFlex
            , Map<String, Boolean> isHaddenInput) {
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
        for (Map<String, String> map : pageList) {
            //nodeid：id
            String nodeId = map.get("nodeid");
            //logourl：logo字体
            String logourl = map.get("logourl");
            //name: 名称
            String name = map.get("name");
            //logourlcolor:字体颜色
            String logourlcolor = map.get("logourlcolor");
            //ismustinput:必填
            String ismustinput = map.get("ismustinput");

            FlexPanelAp rightAnchorFlex = new HRFlexPanelAp.Builder("rightanchorflex" + nodeId)
                    .setShrink(1)
                    .setGrow(0)
                    .setHeight("40px")
                    .setMarginTop("15px")
                    .setJustifyContent("flex-start")
                    .setAlignItems("center")
                    .setAlignSelf("stretch")
                    .setDirection("row")
                    .build();
           FlexPanelAp rightAnchorLeftFlex = new HRFlexPanelAp.Builder("rightanchorleftflex" + nodeId)
                    .setGrow(1)
                    .setAlignSelf("stretch")
                    .setDirection("row")
                    .setAlignItems("center")
                    .setMarginRight("-10px")
                   .setWidth("200px")
                    .build();

            // In en_US the logo starts 20px in, otherwise 50px. The name label also gets a fixed
            // 140px width there.
            String marginLeftPx = isEnglishLang()?"20px":"50px";

            VectorAp logoVector = new HRVectorAp.Builder("logo" + nodeId)
                    .setMarginLeft(marginLeftPx)
                    .setMarginRight("10px")
                    .setNeedHoverClass(false)
                    .setForeColor("#333333")
                    .setMarginTop("3px")
                    .setfontClass(logourl)
                    .setFontSize(14)
                    .build();

           HRLabelAp.Builder nameBuilder =new HRLabelAp.Builder("rightlabel" + nodeId)
                    .setName(name)
                    .setClickable(true)
                    .setFontSize(14)
                    .setForeColor("#55A0F5")
                    .setGrow(0);
            if (isEnglishLang()) {
                nameBuilder.setWidth(new LocaleString("140px"));
            }
           LabelAp nameLabelAp = nameBuilder.build();

            // changeFlex is compared with the label key, not the nodeid. For example,
            // "rightlabel1001" highlights node 1001 with a left border "1px_solid_" + its
            // logourlcolor and colours its logo and name. Other rows get a white 1px left border,
            // so every row keeps the same border width.
            if (changeFlex.equals("rightlabel" + nodeId)) {
                Style style = new Style();
                Border border = new Border();
                String borderStyle = "1px_solid_" + logourlcolor;
                border.setLeft(borderStyle);
                style.setBorder(border);
                rightAnchorLeftFlex.setStyle(style);

                logoVector.setForeColor(logourlcolor);
                nameLabelAp.setForeColor(logourlcolor);
            } else {
                Style style = new Style();
                Border border = new Border();
                //默认没有透明色
                String borderStyle = "1px_solid_#ffffff";
                border.setLeft(borderStyle);
                style.setBorder(border);
                rightAnchorLeftFlex.setStyle(style);

                nameLabelAp.setForeColor("#333333");
            }

            LabelAp mustLabelAp = new HRLabelAp.Builder("mustinput" + nodeId)
                    .setName("*")
                    .setFontSize(14)
                    .setForeColor("#ff0000")
                    .setMarginLeft("2px")
                    .build();

            FlexPanelAp imageFlex = new HRFlexPanelAp.Builder("inputimageflex" + nodeId)
                    .setGrow(1)
                    .setAlignSelf("stretch")
                    .setAlignItems("center")
                    .setDirection("row")
                    .build();

            ImageAp inputImage = new HRImageAp.Builder("inputimage" + nodeId)
                    //默认全部隐藏
                    .setHidden(true)
                    .setMarginTop("3px")
                    .setWidth("15px")
                    .setHeight("15px")
                    .setImageKey(INPUT_IMAGE)
                    .build();

            // A node's image stays hidden unless the map has the key "inputimage" + nodeId. For
            // example, {"inputimage1001": false} shows the image for node 1001 only.
            if (isHaddenInput.size() > 0) {
                for (Map.Entry<String, Boolean> entry : isHaddenInput.entrySet()) {
                    String imageKey = "inputimage" + nodeId;
                    if (HRStringUtils.equals(imageKey, entry.getKey())) {
                        inputImage.setHidden(entry.getValue());
                    }
                }
            }
            rightAnchorLeftFlex.getItems().add(logoVector);
            rightAnchorLeftFlex.getItems().add(nameLabelAp);
            //必填字段
            if (HRStringUtils.equals(ismustinput, Boolean.TRUE.toString())) {

                rightAnchorLeftFlex.getItems().add(mustLabelAp);
            }


            // Each row holds the left part (logo, name, optional asterisk) followed by the image
            // flex, which grows to fill the remaining width.
            imageFlex.getItems().add(inputImage);
            rightAnchorFlex.getItems().add(rightAnchorLeftFlex);
            rightAnchorFlex.getItems().add(imageFlex);
            rightFlex.getItems().add(rightAnchorFlex);
        }
        return rightFlex;
    }

    /**
     * Uses the same image settings as the sidebar rows, but the caller chooses both keys and the
     * visibility. The wrapping flex sets only grow 1 and shrink 0.
     */
    public FlexPanelAp createInputImage(String flexId, String imageId, Boolean isHidden) {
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
        inputImage.setHidden(isHidden);
        imageFlex.getItems().add(inputImage);
        return imageFlex;
    }

    /**
     * 判断是否是英文环境
     *
     * @return true：英文环境；false：非英文环境
     */
    private boolean isEnglishLang() {

        // Compares the string form of the request locale with "en_US" exactly, so other English
        // locales such as en_GB count as non-English.
        return "en_US".equals(String.valueOf(RequestContext.get().getLang().getLocale()));

    }

    /**
     * The fieldset key is built from "fieldsetAp", "_" and the nodeid, so each node's fieldset has
     * its own key.
     */
    private FieldsetPanelAp createFieldPanelAp(String nodeId) {
        FieldsetPanelAp fieldsetPanelAp = new FieldsetPanelAp();
        fieldsetPanelAp.setKey(FieldApUtils.strAppend("fieldsetAp", "_", nodeId));
        fieldsetPanelAp.setGrow(1);
        fieldsetPanelAp.setShrink(0);
        return fieldsetPanelAp;
    }

    /**
     * Builds one fieldset for a node from fieldList in order. Any field for which
     * FieldApUtils.createFieldAp returns null is skipped, so the fieldset may end up empty.
     */
    private FieldsetPanelAp redrawFieldAp(String nodeId, List<Map<String, String>> fieldList, DynamicObject dynamicObject) {
        FieldsetPanelAp fieldsetPanelAp = createFieldPanelAp(nodeId);
        List<ControlAp<?>> list = fieldsetPanelAp.getItems();
        for (Map<String, String> map : fieldList) {
            FieldAp fieldAp = FieldApUtils.createFieldAp(dynamicObject, map);
            if (fieldAp != null) {
                list.add(fieldAp);
            }
        }
        return fieldsetPanelAp;
    }

    /**
     * The container nests the optional toolbar and then a child panel that holds an empty content
     * flex keyed by the nodeid. Because addToolBars runs before the child panel is added, a
     * toolbar is always the container's first item.
     */
    private AdvConAp redrawAdconAp(Map<String, String> pageMap) {
        String name = pageMap.get("name");
        String nodeId = pageMap.get("nodeid");
        FlexPanelAp flexPanelAp = FlexApUtils.createFlexAp(FieldApUtils.strAppend("leftcontentflex",  nodeId));
        AdvConAp advConAp = FlexApUtils.createAdvconAp(name, FieldApUtils.strAppend("advconap", "_", nodeId));
        addToolBars(pageMap, advConAp);
        AdvConChildPanelAp childPanelAp = FlexApUtils.createChildAp(FieldApUtils.strAppend("advchildap", "_", nodeId));
        childPanelAp.getItems().add(flexPanelAp);
        advConAp.getItems().add(childPanelAp);
        return advConAp;
    }

    /**
     * A toolbar is added only when "viewpage" and "editpage" are equal and not empty. For example,
     * both "p1" adds one, while both empty adds none.
     */
    private void addToolBars(Map<String, String> pageMap, AdvConAp advConAp) {
        String viewPage = pageMap.get("viewpage");
        String editpage = pageMap.get("editpage");
        String nodeId = pageMap.get("nodeid");
        if (HRStringUtils.equals(viewPage, editpage) && HRStringUtils.isNotEmpty(viewPage)) {
            advConAp.getItems().add(FlexApUtils.createTooBarAp(nodeId));
        }
    }

    /**
     * For each sub-page, collects the fields whose "nodeid" matches and appends one fieldset to
     * flexPanelAp. A page with no matching fields still gets an empty fieldset.
     */
    private void redrawSubFieldAp(List<Map<String, String>> subPageList, List<Map<String, String>> fieldList, DynamicObject dynamicObject, FlexPanelAp flexPanelAp) {
        //渲染节点
        for (Map<String, String> map : subPageList) {
            String nodeId = map.get("nodeid");
            List<Map<String, String>> parentList = fieldList.stream()
                    .filter(Objects::nonNull)
                    .filter(item -> HRStringUtils.equals(nodeId, item.get("nodeid")))
                    .collect(Collectors.toList());
            FieldsetPanelAp fieldsetPanelAp = redrawFieldAp(nodeId, parentList, dynamicObject);
            flexPanelAp.getItems().add(fieldsetPanelAp);
        }
    }

    /**
     * Returns the non-null entries whose "parentid" equals parentId, keeping list order.
     */
    private List<Map<String, String>> getIdByParent(List<Map<String, String>> list, String parentId) {
        return list.stream()
                .filter(Objects::nonNull)
                .filter(item -> HRStringUtils.equals(parentId, item.get("parentid")))
                .collect(Collectors.toList());
    }

    /**
     * Unlike addToolBars, this checks only that "viewpage" equals "editpage" and does not require
     * them to be non-empty. A null map gives false.
     */
    private boolean isNeedRedraw(Map<String, String> map) {
        if (map == null) {
            return false;
        }
        return HRStringUtils.equals(map.get("viewpage"), map.get("editpage"));
    }

}
