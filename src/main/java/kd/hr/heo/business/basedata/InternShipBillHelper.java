/*
 * Backs an internship onboarding bill form. It works out which bill a view shows and copies the
 * bill's internship fields into a per-person record in heo_empintshp, inserting or updating that
 * record. It also deletes those records by person id, fills the form header from the bill and that
 * record, and reads the bill's two status fields. The record's person field holds the bill id, so
 * setEntryInfo reads whatever saveIntShpInfo last wrote for the same id and expects that record to
 * exist. Callers reach the one shared instance through getInstance.
 */
package kd.hr.heo.business.basedata;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRImageUrlUtil;
import kd.hr.hbp.common.util.HRStringUtils;

public class InternShipBillHelper {

  /**
   * Bill properties loaded by setEntryInfo; a bill field read there must be in this
   * comma-separated list to be queried.
   */
  private final static String QUERY_BILLFIELDS = "ajob,aposition,empnumber,picturefield,certificatetype,certificatenumber,gender,name,effectdate";
  /**
   * Internship-record properties loaded by setEntryInfo; only the two dates are read from the
   * result.
   */
  private final static String QUERY_INTSHPFIELDS = "isagreement,startdate,expectenddate";
  /**
   * The class has no instance fields, so this eagerly built shared instance carries no state
   * between callers.
   */
  private final static InternShipBillHelper intShpHelper = new InternShipBillHelper();

  public static InternShipBillHelper getInstance() {
    return intShpHelper;
  }

  /**
   * 获取入职任务号
   *
   * @param view 表单视图
   * @return 入职任务号id
   */
  public long getBillId(IFormView view) {
    // A "person" custom parameter takes precedence over the bill's primary key. Otherwise the show
    // parameter must be a BillShowParameter, or the cast fails. Either value is unboxed with a
    // (long) cast, so it must be a Long.
    if (view.getFormShowParameter().getCustomParam("person") == null) {
      BillShowParameter bill = (BillShowParameter) view.getFormShowParameter();
      return (long) bill.getPkId();
    } else {
      return (long) view.getFormShowParameter().getCustomParam("person");
    }
  }

  /**
   * 判断入职单据是否已存在
   * @param billId  入职单据id
   * @return 入职单据是否存在
   */
  public boolean billIsNew(long billId) {
    // Returns true when a heo_intshpbill record with this id already exists, and false otherwise.
    HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_intshpbill");
    return helper.isExists(billId);
  }

  /**
   * 保存到实习人员信息表（预入职）
   * @param billDy   入职单据
   */
  public void saveIntShpInfo(final DynamicObject billDy) {
    // The bill's own id becomes the person key, so this method creates at most one internship
    // record per bill.
    long currentId = billDy.getLong("id");
    HRBaseServiceHelper intshpHelper = new HRBaseServiceHelper("heo_empintshp");
    QFilter personFilter = new QFilter("person", "=", currentId);
    // Upsert: a new record is created with person set before the copy; otherwise the existing
    // record is loaded, overwritten and updated.
    if (!intshpHelper.isExists(personFilter)) {
      DynamicObject emptyDy = intshpHelper.generateEmptyDynamicObject();
      emptyDy.set("person", currentId);
      setIntShpDy(emptyDy, billDy);
      intshpHelper.saveOne(emptyDy);
    } else {
      // If several records share this person, only the first one returned is changed.
      DynamicObject ingShpDy = intshpHelper.loadDynamicObjectArray(personFilter)[0];
      setIntShpDy(ingShpDy, billDy);
      intshpHelper.updateOne(ingShpDy);
    }
  }

