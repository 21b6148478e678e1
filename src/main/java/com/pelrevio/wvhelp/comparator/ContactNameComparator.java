/*
 * Orders ZContacts by the natural compareTo order of their contact names; a null name throws
 * NullPointerException.
 */
package com.pelrevio.wvhelp.comparator;

import com.pelrevio.wvhelp.dbbean.ZContacts;

import java.util.Comparator;

public class ContactNameComparator implements Comparator<ZContacts> {
	@Override
	public int compare(ZContacts lhs, ZContacts rhs) {
		return lhs.getZcontactname().compareTo(rhs.getZcontactname());
	}
}
