/*
 * Backs a labor-dispatch onboarding bill form. It works out which bill a view shows and upserts a
 * per-person record in heo_emplabdispch from the bill's dispatch fields. It also deletes those
 * records by person id and fills the form header from heo_labdispchbill. Two further methods check
 * a proposed entry date against a list of birthdays. setEntryInfo also puts the bill's effective
 * date into the page-scoped cache under "effectdate", where later code on the same page can read
 * it. The dispatch record's person field holds the bill id.
 */
package kd.hr.heo.business.basedata;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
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
import kd.hr.hbp.common.cache.HRPageCache;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRImageUrlUtil;
import kd.hr.hbp.common.util.HRStringUtils;

public class LabDispchBillHelper {

  /**
   * Bill properties loaded by setEntryInfo, including the admin organization shown in the header.
   */
  private final static String QUERY_BILLFIELDS = "ajob,aposition,aadminorg,empnumber,picturefield,certificatetype,certificatenumber,gender,name,effectdate";
  private final static LabDispchBillHelper labDispchBillHelper = new LabDispchBillHelper();


  public static LabDispchBillHelper getInstance() {
    return labDispchBillHelper;
  }

  /**
   * 获取入职任务号
   *
   * @param view 表单视图
   * @return 入职任务号id
   */
  public long getBillId(IFormView view) {
    // A "person" custom parameter wins over the bill's primary key. Otherwise the show parameter
    // must be a BillShowParameter, and either value must be a Long for the (long) cast.
    if (view.getFormShowParameter().getCustomParam("person") == null) {
      BillShowParameter bill = (BillShowParameter) view.getFormShowParameter();
      return (long) bill.getPkId();
    } else {
      return (long) view.getFormShowParameter().getCustomParam("person");
    }
  }
  /**
   * 保存到劳务派遣人员信息表（预入职）
   *
   * @param billDy 入职单据
   */
  public void saveLabDispchInfo(final DynamicObject billDy) {
    // Upsert keyed on person equal to the bill id. When several records match, only the first one
    // returned is updated.
    long currentId = billDy.getLong("id");
    HRBaseServiceHelper labDispchHelper = new HRBaseServiceHelper("heo_emplabdispch");
    QFilter personFilter = new QFilter("person", "=", currentId);
    if (!labDispchHelper.isExists(personFilter)) {
      DynamicObject emptyDy = labDispchHelper.generateEmptyDynamicObject();
      emptyDy.set("person", currentId);
      setlabDispchDy(emptyDy, billDy);
      labDispchHelper.saveOne(emptyDy);
    } else {
      DynamicObject labDispchDy = labDispchHelper.loadDynamicObjectArray(personFilter)[0];
      setlabDispchDy(labDispchDy, billDy);
      labDispchHelper.updateOne(labDispchDy);
    }
  }

  /**
   * 设置人员劳务派遣属性
   *
   * @param oldDy 劳务派遣人员表数据
   * @param billDy 入职单据
   */
  private void setlabDispchDy(DynamicObject oldDy, DynamicObject billDy) {
    // The dispatch company's id is read without a null check, so the bill must carry one. The
    // status goes back to "0" on every save, on both the insert and the update path.
    oldDy.set("dispchcompany", billDy.getDynamicObject("dispchcompany").getLong("id"));// 派遣公司
    oldDy.set("dispchentrytime", billDy.getDate("dispchentrytime"));//劳务派遣进入时间
    oldDy.set("labdispchstatus", "0");//派遣状态置为"0"
  }

  /**
   * 删除人员的劳务派遣信息
   */
  public static void deleteLabDispch(Long[] onbrdIds) {
    // Removes the dispatch records whose person is any of the given ids; the overload below does
    // the same for one id.
    QFilter personFilter = new QFilter("person", "in", onbrdIds);
    HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_emplabdispch");
    helper.deleteByFilter(personFilter);
  }

  public static void deleteLabDispch(Long onbrdId) {
    QFilter personFilter = new QFilter("person", "=", onbrdId);
    HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_emplabdispch");
    helper.deleteByFilter(personFilter);
  }

