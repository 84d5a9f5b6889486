/*
 * Declares an empty class with no fields or methods.
 */
package com.torvalia.adsdk.lib.tracking.workflow;

public class WorkFlowEventReportDispatcher {

}
