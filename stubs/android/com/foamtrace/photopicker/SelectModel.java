/*
 * Stand-in for the foamtrace photopicker's com.foamtrace.photopicker.SelectModel (the library is
 * not served): pick one photo or several.
 */
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
