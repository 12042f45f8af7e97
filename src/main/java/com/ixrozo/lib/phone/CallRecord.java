/*
 * Groups the call-log rows of one phone number. The number is held in a PhoneData built with label
 * index 0 and priority 0, and every number getter returns null until setNumber is called. addCall
 * appends one CallEntry per row, so entries keep the order in which rows were added.
 */
package com.ixrozo.lib.phone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CallRecord implements Serializable {

    private PhoneData phoneData;
    public String name;
    public int selectedIndex = -1;
    public int contactId;
    public List<CallEntry> calls = new ArrayList<CallEntry>();

    public final String getNumber() {
        return phoneData == null ? null : phoneData.getNumber();
    }

    public final void addCall(int callId, int type, long date) {
        CallEntry entry = new CallEntry(this);
        entry.callId = callId;
        entry.type = type;
        entry.date = date;
        calls.add(entry);
    }

    public final void setNumber(String number) {
        phoneData = new PhoneData(number, 0, 0);
    }

    public final String getDisplayNumber() {
        return phoneData == null ? null : phoneData.getDisplayNumber();
    }

    public final String getFormattedNumber() {
        return phoneData == null ? null : phoneData.getFormattedNumber();
    }

    /**
     * Throws IndexOutOfBoundsException when no call was added. With rows added newest first, this
     * is the latest call.
     */
    public final CallEntry getFirstCall() {
        return calls.get(0);
    }

    public final int getCallCount() {
        return calls.size();
    }

}
