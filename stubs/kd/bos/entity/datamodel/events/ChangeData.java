// Stand-in for the business platform (the host).
package kd.bos.entity.datamodel.events;

public class ChangeData {
}
