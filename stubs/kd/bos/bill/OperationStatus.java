// Stand-in for the business platform host: only the members the plug-ins call.
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW, EDIT, VIEW
}
