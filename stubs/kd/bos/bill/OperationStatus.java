// Stand-in for the business platform (the host).
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW, EDIT, VIEW
}
