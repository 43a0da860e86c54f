/*
 * Scheduled job that disables portal logins for invitations whose finish date has passed. execute
 * reads enabled heo_sendregisterinvite rows with a finish date on or before today and collects
 * each row's preonbrd mobile number. It then sets enable to 0 on enabled heo_user accounts with
 * those numbers, inside a required transaction that is logged and rolled back on any exception.
 * The invitation rows themselves are left unchanged.
 */
package kd.hr.heo.business.infocollection.task;

import java.util.Date;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/**
 * 登录失效后台定时
 */
public class LoginLoseEfficacyTesk extends AbstractTask {
    private Log logger = LogFactory.getLog(LoginLoseEfficacyTesk.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        DynamicObject[] efficacyPersons = getEfficacy();
        this.doTask(efficacyPersons);
    }

    private void doTask(DynamicObject[] effectedPersons) {
        // With no expired invitations, no transaction is opened and heo_user is not queried.
        if (effectedPersons.length==0){
            return;
        }
        // The update runs in this transaction. Any exception is logged and marks it for rollback
        // instead of being rethrown, so execute still returns normally, and close in finally ends
        // the transaction on both paths.
        TXHandle txHandle = TX.required();
        try {
            updateStatus(effectedPersons);
        } catch (Exception e) {
            logger.error("信息采集定时任务失败，失败原因：" + e);
            txHandle.markRollback();
        } finally {
            txHandle.close();
        }
    }

    private void updateStatus(DynamicObject[] effectedPersons) {
        // Each invitation fills one slot, and a mobile repeated across invitations is harmless
        // inside the in filter.
        Object[]  mobiles =new Object[effectedPersons.length];
        int i = 0;
        for (DynamicObject effectedPerson : effectedPersons) {
            mobiles[i]=effectedPerson.getString("preonbrd.mobile");
            i++;
        }
        HRBaseServiceHelper loginHelper=new HRBaseServiceHelper("heo_user");
        QFilter enFilter = new QFilter("enable", "=", "1");
        QFilter mobileFilter = new QFilter("number", "in", mobiles);
        // Only enabled accounts are loaded, so accounts that are already disabled are neither
        // touched nor rewritten.
        DynamicObject[] userLogins = loginHelper.query("id,enable", new QFilter[]{enFilter,mobileFilter});
        for (DynamicObject userLogin : userLogins) {
            userLogin.set("enable",0);
        }
        loginHelper.update(userLogins);
    }

    private DynamicObject[] getEfficacy() {
        String selectProperties="preonbrd,finishdate";
        // The comparison uses today truncated to the start of the day. A finish date without a
        // time part therefore qualifies on its own day and on every later run.
        QFilter dateFilter = new QFilter("finishdate", "<=", HRDateTimeUtils.truncateDate(new Date()));
        QFilter statusFilter = new QFilter("enable", "=", 1);
        HRBaseServiceHelper onbrdHelper=new HRBaseServiceHelper("heo_sendregisterinvite");
        return onbrdHelper.query(selectProperties, new QFilter[]{dateFilter, statusFilter});
    }
}
