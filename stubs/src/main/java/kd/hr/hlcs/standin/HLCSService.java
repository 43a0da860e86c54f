// Stand-in of the sister app hlcs (not the real one): the labour-contract service IHLCSService, keeping sign bills on the stand-in store.
package kd.hr.hlcs.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.property.LongProp;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * A contract sign bill (hlcs_contractsignbill) is kept per onboarding bill (its {@code entrybill}) and holds the
 * values the caller sends under the same names. Status: "A" saved, "B" the person has entered (isentry), "X"
 * discarded. Saving again for an onboarding bill updates its bill that is not discarded.
 */
public final class HLCSService {

    static final String SIGN_BILL = "hlcs_contractsignbill";
    static final String SAVED = "A";
    static final String ENTERED = "B";
    static final String DISCARDED = "X";

    private HLCSService() {
    }

    public static Object invoke(String method, Object[] args) {
        switch (method) {
            case "saveContractSignBill":
                return saveContractSignBill(listArg(args, 0));
            case "discardContractSignBill":
                discardContractSignBill(listArg(args, 0));
                return null;
            default:
                throw new UnsupportedOperationException("hlcs IHLCSService has no method " + method);
        }
    }

    /** Saves one sign bill per map; answers onboarding bill id -> sign bill id. */
    public static Map<Long, Long> saveContractSignBill(List<?> contracts) {
        HRBaseServiceHelper bills = new HRBaseServiceHelper(SIGN_BILL);
        Map<Long, Long> signBills = new HashMap<>();
        for (Object item : contracts) {
            if (!(item instanceof Map)) {
                throw new IllegalArgumentException("a sign bill is given as a map of its values");
            }
            Map<?, ?> values = (Map<?, ?>) item;
            long entryBill = LongProp.toLong(values.get("entrybill"));
            if (entryBill == 0L) {
                throw new IllegalArgumentException("a sign bill needs its onboarding bill (entrybill)");
            }
            DynamicObject bill = bills.queryOne(null, new QFilter[] {new QFilter("entrybill", "=", entryBill),
                new QFilter("status", "!=", DISCARDED)});
            if (bill == null) {
                bill = bills.generateEmptyDynamicObject();
                bill.set("createtime", new Date());
            }
            for (Map.Entry<?, ?> value : values.entrySet()) {
                String field = String.valueOf(value.getKey());
                if (bill.containsProperty(field) && !"id".equals(field) && !"status".equals(field)) {
                    Object given = value.getValue();
                    bill.set(field, given instanceof DynamicObject ? ((DynamicObject) given).getPkValue() : given);
                }
            }
            bill.set("status", bill.getBoolean("isentry") ? ENTERED : SAVED);
            bill.set("modifytime", new Date());
            bills.saveOne(bill);
            signBills.put(entryBill, bill.getLong("id"));
        }
        return signBills;
    }

    /** Discards the sign bills of the given onboarding bills. */
    public static void discardContractSignBill(List<?> entryBills) {
        List<Long> ids = new ArrayList<>();
        for (Object id : entryBills) {
            ids.add(LongProp.toLong(id));
        }
        HRBaseServiceHelper bills = new HRBaseServiceHelper(SIGN_BILL);
        DynamicObject[] found = bills.query("id,status,modifytime", new QFilter[] {new QFilter("entrybill", "in", ids),
            new QFilter("status", "!=", DISCARDED)});
        for (DynamicObject bill : found) {
            bill.set("status", DISCARDED);
            bill.set("modifytime", new Date());
        }
        bills.update(found);
    }

    private static List<?> listArg(Object[] args, int index) {
        if (index >= args.length || !(args[index] instanceof Collection)) {
            throw new IllegalArgumentException("argument " + index + " must be a list");
        }
        return new ArrayList<>((Collection<?>) args[index]);
    }
}
