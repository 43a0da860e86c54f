/*
 * Hands out a new InternShipBillHelper on every call; nothing is cached.
 */
package kd.hr.heo.business.factory;

import kd.hr.heo.business.basedata.InternShipBillHelper;

public class InternShipFactory {
    public static InternShipBillHelper getIntShpBillHelper(){
        return new InternShipBillHelper();
    }
}
