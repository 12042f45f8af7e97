/*
 * Wraps a phone number with its detected kind (none, mobile, landline or international) and builds
 * two cached strings from it: a spaced display form and an area description looked up through
 * PlaceDatabase. setNumber classifies the number and clears both caches, so they are rebuilt
 * lazily on the next getDisplayNumber or getFormattedNumber call. highlightSearch relies on
 * getDisplayNumber's spacing rules to map a match in the raw number onto the displayed text.
 */
package com.ixrozo.lib.phone;

import android.text.TextUtils;
import android.util.Log;

import com.ixrozo.lib.calllog.PlaceDatabase;

import java.io.Serializable;

public final class PhoneData implements Serializable {

    public static final String[] labels = new String[]{"自定义", "家庭", "手机", "工作",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", ""};
    private String number;
    private String formattedNumber;
    private String regionPrefix;
    private String displayCache;
    public int labelIndex;
    /**
     * Set once a lookup ran, so an empty lookup result is not retried.
     */
    public boolean formatDone;
    public int priority;
    public int numberType = 0;
    public boolean valid;
    public boolean excluded;

    public PhoneData() {
    }

    public PhoneData(String number, int labelIndex, int priority) {
        this.labelIndex = labelIndex;
        this.priority = priority;
        this.setNumber(number);
    }

    public final String getNumber() {
        return this.number;
    }

    /**
     * Type 3 when an international prefix is found, 1 for mobile, 2 for an 11 or 12 digit
     * landline, else 0; the display and area caches are cleared so they are rebuilt for the new
     * number.
     */
    public final void setNumber(String number) {
        int numberType = 0;
        this.number = number;
        if (!TextUtils.isEmpty(number)) {
            // Reassigned only for non-empty numbers; an empty number keeps the old prefix but gets
            // type 0, so the prefix is not used.
            this.regionPrefix = PlaceDatabase.extractInterPrefix(number);
            if (this.regionPrefix != null) {
                numberType = 3;
            } else if (PlaceDatabase.isMobileNumber(number)) {
                numberType = 1;
            } else if ((number.length() == 11 || number.length() == 12) && PlaceDatabase.isLandlineNumber(number)) {
                numberType = 2;
            }
        }
        this.numberType = numberType;
        this.displayCache = null;
        this.formatDone = false;
        this.formattedNumber = null;
    }

    public final String getFormattedNumber() {
        // A finished lookup or a cached non-empty result is returned directly; a null number
        // returns null.
        if (this.formatDone || number == null || !TextUtils.isEmpty(this.formattedNumber)) {
            return this.formattedNumber;
        }
        if (this.numberType == 1) {
            // Mobile lookups wait for PlaceDatabase.isReady; until then formatDone stays false and
            // null is returned, so a later call retries. Type 0 never looks anything up.
            if (PlaceDatabase.isReady()) {
                formatDone = true;
                this.formattedNumber = PlaceDatabase.queryArea(this.number);
            }
        } else if (this.numberType == 2) {
            formatDone = true;
            this.formattedNumber = PlaceDatabase.getAreaByPrefix(this.number);
        } else if (this.numberType == 3) {
            formatDone = true;
            this.formattedNumber = PlaceDatabase.getInterCode(this.regionPrefix);
        }
        return this.formattedNumber;
    }

    /**
     * Maps the key's position in the raw number onto the spaced display form, e.g. key "5678" in
     * 13812345678 spans 7..11 raw and 9..13 displayed.
     */
    public final String highlightSearch(String searchKey) {
        try {
            if (searchKey != null) {
                // A key that does not occur in the number gives -1 here. substring below then
                // throws, the error is logged and the key comes back unchanged.
                int startIdx = this.number.indexOf(searchKey);
                int endIdx = searchKey.length() + startIdx;
                // shift the indices past the spaces that getDisplayNumber inserts
                if (this.numberType == 1) {
                    // The mobile display adds a space after raw index 3 and another after raw
                    // index 7. The end is exclusive, so an end of exactly 3 or 7 stays before its
                    // space.
                    if (endIdx > 7) {
                        endIdx += 2;
                    } else if (endIdx > 3) {
                        endIdx++;
                    }

                    if (startIdx >= 7) {
                        startIdx += 2;
                    } else if (startIdx >= 3) {
                        startIdx++;
                    }
                } else if (this.numberType == 2) {
                    // Landline example: 01012345678 has area length 3, so key "123" at 3..6 maps
                    // to 4..7 of "010 12345678". Types 0 and 3 use the raw indices unchanged.
                    int areaCodeLength;
                    areaCodeLength = this.number.charAt(1) > '2' ? 4 : 3;
                    if (startIdx >= areaCodeLength) {
                        startIdx++;
                    }

                    if (endIdx > areaCodeLength) {
                        endIdx++;
                    }
                }

                String displayPhone = this.getDisplayNumber();
                searchKey = displayPhone.substring(startIdx, endIdx);
            }
        } catch (Exception ex) {
            Log.e("PhoneData", "getHighlightSearchPhone error:" + ex.toString());
        }

        return searchKey;
    }

    public final String getDisplayNumber() {
        if (this.displayCache == null) {
            if (this.numberType == 1) {
                // Groups 3-4-4, e.g. 13812345678 becomes 138 1234 5678. Characters past index 11
                // are dropped, and fewer than 11 characters throw.
                this.displayCache = String.format("%s %s %s", new Object[]{this.number.substring(0, 3), this.number.substring(3, 7), this.number.subSequence(7, 11)});
            } else if (this.numberType == 2) {
                int areaCodeLength;
                // A second digit above '2' gives a 4-digit area code, else 3, e.g. 0755... gives 4
                // and 010... gives 3.
                areaCodeLength = this.number.charAt(1) > '2' ? 4 : 3;
                this.displayCache = String.format("%s %s", new Object[]{this.number.substring(0, areaCodeLength), this.number.substring(areaCodeLength)});
            } else if (this.numberType == 3) {
                // Writes the prefix, a space, then the rest of the number after the prefix's
                // length.
                this.displayCache = String.format("%s %s", new Object[]{this.regionPrefix, this.number.substring(this.regionPrefix.length())});
            } else {
                this.displayCache = this.number;
            }
        }

        return this.displayCache;
    }


}
