/*
 * Looks up single user or person records by id through HRBaseServiceHelper. Each method builds a
 * one-element QFilter array on "id" and calls queryOne with a fixed field list. getUserBaseInfo
 * and getUserDy both read bos_user but select different fields, and getUserDy takes its id from
 * the current request instead of an argument. getHRPersonInfo reads hbss_person.
 */
package kd.hr.heo.business.basedata;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class UserServiceHelper {

    public static DynamicObject getUserBaseInfo(String creatorId){
        DynamicObject creatorObject;
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("bos_user");

        // 设置过滤条件
        QFilter idFilter=new QFilter("id","=",Long.valueOf(creatorId));
        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};
        // 按条件查询单个用户信息
        creatorObject = serviceHelper.queryOne("id,picturefield,email,name,position,phone,dpt",idFilterArray);

        return creatorObject;
    }


    public static DynamicObject getHRPersonInfo(String creatorId){
        DynamicObject creatorObject;
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hbss_person");

        // 设置过滤条件
        QFilter idFilter=new QFilter("id","=",creatorId);
        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};
        // 按条件查询单个人员信息
        creatorObject = serviceHelper.queryOne("id,name,headsculpture",idFilterArray);

        return creatorObject;
    }

    public static DynamicObject getUserDy() {
        // The id comes from the logged-in user in the current RequestContext, so the result
        // depends on who makes the request.
        Long userId = Long.valueOf(RequestContext.get().getUserId());

        //获取登录用户信息
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("bos_user");

        // 设置过滤条件
        QFilter idFilter=new QFilter("id","=",userId);

        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};

        // 按条件查询单个用户信息
        final DynamicObject dy = serviceHelper.queryOne("id, name, picturefield",idFilterArray);
        return dy;
    }
}
