/*
 * Describes one join between two tables: a from table and column, an operator, a to table and
 * column, whether SQL-92 syntax is used, and an outer join type. It can also carry extra condition
 * expressions combined by a logic word. The getters and setters read and write these fields
 * directly, and equals compares only the core join definition.
 */
package jet.api;

import java.util.Vector;

/**
 * this class is concerned about join information
 */
public class JoinInfo{
    /**
     * the JoinInfo.LEFTOUTER is for the typical left outer join 
     */    
    public static final int LEFTOUTER = 4;
    /**
     * the JoinInfo.RIGHTOUTER is for the typical right outer join 
     */
    public static final int RIGHTOUTER = 1;
    String tableFrom;
    String tableTo;
    String columnFrom;
    String columnTo;
    String operator;
    /**
     * Zero, the value kept when no type is given, matches neither LEFTOUTER (4) nor RIGHTOUTER
     * (1).
     */
    int outerJoin = 0;
    /**
     * Stays true unless the seven-argument constructor or setIsSQL92 changes it.
     */
    boolean isSQL92 = true;
    /**
     * Word used to combine the extra conditions; starts as "And".
     */
    String conditionLogic = "And";
    /**
     * Stays null until addJoinConditions receives a non-empty vector.
     */
    Vector<ExpressionInfo> conditions;
	public String getConditionLogic() {
		return conditionLogic;
	}
	public void setConditionLogic(String conditionLogic) {
		this.conditionLogic = conditionLogic;
	}
    /**
     * construct a JoinInfo instance 
     */    
    public JoinInfo(String tableFrom, String columnFrom, String operator, String tableTo, String columnTo){
        this.tableFrom=tableFrom;
        this.columnFrom = columnFrom;
        this.operator = operator;
        this.tableTo = tableTo;
        this.columnTo = columnTo;
    }
    
    /**
     * construct a JoinInfo instance 
     * @param isSQL92 mean whether use SQL92 standard, true means yes
     */    
    public JoinInfo(String tableFrom, String columnFrom, String operator, String tableTo, String columnTo, boolean isSQL92, int outerJoin){
        this.tableFrom=tableFrom;
        this.columnFrom = columnFrom;
        this.operator = operator;
        this.tableTo = tableTo;
        this.columnTo = columnTo;
        this.isSQL92 = isSQL92;
        this.outerJoin = outerJoin;
    }
	/**
	 * Appends the elements of the given vector to this join's own list, creating that list on
	 * first use. A null or empty vector is ignored, so getJoinConditions can still return null.
	 */
	public void addJoinConditions(Vector<ExpressionInfo> conditions)
	{
		if(conditions!=null && conditions.size()>0)
		{
			if(this.conditions==null)
				this.conditions = new Vector<ExpressionInfo>();
			
			this.conditions.addAll(conditions);
		}
	}
	/**
	 * Returns the stored vector itself, or null when no conditions were ever added.
	 */
	public Vector<ExpressionInfo> getJoinConditions()
	{
		return this.conditions;
	}	
    /**
     * get the from side table name
     */
    public String getTableFrom(){
        return this.tableFrom;
    }
    /**
     * get the from column name
     */
    public String getColumnFrom(){
        return this.columnFrom;
    }
    /**
     * get the operator 
     */
    public String getOperator(){
        return this.operator;
    }
    /**
     * get the to side table name
     */
    public String getTableTo(){
        return this.tableTo;
    }
    /**
     * get the to side column name
     */
    public String getColumnTo(){
        return this.columnTo;
    }
    
    /**
     * modify the from side table name
     * @param tableFrom the from side table name
     */
    public void setTableFrom(String tableFrom){
        this.tableFrom = tableFrom;
    }
    /**
     * modify the from side column name
     * @param columnFrom the from side column name
     */
    public void setColumnFrom(String columnFrom){
        this.columnFrom = columnFrom;
    }
    /**
     * modify the operator
     * @param operator the operator
     */
    public void setOperator(String operator){
        this.operator = operator;
    }
    /**
     * modify the to side table name
     * @param tableTo the to side table name
     */
    public void setTableTo(String tableTo){
        this.tableTo = tableTo;
    }
    /**
     * modify the to side column name
     * @param columnTo the to side column name
     */
    public void setColumnTo(String columnTo){
        this.columnTo = columnTo;
    }
    
    /**
     * set the value of boolean attribute isSQL92
     * @param isSQL92 the value of isSQL92
     */
    public void setIsSQL92(boolean isSQL92){
        this.isSQL92 = isSQL92;
    }
    /**
     * get the value of boolean attribute isSQL92
     */
    public boolean isSQL92(){
        return this.isSQL92;
    }
    
    /**
     * set the outer join type
     * @param outerJoin the outer join type, it is one of {no outer join, right outer join, left outer join}
     */
    public void setOuterJoinType(int outerJoin){
        this.outerJoin = outerJoin;
    }
    
    /**
     * get the outer join type
     */
    public int getOuterJoinType(){
        return this.outerJoin;
    }

    /**
     * judge equality of two JoinInfo objects
     * @param obj the JoinInfo object need to compare with
     */
    public boolean equals(Object obj){
        if(obj == this) return true;
        if(obj instanceof JoinInfo){
            JoinInfo info = (JoinInfo)obj;
            return (info.tableFrom.equalsIgnoreCase(tableFrom) 
                      && info.tableTo.equalsIgnoreCase(tableTo) 
                      && info.columnFrom.equalsIgnoreCase(columnFrom)
                      && info.columnTo.equalsIgnoreCase(columnTo)
                      && info.operator.equalsIgnoreCase(operator)
                      && info.isSQL92 == isSQL92
                      && (info.outerJoin == outerJoin));
        }
        return false;
    }

    /**
     * hash code that agrees with equals, ignoring case as it does
     */
    public int hashCode(){
        int hash = outerJoin * 2 + (isSQL92 ? 1 : 0);
        for(int c : (tableFrom + '\0' + tableTo + '\0' + columnFrom + '\0' + columnTo + '\0' + operator).codePoints().toArray())
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        return hash;
    }
}
