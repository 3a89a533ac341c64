// Stand-in for the business platform (the host).
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

public class IDataModel {

    private final DynamicObject dataEntity;

    public IDataModel(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    /**
     * The flag is ignored here; the platform uses it to include entry rows.
     */
    public DynamicObject getDataEntity(boolean includeEntry) {
        return dataEntity;
    }

    public Object getValue(String name) {
        return dataEntity.get(name);
    }
}
