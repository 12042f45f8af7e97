/*
 * Lets a record page receive the failure reason, or null, after each mall load.
 */
package com.ixrozo.extralib.actvity;

public interface UpdateFailListener {
    void onUpdateFailed(String errorMessage);
}
