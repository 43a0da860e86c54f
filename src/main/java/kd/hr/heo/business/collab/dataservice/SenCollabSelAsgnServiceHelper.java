/*
 * Reads heo_sendcollabasgn rows, with each method getting its DAO from HRBaseDaoFactory. Lookups
 * by id, id list or all rows use the shared properties list, while the onbrd lookups select only
 * assignment and assignmentstatus. isContainRevocation, revocationSize and revocationFids all run
 * the same id query. Each then filters in memory to rows whose assignmentstatus is the string
 * "-1", and returns a yes/no answer, the distinct assignment names or the ids respectively.
 */
package kd.hr.heo.business.collab.dataservice;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;

public class SenCollabSelAsgnServiceHelper {
    /**
     * The default field list for most queries here. getDataById uses the caller's list and the
     * onbrd lookups use their own two fields.
     */
    private static final String properties = "assignmentstatus,assignment,onbrd,revocationer,reasonsforrepeal,finishdate,acceptdate,dealinedate";
    public static DynamicObject getAllDataById(long sendFid){

        QFilter filter = new QFilter("id","=",sendFid);
        QFilter[] qFilter = new QFilter[]{filter};
        DynamicObject dy = HRBaseDaoFactory.getInstance("heo_sendcollabasgn").queryOne(properties,qFilter);
        return dy;
    }

    /**
     * The properties parameter hides the static field, so this method queries exactly the fields
     * the caller passes.
     */
    public static DynamicObject getDataById(long sendFid,String properties){

        QFilter filter = new QFilter("id","=",sendFid);
        QFilter[] qFilter = new QFilter[]{filter};
        DynamicObject dy = HRBaseDaoFactory.getInstance("heo_sendcollabasgn").queryOne(properties,qFilter);
        return dy;
    }
    public static DynamicObject[] getAllDataByIds(List<String> sendFids){

        QFilter filter = new QFilter("id","in",sendFids);
        QFilter[] qFilter = new QFilter[]{filter};
        DynamicObject[] dy = HRBaseDaoFactory.getInstance("heo_sendcollabasgn").query(properties,qFilter);
        return dy;
    }

    public static DynamicObject[] getAllData(){

        // Compares the constant 1 with 1, so every row of the entity is returned.
        QFilter filter = new QFilter("1","=",1);
        QFilter[] qFilter = new QFilter[]{filter};
        DynamicObject[] dy = HRBaseDaoFactory.getInstance("heo_sendcollabasgn").query(properties,qFilter);
        return dy;
    }

    public static DynamicObject[] getDataByOnbrdId(long enrollFid){
        QFilter filter = new QFilter("onbrd","=",enrollFid);
        QFilter[] qFilter = new QFilter[]{filter};
        String selectProperties = "assignment,assignmentstatus";
        DynamicObject[] dy = HRBaseDaoFactory.getInstance("heo_sendcollabasgn").query(selectProperties,qFilter);
        return dy;
    }
    public static DynamicObject[] getDataByOnbrdId(long enrollFid,String orderBy){
        QFilter filter = new QFilter("onbrd","=",enrollFid);
        QFilter[] qFilter = new QFilter[]{filter};
        String selectProperties = "assignment,assignmentstatus";
        // orderBy is handed to the DAO unchanged as the sort for the result.
        DynamicObject[] dy = HRBaseDaoFactory.getInstance("heo_sendcollabasgn").query(selectProperties,qFilter,orderBy);
        return dy;
    }

    public static boolean isContainRevocation(long[] sendFids){
        IHRBaseDao baseDao =  HRBaseDaoFactory.getInstance("heo_sendcollabasgn");
        QFilter filter = new QFilter("id","in",sendFids);
        DynamicObject[] objects = baseDao.query(properties,filter);
        // findAny stops at the first match, so the answer is true as soon as one row has status
        // "-1" and false when no row does.
        Optional<DynamicObject> optional = Arrays.asList(objects).stream().filter((x) -> {
            // Calling equals on the literal avoids a NullPointerException, so a row whose status
            // reads as null is simply not matched.
            return "-1".equals(x.getString("assignmentstatus"));
        }).findAny();
        return optional.isPresent();
    }
    public static Set<String> revocationSize(long[] sendFids){
        IHRBaseDao baseDao =  HRBaseDaoFactory.getInstance("heo_sendcollabasgn");
        QFilter filter = new QFilter("id","in",sendFids);
        DynamicObject[] objects = baseDao.query(properties,filter);
        List<String> revocationObj = Arrays.asList(objects).stream().filter((x) -> {
            return "-1".equals(x.getString("assignmentstatus"));
        }).map((x)->x.getString("assignment.name")).collect(Collectors.toList());
        // The HashSet drops duplicates, so two matching rows with the same assignment name give
        // one entry, and row order is lost.
        Set<String> set=new HashSet<String>(revocationObj);
        return set;
    }

    public static List<String> revocationFids(long[] sendFids){
        IHRBaseDao baseDao =  HRBaseDaoFactory.getInstance("heo_sendcollabasgn");
        QFilter filter = new QFilter("id","in",sendFids);
        DynamicObject[] objects = baseDao.query(properties,filter);
        List<String> revocationObj = Arrays.asList(objects).stream().filter((x) -> {
            return "-1".equals(x.getString("assignmentstatus"));
        }).map((x)->x.getString("id")).collect(Collectors.toList());
        return revocationObj;
    }

}
