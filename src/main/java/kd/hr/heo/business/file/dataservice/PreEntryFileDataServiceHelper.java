/*
 * Builds maps from page or form keys to a candidate's onboarding data, so a page can be filled in
 * one call. Each public method calls the private getters below. Each getter reads one kind of
 * record for the candidate ID, through query classes or the service helpers in this package, and
 * wraps the rows in a DynamicObjectCollection. Every call builds a new map, and no state is kept
 * between calls. A map value can take one of three shapes: a one-element collection, a collection
 * that may be empty, or null when a multi-row query found no rows.
 */
package kd.hr.heo.business.file.dataservice;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.dbquery.QueryContactData;
import kd.hr.heo.business.dbquery.QueryEducationData;
import kd.hr.heo.business.dbquery.QueryPerregionData;
import kd.hr.heo.business.dbquery.QueryPersonData;
import kd.hr.heo.business.dbquery.QuerySocialData;

public class PreEntryFileDataServiceHelper {

    /**
     * 根据页面标识获取页面数据集
     * @param pageKey 页面标识
     * @param onbrdId 候选人Id
     * @return 页面数据对象
     */
    public static Map<String,Object> pageDataMap(String pageKey, Long onbrdId){
        // Returned as is even when no case adds anything, so an unknown pageKey yields an empty
        // map, not null.
        Map<String,Object> dataMap = new HashMap<>();
        //信息维护|信息预览
        switch (pageKey) {
            case "heo_reoebpFile": //信息导入 和 员工预览页面的数据集
            case "heo_personinfo_view":
                //准备数据
                DynamicObjectCollection personcoll = getPersonCollection(onbrdId);//人员信息
                DynamicObjectCollection perregioncoll = getRegionInfoCollection(onbrdId);//国籍/地区
                // Certificates are queried here for the single-record key. They are queried again
                // at the heo_percre_view case under heo_percre_update, so a heo_reoebpFile request
                // runs this query twice.
                DynamicObjectCollection percrecoll = getPercreCollection(onbrdId);//个人证件
                //给页面使用的数据对象map集
                dataMap.put("heo_percre_update_single", percrecoll);
                dataMap.put("heo_personalinfo_update", personcoll);
                dataMap.put("heo_perregion_update", perregioncoll);
                //判断是否在预览界面，如果是，则跳出；否则继续加载下面代码中数据
                if (HRStringUtils.equals("heo_personinfo_view",pageKey)) {
                    break;
                }
            case "heo_percre_view":
                DynamicObjectCollection percrecoll2 = getPercreCollection(onbrdId);//个人证件
                dataMap.put("heo_percre_update", percrecoll2);
                if (HRStringUtils.equals("heo_percre_view",pageKey)) {
                    break;
                }
            case "heo_contact_view":
                DynamicObjectCollection contactcoll = getContactCollection(onbrdId);//联系方式
                dataMap.put("heo_contactmsg_update", contactcoll);
                if (HRStringUtils.equals("heo_contact_view",pageKey)) {
                    break;
                }
            case "heo_socialrel_view":
                DynamicObjectCollection socialcoll = getSocialRelCollection(onbrdId);//个人关系
                dataMap.put("heo_socialrel_update", socialcoll);
                if (HRStringUtils.equals("heo_socialrel_view",pageKey)) {
                    break;
                }
            case "heo_educationexp_view":
                DynamicObjectCollection educationcoll = getEducationCollection(onbrdId);//学习经历
                dataMap.put("heo_educationexp_update", educationcoll);
                if (HRStringUtils.equals("heo_educationexp_view",pageKey)) {
                    break;
                }
            case "heo_projectexp_view":
                DynamicObjectCollection projectcoll = getProjectCollection(onbrdId);//项目经历
                dataMap.put("heo_projectexp_update", projectcoll);
                if (HRStringUtils.equals("heo_projectexp_view",pageKey)) {
                    break;
                }
            case "heo_careerexp_view":
                DynamicObjectCollection careercoll = getCareerCollection(onbrdId);//工作经历
                dataMap.put("heo_careerexp_update", careercoll);
                if (HRStringUtils.equals("heo_careerexp_view",pageKey)) {
                    break;
                }
            case "heo_bankcard_view":
                DynamicObjectCollection bankcardcoll = getBankCardCollection(onbrdId);
                dataMap.put("heo_bankcard_update", bankcardcoll);
                if (HRStringUtils.equals("heo_bankcard_view",pageKey)) {
                    break;
                }
            // Reached only by an unknown key, or by heo_reoebpFile after the bank card case.
            // Either way the map is left as built so far.
            default:
                   break;
        }
        return dataMap;
    }

