// Stand-in of the host platform (not the real SDK): metadata of a multi-select reference (base data) field.
package kd.bos.metadata.entity.businessfield;

import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.Field;

/** Spellings follow the host: {@code setLableHyperlink}, {@code setCacheLookUpList}. */
public class MulBasedataField extends Field {
    private String baseEntityId;
    private String fieldName;
    private boolean allowAutoList;
    private boolean cacheLookUpList;
    private boolean lableHyperlink;
    private String orgFuncs;
    private EntityMetadata entityMetadata;

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setAllowAutoList(boolean allowAutoList) {
        this.allowAutoList = allowAutoList;
    }

    public void setCacheLookUpList(boolean cacheLookUpList) {
        this.cacheLookUpList = cacheLookUpList;
    }

    public void setLableHyperlink(boolean lableHyperlink) {
        this.lableHyperlink = lableHyperlink;
    }

    public void setOrgFuncs(String orgFuncs) {
        this.orgFuncs = orgFuncs;
    }

    public void setEntityMetadata(EntityMetadata entityMetadata) {
        this.entityMetadata = entityMetadata;
    }
}
