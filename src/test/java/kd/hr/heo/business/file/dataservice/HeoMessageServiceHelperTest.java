/*
 * Builds the reminder texts, form link and workflow message for a changed pre-entry bill from one
 * saved bill, and checks each against stored values.
 */
package kd.hr.heo.business.file.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.url.UrlService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class HeoMessageServiceHelperTest {

    @Test
    void reminderTextsLinkAndMessageToOneUser() {
        HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_onbrdbill");
        DynamicObject bill = billHelper.generateEmptyDynamicObject();
        bill.set("billno", "ONB9");
        bill.set("name", "张三");
        long id = billHelper.saveOne(bill).getLong("id");
        HeoMessageServiceHelper helper = HeoMessageServiceHelper.getInstance();
        String host = UrlService.getDomainContextUrl();

        // An unchanged name gives empty content; a changed one cites the bill number, the new
        // name, then the old and new names.
        assertEquals("", helper.getNameChangeContent("张三", "张三", "ONB9"));
        assertEquals("【ONB9】张叁 的姓名由 张三 更新为 张叁，请审核", helper.getNameChangeContent("张三", "张叁", "ONB9"));
        // The photo text reads the name from the bill stored under the given id.
        assertEquals("【ONB9】张三 的照片有更新，请审核", helper.getImageChangeContent(id));
        String url = helper.generateContentUrl(id);
        assertEquals(host + "/?formId=heo_onbrdbilledit_inh&formPkId=" + id, url);
        // sendMessage returns the id of the stored wf_msg_message row, whose receivers field keeps
        // the user id as text.
        long messageId = helper.sendMessage(HeoMessageServiceHelper.getTitleDatachanged(), "内容", url, 1001L, "heo");

        DynamicObject message = new HRBaseServiceHelper("wf_msg_message").queryOne(null, messageId);
        assertEquals("预入职信息修改提醒", message.getString("title"));
        assertEquals("1001", message.getString("receivers"));
        assertEquals(1001L, message.getLong("senderid"));
        assertEquals(url, message.getString("contenturl"));
        assertEquals("heo", message.getString("tag"));
    }
}
