/*
 * Deletes and reads employee-tutor records of heo_emptutor by the person field, all through one
 * static service helper created when the class loads.
 */
package kd.hr.heo.business.dbquery;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 导师数据
 *
 */
public class QueryTutorData {
    public static final HRBaseServiceHelper tutorHelper = new HRBaseServiceHelper("heo_emptutor");

    public static void deleteTutor(long onbrdId){
        QFilter personFilter = new QFilter("person","=",onbrdId);
        tutorHelper.deleteByFilter(new QFilter[]{personFilter});
    }

    /**
     * Batch form: an "in" filter removes the tutor records of every id in onbrdIds in one delete
     * call.
     */
    public static void deleteTutor(Long[] onbrdIds){
        QFilter personFilter = new QFilter("person","in",onbrdIds);
        tutorHelper.deleteByFilter(new QFilter[]{personFilter});
    }

    public static DynamicObject queryByOnbrdId(long onbrdId){
        QFilter personFilter = new QFilter("person","=",onbrdId);
        DynamicObject tutorObject = tutorHelper.queryOne("person,tutor,description",
                new QFilter[]{personFilter});
        return tutorObject;
    }
}
