// Stand-in for the business platform host: only the members the plug-ins call.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}
