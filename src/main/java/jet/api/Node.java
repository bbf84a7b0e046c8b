/*
 * Pairs a name with an integer depth, both set by the constructor.
 */
package jet.api;

class Node {
	int depth;
	String name;
	Node(String name, int depth){
		this.depth = depth;
		this.name = name;
	}
}
