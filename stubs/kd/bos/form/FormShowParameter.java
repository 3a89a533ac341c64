// Stand-in for the business platform (the host).
package kd.bos.form;

import kd.bos.bill.OperationStatus;

/**
 * Only the id and status are kept here; the platform's parameter also carries custom parameters.
 */
public class FormShowParameter {

    private final String formId;
    private final OperationStatus status;

    public FormShowParameter(String formId, OperationStatus status) {
        this.formId = formId;
        this.status = status;
    }

    public String getFormId() {
        return formId;
    }

    public OperationStatus getStatus() {
        return status;
    }
}