    /**
     * 根据页面标识获取页面集合
     * @param pageKey 页面标识
     * @param onbrdId 候选人Id
     */
    public static Map<String,Object> collectionPageDataMap(String pageKey, Long onbrdId){
        // Only heo_infocollection fills this map. Any other key returns an empty map, and a null
        // key throws NullPointerException, as in pageDataMap.
        Map<String,Object> dataMap = new HashMap<>();
        switch (pageKey) {
            // Loads all twelve sections one query after another under the collection page keys.
            // heo_perregion_update is the same key pageDataMap uses. Sections whose getter found
            // no rows (social, education, project, career, bank card, training) are stored with a
            // null value rather than left out.
            case "heo_infocollection":
                DynamicObjectCollection personcoll = getPersonCollection(onbrdId);
                dataMap.put("heo_collpersoninfo_update", personcoll);//人员信息
                DynamicObjectCollection perregioncoll = getRegionInfoCollection(onbrdId);
                dataMap.put("heo_perregion_update", perregioncoll);//国籍/地区
                DynamicObjectCollection percrecoll= getPercreCollection(onbrdId);
                dataMap.put("heo_collpercre_update", percrecoll);//证件
                DynamicObjectCollection contactcoll= getContactCollection(onbrdId);
                dataMap.put("heo_collcontact_update", contactcoll);//联系方式
                DynamicObjectCollection socialcoll =getSocialRelCollection(onbrdId);
                dataMap.put("heo_collsocialrel_update", socialcoll);//社会关系
                DynamicObjectCollection educationcoll =getEducationCollection(onbrdId);
                dataMap.put("heo_colleducation_update", educationcoll);//学历经历
                DynamicObjectCollection projectcoll = getProjectCollection(onbrdId);
                dataMap.put("heo_collprojectexp_update", projectcoll);//项目经历
                DynamicObjectCollection careercoll = getCareerCollection(onbrdId);
                dataMap.put("heo_collcareerexp_update", careercoll);//工作经历
                DynamicObjectCollection bankcardcoll = getBankCardCollection(onbrdId);
                dataMap.put("heo_collbankcard_update", bankcardcoll);//银行信息
                DynamicObjectCollection languagescoll = getLanguagesCollection(onbrdId);
                dataMap.put("heo_colllanguages_update", languagescoll);//语言能力
                DynamicObjectCollection trainexpcoll = getTrainExCollection(onbrdId);
                dataMap.put("heo_colltrainexp_update", trainexpcoll);//培训经历
                break;
            default:
                break;
        }
        return dataMap;
    }

    /**
     * 根据候选人的预入职业务主题的ID获取匹配的页面集合
     * @param onbrdId 业务主题标识
     */
    public static Map<String,DynamicObjectCollection> collectionPageDataMap(Long onbrdId){
        // Unlike the keyed overload, this one always loads the same ten sections, has no region
        // entry, and uses the template edit form keys. Several getters pass onbrdId to helpers
        // that take a primitive long, so a null onbrdId throws NullPointerException on unboxing.
        Map<String,DynamicObjectCollection> dataMap = new HashMap<>();

        DynamicObjectCollection personcoll = getPersonCollection(onbrdId);
        dataMap.put("heo_templatebaseinfo_edit", personcoll);//人员信息
        DynamicObjectCollection percrecoll= getPercreCollection(onbrdId);
        dataMap.put("heo_tempcert_edit", percrecoll);//证件
        DynamicObjectCollection contactcoll= getContactCollection(onbrdId);
        dataMap.put("heo_templatecontact_edit", contactcoll);//联系方式
        DynamicObjectCollection socialcoll =getSocialRelCollection(onbrdId);
        dataMap.put("heo_tempsocial_edit", socialcoll);//社会关系
        DynamicObjectCollection educationcoll =getEducationCollection(onbrdId);
        dataMap.put("heo_tempeducation_edit", educationcoll);//学历经历
        DynamicObjectCollection careercoll = getCareerCollection(onbrdId);
        dataMap.put("heo_tempworkexp_edit", careercoll);//工作经历
        DynamicObjectCollection projectcoll = getProjectCollection(onbrdId);
        dataMap.put("heo_tempprojectexp_edit", projectcoll);//项目经历
        DynamicObjectCollection bankcardcoll = getBankCardCollection(onbrdId);
        dataMap.put("heo_tempbankcard_edit", bankcardcoll);//银行信息
        DynamicObjectCollection languagescoll = getLanguagesCollection(onbrdId);
        dataMap.put("heo_templang_edit", languagescoll);//语言能力
        DynamicObjectCollection trainexpcoll = getTrainExCollection(onbrdId);
        dataMap.put("heo_temptrainexp_edit", trainexpcoll);//培训经历
        return dataMap;
    }

