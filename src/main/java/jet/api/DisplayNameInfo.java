/*
 * Holds how one table column or formula is shown and what it allows. It pairs a display name with
 * a resource name and carries four permission flags for sort, filter, drill and search, a formula
 * marker, and per-group sort flags. The flags start true and the formula marker starts false, so
 * the one-argument constructor allows everything and leaves the display name null.
 */
package jet.api;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class implement the display name and
 * some behavioral attributes of table column name/formula name 
 * -sort,where,drill,search
 */
public class DisplayNameInfo {
    String resourceName;
    String displayName;
    boolean sort = true;
    boolean filter = true;
    boolean drill = true;
    boolean search = true;
    boolean formulaed = false;
    /**
     * Maps an upper-cased group name to a Boolean sort flag; setGroupSort is the only writer.
     */
    Hashtable groupSort = new Hashtable();

    /**
     * The where argument is stored as the filter flag.
     */
    public DisplayNameInfo (String resourceName, String displayName,
                            boolean sort, boolean where, boolean drill,
                            boolean search) {
        this.resourceName = resourceName;
        this.displayName = displayName;
        this.sort = sort;
        this.filter = where;
        this.drill = drill;
        this.search = search;
    }

    public DisplayNameInfo (String resourceName) {
        this.resourceName = resourceName;
    }

    public String getDisplayName () {
        return displayName;
    }
    public void setDisplayName(String newName){
        this.displayName=newName;
    }

    public boolean isDrill () {
        return drill;
    }
    public void setDrill(boolean newDrill){
        this.drill=newDrill;
    }

    public boolean isFilter () {
        return filter;
    }
    public void setFilter(boolean newWhere){
        this.filter=newWhere;
    }

    public boolean isSearch () {
        return search;
    }
    public void setSearch(boolean newSearch){
        this.search=newSearch;
    }

    public boolean isSort () {
        return sort;
    }
    public void setSort(boolean newSort){
        this.sort=newSort;
    }

    public String getResourceName () {
        return resourceName;
    }

    /**
     * Builds a one-line dump of every field, then adds one ", Sort in Group name:flag" entry per
     * group in the table's enumeration order and closes with "]" and a newline.
     */
    public String toString(){
        String sRet = "DispNameInfo[ resourceName:"+resourceName+", displayName:"+displayName+
                ", sort:"+sort+", filter:"+filter+", drill:"+drill+", search:"+search+ ", formulaed:"+formulaed;

        Enumeration e= groupSort.keys();
        String grpName = null;
        boolean sortOn = true;
        while(e.hasMoreElements()){
            grpName = (String)e.nextElement();
            sortOn  = ((Boolean)groupSort.get(grpName)).booleanValue();

            sRet=sRet+", Sort in Group "+grpName;
            sRet=sRet+":"+sortOn;
        }

        sRet=sRet+"]\n";

        return sRet;
    }

    public boolean isFormulaed () {
        return formulaed;
    }
    public void setFormulaed(boolean newFormulaed)
    {
        this.formulaed=newFormulaed;
    }
    Hashtable getGroupSort(){
        return groupSort;
    }
    /**
     * Group names are upper-cased, so they match without regard to case, and the first flag set
     * for a group is kept: a later call for "Sales" after "SALES" changes nothing. A null name
     * throws NullPointerException from toUpperCase.
     */
    public void setGroupSort(String groupName, boolean sortOn)
    {
        if (!this.groupSort.containsKey(groupName.toUpperCase()))
            groupSort.put(groupName.toUpperCase(),Boolean.valueOf(sortOn));
    }

}
