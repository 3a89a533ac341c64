/*
 * Form plugin for the change action edit page; it hooks the before-operation event and only passes
 * it to the parent handler.
 */
package kd.hr.hpfs.formplugin;

import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.hr.hbp.formplugin.web.HRDataBaseEdit;
import kd.sdk.hr.hpfs.common.constants.ChgConstants;

public class ChgActionEditPlugin extends HRDataBaseEdit implements ChgConstants {

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);

    }

}
