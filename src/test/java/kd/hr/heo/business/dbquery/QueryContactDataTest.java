package kd.hr.heo.business.dbquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class QueryContactDataTest {

    @Test
    void contactBlocksOfAPersonAndTheirDeletion() {
        HRBaseServiceHelper contacts = new HRBaseServiceHelper("heo_contact");
        for (long person : new long[] {3L, 4L}) {
            DynamicObject row = contacts.generateEmptyDynamicObject();
            row.set("person", person);
            row.set("phone", "139" + person);
            row.set("livecity", "Xi'an");
            row.set("wechat", "wx" + person);
            row.set("e1name", "Mum" + person);
            contacts.saveOne(row);
        }

        assertEquals("1393", QueryContactData.queryPerContactInfo(3L).getString("phone"));
        assertEquals("Xi'an", QueryContactData.queryPerMsgInfo(3L).getString("livecity"));
        assertEquals("wx3", QueryContactData.queryPerSocialInfo(3L).getString("wechat"));
        assertEquals("Mum4", QueryContactData.queryPerUrgenceInfo(4L).getString("e1name"));
        assertNull(QueryContactData.queryPerContactInfo(5L));

        QueryContactData.deletePerContactInfo(3L);
        assertNull(QueryContactData.queryPerMsgInfo(3L));
        QueryContactData.deletePerContactInfo(new Long[] {4L});
        assertNull(QueryContactData.queryPerUrgenceInfo(4L));
    }
}
