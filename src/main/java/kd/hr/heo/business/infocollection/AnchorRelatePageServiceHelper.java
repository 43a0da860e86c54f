/*
 * Reads the page configuration rows kept in heo_anchorrelatepage, and deletes or lists records in
 * whatever entity a caller names. Three lookups return only enabled configuration rows: by
 * page-set number, by one page key matched against the base, view or edit page field, or by
 * sequence. deleteMultiData deletes one record by id. When the record exists and the entity name
 * contains one of three substrings, it first passes the owning person id to a bank-card, education
 * or career helper and flags the page cache for refresh. selectMultiData lists the ids of one
 * person's records in such an entity.
 */
package kd.hr.heo.business.infocollection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hpbs.business.infocollection.InfoCollBankCardHelper;
import kd.hr.hpbs.business.infocollection.InfoCollDemissionCertificateHelper;
import kd.hr.hpbs.business.infocollection.InfoCollEducationHelper;

public class AnchorRelatePageServiceHelper {
    /**
     * Returns all enabled configuration rows of one page set, sorted by pageseq ascending so
     * callers get the pages in sequence order. The same thirteen fields are selected here and in
     * the next two lookups.
     */
    public static DynamicObject[] selAnchorRelate(String pagenumber){
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_anchorrelatepage");
        QFilter qFilter = new QFilter("pagenumber","=", pagenumber);
        QFilter enFilter = new QFilter("enable","=", "1");
        QFilter[] idFilterArray = {qFilter,enFilter};
        String orderBys = "pageseq asc";
        DynamicObject[] infoObjects  = serviceHelper.query("basepage,viewpage,editpage,pageseq,id,number,name,status,enable,ismustinput,pagenumber,logourl,logourlcolor",idFilterArray, orderBys);
        return infoObjects;
    }

    public static DynamicObject selAnchorRelateByNumber(String page,String pagenumber){
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_anchorrelatepage");
        QFilter qFilter = new QFilter("editpage","=", page);
        QFilter vFilter = new QFilter("viewpage","=", page);
        QFilter bFilter = new QFilter("basepage","=", page);
        // The return values of the or calls are discarded, so qFilter itself is relied on to carry
        // the combined edit-or-view-or-base condition. The filter array then ANDs that condition
        // with the page-set and enable filters.
        qFilter.or(vFilter).or(bFilter);
        QFilter pFilter = new QFilter("pagenumber","=", pagenumber);
        QFilter enFilter = new QFilter("enable","=", "1");
        QFilter[] idFilterArray = {pFilter,qFilter,enFilter};
        String orderBys = "pageseq asc";
        // When the same page key appears in several enabled rows of the set, the pageseq ordering
        // decides which row queryOne returns.
        DynamicObject infoObject  = serviceHelper.queryOne("basepage,viewpage,editpage,pageseq,id,number,name,status,enable,ismustinput,pagenumber,logourl,logourlcolor",idFilterArray, orderBys);
        return infoObject;
    }

    /**
     * pageSeq is passed as a string and no ordering is given, so this lookup suits a sequence
     * value that identifies a single enabled row.
     */
    public static DynamicObject selAnchorRelateByPageSeq(String pageSeq){
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_anchorrelatepage");
        QFilter qFilter = new QFilter("pageseq","=", pageSeq);
        QFilter enFilter = new QFilter("enable","=", "1");
        QFilter[] idFilterArray = {qFilter,enFilter};
        DynamicObject infoObject  = serviceHelper.queryOne("basepage,viewpage,editpage,pageseq,id,number,name,status,enable,ismustinput,pagenumber,logourl,logourlcolor",idFilterArray);
        return infoObject;
    }

    /**
     * page is the number of the entity that holds the record, and id is that record's primary key.
     * basePage is not used for the lookup and is only forwarded to the matching helper.
     */
    public static void deleteMultiData(IFormView view,String page, String basePage,Long id,IPageCache pageCache){
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(page);
        // The record is loaded before it is deleted because the person id has to be read from it
        // while it still exists.
        DynamicObject obj = serviceHelper.queryOne(id);
        if (obj != null){
            Long peronId = obj.getLong("person");
            // The first matching substring wins. An entity whose name contains both "bank" and
            // "career" reaches only the bank-card helper. A name matching none of the three skips
            // the helper and the refresh flag, but the record is still deleted.
            if (page.contains("bank")){
                InfoCollBankCardHelper.remove(peronId,basePage,id);
                pageCache.put("refresh","true");
            }else if (page.contains("education")){
                InfoCollEducationHelper.remove(peronId,basePage,id);
                pageCache.put("refresh","true");
            }else if (page.contains("career")){
                InfoCollDemissionCertificateHelper.remove(peronId,basePage,id);
                pageCache.put("refresh","true");
            }
        }
        // This delete runs whether or not the record was found or matched a helper.
        serviceHelper.deleteOne(id);
    }

    public static DynamicObject[] selectMultiData(String page,Long enrollId){


        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(page);
        // enrollId is compared with the person field, the same field deleteMultiData reads as the
        // owner.
        QFilter selFilter = new QFilter("person","=",enrollId);
        QFilter[] idFilterArray = { selFilter };

        // Only the id column is loaded, so callers get record keys and must load any other fields
        // themselves.
        DynamicObject[] objects = serviceHelper.query("id",idFilterArray);


        return objects;
    }

}
