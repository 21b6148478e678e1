/*
 * Orders Zfavorite records by the natural compareTo order of their group names; a null group name
 * throws.
 */
package com.pelrevio.wvhelp.comparator;

import com.pelrevio.wvhelp.dbbean.Zfavorite;

import java.util.Comparator;

public class FgroupComparator implements Comparator<Zfavorite> {
	@Override
	public int compare(Zfavorite lhs, Zfavorite rhs) {
		return lhs.getZGROUPNAME().compareTo(rhs.getZGROUPNAME());
	}
}
