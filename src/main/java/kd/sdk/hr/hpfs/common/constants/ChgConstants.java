/*
 * Constants of the personnel change app, shared by its plug-ins; none is used yet.
 */
package kd.sdk.hr.hpfs.common.constants;

public interface ChgConstants {
}
