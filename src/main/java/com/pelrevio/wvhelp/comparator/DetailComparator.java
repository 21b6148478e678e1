/*
 * Sorts ZContacts by the compareTo order of their contact names; CountyContactDetail orders its
 * list this way.
 */
package com.pelrevio.wvhelp.comparator;

import com.pelrevio.wvhelp.dbbean.ZContacts;

import java.util.Comparator;

public class DetailComparator implements Comparator<ZContacts> {
	@Override
	public int compare(ZContacts lhs, ZContacts rhs) {
		return lhs.getZcontactname().compareTo(rhs.getZcontactname());
	}
}
