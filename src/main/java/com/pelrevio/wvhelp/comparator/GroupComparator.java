/*
 * Orders ZContacts by the compareTo order of group names; CountyContacts sorts its group list with
 * it.
 */
package com.pelrevio.wvhelp.comparator;

import com.pelrevio.wvhelp.dbbean.ZContacts;

import java.util.Comparator;

public class GroupComparator implements Comparator<ZContacts> {
	@Override
	public int compare(ZContacts lhs, ZContacts rhs) {
		return lhs.getZgroupname().compareTo(rhs.getZgroupname());
	}
}
