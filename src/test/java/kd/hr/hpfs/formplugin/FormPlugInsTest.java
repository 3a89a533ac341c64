/*
 * Runs the bill plug-ins in the in-memory host of HostExample and checks three things: the change
 * action edit page saves an action that ChgActionService then finds by bill, the affaction, labour
 * and position F7 fields get the right filters, and open-ended end dates are blanked and restored.
 * Each test opens a form with open and then drives it through BasedataEdit.click and operate.
 * DataStore is static and is never cleared between tests, so each test uses its own form ids and
 * action ids to keep its rows out of the other tests' queries.
 */
package kd.hr.hpfs.formplugin;

import static example.HostExample.listed;
import static example.HostExample.open;
import static example.HostExample.operate;
import static example.HostExample.row;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.servicehelper.DataStore;
import kd.hr.hbp.common.util.HRBaseUtils;
import kd.hr.hpfs.business.service.ChgActionService;

class FormPlugInsTest {

    /**
     * The plug-in blanks MAX on bind and restores it on save; REAL is an ordinary end date that
     * must stay untouched.
     */
    private static final Date MAX = HRBaseUtils.getMaxEndDate();
    private static final Date REAL = new Date(0);

    /**
     * Only affaction_id is bound, and null means no action is picked. A form whose keys include
     * ba_p_tid is the one the tests below treat as mode 1.
     */
    private static IFormView billForm(String formId, Long actionId, String... keys) {
        return open(formId, OperationStatus.EDIT, row("affaction_id", actionId), keys, new PerChgBillTplEdit());
    }

    private static BeforeF7SelectEvent click(IFormView view, String key) {
        return ((BasedataEdit) view.getControl(key)).click();
    }

    /**
     * These are the ids the host would list for affaction: the hpfs_chgaction rows that pass every
     * filter the plug-ins added during the click.
     */
    private static List<Object> listedActions(IFormView view) {
        BasedataEdit field = (BasedataEdit) view.getControl("affaction");
        return listed(field, field.click()).stream().map(action -> action.get("id")).collect(Collectors.toList());
    }

    /**
     * MAX is in bb_e_enddate, bb_d_enddate and the first entry row; REAL is in ba_e_enddate and
     * the second row. Each call builds fresh rows, so opening one bill in EDIT does not change a
     * bill opened in VIEW.
     */
    private static DynamicObject bill() {
        DynamicObjectCollection entry = new DynamicObjectCollection();
        entry.add(row("a_d_enddate", MAX));
        entry.add(row("a_d_enddate", REAL));
        return row("bb_e_enddate", MAX, "bb_d_enddate", MAX, "ba_e_enddate", REAL, "entry_a_depemp", entry);
    }

    /**
     * The order is bb_e, bb_d, ba_e, entry 0, entry 1, so the expected list is open, open, REAL,
     * open, REAL. Here open is null after blanking and MAX after restoring.
     */
    private static void assertEndDates(Date open, DynamicObject bill) {
        DynamicObjectCollection entry = bill.getDynamicObjectCollection("entry_a_depemp");
        assertEquals(Arrays.asList(open, open, REAL, open, REAL), Arrays.asList(bill.getDate("bb_e_enddate"),
                bill.getDate("bb_d_enddate"), bill.getDate("ba_e_enddate"), entry.get(0).getDate("a_d_enddate"), entry.get(1).getDate("a_d_enddate")));
    }

    @Test
    void savedChangeActionIsFoundForItsBill() {
        DynamicObject action = row("id", 101L, "enable", "1", "bill", "bill_save");
        IFormView page = open("hpfs_chgaction", OperationStatus.ADDNEW, action, new String[0], new ChgActionEditPlugin());
        // operate stores the row in hpfs_chgaction only when no plug-in cancels it, so the lookup
        // below also shows that the save was allowed.
        assertTrue(operate(page, "save"));
        assertEquals(singletonList(101L), ChgActionService.getInstance().getActionIdByBill("bill_save"));
        assertTrue(ChgActionService.getInstance().getActionIdByBill("bill_other").isEmpty());
    }

