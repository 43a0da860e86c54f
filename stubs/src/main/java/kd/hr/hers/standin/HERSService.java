// Stand-in of the sister app hers (not the real one): the employee-file service IHERSService, keeping files on the stand-in store.
package kd.hr.hers.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.LongProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * An employee file is the map the caller sends: hers entity number -> rows (hers_personmodel plus the *his
 * entities). Saving it stores the rows in their entities, tied to the caller's event by their event field
 * ({@code ce}; {@code event} on hers_personmodel) and to the employee by {@code person}; an employee (the
 * entity that {@code person} references) is created when the file names none. One hers_erfileevent row per
 * event records the employee, the stored entities and the file's status:
 * "0" saved, "1" effective, "-1" withdrawn (unaudited), "-2" discarded; deleting removes the file.
 * Row {@code datastatus}: "0" not yet in effect, "1" in effect, "2" replaced by a later effective file
 * (history); {@code businessstatus}: "1" valid, "0" withdrawn or discarded.
 * The duplicate checks look at rows in effect only.
 */
public final class HERSService {

    static final String PERSON_MODEL = "hers_personmodel";
    static final String FILE_EVENT = "hers_erfileevent";
    static final String WORK_LIFE = "hers_perworklife";
    static final String PERCRE = "hers_percre";
    static final String PERCRE_HIS = "hers_percrehis";
    static final String CONTACT_HIS = "hers_percontacthis";
    static final String EMPLOYMENT_HIS = "hers_empentrelhis";
    static final String POST_HIS = "hers_empposorgrelhis";
    static final String POST_NAMES_HIS = "hers_emporgrelallhis";

    static final String SAVED = "0";
    static final String EFFECTIVE = "1";
    static final String UNAUDITED = "-1";
    static final String DISCARDED = "-2";

    static final String DATA_EFFECTIVE = "1";
    static final String DATA_HISTORY = "2";

    /** the certificate type the project treats as the resident identity card */
    static final long ID_CARD_TYPE = 1010L;

    private static final Pattern EMAIL =
        Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** mainland mobile (optionally +86 / 86 first) or an international number written +<country code>-<number> */
    private static final Pattern PHONE = Pattern.compile("^((\\+?86)[- ]?)?1[3-9]\\d{9}$|^\\+\\d{1,4}-\\d{5,14}$");
    private static final Pattern OTHER_CERTIFICATE = Pattern.compile("^[A-Za-z0-9()\\-]{1,30}$");

    private HERSService() {
    }

    public static Object invoke(String method, Object[] args) {
        switch (method) {
            case "saveAndEffectERFile":
                return saveAndEffectERFile(longArg(args, 0), fileArg(args, 1), stringArg(args, 2), stringArg(args, 3));
            case "addNewERFile":
                return addNewERFile(fileArg(args, 0));
            case "updateERFile":
                // two forms: {map} and {eventId, business type, map}
                if (args.length == 1) {
                    return updateERFile(0L, null, fileArg(args, 0));
                }
                return updateERFile(longArg(args, 0), stringArg(args, 1), fileArg(args, 2));
            case "effectERFile":
                effectERFile(longArg(args, 0));
                return null;
            case "unAuditERFile":
                unAuditERFile(longArg(args, 0));
                return null;
            case "discardERFile":
                discardERFile(longArg(args, 0));
                return null;
            case "deleteERFile":
                deleteERFile(longArg(args, 0));
                return null;
            case "addPerWorkLife":
                addPerWorkLife(longArg(args, 0));
                return null;
            case "validateEmailHEO":
                return validateEmailHEO(stringArg(args, 1));
            case "validatePhoneHEO":
                return validatePhoneHEO(stringArg(args, 1));
            case "validateIDCardNoFmtHEO":
                return validateIDCardNoFmtHEO(longArg(args, 1), stringArg(args, 2));
            case "checkPreDupEmail":
                return checkPreDupEmail(stringArg(args, 0));
            case "checkPreDupPhone":
                return checkPreDupPhone(stringArg(args, 0));
            case "checkPreDupPrecre":
                return checkPreDupPrecre(longArg(args, 0), stringArg(args, 1));
            case "checkPreDupPersonNo":
                return checkPreDupPersonNo(stringArg(args, 0));
            default:
                throw new UnsupportedOperationException("hers IHERSService has no method " + method);
        }
    }

    // ------------------------------------------------------------------ file life cycle

