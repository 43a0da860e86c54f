/*
 * Builds a query filter that limits the named org field to the main organisation ids that
 * PermissionFilterUtil permits for an entity.
 */
package kd.hr.heo.business.worktable;

import java.util.List;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.filter.PermissionFilterUtil;
import kd.bos.entity.property.BasedataProp;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class OnbrdWorkTableService {

    public OnbrdWorkTableService() {
    }

    public static QFilter getMainOrgFilter(String entityName, String orgName){
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // An empty object is created only to read the entity's property metadata. The entity must
        // have a basedata property named "org" for the cast, whatever orgName is.
        DataEntityPropertyCollection props = serviceHelper.generateEmptyDynamicObject().getDataEntityType().getProperties();
        BasedataProp bdProp = (BasedataProp)props.get("org");
        List<Long> orgLists = PermissionFilterUtil.getMainOrgIds(bdProp, entityName);
        // orgName is only the filtered field name and need not be "org".
        QFilter mainOrgFilter = new QFilter(orgName, "in", orgLists);
        return mainOrgFilter;
    }
}
