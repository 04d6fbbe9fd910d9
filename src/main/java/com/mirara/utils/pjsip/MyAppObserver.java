/*
 * Declares no members. MyApp stores one and returns it from getAppObserver.
 */
package com.mirara.utils.pjsip;

public interface MyAppObserver {
}
