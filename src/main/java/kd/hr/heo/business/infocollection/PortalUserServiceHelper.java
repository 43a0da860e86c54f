/*
 * Manages portal login accounts in heo_user, keyed by an account number that updateUserNumber and
 * the login task treat as a mobile number. getUserCount goes through raw SQL on the heo database
 * route. The other methods use HRBaseServiceHelper and filter on enable = "1". Disabling accounts
 * with updateEnable therefore hides them from selUser, from selUserPassWord, and from
 * updateUserNumber, which loads the rows it renumbers through selUserPassWord. addUser inserts
 * accounts that start enabled and records their creation time.
 */
package kd.hr.heo.business.infocollection;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDBUtil;

public class PortalUserServiceHelper {

    /**
     * 门户数据库路由
     **/
    private static final DBRoute DB_ROUTE = new DBRoute("heo");

    /**
     * 门户用户表
     */
    private static final String PAGE_NUMBER = "heo_user";

    /**
     * Maps each requested number that has enabled rows to the count of those rows. Numbers with no
     * enabled row are absent from the map. For input {"a","b"} with two enabled "a" rows, the
     * result is {"a"=2}.
     */
    public static HashMap<String, Object> getUserCount(String[] number) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        sql.append("t.fnumber phone ,count(fnumber) countnumber from ");
        sql.append(" t_heo_user t where t.fenable = '1' ").append(" and  t.fnumber in (?");
        // 拼接 ? 占位符
        //如果 number只有一个参数，不会进行循环
        for (int i = 1, size = number.length; i < size; i++) {
            sql.append(",?");
        }
        sql.append(")").append(" group by t.fnumber ");

        // The number array is bound positionally to the placeholders. Three numbers produce "in
        // (?,?,?)" and fill them in array order.
        DataSet rs = HRDBUtil.queryDataSet(PAGE_NUMBER, DB_ROUTE, sql.toString(), number);
        Iterator<Row> iterator = rs.iterator();
        HashMap<String, Object> resultMap = new HashMap<>();
        while (iterator != null && iterator.hasNext()) {
            Row data = iterator.next();
            // The column aliases phone and countnumber set in the SELECT are the names read back
            // here.
            resultMap.put(data.getString("phone"), data.getInteger("countnumber"));
        }
        rs.close();
        return resultMap;
    }

    /**
     * Each map entry becomes one account: the key is its number and the value is stored as its
     * password exactly as given. All accounts are saved in one call.
     */
    public static void addUser(Map<String, Object> userMap){
        DynamicObject[] dynamicObjects = new DynamicObject[userMap.size()];
        int i= 0;
        for(Map.Entry<String, Object> entry : userMap.entrySet()) {
            DynamicObject dynamicObject = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_user"));
            dynamicObject.set("number", entry.getKey());
            dynamicObject.set("password", entry.getValue());
            dynamicObject.set("enable", "1");
            dynamicObject.set("createtime", new Date());
            dynamicObjects[i] = dynamicObject;
            i++;
        }
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_user");
        serviceHelper.save(dynamicObjects);

    }

    /**
     * Yields an account only when number, stored password value and enabled flag all match. The
     * encryption argument is compared directly with the stored value, so callers must pass it in
     * the same form addUser stored.
     */
    public static DynamicObject selUser(String number, String encryption) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_user");
        QFilter idFilter = new QFilter("number", "=", number);
        QFilter pasFilter  = new QFilter("password", "=", encryption);
        QFilter enFilter = new QFilter("enable", "=", "1");
        QFilter[] idFilterArray = {idFilter,pasFilter,enFilter};
        DynamicObject infoObject  = serviceHelper.queryOne("id,number,name,status,enable",idFilterArray);
        return infoObject;
    }

    /**
     * Sets enable to "0" on every currently enabled account whose number is in numbers and writes
     * them back in one update. Accounts that are already disabled are not loaded.
     */
    public static void updateEnable(String[] numbers) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_user");
        QFilter idFilter = new QFilter("number", "in", numbers);
        QFilter enFilter = new QFilter("enable", "=", "1");
        QFilter[] idFilterArray = {idFilter,enFilter};
        DynamicObject[] dynamicObjects  = serviceHelper.query("id,number,name,status,enable",idFilterArray);
        for (DynamicObject dynamicObject: dynamicObjects) {
            dynamicObject.set("enable","0");
        }
        serviceHelper.update(dynamicObjects);
    }

    /**
     * Unlike selUser, this lookup selects the password column, and it filters only by number and
     * enabled flag.
     */
    public static DynamicObject[] selUserPassWord(String[] numbers) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_user");
        QFilter idFilter = new QFilter("number", "in", numbers);
        QFilter enFilter = new QFilter("enable", "=", "1");
        QFilter[] idFilterArray = {idFilter,enFilter };
        DynamicObject[] dynamicObjects  = serviceHelper.query("id,number,name,password,status,enable",idFilterArray);
        return dynamicObjects;
    }

    /**
     * 更新用户账号（手机号）
     * @param oldMobiles 原手机号
     * @param newMobiles 新手机号
     */
    public static void updateUserNumber(String[] oldMobiles, String[] newMobiles) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_user");
        // Only enabled users are loaded, and each one takes the new number at the position of its
        // old number in oldMobiles.
        DynamicObject[] users = PortalUserServiceHelper.selUserPassWord(oldMobiles);
        // oldMobiles and newMobiles are parallel arrays. With old {"a","b"} and new {"x","y"}, a
        // loaded user "b" is found at index 1 and becomes "y".
        List<String> oldMobileList = Arrays.asList(oldMobiles);
        for (DynamicObject user : users) {
            user.set("number", newMobiles[oldMobileList.indexOf(user.getString("number"))]);
        }
        // All renumbered accounts are written back in a single update call.
        serviceHelper.update(users);
    }

}
