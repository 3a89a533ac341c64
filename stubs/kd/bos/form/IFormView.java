// Stand-in for the business platform (the host).
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public class IFormView {

    private final String entityId;
    private final FormShowParameter formShowParameter;
    private final IDataModel model;
    private final IPageCache pageCache = new IPageCache();
    private final Map<String, Control> controls = new HashMap<>();
    private final List<String> tips = new ArrayList<>();
    private final List<AbstractBillPlugIn> plugIns = new ArrayList<>();
    private int updateCount;

    public IFormView(String entityId, String formId, OperationStatus status, DynamicObject dataEntity,
                     Control... controls) {
        this.entityId = entityId;
        this.formShowParameter = new FormShowParameter(formId, status);
        this.model = new IDataModel(dataEntity);
        for (Control control : controls) {
            this.controls.put(control.getKey(), control);
        }
    }

    /** Registers a plug-in on the form and hands it this view. */
    public void addPlugIn(AbstractBillPlugIn plugIn) {
        plugIns.add(plugIn);
        plugIn.setView(this);
    }

    public List<AbstractBillPlugIn> getPlugIns() {
        return plugIns;
    }

    public String getEntityId() {
        return entityId;
    }

    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    public IDataModel getModel() {
        return model;
    }

    public IPageCache getPageCache() {
        return pageCache;
    }

    public Control getControl(String key) {
        return controls.get(key);
    }

    /**
     * Tips only pile up for getTips here, while the platform shows them on the page.
     */
    public void showTipNotification(String tip) {
        tips.add(tip);
    }

    public List<String> getTips() {
        return tips;
    }

    /**
     * Calls are only counted here, while the platform pushes the model's values to the client.
     */
    public void updateView() {
        updateCount++;
    }

    public int getUpdateCount() {
        return updateCount;
    }
}