  /**
   *  设置实习人员属性
   * @param oldDy  实习人员表数据
   * @param billDy   入职单据
   */
  private void setIntShpDy(DynamicObject oldDy, DynamicObject billDy) {
    // Every copied field is overwritten, so a value cleared on the bill is cleared on the record
    // too. Each base-data reference is stored as its id, or as null when the bill has none.
    oldDy.set("internshiptype", billDy.getDynamicObject("internshiptype") == null ? null : billDy.getDynamicObject("internshiptype").getLong("id"));
    oldDy.set("isgetacmdtn", billDy.getBoolean("isgetacmdtn"));
    oldDy.set("isagreement", billDy.getBoolean("isagreement"));
    oldDy.set("districts", billDy.getDynamicObject("districts") == null ? null : billDy.getDynamicObject("districts").getLong("id"));
    oldDy.set("school", billDy.getDynamicObject("school") == null ? null : billDy.getDynamicObject("school").getLong("id"));
    oldDy.set("diploma", billDy.getDynamicObject("diploma") == null ? null : billDy.getDynamicObject("diploma").getLong("id"));
    oldDy.set("joinschooldate", billDy.getDate("joinschooldate"));
    oldDy.set("graduatedate", billDy.getDate("graduatedate"));
    oldDy.set("grade", billDy.getDynamicObject("grade") == null ? null : billDy.getDynamicObject("grade").getLong("id"));
    oldDy.set("currency", billDy.getDynamicObject("currency") == null ? null : billDy.getDynamicObject("currency").getLong("id"));
    oldDy.set("salstd", billDy.getBigDecimal("salstd"));//实习补助
    oldDy.set("paymenttype", billDy.getDynamicObject("paymenttype") == null ? null : billDy.getDynamicObject("paymenttype").getLong("id"));
    oldDy.set("teachermobile", billDy.getString("teachermobile"));
    oldDy.set("teacheremail", billDy.getString("teacheremail"));
    oldDy.set("atndofficer", billDy.getDynamicObject("atndofficer") == null ? null : billDy.getDynamicObject("atndofficer").getLong("id"));//联系人
    oldDy.set("major", billDy.getLocaleString("major"));//专业
    oldDy.set("internshipbatch", billDy.getLocaleString("internshipbatch"));//实习批次
    oldDy.set("teachername", billDy.getLocaleString("teachername"));//老师姓名
    oldDy.set("schoolrecord", billDy.getLocaleString("schoolrecord"));//学生学历
    oldDy.set("startdate", billDy.getDate("startdate"));
    oldDy.set("expectenddate", billDy.getDate("expectenddate"));
    oldDy.set("schoollocate", billDy.getDynamicObject("schoollocate") == null ? null : billDy.getDynamicObject("schoollocate").getLong("id"));
    oldDy.set("intshplength", billDy.getInt("intshplength"));//实习期
    // The status is reset to "1" on every save, on both the insert and the update path.
    oldDy.set("intshpstatus", "1");
    oldDy.set("detail", billDy.getString("detail"));//实习内容
  }

  /**
   * 删除人员的实习信息
   */
  public static void deleteIntShp(Long[] onbrdIds) {
    // Removes the internship records whose person is any of the given ids; an empty match deletes
    // nothing.
    QFilter personFilter = new QFilter("person", "in", onbrdIds);
    HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_empintshp");
    helper.deleteByFilter(personFilter);
  }

  /**
   * Single-id form of the delete above, matching person by equality.
   */
  public static void deleteIntShp(Long onbrdId) {
    QFilter personFilter = new QFilter("person", "=", onbrdId);
    HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_empintshp");
    helper.deleteByFilter(personFilter);
  }