    /** Saves the file (new or replacing the event's earlier one) and puts it into effect; answers the employee id. */
    public static Long saveAndEffectERFile(long eventId, Map<String, DynamicObject[]> file, String operationType,
        String businessType) {
        if (!"addNewERFile".equals(operationType) && !"updateERFile".equals(operationType)) {
            throw new IllegalArgumentException("unknown file operation " + operationType);
        }
        long personId = store(eventId, file, businessType, operationType);
        effectERFile(eventIdOf(eventId, file));
        return personId;
    }

    public static Long addNewERFile(Map<String, DynamicObject[]> file) {
        return store(0L, file, null, "addNewERFile");
    }

    public static Long updateERFile(long eventId, String businessType, Map<String, DynamicObject[]> file) {
        return store(eventId, file, businessType, "updateERFile");
    }

    /** Puts a saved file into effect: its rows become "in effect", the employee's earlier rows in effect become history. */
    public static void effectERFile(long eventId) {
        DynamicObject record = requireFile(eventId, SAVED);
        long personId = record.getLong("person");
        for (String entity : entities(record)) {
            DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
            String eventField = eventField(type);
            if (has(type, "datastatus") && has(type, "person")) {
                setOnRows(entity, new QFilter[] {new QFilter("person", "=", personId),
                    new QFilter("datastatus", "=", DATA_EFFECTIVE), new QFilter(eventField, "!=", eventId)},
                    "datastatus", DATA_HISTORY);
            }
            QFilter[] ofEvent = {new QFilter(eventField, "=", eventId)};
            if (has(type, "datastatus")) {
                setOnRows(entity, ofEvent, "datastatus", DATA_EFFECTIVE);
            }
            if (has(type, "businessstatus")) {
                setOnRows(entity, ofEvent, "businessstatus", "1");
            }
        }
        record.set("status", EFFECTIVE);
        record.set("effecttime", new Date());
        record.set("modifytime", new Date());
        fileEvents().updateOne(record);
    }

    /** Withdraws a saved (not effective) file: its rows stay, marked no longer valid. */
    public static void unAuditERFile(long eventId) {
        invalidate(requireFile(eventId, SAVED), UNAUDITED);
    }

    /** Discards a saved or withdrawn file: its rows stay, marked no longer valid. */
    public static void discardERFile(long eventId) {
        invalidate(requireFile(eventId, SAVED, UNAUDITED), DISCARDED);
    }

    /** Deletes a file that is not in effect: its rows, the certificates it registered and its record go. */
    public static void deleteERFile(long eventId) {
        DynamicObject record = requireFile(eventId, SAVED, UNAUDITED, DISCARDED);
        for (String entity : entities(record)) {
            DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
            new HRBaseServiceHelper(entity).deleteByFilter(new QFilter(eventField(type), "=", eventId));
        }
        new HRBaseServiceHelper(PERCRE).deleteByFilter(new QFilter("ce", "=", eventId));
        new HRBaseServiceHelper(WORK_LIFE).deleteByFilter(new QFilter("event", "=", eventId));
        fileEvents().deleteOne(record.getPkValue());
    }

    /**
     * Records the work-life (career) rows of an effective file: one per post of the event (hers_emporgrelallhis
     * rows, which hold the names). Calling it again for the event replaces them.
     */
    public static void addPerWorkLife(long eventId) {
        DynamicObject record = requireFile(eventId, EFFECTIVE);
        HRBaseServiceHelper workLife = new HRBaseServiceHelper(WORK_LIFE);
        workLife.deleteByFilter(new QFilter("event", "=", eventId));
        DynamicObjectType postType = MetadataServiceHelper.findDataEntityType(POST_NAMES_HIS);
        if (postType == null) {
            return;
        }
        DynamicObject[] posts = new HRBaseServiceHelper(POST_NAMES_HIS).query(null,
            new QFilter[] {new QFilter(eventField(postType), "=", eventId)});
        List<DynamicObject> rows = new ArrayList<>();
        for (DynamicObject post : posts) {
            DynamicObject row = workLife.generateEmptyDynamicObject();
            row.set("person", record.getLong("person"));
            row.set("event", eventId);
            for (String field : new String[] {"company", "adminorg", "position", "job", "postype"}) {
                row.set(field, text(post, field));
            }
            row.set("startdate", has(postType, "startdate") ? post.getDate("startdate") : null);
            row.set("enddate", has(postType, "enddate") ? post.getDate("enddate") : null);
            row.set("createtime", new Date());
            rows.add(row);
        }
        workLife.save(rows.toArray(new DynamicObject[0]));
    }

