/*
 * Pairs a name with an integer depth, both set by the constructor.
 */
package jet.api;

class Node {
	int deepth;
	String name;
	Node(String name, int deepth){
		this.deepth = deepth;
		this.name = name;
	}
}