    /**
     * 获取候选人全部培训经历
     * @param onbrdId 候选人ID
     * @return 候选人培训集合
     */
    private static DynamicObjectCollection getTrainExCollection(Long onbrdId) {
        // Returns null, not an empty collection, when the candidate has no training rows, so
        // callers must check for null before iterating. The social, education, career, bank card
        // and project getters follow the same rule.
        DynamicObjectCollection trainExCollection = new DynamicObjectCollection();
        // Rows arrive ordered by start date, then end date, newest first, and the loop keeps that
        // order.
        DynamicObject[] trainExps = TrainExpServiceHelper.getAllDataByEnrollId(onbrdId);
        if(trainExps.length>0) {
            for (DynamicObject dynamicObject : trainExps) {
                trainExCollection.add(dynamicObject);
            }
        }else{
            trainExCollection = null;
        }
        return trainExCollection;
    }

    /**
     * 获取候选人全部语言能力
     * @param onbrdId 候选人ID
     * @return 候选人语言集合
     */
    private static DynamicObjectCollection getLanguagesCollection(Long onbrdId) {
        // Unlike the other multi-row getters, an empty result stays an empty collection instead of
        // becoming null.
        DynamicObjectCollection languagesCollection = new DynamicObjectCollection();
        DynamicObject[] languagess = LanguagesServiceHelper.getAllDataByEnrollId(onbrdId);
        for (DynamicObject languages : languagess) {
            languagesCollection.add(languages);
        }
        return languagesCollection;
    }

    /**
     * 获取员工基本信息
     * @param onbrdId 员工业务主体ID
     * @return 基本信息collection
     */
    private static DynamicObjectCollection getPersonCollection(Long onbrdId) {
        // Always a one-element collection holding whatever queryPernontsprop returns. Unlike
        // getContactCollection, there is no emptiness check.
        DynamicObjectCollection personCollection = new DynamicObjectCollection();
        DynamicObject personinfo = QueryPersonData.queryPernontsprop(onbrdId);
        personCollection.add(personinfo);//添加个人基本信息
        return personCollection;
    }

    /**
     * 获取国籍/省份信息
     * @param onbrdId 员工业务主体ID
     * @return 国籍/省份信息collection
     */
    private static DynamicObjectCollection getRegionInfoCollection(Long onbrdId) {
        DynamicObjectCollection regionInfoCollection = new DynamicObjectCollection();
        // Same one-element shape as the person getter, with no emptiness check on the region
        // record.
        DynamicObject regionInfo = QueryPerregionData.queryPerregion(onbrdId);
        regionInfoCollection.add(regionInfo);//添加国籍/出生地/户籍/省份信息
        return regionInfoCollection;
    }

    /**
     * 获取个人证件信息
     * @param onbrdId 员工业务主体ID
     * @return 个人证件信息collection
     */
    private static DynamicObjectCollection getPercreCollection(Long onbrdId) {
        DynamicObjectCollection percreCollection = new DynamicObjectCollection();
        // Same one-element shape, with no emptiness check. pageDataMap uses this collection under
        // two keys.
        DynamicObject precreInfo = QueryPersonData.queryPercre(onbrdId);
        percreCollection.add(precreInfo);//添加个人证件信息
        return percreCollection;
    }