    private static long store(long givenEventId, Map<String, DynamicObject[]> file, String businessType,
        String operationType) {
        if (file == null || file.get(PERSON_MODEL) == null || file.get(PERSON_MODEL).length == 0
            || file.get(PERSON_MODEL)[0] == null) {
            throw new IllegalArgumentException("an employee file needs its " + PERSON_MODEL + " row");
        }
        long eventId = eventIdOf(givenEventId, file);
        DynamicObject record = fileEvents().queryOne(null, new QFilter[] {new QFilter("event", "=", eventId)});
        if (record != null && !SAVED.equals(record.getString("status"))) {
            throw new IllegalStateException("the employee file of event " + eventId + " has status "
                + record.getString("status") + " and cannot be saved again");
        }
        DynamicObject model = file.get(PERSON_MODEL)[0];
        long personId = personOf(file);
        if (personId == 0L && record != null) {
            personId = record.getLong("person");
        }
        personId = savePerson(personId, model);

        Set<String> entities = new LinkedHashSet<>();
        if (record != null) {
            entities.addAll(entities(record));
        }
        entities.addAll(file.keySet());
        for (String entity : entities) {
            DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
            new HRBaseServiceHelper(entity).deleteByFilter(new QFilter(eventField(type), "=", eventId));
        }
        for (Map.Entry<String, DynamicObject[]> entry : file.entrySet()) {
            String eventField = eventField(MetadataServiceHelper.getDataEntityType(entry.getKey()));
            List<DynamicObject> rows = new ArrayList<>();
            for (DynamicObject row : entry.getValue()) {
                if (row == null) {
                    continue;
                }
                if (!entry.getKey().equals(row.getDataEntityType().getName())) {
                    throw new IllegalArgumentException("a row of " + row.getDataEntityType().getName()
                        + " was sent under " + entry.getKey());
                }
                row.set("person", personId);
                row.set(eventField, eventId);
                rows.add(row);
            }
            new HRBaseServiceHelper(entry.getKey()).save(rows.toArray(new DynamicObject[0]));
        }
        registerCertificates(file.get(PERCRE_HIS), personId, eventId);

        if (record == null) {
            record = fileEvents().generateEmptyDynamicObject();
            record.set("event", eventId);
            record.set("createtime", new Date());
        }
        record.set("person", personId);
        record.set("status", SAVED);
        record.set("entities", String.join(",", file.keySet()));
        if (businessType != null) {
            record.set("bizcategory", businessType);
        }
        record.set("operation", operationType);
        record.set("modifytime", new Date());
        fileEvents().saveOne(record);
        return personId;
    }

    /** The employee the rows name (hers_personmodel first), or 0. */
    private static long personOf(Map<String, DynamicObject[]> file) {
        long personId = file.get(PERSON_MODEL)[0].getLong("person");
        for (DynamicObject[] rows : file.values()) {
            for (int i = 0; personId == 0L && rows != null && i < rows.length; i++) {
                if (rows[i] != null && rows[i].containsProperty("person")) {
                    personId = rows[i].getLong("person");
                }
            }
        }
        return personId;
    }

    /** The caller's event id, else the one the rows carry. */
    private static long eventIdOf(long givenEventId, Map<String, DynamicObject[]> file) {
        if (givenEventId != 0L) {
            return givenEventId;
        }
        long eventId = file.get(PERSON_MODEL)[0].getLong("event");
        for (Map.Entry<String, DynamicObject[]> entry : file.entrySet()) {
            for (int i = 0; eventId == 0L && entry.getValue() != null && i < entry.getValue().length; i++) {
                DynamicObject row = entry.getValue()[i];
                if (row != null && row.containsProperty("ce")) {
                    eventId = row.getLong("ce");
                }
            }
        }
        if (eventId == 0L) {
            throw new IllegalArgumentException("the employee file names no event");
        }
        return eventId;
    }

