// The start: does the host's part of the business platform. It opens the forms, hands each
// plug-in registered on them its view and raises the events a user's clicks raise, on data it
// makes itself.
package example;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.EventObject;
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
        Object[][] actions = {{1L, "transfer", "1", BILL}, {2L, "leave", "0", BILL}, {3L, "hire", "1", "hpfs_hirebill"}};
        for (Object[] action : actions) {
            DynamicObject data = row(action[0], action[1]).set("enable", action[2]).set("bill", action[3]);
            IFormView view = open("hpfs_chgaction", OperationStatus.ADDNEW, data, new Control[0], new ChgActionEditPlugin());
            System.out.println("   save " + data + ": " + (operate(view, "save") ? "saved" : "cancelled"));
        }
        System.out.println("2. Basedata, and the change strategy of action 1 for postype and laborreltype.");
        Object[][] basedata = {{"bd_postype", 11L, "full-time", true}, {"bd_postype", 12L, "part-time", true},
            {"bd_postype", 13L, "intern", false}, {"bd_laborreltype", 21L, "employee", true},
            {"bd_laborreltype", 22L, "contractor", false}};
        for (Object[] base : basedata) {
            DataStore.save((String) base[0], row(base[1], base[2]));
            if ((Boolean) base[3]) {
                DataStore.save("hpfs_chgstrategy", new DynamicObject().set("affaction", 1L)
                        .set("fieldkey", ((String) base[0]).substring(3)).set("rangeid", base[1]));
            }
        }
        System.out.println("3. A personnel change bill (mode \"0\"):");
        Date real = Date.from(LocalDate.of(2027, 6, 30).atStartOfDay(ZoneId.systemDefault()).toInstant());
        DynamicObjectCollection entry = new DynamicObjectCollection();
        entry.add(new DynamicObject().set("a_d_enddate", HRBaseUtils.getMaxEndDate()));
        entry.add(new DynamicObject().set("a_d_enddate", real));
        DynamicObject bill = new DynamicObject().set("bb_e_enddate", HRBaseUtils.getMaxEndDate())
                .set("ba_e_enddate", real).set("entry_a_depemp", entry).set("affaction", null).set("affaction_id", null);
        IFormView view = open(BILL, OperationStatus.EDIT, bill, billControls(), new PerChgBillTplEdit(), new EndDatePlugin());
        System.out.println("   bound " + bill + ", view refreshed " + view.getUpdateCount() + " times");
        click(view, "postype");
        click(view, "affaction");
        bill.set("affaction", DataStore.query("hpfs_chgaction", new QFilter("id", "=", 1L)).get(0)).set("affaction_id", 1L);
        view.getPlugIns().forEach(plugIn -> plugIn.propertyChanged(new PropertyChangedArgs("affaction", new ChangeData())));
        System.out.println("   picked action 1");
        click(view, "postype");
        click(view, "laborreltype");
        System.out.println("   save: " + (operate(view, "save") ? "saved " : "cancelled ") + bill);
        System.out.println("4. The same bill on a form with a ba_p_tid control (mode \"1\"):");
        Control[] controls = billControls();
        controls[3] = new Control("ba_p_tid");
        IFormView newMode = open(BILL, OperationStatus.EDIT, bill, controls, new PerChgBillTplEdit());
        click(newMode, "affaction");
        click(newMode, "laborreltype");
        click(newMode, "postype");
    }

    private static DynamicObject row(Object id, Object name) {
        return new DynamicObject().set("id", id).set("name", name);
    }

    private static Control[] billControls() {
        return new Control[]{new BasedataEdit("affaction", "hpfs_chgaction"), new BasedataEdit("postype", "bd_postype"),
            new BasedataEdit("laborreltype", "bd_laborreltype"), new Control("bb_e_enddate")};
    }

    /** Opens a form on the data entity: registers the plug-ins, then binds the data. */
    public static IFormView open(String formId, OperationStatus status, DynamicObject data, Control[] controls,
                                 AbstractBillPlugIn... plugIns) {
        IFormView view = new IFormView(formId, formId, status, data, controls);
        for (AbstractBillPlugIn plugIn : plugIns) {
            view.addPlugIn(plugIn);
            plugIn.registerListener(new EventObject(view));
        }
        view.getPlugIns().forEach(plugIn -> plugIn.beforeBindData(new EventObject(view)));
        return view;
    }

    /** Raises the operation and, unless a plug-in cancels it, saves the form's data entity. */
    public static boolean operate(IFormView view, String operateKey) {
        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new FormOperate(operateKey));
        view.getPlugIns().forEach(plugIn -> plugIn.beforeDoOperation(args));
        if (!args.isCancel() && "save".equals(operateKey)) {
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
                + DataStore.query(field.getBaseEntity(), event.getCustomQFilters().toArray(new QFilter[0])).stream()
                        .map(row -> row.get("name")).collect(Collectors.toList()));
    }
}