    @Test
    void changeActionF7OffersEnabledActionsOfTheBillInMode0Only() {
        DataStore.save("hpfs_chgaction", row("id", 201L, "enable", "1", "bill", "bill_f7"));
        DataStore.save("hpfs_chgaction", row("id", 202L, "enable", "0", "bill", "bill_f7"));
        DataStore.save("hpfs_chgaction", row("id", 203L, "enable", "1", "bill", "bill_f7_other"));
        // Of 201 (enabled), 202 (disabled) and 203 (another bill), only 201 passes the filters.
        assertEquals(singletonList(201L), listedActions(billForm("bill_f7", null, "affaction")));
        // With a ba_p_tid control the F7 is unfiltered, unless the page cache holds businessvalue
        // "0", which brings the filter back.
        IFormView cachedMode0 = billForm("bill_f7", null, "affaction", "ba_p_tid");
        cachedMode0.getPageCache().put("businessvalue", "0");
        assertEquals(singletonList(201L), listedActions(cachedMode0));
        assertTrue(click(billForm("bill_f7", null, "affaction", "ba_p_tid"), "affaction").getCustomQFilters().isEmpty());
        assertTrue(click(billForm("ide_formdesigner", null, "affaction"), "affaction").getCustomQFilters().isEmpty());
    }

    @Test
    void labourAndPositionF7sNeedAnActionAndFollowItsStrategy() {
        IFormView noAction = billForm("bill_pos", null, "postype");
        assertTrue(click(noAction, "postype").isCancel());
        assertEquals(singletonList("请先选择变动操作。"), noAction.getTips());
        // An action id of 0 is also refused.
        assertTrue(click(billForm("bill_pos", 0L, "postype"), "postype").isCancel());
        // Action 301 allows only basedata 31 for laborreltype and only 32 for postype.
        DataStore.save("hpfs_chgstrategy", row("affaction", 301L, "fieldkey", "laborreltype", "rangeid", 31L));
        DataStore.save("hpfs_chgstrategy", row("affaction", 301L, "fieldkey", "postype", "rangeid", 32L));
        IFormView mode0 = billForm("bill_pos", 301L, "laborreltype", "posstatus");
        assertEquals("[id in [31]]", click(mode0, "laborreltype").getCustomQFilters().toString());
        // posstatus has no strategy row, so it gets no filter.
        assertTrue(click(mode0, "posstatus").getCustomQFilters().isEmpty());
        IFormView mode1 = billForm("bill_pos", 301L, "laborreltype", "postype", "ba_p_tid");
        // In mode 1, laborreltype is left unfiltered even though it has a range, while postype
        // follows its own range.
        assertTrue(click(mode1, "laborreltype").getCustomQFilters().isEmpty());
        assertEquals("[id in [32]]", click(mode1, "postype").getCustomQFilters().toString());
    }

    @Test
    void maximumEndDatesAreShownBlank() {
        DynamicObject bill = bill();
        IFormView view = open("bill_dates", OperationStatus.EDIT, bill, new String[0], new EndDatePlugin());
        assertEndDates(null, bill);
        // Blanking in EDIT refreshes the view; opening a fresh bill in VIEW never refreshes it.
        assertTrue(view.getUpdateCount() > 0);
        assertEquals(0, open("bill_dates", OperationStatus.VIEW, bill(), new String[0], new EndDatePlugin()).getUpdateCount());
        // MAX is put back into the three blanked slots. A change of name leaves them as they are;
        // a change of affaction blanks them again.
        bill.set("bb_e_enddate", MAX).set("bb_d_enddate", MAX).getDynamicObjectCollection("entry_a_depemp").get(0).set("a_d_enddate", MAX);
        view.getPlugIns().get(0).propertyChanged(new PropertyChangedArgs("name", new ChangeData()));
        assertEndDates(MAX, bill);
        view.getPlugIns().get(0).propertyChanged(new PropertyChangedArgs("affaction", new ChangeData()));
        assertEndDates(null, bill);
    }

    @Test
    void blankEndDatesAreStoredAsMaximumOnSaveOnly() {
        DynamicObject bill = bill();
        IFormView view = open("bill_dates", OperationStatus.EDIT, bill, new String[0], new EndDatePlugin());
        // An audit leaves the blanks; only save writes MAX back, and it does so before operate
        // stores the row.
        assertTrue(operate(view, "audit"));
        assertEndDates(null, bill);
        assertTrue(operate(view, "save"));
        assertEndDates(MAX, bill);
    }
}
