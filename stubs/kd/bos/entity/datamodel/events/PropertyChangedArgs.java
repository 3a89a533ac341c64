// Stand-in for the business platform (the host).
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class PropertyChangedArgs {

    private final String name;
    private final ChangeData[] changeSet;

    public PropertyChangedArgs(String name, ChangeData... changeSet) {
        this.name = name;
        this.changeSet = changeSet;
    }

    /**
     * Only the name is given here, while the platform gives the field's full metadata.
     */
    public IDataEntityProperty getProperty() {
        return () -> name;
    }

    public ChangeData[] getChangeSet() {
        return changeSet;
    }
}
