/*
 * Reads and deletes training experience rows of the heo_trainexp_update entity through the HR base
 * DAO, the same way as the project helper. Reads filter on the person field, which holds the
 * candidate ID, and deletes filter on the row id.
 */
package kd.hr.heo.business.file.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;

/**
 * 培训经历的基础服务类
 */
public class TrainExpServiceHelper {

    /**
     * The eight fields returned by getAllDataByEnrollId. The list has no id or person entry.
     */
    private static final String properties ="startdate,enddate,name,trainmode,description,"+
            "comment,trainlengthunit,trainlength";//开始日期,结束日期,培训课程\内容,培训的方式,培训内容描述,评语,培训时长单位,培训课时
    /**
     * 根据候选人id获得全部培训经历
     * @param enrollId 候选人ID
     * @return 按开始、结束日期倒序的培训经历
     */
    public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_trainexp_update");
        QFilter selFilter = new QFilter("person", "=", enrollId);
        // Newest start date first, with ties ordered by end date, newest first.
        String orderby = "startdate desc,enddate desc";
        DynamicObject[] objects = baseDao.query(properties, selFilter, orderby);
        return objects;
    }

    /**
     * 根据培训经历ID删除指定培训经历
     * @param trainId 培训经历ID
     */
    public static void deleteOneData(long trainId){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_trainexp_update");
        // Filters on id alone, so only the given row is targeted, whichever candidate it belongs
        // to.
        QFilter selFilter = new QFilter("id", "=", trainId);
        QFilter[] filters = new QFilter[]{selFilter};
        baseDao.delete(filters);
    }

}
