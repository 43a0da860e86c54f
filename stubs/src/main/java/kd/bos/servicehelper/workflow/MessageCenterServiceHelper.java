// Stand-in of the host platform (not the real SDK): the message centre, keeping each message sent in wf_msg_message.
package kd.bos.servicehelper.workflow;

import java.util.Date;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public final class MessageCenterServiceHelper {

    static final String MESSAGE = "wf_msg_message";

    private MessageCenterServiceHelper() {
    }

    /** Keeps the message (receivers as comma-joined user ids; send time now when not given); answers its id. */
    public static long sendMessage(MessageInfo message) {
        if (message == null || message.getUserIds().isEmpty()) {
            throw new IllegalArgumentException("a message needs at least one receiver");
        }
        if (message.getTitle() == null || message.getTitle().isBlank()) {
            throw new IllegalArgumentException("a message needs a title");
        }
        StringJoiner receivers = new StringJoiner(",");
        for (Long userId : message.getUserIds()) {
            if (userId == null || userId == 0L) {
                throw new IllegalArgumentException("a message receiver needs a user id");
            }
            receivers.add(userId.toString());
        }
        HRBaseServiceHelper messages = new HRBaseServiceHelper(MESSAGE);
        DynamicObject row = messages.generateEmptyDynamicObject();
        row.set("type", message.getType());
        row.set("title", message.getTitle());
        row.set("content", message.getContent());
        row.set("contenturl", message.getContentUrl());
        row.set("mobcontenturl", message.getMobContentUrl());
        row.set("receivers", receivers.toString());
        row.set("senderid", message.getSenderId());
        row.set("sendtime", message.getSendTime() == null ? new Date() : message.getSendTime());
        row.set("entitynumber", message.getEntityNumber());
        row.set("pubaccnumber", message.getPubaccNumber());
        row.set("operation", message.getOperation());
        row.set("tag", message.getTag());
        messages.saveOne(row);
        return row.getLong("id");
    }
}
