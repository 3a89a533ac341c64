// The start: does the host's part of the business platform. It opens the forms, hands each
// plug-in registered on them its view and raises the events a user's clicks raise, on data it
// makes itself.
package example;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataStore;
import kd.hr.hbp.common.util.HRBaseUtils;
import kd.hr.hpfs.formplugin.ChgActionEditPlugin;
import kd.hr.hpfs.formplugin.EndDatePlugin;
import kd.hr.hpfs.formplugin.PerChgBillTplEdit;

public class HostExample {

    private static final String BILL = "hpfs_perchgbill";

    public static void main(String[] args) {
        System.out.println("1. Change actions saved on their edit page:");
        for (DynamicObject action : Arrays.asList(row("id", 1L, "name", "transfer", "enable", "1", "bill", BILL),
                row("id", 2L, "name", "leave", "enable", "0", "bill", BILL),
                row("id", 3L, "name", "hire", "enable", "1", "bill", "hpfs_hirebill"))) {
            IFormView view = open("hpfs_chgaction", OperationStatus.ADDNEW, action, new String[0], new ChgActionEditPlugin());
            System.out.println("   save " + action + ": " + (operate(view, "save") ? "saved" : "cancelled"));
        }
        System.out.println("2. Basedata, and the change strategy of action 1 for postype and laborreltype.");
        Object[][] basedata = {{"postype", 11L, "full-time", true}, {"postype", 12L, "part-time", true},
            {"postype", 13L, "intern", false}, {"laborreltype", 21L, "employee", true},
            {"laborreltype", 22L, "contractor", false}};
        for (Object[] base : basedata) {
            DataStore.save("bd_" + base[0], row("id", base[1], "name", base[2]));
            if ((Boolean) base[3]) {
                DataStore.save("hpfs_chgstrategy", row("affaction", 1L, "fieldkey", base[0], "rangeid", base[1]));
            }
        }
        System.out.println("3. A personnel change bill (mode \"0\"):");
        Date real = new GregorianCalendar(2027, Calendar.JUNE, 30).getTime();
        DynamicObjectCollection entry = new DynamicObjectCollection();
        entry.add(row("a_d_enddate", HRBaseUtils.getMaxEndDate()));
        entry.add(row("a_d_enddate", real));
        DynamicObject bill = row("bb_e_enddate", HRBaseUtils.getMaxEndDate(), "ba_e_enddate", real,
                "entry_a_depemp", entry, "affaction", null, "affaction_id", null);
        IFormView view = open(BILL, OperationStatus.EDIT, bill, new String[]{"affaction", "postype", "laborreltype"},
                new PerChgBillTplEdit(), new EndDatePlugin());
        System.out.println("   bound " + bill + ", view refreshed " + view.getUpdateCount() + " times");
        click(view, "postype");
        click(view, "affaction");
        bill.set("affaction", DataStore.query("hpfs_chgaction", new QFilter("id", "=", 1L)).get(0)).set("affaction_id", 1L);
        // Setting the row directly raises no event, so propertyChanged is called by hand here; on
        // the platform, IDataModel.setValue raises it.
        view.getPlugIns().forEach(plugIn -> plugIn.propertyChanged(new PropertyChangedArgs("affaction", new ChangeData())));
        System.out.println("   picked action 1");
        click(view, "postype");
        click(view, "laborreltype");
        System.out.println("   save: " + (operate(view, "save") ? "saved " : "cancelled ") + bill);
        System.out.println("4. The same bill on a form with a ba_p_tid control (mode \"1\"):");
        IFormView newMode = open(BILL, OperationStatus.EDIT, bill,
                new String[]{"affaction", "laborreltype", "postype", "ba_p_tid"}, new PerChgBillTplEdit());
        click(newMode, "affaction");
        click(newMode, "laborreltype");
        click(newMode, "postype");
    }

    /** A row of property names and values. */
    public static DynamicObject row(Object... namesAndValues) {
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    /** Opens a form on the data entity with a basedata field a key: registers the plug-ins, binds the data. */
    public static IFormView open(String formId, OperationStatus status, DynamicObject data, String[] fieldKeys,
                                 AbstractBillPlugIn... plugIns) {
        Control[] controls = Arrays.stream(fieldKeys).map(key -> new BasedataEdit(key,
                "affaction".equals(key) ? "hpfs_chgaction" : "bd_" + key)).toArray(Control[]::new);
        IFormView view = new IFormView(formId, formId, status, data, controls);
        for (AbstractBillPlugIn plugIn : plugIns) {
            view.addPlugIn(plugIn);
            plugIn.registerListener(new EventObject(view));
        }
        // Only registerListener and beforeBindData are raised here, while the platform's form
        // lifecycle also raises events such as afterCreateNewData and afterBindData.
        view.getPlugIns().forEach(plugIn -> plugIn.beforeBindData(new EventObject(view)));
        return view;
    }

    /** Raises the operation and, unless a plug-in cancels it, saves the form's data entity. */
    public static boolean operate(IFormView view, String operateKey) {
        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new FormOperate(operateKey));
        view.getPlugIns().forEach(plugIn -> plugIn.beforeDoOperation(args));
        if (!args.isCancel() && "save".equals(operateKey)) {
            // Here a save only appends the bound row to DataStore, even a second time. The
            // platform runs the save operation's service, which updates a row already stored, and
            // then raises afterDoOperation.
            DataStore.save(view.getEntityId(), view.getModel().getDataEntity(true));
        }
        return !args.isCancel();
    }

    /** Clicks an F7 field and prints what the host then lists. */
    public static void click(IFormView view, String key) {
        BasedataEdit field = (BasedataEdit) view.getControl(key);
        BeforeF7SelectEvent event = field.click();
        if (event.isCancel()) {
            System.out.println("   " + key + ": list cancelled, tip " + view.getTips());
            return;
        }
        System.out.println("   " + key + ": filter " + event.getCustomQFilters() + ", lists "
                + listed(field, event).stream().map(row -> row.get("name")).collect(Collectors.toList()));
    }

    /** The rows the host lists: the field's basedata rows that pass the event's filters. */
    public static List<DynamicObject> listed(BasedataEdit field, BeforeF7SelectEvent event) {
        return DataStore.query(field.getBaseEntity(), event.getCustomQFilters().toArray(new QFilter[0]));
    }
}
