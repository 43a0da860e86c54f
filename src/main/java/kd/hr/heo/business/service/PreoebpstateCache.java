/*
 * Caches the heo_preoebpstate configuration in the "heo" application cache and hands it out as
 * TracePageInfo objects. getPageCahe reads the cache and, on a miss, queries every row and stores
 * the result. It then re-reads the cache so both paths take the same route: each cached entry is
 * handled as a map, rebuilt into a DynamicObject of the entity type and copied field by field into
 * a TracePageInfo. While rebuilding, a nextpreenrollstatusname map is reduced to the text for the
 * request locale. getPreOeBpStateObject finds the entry for a status id, and cleanPageCache forces
 * the next read to reload.
 */
package kd.hr.heo.business.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.util.HRStringUtils;

public class PreoebpstateCache {

    private static final Log logger = LogFactory.getLog(PreoebpstateCache.class);

    public static List<TracePageInfo> getPageCahe(){
        String pageKey = "heo_preoebpstate";//实体名称
        String appkey = "heo";
        List<Map<String, Object>> cache = HRAppCache.get(appkey).get(pageKey, List.class);
        // A null or empty list both count as a miss, which is how cleanPageCache's empty list
        // triggers a reload.
        if (cache == null || cache.isEmpty()) {
            List<DynamicObject> list = getInitPageCahe(pageKey);
            HRAppCache.get(appkey).put(pageKey, list);
            // Read back after the put so a freshly loaded list goes through the same map
            // conversion as a cache hit.
            cache = HRAppCache.get(appkey).get(pageKey, List.class);
        }
        return getLocalData(chanageMapToDynamicObject(pageKey,cache));
    }
    private static List<DynamicObject> getInitPageCahe(String pageKey){
        // Matches every row with a positive id.
        QFilter enableFilter = new QFilter("id", ">=", 1L);
        QFilter[] filters = {enableFilter};
        HRBaseServiceHelper hRBaseServiceHelper = new HRBaseServiceHelper(pageKey);
        String selectProperties = "id,operationtype,method,pagenumber,preenrollstatusid,nextpreenrollstatusid,nextpreenrollstatusname,preoebpstep,pagename,operationname,preenrollstatusname";
        String orderBys = " preoebpstepid asc ,preenrollstatusid asc";
        DynamicObject[] dynamicObjects = hRBaseServiceHelper.query(selectProperties, filters, orderBys);
        // A null query result is turned into an empty list so an empty list, not null, is cached.
        if(dynamicObjects == null){
            return new ArrayList<>();
        }
        return Stream.of(dynamicObjects).collect(Collectors.toList());
    }

    private static List<TracePageInfo> getLocalData(List<DynamicObject> dynamicObjectList){
        // Returns an empty list instead of null, so callers can stream over the result directly.
        if(dynamicObjectList == null || dynamicObjectList.isEmpty()){
            return new ArrayList<TracePageInfo>(0);
        }
        List<TracePageInfo> list = new ArrayList<TracePageInfo>(dynamicObjectList.size());
        for(DynamicObject dynamicObject :dynamicObjectList){
            TracePageInfo tracePageInfo = new TracePageInfo();
            tracePageInfo.setOperationType(dynamicObject.getString("operationType"));
            tracePageInfo.setMethod(dynamicObject.getString("method"));
            tracePageInfo.setPageNumber(dynamicObject.getString("pagenumber"));
            tracePageInfo.setPreEnrollStatusId(dynamicObject.getString("preenrollstatusid"));
            tracePageInfo.setOperationName(dynamicObject.getString("operationname"));
            tracePageInfo.setPreEnrollStatusName(dynamicObject.getString("preenrollstatusname"));
            tracePageInfo.setNextPreEnrollStatusId(dynamicObject.getString("nextpreenrollstatusid"));
            tracePageInfo.setNextPreEnrollStatusName(dynamicObject.getString("nextpreenrollstatusname"));
            tracePageInfo.setPageName(dynamicObject.getString("pagename"));
            list.add(tracePageInfo);
        }
        return list;
    }

    public static TracePageInfo getPreOeBpStateObject(List<TracePageInfo> pageInfoList,String id){
        TracePageInfo footPrintPageInfo = new TracePageInfo();
        if(pageInfoList!=null && !StringUtils.isEmpty(id)){
            // If several entries share the status id, findAny returns any one of them.
            Optional<TracePageInfo> optional = pageInfoList.stream().filter(a->id.equals(a.getPreEnrollStatusId())).findAny();
            // Falls back to a new empty TracePageInfo, so callers never get null.
            return optional.orElse(footPrintPageInfo);
        }else{
            return footPrintPageInfo;
        }
    }
    public static void cleanPageCache(String pageKey, String appkey) {
        // Stores an empty list instead of removing the key; getPageCahe treats that as a miss and
        // reloads.
        HRAppCache.get(appkey).put(pageKey, new ArrayList<>());
    }

    private static List<DynamicObject> chanageMapToDynamicObject(String pageKey, List<Map<String, Object>> lsit){
        // The locale's string form, such as "zh_CN", is the key looked up in multilingual values.
        String local = String.valueOf(RequestContext.get().getLang().getLocale());
        List<DynamicObject> result = new ArrayList<>();
        if(HRStringUtils.isEmpty(pageKey) || lsit == null){
            return result;
        }
        // Null entries are skipped, so the result can be shorter than the cached list.
        for (Map<String, Object> map:lsit){
            if(map != null){
                result.add(getDynamicObject(pageKey,map,local));
            }
        }
        return result;
    }

    private static DynamicObject getDynamicObject(String pageKey,Map<String, Object> map,String local){
        // Created before the null check, so even bad input yields an empty entity object rather
        // than null.
        DynamicObject dynamicObject = new DynamicObject(MetadataServiceHelper.getDataEntityType(pageKey));
        if(map == null || HRStringUtils.isEmpty(pageKey)){
            return dynamicObject;
        }
        for(Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A multilingual map becomes one string: the current locale's text, else "zh_CN", else
            // null; with locale "en_US" and only a "zh_CN" key, the Chinese text is used.
            if("nextpreenrollstatusname".equals(key) && value instanceof Map&&value!=null){
                Map tmp = (Map)value;
                if(tmp.containsKey(local)){
                    value = tmp.get(local);
                }else if(tmp.containsKey("zh_CN")){
                    value = tmp.get("zh_CN");
                }else{
                    value = null;
                }
            }
            // Every other key is copied unchanged.
            dynamicObject.set(key,value);
        }
        return dynamicObject;
    }
}
