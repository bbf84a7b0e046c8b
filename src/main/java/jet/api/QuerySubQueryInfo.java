/*
 * Records subquery conditions as a flat string list in groups of four: left expression, operator,
 * subquery name and logic word. Each is trimmed, and null is kept as null.
 */
package jet.api;

import java.util.Vector;

/**
 * The class hold the sub query and corresponding column.
 *
 * e.g.
 *
 * Select col1 from tb1 where col2 in (select cala from tb2 where calb="ABC")
 *                                   /                                  /      
 *                          operator                         sub query sql 
 *
 */
public class QuerySubQueryInfo {

    Vector<String> vExpression = new Vector<String>();

    public void add(String sExpression1, String sOperator, String queryname, String sLogic) {
        vExpression.add(sExpression1 == null? null : sExpression1.trim());
        vExpression.add(sOperator == null ? null : sOperator.trim());
        vExpression.add(queryname == null ? null : queryname.trim());
        vExpression.add(sLogic == null ? null : sLogic.trim());
    }
    
    /**
     * Returns a new array of all 4 × n entries in insertion order, so entry 4i+2 is the i-th
     * subquery name. Returns null rather than an empty array when nothing was added.
     */
    public String[] getSubQueryInfo() {
        int size = vExpression.size();
        if(size == 0) {
        	return null;
        }
        String[] subQueryInfo = new String[size];
        for(int i = 0; i < size; i++) {
            subQueryInfo[i] = vExpression.elementAt(i);
        }
        return subQueryInfo;
    }

    /**
     * Returns the live list, so changes made through it show up in later calls.
     */
    Vector<String> getSubQueryInfoVector(){
    	return vExpression;
    } 
}
