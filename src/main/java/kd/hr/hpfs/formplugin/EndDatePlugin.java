/*
 * Lets users leave an end date blank to mean open-ended, on both the bill header and its entry
 * rows. When data is bound, or when b_ermanfile or affaction changes, any end date equal to
 * HRBaseUtils.getMaxEndDate() is cleared so the form shows it empty. Before save, newsubmit or
 * newsubmiteffect, every end date that is still empty is filled back with that maximum date, so
 * stored data carries a real date. The view and before-operation methods are inverses over the
 * same header field names and entry/field pairs.
 */
package kd.hr.hpfs.formplugin;

import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.hr.hbp.common.util.HRBaseUtils;

/**
 * 表单结束日期隐藏插件，允许用户删除结束日期以表达：至永久，界面上隐藏最大结束日期
 * 本插件支持单据头以及分录
 *
 */
public class EndDatePlugin extends AbstractBillPlugIn {

    /**
     * Header end-date property names; each one is skipped when the bill entity lacks it, so one
     * list serves several bill layouts.
     */
    private static final String[] END_DATE_ARR = new String[]{"bb_e_enddate", "bb_d_enddate","ba_e_enddate","ba_d_enddate"};


    /**
     * Maps an entry collection name to the end-date field on its rows; entries absent from the
     * entity are skipped.
     */
    private static final Map<String,String> ENTRY_FIELD_MAP = new HashMap<>(16);

    static {
        ENTRY_FIELD_MAP.put("entry_b_depemp", "b_d_enddate");
        ENTRY_FIELD_MAP.put("entry_a_depemp", "a_d_enddate");
    }

    @Override
    public void beforeBindData(EventObject e) {
        // Clears maximum end dates before the form is bound, so they appear empty on first
        // display.
        endDateView();
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        // Only these three operation keys turn blanks back into the maximum date; other operations
        // see the model unchanged, so a blank end date stays blank for them.
        switch (formOperate.getOperateKey()) {
            case "save":
            case "newsubmit":
            case "newsubmiteffect":
                DynamicObject dataEntity = this.getModel().getDataEntity(true);
                billEndDateBeforeOp(dataEntity);
                entryEndDateBeforeOp(dataEntity);
                break;
            default:
                break;
        }
    }


    @Override
    public void propertyChanged(PropertyChangedArgs args) {
        ChangeData[] changeSet = args.getChangeSet();
        String name = args.getProperty().getName();
        switch (name) {
            case "b_ermanfile":
            case "affaction":
                // Re-applies the clearing after either field changes, as long as the first change
                // entry is not null.
                if (changeSet[0] != null) {
                    endDateView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 以视图显示为主，支持单据头以及分录结构
     */
    private void endDateView() {
        DynamicObject dataEntity = this.getModel().getDataEntity(true);
        billEndDateView(dataEntity);
        entryEndDateView(dataEntity);
    }

    /**
     * 单据头日期视图
     *
     * @param dataEntity
     */
    private void billEndDateView(DynamicObject dataEntity) {
        Arrays.stream(END_DATE_ARR).forEach(endDateName -> {
            if(dataEntity.containsProperty(endDateName)){
                Date endDate = dataEntity.getDate(endDateName);
                // Compared by millisecond value, so only an exact match of the maximum date is
                // cleared; for example, a date one day earlier is kept and shown.
                if(Objects.nonNull(endDate) && endDate.getTime() == HRBaseUtils.getMaxEndDate().getTime()){
                    dataEntity.set(endDateName,null);
                    //仅新增态/编辑态刷新视图
                    OperationStatus status = this.getView().getFormShowParameter().getStatus();
                    // The refresh is requested once per cleared field; in any other status the
                    // model is changed without an explicit view refresh.
                    if(OperationStatus.ADDNEW.equals(status) || OperationStatus.EDIT.equals(status)){
                        this.getView().updateView();
                    }
                }
            }
        });

    }

    /**
     * 单据头日期数据源，保存以及提交之前刷新数据源
     * @param dataEntity
     */
    private void billEndDateBeforeOp(DynamicObject dataEntity) {
        Arrays.stream(END_DATE_ARR).forEach(endDateName -> {
            if(dataEntity.containsProperty(endDateName)){
                Date endDate = dataEntity.getDate(endDateName);
                // Fills only null values and leaves a date the user entered as is, so saving with
                // an emptied end date stores the maximum date.
                if(Objects.isNull(endDate)){
                    dataEntity.set(endDateName,HRBaseUtils.getMaxEndDate());
                }
            }
        });
    }

    /**
     * 分录日期数据源，保存以及提交之前刷新数据源
     * @param dataEntity
     */
    private void entryEndDateBeforeOp(DynamicObject dataEntity) {
        ENTRY_FIELD_MAP.forEach((entryName,fieldName)-> {
            if(!dataEntity.containsProperty(entryName)){
                return;
            }
            DynamicObjectCollection entry = dataEntity.getDynamicObjectCollection(entryName);
            // A missing or empty entry has no rows to fill, so this pair is skipped.
            if (Objects.isNull(entry) || entry.size() < 1) {
                return;
            }
            // Each row is checked on its own; only rows whose end date is null get the maximum
            // date.
            entry.forEach(row -> {
                if(row.containsProperty(fieldName)){
                    Date endDate = row.getDate(fieldName);
                    if(Objects.isNull(endDate)){
                        row.set(fieldName,HRBaseUtils.getMaxEndDate());
                    }
                }
            });
        });
    }

    /**
     * 分录日期视图
     *
     * @param dataEntity
     */
    private void entryEndDateView(DynamicObject dataEntity) {
        ENTRY_FIELD_MAP.forEach((entryName,fieldName)-> {
            if(!dataEntity.containsProperty(entryName)){
                return;
            }
            DynamicObjectCollection entry = dataEntity.getDynamicObjectCollection(entryName);
            if (Objects.isNull(entry) || entry.size() < 1) {
                return;
            }
            entry.forEach(row -> {
                if(row.containsProperty(fieldName)){
                    Date endDate = row.getDate(fieldName);
                    // Uses the same exact-millisecond match as the header, applied per row, and
                    // requests a refresh for each row it clears.
                    if(Objects.nonNull(endDate) && endDate.getTime() == HRBaseUtils.getMaxEndDate().getTime()){
                        row.set(fieldName,null);
                        //仅新增态/编辑态刷新视图
                        OperationStatus status = this.getView().getFormShowParameter().getStatus();
                        if(OperationStatus.ADDNEW.equals(status) || OperationStatus.EDIT.equals(status)){
                            this.getView().updateView();
                        }
                    }
                }
            });
        });
    }
}
