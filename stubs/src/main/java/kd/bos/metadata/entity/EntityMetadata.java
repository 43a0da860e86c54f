// Stand-in of the host platform (not the real SDK): metadata of a business entity (nothing of it is read here).
package kd.bos.metadata.entity;

public class EntityMetadata {
}
