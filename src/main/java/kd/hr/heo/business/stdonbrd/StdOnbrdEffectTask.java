/*
 * Moves approved onboarding bills into effect on a schedule. execute loads the bills that are
 * approved, still waiting to take effect and whose effect date has come. It hands each one to
 * effectBill, which runs in one transaction per bill: it sets the enrollment status to effective,
 * saves the bill, makes the personal basic-info file effective and then makes the labor contract
 * effective. doTask and its helpers updateStatus and effectERFile instead do the status update and
 * the file step for a whole array inside a single transaction, with no contract step.
 */
package kd.hr.heo.business.stdonbrd;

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

public class StdOnbrdEffectTask extends AbstractTask {
    private Log logger = LogFactory.getLog(StdOnbrdEffectTask.class);
    /**
     * Static helper bound to the heo_stdonbrdbill entity, shared by every instance for both the
     * query and the updates.
     */
    private static HRBaseServiceHelper stdOnbrdHelper = new HRBaseServiceHelper("heo_stdonbrdbill");

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> params) throws KDException {
        // 1、获取待生效的入职单，逐条处理，保证单条异常不影响其他的入职单
        DynamicObject[] effectedPersons = getEffected();
        // Each bill goes through effectBill on its own, so an exception in one bill rolls back only that
        // bill's work and the loop continues with the next.
        for (DynamicObject effectedPerson : effectedPersons) {
            effectBill(effectedPerson);
        }
    }

    private void effectBill(DynamicObject effectedPerson) {
        // The save, the file sync and the contract call all run inside this transaction scope, so
        // if any of them throws, markRollback undoes the status change along with whatever else
        // joined the transaction.
        TXHandle txHandle = TX.required();
        try {
            logger.info("入职定时任务开始：单据id为" + effectedPerson.getLong("id"));
            // 修改入职流程状态为生效
            effectedPerson.set("enrollstatus", "2");
            stdOnbrdHelper.updateOne(effectedPerson);
            // 生效个人基本信息基础档案
            PersonFileSyncServiceHelper.effectERFile(effectedPerson.getLong("id"), "heo_stdonbrdevent", "heo_stdonbrdbill");
            logger.info("单据id为" + effectedPerson.getLong("id") + "执行成功");
            // 合同生效
            logger.info("合同生效开始");
            LaborContractServiceHelper.effectContract(effectedPerson.getLong("id"));
            logger.info("合同生效结束");
        } catch (Exception e) {
            logger.error("入职定时任务失败，失败原因：" + e);
            // The error is only logged, not rethrown, so execute goes on with the next bill.
            txHandle.markRollback();
        } finally {
            txHandle.close();
        }
    }

    // 在同一事务中批量生效入职单
    private void doTask(DynamicObject[] effectedPersons) {
        // An empty array returns before a transaction is opened.
        if (effectedPersons.length == 0) {
            return;
        }

        // One transaction covers every bill, so an exception for any one of them rolls back the
        // status and file changes of all of them.
        TXHandle txHandle = TX.required();
        try {
            // 0、批量修改入职状态为已入职
            updateStatus(effectedPersons);
            // 1、基本信息生效逻辑
            effectERFile(effectedPersons);
        } catch (Exception e) {
            logger.error("入职定时任务失败，失败原因：" + e);
            txHandle.markRollback();
        } finally {
            txHandle.close();
        }
    }

    // 查询已审核、待生效且生效日期已到的入职单
    private DynamicObject[] getEffected() {
        String selectProperties = "id,enrollstatus,auditstatus,effectdate";

        QFilter enrollFilter = new QFilter("enrollstatus", "=", "-2");
        QFilter auditFilter = new QFilter("auditstatus", "=", "C");
        // Three filters are combined: enrollment status -2, audit status C, and an effect date no
        // later than the current date after HRDateTimeUtils.truncateDate. Only the listed
        // properties are loaded, which is enough for the status update.
        QFilter dateFilter = new QFilter("effectdate", "<=", HRDateTimeUtils.truncateDate(new Date()));
        DynamicObject[] effectedPersons = stdOnbrdHelper.query(selectProperties, new QFilter[]{enrollFilter, auditFilter, dateFilter});
        return effectedPersons;
    }

    private void updateStatus(DynamicObject[] effectedPersons) {
        for (DynamicObject effectedPerson : effectedPersons) {
            // 修改入职流程状态为生效
            effectedPerson.set("enrollstatus", "2");
        }
        // All bills are saved in one update call after their status values have been set in
        // memory.
        stdOnbrdHelper.update(effectedPersons);
    }

    private void effectERFile(DynamicObject[] effectedPersons) {
        for (DynamicObject effectedPerson : effectedPersons) {
            // 生效个人基本信息基础档案
            PersonFileSyncServiceHelper.effectERFile(effectedPerson.getLong("id"), "heo_stdonbrdevent", "heo_stdonbrdbill");
        }
    }
}
