// Stand-in for the business platform (the host).
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}
