/*
 * Caches the heo_preoebpstep rows (id, isvisible, name, txtseq), ordered by txtseq, in the "heo"
 * application cache and returns them as a list of maps. A null or empty cached list triggers
 * initPageCache, which queries all rows, stores them and returns the cache's read-back.
 * cleanPageCache stores an empty list, forcing a reload on the next read.
 */
package kd.hr.heo.business.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;

public class PreoebpstepCache {
    public static List<Map<String, Object>> getPageCahe(){
        String pageKey = "heo_preoebpstep";//实体名称
        String appkey = "heo";
        List<Map<String, Object>> dynamicObjectList = HRAppCache.get(appkey).get(pageKey, List.class);
        // Null and empty are both treated as a miss, matching what cleanPageCache stores.
        if(null==dynamicObjectList||dynamicObjectList.size() ==0 ){
            dynamicObjectList = initPageCache(pageKey,appkey);
        }
        return dynamicObjectList;
    }
    public static List<Map<String, Object>> initPageCache(String pageKey,String appkey){
        List<Object> list = new ArrayList<>();
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_preoebpstep");
        String orderBy = "txtseq";
        // A null filter loads every step, ordered by txtseq.
        DynamicObject[] resultObjects = serviceHelper.query("id,isvisible,name,txtseq", null, orderBy);
        if(null != resultObjects){
            for (DynamicObject dynamicObject : resultObjects) {
                list.add(dynamicObject);
            }
        }
        HRAppCache.get(appkey).put(pageKey, list);
        // Returns the cache's read-back rather than the local list, so callers always see the
        // cached form.
        return HRAppCache.get(appkey).get(pageKey, List.class);
    }

    public static void cleanPageCache(String pageKey, String appkey) {
        HRAppCache.get(appkey).put(pageKey, new ArrayList<>());
    }
}
