/*
 * Narrows F7 lists on a personnel change bill template. registerListener attaches this plugin to
 * the labor relation and position type/status fields, both current and before, and to affaction,
 * whenever the control exists. In beforeF7Select, those fields are filtered by a rule range that
 * ChgStrategyService returns for the chosen change action. affaction is limited to enabled actions
 * that ChgActionService links to this form. getBusinessValue reports the mode as "0" or "1", from
 * the page cache or from the form itself; in mode "1", labor relation type and status and
 * affaction are left unfiltered, while the position fields are still filtered.
 */
package kd.hr.hpfs.formplugin;

import com.google.common.collect.Sets;

import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hpfs.business.service.ChgActionService;
import kd.hr.hpfs.business.service.ChgStrategyService;

public class PerChgBillTplEdit extends AbstractBillPlugIn implements BeforeF7SelectListener {

    private static final Log LOGGER = LogFactory.getLog(PerChgBillTplEdit.class);
    /**
     * Page cache key read by getBusinessValue; when the cached entry is empty, the mode is derived
     * from the form on every call.
     */
    protected static final String BUSINESS_VALUE = "businessvalue";
    private final static String FIELD_LABORREL_TYPE = "laborreltype";
    private final static String FIELD_BEFORE_LABORREL_TYPE = "beforelaborreltype";
    private final static String FIELD_LABORREL_STATUS = "laborrelstatus";
    private final static String FIELD_BEFORE_LABORREL_STATUS = "beforelaborrelstatus";
    private final static String FIELD_POS_TYPE = "postype";
    private final static String FIELD_BEFORE_POS_TYPE = "beforepostype";
    private final static String FIELD_POS_STATUS = "posstatus";
    private final static String FIELD_BEFORE_POS_STATUS = "beforeposstatus";

    /**
     * Entity ids whose view getBusinessValue always treats as mode "1".
     */
    private static final Set<String> SHOW_NEW_PAGE_SET = Sets.newHashSet("ide_formdesigner");

    /**
     * Per-instance set of the eight field keys whose F7 lists depend on the selected change
     * action; it is filled in the constructor and read by both listener methods.
     */
    private final Set<String> f7SelectSet = new HashSet<>();

    public PerChgBillTplEdit() {
        f7SelectSet.add(FIELD_LABORREL_TYPE);
        f7SelectSet.add(FIELD_BEFORE_LABORREL_TYPE);
        f7SelectSet.add(FIELD_LABORREL_STATUS);
        f7SelectSet.add(FIELD_BEFORE_LABORREL_STATUS);
        f7SelectSet.add(FIELD_POS_TYPE);
        f7SelectSet.add(FIELD_BEFORE_POS_TYPE);
        f7SelectSet.add(FIELD_POS_STATUS);
        f7SelectSet.add(FIELD_BEFORE_POS_STATUS);
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);

        // F7点击
        for (String number : f7SelectSet) {
            // A field missing from the current form gives a null control and is skipped, so one
            // template plugin fits bills that carry any subset of these fields.
            BasedataEdit fieldEdit = this.getControl(number);
            if (Objects.isNull(fieldEdit)) {
                continue;
            }
            fieldEdit.addBeforeF7SelectListener(this);
        }

        BasedataEdit chgAction = this.getControl("affaction");
        if (Objects.nonNull(chgAction)) {
            chgAction.addBeforeF7SelectListener(this);
        }
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent beforeF7SelectEvent) {
        Control control = (Control) beforeF7SelectEvent.getSource();
        String key = control.getKey();
        if (f7SelectSet.contains(key)) {
            // 新变动操作模式下，不做控制
            if ((HRStringUtils.equals(FIELD_LABORREL_TYPE, key) || HRStringUtils.equals(FIELD_LABORREL_STATUS, key))
                    && !HRStringUtils.equals(this.getBusinessValue(), "0")) {
                LOGGER.info("{} use new isnewchgaction.", this.getView().getEntityId());
                return;
            }
            Long actionId = (Long) this.getModel().getValue("affaction_id");
            // With no action selected, or an id of 0, the picker is cancelled and the user is told
            // to choose a change action first.
            if (Objects.isNull(actionId) || actionId == 0) {
                beforeF7SelectEvent.setCancel(true);
                this.getView().showTipNotification(
                        ResManager.loadKDString("请先选择变动操作。", "PerChgBillTplEdit_0", "hr-hpfs-formplugin"));
            }
            // The range is looked up by the action id and the clicked field's key, so each field
            // gets its own rule; a null result adds no filter and leaves the list open.
            QFilter varRange = ChgStrategyService.getInstance().queryRuleVarRangeByAction(actionId, key);
            if (varRange != null) {
                beforeF7SelectEvent.addCustomQFilter(varRange);
            }
        }

        // Checked separately from the block above, because affaction is not in f7SelectSet.
        if (HRStringUtils.equals(control.getKey(), "affaction")) {
            if (!HRStringUtils.equals(this.getBusinessValue(), "0")) {
                LOGGER.info("{} use new isnewchgaction.", this.getView().getEntityId());
                return;
            }
            String entityName = this.getView().getFormShowParameter().getFormId();
            List<Long> actionIds = ChgActionService.getInstance().getActionIdByBill(entityName);
            // Offers only actions returned for this form id that also have enable equal to "1";
            // the two conditions are combined with AND.
            QFilter actionFilter = new QFilter("id", "in", actionIds);
            actionFilter.and(new QFilter("enable", "=", "1"));
            beforeF7SelectEvent.addCustomQFilter(actionFilter);
        }
    }

    /**
     * 取页面缓存的标识，缓存为空时按表单判断："1" 表示新变动操作，"0" 表示旧变动操作
     */
    private String getBusinessValue() {
        String billIsnewchgaction = this.getPageCache().get(BUSINESS_VALUE);
        // A non-empty cached value wins; only a null or empty cache entry triggers detection from
        // the view, and a null view leaves that entry as the result.
        if (HRStringUtils.isEmpty(billIsnewchgaction)) {
            IFormView view = this.getView();
            if (Objects.nonNull(view)) {
                if (SHOW_NEW_PAGE_SET.contains(view.getEntityId())) {
                    LOGGER.info("PerChgBillTplEdit#setFilter parentView getEntityId:{}", view.getEntityId());
                    billIsnewchgaction = "1";
                } else {
                    // A form that has a control keyed ba_p_tid counts as mode "1", and every other
                    // form as "0".
                    billIsnewchgaction = (view.getControl("ba_p_tid") != null) ? "1" : "0";
                }
            }
        }
        return billIsnewchgaction;
    }
}
