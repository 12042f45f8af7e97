/*
 * Keeps an in-memory copy of the phone contacts, indexed as a display list, a map from normalized
 * number to contact, and a map from section key to index entries. init registers a ContactObserver
 * and runs the first load; each change notification calls loadContacts again. Each load queries
 * the phone data rows, groups them into Contact objects and derives pinyin and sections. It then
 * appends the caller's extra contacts, refills the list and broadcasts an update intent.
 */
package com.ixrozo.lib.calllog;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.ixrozo.lib.phone.Contact;
import com.ixrozo.lib.phone.PhoneData;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactManager {

    /**
     * Display order: extras, then favorites, then names starting with an ASCII letter, then the
     * rest; refilled in place under its own lock.
     */
    private List contactList;
    /**
     * Keyed by normalizePhone output for provider rows and by the raw getNumber value for extras;
     * extras win when both share a number.
     */
    private HashMap contactsByNumber;
    private Map sectionMap;
    private boolean withPhotos;
    private Context context;
    private ContactObserver contactObserver;
    private List extraContacts;
    public static boolean loading;
    private static ContactManager instance = null;
    private String projection[];

    private ContactManager()
    {
        contactList = new ArrayList();
        contactsByNumber = new HashMap();
        sectionMap = new HashMap();
        contactObserver = new ContactObserver(this);
    }

    public static ContactManager getInstance()
    {
        if (instance == null)
        {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * Each leading prefix is checked once, in this order, while the later replacements remove
     * their text anywhere. "+86 138-0000-0000" loses its spaces, does not start with "86" because
     * of the '+', then drops "+86" and the dashes to give "13800000000"; "%2B8613800000000" drops
     * "2B86" and then the lone '%'. Null gives null.
     */
    public static String normalizePhone(String phoneNumber)
    {
        String num = null;
        if (phoneNumber != null)
        {
            num = phoneNumber.replaceAll(" ", "");
            if (num.startsWith("86"))
            {
                num = num.substring(2);
            }
            if (num.startsWith("12593"))
            {
                num = num.substring(5);
            }
            if (num.startsWith("17951"))
            {
                num = num.substring(5);
            }
            num = num.replace("+86", "");
            num = num.replaceAll("%20", "");
            num = num.replaceAll("2B86", "");
            num = num.replaceAll("-", "");
            num = num.replaceAll("%", "");
            num = num.replace("tel:", "");
        }
        return num;
    }

    private static boolean fillPinyin(Contact contact, String name)
    {
        try
        {
            String cnreg = "[\u4e00-\u9fa5]";
            String outstr = name.replaceAll(cnreg, "::");

            if (outstr != null && outstr.length() > 0)
            {
                char c = name.charAt(0);
                if (!(c >= 'a' && c <= 'z') && !(c >= 'A' && c <= 'Z'))
                {
                    contact.fullPinyin = name;
                    contact.pinyin = c + "";
                    contact.section = "#";

                    return true;
                }

                StringBuilder pinyinBuf = new StringBuilder();
                StringBuilder abbrBuf = new StringBuilder();

                String[] strs = outstr.split("::");
                String str;

                for (String one : strs)
                {
                    str = one.replaceAll(" ", "");
                    if (str.length() > 1)
                    {
                        str = new StringBuilder(str.substring(0, 1).toUpperCase()).append(
                                str.substring(1, str.length()).toLowerCase()).toString();
                    }
                    String abbr = str;
                    if (str.length() > 0)
                    {
                        abbr = str.substring(0, 1);
                    }
                    pinyinBuf.append(str);
                    abbrBuf.append(abbr);
                }

                String pinyin = pinyinBuf.toString();
                String abbrStr = abbrBuf.toString();

                contact.fullPinyin = pinyin;
                contact.pinyin = abbrStr;
                contact.hidden = false;

                if (abbrStr.length() > 0)
                {
                    contact.section = abbrStr.substring(0, 1).toUpperCase();
                } else
                {
                    contact.section = "#";
                }

                return false;
            }

        } catch (Exception e)
        {
            Log.e("ContactUtil", "setPinYin (" + name + ") e =" + e.toString());
        }
        return false;

    }

    /**
     * Returns the first non-empty DATA15 blob among rows whose PHOTO_ID matches; if none is
     * non-empty the last blob read is returned, and null when no row matches or the query throws
     * before a blob is read.
     */
    private static byte[] loadPhoto(Context context, String photoId)
    {
        byte photo[] = null;

        try
        {
            String photoProj[] = {ContactsContract.Data.DATA15};
            String where = ContactsContract.Data.PHOTO_ID + " = " + photoId;
            Cursor cur = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    photoProj, where, null, null);
            while (cur.moveToNext())
            {
                photo = cur.getBlob(0);
                if (photo != null && photo.length > 0)
                {
                    break;
                }
            }
            cur.close();
        } catch (Exception e)
        {
            Log.e("ContactUtil", "getPhoto (" + photoId + ")" + " exception:" + e.toString());
        }
        return photo;
    }

    /**
     * Characters above 128 become their first uppercase, toneless pinyin reading followed by the
     * character itself, other characters are kept, and tokens are space-separated, so "Li" becomes
     * "L i". A character whose lookup throws is dropped; null or empty input gives "".
     */
    private static String toPinyin(String s)
    {
        if (!TextUtils.isEmpty(s))
        {
            char[] sc = s.toCharArray();
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            StringBuffer result = new StringBuffer();
            String[] strs;
            for (int i = 0; i < sc.length; i++)
            {
                if (sc[i] > 128)
                {
                    try
                    {
                        strs = PinyinHelper.toHanyuPinyinStringArray(sc[i], format);
                        result.append(strs[0] + " " + sc[i] + " ");
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    result.append(sc[i] + " ");
                }
            }
            return result.toString().trim();
        } else
        {
            return "";
        }
    }

    /**
     * Rebuilds all indexes from the phone data rows sorted by sort_key. It is synchronized, so an
     * observer callback and init cannot rebuild at once. Any exception ends the load early with
     * the maps partly rebuilt, contactList unchanged and no broadcast sent.
     */
    final synchronized void loadContacts()
    {
        Cursor phones = null;
        try
        {
            loading = false;
            Uri phoneUri = Uri
                    .parse("content://com.android.contacts/data/phones");
            // Column order matters: the loop reads display_name, data1, data2 and contact_id by
            // index 0, 1, 2 and 4, and photo_id at index 5 only when photos are enabled.
            if (withPhotos)
            {
                projection = new String[]{
                        "display_name", "data1", "data2", "sort_key", "contact_id", "photo_id"
                };
            } else
            {
                projection = new String[]{
                        "display_name", "data1", "data2", "sort_key", "contact_id"
                };
            }
            phones = context.getContentResolver().query(phoneUri,
                    projection, null, null, "sort_key" + " COLLATE LOCALIZED asc");
            contactsByNumber.clear();
            sectionMap.clear();

            List normalContactList = new ArrayList();
            List backList = new ArrayList();
            List frontList = new ArrayList();

            Contact contact = null;
            String currentFirstLetter = "";
            String currentFirstLetter2 = "";

            while (phones.moveToNext())
            {

                String name = phones.getString(0);
                String number = phones.getString(1);
                int type = phones.getInt(2);
                String pinyin = toPinyin(name);
                int contactId = phones.getInt(4);

                if (number != null)
                {
                    number = normalizePhone(number);
                }

                if (number == null)
                {
                    continue;
                }

                if (contactsByNumber.containsKey(number))
                {
                    Contact tmp = (Contact) contactsByNumber.get(number);
                    if (name != null && name.equals(tmp.label))
                    {
                        continue;
                    }
                }

                // Consecutive rows with the same display name are merged into one Contact, each
                // further number becoming another PhoneData on it.
                if (contact != null && name != null && name.equals(contact.label))
                {
                    contact.addPhone(new PhoneData(number, type, contactId));
                } else
                {
                    contact = new Contact();
                    contact.contactId = contactId;
                    contact.label = name;

                    if (withPhotos)
                    {
                        String photoId = phones.getString(5);
                        if (photoId != null && photoId.length() != 0)
                        {
                            contact.photo = loadPhoto(context, photoId);
                        }
                    }

                    contact.addPhone(new PhoneData(number, type, contactId));

                    boolean isTmp = fillPinyin(contact, pinyin);

                    if (contact.isFavorite(context))
                    {
                        contact.section = "\u2605";
                        frontList.add(0, contact);
                        if (sectionMap.get("\u2605") == null)
                        {
                            List child = new ArrayList();
                            child.add(contact);
                            sectionMap.put("\u2605", child);
                        } else
                        {
                            Contact lastStarred = (Contact) ((List) sectionMap.get("\u2605")).get(((List) sectionMap.get("\u2605")).size() - 1);
                            if (!lastStarred.label.substring(0, 1).equals(contact.label.substring(0, 1)))
                            {
                                ((List) sectionMap.get("\u2605")).add(contact);
                            }

                        }
                    } else
                    {
                        // A true result from fillPinyin means the name does not start with an
                        // ASCII letter, so the contact goes to backList, merging its number into
                        // the previous back entry when the names match.
                        if (isTmp)
                        {
                            int size = backList.size();
                            if (size > 0 && name != null && name.equals(((Contact) backList.get(size - 1)).label))
                            {
                                ((Contact) backList.get(size - 1)).addPhone(new PhoneData(number, type, contactId));
                            } else
                            {
                                backList.add(contact);
                            }
                        } else
                        {
                            frontList.add(contact);
                        }

                    }
                }

                contactsByNumber.put(number, contact);

                // Sections are built in one pass over the sorted rows: when the section changes,
                // the list so far is stored under the previous key and a new one started. Within a
                // section only the first contact of each leading label character is kept; labels
                // Anna, Amy, Bob give A to [Anna] and B to [Bob].
                if (!contact.section.equals("\u2605"))
                {
                    if (!currentFirstLetter.equals(contact.section))
                    {
                        if (currentFirstLetter != "")
                        {
                            sectionMap.put(currentFirstLetter,
                                    normalContactList);
                            normalContactList = new ArrayList();
                        }
                        currentFirstLetter = contact.section;
                    }

                    if (!currentFirstLetter2.equals(contact.label.substring(0, 1)))
                    {
                        normalContactList.add(contact);
                        currentFirstLetter2 = name.substring(0, 1);
                    }
                }
            }


            sectionMap.put(currentFirstLetter,
                    normalContactList);

            // Extras go ahead of everything in reverse order of the extras list, join their
            // section list, and their numbers override matching provider entries.
            if (extraContacts != null)
            {
                for (Object extraContact : extraContacts)
                {
                    contact = (Contact) extraContact;
                    frontList.add(0, contact);

                    List itemList;
                    itemList = (List) sectionMap.get(contact.section);
                    if (itemList == null)
                    {
                        // Contacts without a section go under "#"
                        if (TextUtils.isEmpty(contact.section))
                        {
                            contact.section = "#";
                        }

                        itemList = new ArrayList();
                        sectionMap.put(contact.section, itemList);
                    }

                    itemList.add(contact);

                    // Map each phone number to the extra contact
                    for (Object phoneData : contact.phones)
                    {
                        PhoneData nextPhone;
                        nextPhone = (PhoneData) phoneData;
                        contactsByNumber.put(nextPhone.getNumber(), contact);
                    }
                }
            }

            // Clearing and refilling inside the list's monitor lets readers that lock the same
            // list avoid seeing it half rebuilt; listIndex is each contact's position, 0 for the
            // first.
            synchronized (contactList)
            {

                contactList.clear();

                contactList.addAll(frontList);

                contactList.addAll(backList);

                int size = contactList.size();
                int i = 0;
                while (i < size)
                {
                    ((Contact) contactList.get(i)).listIndex = i++;
                }

            }

            Intent mIntent = new Intent("com.ixrozo.contact.update");
            context.sendBroadcast(mIntent);


        }
        catch (Exception e)
        {
            Log.e("ContactUtil", "initContacts exception:" + e.toString());
        }
        finally
        {
            if (phones != null)
            {
                phones.close();
            }
        }
    }

    /**
     * Must run before any load: it supplies the Context that loadContacts uses and registers the
     * observer for later reloads. When the first load yields only the extras, or nothing at all,
     * the calling thread sleeps one second and loads once more.
     */
    public final void init(Application application, List extras)
    {
        context = application;
        withPhotos = true;
        context.getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_VCARD_URI,
                true,
                contactObserver
        );

        extraContacts = extras;
        loadContacts();
        if ((extras != null && contactList.size() == extras.size()) || (extras == null && contactList.size() == 0))
        {
            try
            {
                Thread.sleep(1000);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            loadContacts();
        }
    }

    /**
     * Looks up by exact key, so callers pass a number already in normalizePhone form; unknown
     * numbers give null.
     */
    public final Contact getContact(String s)
    {
        Contact obj = null;
        if (contactsByNumber != null)
        {
            obj = (Contact) contactsByNumber.get(s);
        }
        return obj;
    }

    /**
     * Returns the live list, not a copy; its contents change on every reload.
     */
    public final List getContactList()
    {
        return contactList;
    }

}