    /** Creates the employee when there is none, else refreshes its name, number and photo; answers its id. */
    private static long savePerson(long personId, DynamicObject model) {
        HRBaseServiceHelper persons = new HRBaseServiceHelper(personEntity());
        DynamicObject person;
        if (personId == 0L) {
            person = persons.generateEmptyDynamicObject();
        } else {
            person = persons.queryOne(null, new QFilter[] {new QFilter("id", "=", personId)});
            if (person == null) {
                throw new IllegalArgumentException("no employee " + personId + " in " + personEntity());
            }
        }
        DynamicObjectType type = person.getDataEntityType();
        if (has(type, "name") && model.containsProperty("personname") && !isBlank(model.getString("personname"))) {
            person.set("name", model.getLocaleString("personname"));
        }
        if (has(type, "number") && model.containsProperty("empnumber") && !isBlank(model.getString("empnumber"))) {
            person.set("number", model.getString("empnumber"));
        }
        if (has(type, "headsculpture") && model.containsProperty("headsculpture")
            && !isBlank(model.getString("headsculpture"))) {
            person.set("headsculpture", model.getString("headsculpture"));
        }
        persons.saveOne(person);
        return person.getLong("id");
    }

    /** Keeps the employee's certificates (hers_percre, read when matching a natural person) in step with the file. */
    private static void registerCertificates(DynamicObject[] certificates, long personId, long eventId) {
        HRBaseServiceHelper percre = new HRBaseServiceHelper(PERCRE);
        percre.deleteByFilter(new QFilter("ce", "=", eventId));
        if (certificates == null) {
            return;
        }
        for (DynamicObject certificate : certificates) {
            if (certificate == null || isBlank(certificate.getString("number"))) {
                continue;
            }
            long type = LongProp.toLong(certificate.get("credentialstype"));
            QFilter[] same = {new QFilter("person", "=", personId), new QFilter("number", "=", certificate.getString("number")),
                new QFilter("credentialstype", "=", type)};
            if (!percre.isExists(same)) {
                DynamicObject row = percre.generateEmptyDynamicObject();
                row.set("person", personId);
                row.set("number", certificate.getString("number"));
                row.set("credentialstype", type);
                row.set("ce", eventId);
                percre.saveOne(row);
            }
        }
    }

    private static void invalidate(DynamicObject record, String status) {
        long eventId = record.getLong("event");
        for (String entity : entities(record)) {
            DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
            if (has(type, "businessstatus")) {
                setOnRows(entity, new QFilter[] {new QFilter(eventField(type), "=", eventId)}, "businessstatus", "0");
            }
        }
        new HRBaseServiceHelper(PERCRE).deleteByFilter(new QFilter("ce", "=", eventId));
        record.set("status", status);
        record.set("modifytime", new Date());
        fileEvents().updateOne(record);
    }

    private static DynamicObject requireFile(long eventId, String... allowed) {
        DynamicObject record = fileEvents().queryOne(null, new QFilter[] {new QFilter("event", "=", eventId)});
        if (record == null) {
            throw new IllegalArgumentException("no employee file saved for event " + eventId);
        }
        String status = record.getString("status");
        for (String ok : allowed) {
            if (ok.equals(status)) {
                return record;
            }
        }
        throw new IllegalStateException("the employee file of event " + eventId + " has status " + status);
    }

    private static List<String> entities(DynamicObject record) {
        List<String> entities = new ArrayList<>();
        for (String entity : String.valueOf(record.getString("entities")).split(",")) {
            if (!entity.isBlank()) {
                entities.add(entity.trim());
            }
        }
        return entities;
    }

