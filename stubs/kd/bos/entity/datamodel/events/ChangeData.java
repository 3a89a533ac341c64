// Stand-in for the business platform host: only the members the plug-ins call.
package kd.bos.entity.datamodel.events;

/** One changed value; the plug-ins only check that it is there. */
public class ChangeData {
}
