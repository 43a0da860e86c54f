/*
 * Turns a person's onboarding, internship or labor-dispatch bill into a set of employee-file
 * history objects and sends them to the remote "hers" IHERSService. Each public sync entry point
 * loads the bill and resolves an existing employee id, either from the bill's aperson field or by
 * matching certificates against hers_percre. It then finds or creates a business event row tied to
 * the bill and builds the payload through getFileSyncMap, which calls one method per data
 * category. Most categories go through syncEntity, which renames fields with the static maps and
 * stamps person, event and datastatus. The lifecycle methods later find that event again by bill
 * id and an open status.
 */
package kd.hr.heo.business.file.dataservice;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.business.servicehelper.HRProducerServiceHelper;
import kd.hr.hbp.common.util.HRBaseUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRDyObjectPropUtil;
import kd.hr.hbp.common.util.HRSetDynObjValUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.register.dataservice.PreEnrollServiceHelper;

/**
 * <p>
 * 功能描述：雇佣人员档案同步服务实现类
 * </p>
 * 
 * @desc 将入职、实习、劳务派遣人员的信息统一同步到员工档案，并统一管理档案字段映射
 */
public class PersonFileSyncServiceHelper {
    /**
     * Bill field that holds the employee id returned by the file service; the sync entry points
     * compare the returned id with it and write the new id back.
     */
    private static final String KEY_HRPERSON = "aperson";// 员工
    /**
     * Used as both the variation type and the variation reason on the job-level and position
     * history rows built by syncJobrel and syncEmpposorgrel.
     */
    private static final long VARATYPE_ENROLL = 1010;// 入职
    /**
     * The three POSTYPE values are written to the postype field of hers_empposorgrelhis and
     * hers_personmodel; which one is used depends on the bill's onbrdtype.
     */
    private static final long POSTYPE_ENROLL = 1010;// 入职
    private static final long POSTYPE_INTERN = 1040;// 实习
    private static final long POSTYPE_LABDISCH = 1050;// 劳务派遣

    /**
     * The ONBRDTYPE values are compared against the id of the bill's onbrdtype reference. The
     * intern code here (1020) differs from POSTYPE_INTERN (1040), so the two constant sets cannot
     * be swapped for one another.
     */
    private static final long ONBRDTYPE_ENROLL = 1010;// 入职
    private static final long ONBRDTYPE_INTERN = 1020;// 实习
    private static final long ONBRDTYPE_LABDISCH = 1030;// 劳务派遣

    /**
     * Event entity for ordinary onboarding bills; it is always paired with the source entity
     * heo_onbrdbill in the calls below.
     */
    private static final String PAGE_HEO_ONBRDBILLEVENT = "heo_onbrdbillevent";// 入职事件
    /**
     * SOURCE_BILL and SOURCE_ENTITY are the two event fields that link an event row back to one
     * bill; generateEvent writes both and getEventId filters on both.
     */
    private static final String SOURCE_BILL = "sourcebill";// 来源单据id
    private static final String SOURCE_ENTITY = "sourceentity";// 来源单据标识
    /**
     * Event class value that generateEvent writes on every new event row.
     */
    private static final String BILL = "A";// 事件类别

    /**
     * Strategy value that generateEvent writes on every new event row.
     */
    private static final long STRATEGY_HEO = 1010;// 业务应用模型
	private static final Log logger = LogFactory.getLog(PersonFileSyncServiceHelper.class);
	/**
	 * Map key under which createPersonModel's single object is placed in the sync payload.
	 */
	private static final String HERS_PERSONMODEL = "hers_personmodel";// 员工档案信息表
	
	private static final String HBSS_FILESYNCCONF = "hbss_filesyncconf";// 档案同步配置

    private static HRBaseServiceHelper syncConfHelper = new HRBaseServiceHelper(HBSS_FILESYNCCONF);// 档案同步配置表

    /**
     * Columns read from heo_personalinfo. syncEntity walks the properties of the returned object,
     * so a value reaches the file only if it is a property of the queried row and also a key in
     * one of the two person maps below.
     */
    private static final String PERSON_INFO_SELECTORS =
        "id,description,person,height,bloodtype,birthday,folk,gender,nameen,nativenameen,beginservicedate,headsculpture,"
            + "age,procreatstatus,marriagestatus,healthstatus,formername,nativename,title,constellation,nationality,zodiac";// 人员基本信息字段
    /**
     * Source table for the personal basic data; rows are looked up with person equal to the bill
     * id.
     */
    private static HRBaseServiceHelper heoPersonInfoHelper = new HRBaseServiceHelper("heo_personalinfo");// 人员基本信息
    /**
     * Source-to-target field names for hers_pertsprophis. The same heo_personalinfo row is split
     * between this target and hers_pernontsprophis by this map and the next one.
     */
    protected final static Map<String, String> personToTsPropMap; // 人员的字段-员工档案转化映射(特征)
    static {
        Map<String, String> tsPropEntries = new HashMap<>(16);
        tsPropEntries.put("procreatstatus", "procreatstatus");
        tsPropEntries.put("marriagestatus", "marriagestatus");
        tsPropEntries.put("healthstatus", "healthstatus");
        // Wrapped as unmodifiable so code outside this class can read the protected map but any
        // put on it throws UnsupportedOperationException; the other mapping blocks below follow
        // the same pattern.
        personToTsPropMap = Collections.unmodifiableMap(tsPropEntries);
    }
    /**
     * Source-to-target field names for hers_pernontsprophis. Keys are the heo_personalinfo field
     * names and values are the file field names; unmapped source properties are skipped by
     * syncEntity.
     */
    protected final static Map<String, String> personToNonTsPropMap; // 人员的字段-员工档案转化映射(非特征)
    static {
        Map<String, String> nonTsPropEntries = new HashMap<>(32);
        nonTsPropEntries.put("height", "height");
        nonTsPropEntries.put("description", "description");
        nonTsPropEntries.put("bloodtype", "bloodtype");
        nonTsPropEntries.put("folk", "folk");
        nonTsPropEntries.put("birthday", "birthday");
        nonTsPropEntries.put("age", "age");
        nonTsPropEntries.put("gender", "gender");
        // The two English-name fields cross over. For example, a source nameen value is written to
        // target enname, while a source nativenameen value is written to target nameen.
        nonTsPropEntries.put("nameen", "enname");
        nonTsPropEntries.put("nativenameen", "nameen");
        nonTsPropEntries.put("beginservicedate", "beginservicedate");
        nonTsPropEntries.put("headsculpture", "headsculpture");
        nonTsPropEntries.put("formername", "formername");
        nonTsPropEntries.put("nativename", "nativename");
        nonTsPropEntries.put("title", "title");
        nonTsPropEntries.put("constellation", "constellation");
        nonTsPropEntries.put("nationality", "nationality");
        // Source zodiac is stored under the file field symbolicanimals.
        nonTsPropEntries.put("zodiac", "symbolicanimals");
        nonTsPropEntries.put("title", "title");
        personToNonTsPropMap = Collections.unmodifiableMap(nonTsPropEntries);
    }
    /**
     * Columns read from heo_contact. The selected person column is not in contactMap, so the
     * file's person comes only from the id that syncEntity stamps afterwards.
     */
    private static final String CONTACT_SELECTORS = "id,person,description,phone,otherphone,peremail,workphone,telephone,"
        + "postcode,livecity,liveprovice,livecountry,e1phone,e2phone,wechat,qq,blog,facebook,google,"
        + "whatsapp,skype,linkin,twitter,yunzhijia,fax,home,homeaddress,e1name,e1relation,e2name,e2relation,"
        + "live,liveaddress,commuaddress,commu";// 联系方式字段

    /**
     * Source table for contact data. It is treated as one row per person and read with
     * queryOneByPerson.
     */
    private static HRBaseServiceHelper heoContactHelper = new HRBaseServiceHelper("heo_contact");// 联系方式
    /**
     * Contact field mapping. Most names pass through unchanged, but the three location references
     * gain an id suffix on the target side.
     */
    protected final static Map<String, String> contactMap;// 个人信息联系方式同步映射
    static {

        Map<String, String> contactEntries = new HashMap<>(32);
        contactEntries.put("phone", "phone");
        contactEntries.put("description", "description");
        contactEntries.put("otherphone", "otherphone");
        contactEntries.put("peremail", "peremail");
        contactEntries.put("workphone", "workphone");
        contactEntries.put("telephone", "telephone");
        contactEntries.put("postcode", "postcode");
        // For example, a source livecity value is written to the file field livecityid; the
        // province and country fields follow the same rule.
        contactEntries.put("livecity", "livecityid");
        contactEntries.put("liveprovice", "liveproviceid");
        contactEntries.put("livecountry", "livecountryid");
        contactEntries.put("e1phone", "e1phone");
        contactEntries.put("e2phone", "e2phone");
        contactEntries.put("wechat", "wechat");
        contactEntries.put("qq", "qq");
        contactEntries.put("blog", "blog");
        contactEntries.put("facebook", "facebook");
        contactEntries.put("google", "google");
        contactEntries.put("whatsapp", "whatsapp");
        contactEntries.put("skype", "skype");
        contactEntries.put("linkin", "linkin");
        contactEntries.put("twitter", "twitter");
        contactEntries.put("yunzhijia", "yunzhijia");
        contactEntries.put("fax", "fax");
        contactEntries.put("homeaddress", "homeaddress");
        contactEntries.put("home", "home");
        contactEntries.put("liveaddress", "liveaddress");
        contactEntries.put("live", "live");
        contactEntries.put("commuaddress", "commuaddress");
        contactEntries.put("commu", "commu");
        contactEntries.put("e1name", "e1name");
        contactEntries.put("e1relation", "e1relation");
        contactEntries.put("e2name", "e2name");
        contactEntries.put("e2relation", "e2relation");
        contactMap = Collections.unmodifiableMap(contactEntries);
    }

    /**
     * Columns read from heo_percre. Only the mapped ones are copied to hers_percrehis.
     */
    private static final String PERCRE_SELECTORS =
        "id,person,description,credentialstype,code,expirationdate,countrycode,ismajor,"
            + "issuingauthority,region,isidentity,issuedate,ispermanent,cardname";// 证件信息字段
    /**
     * Source certificates on the bill side. They are read both for the sync payload and, with a
     * smaller column list, by getIdentityPercres for matching an existing person.
     */
    private static HRBaseServiceHelper heoPercreHelper = new HRBaseServiceHelper("heo_percre");// 证件信息
    /**
     * Certificates already stored in the employee file. getPerson searches this table by number
     * and type to find a person who already exists.
     */
    private static HRBaseServiceHelper hersPercreHelper = new HRBaseServiceHelper("hers_percre");// 证件信息
    /**
     * Certificate field mapping. Source code becomes target number, which is the same pairing
     * getPerson uses when it matches a bill certificate against hers_percre.
     */
    protected final static Map<String, String> percreMap;// 个人信息证件信息同步映射
    static {

        Map<String, String> percreEntries = new HashMap<>(16);
        percreEntries.put("credentialstype", "credentialstype");
        percreEntries.put("description", "description");
        // For example, a bill certificate whose code is "A1" produces a file certificate whose
        // number is "A1".
        percreEntries.put("code", "number");
        percreEntries.put("expirationdate", "expirationdate");
        percreEntries.put("countrycode", "countrycode");
        percreEntries.put("ismajor", "ismajor");
        percreEntries.put("issuingauthority", "issuingauthority");
        percreEntries.put("region", "region");
        percreEntries.put("cardname", "percardname");
        percreEntries.put("issuedate", "issuedate");
        percreEntries.put("isidentity", "isidentity");
        // The source ispermanent flag is stored in the file field isnofixedterm.
        percreEntries.put("ispermanent", "isnofixedterm");
        percreMap = Collections.unmodifiableMap(percreEntries);
    }

