/*
 * Reads change actions (entity hpfs_chgaction: id, name, enable "1"/"0", bill = the bill form id
 * the action is used on) from the data store.
 */
package kd.hr.hpfs.business.service;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataStore;

public class ChgActionService {

    private static final ChgActionService INSTANCE = new ChgActionService();

    public static ChgActionService getInstance() {
        return INSTANCE;
    }

    /**
     * The ids of the change actions linked to the bill form, enabled or not.
     */
    public List<Long> getActionIdByBill(String formId) {
        return DataStore.query("hpfs_chgaction", new QFilter("bill", "=", formId)).stream()
                .map(action -> (Long) action.get("id"))
                .collect(Collectors.toList());
    }
}