    /**
     * 获取联系信息
     * @param onbrdId 员工业务主体ID
     * @return 联系信息collection
     */
    private static DynamicObjectCollection getContactCollection(Long onbrdId) {
        DynamicObjectCollection contactCollection = new DynamicObjectCollection();
        DynamicObject contactInfo = QueryContactData.queryPerContactInfo(onbrdId);
        // Adds the record only when ObjectUtils.isEmpty reports it non-empty, so this getter
        // yields a zero- or one-element collection and never null.
        if(!ObjectUtils.isEmpty(contactInfo)){
            contactCollection.add(contactInfo);
        }
        return contactCollection;
    }

    /**
     * 获取社会关系信息
     * @param onbrdId 员工业务主体ID
     * @return 社会关系信息collection
     */
    private static DynamicObjectCollection  getSocialRelCollection(Long onbrdId) {
        DynamicObjectCollection socialRelCollection = new DynamicObjectCollection();
        DynamicObject[] socailRels = QuerySocialData.getAllDataByEnrollId(onbrdId);

        // An empty array becomes a null result instead of an empty collection, the same as for
        // training rows.
        if(socailRels.length>0) {
            for (DynamicObject dynamicObject : socailRels) {
                socialRelCollection.add(dynamicObject);
            }
        }else{
            socialRelCollection = null;
        }
        return socialRelCollection;
    }

    /**
     * 获取教育经历
     * @param onbrdId 员工业务主体ID
     * @return 教育信息collection
     */
    private static DynamicObjectCollection getEducationCollection(Long onbrdId) {
        DynamicObjectCollection educationCollection = new DynamicObjectCollection();
        DynamicObject[] educationExps = QueryEducationData.getAllDataByEnrollId(onbrdId);
        // Zero education rows gives null, so heo_educationexp_update can map to null in
        // pageDataMap.
        if(educationExps.length>0) {
            for (DynamicObject dynamicObject : educationExps) {
                educationCollection.add(dynamicObject);
            }
        }else{
            educationCollection = null;
        }
        return educationCollection;
    }

    /**
     * 获取工作经历
     * @param onbrdId 员工业务主体ID
     * @return 工作经历collection
     */
    private static DynamicObjectCollection  getCareerCollection(Long onbrdId) {
        DynamicObjectCollection careerCollection = new DynamicObjectCollection();
        DynamicObject[] carrers = CareerExperienceServiceHelper.getAllDataByEnrollId(onbrdId);
        // Career rows come from CareerExperienceServiceHelper, and zero rows again gives null.
        if(carrers.length>0) {
            for (DynamicObject dynamicObject : carrers) {
                careerCollection.add(dynamicObject);
            }
        }else{
            careerCollection = null;
        }
        return careerCollection;
    }

    /**
     * 获取银行卡信息
     * @param onbrdId 员工业务主体ID
     * @return 银行卡信息集合
     */
    private static DynamicObjectCollection getBankCardCollection(Long onbrdId) {
        DynamicObjectCollection coll = new DynamicObjectCollection();
        DynamicObject[] bankArr = BankInfoServiceHelper.getAllDataByEnrollId(onbrdId);
        // Zero bank card rows gives null, so heo_bankcard_update and the collection page keys can
        // map to null.
        if(bankArr.length>0) {
            for (DynamicObject dynamicObject : bankArr) {
                coll.add(dynamicObject);
            }
        }
        else{
            coll = null;
        }
        return coll;
    }

    /**
     * 获取项目经历
     * @param onbrdId 业务系统ID
     * @return 项目信息集合
     */
    private static DynamicObjectCollection getProjectCollection(Long onbrdId) {
        DynamicObjectCollection projectCollection = new DynamicObjectCollection();
        DynamicObject[] projects = ProjectExperienceServiceHelper.getAllDataByEnrollId(onbrdId);
        // Rows keep the project helper's order, newest start date first, and zero rows gives null.
        if(projects.length>0) {
            for (DynamicObject dynamicObject : projects) {
                projectCollection.add(dynamicObject);
            }
        }else{
            projectCollection = null;
        }
        return projectCollection;
    }
}
