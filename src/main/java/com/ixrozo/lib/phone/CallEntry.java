/*
 * One call-log row (id, type, date), kept inside the CallRecord that groups calls to its number.
 */
package com.ixrozo.lib.phone;

import java.io.Serializable;

public final class CallEntry implements Serializable {

    public long date;
    final CallRecord owner;
    public int callId;
    public int type;

    public CallEntry(CallRecord record) {
        this.owner = record;
    }

}
