/*
 * Reads template configuration: selectable tree nodes from heo_templatepage, their fields from
 * heo_templatefield, and saved collection templates with their node and field entries from
 * heo_colltemplate. The three helpers and the enabled filter are static and shared by every call.
 * The private constructor keeps the class from being instantiated. Node and field queries return
 * enabled rows only, while both template queries filter by id alone.
 */
package kd.hr.heo.business.infocollection.dataservice;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class TemplateServiceHelper {
    private TemplateServiceHelper() {
    }

    /**
     * Each helper is created once when the class loads and is reused by every query on its entity.
     */
    private static final HRBaseServiceHelper treeConfigHelper = new HRBaseServiceHelper("heo_templatepage");
    private static final HRBaseServiceHelper tableConfigHelper = new HRBaseServiceHelper("heo_templatefield");
    private static final HRBaseServiceHelper templateHelper = new HRBaseServiceHelper("heo_colltemplate");

    /**
     * One shared filter instance is placed in both the node and the field queries, and neither
     * method modifies it.
     */
    private static final QFilter enFilter = new QFilter("enable", "=", "1");

    /**
     * These are the template header columns returned by queryOtherInfo, kept apart from the entry
     * structure loaded by queryTemplate.
     */
    private static final String OTHER_INFO_COLUMN = "picturefield,logo,companyname,promise,name";

    /**
     * 查询所有可选树节点信息
     *
     * @return 可选树节点
     */
    public static DynamicObject[] queryAllOptionalNode() {
        String key = "id,name,ismustinput";
        QFilter[] qFilters = {enFilter};
        return treeConfigHelper.query(key, qFilters);
    }

    /**
     * 查询所有可选字段信息
     *
     * @param pageIdList 当前选择树节点 id集合
     * @return 可选字段
     */
    public static DynamicObject[] queryAllOptionalTableField(List<Long> pageIdList) {
        // 所属tab, 字段Number, 字段名称, 字段类型
        String key = "id,number,page.id,txtfield,name,ismustinput";
        // Fields are limited to the given node ids. Selecting page.id lets a caller group the
        // returned fields by node.
        QFilter qFilter = new QFilter("page", "in", pageIdList);
        QFilter[] filters = {enFilter, qFilter};
        return tableConfigHelper.query(key, filters);
    }

    /**
     * 根据模版id查询模版详情
     *
     * @param templateId 模版id
     * @return 模版
     */
    public static DynamicObject queryTemplate(Long templateId) {
        // Loads the template header with its node rows (entryentity, carrying nodeid, parentid and
        // anchorpage) and their field rows (subentryentity) in one object.
        StringBuilder stringBuilder = new StringBuilder("id,name,entryentity.id,entryentity.nodeid,entryentity.parentid,entryentity.nodename,entryentity.ismustinput,");
        stringBuilder.append("entryentity.anchorpage,subentryentity.id,subentryentity.field,subentryentity.alias,");
        stringBuilder.append("subentryentity.isneed,subentryentity.remark,subentryentity.lable");
        QFilter filter = new QFilter("id", "=", templateId);
        return templateHelper.queryOne(stringBuilder.toString(), filter);
    }

    /**
     * 根据模版id查询其他相关信息
     *
     * @param templateId 当前模版id
     * @return 其他相关信息
     */
    public static DynamicObject queryOtherInfo(Long templateId) {
        QFilter qFilter = new QFilter("id", "=", templateId);
        // Uses the same id filter as queryTemplate but returns only the display columns listed in
        // OTHER_INFO_COLUMN.
        return templateHelper.queryOne(OTHER_INFO_COLUMN, qFilter);
    }
}
