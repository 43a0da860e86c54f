/*
 * Scheduled task that makes onboarding bills take effect once their effective date has come.
 * execute queries the bills still in enroll status "-2" whose effective date is on or before
 * today. For each bill, in its own transaction, it sets status "2" and the event date, then makes
 * the person's file and labor contract effective through the service helpers. A failure on one
 * bill rolls back only that bill, and the loop goes on.
 */
package kd.hr.heo.business.basedata;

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
import kd.hr.heo.business.file.dataservice.LaborContractServiceHelper;
import kd.hr.heo.business.file.dataservice.PersonFileSyncServiceHelper;

public class OnbrdEffectTask extends AbstractTask {

    private Log logger = LogFactory.getLog(OnbrdEffectTask.class);

    private static final String PAGE_HEO_ONBRDBILLEVENT = "heo_onbrdbillevent";
    //入职单
    private static HRBaseServiceHelper onbrdHelper = new HRBaseServiceHelper("heo_onbrdbill");

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> params) throws KDException {

        // The pending bills are fetched once up front, so bills that fall due while the loop runs
        // wait for the next run.
        DynamicObject[] effectedPersons = this.getEffected();
        for (DynamicObject effectedPerson : effectedPersons) {
            effectBill(effectedPerson);
        }
    }

    /**
     * 执行入职单据
     * @param effectedPerson 单据实体
     */
    private void effectBill(DynamicObject effectedPerson){
        // The status update, the file effect and the contract effect share this transaction. Any
        // exception marks it for rollback, so the bill keeps status "-2" and is picked up again
        // next run. The error is logged, not rethrown, so the loop continues.
        TXHandle txHandle = TX.required();
        try {
            logger.info("入职定时任务开始：单据id为" + effectedPerson.getLong("id"));
            effectedPerson.set("enrollstatus", "2");
            // The event effective date records the moment of execution, not the planned
            // effectdate.
            effectedPerson.set("eventeffectdate", new Date());
            onbrdHelper.updateOne(effectedPerson);
            //生效入职档案
            PersonFileSyncServiceHelper.effectERFile(effectedPerson.getLong("id"),PAGE_HEO_ONBRDBILLEVENT,"heo_onbrdbill");
            logger.info("单据id为" + effectedPerson.getLong("id") + "执行成功");

            logger.info("合同生效开始");
            //生效合同
            LaborContractServiceHelper.effectContract(Long.valueOf(effectedPerson.getLong("id")));
            logger.info("合同生效结束");
        } catch (Exception e) {
            logger.error("入职定时任务失败，失败原因：" + e);
            txHandle.markRollback();
        } finally {
            txHandle.close();
        }
    }

    /**
     * 批量修改单据状态并生效入职档案
     *
     * @param effectedPersons 待生效的入职单据
     */
    private void doTask(DynamicObject[] effectedPersons) {
        // An empty batch returns before any transaction is opened.
        if (effectedPersons.length == 0) {
            return;
        }
        // The whole batch shares one transaction, so a single failure rolls back the status
        // changes of every bill in it.
        TXHandle txHandle = TX.required();
        try {
            //修改单据为已入职
            this.updateStatus(effectedPersons);
            //生效入职档案
            this.effectERFile(effectedPersons);
        } catch (Exception e) {
            logger.error("入职定时任务失败，失败原因：" + e);
            txHandle.markRollback();
        } finally {
            txHandle.close();
        }
    }

    /**
     * 查询待生效的入职单据
     * 1、待入职状态的单据
     * 2、单据的生效日期<=当天
     *
     * @return 待生效的入职单据
     */
    private DynamicObject[] getEffected() {
        // These properties are loaded and then written back by the updates, so enrollstatus and
        // eventeffectdate must stay in this list.
        String selectProperties = "id,enrollstatus,preenrollstatus,isoverdue,effectdate,eventeffectdate";//查询字段
        QFilter enrollFilter = new QFilter("enrollstatus", "=", "-2");
        // The current date is truncated before comparison, giving the "on or before today" bound.
        QFilter dateFilter = new QFilter("effectdate", "<=", HRDateTimeUtils.truncateDate(new Date()));
        return onbrdHelper.query(selectProperties, new QFilter[]{enrollFilter, dateFilter});
    }

    /**
     * 修改单据为已入职
     *
     * @param effectedPersons 入职单据
     */
    private void updateStatus(DynamicObject[] effectedPersons) {
        for (DynamicObject effectedPerson : effectedPersons) {
            effectedPerson.set("enrollstatus", "2");
        }
        // All status changes are saved in one batch update before any file is made effective.
        onbrdHelper.update(effectedPersons);
    }

    /**
     * 生效入职档案
     *
     * @param effectedPersons 入职单据
     */
    private void effectERFile(DynamicObject[] effectedPersons) {
        for (DynamicObject effectedPerson : effectedPersons) {
            PersonFileSyncServiceHelper.effectERFile(effectedPerson.getLong("id"),PAGE_HEO_ONBRDBILLEVENT,"heo_onbrdbill");
        }
    }

}