  /**
   * 读取并填充单据信息
   *
   * @param view 表单视图
   * @param idList 入职任务单号id列表
   */
  public void setEntryInfo(IFormView view, List<Long> idList) {
    // Only the first id in idList is used; an empty list throws IndexOutOfBoundsException at
    // get(0).
    HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_labdispchbill");

    DynamicObject billDy = billHelper.queryOne(QUERY_BILLFIELDS, idList.get(0));//入职任务提交信息

    String pictureField = billDy.getString("picturefield");//头像

    //人员基本信息
    String name = billDy.getString("name");//姓名
    DynamicObject jobDy = billDy.getDynamicObject("ajob");//入场职务
    DynamicObject positionDy = billDy.getDynamicObject("aposition");//入场岗位
    DynamicObject adminorgDy = billDy.getDynamicObject("aadminorg");//入场行政组织
    String number = billDy.getString("empnumber"); //工号
    DynamicObject certificateDy = billDy.getDynamicObject("certificatetype");//证件类型
    String certifiNumber = billDy.getString("certificatenumber");//证件号码
    String gender = billDy.getString("gender");//性别
    Date effectDate = billDy.getDate("effectdate");//生效日期
    // The cache is keyed by this view's page id, so the stored date is visible only to code
    // working on the same page.
    HRPageCache pageCache = new HRPageCache(view.getPageId());//缓存关键日期
    pageCache.put("effectdate",effectDate);

    //页面控件
    Image headImg = (Image) view.getControl("ennrollpersonimage");
    Label personName = (Label) view.getControl("personname");//姓名
    Label personNumber = (Label) view.getControl("personnumber");//工号
    Label position = (Label) view.getControl("position");//入职岗位或职位
    Label certiType = (Label) view.getControl("certificatetype");//证件类型
    Label certiNumber = (Label) view.getControl("certificatenumber");//证件号码
    Label effectDateLbl = (Label) view.getControl("effectdate");//生效日期
    Label positionLbl = (Label) view.getControl("positionlbl");//入场岗位或职位名称
    Label adminorgLbl = (Label) view.getControl("adminorg");//入场行政组织

    // Position takes precedence over job. When the bill has no position, it must carry a job,
    // whose name is read without a check.
    if(positionDy != null){
      position.setText(positionDy.getString("name"));
      positionLbl.setText(ResManager.loadKDString("入场岗位：","LabDispchBillHelper_0","hr-heo-business"));
    }else{
      position.setText(jobDy.getString("name"));
      positionLbl.setText(ResManager.loadKDString("入场职位：","LabDispchBillHelper_1","hr-heo-business"));
    }
    // The admin organization label is filled only when the bill has one; the label control itself
    // is assumed present.
    if(adminorgDy !=null){
      adminorgLbl.setText(adminorgDy.getString("name"));
    }

    // The photo URL is set only for a non-empty value whose trimmed text is not the literal
    // "null".
    if (HRStringUtils.isEmpty(pictureField) || "null".equals(pictureField.trim())) {
    } else {
      headImg.setUrl(HRImageUrlUtil.getImageFullUrl(pictureField));
    }
    personName.setText(name);
    personNumber.setText(number);
    certiType.setText(certificateDy.getString("name"));
    certiNumber.setText(certifiNumber);
    if(effectDateLbl != null) {
      effectDateLbl.setText(HRDateTimeUtils.format(effectDate, "yyyy-MM-dd"));
    }
    // "1" hides the female marker and "2" hides the male one. Any other value, null included,
    // hides both.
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
   * 检验入场日期是否晚于每个出生日期加16年
   *
   * @param birthdayList 出生日期列表
   * @param newEntryDate 入场日期
   * @return 是否全部满足
   */
  public  boolean isEntryDateValid(List<Date> birthdayList, Date newEntryDate){
    // Both the birthdays and the entry date are reduced to calendar dates in the system default
    // zone, so times of day are ignored. The comparison is strict: an entry date exactly on a
    // sixteenth birthday fails, and the day after passes. An empty list returns true, and a null
    // entry throws.
    ZoneId zone = ZoneId.systemDefault();
    LocalDate newEntryLocalDate = LocalDateTime.ofInstant(newEntryDate.toInstant(), zone).toLocalDate();
    return birthdayList.stream()
      .allMatch(date -> LocalDateTime.ofInstant(date.toInstant(), zone).toLocalDate()
        .plusYears(16) // 加16年
        .isBefore(newEntryLocalDate));//入场日期晚于出生日期+16年
  }

  /**
   * Returns true only when every birthday falls strictly before the entry date. An entry on the
   * birth date itself fails, and an empty list returns true. Dates are compared in the system
   * default zone.
   */
  public boolean isEntryDateBeforeBirth(List<Date> birthdayList, Date newEntryDate){
    ZoneId zone = ZoneId.systemDefault();
    LocalDate newEntryLocalDate = LocalDateTime.ofInstant(newEntryDate.toInstant(), zone).toLocalDate();
    return birthdayList.stream()
      .allMatch(date -> LocalDateTime.ofInstant(date.toInstant(), zone).toLocalDate().isBefore(newEntryLocalDate));//入场日期晚于出生日期
  }

  /**
   * 设置入职状态 生效状态 的显示
   *
   * @param billId 入职单据id
   * @return 入职状态和审核状态，单据不存在时为null
   */
  public Map<String, String> getBillStatus(long billId) {
    HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_labdispchbill");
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
