/*
 * Orders Zfavorite records by the natural compareTo order of ZIDENTIFIER; a null value throws
 * NullPointerException.
 */
package com.pelrevio.wvhelp.comparator;

import com.pelrevio.wvhelp.dbbean.Zfavorite;

import java.util.Comparator;

public class IdentifierComparator implements Comparator<Zfavorite> {
	@Override
	public int compare(Zfavorite lhs, Zfavorite rhs) {
		return lhs.getZIDENTIFIER().compareTo(rhs.getZIDENTIFIER());
	}
}