    private static void setOnRows(String entity, QFilter[] filters, String field, Object value) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject[] rows = helper.query("id," + field, filters);
        for (DynamicObject row : rows) {
            row.set(field, value);
        }
        helper.update(rows);
    }

    // ------------------------------------------------------------------ format checks

    /** Empty map when the email is well formed, else {msg}. */
    public static Map<String, Object> validateEmailHEO(String email) {
        Map<String, Object> result = new HashMap<>();
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            result.put("msg", "邮箱格式填写有误"); // the email is not well formed
        }
        return result;
    }

    /** Empty map when the mobile number is well formed, else {msg}. */
    public static Map<String, Object> validatePhoneHEO(String phone) {
        Map<String, Object> result = new HashMap<>();
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) {
            result.put("msg", "手机号码格式填写有误"); // the mobile number is not well formed
        }
        return result;
    }

    /**
     * Empty map when the certificate number suits its type, else {msg}. The identity card (type 1010) must be 18
     * characters with a real birth date and the right check character (or the old 15-digit form); other types
     * take 1 to 30 letters, digits, brackets or hyphens.
     */
    public static Map<String, Object> validateIDCardNoFmtHEO(long certificateType, String number) {
        Map<String, Object> result = new HashMap<>();
        String text = number == null ? "" : number.trim();
        boolean valid = certificateType == ID_CARD_TYPE ? isIdentityCard(text) : OTHER_CERTIFICATE.matcher(text).matches();
        if (!valid) {
            result.put("msg", "证件号码格式不正确"); // the certificate number is not well formed
        }
        return result;
    }

    static boolean isIdentityCard(String number) {
        if (number.matches("\\d{15}")) {
            return isBirthDate("19" + number.substring(6, 12));
        }
        if (!number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        if (!isBirthDate(number.substring(6, 14))) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return checks.charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }

    private static boolean isBirthDate(String yyyymmdd) {
        int year = Integer.parseInt(yyyymmdd.substring(0, 4));
        int month = Integer.parseInt(yyyymmdd.substring(4, 6));
        int day = Integer.parseInt(yyyymmdd.substring(6, 8));
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        calendar.clear();
        try {
            calendar.set(year, month - 1, day);
            return year >= 1900 && !calendar.getTime().after(new Date());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ duplicate checks (rows in effect)

    /** An employee whose contact in effect has this email: {name, isQuit "Y"/"N"}; empty map when none. */
    public static Map<String, Object> checkPreDupEmail(String email) {
        Map<String, Object> result = new HashMap<>();
        Long personId = pickPerson(personsOf(CONTACT_HIS, new QFilter("peremail", "=", email)));
        if (personId != null) {
            result.put("name", personName(personId));
            result.put("isQuit", hasLeft(personId) ? "Y" : "N");
        }
        return result;
    }

    /**
     * An employee whose contact in effect has this mobile number: {name, company, adminorg, position, job, isQuit}
     * (the names of the employee's latest post in effect); empty map when none.
     */
    public static Map<String, Object> checkPreDupPhone(String phone) {
        Map<String, Object> result = new HashMap<>();
        Long personId = pickPerson(personsOf(CONTACT_HIS, new QFilter("phone", "=", phone)));
        if (personId != null) {
            result.put("name", personName(personId));
            DynamicObject post = latestInEffect(POST_NAMES_HIS, personId, null);
            for (String field : new String[] {"company", "adminorg", "position", "job"}) {
                result.put(field, post == null ? "" : text(post, field));
            }
            result.put("isQuit", hasLeft(personId) ? "Y" : "N");
        }
        return result;
    }

    /**
     * An employee holding a certificate in effect of this type and number: {personInfo: the employee's latest post
     * in effect (person, adminorg, company, position, job), isQuit}; personInfo is left out when the employee has no
     * post in effect; empty map when none.
     */
    public static Map<String, Object> checkPreDupPrecre(long certificateType, String number) {
        Map<String, Object> result = new HashMap<>();
        Long personId = pickPerson(personsOf(PERCRE_HIS, new QFilter("credentialstype", "=", certificateType),
            new QFilter("number", "=", number)));
        if (personId != null) {
            DynamicObject post = latestInEffect(POST_HIS, personId, "adminorg,company,position,job");
            if (post != null) {
                result.put("personInfo", personInfo(personId, post));
            }
            result.put("isQuit", hasLeft(personId) ? "Y" : "N");
        }
        return result;
    }

    /** The employee with the references of a post: person (the employee row), adminorg, company, position, job. */
    private static DynamicObject personInfo(long personId, DynamicObject post) {
        DynamicObjectType type = new DynamicObjectType("hers_personinfo", "hers_personinfo");
        type.addProperty(new BasedataProp("person", personEntity()));
        for (String field : new String[] {"adminorg", "company", "position", "job"}) {
            type.addProperty(post.getDataEntityType().getProperty(field));
        }
        DynamicObject info = new DynamicObject(type);
        info.set("person", new HRBaseServiceHelper(personEntity()).queryOne("id,number,name",
            new QFilter[] {new QFilter("id", "=", personId)}));
        for (String field : new String[] {"adminorg", "company", "position", "job"}) {
            info.set(field, post.get(field));
        }
        return info;
    }

    /** An employee in service whose employment in effect has this employee number: {name}; empty map when none. */
    public static Map<String, Object> checkPreDupPersonNo(String empNumber) {
        Map<String, Object> result = new HashMap<>();
        for (Long personId : personsOf(EMPLOYMENT_HIS, new QFilter("empnumber", "=", empNumber))) {
            if (!hasLeft(personId)) {
                result.put("name", personName(personId));
                break;
            }
        }
        return result;
    }

    /** The employees of the rows in effect of an entity that pass the filters, newest row first. */
    private static List<Long> personsOf(String entity, QFilter... filters) {
        List<QFilter> all = new ArrayList<>(List.of(filters));
        all.addAll(inEffect(MetadataServiceHelper.getDataEntityType(entity)));
        Set<Long> persons = new LinkedHashSet<>();
        for (DynamicObject row : new HRBaseServiceHelper(entity).query("id,person", all.toArray(new QFilter[0]), "id desc")) {
            long personId = row.getLong("person");
            if (personId != 0L) {
                persons.add(personId);
            }
        }
        return new ArrayList<>(persons);
    }

    /** An employee in service when there is one, else the first; null for none. */
    private static Long pickPerson(List<Long> persons) {
        for (Long personId : persons) {
            if (!hasLeft(personId)) {
                return personId;
            }
        }
        return persons.isEmpty() ? null : persons.get(0);
    }

    /** True when the employee has no employment in effect that lasts until today or later. */
    static boolean hasLeft(long personId) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(EMPLOYMENT_HIS);
        List<QFilter> filters = new ArrayList<>(inEffect(type));
        filters.add(new QFilter("person", "=", personId));
        Date today = startOfToday();
        for (DynamicObject employment : new HRBaseServiceHelper(EMPLOYMENT_HIS).query("id,enddate",
            filters.toArray(new QFilter[0]))) {
            Date end = employment.getDate("enddate");
            if (end == null || !end.before(today)) {
                return false;
            }
        }
        return true;
    }

    private static DynamicObject latestInEffect(String entity, long personId, String select) {
        DynamicObjectType type = MetadataServiceHelper.findDataEntityType(entity);
        if (type == null) {
            return null;
        }
        List<QFilter> filters = new ArrayList<>(inEffect(type));
        filters.add(new QFilter("person", "=", personId));
        return new HRBaseServiceHelper(entity).queryOne(select, filters.toArray(new QFilter[0]),
            has(type, "startdate") ? "startdate desc" : "id desc");
    }

    private static List<QFilter> inEffect(DynamicObjectType type) {
        List<QFilter> filters = new ArrayList<>();
        if (has(type, "datastatus")) {
            filters.add(new QFilter("datastatus", "=", DATA_EFFECTIVE));
        }
        if (has(type, "businessstatus")) {
            filters.add(new QFilter("businessstatus", "=", "1"));
        }
        return filters;
    }

    private static String personName(long personId) {
        DynamicObject person = new HRBaseServiceHelper(personEntity()).queryOne("id,name",
            new QFilter[] {new QFilter("id", "=", personId)});
        return person == null ? "" : person.getString("name");
    }

    // ------------------------------------------------------------------ helpers

    /** The employee entity: the one that hers_percre.person references (hbss_person unless the metadata says otherwise). */
    static String personEntity() {
        FieldProp person = MetadataServiceHelper.getDataEntityType(PERCRE).getProperty("person");
        return person instanceof BasedataProp ? ((BasedataProp) person).getBaseEntityId() : "hbss_person";
    }

    private static HRBaseServiceHelper fileEvents() {
        return new HRBaseServiceHelper(FILE_EVENT);
    }

    /** The field that ties a row to its event: ce, or event on hers_personmodel. */
    private static String eventField(DynamicObjectType type) {
        if (has(type, "ce")) {
            return "ce";
        }
        if (has(type, "event")) {
            return "event";
        }
        throw new IllegalArgumentException("entity " + type.getName() + " has no event field (ce or event)");
    }

    private static boolean has(DynamicObjectType type, String field) {
        return type.getProperty(field) != null;
    }

    /** A field as display text: a reference gives its name, a value its text. */
    private static String text(DynamicObject row, String field) {
        if (!row.containsProperty(field)) {
            return "";
        }
        Object value = row.get(field);
        if (value instanceof DynamicObject) {
            DynamicObject reference = (DynamicObject) value;
            return reference.containsProperty("name") ? String.valueOf(reference.getString("name")) : "";
        }
        return value == null ? "" : value.toString();
    }

    private static Date startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    private static Object arg(Object[] args, int index) {
        if (index >= args.length) {
            throw new IllegalArgumentException("argument " + index + " is missing");
        }
        return args[index];
    }

    private static long longArg(Object[] args, int index) {
        return LongProp.toLong(arg(args, index));
    }

    private static String stringArg(Object[] args, int index) {
        Object value = arg(args, index);
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, DynamicObject[]> fileArg(Object[] args, int index) {
        Object value = arg(args, index);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("argument " + index + " must be the file map (entity -> rows)");
        }
        return (Map<String, DynamicObject[]>) value;
    }
}
