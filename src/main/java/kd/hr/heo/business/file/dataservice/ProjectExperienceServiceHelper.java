/*
 * Reads and deletes project experience rows of the heo_projectexp_update entity through the HR
 * base DAO. Queries select the fixed field list in properties and filter on person, which holds
 * the candidate ID. Deletes filter on the row id.
 */
package kd.hr.heo.business.file.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;

/**
 * 项目经历基础服务
 */
public class ProjectExperienceServiceHelper {
    /**
     * Comma-separated select list passed to baseDao.query. Each piece ends with a comma except the
     * last, so a field added at the end needs a comma after the current last piece.
     */
    private static final String properties = "id," +//主键
            "person," +//员工信息
            "startdate," +//项目开始日期
            "enddate," +//项目结束日期
            "projecttime," +//项目时长
            "projecttimeunit," +//项目时长单位
            "name," +//项目名称
            "areaid," +//地区
            "projecttypeid," +//项目类型
            "certifier," +//项目证明人
            "certifierphone," +//证明人联系方式
            "projectstatus," +//项目状态
            "clientname," +//客户、单位名称
            "companynatureid," +//客户、单位性质
            "industryid," +//所属行业
            "role," +//本人角色
            "duty," +//项目职责
            "isenterprisepro,"+
            "description";//项目内容描述

    /**
     * 根据候选人id获得全部项目经历
     * @param enrollId 候选人ID
     * @return 按开始、结束日期倒序的项目经历
     */
    public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_projectexp_update");
        QFilter selFilter = new QFilter("person", "=", enrollId);
        // Newest start date first; rows with the same start date are ordered by end date, newest
        // first. The DAO's array is returned directly.
        String orderby = "startdate desc,enddate desc";
        DynamicObject[] objects = baseDao.query(properties, selFilter, orderby);
        return objects;
    }

    /**
     * 根据项目经历ID删除指定项目经历
     * @param projectFid 项目经历ID
     */
    public static void deleteOneData(long projectFid){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_projectexp_update");
        // Matches on id alone, not on person, so the given row is targeted whichever candidate it
        // belongs to.
        QFilter selFilter = new QFilter("id", "=", projectFid);
        QFilter[] filters = new QFilter[]{selFilter};
        baseDao.delete(filters);
    }

}