    /**
     * Columns read from heo_perregion, which holds native-place and political data. It is one row
     * per person.
     */
    private static final String REGION_SELECTORS =
        "id,person,description,regresidencena,politicalstatus,party,joinpartydate,religion,"
            + "nationality,nativeplace,regresidence,birthplace";// 籍贯和政治信息字段
    private static HRBaseServiceHelper heoRegionHelper = new HRBaseServiceHelper("heo_perregion");// 籍贯和政治信息

    /**
     * Region field mapping. Only regresidencena is renamed, to regresidencenature; the other names
     * carry over unchanged.
     */
    protected final static Map<String, String> regionMap;// 籍贯和政治信息同步映射
    static {

        Map<String, String> regionEntries = new HashMap<>(16);
        regionEntries.put("description", "description");
        regionEntries.put("regresidencena", "regresidencenature");
        regionEntries.put("politicalstatus", "politicalstatus");
        regionEntries.put("party", "party");
        regionEntries.put("joinpartydate", "joinpartydate");
        regionEntries.put("religion", "religion");
        regionEntries.put("nationality", "nationality");
        regionEntries.put("nativeplace", "nativeplace");
        regionEntries.put("regresidence", "regresidence");
        regionEntries.put("birthplace", "birthplace");
        regionMap = Collections.unmodifiableMap(regionEntries);
    }

    /**
     * Columns read from heo_socialrel. Several rows per person are possible.
     */
    private static final String SOCIAL_SELECTORS =
        "id,person,description,socialreltype,documenttype,name,documentnumber,"
            + "education,political,phone,isworkingroup,empnumber,workunit,duty";// 社会关系字段
    private static HRBaseServiceHelper heoSocialHelper = new HRBaseServiceHelper("heo_socialrel");// 社会关系

    /**
     * Social-relation mapping. The reference fields socialreltype, documenttype, education and
     * political gain an id suffix on the target side.
     */
    protected final static Map<String, String> socialMap;// 社会关系同步映射
    static {

        Map<String, String> socialEntries = new HashMap<>(16);
        socialEntries.put("description", "description");
        socialEntries.put("socialreltype", "socialreltypeid");
        socialEntries.put("documenttype", "documenttypeid");
        socialEntries.put("name", "name");
        socialEntries.put("documentnumber", "documentnumber");
        socialEntries.put("education", "educationid");
        socialEntries.put("political", "politicalid");
        socialEntries.put("phone", "phone");
        socialEntries.put("isworkingroup", "isworkingroup");
        socialEntries.put("empnumber", "empnumber");
        socialEntries.put("workunit", "workunit");
        socialEntries.put("duty", "duty");
        socialMap = Collections.unmodifiableMap(socialEntries);
    }

    /**
     * Columns read from heo_educationexp. Several rows per person are possible, and each one
     * becomes one hers_pereduexphis object.
     */
    private static final String EDUCATION_SELECTORS =
        "id,person,description,edunature,ishighestdegree,isfulltime,admissiondate,gradutiondate,"
            + "schoolsystem,isauthendegree,isautheneducation,schooltype,graduateschool,major,"
            + "education,degree,diplomanumber,degreenumber,authedegree,diploauthnumber,degreeauthnumber";// 教育经历字段

    private static HRBaseServiceHelper heoEduHelper = new HRBaseServiceHelper("heo_educationexp");// 教育经历
    /**
     * Education mapping. The two authentication numbers are renamed, diploauthnumber to
     * diplomanapprove and degreeauthnumber to degreeapprove; all other names carry over.
     */
    protected final static Map<String, String> educationMap;// 教育经历同步映射
    static {

        Map<String, String> educationEntries = new HashMap<>(32);
        educationEntries.put("description", "description");
        educationEntries.put("edunature", "edunature");
        educationEntries.put("ishighestdegree", "ishighestdegree");
        educationEntries.put("isfulltime", "isfulltime");
        educationEntries.put("admissiondate", "admissiondate");
        educationEntries.put("gradutiondate", "gradutiondate");
        educationEntries.put("schoolsystem", "schoolsystem");
        educationEntries.put("isauthendegree", "isauthendegree");
        educationEntries.put("isautheneducation", "isautheneducation");
        educationEntries.put("schooltype", "schooltype");
        educationEntries.put("graduateschool", "graduateschool");
        educationEntries.put("major", "major");
        educationEntries.put("education", "education");
        educationEntries.put("degree", "degree");
        educationEntries.put("diplomanumber", "diplomanumber");
        educationEntries.put("degreenumber", "degreenumber");
        educationEntries.put("authedegree", "authedegree");
        educationEntries.put("diploauthnumber", "diplomanapprove");
        educationEntries.put("degreeauthnumber", "degreeapprove");
        educationMap = Collections.unmodifiableMap(educationEntries);
    }

    /**
     * Columns read from heo_careerexp_update. Selected fields that have no entry in workMap, such
     * as tenuretimeunit and comment, are read but not copied.
     */
    private static final String WORK_SELECTORS =
        "id,person,description,startdate,enddate,tradeid,tenuretime,tenuretimeunit," + "unitname,"
            + "businesstypeid,position,department,duty,positiontype,reportposition,subordinates,"
            + "isabroadbackground,dimissionreason,witness,witnessphone,oldreltypeid,countryid,comment";// 工作经历字段

    private static HRBaseServiceHelper heoWorkHelper = new HRBaseServiceHelper("heo_careerexp_update");// 工作经历
    /**
     * Work-experience mapping. The id-suffixed source references tradeid and oldreltypeid lose the
     * suffix, and dimissionreason becomes quitreason.
     */
    protected final static Map<String, String> workMap;// 工作经历同步映射
    static {

        Map<String, String> workEntries = new HashMap<>(32);
        workEntries.put("description", "description");
        workEntries.put("startdate", "startdate");
        workEntries.put("enddate", "enddate");
        workEntries.put("tradeid", "trade");
        workEntries.put("tenuretime", "tenuretime");
        workEntries.put("unitname", "unitname");
        workEntries.put("businesstypeid", "businesstypeid");
        workEntries.put("position", "position");
        workEntries.put("department", "department");
        workEntries.put("duty", "duty");
        workEntries.put("positiontype", "positiontype");
        workEntries.put("reportposition", "reportposition");
        workEntries.put("subordinates", "subordinates");
        workEntries.put("isabroadbackground", "isabroadbackground");
        workEntries.put("dimissionreason", "quitreason");
        workEntries.put("witness", "witness");
        workEntries.put("witnessphone", "witnessphone");
        workEntries.put("oldreltypeid", "oldreltype");
        workEntries.put("countryid", "countryid");
        workMap = Collections.unmodifiableMap(workEntries);
    }

    /**
     * Columns read from heo_projectexp_update. projecttimeunit is copied because projectMap lists
     * it.
     */
    private static final String PROJECT_SELECTORS =
        "id,person,description,startdate,enddate,name,areaid,projecttypeid,projectstatus,"
            + "clientname,companynatureid,industryid,role,duty,isenterprisepro,projecttime,projecttimeunit,"
            + "certifier,certifierphone";// 项目经历字段

    private static HRBaseServiceHelper heoProjectHelper = new HRBaseServiceHelper("heo_projectexp_update");// 项目经历
    /**
     * Project mapping. isenterprisepro is stored as experience and certifierphone as witnessphone;
     * the id-suffixed area, type, nature and industry references lose the suffix.
     */
    protected final static Map<String, String> projectMap;// 项目经历同步映射
    static {

        Map<String, String> projectEntries = new HashMap<>(32);
        projectEntries.put("description", "description");
        projectEntries.put("startdate", "startdate");
        projectEntries.put("enddate", "enddate");
        projectEntries.put("name", "name");
        projectEntries.put("areaid", "area");
        projectEntries.put("projecttypeid", "projecttype");
        projectEntries.put("projectstatus", "projectstatus");
        projectEntries.put("clientname", "clientname");
        projectEntries.put("companynatureid", "companynature");
        projectEntries.put("industryid", "industry");
        projectEntries.put("role", "role");
        projectEntries.put("duty", "duty");
        projectEntries.put("certifier", "certifier");
        projectEntries.put("certifierphone", "witnessphone");
        projectEntries.put("isenterprisepro", "experience");
        projectEntries.put("projecttime", "projecttime");
        projectEntries.put("projecttimeunit", "projecttimeunit");
        projectMap = Collections.unmodifiableMap(projectEntries);
    }

    /**
     * Columns read from heo_preprotitle_update for professional titles.
     */
    private static final String PREPROTITLE_SELECTORS =
        "id,person,description,professional,prolevel,awardtime,certiicateid,"
            + "approvnum,ishigh,unit,iscompany,office,firsttime,secondtime";// 专业资格字段

    private static HRBaseServiceHelper heoPreprotitleHelper = new HRBaseServiceHelper("heo_preprotitle_update");// 专业资格
    /**
     * Professional-title mapping. Names carry over unchanged, and syncEntity only uses an entry
     * whose key is a property of the queried row.
     */
    protected final static Map<String, String> preproTitleMap;// 专业资格同步映射
    static {

        Map<String, String> preproTitleEntries = new HashMap<>(16);
        preproTitleEntries.put("description", "description");
        preproTitleEntries.put("professional", "professional");
        preproTitleEntries.put("prolevel", "prolevel");
        preproTitleEntries.put("awardtime", "awardtime");
        preproTitleEntries.put("certiicateid", "certiicateid");
        preproTitleEntries.put("approvnum", "approvnum");
        preproTitleEntries.put("ishigh", "ishigh");
        preproTitleEntries.put("unit", "unit");
        preproTitleEntries.put("iscompany", "iscompany");
        preproTitleEntries.put("office", "office");
        preproTitleEntries.put("firsttime", "firsttime");
        preproTitleEntries.put("secondtime", "secondtime");
        preproTitleEntries.put("isenterprisepro", "experience");
        preproTitleMap = Collections.unmodifiableMap(preproTitleEntries);
    }

    /**
     * Columns read from heo_preocpqual_update for occupational qualifications.
     */
    private static final String PREOCPQUAL_SELECTORS =
        "id,person,description,qualification,qualevel,gettime,grantunit,certiicateid,"
            + "issuednation,registrationunit,registratedate,ismajor,enddate";// 职业资格字段

    private static HRBaseServiceHelper heoPreocpqualHelper = new HRBaseServiceHelper("heo_preocpqual_update");// 职业资格
    protected final static Map<String, String> preocpqualMap;// 职业资格同步映射
    static {

        Map<String, String> preocpqualEntries = new HashMap<>(16);
        preocpqualEntries.put("description", "description");
        preocpqualEntries.put("qualification", "qualification");
        preocpqualEntries.put("qualevel", "qualevel");
        preocpqualEntries.put("gettime", "gettime");
        preocpqualEntries.put("grantunit", "grantunit");
        preocpqualEntries.put("certiicateid", "certiicateid");
        preocpqualEntries.put("issuednation", "issuednation");
        preocpqualEntries.put("registrationunit", "registrationunit");
        preocpqualEntries.put("registratedate", "registratedate");
        preocpqualEntries.put("ismajor", "ismajor");
        preocpqualEntries.put("enddate", "enddate");
        preocpqualMap = Collections.unmodifiableMap(preocpqualEntries);
    }

