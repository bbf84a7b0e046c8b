/*
 * Keeps objects in insertion order in an array that doubles when full and halves again as it
 * empties, never dropping below the starting capacity. Subclasses add, insert and read, while any
 * caller can remove, search and count.
 */
package jet.api;

/**
 * this class is a growable Vector.
 * it has only the methods bellowed:
 * insert an object
 * -add at last
 * -insert at index
 * remove an object
 * traversal the elements
 */
public class QueryInfo {

	Object[] infos;
	int length;
	static final int DEFAULTCAPACITY = 10;
	/**
	 * The starting size and the floor for shrinking; a non-positive request becomes 10.
	 */
	int capacity;
	protected QueryInfo(){
		this(DEFAULTCAPACITY);
	}

	protected QueryInfo(int capacity){
		this.capacity = capacity > 0 ? capacity : DEFAULTCAPACITY;
		infos = new Object[this.capacity];
	}

	protected void add(Object info){
		insert(info, length);
	}

	/**
	 * Accepts an index from 0 to length, where length means append, and shifts later elements
	 * right one slot. Any other index returns false and changes nothing.
	 */
	protected boolean insert(Object info, int index){
		if(index < 0 || index > length) {
			return false;
		}else {
			if(length == infos.length) grow();
			if(length > 0)
				System.arraycopy(infos, index, infos, index + 1, length - index);
			infos[index] = info;
			length ++;
			return true;
		}
	}
	private void grow(){
		// Doubling always gains room because capacity is at least 1, so a full array is never
		// empty.
		Object[] newInfos = new Object[length + length];
		System.arraycopy(infos, 0, newInfos, 0, length);
		infos = newInfos;
	}
	public boolean remove(Object info){
		return remove(indexOf(info));
	}

	public boolean remove(int index){
		if(index < 0 || index >= length) {
			return false;
		}else {
			if(index != length - 1)
				System.arraycopy(infos, index + 1, infos, index, length - index - 1);
			length --;
			// Shrinks to exactly length slots when the array is half used and length is still at
			// least capacity; for example, 20 slots holding 10 with capacity 10 become 10 slots.
			if(length == (infos.length - length) && length >= capacity){
				Object[] newInfos = new Object[length];
				System.arraycopy(infos, 0, newInfos, 0, length);
				infos = newInfos;
			}
			return true;
		}
	}

	public void removeAll() {
		if(length <= 0) return;
		if(infos.length > capacity) {
			infos = new Object[capacity];
		}
		length = 0;
	}
	/**
	 * Matches with the stored element's equals and returns the first match. It returns -1 when
	 * nothing matches, which makes remove(Object) return false.
	 */
	public int indexOf(Object info){
		for(int i=0; i < length; i++){
			if(infos[i].equals(info)) return i;
		}
		return -1;
	}

	/**
	 * Returns a fresh array holding exactly the used slots.
	 */
	protected Object[] getInfos(){
		Object[] newInfos = new Object[length];
		System.arraycopy(infos, 0, newInfos, 0, length);
		return newInfos;
	}

	protected Object getInfo(int index){
		if(index < 0 || index >= length) return null; 
		return infos[index];
	}
	public int getInfoNumber() {
		return length;
	}
}
