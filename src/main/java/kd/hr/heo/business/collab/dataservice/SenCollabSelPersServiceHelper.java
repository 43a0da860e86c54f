/*
 * Reads heo_sencollabselpers rows, each tying a person to a send-side assignment (selassignment)
 * with a step, an acceptance status and an iscurrent flag. Every method selects the same field
 * list and gets its DAO from HRBaseDaoFactory. Methods filter by selassignment id, by person, by
 * iscurrent equal to "1", or by a combination of these. getDataBySendFids also indexes the current
 * rows by their selassignment id.
 */
package kd.hr.heo.business.collab.dataservice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;

public class SenCollabSelPersServiceHelper {
    //1.transferexplain:上一节点移交人说明; 2.transferofreason:上一节点移交人附件; 3.selassignment:协办任务; 4.step:协办级别;
    // 5.person: 人员; 6.acceptstatus:接受状态; 7.iscurrent: 是否为当前节点
    private static final String properties = "transferexplain,transferofreason,selassignment,step,person,acceptstatus,iscurrent";
    public static DynamicObject getDataBySendFId(String sendFid){

        // Takes the id as a String and returns a single record through queryOne. getDatasBySendFId
        // is the variant that returns every matching row.
        QFilter filter = new QFilter("selassignment.id","=",sendFid);
        QFilter[] qFilter = new QFilter[]{filter};
        DynamicObject dy = HRBaseDaoFactory.getInstance("heo_sencollabselpers").queryOne(properties,qFilter);
        return dy;
    }

    public static DynamicObject[] getDatasBySendFId(long sendFid){

        QFilter filter = new QFilter("selassignment.id","=",sendFid);
        QFilter[] qFilter = new QFilter[]{filter};
        DynamicObject[] dy = HRBaseDaoFactory.getInstance("heo_sencollabselpers").query(properties,qFilter);
        return dy;
    }
    public static DynamicObject getDataBySendFidPerId(long sendFid,long personFid){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_sencollabselpers");
        QFilter selFilter = new QFilter("selassignment.id","=",sendFid);
        // Filters on both the assignment and the person, so it targets one person's row within one
        // assignment.
        QFilter personFilter = new QFilter("person","=",personFid);
        QFilter[] qFilter = new QFilter[]{selFilter,personFilter};
        DynamicObject object = baseDao.queryOne(properties,qFilter);
        return  object;
    }
    public static DynamicObject[] getAllDataByIsCurrent(){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_sencollabselpers");
        // Keeps only rows flagged current, across every assignment, with the flag compared as the
        // string "1".
        QFilter selFilter = new QFilter("iscurrent","=","1");
        DynamicObject[] objects = baseDao.query(properties,selFilter);
        return  objects;
    }

    public static DynamicObject[] getAllCrntDataOrderBy(String orderByStr){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_sencollabselpers");
        QFilter selFilter = new QFilter("iscurrent","=","1");
        // orderByStr is passed to the DAO unchanged as the sort clause.
        DynamicObject[] objects = baseDao.query(properties,selFilter,orderByStr);
        return  objects;
    }

    public static DynamicObject[] getLastManBySendIdCrnt(long sendFid){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_sencollabselpers");
        QFilter selFilter = new QFilter("iscurrent","=","1");
        QFilter filter = new QFilter("selassignment.id","=",sendFid);
        QFilter qFilter[] = new QFilter[]{selFilter,filter};
        DynamicObject[] object = baseDao.query(properties,qFilter);
        return  object;
    }
    public static Map<Long,DynamicObject> getDataBySendFids(long[] sendFid){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_sencollabselpers");
        QFilter filter = new QFilter("selassignment.id","in",sendFid);
        // Only current rows are read, and the map below keeps at most one of them per
        // selassignment id.
        QFilter lastMan = new QFilter("iscurrent","=","1");
        QFilter qFilter[] = new QFilter[]{lastMan,filter};
        DynamicObject[] objects = baseDao.query(properties,qFilter);
        Map<Long,DynamicObject> dataMap = new HashMap<Long,DynamicObject>();
        Arrays.asList(objects).stream().forEach((x)->{
            // When several current rows share a selassignment id, each put replaces the previous
            // one. For example, if rows A then B both belong to id 7, the map holds 7 → B.
            dataMap.put(x.getLong("selassignment.id"), x);
        });
        return dataMap;
    }

    public static DynamicObject getDataByPerFidCrnt(long perFid){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_sencollabselpers");
        // Matches on the record's own id, not on selassignment, and adds no iscurrent condition.
        QFilter filter = new QFilter("id","=",perFid);
        DynamicObject object = baseDao.queryOne(properties,filter);
        return  object;
    }
}
