/*
 * Calls loadContacts on each change notification; with a null Handler the reload runs on the
 * delivering thread.
 */
package com.ixrozo.lib.calllog;

import android.database.ContentObserver;

final class ContactObserver extends ContentObserver {

    final ContactManager manager;

    ContactObserver(ContactManager contactmanager)
    {
        super(null);
        manager = contactmanager;
    }

    @Override
    public final void onChange(boolean flag)
    {
        manager.loadContacts();
    }
}