    /**
     * Columns read from heo_languages_update. The reference languageid is stored as language.
     */
    private static final String LANGUAGE_SELECTORS =
        "id,person,description,languageid,listen,speak,read,write,iswork,familiarity,name";// 语言能力字段

    private static HRBaseServiceHelper heoLanguageHelper = new HRBaseServiceHelper("heo_languages_update");// 语言能力
    protected final static Map<String, String> languageMap;// 语言能力同步映射
    static {

        Map<String, String> languageEntries = new HashMap<>(16);
        languageEntries.put("description", "description");
        languageEntries.put("languageid", "language");
        languageEntries.put("listen", "listen");
        languageEntries.put("speak", "speak");
        languageEntries.put("read", "read");
        languageEntries.put("write", "write");
        languageEntries.put("iswork", "iswork");
        languageEntries.put("familiarity", "familiarity");
        languageEntries.put("name", "name");
        languageMap = Collections.unmodifiableMap(languageEntries);
    }

    /**
     * Columns read from heo_trainexp_update. Every selected column except id and person is mapped.
     */
    private static final String TRAIN_SELECTORS =
        "id,person,startdate,enddate,name,trainmode,description,comment,"
            + "trainlength,trainlengthunit";// 培训经历字段

    private static HRBaseServiceHelper heoTrainHelper = new HRBaseServiceHelper("heo_trainexp_update");// 培训经历
    protected final static Map<String, String> trainMap;// 培训经历同步映射
    static {

        Map<String, String> trainEntries = new HashMap<>(16);
        trainEntries.put("startdate", "startdate");
        trainEntries.put("enddate", "enddate");
        trainEntries.put("name", "name");
        trainEntries.put("trainmode", "trainmode");
        trainEntries.put("description", "description");
        trainEntries.put("comment", "comment");
        trainEntries.put("trainlength", "trainlength");
        trainEntries.put("trainlengthunit", "trainlengthunit");
        trainMap = Collections.unmodifiableMap(trainEntries);
    }

    /**
     * Columns read from heo_bankcard_update. queryByPerson still filters on person even though it
     * is not selected.
     */
    private static final String BANK_SELECTORS = "id,bankid,name,number,accounttype,bankareaid,expirationdate,useageid";// 银行卡字段

    private static HRBaseServiceHelper heoBankHelper = new HRBaseServiceHelper("heo_bankcard_update");// 银行卡
    /**
     * Bank-card mapping. Every field is renamed, for example number becomes bankcardnum, name
     * becomes username and expirationdate becomes enddate.
     */
    protected final static Map<String, String> bankMap;// 银行卡同步映射
    static {

        Map<String, String> bankEntries = new HashMap<>(16);
        bankEntries.put("bankid", "bankdeposit");
        bankEntries.put("name", "username");
        bankEntries.put("number", "bankcardnum");
        bankEntries.put("accounttype", "accounttype");
        bankEntries.put("bankareaid", "openaddress");
        bankEntries.put("expirationdate", "enddate");
        bankEntries.put("useageid", "cardpurpose");
        bankMap = Collections.unmodifiableMap(bankEntries);
    }

    /**
     * Columns read from heo_emptutor. Only the tutor reference and the description are copied.
     */
    private static final String TUTOR_SELECTORS = "id,tutor,description";// 导师字段

    private static HRBaseServiceHelper heoTutorHelper = new HRBaseServiceHelper("heo_emptutor");// 导师
    protected final static Map<String, String> tutorMap;// 导师同步映射
    static {

        Map<String, String> tutorEntries = new HashMap<>(16);
        tutorEntries.put("tutor", "tutor");
        tutorEntries.put("description", "description");
        tutorMap = Collections.unmodifiableMap(tutorEntries);
    }

    /**
     * Maps bill header fields, not child-table fields, onto hers_empprobationhis. For example, the
     * bill's effectdate becomes the probation entrydate and regulardata becomes preactualdate.
     */
    protected final static Map<String, String> probationMap;// 入职单-实体的转化映射
    static {

        Map<String, String> probationEntries = new HashMap<>(16);
        probationEntries.put("effectdate", "entrydate");
        probationEntries.put("probationtime", "probation");
        probationEntries.put("perprobationtime", "probationunit");
        probationEntries.put("regulardata", "preactualdate");
        probationMap = Collections.unmodifiableMap(probationEntries);
    }

