/*
 * Orders filtered contacts by how their pinyin matched. When either contact has a pinyinMatch,
 * each is ranked by the position of its pinyin within pinyinMatch, and a contact without one
 * counts as 100; otherwise a fullPinyinMatch ranks 0 against 100 without one. Example: indices 2
 * and none compare as 2 against 100, so the first sorts ahead. Equal ranks return 0, and an
 * indexOf miss gives -1, which sorts ahead of index 0.
 */
package com.cymetor.activity;

import com.ixrozo.lib.phone.Contact;

import java.util.Comparator;

/**
 * 联系人比较器
 * 
 */
final class ContactComparator implements Comparator {

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	ContactComparator(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		int result = 0;
		Contact contact1 = (Contact) obj1;
		Contact contact2 = (Contact) obj2;
		if (contact1.pinyinMatch != null || contact2.pinyinMatch != null) {
			int firstIndex = contact1.pinyinMatch != null ? contact1.pinyinMatch
					.indexOf(contact1.pinyin) : 100;
			int secondIndex = contact2.pinyinMatch != null ? contact2.pinyinMatch
					.indexOf(contact2.pinyin) : 100;
			result = ((Integer) firstIndex).compareTo(secondIndex);
		} else if (contact1.fullPinyinMatch != null || contact2.fullPinyinMatch != null) {
			int firstIndex = contact1.fullPinyinMatch != null ? 0 : 100;
			int secondIndex = contact2.fullPinyinMatch != null ? 0 : 100;
			result = ((Integer) firstIndex).compareTo(secondIndex);
		}
		return result;
	}
}
