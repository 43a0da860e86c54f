// Stand-in of the host platform (not the real SDK): a property of a data entity type.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}
