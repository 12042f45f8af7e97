/*
 * Holds one contact's phone numbers, photo and search fields, and answers search and
 * default-number queries. The match methods test caller-supplied patterns against the label,
 * pinyin, full pinyin and each number, and store the matched text in the match fields. They also
 * record the first matching number, so getSelectedPhone prefers it over the default. The default
 * number comes from shared preferences keyed by slot, is cached on first use, and falls back to
 * the first entry of phones.
 */
package com.ixrozo.lib.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Contact implements Serializable {

    private PhoneData defaultData;
    public byte[] photo;
    private PhoneData matchedData;
    public String matchedPhone;
    public int slot;
    public int listIndex;
    public int contactId;
    public List<PhoneData> phones = new ArrayList<PhoneData>();
    public String label;
    public String labelMatch;
    public boolean hidden;
    public String pinyin;
    public String phoneMatch;
    public String fullPinyinMatch;
    public String pinyinMatch;
    public boolean matched;
    public String fullPinyin;
    public String section;

    /**
     * Decodes the stored bytes on each call; a missing or empty array gives null.
     */
    public final Bitmap getPhotoBitmap() {
        if (this.photo == null || this.photo.length <= 0)
            return null;
        return BitmapFactory.decodeByteArray(this.photo, 0, this.photo.length);
    }

    /**
     * Caches the result of the first call made while phones is non-empty, so later preference
     * changes are not re-read by this object. The preference value is the number stored under slot
     * as a string.
     */
    public final PhoneData getDefaultPhone(Context context) {
        if (this.phones.isEmpty()) {
            return null;
        }
        if (this.defaultData == null) {
            this.defaultData = (PhoneData) this.phones.get(0);
            SharedPreferences sp = context.getSharedPreferences("com.okboo.defaultphone", Context.MODE_PRIVATE);
            String phone = sp.getString(slot + "", null);
            if (phone != null) {
                for (Object data : this.phones) {
                    if (phone.equals(((PhoneData) data).getNumber())) {
                        this.defaultData = (PhoneData) data;
                        break;
                    }
                }
            }
        }
        return this.defaultData;
    }

    /**
     * Returns the matching entry's area text from getFormattedNumber, which can be null, or a
     * single space when no entry has that number.
     */
    public final String getLabelForNumber(String number) {
        for (Object data : this.phones) {
            if (((PhoneData) data).getNumber().equals(number)) {
                return ((PhoneData) data).getFormattedNumber();
            }
        }
        return " ";
    }

    /**
     * Compares only with the last entry: a lower priority goes to the front, anything else to the
     * end. For example, [2] plus priority 1 gives [1,2], and then priority 5 is appended.
     */
    public final void addPhone(PhoneData data) {
        int size = this.phones.size();
        if (size == 0) {
            this.phones.add(data);
            return;
        }
        PhoneData lastData = (PhoneData) this.phones.get(size - 1);
        if (data.priority < lastData.priority) {
            this.phones.add(0, data);
        } else {
            this.phones.add(data);
        }

    }

    /**
     * Resets all match fields first, then tests label, pinyin and full pinyin; label, full pinyin and pinyin
     * must be non-null or the matcher throws.
     */
    public final boolean matchPatterns(Pattern pattern, Pattern startPattern) {
        boolean matched = false;
        this.matchedData = null;
        Matcher m1 = pattern.matcher(this.label);
        Matcher m2 = startPattern.matcher(this.fullPinyin);
        Matcher m3 = pattern.matcher(this.pinyin);
        this.phoneMatch = null;
        this.fullPinyinMatch = null;
        this.pinyinMatch = null;
        this.labelMatch = null;

        // The three text tests run independently, so several match fields can be set at once.
        if (m1.find()) {
            this.labelMatch = m1.group();
            matched = true;
        }

        if (m3.find()) {
            this.pinyinMatch = m3.group();
            matched = true;
        }

        if (m2.find()) {
            this.fullPinyinMatch = m2.group();
            matched = true;
        }

        // Stops at the first number that matches, so phoneMatch and matchedData refer to that
        // entry. When no number matches, matchedData is null but matchedPhone keeps its previous
        // value.
        Iterator iter = this.phones.iterator();

        while (true) {
            while (iter.hasNext()) {
                PhoneData phoneData = (PhoneData) iter.next();
                Matcher m = pattern.matcher(phoneData.getNumber());
                if (m.find()) {
                    this.phoneMatch = m.group();
                    this.matchedPhone = phoneData.getNumber();
                    this.matchedData = phoneData;
                    matched = true;
                    return matched;
                }
            }

            return matched;
        }

    }

    public final PhoneData getSelectedPhone(Context context) {
        return matchedData != null ? matchedData : getDefaultPhone(context);
    }

    /**
     * Full pinyin is matched upper-cased, and only when pinyin did not match.
     */
    public final boolean matchPatternsUpper(Pattern pattern, Pattern startPattern) {
        boolean matched = false;
        this.matchedData = null;
        Matcher m1 = pattern.matcher(this.label);
        Matcher m2 = startPattern.matcher(this.fullPinyin.toUpperCase());
        Matcher m3 = pattern.matcher(this.pinyin);
        this.phoneMatch = null;
        this.fullPinyinMatch = null;
        this.pinyinMatch = null;
        this.labelMatch = null;

        if (m1.find()) {
            this.labelMatch = m1.group();
            matched = true;
        }

        if (m3.find()) {
            this.pinyinMatch = m3.group();
            matched = true;
        } else if (m2.find()) {
            String g = m2.group();
            // Takes the first g.length() characters of the unmodified fullPinyin, e.g. group
            // "ZHANG" from "ZhangSan" gives "Zhang". This equals the matched text only when the
            // match starts at index 0.
            this.fullPinyinMatch = this.fullPinyin.substring(0, g.length());
            matched = true;
        }

        Iterator iter = this.phones.iterator();

        while (true) {
            while (iter.hasNext()) {
                PhoneData phoneData = (PhoneData) iter.next();
                // As in matchPatterns, the first matching number wins and ends the method.
                Matcher m = pattern.matcher(phoneData.getNumber());
                if (m.find()) {
                    this.phoneMatch = m.group();
                    this.matchedPhone = phoneData.getNumber();
                    this.matchedData = phoneData;
                    matched = true;
                    return matched;
                }
            }

            return matched;
        }
    }

    /**
     * Reads the flag stored under "F" followed by contactId, e.g. F42; an absent key means false.
     */
    public final boolean isFavorite(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.bobo.favorite", Context.MODE_PRIVATE);
        return sp.getBoolean("F" + contactId, false);
    }

}