  /**
   * 读取并填充单据信息
   *
   * @param view 表单视图
   * @param idList 入职任务单号id列表
   */
  public void setEntryInfo(IFormView view, List<Long> idList) {
    // Only the first id in idList is used; an empty list throws IndexOutOfBoundsException at the
    // get(0) below.
    HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_intshpbill");
    HRBaseServiceHelper intShpHelper = new HRBaseServiceHelper("heo_empintshp");

    DynamicObject billDy = billHelper.queryOne(QUERY_BILLFIELDS, idList.get(0));//入职任务提交信息

    // The record is found by person equal to the bill id, the same key saveIntShpInfo writes.
    DynamicObject intShpDy = intShpHelper.queryOne(QUERY_INTSHPFIELDS, new QFilter[]{new QFilter("person", "=",idList.get(0))});//实习人员信息

    String pictureField = billDy.getString("picturefield");//头像

    //人员基本信息
    String name = billDy.getString("name");//姓名
    DynamicObject jobDy = billDy.getDynamicObject("ajob");//入职职务
    DynamicObject positionDy = billDy.getDynamicObject("aposition");//入职岗位
    String number = billDy.getString("empnumber"); //工号
    DynamicObject certificateDy = billDy.getDynamicObject("certificatetype");//证件类型
    String certifiNumber = billDy.getString("certificatenumber");//证件号码
    String gender = billDy.getString("gender");//性别
    Date effectDate = billDy.getDate("effectdate");//计划入职日期

    //实习信息
    Date startDate = intShpDy.getDate("startdate");//实习开始日期
    Date expectEnddate = intShpDy.getDate("expectenddate");//实习预计结束日期

    //页面控件
    Image headImg = (Image) view.getControl("ennrollpersonimage");
    Label personName = (Label) view.getControl("personname");//姓名
    Label personNumber = (Label) view.getControl("personnumber");//工号
    Label position = (Label) view.getControl("position");//入职职位
    Label certiType = (Label) view.getControl("certificatetype");//证件类型
    Label certiNumber = (Label) view.getControl("certificatenumber");//证件号码
    Label effectDateLbl = (Label) view.getControl("effectdate");//生效日期
    Label intShpPeriod = (Label) view.getControl("intshpperiod");//实习期限
    Label positionLbl = (Label) view.getControl("positionlbl");//入职岗位或职位名称

    // Only the period and effective-date labels are null-checked, so the view may omit them. The
    // other controls are used directly and must exist on the form.
    if(intShpPeriod != null) {
      // The duration between the start date and the expected end date is turned into label text
      // with String.valueOf.
      intShpPeriod.setText(String.valueOf(HRDateTimeUtils.getPreciseDuration(startDate, expectEnddate)));
    }

    // Position takes precedence over job. When the bill has no position, it must carry a job,
    // because its name is read without a check.
    if(positionDy != null){
      position.setText(positionDy.getString("name"));
      positionLbl.setText(ResManager.loadKDString("入职岗位：","InternShipBillHelper_0","hr-heo-business"));
    }else{
      position.setText(jobDy.getString("name"));
      positionLbl.setText(ResManager.loadKDString("入职职位：","InternShipBillHelper_1","hr-heo-business"));
    }

    // The photo URL is set only for a non-empty value whose trimmed text is not the literal
    // "null"; otherwise the image is left untouched.
    if (HRStringUtils.isEmpty(pictureField) || "null".equals(pictureField.trim())) {
    } else {
      headImg.setUrl(HRImageUrlUtil.getImageFullUrl(pictureField));
    }
    personName.setText(name);
    personNumber.setText(number);
    // The certificate type is read without a null check, so the bill must carry one.
    certiType.setText(certificateDy.getString("name"));
    certiNumber.setText(certifiNumber);
    if(effectDateLbl != null) {
      effectDateLbl.setText(HRDateTimeUtils.format(effectDate, "yyyy-MM-dd"));
    }
    // Gender codes: "1" hides the female marker and "2" hides the male one. Any other value, null
    // included, hides both.
    if (("1").equals(gender)) {
      view.setVisible(false, new String[]{"female"});
    } else if (("2").equals(gender)) {
      view.setVisible(false, new String[]{"male"});
    } else {
      view.setVisible(false, new String[]{"male"});
      view.setVisible(false, new String[]{"female"});
    }
  }

  /**
   * 设置入职状态 生效状态 的显示
   *
   * @param billId 入职单据id
   * @return 入职状态和审核状态，单据不存在时为null
   */
  public Map<String, String> getBillStatus(long billId) {
    HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_intshpbill");
    // Reads only the two status columns by primary key and copies each as a string under its field
    // name.
    DynamicObject billDy = helper.queryOriginalOne("enrollstatus,auditstatus", billId);
    if (billDy != null) {
      Map<String, String> resultMap = new HashMap<String, String>();
      resultMap.put("enrollstatus", billDy.getString("enrollstatus"));
      resultMap.put("auditstatus", billDy.getString("auditstatus"));
      return resultMap;
    }
    return null;
  }
}
