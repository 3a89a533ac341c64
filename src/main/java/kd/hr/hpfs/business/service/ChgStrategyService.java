/*
 * Reads change strategies (entity hpfs_chgstrategy: affaction = the change action id, fieldkey =
 * a bill field's key, rangeid = one allowed basedata id per row) from the data store.
 */
package kd.hr.hpfs.business.service;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataStore;

public class ChgStrategyService {

    private static final ChgStrategyService INSTANCE = new ChgStrategyService();

    public static ChgStrategyService getInstance() {
        return INSTANCE;
    }

    /**
     * The range the strategy allows for the field under the action, as "id in (...)"; null when
     * it gives none, and for a null action.
     */
    public QFilter queryRuleVarRangeByAction(Long actionId, String fieldKey) {
        QFilter rule = new QFilter("affaction", "=", actionId).and(new QFilter("fieldkey", "=", fieldKey));
        List<Object> rangeIds = DataStore.query("hpfs_chgstrategy", rule).stream()
                .map(row -> row.get("rangeid"))
                .collect(Collectors.toList());
        return rangeIds.isEmpty() ? null : new QFilter("id", "in", rangeIds);
    }
}
