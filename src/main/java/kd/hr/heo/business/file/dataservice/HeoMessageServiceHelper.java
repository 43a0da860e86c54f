/*
 * Builds and sends review reminders for pre-entry bill changes such as a new photo or a changed
 * name. The content, link and title methods produce the text that sendMessage takes as content,
 * contentUrl and title. The templates are instance fields, so the content methods are reached
 * through getInstance.
 */
package kd.hr.heo.business.file.dataservice;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.url.UrlService;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 信息提醒：个人图像、信息修改，信息提醒
 */
public class HeoMessageServiceHelper {
    private HeoMessageServiceHelper() {}
    /**
     * MessageFormat template where {0} is the bill number and {1} the person name, as filled by
     * getImageChangeContent.
     */
    private String DATE_IMAGE = "【{0}】{1} 的照片有更新，请审核";
    /**
     * Four placeholders, filled by getNameChangeContent in the order billno, newName, oldName,
     * newName.
     */
    private String NAME_CHANGED = "【{0}】{1} 的姓名由 {2} 更新为 {3}，请审核";
    private static HeoMessageServiceHelper instance = new HeoMessageServiceHelper();

    public static HeoMessageServiceHelper getInstance() {
        if (instance == null) {
            instance = new HeoMessageServiceHelper();
        }
        return instance;
    }

    /**
     * The same userId is both the sender and the single recipient. The mobile link is the domain
     * URL followed by ?mb_formId=hr_appdisable.
     */
    public long sendMessage(String title, String content, String contentUrl, Long userId, String tag) {
        String client = UrlService.getDomainContextUrl();
        StringBuilder mobUrl = new StringBuilder(client);
        // A slash is added only when the context URL lacks one, so a trailing slash is never
        // doubled.
        if (!client.trim().endsWith("/")) {
            mobUrl.append("/");
        }
        mobUrl.append("?mb_formId=").append("hr_appdisable");
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setType("message");
        messageInfo.setTitle(title);
        messageInfo.setContent(content);
        messageInfo.setContentUrl(contentUrl);
        messageInfo.setMobContentUrl(mobUrl.toString());
        List<Long> userIds = new ArrayList<>();
        userIds.add(userId);
        messageInfo.setUserIds(userIds);
        messageInfo.setSenderId(userId);
        messageInfo.setSendTime(new Date(System.currentTimeMillis()));
        messageInfo.setEntityNumber("hers_regpersonask_edit");
        messageInfo.setPubaccNumber("flowassist");
        messageInfo.setOperation("edit");
        messageInfo.setTag(tag);
        return MessageCenterServiceHelper.sendMessage(messageInfo);
    }

    /**
     * 返回消息内容
     */
    public String getNameChangeContent(String oldName,String newName,String billno){
        // Names that HRStringUtils.equals treats as equal give an empty string instead of message
        // text.
        if(HRStringUtils.equals(oldName,newName)){
            return "";
        }
        // The template is filled first, then the formatted text goes to ResManager.loadKDString
        // with this resource key and the hr-heo-business project.
        return ResManager.loadKDString(MessageFormat.format(NAME_CHANGED, billno,newName,oldName,newName), "HeoMessageServiceHelper_0",
                "hr-heo-business", new Object[0]);
    }

    /**
     * 照片变更提醒内容
     */
    public String getImageChangeContent(long onbrdBillId) {
        // Reads only billno and name from the heo_onbrdbill record whose id is onbrdBillId to fill
        // the photo template.
        DynamicObject onbrdBill = new HRBaseServiceHelper("heo_onbrdbill")
                .queryOne("billno,name",onbrdBillId);
        String billno=onbrdBill.getString("billno");
        String personName = onbrdBill.getString("name");
        return ResManager.loadKDString(MessageFormat.format(DATE_IMAGE, billno, personName),
                "HeoMessageServiceHelper_1", "hr-heo-business", new Object[0]);
    }

    // 生成点击链接
    public String generateContentUrl(long pkId) {
        // Desktop link to form heo_onbrdbilledit_inh for record pkId; for pkId 42 the URL ends
        // with "/?formId=heo_onbrdbilledit_inh&formPkId=42".
        String contentUrl = UrlService.getDomainContextUrl() + "/" + "?formId=heo_onbrdbilledit_inh&formPkId="
                + pkId;
        return contentUrl;
    }

    /**
     * Static, unlike the content methods, since it needs no template field.
     */
    public static String getTitleDatachanged() {
        return ResManager.loadKDString("预入职信息修改提醒", "HeoMessageServiceHelper_2", "hr-heo-business", new Object[0]);
    }
}
