/*
 * Holds a report's sort settings: a top-N switch and count, and an ordered list of SortInfo
 * entries in an array whose used part is tracked by length. Entries can be appended, inserted,
 * removed by position, identity or sort-by name, and moved one place up or down. getSortInfo
 * returns a copy of the used part.
 */
package jet.api;

public class ReportSortInfo {
	boolean needTopN;
	int topN;
	/**
	 * Number of used slots at the front of sortInfo.
	 */
	int length;
	SortInfo[] sortInfo;
	
	/**
	 * @param needTopN
	 * @param topN
	 */
	 public ReportSortInfo(boolean needTopN,int topN)
	 {
	 	this.needTopN = needTopN;
	 	this.topN = topN;
	 }
	
	 public ReportSortInfo(boolean needTopN,int topN,SortInfo[] sortInfo)
	 {
	 	this.needTopN = needTopN;
	 	this.topN = topN;
	 	setSortInfo(sortInfo);
	 }
	/**
	 * @return boolean
	 */
	public boolean getNeedTopN() 
	{
		return needTopN;
	}
	
	/**
	 * @return int
	 */
	public int getTopN() 
	{
		return topN;
	}
	
	/**
	 * @param topN
	 */
	public void setTopN(int topN) 
	{
		this.topN = topN;
	}
	
	/**
	 * @param needTopN
	 */
	public void setNeedTopN(boolean needTopN) 
	{
		this.needTopN = needTopN;
	}
	
	/**
	 * @param sinfo
	 */
	public void setSortInfo(SortInfo[] sinfo) 
	{
		if (sinfo == null || sinfo.length == 0){
			sortInfo = null;
			length = 0;
		}
		else{
			sortInfo = sinfo;
			length = sinfo.length;
		}
	}
	
	public void addSortInfo(SortInfo info){
		insertSortInfo(info , length);
	}
	
	/**
	 * Accepts an index from 0 to length, where length means append; any other index returns false.
	 * The array starts at 4 slots and doubles when full, and it is never empty once created, so
	 * doubling always adds room.
	 */
	public boolean insertSortInfo(SortInfo sinfo, int index){
		if (index < 0 || index > length) return false;
		if (sortInfo == null)
			sortInfo = new SortInfo[4];

		if (sortInfo.length == length){
			SortInfo[] temp = new SortInfo[length + length];
			System.arraycopy(sortInfo,0,temp,0,length);
			sortInfo = temp;
		}
		if (index == length)
			sortInfo[length ++] = sinfo;
		else {
			System.arraycopy(sortInfo, index, sortInfo, index + 1, length - index);
			sortInfo[index] = sinfo;
			length ++;
		}
		return true;
		
	}
	public void removeSortInfo(SortInfo info){
		removeSortInfo(indexOfSortInfo(info));
	}
	public void removeSortInfo(String sortBy){
		removeSortInfo(indexOfSortInfo(sortBy));
	} 	
	/**
	 * Out-of-range indexes, including -1 from a failed lookup, are ignored. When fewer than half
	 * the slots are in use, the array is cut to length plus one; for example, 8 slots with 3 left
	 * become 4.
	 */
	public void removeSortInfo(int index){
		if (index >= 0 && index < length){
			if (index < length - 1)
				System.arraycopy(sortInfo, index + 1, sortInfo, index, length - index - 1);
			length --;
			if (length < sortInfo.length / 2){
				SortInfo[] temp = new SortInfo[length + 1];
				System.arraycopy(sortInfo,0,temp,0,length);
				sortInfo = temp;
			}
		}		

	}
	/**
	 * Compares sort-by names without regard to case and scans from the end, so the last match is
	 * returned.
	 */
	public int indexOfSortInfo(String sortBy){
		for(int i = length; --i >= 0;){
			if(sortBy.equalsIgnoreCase(sortInfo[i].getSortBy()))
				return i;
		}
		return -1;
	} 
	/**
	 * Matches by identity, not equals.
	 */
	public int indexOfSortInfo(SortInfo info){
		for(int i = length; --i >= 0;){
			if(info == sortInfo[i])
				return i;
		}
		return -1;

	}	

	/**
	 * Swaps with the previous entry; index 0 or an out-of-range index does nothing.
	 */
	public void upSortInfo(int index){
		if (index > 0 && index < length){
			SortInfo info = sortInfo[index];
			sortInfo[index] = sortInfo[index - 1];
			sortInfo[index - 1] = info;
		}	
	}

	/**
	 * Swaps with the next entry; the last index or an out-of-range index does nothing.
	 */
	public void downSortInfo(int index){
		if (index >= 0 && index < length - 1){
			SortInfo info = sortInfo[index];
			sortInfo[index] = sortInfo[index + 1];
			sortInfo[index + 1] = info;
		}	
	}

	public boolean isSortIn(String sortBy){
		for(int i = length; --i >= 0;){
			if(sortBy.equalsIgnoreCase(sortInfo[i].getSortBy()))
				return true;
		}
		return false;
	} 

	/**
	 * @return SortInfo[]
	 */
	public SortInfo[] getSortInfo() 
	{
		// Always a new array of exactly length entries, empty when no sorts are set.
		SortInfo[] ret = new SortInfo[length];
		
		if (length > 0)
			System.arraycopy(sortInfo, 0, ret, 0, length);
		return ret;
	}
}