    /*
     * 
     * 雇佣入职同步服务相关接口
     */
    /**
     * 同步预入职信息到档案系统并生效档案
     * 
     * @param preEnrollPersonId 预入职人员id
     */
    public static void syncPreenrollToPersonFile(Long preEnrollPersonId) {
        // 取得预入职人员信息
        DynamicObject prePerson = PreEnrollServiceHelper.getPreEenrollInfo(preEnrollPersonId);
        // A missing bill stops the sync before any event is created or looked up, so no event row
        // is left behind for an unknown id.
        if (null == prePerson) {
            String errMsg = ResManager.loadKDString("要同步档案的预入职人员不存在，预入职id:",
                "PersonFileSyncServiceHelper_0", "hr-heo-business", new Object[] {}) + preEnrollPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        // 查询人员id 和事件id（新增事件的情况下，取不到）
        DynamicObject person = getPerson(preEnrollPersonId);
        // This entry point resolves the person only through the certificate match, not through the
        // bill's aperson. A result of 0 means no match and is passed on as the person of every
        // built object.
        long existedPersonId = 0L;
        if (null != person) {
            existedPersonId = person.getLong("id");
        }

        boolean isNew = false;

        // An open event (status "0") for this bill is reused. Otherwise a new one is created, and
        // isNew marks the run as a first sync, which later selects addNewERFile over updateERFile.
        long eventId = getEventId(preEnrollPersonId, PAGE_HEO_ONBRDBILLEVENT, "heo_onbrdbill");
        if (0L == eventId) {
            isNew = true;
            eventId = generateEvent(preEnrollPersonId, PAGE_HEO_ONBRDBILLEVENT, "heo_onbrdbill");
        }
        // 需要同步的对象
        Map<String, DynamicObject[]> map = getFileSyncMap(preEnrollPersonId, prePerson, existedPersonId, eventId);
        // 更新事件表的状态
        updateEventStatus(eventId, PAGE_HEO_ONBRDBILLEVENT, "1");
        // The status is set to "1" before the remote call. Because getEventId only matches "0", a
        // later call for the same bill will not find this event and will create a new one. The
        // operation name is passed as an argument to saveAndEffectERFile instead of choosing the
        // remote method.
        String operationType = getOperationType(isNew);
        // 保存同步的内容，并生效档案（调用人事云服务）
        // 不论是否新增都调用saveAndEffectERFile
        Long personId = (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", "saveAndEffectERFile",
            new Object[] {eventId, map, operationType, "onboarding"});
        // 生成工作经历信息
        HRMServiceHelper.invokeHRService("hers", "IHERSService", "addPerWorkLife", new Object[] {eventId, "onboarding"});
        // The bill's aperson is not updated here; only the returned id is logged.
        logger.info("*******员工档案返回personId：" + personId);
    }

    /**
     * 同步预入职信息到档案系统，如果已经存在雇佣关系，则为更新
     * 
     * @param preEnrollPersonId 预入职人员id
     */
    public static void saveOrUpdatePreenrollToPersonFile(Long preEnrollPersonId) {
        // 取得预入职人员信息
        DynamicObject prePerson = PreEnrollServiceHelper.getPreEenrollInfo(preEnrollPersonId);
        if (null == prePerson) {
            String errMsg = ResManager.loadKDString("要同步档案的预入职人员不存在，预入职id:",
                "PersonFileSyncServiceHelper_0", "hr-heo-business", new Object[] {}) + preEnrollPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        // A bill that has been synced before carries the returned employee id in aperson. 0 means
        // that has not happened, so the certificate match is tried instead; getPerson returns null
        // when no certificate matches.
        long personId = prePerson.getLong("aperson");// 如果是更新的情况，能取到
        if (0L == personId) {
            personId = HRDyObjectPropUtil.getId(getPerson(preEnrollPersonId));// 如果是新增则按证件信息查询
        }
        logger.info("预入职人员：" + preEnrollPersonId + "  员工personId：" + personId);
        boolean isNew = false;

        // The event lookup and creation work the same way as in syncPreenrollToPersonFile, with
        // the same event and source entities.
        long eventId = getEventId(preEnrollPersonId, PAGE_HEO_ONBRDBILLEVENT, "heo_onbrdbill");
        if (0L == eventId) {
            isNew = true;
            eventId = generateEvent(preEnrollPersonId, PAGE_HEO_ONBRDBILLEVENT, "heo_onbrdbill");
        }

        // 需要同步的对象
        Map<String, DynamicObject[]> map = getFileSyncMap(preEnrollPersonId, prePerson, personId, eventId);
        // 更新事件表的状态
        updateEventStatus(eventId, PAGE_HEO_ONBRDBILLEVENT, "0");
        // Here the event stays at status "0", so effectERFile, unauditERFile, discardERFile and
        // deleteERFile can still find it by bill id afterwards.
        String operationType = getOperationType(isNew);
        Long personIdAfter = null;
        // The two remote operations take different argument lists. addNewERFile receives only the
        // payload map, while updateERFile receives the event id, the "onboarding" scene and the
        // map, in that order.
        if (isNew) {// 新增
            personIdAfter =
                (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", operationType, new Object[] {map});
        } else {
            personIdAfter = (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", operationType,
                new Object[] {eventId, "onboarding", map});
        }
        // The bill is saved only when the service returns a non-null id that differs from the bill's
        // aperson. For example, sending 0 for a new person returns the created id, which is then
        // stored in aperson.
        if (null != personIdAfter && !personIdAfter.equals(prePerson.getLong(KEY_HRPERSON))) {
            // 更新员工档案信息后，此处已变更，更新入职单
            prePerson.set(KEY_HRPERSON, personIdAfter);
            // Saving the bill with the new id means the next run reads a non-zero aperson and
            // skips the certificate lookup.
            PreEnrollServiceHelper.serviceHelper.saveOne(prePerson);
        }
        logger.info("operationType:" + operationType + "*******员工档案返回personId：" + personIdAfter);
    }

    /**
     * Converts the first-sync flag into a remote operation name: true gives addNewERFile and false
     * gives updateERFile. Callers either invoke that name directly or pass it to
     * saveAndEffectERFile.
     */
    private static String getOperationType(boolean isNew) {
        String operationType = null;
        if (isNew) {// 新增
            operationType = "addNewERFile";
        } else {
            operationType = "updateERFile";
        }
        return operationType;
    }

    /**
     * Builds the whole payload for one sync. Each category method returns a map keyed by its
     * target entity number, and all the keys are distinct, so putAll only merges. A category whose
     * source rows are empty adds no key. The extension, employment and both organization entries
     * are always added, while job level and probation depend on the bill. The id argument is the
     * bill id, which the child tables use as their person value.
     */
    private static Map<String, DynamicObject[]> getFileSyncMap(Long preEnrollPersonId, DynamicObject prePerson,
        long personId, long eventId) {
        Map<String, DynamicObject[]> map = new HashMap<>();

        // 员工档案信息表
        map.put(HERS_PERSONMODEL, createPersonModel(eventId, preEnrollPersonId, personId));
        // 个人特征属性
        map.putAll(syncPersonInfo(preEnrollPersonId, eventId, personId));
        // 联系方式信息
        map.putAll(syncContacts(preEnrollPersonId, eventId, personId));
        // 证件信息
        map.putAll(syncPercre(preEnrollPersonId, eventId, personId));
        // 籍贯和政治面貌
        map.putAll(syncRegion(preEnrollPersonId, eventId, personId));
        // 教育经历
        map.putAll(syncEducation(preEnrollPersonId, eventId, personId));
        // 工作经历
        map.putAll(syncWork(preEnrollPersonId, eventId, personId));
        // 项目经历
        map.putAll(syncProject(preEnrollPersonId, eventId, personId));
        // 社会关系
        map.putAll(syncSocial(preEnrollPersonId, eventId, personId));
        // 专业资格
        map.putAll(syncPreproTitle(preEnrollPersonId, eventId, personId));
        // 职业资格
        map.putAll(syncPreocpqual(preEnrollPersonId, eventId, personId));
        // 语言能力
        map.putAll(syncLanguage(preEnrollPersonId, eventId, personId));
        // 培训经历
        map.putAll(syncTrain(preEnrollPersonId, eventId, personId));
        // 银行卡
        map.putAll(syncBank(preEnrollPersonId, eventId, personId));
        // 导师
        map.putAll(syncTutor(preEnrollPersonId, eventId, personId));
        // 员工任职经历
        map.putAll(syncEmpposorgrel(prePerson, eventId, personId));
        // 员工雇佣组织维度信息
        map.putAll(syncEmpposorgrelAll(prePerson, eventId, personId));
        // 职级职等
        map.putAll(syncJobrel(prePerson, eventId, personId));
        // 职业信息
        map.putAll(syncEmpentrel(prePerson, eventId, personId));
        // 辅助信息
        map.putAll(syncPerext(prePerson, eventId, personId));
        // 试用期信息
        if (prePerson.getBoolean("hasprobationperiod")) {
            // Probation data is built only when the bill's hasprobationperiod flag is true, so
            // hers_empprobationhis is absent from the payload for bills without a probation
            // period.
            map.putAll(syncProbation(prePerson, eventId, personId));
        }
        return map;
    }

    /**
     * 标准入职同步服务
     * 
     * @param preEnrollPersonId 入职单id
     */
    public static void syncForStdEnroll(Long preEnrollPersonId) {
        // 取得预入职人员信息
        DynamicObject prePerson = PreEnrollServiceHelper.getPreEenrollInfo(preEnrollPersonId);
        // Same flow as saveOrUpdatePreenrollToPersonFile but for standard onboarding bills, which
        // use their own event entity.
        if (null == prePerson) {
            String errMsg = ResManager.loadKDString("要同步档案的预入职人员不存在，预入职id:",
                "PersonFileSyncServiceHelper_0", "hr-heo-business", new Object[] {}) + preEnrollPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        // The id comes from the bill's aperson, with the certificate match as a fallback when that
        // value is 0.
        long personId = prePerson.getLong("aperson");// 如果是更新的情况，能取到
        if (0L == personId) {
            personId = HRDyObjectPropUtil.getId(getPerson(preEnrollPersonId));// 如果是新增则按证件信息查询
        }
        boolean isNew = false;

        // heo_stdonbrdevent and heo_stdonbrdbill are used as the pair here, so these events never
        // match the ordinary onboarding events that use heo_onbrdbillevent and heo_onbrdbill.
        long eventId = getEventId(preEnrollPersonId, "heo_stdonbrdevent", "heo_stdonbrdbill");
        if (0L == eventId) {
            isNew = true;
            eventId = generateEvent(preEnrollPersonId, "heo_stdonbrdevent", "heo_stdonbrdbill");
        }

        // 需要同步的对象
        Map<String, DynamicObject[]> map = getFileSyncMap(preEnrollPersonId, prePerson, personId, eventId);
        // 更新事件表的状态
        updateEventStatus(eventId, "heo_stdonbrdevent", "0");
        // As in the ordinary flow, the event is left at "0" and the operation name selects the
        // remote method itself.
        String operationType = getOperationType(isNew);
        Long personIdAfter = null;
        if (isNew) {// 新增
            personIdAfter =
                (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", operationType, new Object[] {map});
        } else {
            personIdAfter = (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", operationType,
                new Object[] {eventId, "onboarding", map});
        }
        // Written back only when the service returned a new id, which keeps aperson in step with
        // the employee file.
        if (null != personIdAfter && !personIdAfter.equals(prePerson.getLong(KEY_HRPERSON))) {
            // 更新员工档案信息后，此处已变更，更新入职单
            prePerson.set(KEY_HRPERSON, personIdAfter);
            PreEnrollServiceHelper.serviceHelper.saveOne(prePerson);
        }
        logger.info("*******员工档案返回personId：" + personId);
    }

    /**
     * 标准入职同步档案数据并生效
     * 
     * @param preEnrollPersonId 入职单id
     * @param eventPageNumber 事件单元素标识
     */
    public static void syncForStdFile(Long preEnrollPersonId, String eventPageNumber) {
        // 取得预入职人员信息
        DynamicObject prePerson = PreEnrollServiceHelper.getPreEenrollInfo(preEnrollPersonId);
        // Saves and effects a standard onboarding file in one call. The caller chooses the event
        // entity, and the source entity is fixed to heo_stdonbrdbill.
        if (null == prePerson) {
            String errMsg = ResManager.loadKDString("要同步档案的预入职人员不存在，预入职id:",
                "PersonFileSyncServiceHelper_0", "hr-heo-business", new Object[] {}) + preEnrollPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        long personId = prePerson.getLong("aperson");// 如果是更新的情况，能取到
        if (0L == personId) {
            personId = HRDyObjectPropUtil.getId(getPerson(preEnrollPersonId));// 如果是新增则按证件信息查询
        }
        boolean isNew = false;

        // Because the event entity comes from the caller, a different eventPageNumber for the same
        // bill creates and tracks a separate event.
        long eventId = getEventId(preEnrollPersonId, eventPageNumber, "heo_stdonbrdbill");
        if (0L == eventId) {
            isNew = true;
            eventId = generateEvent(preEnrollPersonId, eventPageNumber, "heo_stdonbrdbill");
        }

        // 需要同步的对象
        Map<String, DynamicObject[]> map = getFileSyncMap(preEnrollPersonId, prePerson, personId, eventId);
        // 更新事件表的状态
        updateEventStatus(eventId, eventPageNumber, "1");

        // 保存并生效，不论是否新增都调用saveAndEffectERFile
        String operationType = getOperationType(isNew);
        // saveAndEffectERFile is called whether the event is new or reused. The operation name
        // tells the service which of the two cases applies.
        Long personIdAfter = null;
        personIdAfter = (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", "saveAndEffectERFile",
            new Object[] {eventId, map, operationType, "onboarding"});
        // The aperson write-back happens before addPerWorkLife and pushMsg run.
        if (null != personIdAfter && !personIdAfter.equals(prePerson.getLong(KEY_HRPERSON))) {
            // 更新员工档案信息后，此处已变更，更新入职单
            prePerson.set(KEY_HRPERSON, personIdAfter);
            PreEnrollServiceHelper.serviceHelper.saveOne(prePerson);
        }
        // 生成工作经历信息
        HRMServiceHelper.invokeHRService("hers", "IHERSService", "addPerWorkLife", new Object[] {eventId, "onboarding"});
        logger.info("*******员工档案返回personId：" + personIdAfter);
        // The middle-platform message is sent last, after both remote calls have returned without
        // throwing.
        if (null != prePerson) {
            pushMsg(prePerson, eventId);
            logger.info("*******发送消息给中台");
        }
    }

    // 档案生效后，发送消息给中台
    private static void pushMsg(DynamicObject bill, long eventId) {
        // Publishes one action per hbss_msgpublisher row found for the configured action; if no
        // row is found, nothing is sent.
        DynamicObject[] msgPublisherDyobjs = getMsgPublisherDyobjs();
        // 发送入职信息
        for (DynamicObject msgPublisherDyobj : msgPublisherDyobjs) {
            Map<String, Object> actionInfo = new HashMap<>();
            // The title is a localized template whose %s is filled with the bill's name.
            actionInfo.put("msgTitle", String.format(
                ResManager.loadKDString("雇佣员工-%s入职", "PersonFileSyncServiceHelper_11", "hr-heo-business", new Object[] {}),
                bill.getString("name")));
            actionInfo.put("msgDesc",
                ResManager.loadKDString("雇佣人员入职", "PersonFileSyncServiceHelper_12", "hr-heo-business", new Object[] {}));
            actionInfo.put("actionId", msgPublisherDyobj.get("action.id"));
            actionInfo.put("msgtag", msgPublisherDyobj.get("msgtag"));
            // The sender is the current request user, parsed as a long; Long.parseLong throws
            // NumberFormatException if the user id is not numeric.
            actionInfo.put("senderId", Long.parseLong(RequestContext.get().getUserId()));
            actionInfo.put("sendTime", new Date());
            actionInfo.put("actionEventId", eventId);
            // Receivers get a serialized filter instead of data, which lets them select the
            // hers_employeehis rows created by this event.
            actionInfo.put("params", getOnBrdPushMsgQFilterParam(eventId));
            actionInfo.put("msgPubNo", msgPublisherDyobj.get("msgpubno"));
            HRProducerServiceHelper.publishAction(actionInfo);
            logger.info("*******推送消息：" + actionInfo.toString());
            logger.info("*******消息推送成功");
        }
    }

    /**
     * Selects hers_employeehis rows whose ce equals the event id and whose isnewbo is "1".
     * toSerializedString turns the filter into text so it can travel inside the message.
     */
    private static String getOnBrdPushMsgQFilterParam(Long eventId) {
        QFilter qFilter = new QFilter("hers_employeehis.ce", "=", eventId);
        qFilter.and(new QFilter("hers_employeehis.isnewbo", "=", "1"));// 新增业务操作
        return qFilter.toSerializedString();
    }

    /**
     * Reads the publisher rows for the fixed action id. pushMsg uses each row's action id, message
     * tag and publisher number.
     */
    private static DynamicObject[] getMsgPublisherDyobjs() {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hbss_msgpublisher");
        QFilter qFilter = new QFilter("action.id", "=", 1010L);
        return serviceHelper.query("action, msgtag, msgPubNo", new QFilter[] {qFilter});
    }

    /*
     * 
     * 实习同步服务相关接口
     */
    /**
     * 实习档案同步
     * 
     * @param intShpPersonId 实习登记单id
     */
    public static void syncForIntShp(Long intShpPersonId) {
        // 取得实习人员信息
        HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_intshpbill");
        // The internship bill is loaded as full objects, and that array is later saved back by
        // billHelper.save.
        DynamicObject[] intShpPerson =
            billHelper.loadDynamicObjectArray(new QFilter[] {new QFilter("id", "=", intShpPersonId)});
        // An empty result means no bill has this id, so the sync stops before any event work.
        if (intShpPerson.length == 0) {
            String errMsg = ResManager.loadKDString("要同步档案的实习人员不存在，实习申请单据id:",
                "PersonFileSyncServiceHelper_1", "hr-heo-business", new Object[] {}) + intShpPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        // aperson is non-zero only after an earlier sync wrote the returned id back; otherwise the
        // certificates under this bill id are matched.
        long personId = intShpPerson[0].getLong("aperson");
        if (0L == personId) {
            personId = HRDyObjectPropUtil.getId(getPerson(intShpPersonId));
        }
        boolean isNew = false;
        // 业务事件id
        long eventId = getEventId(intShpPersonId, "heo_intshpevent", "heo_intshpbill");
        if (0L == eventId) {
            isNew = true;
            eventId = generateEvent(intShpPersonId, "heo_intshpevent", "heo_intshpbill");
        }
        // The internship bill acts as the person record for the shared categories, and syncIntShp
        // then adds the internship-only rows under hers_empintshphis.
        Map<String, DynamicObject[]> map = getFileSyncMap(intShpPersonId, intShpPerson[0], personId, eventId);
        map.putAll(syncIntShp(intShpPersonId, eventId, personId));
        // 更新事件表的状态
        updateEventStatus(eventId, "heo_intshpevent", "0");
        String operationType = getOperationType(isNew);
        // The event stays at "0" and the returned operation name is invoked with the map as its
        // only argument.
        Long personIdAfter =
            (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", operationType, new Object[] {map});
        if (null != personIdAfter && !personIdAfter.equals(intShpPerson[0].getLong(KEY_HRPERSON))) {
            // 更新员工档案信息后，此处已变更，更新实习单
            intShpPerson[0].set(KEY_HRPERSON, personIdAfter);
            // The whole loaded array is saved, which holds the single bill whose aperson was just
            // changed.
            billHelper.save(intShpPerson);
        }
        logger.info("*******员工档案返回personId：" + personId);
    }

    /**
     * 实习档案同步并生效
     * 
     * @param intShpPersonId 实习登记单id
     */
    public static void syncForIntShpAndEffect(Long intShpPersonId) {
        // 取得实习人员信息
        HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_intshpbill");
        // Same build as syncForIntShp, but the file is saved and effected in one remote call.
        DynamicObject[] intShpPerson =
            billHelper.loadDynamicObjectArray(new QFilter[] {new QFilter("id", "=", intShpPersonId)});
        if (intShpPerson.length == 0) {
            String errMsg = ResManager.loadKDString("要同步档案的实习人员不存在，实习申请单据id:",
                "PersonFileSyncServiceHelper_1", "hr-heo-business", new Object[] {}) + intShpPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        // The employee id is resolved the same way: aperson first, with the certificate match when
        // it is 0.
        long personId = intShpPerson[0].getLong("aperson");
        if (0L == personId) {
            personId = HRDyObjectPropUtil.getId(getPerson(intShpPersonId));
        }
        boolean isNew = false;
        // 业务事件id
        long eventId = getEventId(intShpPersonId, "heo_intshpevent", "heo_intshpbill");
        if (0L == eventId) {
            isNew = true;
            eventId = generateEvent(intShpPersonId, "heo_intshpevent", "heo_intshpbill");
        }
        // The payload contains the shared categories plus the internship rows.
        Map<String, DynamicObject[]> map = getFileSyncMap(intShpPersonId, intShpPerson[0], personId, eventId);
        map.putAll(syncIntShp(intShpPersonId, eventId, personId));
        String operationType = getOperationType(isNew);
        // The event status is not touched before this call. If the call throws, the event is left
        // at "0" and a retry reuses it.
        Long personIdAfter = (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", "saveAndEffectERFile",
            new Object[] {eventId, map, operationType, "onboarding"});
        if (null != personIdAfter && !personIdAfter.equals(intShpPerson[0].getLong(KEY_HRPERSON))) {
            // 更新员工档案信息后，此处已变更，更新实习单
            intShpPerson[0].set(KEY_HRPERSON, personIdAfter);
            // After the write-back, the event is set to "1" and work-life data is generated for
            // the event.
            billHelper.save(intShpPerson);
        }
        // 更新事件表的状态
        updateEventStatus(eventId, "heo_intshpevent", "1");
        // 生成工作经历信息
        HRMServiceHelper.invokeHRService("hers", "IHERSService", "addPerWorkLife", new Object[] {eventId, "onboarding"});
        logger.info("*******员工档案返回personId：" + personId);
    }

    /**
     * 劳务派遣档案同步
     * 
     * @param billId 劳务派遣单id
     */
    public static void syncForLabDispch(Long billId) {
        // 取得派遣人员信息
        HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_labdispchbill");
        // Labor-dispatch bills follow the internship flow but use the heo_labdispchbill and
        // heo_labdispchevent entities.
        DynamicObject[] labDispchPerson =
            billHelper.loadDynamicObjectArray(new QFilter[] {new QFilter("id", "=", billId)});
        if (labDispchPerson.length == 0) {
            String errMsg = ResManager.loadKDString("要同步档案的派遣人员不存在，派遣申请单据id:",
                "PersonFileSyncServiceHelper_2", "hr-heo-business", new Object[] {}) + billId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        // The employee id is resolved the same way: aperson first, with the certificate match when
        // it is 0.
        long personId = labDispchPerson[0].getLong("aperson");
        if (0L == personId) {
            personId = HRDyObjectPropUtil.getId(getPerson(billId));
        }
        boolean isNew = false;
        // 业务事件id
        long eventId = getEventId(billId, "heo_labdispchevent", "heo_labdispchbill");
        if (0L == eventId) {
            isNew = true;
            eventId = generateEvent(billId, "heo_labdispchevent", "heo_labdispchbill");
        }
        // The shared categories are built from the dispatch bill, and syncLabDispch adds the
        // dispatch-specific rows under hers_emplabdispchhis.
        Map<String, DynamicObject[]> map = getFileSyncMap(billId, labDispchPerson[0], personId, eventId);
        map.putAll(syncLabDispch(billId, eventId, personId));
        // 更新事件表的状态
        updateEventStatus(eventId, "heo_labdispchevent", "0");
        String operationType = getOperationType(isNew);
        Long personIdAfter =
            (Long)HRMServiceHelper.invokeHRService("hers", "IHERSService", operationType, new Object[] {map});
        // A new id returned by the service is written back to the dispatch bill and saved.
        if (null != personIdAfter && !personIdAfter.equals(labDispchPerson[0].getLong(KEY_HRPERSON))) {
            // 更新员工档案信息后，此处已变更，更新派遣单
            labDispchPerson[0].set(KEY_HRPERSON, personIdAfter);
            billHelper.save(labDispchPerson);
        }
        logger.info("*******员工档案返回personId：" + personId);
    }

    /**
     * Builds one hers_perexthis object that carries only an empty description, the person, the
     * event and datastatus '0'; nothing is read from the bill.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncPerext(DynamicObject prePerson, long eventId, long personId) {
        Map<String, DynamicObject[]> map = new HashMap<>();
        String targetEntityNumber = "hers_perexthis";
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(targetEntityNumber);
        DynamicObject targetDy = serviceHelper.generateEmptyDynamicObject();
        targetDy.set("description", "");
        targetDy.set("person", personId);
        targetDy.set("ce", eventId);
        targetDy.set("datastatus", '0');
        DynamicObject[] dyObjects = new DynamicObject[] {targetDy};
        map.put(targetEntityNumber, dyObjects);
        return map;
    }

    /**
     * Builds the single employment-relation history object from bill header fields. References are
     * copied through HRSetDynObjValUtils, and the probation values are read as strings.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncEmpentrel(DynamicObject prePerson, long eventId, long empPersonId) {
        Map<String, DynamicObject[]> map = new HashMap<>();
        String targetEntityNumber = "hers_empentrelhis";
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(targetEntityNumber);
        DynamicObject targetDy = serviceHelper.generateEmptyDynamicObject();
        // 劳动关系类型
        HRSetDynObjValUtils.setDynamicObject(prePerson, "alaborreltype", targetDy, "laborreltype");
        // 劳动关系状态
        HRSetDynObjValUtils.setDynamicObject(prePerson, "alaborrelstatus", targetDy, "laborrelstatus");
        // 入职来源
        HRSetDynObjValUtils.setDynamicObject(prePerson, "onboardsource", targetDy, "onboardsource");
        // 事业部
        HRSetDynObjValUtils.setDynamicObject(prePerson, "aenterprise", targetDy, "enterprise");
        // 数据状态是否未启用
        targetDy.set("datastatus", '0');// 新增
        // 业务状态是否有效
        targetDy.set("businessstatus", '1');
        // 人员编号
        targetDy.set("empnumber", prePerson.getString("empnumber"));
        // 试用期标识
        targetDy.set("isprobation", prePerson.getString("hasprobationperiod"));
        // 试用期
        targetDy.set("probation", prePerson.getString("probationtime"));
        // 试用期单位
        targetDy.set("probationunit", prePerson.getString("perprobationtime"));
        // 开始日期
        targetDy.set("startdate", prePerson.getDate("effectdate"));
        // 结束日期
        targetDy.set("enddate", HRBaseUtils.getMaxEndDate());
        // 预计转正式时间
        targetDy.set("preregulardate", prePerson.getDate("regulardata"));
        // 人员
        targetDy.set("person", empPersonId);
        // 事件编号
        targetDy.set("ce", eventId);

        DynamicObject[] dyObjects = new DynamicObject[] {targetDy};
        logger.info("同步职业信息:" + targetDy.toString());
        map.put(targetEntityNumber, dyObjects);
        return map;
    }

    /**
     * Returns an empty map when the bill has no ajob, so getFileSyncMap then sends no
     * hers_empjobrelhis entry.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncJobrel(DynamicObject prePerson, long eventId, long empPersonId) {
        Map<String, DynamicObject[]> map = new HashMap<>();
        if (null == prePerson.getDynamicObject("ajob")) {
            return map;
        }
        String targetEntityNumber = "hers_empjobrelhis";
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(targetEntityNumber);
        DynamicObject targetDy = serviceHelper.generateEmptyDynamicObject();
        // 职务
        HRSetDynObjValUtils.setDynamicObject(prePerson, "ajob", targetDy, "job");
        // 职级
        HRSetDynObjValUtils.setDynamicObject(prePerson, "ajoblevel", targetDy, "joblevel");
        // 职等
        HRSetDynObjValUtils.setDynamicObject(prePerson, "ajobgrade", targetDy, "jobgrade");
        // 行政组织
        HRSetDynObjValUtils.setDynamicObject(prePerson, "aadminorg", targetDy, "adminorg");
        // 任职公司
        HRSetDynObjValUtils.setDynamicObject(prePerson, "acompany", targetDy, "company");
        // 岗位
        HRSetDynObjValUtils.setDynamicObject(prePerson, "aposition", targetDy, "position");
        // 职位序列
        HRSetDynObjValUtils.setDynamicObject(prePerson, "ajobscm", targetDy, "jobscm");
        // 任职HR业务单元
        HRSetDynObjValUtils.setDynamicObject(prePerson, "ajobscmorg", targetDy, "hrbu");
        // 数据状态是否未启用
        targetDy.set("datastatus", '0');// 新增
        // 业务状态是否有效
        targetDy.set("businessstatus", '1');

        // The start date is the bill's effectdate, which is the same date used for the position
        // history and the person model.
        targetDy.set("startdate", prePerson.getDate("effectdate"));// 生效日期
        targetDy.set("person", empPersonId);// 人员
        targetDy.set("ce", eventId);// 事件

        // 变动原因与变动类型均为入职
        targetDy.set("variationtreason", VARATYPE_ENROLL);
        targetDy.set("variationtype", VARATYPE_ENROLL);

        Date endDate = null;
        // A parse failure is only logged. The end dates then stay null and the object is still
        // returned.
        try {
            endDate = HRDateTimeUtils.parseDate("2199-12-31");
        } catch (ParseException e) {
            logger.error("", e);
        }
        targetDy.set("enddate", endDate);// 结束日期
        targetDy.set("sysenddate", endDate);// 系统结束日期
        DynamicObject[] dyObjects = new DynamicObject[] {targetDy};
        logger.info("同步职级职等:" + targetDy.toString());
        map.put(targetEntityNumber, dyObjects);
        return map;
    }

    /**
     * Builds the single primary-position history object. It holds the bill's organization,
     * company, job, position and workplace as references.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncEmpposorgrel(DynamicObject prePerson, long eventId,
        long empPersonId) {
        Map<String, DynamicObject[]> map = new HashMap<>();
        String targetEntityNumber = "hers_empposorgrelhis";
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(targetEntityNumber);
        DynamicObject targetDy = serviceHelper.generateEmptyDynamicObject();
        // The end date is parsed from a fixed string and used for both enddate and sysenddate; if
        // parsing fails, both are null.
        Date endDate = null;
        try {
            endDate = HRDateTimeUtils.parseDate("2199-12-31");
        } catch (ParseException e) {
            logger.error("", e);
        }

        // 数据状态是否未启用
        targetDy.set("datastatus", '0');// 新增
        // 业务状态是否有效
        targetDy.set("businessstatus", '1');

        targetDy.set("adminorg", prePerson.getDynamicObject("aadminorg"));// 行政组织
        targetDy.set("company", prePerson.getDynamicObject("acompany"));// 公司
        targetDy.set("job", prePerson.getDynamicObject("ajob"));// 职务
        targetDy.set("position", prePerson.getDynamicObject("aposition"));// 岗位
        targetDy.set("workplace", prePerson.getDynamicObject("workplace"));// 工作地点
        targetDy.set("createtime", new Date());// 创建时间
        targetDy.set("startdate", prePerson.get("effectdate"));// 开始日期
        targetDy.set("enddate", endDate);// 结束日期
        targetDy.set("sysenddate", endDate);// 系统结束日期
        targetDy.set("isprimary", "1");// 是否主任职
        targetDy.set("isinsystem", "1");// 是否在规划内
        targetDy.set("person", empPersonId);// 人员
        targetDy.set("ce", eventId);// 事件
        targetDy.set("variationtype", VARATYPE_ENROLL);// 变动类型
        targetDy.set("variationreason", VARATYPE_ENROLL);// 变动原因

        // 校验人员类型并赋值
        if (isEnroll(prePerson)) {
            targetDy.set("postype", POSTYPE_ENROLL);// 入职
        }
        if (isIntern(prePerson)) {
            targetDy.set("postype", POSTYPE_INTERN);// 实习生
        }
        if (isLabDispch(prePerson)) {
            targetDy.set("postype", POSTYPE_LABDISCH);// 劳务工
        }

        DynamicObject[] dyObjects = new DynamicObject[] {targetDy};
        map.put(targetEntityNumber, dyObjects);
        return map;
    }

    //创建就职经历all信息
    private static Map<? extends String, ? extends DynamicObject[]> syncEmpposorgrelAll(DynamicObject prePerson, long eventId,
            long empPersonId) {
            // Mirrors syncEmpposorgrel but for hers_emporgrelallhis. The organization fields
            // receive names taken with HRDyObjectPropUtil.getName instead of references, and the
            // type and reason fields receive localized labels.
            Map<String, DynamicObject[]> map = new HashMap<>();
            String targetEntityNumber = "hers_emporgrelallhis";
            HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(targetEntityNumber);
            DynamicObject targetDy = serviceHelper.generateEmptyDynamicObject();
            // The same fixed end date is parsed here; a failure leaves both end dates null.
            Date endDate = null;
            try {
                endDate = HRDateTimeUtils.parseDate("2199-12-31");
            } catch (ParseException e) {
                logger.error("", e);
            }

            // 结束日期
            targetDy.set("enddate", endDate);
            // 系统结束日期
            targetDy.set("sysenddate", endDate);
            // 数据状态是否未启用
            targetDy.set("datastatus", '0');// 新增
            // 业务状态是否有效
            targetDy.set("businessstatus", '1');
            // 行政组织
            targetDy.set("adminorg", HRDyObjectPropUtil.getName(prePerson.getDynamicObject("aadminorg")));
            // 公司
            targetDy.set("company", HRDyObjectPropUtil.getName(prePerson.getDynamicObject("acompany")));
            // 职务
            targetDy.set("job", HRDyObjectPropUtil.getName(prePerson.getDynamicObject("ajob")));
            // 岗位
            targetDy.set("position", HRDyObjectPropUtil.getName(prePerson.getDynamicObject("aposition")));
            // 工作地点
            targetDy.set("workplace", prePerson.get("workplace"));
            // 创建时间
            targetDy.set("createtime", new Date());
            // 开始日期
            targetDy.set("startdate", prePerson.get("effectdate"));
            // 是否主任职
            targetDy.set("isprimary", "1");
            // 是否在规划内
            targetDy.set("isinsystem", "1");
            // 人员
            targetDy.set("person", empPersonId);
            // 事件编号
            targetDy.set("ce", eventId);
            // 同步至本体的发生变动类型
            targetDy.set("variationtype",
                new LocaleString(ResManager.loadKDString("入职", "PersonFileSyncServiceHelper_3", "hr-heo-business", new Object[] {})));
            // 同步至本体发生变动的原因
            targetDy.set("variationreason",
                new LocaleString(ResManager.loadKDString("入职", "PersonFileSyncServiceHelper_3", "hr-heo-business", new Object[] {})));

            // 校验人员类型并赋值
            if (isEnroll(prePerson)) {
                // 同步至本体的人员类型
                targetDy.set("postype",
                    new LocaleString(ResManager.loadKDString("雇佣人员", "PersonFileSyncServiceHelper_4", "hr-heo-business", new Object[] {})));// 雇佣人员
            }
            // The same one-of-three check as in syncEmpposorgrel, but here postype is set to a
            // LocaleString label rather than a numeric code.
            if (isIntern(prePerson)) {
                targetDy.set("postype",
                    new LocaleString(ResManager.loadKDString("实习生", "PersonFileSyncServiceHelper_5", "hr-heo-business", new Object[] {})));// 实习生
            }
            if (isLabDispch(prePerson)) {
                targetDy.set("postype",
                    new LocaleString(ResManager.loadKDString("劳务工", "PersonFileSyncServiceHelper_6", "hr-heo-business", new Object[] {})));// 劳务工
            }

            DynamicObject[] dyObjects = new DynamicObject[] {targetDy};
            map.put(targetEntityNumber, dyObjects);
            return map;
        }

    /**
     * Copies the four probationMap fields from the bill header, then stamps the creation time,
     * status, person and event. The three review statuses are set to the string "1010".
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncProbation(DynamicObject prePerson, long eventId, long personId) {
        Map<String, DynamicObject[]> map = new HashMap<>();
        String targetEntityNumber = "hers_empprobationhis";
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(targetEntityNumber);
        DynamicObject targetDy = serviceHelper.generateEmptyDynamicObject();
        // 转换属性
        probationMap.forEach((onbrdName, fileName) -> {
            // Each mapped value is copied as the bill returns it, with no conversion; for example,
            // the bill's probationtime goes straight into probation.
            targetDy.set(fileName, prePerson.get(onbrdName));
        });
        // 创建日期
        targetDy.set("createtime", new Date());// 创建日期
        targetDy.set("datastatus", '0');// 新增
        targetDy.set("person", personId); // 人员
        targetDy.set("ce", eventId);// 事件
        // 试用期状态
        targetDy.set("regstatus", "1010");
        targetDy.set("askstatus", "1010");
        targetDy.set("examstatus", "1010");

        DynamicObject[] dyObjects = new DynamicObject[] {targetDy};
        map.put(targetEntityNumber, dyObjects);
        return map;
    }

    /**
     * Each single-table category has the same form: it queries the child rows whose person equals
     * the bill id and hands them to syncEntity with its target entity and mapping. An empty result
     * adds nothing to the payload.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncBank(Long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] bank = queryByPerson(preEnrollPersonId, heoBankHelper, BANK_SELECTORS);
        return syncEntity(bank, "hers_perbankcardhis", bankMap, empPersonId, eventId);
    }

    /**
     * Tutor rows become hers_emptutorhis objects that hold only the tutor and the description.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncTutor(Long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] tutor = queryByPerson(preEnrollPersonId, heoTutorHelper, TUTOR_SELECTORS);
        return syncEntity(tutor, "hers_emptutorhis", tutorMap, empPersonId, eventId);
    }

    /**
     * Training rows become hers_emptrainfilehis objects.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncTrain(Long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] train = queryByPerson(preEnrollPersonId, heoTrainHelper, TRAIN_SELECTORS);
        return syncEntity(train, "hers_emptrainfilehis", trainMap, empPersonId, eventId);
    }

    /**
     * Language rows become hers_perlgabilityhis objects.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncLanguage(Long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] languages = queryByPerson(preEnrollPersonId, heoLanguageHelper, LANGUAGE_SELECTORS);
        return syncEntity(languages, "hers_perlgabilityhis", languageMap, empPersonId, eventId);
    }

    /**
     * Occupational-qualification rows become hers_perocpqualhis objects.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncPreocpqual(Long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] preocpquals = queryByPerson(preEnrollPersonId, heoPreocpqualHelper, PREOCPQUAL_SELECTORS);
        return syncEntity(preocpquals, "hers_perocpqualhis", preocpqualMap, empPersonId, eventId);
    }

    /**
     * Loads full internship detail objects for the bill and copies them under hers_empintshphis.
     * Every name in the mapping is identical on both sides, and the mapping is rebuilt on each
     * call.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncIntShp(Long intShpPersonId, long eventId,
        long empPersonId) {
        QFilter personIdFilter = new QFilter("person", "=", intShpPersonId);
        HRBaseServiceHelper intShpHelper = new HRBaseServiceHelper("heo_empintshp");
        DynamicObject[] intShpDys = intShpHelper.loadDynamicObjectArray(new QFilter[] {personIdFilter});
        Map<String, String> mapInfo = new HashMap<String, String>(32);
        mapInfo.put("internshiptype", "internshiptype");
        mapInfo.put("isgetacmdtn", "isgetacmdtn");
        mapInfo.put("isagreement", "isagreement");
        mapInfo.put("districts", "districts");
        mapInfo.put("school", "school");
        mapInfo.put("diploma", "diploma");
        mapInfo.put("joinschooldate", "joinschooldate");
        mapInfo.put("graduatedate", "graduatedate");
        mapInfo.put("grade", "grade");
        mapInfo.put("currency", "currency");
        mapInfo.put("salstd", "salstd");
        mapInfo.put("paymenttype", "paymenttype");
        mapInfo.put("teachermobile", "teachermobile");
        mapInfo.put("teacheremail", "teacheremail");
        mapInfo.put("atndofficer", "atndofficer");
        mapInfo.put("major", "major");
        mapInfo.put("internshipbatch", "internshipbatch");
        mapInfo.put("teachername", "teachername");
        mapInfo.put("schoolrecord", "schoolrecord");
        mapInfo.put("startdate", "startdate");
        mapInfo.put("expectenddate", "expectenddate");
        mapInfo.put("schoollocate", "schoollocate");
        mapInfo.put("intshplength", "intshplength");
        mapInfo.put("intshpstatus", "intshpstatus");
        mapInfo.put("detail", "detail");
        return syncEntity(intShpDys, "hers_empintshphis", Collections.unmodifiableMap(mapInfo), empPersonId, eventId);
    }

    /**
     * Loads the dispatch detail objects for the bill and copies the dispatch company, entry time
     * and status into hers_emplabdispchhis.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncLabDispch(Long billId, long eventId,
        long empPersonId) {
        QFilter personIdFilter = new QFilter("person", "=", billId);
        HRBaseServiceHelper labDispchHelper = new HRBaseServiceHelper("heo_emplabdispch");
        DynamicObject[] labDispchDys = labDispchHelper.loadDynamicObjectArray(new QFilter[] {personIdFilter});
        Map<String, String> mapInfo = new HashMap<String, String>();
        mapInfo.put("dispchcompany", "dispchcompany");
        mapInfo.put("dispchentrytime", "dispchentrytime");
        mapInfo.put("labdispchstatus", "labdispchstatus");
        return syncEntity(labDispchDys, "hers_emplabdispchhis", Collections.unmodifiableMap(mapInfo), empPersonId, eventId);
    }

    /**
     * Professional-title rows become hers_perprotitlehis objects.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncPreproTitle(Long preEnrollPersonId, long eventId,
        long empPersonId) {
        DynamicObject[] preproTitles = queryByPerson(preEnrollPersonId, heoPreprotitleHelper, PREPROTITLE_SELECTORS);
        return syncEntity(preproTitles, "hers_perprotitlehis", preproTitleMap, empPersonId, eventId);
    }

    /**
     * Social-relation rows become hers_persocialrelhis objects.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncSocial(Long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] socialRelations = queryByPerson(preEnrollPersonId, heoSocialHelper, SOCIAL_SELECTORS);
        return syncEntity(socialRelations, "hers_persocialrelhis", socialMap, empPersonId, eventId);
    }

    /**
     * Project rows become hers_empproexphis objects.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncProject(Long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] projects = queryByPerson(preEnrollPersonId, heoProjectHelper, PROJECT_SELECTORS);
        return syncEntity(projects, "hers_empproexphis", projectMap, empPersonId, eventId);
    }

    /**
     * Work-experience rows become hers_perworkexphis objects.
     */
    private static Map<? extends String, ? extends DynamicObject[]> syncWork(Long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] works = queryByPerson(preEnrollPersonId, heoWorkHelper, WORK_SELECTORS);
        return syncEntity(works, "hers_perworkexphis", workMap, empPersonId, eventId);
    }

    /**
     * Education rows become hers_pereduexphis objects, one for each source row.
     */
    private static Map<String, DynamicObject[]> syncEducation(long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] education = queryByPerson(preEnrollPersonId, heoEduHelper, EDUCATION_SELECTORS);
        return syncEntity(education, "hers_pereduexphis", educationMap, empPersonId, eventId);
    }

    /**
     * The region table is one row per person. When queryOne finds nothing, the array holds a
     * single null, and syncEntity returns an empty map, so no region entry is sent.
     */
    private static Map<String, DynamicObject[]> syncRegion(long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject region = queryOneByPerson(preEnrollPersonId, heoRegionHelper, REGION_SELECTORS);
        return syncEntity(new DynamicObject[] {region}, "hers_perregionhis", regionMap, empPersonId, eventId);
    }

    /**
     * Certificate rows become hers_percrehis objects.
     */
    private static Map<String, DynamicObject[]> syncPercre(long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject[] percres = queryByPerson(preEnrollPersonId, heoPercreHelper, PERCRE_SELECTORS);
        return syncEntity(percres, "hers_percrehis", percreMap, empPersonId, eventId);
    }

    /**
     * Contact data is handled like region data: a missing row gives an array with a single null,
     * which syncEntity skips.
     */
    private static Map<String, DynamicObject[]> syncContacts(long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject contacts = queryOneByPerson(preEnrollPersonId, heoContactHelper, CONTACT_SELECTORS);
        return syncEntity(new DynamicObject[] {contacts}, "hers_percontacthis", contactMap, empPersonId, eventId);
    }

    /**
     * One personal-info row feeds two targets through two mappings. If the row is missing, both
     * calls return empty maps.
     */
    private static Map<String, DynamicObject[]> syncPersonInfo(long preEnrollPersonId, long eventId, long empPersonId) {
        DynamicObject personInfo = queryOneByPerson(preEnrollPersonId, heoPersonInfoHelper, PERSON_INFO_SELECTORS);
        Map<String, DynamicObject[]> map = new HashMap<>();
        map.putAll(
            syncEntity(new DynamicObject[] {personInfo}, "hers_pertsprophis", personToTsPropMap, empPersonId, eventId));
        map.putAll(
            syncEntity(new DynamicObject[] {personInfo}, "hers_pernontsprophis", personToNonTsPropMap, empPersonId, eventId));
        return map;
    }

    /**
     * 查询单对单人员数据,如联系方式
     * 
     * @param preenrollPersonId 预入职人员id
     * @param helper 待查询表服务
     * @param selectors 待查询表字段
     * @return 待同步数据
     */
    private static DynamicObject queryOneByPerson(Long preenrollPersonId, HRBaseServiceHelper helper, String selectors) {
        // Used for the tables that hold one row per person. The "person" column of these heo
        // tables holds the bill id passed in here.
        QFilter personIdFilter = new QFilter("person", "=", preenrollPersonId);
        return helper.queryOne(selectors, new QFilter[] {personIdFilter});
    }

    /**
     * Used for the tables that hold several rows per person; it returns the selected columns of
     * every matching row.
     */
    private static DynamicObject[] queryByPerson(Long preenrollPersonId, HRBaseServiceHelper helper, String selectors) {
        QFilter personIdFilter = new QFilter("person", "=", preenrollPersonId);
        return helper.query(selectors, new QFilter[] {personIdFilter});
    }

    /**
     * 取人员证件的数据
     * 
     * @param preEnrollPersonId 入职人员id
     * @return DynamicObject[] 证件信息
     */
    private static DynamicObject[] getIdentityPercres(Long preEnrollPersonId) {
        // Reads only the columns that getPerson needs: the certificate code and the certificate
        // type reference.
        QFilter personIdFilter = new QFilter("person", "=", preEnrollPersonId);
        return heoPercreHelper.query("id,person,code,credentialstype", new QFilter[] {personIdFilter});
    }

    // 查询员工档案中是否已存在相同自然人
    private static DynamicObject getPerson(Long preEnrollPersonId) {
        // Tries the bill's certificates in the order they were returned and stops at the first one
        // whose number and type both match a hers_percre row. For example, if the first
        // certificate has no match and the second does, the person on the second match is
        // returned. It returns null when there is no match.
        logger.info("查询该预入职人员是否已在系统中存在相同自然人");
        DynamicObject[] identityPercres = getIdentityPercres(preEnrollPersonId);// 获取预入职证件信息
        for (DynamicObject identityPercre : identityPercres) {// 按证件号码和证件类型逐个匹配
            logger.info("证件信息:" + identityPercre.toString());
            QFilter codeFilter = new QFilter("number", "=", identityPercre.getString("code"));
            QFilter typeFilter = new QFilter("credentialstype", "=",
                HRDyObjectPropUtil.getId(identityPercre.getDynamicObject("credentialstype")));// 查询类型
            DynamicObject percre =
                hersPercreHelper.queryOne("id,person", new QFilter[] {codeFilter, typeFilter});
            if (null != percre) {
                return percre.getDynamicObject("person");
            }
        }
        logger.info("该自然人系统里没有");
        return null;
    }

    /**
     * 待同步数据组装
     * 
     * @param sourceEntities 预入职待同步数据
     * @param targetEntityNumber 员工档案目标实体标识
     * @param transMap 数据的转化映射
     * @param personId 员工ID
     * @param eventId 事件ID
     */
    public static Map<String, DynamicObject[]> syncEntity(DynamicObject[] sourceEntities, String targetEntityNumber,
        Map<String, String> transMap, long personId, long eventId) {
        Map<String, DynamicObject[]> map = new HashMap<>();
        // Only the first element is checked for null. This covers the single-row callers, which
        // wrap a possibly null queryOne result. An empty input adds no key to the map.
        if (0 == sourceEntities.length || null == sourceEntities[0]) {
            return map;
        }
        DynamicObject[] dyObjects = new DynamicObject[sourceEntities.length];
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(targetEntityNumber);
        for (int i = 0; i < sourceEntities.length; i++) {
            DynamicObject sourceEntity = sourceEntities[i];
            // 构造待同步数据
            DynamicObject targetDy = serviceHelper.generateEmptyDynamicObject();
            // Iterates over the source object's properties, not over the mapping, so a mapping key
            // that is not a property of the row is never used.
            DataEntityPropertyCollection properties = sourceEntity.getDataEntityType().getProperties();
            for (int j = 0; j < properties.size(); j++) {
                IDataEntityProperty property = properties.get(j);
                String propertyName = property.getName();
                String targetPropName = transMap.get(propertyName);
                if (HRStringUtils.isEmpty(targetPropName)) {
                    continue;
                }
                // A failed set is logged and only that field is dropped, so a mapping to a field
                // the target lacks does not abort the row.
                try {
                    // 待同步属性赋值
                    targetDy.set(targetPropName, sourceEntity.get(propertyName));
                } catch (Exception e) {
                    logger.error(e);
                }
            }
            // 数据状态设置为未启用
            targetDy.set("datastatus", '0');
            // 员工设置
            targetDy.set("person", personId);
            // 业务事件设置
            targetDy.set("ce", eventId);

            dyObjects[i] = targetDy;
        }
        map.put(targetEntityNumber, dyObjects);// 需要同步的信息
        logger.info("================================打日志================================");
        logger.info("同步表：" + targetEntityNumber);
        for (DynamicObject object : dyObjects) {
            logger.info("实体：" + object.toString());
        }
        logger.info("==============================这段日志打完了==============================");
        return map;
    }

    /**
     * 取事件id
     * 
     * @param billId 单据id
     * @param eventPageNumber 事件单元素标识
     * @param billPageNumber 单据元素标识
     * @return long 事件id
     */
    private static long getEventId(long billId, String eventPageNumber, String billPageNumber) {
        // Matches an event on source entity, bill id and status "0" together. An event whose
        // status has moved to another value no longer matches, and 0 is returned when none is
        // found.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(eventPageNumber);
        QFilter entityFilter = new QFilter(SOURCE_ENTITY, "=", billPageNumber);
        QFilter billFilter = new QFilter(SOURCE_BILL, "=", billId);
        QFilter statusFilter = new QFilter("status", "=", "0");
        DynamicObject eventDy = serviceHelper.queryOne(new QFilter[] {entityFilter, billFilter, statusFilter});
        if (null == eventDy) {
            return 0L;
        }
        return eventDy.getLong("id");
    }

    /**
     * 生成事件值
     * 
     * @param billId 单据id
     * @param eventPageNumber 事件单元素标识
     * @param billPageNumber 单据元素标识
     * @return long 事件id
     */
    private static long generateEvent(long billId, String eventPageNumber, String billPageNumber) {
        // The event is saved at once with status "0", so a later getEventId for the same bill and
        // entity pair finds and reuses it.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(eventPageNumber);
        // 构造待同步数据
        DynamicObject eventDy = serviceHelper.generateEmptyDynamicObject();
        eventDy.set("sourceapp", "heo");// 来源应用
        eventDy.set(SOURCE_ENTITY, billPageNumber);// 设置来源单据标识
        eventDy.set(SOURCE_BILL, billId);// 来源单id
        eventDy.set("eventcls", BILL);// 事件类别
        eventDy.set("status", "0");// 未提交
        eventDy.set("strategy", STRATEGY_HEO);// 业务应用模型
        DynamicObject event = serviceHelper.saveOne(eventDy);
        return event.getLong("id");
    }

    /**
     * 更新业务事件的状态
     * 
     * @param eventId 事件id
     * @param eventPageNumber 事件表单标识
     * @param status 事件状态
     */
    private static void updateEventStatus(long eventId, String eventPageNumber, String status) {
        // Loads the event by id, changes only its status and updates it. Callers pass an id they
        // have just found or created.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(eventPageNumber);
        DynamicObject eventDy = serviceHelper.queryOne(eventId);
        eventDy.set("status", status);
        serviceHelper.updateOne(eventDy);

    }

    /**
     * 创建员工档案信息表实体
     * 
     * @param eventId 事件id
     * @param preEnrollPersonId 预入职人id
     * @param personId 人员id
     * @return DynamicObject[] 员工档案信息表
     */
    private static DynamicObject[] createPersonModel(long eventId, long preEnrollPersonId, long personId) {
        // Always reads the bill through PreEnrollServiceHelper with the given id, including when
        // an internship or dispatch bill id is passed in.
        DynamicObject preEnrollPerson = PreEnrollServiceHelper.getPreEenrollInfo(preEnrollPersonId);
        DynamicObject personModel =
            new HRBaseServiceHelper(HERS_PERSONMODEL).generateEmptyDynamicObject();
        personModel.set("event", eventId);// 事件
        // The name is copied as a LocaleString so that every language value is kept.
        personModel.set("personname", preEnrollPerson.getLocaleString("name"));// 人员名称
        personModel.set("empnumber", preEnrollPerson.get("empnumber"));// 员工编号
        personModel.set("cedt", new Date());// 创建时间
        // The service-age, labor, in-position and company-age start dates are all taken from the
        // bill's effectdate.
        personModel.set("bsed", preEnrollPerson.getDate("effectdate"));// 工龄起始时间
        personModel.set("laborstartdate", preEnrollPerson.getDate("effectdate"));// 劳动关系起始日期
        // The person model is always marked as the primary position.
        personModel.set("isprimary", true);// 是否主任职
        personModel.set("posstartdate", preEnrollPerson.getDate("effectdate"));// 在岗工龄起始日期
        personModel.set("cmpstartdate", preEnrollPerson.getDate("effectdate"));// 司龄起始时间
        // The avatar is copied from the bill's picturefield as a string.
        personModel.set("headsculpture", preEnrollPerson.getString("picturefield"));// 员工头像
        personModel.set("person", personId);// 人员

        // 校验人员类型并赋值
        if (isEnroll(preEnrollPerson)) {// 入职
            personModel.set("postype", POSTYPE_ENROLL);// 入职
        }
        if (isIntern(preEnrollPerson)) {// 实习
            personModel.set("postype", POSTYPE_INTERN);// 实习生
        }
        if (isLabDispch(preEnrollPerson)) {// 派遣
            personModel.set("postype", POSTYPE_LABDISCH);// 劳务工
        }

        // 关联事业部
        DynamicObject enterprise = preEnrollPerson.getDynamicObject("aenterprise");
        // Organization links are stored as plain ids and set only when the bill reference is
        // present, so an empty reference leaves the field unset.
        if (null != enterprise) {
            personModel.set("enterprise", enterprise.getLong("id"));// 事业部
        }
        // 关联主任职公司
        DynamicObject company = preEnrollPerson.getDynamicObject("acompany");
        if (null != company) {
            personModel.set("company", company.getLong("id"));
        }
        // 劳动关系类型
        HRSetDynObjValUtils.setDynamicObject(preEnrollPerson, "alaborreltype", personModel, "laborreltype");
        // 主任职部门
        DynamicObject adminorg = preEnrollPerson.getDynamicObject("aadminorg");
        if (null != adminorg) {
            personModel.set("adminorg", adminorg.getLong("id"));// 行政组织
        }
        // 主任职岗位
        DynamicObject position = preEnrollPerson.getDynamicObject("aposition");
        if (null != position) {
            personModel.set("position", position.getLong("id"));// 岗位
        }
        DynamicObject[] model = new DynamicObject[] {personModel};
        return model;
    }

    /**
     * 是否入职类型
     */
    private static boolean isEnroll(DynamicObject preEnrollPerson) {
        // True when the id of the bill's onbrdtype reference equals ONBRDTYPE_ENROLL. The other
        // two checks differ only in the constant they compare against.
        return HRDyObjectPropUtil.getId(preEnrollPerson.getDynamicObject("onbrdtype")) == ONBRDTYPE_ENROLL;// 判断入职类型为入职
    }

    /**
     * 是否实习类型
     */
    private static boolean isIntern(DynamicObject preEnrollPerson) {
        return HRDyObjectPropUtil.getId(preEnrollPerson.getDynamicObject("onbrdtype")) == ONBRDTYPE_INTERN;// 判断入职类型为实习
    }

    /**
     * 是否劳务派遣类型
     */
    private static boolean isLabDispch(DynamicObject preEnrollPerson) {
        return HRDyObjectPropUtil.getId(preEnrollPerson.getDynamicObject("onbrdtype")) == ONBRDTYPE_LABDISCH;// 判断入职类型为劳务派遣
    }

    /*
     * 
     * 公共调用接口
     */
    /**
     * 员工档案生效
     * 
     * @param preEnrollPersonId 预入职人id
     */
    public static void effectFilePlayBeauty(Long preEnrollPersonId) {
        // Effects the file for an ordinary onboarding bill by passing the fixed onboarding event
        // and bill entities to effectERFile.
        effectERFile(preEnrollPersonId, "heo_onbrdbillevent", "heo_onbrdbill");
    }

    /**
     * 员工档案生效
     * 
     * @param preEnrollPersonId 预入职人id
     * @param eventPageNumber 事件单元素标识
     * @param billPageNumber 单据元素标识
     */
    public static void effectERFile(Long preEnrollPersonId, String eventPageNumber, String billPageNumber) {
        // Requires an open event for the bill. Without one it throws, and nothing is changed and
        // no remote service is called.
        long eventId = getEventId(preEnrollPersonId, eventPageNumber, billPageNumber);
        if (0L == eventId) {
            String errMsg =
                ResManager.loadKDString("要生效的员工档案不存在，预入职档案id:", "PersonFileSyncServiceHelper_7", "hr-heo-business", new Object[] {})
                    + preEnrollPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }
        // The event is marked "1" first, then the file is effected and work-life data generated
        // through two remote calls that both use the event id.
        updateEventStatus(eventId, eventPageNumber, "1");
        HRMServiceHelper.invokeHRService("hers", "IHERSService", "effectERFile", new Object[] {eventId, "onboarding"});// 生效
        HRMServiceHelper.invokeHRService("hers", "IHERSService", "addPerWorkLife", new Object[] {eventId, "onboarding"});// 生成工作经历

        // The middle-platform message is sent only for standard onboarding bills, and only when
        // the bill can still be loaded.
        if (HRStringUtils.equals(billPageNumber, "heo_stdonbrdbill")) {// 标准入职
            DynamicObject prePerson = PreEnrollServiceHelper.getPreEenrollInfo(preEnrollPersonId);
            if (null != prePerson) {
                pushMsg(prePerson, eventId);
                logger.info("*******发送消息给中台");
            }
        }

    }

    /**
     * 撤销员工档案
     * 
     * @param preEnrollPersonId 预入职人id
     * @param eventPageNumber 事件单元素标识
     * @param billPageNumber 单据元素标识
     */
    public static void unauditERFile(Long preEnrollPersonId, String eventPageNumber, String billPageNumber) {
        // Needs an open event for the bill, like effectERFile, and throws when none exists.
        long eventId = getEventId(preEnrollPersonId, eventPageNumber, billPageNumber);
        if (0L == eventId) {
            String errMsg = ResManager.loadKDString("要撤销的员工档案不存在，预入职档案id:",
                "PersonFileSyncServiceHelper_8", "hr-heo-business", new Object[] {}) + preEnrollPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        // The status becomes "-1", after which getEventId no longer finds this event for the bill.
        updateEventStatus(eventId, eventPageNumber, "-1");
        HRMServiceHelper.invokeHRService("hers", "IHERSService", "unAuditERFile", new Object[] {eventId, "onboarding"});
    }

    /**
     * 废弃员工档案
     * 
     * @param preEnrollPersonId 预入职人id
     * @param eventPageNumber 事件单元素标识
     * @param billPageNumber 单据元素标识
     */
    public static void discardERFile(Long preEnrollPersonId, String eventPageNumber, String billPageNumber) {
        // Discarding also needs an open event and sets the same "-1" status as unauditERFile
        // before calling discardERFile.
        long eventId = getEventId(preEnrollPersonId, eventPageNumber, billPageNumber);
        if (0L == eventId) {
            String errMsg = ResManager.loadKDString("要废弃的员工档案不存在，预入职档案id:",
                "PersonFileSyncServiceHelper_9", "hr-heo-business", new Object[] {}) + preEnrollPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }
        updateEventStatus(eventId, eventPageNumber, "-1");
        HRMServiceHelper.invokeHRService("hers", "IHERSService", "discardERFile", new Object[] {eventId, "onboarding"});
        logger.info(
            "废弃成功;入职单据id：" + preEnrollPersonId + ";事务id：" + eventId);

    }

    /**
     * 删除员工档案
     * 
     * @param preEnrollPersonId 预入职人id
     * @param eventPageNumber 事件单元素标识
     * @param billPageNumber 单据元素标识
     */
    public static void deleteERFile(Long preEnrollPersonId, String eventPageNumber, String billPageNumber) {
        // Deleting also needs an open event. It sets the event status to "-2" before calling
        // deleteERFile.
        long eventId = getEventId(preEnrollPersonId, eventPageNumber, billPageNumber);
        if (0L == eventId) {
            String errMsg = ResManager.loadKDString("要删除的员工档案不存在，预入职档案id:",
                "PersonFileSyncServiceHelper_10", "hr-heo-business", new Object[] {}) + preEnrollPersonId;
            logger.error(errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        updateEventStatus(eventId, eventPageNumber, "-2");
        HRMServiceHelper.invokeHRService("hers", "IHERSService", "deleteERFile", new Object[] {eventId, "onboarding"});
    }

    /**
     * 撤销入职单档案
     * 
     * @param preEnrollPersonId 预入职人id
     */
    public static void unauditERFile(Long preEnrollPersonId) {
        // Shortcut for ordinary onboarding bills, using the heo_onbrdbillevent and heo_onbrdbill
        // pair.
        unauditERFile(preEnrollPersonId, PAGE_HEO_ONBRDBILLEVENT, "heo_onbrdbill");
    }

    /**
     * 废弃入职单档案
     * 
     * @param preEnrollPersonId 预入职人id
     */
    public static void discardERFile(Long preEnrollPersonId) {
        // Shortcut for ordinary onboarding bills, using the same event and bill pair as the
        // unaudit shortcut.
        discardERFile(preEnrollPersonId, PAGE_HEO_ONBRDBILLEVENT, "heo_onbrdbill");
    }
    
}
