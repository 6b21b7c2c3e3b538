/*
 * Orders File objects by descending last-modified time, so the most recently changed file comes
 * first; the constructor ignores its argument.
 */
package com.dorrazo.bamboo.common.util;

import java.io.File;
import java.util.Comparator;

class ModifiedTimeDescComparator implements Comparator { 
	ModifiedTimeDescComparator(TransactionsAnalysisBillUtil analysisbillutil) {
		
	} 
	
	@Override
	public int compare(Object obj0 ,Object obj1) { 
		File file0 = (File)obj0; 
		File file1 = (File)obj1; 
		// Equal times give 0, so ties compare as equal.
		long temp = file0.lastModified() - file1.lastModified(); 
		if(temp > 0) 
			return -1; 
		else if(temp == 0) 
			return 0; 
		else 
			return 1; 
	}
	
	@Override
	public boolean equals(final Object object) {
		return true;
	}
}
