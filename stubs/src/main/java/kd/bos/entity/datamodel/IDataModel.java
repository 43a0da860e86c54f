// Stand-in of the host platform (not the real SDK): the data model behind an open form (field values by key).
package kd.bos.entity.datamodel;

public interface IDataModel {
    /** The value of field {@code key} on the form, or null. */
    Object getValue(String key);
}
