/*
 * Assembles the field layout for one page node. redrawAdconAp creates an outer flex panel and an
 * empty DynamicObject of the page's base entity, against whose property types every field
 * descriptor is resolved. It first adds a fieldset panel holding the node's own fields. Then, for
 * each sub-page that has fields, it adds a sub-flex with a title label above its own fieldset
 * panel. Fields join a group when their "nodeid" equals the group's node id. Each field goes
 * through FieldApUtils.createFieldAp, and unresolvable ones are dropped. All control keys derive
 * from node ids, so node ids must differ to keep keys unique.
 */
package kd.hr.heo.business.view.colltemplate;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.container.FieldsetPanelAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.common.control.HRLabelAp;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 组装FieldAp容器
 */
public class FieldContainerView {

    /**
     * 重绘FieldAp字段
     *
     * @param pageMap 页面
     * @param fieldList 所有字段
     * @param subPageList 子分组
     */
    public FlexPanelAp redrawAdconAp(
            Map<String, String> pageMap,
            List<Map<String, String>> fieldList,
            List<Map<String, String>> subPageList) {
        // pageMap must supply "nodeid" for grouping and keys, and "basepage", the entity number
        // whose metadata types the fields.
        String nodeId = pageMap.get("nodeid");
        String basePage = pageMap.get("basepage");

        // 创建FlexPanelAp接口，放置fieldSetPanelAp
        FlexPanelAp flexAp = FlexApUtils.createFlexAp(FieldApUtils.strAppend("flexcontain", "_", nodeId));

        // The object is used only for its entity type in property lookups; no record data is
        // loaded into it.
        DynamicObject dynamicObject =
                new DynamicObject(MetadataServiceHelper.getDataEntityType(basePage));
        // 根据nodeId分组
        List<Map<String, String>> parentList =
                fieldList
                        .stream()
                        .filter(Objects::nonNull)
                        .filter(item -> HRStringUtils.equals(nodeId, item.get("nodeid")))
                        .collect(Collectors.toList());
        // 基础分组信息
        FieldsetPanelAp fieldsetPanelAp = redrawFieldAp(nodeId, parentList, dynamicObject);
        // The node's own fieldset is added first, so it always precedes the subgroups; it is added
        // even when it holds no fields.
        flexAp.getItems().add(fieldsetPanelAp);

        // 子分组字段信息
        redrawSubFieldAp(subPageList, fieldList, dynamicObject, flexAp);
        return flexAp;
    }

    /**
     * 重绘子分组和字段，每个子分组封装成带标题label和FieldSetPanelAp的子面板
     *
     * @param subPageList 子分组
     * @param fieldList 所有字段
     * @param dynamicObject 实体类
     * @param flexPanelAp 上级容器
     */
    private void redrawSubFieldAp(
            List<Map<String, String>> subPageList,
            List<Map<String, String>> fieldList,
            DynamicObject dynamicObject,
            FlexPanelAp flexPanelAp) {
        // subPageList must not be null; subgroups appear in its order.
        for (Map<String, String> map : subPageList) {
            String nodeId = map.get("nodeid");
            String name = map.get("name");

            // 子字段分组，通过关联的nodeid进行分组
            List<Map<String, String>> parentList =
                    fieldList
                            .stream()
                            .filter(Objects::nonNull)
                            .filter(item -> HRStringUtils.equals(nodeId, item.get("nodeid")))
                            .collect(Collectors.toList());
            // 为空不加入子分组
            if (parentList.isEmpty()) {
                // A sub-page with no matching field is skipped entirely, so it gets neither a
                // title label nor a panel.
                continue;
            }
            // 子分组
            String subKey = FieldApUtils.strAppend("subFlex", nodeId);
            FlexPanelAp subFlex = FlexApUtils.createFlexAp(subKey);
            subFlex.setName(new LocaleString(name));

            // 创建组名label控件,负责分组名字样式
            LabelAp subFlexLabelAp =
                    new HRLabelAp.Builder(FieldApUtils.strAppend("subFlexlable", nodeId))
                            .setName(name)
                            .setFontSize(14)
                            .setMarginLeft("2px")
                            .setMarginBottom("10px")
                            .setForeColor("#333333")
                            .build();
            // 添加分组名label,位置要放在fieldSetPanelAp上面
            subFlex.getItems().add(subFlexLabelAp);
            // 子分组下的标题信息，包含自定义字段
            FieldsetPanelAp fieldsetPanelAp = redrawFieldAp(nodeId, parentList, dynamicObject);
            // 子分组信息
            subFlex.getItems().add(fieldsetPanelAp);
            // The finished subgroup is appended after the base fieldset and any earlier subgroups.
            flexPanelAp.getItems().add(subFlex);
        }
    }

    /**
     * 创建基础分组
     */
    private FieldsetPanelAp redrawFieldAp(
            String nodeId, List<Map<String, String>> fieldList, DynamicObject dynamicObjectm) {
        // 创建FieldsetPanelAp接口
        FieldsetPanelAp fieldsetPanelAp = createFieldPanelAp(nodeId);
        // 给items字段添加FieldAp接口
        List<ControlAp<?>> list = fieldsetPanelAp.getItems();
        // Controls keep the input order of fieldList; descriptors that createFieldAp rejects are
        // left out, so a panel may end up empty.
        for (Map<String, String> map : fieldList) {
            FieldAp fieldAp = FieldApUtils.createFieldAp(dynamicObjectm, map);
            if (fieldAp != null) {
                list.add(fieldAp);
            }
        }
        return fieldsetPanelAp;
    }
    /**
     * 创建FieldAp接口字段分组
     */
    private FieldsetPanelAp createFieldPanelAp(String nodeId) {
        FieldsetPanelAp fieldsetPanelAp = new FieldsetPanelAp();
        // Key is "fieldsetAp_" plus the node id; a null id gives just "fieldsetAp_".
        fieldsetPanelAp.setKey(FieldApUtils.strAppend("fieldsetAp", "_", nodeId));
        fieldsetPanelAp.setGrow(1);
        fieldsetPanelAp.setShrink(1);
        return fieldsetPanelAp;
    }
}
