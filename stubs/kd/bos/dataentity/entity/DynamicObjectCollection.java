// Stand-in for the business platform host: only the members the plug-ins call.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** The rows of an entry. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
