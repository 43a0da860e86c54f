/*
 * Seeds a pre-enrollment step, one state under it and three pending onboarding bills dated two
 * days ago, today and two days ahead. It then runs EnrollCountOverdueTask as a scheduler would,
 * with an empty parameter map. Finally it prints each bill's number, effective date and overdue
 * flag. Every bill is saved with flag 0, so any other printed value was written by the task.
 */
package kd.hr.heo.example;

import java.util.Date;
import java.util.HashMap;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.heo.business.processing.task.EnrollCountOverdueTask;

/**
 * 示例：以宿主的身份录入入职单据，像调度器一样执行逾期统计任务，再读出每张单据的逾期标识
 */
public class OverdueExample {

    public static void main(String[] args) {
        // Sets the acting user on the request context that is later handed to the task.
        RequestContext.get().setUserId("1");
        // 预入职步骤 1030 及其下的一个预入职状态
        HRBaseServiceHelper stepHelper = new HRBaseServiceHelper("heo_preoebpstep");
        DynamicObject step = stepHelper.generateEmptyDynamicObject();
        step.set("id", 1030L);
        step.set("name", "待入职");
        stepHelper.saveOne(step);
        HRBaseServiceHelper stateHelper = new HRBaseServiceHelper("heo_preoebpstate");
        DynamicObject state = stateHelper.generateEmptyDynamicObject();
        state.set("id", 1030001L);
        state.set("preenrollstatusid", "1030001");
        state.set("preoebpstepid", 1030L);
        stateHelper.saveOne(state);

        // 三张待入职单据：生效日期为前天、今天、后天
        HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_onbrdbill");
        Date today = new Date();
        // day takes the values -2, 0 and 2, so the bills are numbered ONB1, ONB3 and ONB5.
        for (long day = -2; day <= 2; day += 2) {
            DynamicObject bill = billHelper.generateEmptyDynamicObject();
            bill.set("billno", "ONB" + (day + 3));
            bill.set("name", "员工" + (day + 3));
            bill.set("enrollstatus", "1");
            // Points each bill at the state id 1030001 saved above.
            bill.set("preenrollstatus", 1030001L);
            bill.set("effectdate", HRDateTimeUtils.addDay(today, day));
            bill.set("isoverdue", "0");
            billHelper.saveOne(bill);
        }

        new EnrollCountOverdueTask().execute(RequestContext.get(), new HashMap<>());

        for (DynamicObject bill : billHelper.query("billno,effectdate,isoverdue", new QFilter[0], "billno")) {
            System.out.println(bill.getString("billno") + " " + HRDateTimeUtils.format(bill.getDate("effectdate"), "yyyy-MM-dd")
                + " isoverdue=" + bill.getString("isoverdue"));
        }
    }
}
