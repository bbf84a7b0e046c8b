/*
 * Builds and edits crosstab report components: header DB fields, header text fields, aggregate
 * fields and aggregate infos. Headers sit at a depth on the column axis (isXheader true) or on the
 * row axis, and aggregate fields sit at an xdepth, a ydepth and an aggregate index. create lays
 * out a fresh grid from column, row and aggregate descriptions, while remove and insert keep the
 * depth and index numbering consistent when a level or aggregate is taken out or put in. The add
 * helpers set up one component, attach it to the crosstab and then set its instance name when a
 * nonempty name is given.
 */
package jet.api;

import java.util.Vector;

import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetReference;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;

public class CrosstabHandler
{
	/**
	 * Width given to row header DB fields, to each aggregate field and to the fallback row text
	 * field.
	 */
	private static final int DEFAULT_WIDTH = 80;
	/**
	 * Height given to column header DB fields, to each aggregate field and to the fallback column
	 * text field.
	 */
	private static final int DEFAULT_HEIGHT = 20;
	
	/**
	 * Returns a new crosstab, treating null arrays as empty. Each level gets a text field named by
	 * its total value and a DB field whose depth is its array position. Aggregate fields fill a
	 * grid with one cell per aggregate at each xdepth 0..columns and ydepth 0..rows, so 2 columns,
	 * 1 row and 1 aggregate give 3 × 2 × 1 = 6 aggregate fields.
	 */
	public JetRptCTCrossTab create (JetRptDataSource ds,CTRowColFieldInfo[]colInfo,CTRowColFieldInfo[]rowInfo,CTAggFieldInfo[]aggInfo)
	{
		JetRptCTCrossTab crosstab = new JetRptCTCrossTab();
		
		// Starting at -1 adds one extra pass before the first column level; that pass adds no
		// column header and is the only one that adds row headers and aggregate infos.
		for(int i = -1;i < (colInfo == null ? 0 : colInfo.length);i++)
		{
			if(i != -1)
			{
				CTRowColFieldInfo rcinfo = colInfo[i];
				addHdTextField(crosstab,i,true,rcinfo.total);
				
				addHdDBField(crosstab,i,true,rcinfo,ds).getHeight().set(DEFAULT_HEIGHT);
			}
			
			// The same -1 start on the row axis produces the extra ydepth 0 row of aggregate
			// cells.
			for(int j = -1;j < (rowInfo == null ? 0 : rowInfo.length);j++)
			{
				// Row headers are added only in the first outer pass, so each row level gets one
				// header pair instead of one per column pass.
				if(i == -1 && j != -1)
				{
					CTRowColFieldInfo rcinfo = rowInfo[j];
					addHdTextField(crosstab,j,false,rcinfo.total);
					
					addHdDBField(crosstab,j,false,rcinfo,ds).getWidth().set(DEFAULT_WIDTH);	
				}
				
				for(int k = 0;k < (aggInfo == null ? 0 : aggInfo.length);k++)
				{
					CTAggFieldInfo si = aggInfo[k];
					// Adding one maps the -1 pass to depth 0; the name passed is the aggregate's
					// own name, and addAggField appends the depths to it.
					JetRptCTAggField af = addAggField(crosstab,i + 1,j + 1,k,ds,si.name);
					af.getWidth().set(DEFAULT_WIDTH);
					af.getHeight().set(DEFAULT_HEIGHT);
						
					// Only the cell at xdepth 0 and ydepth 0 adds the aggregate info, so each
					// aggregate description yields exactly one info.
					if(i == -1 && j == -1)
						addAggInfo(crosstab,k,si);
				}
			}
		}
		
		// With no column levels, a single column text field named "Total1" is added at depth 0;
		// "Total2" does the same for an empty row axis.
		if(colInfo == null || colInfo.length == 0)
			addHdTextField(crosstab,0,true,"Total1").getHeight().set(DEFAULT_HEIGHT);
		
		if(rowInfo == null || rowInfo.length == 0)
			addHdTextField(crosstab,0,false,"Total2").getWidth().set(DEFAULT_WIDTH);
		
		return crosstab;
	}
	
	/**
	 * Removes a header DB field and renumbers the other components on its axis: deeper DB and text
	 * fields move up one depth, and the text field at the removed depth is dropped. Aggregate
	 * fields whose coordinate on that axis equals the depth are dropped and deeper ones shift up.
	 * For example, removing the column field at depth 1 drops aggregate fields with xdepth 1 and
	 * turns xdepth 2 into 1 and 3 into 2.
	 */
	public JetRptCTCrossTab remove (JetRptCTHdDBField field)
	{
		// Axis and depth are read before removal because they decide which siblings are
		// renumbered.
		JetRptCTCrossTab crosstab = (JetRptCTCrossTab)field.getParent();
		boolean xheader = field.isXheader.get();
		int depth = field.depth.get();
		
		crosstab.remove(field);
		
		Vector children = crosstab.getChildren();
		// Walking from the end keeps the remaining indexes valid when a removal shortens the
		// children list.
		for(int i = children.size();--i >= 0;)
		{
			Object child = children.elementAt(i);
			if(child instanceof JetRptCTHdDBField && ((JetRptCTHdDBField)child).isXheader.get() == xheader)
			{
				int dep = ((JetRptCTHdDBField)child).depth.get();
				if(dep > depth)
					((JetRptCTHdDBField)child).depth.set(--dep);
			}
			else if(child instanceof JetRptCTHdTextField && ((JetRptCTHdTextField)child).isXheader.get() == xheader)
			{
				int dep = ((JetRptCTHdTextField)child).depth.get();
				if(dep == depth)
					crosstab.remove((JetObject)child);
				else if(dep > depth)
					((JetRptCTHdTextField)child).depth.set(--dep);
			}
			else if(child instanceof JetRptCTAggField)
			{
				// Aggregate fields carry both coordinates; only the one on the removed field's
				// axis is compared.
				JetNumber xydepth = xheader ? ((JetRptCTAggField)child).xdepth : ((JetRptCTAggField)child).ydepth;
				int dep = xydepth.get();
				if(dep == depth)
					crosstab.remove((JetObject)child);
				else if(dep > depth)
					xydepth.set(--dep);
			}			
		}
				
		return crosstab;
	}
	
	/**
	 * Removes an aggregate info and every aggregate field whose index equals the info's index,
	 * leaving headers and aggregate fields with other indexes as they are.
	 */
	public JetRptCTCrossTab remove(JetRptCTAggInfo field)
	{
		JetRptCTCrossTab crosstab = (JetRptCTCrossTab)field.getParent();
		int index = field.index.get();
		
		crosstab.remove(field);
		
		Vector children = crosstab.getChildren();
		for(int i = children.size();--i >= 0;)
		{
			Object child = children.elementAt(i);
			
			if(child instanceof JetRptCTAggField)
			{
				if(((JetRptCTAggField)child).index.get() == index)
					crosstab.remove((JetObject)child);
			}
		}
		
		return crosstab;
	}
	
	/**
	 * Adds at most one column level, one row level and one aggregate, each only when its argument
	 * is non-null, in that order. An argument whose index is outside 0..count-1 is appended, and
	 * its index field is overwritten with the current count so the caller sees the final position.
	 * The counts come from a FieldInfo read once at the start, so the row and aggregate steps use
	 * the sizes from before this call.
	 */
	public void insert(JetRptCTCrossTab crosstab,CTRowColFieldInfo colInfo,CTRowColFieldInfo rowInfo,CTAggFieldInfo aggInfo)
	{
		// The data source comes from the report panel at the root of the crosstab's tree, and the
		// cast requires that root to be a JetRptReportPanel.
		JetRptDataSource ds = ((JetRptReportPanel)JetObject.getRoot(crosstab)).getDataSource(null);
				
		FieldInfo info = new FieldInfo(crosstab);
		
		if(colInfo != null)
		{
			// An index inside the existing columns means insertion: every column at or after it
			// moves one depth deeper, together with its aggregate cells, to open the slot.
			if(colInfo.index >= 0 && colInfo.index < info.colField.length)
			{
				// Works from the last column down; each column i shifts its DB field, its text
				// field and aggs[i][j][k] for every row j and aggregate k.
				for(int i = info.colField.length;--i >= colInfo.index;)
				{
					info.colField[i].depth.set(info.colField[i].depth.get() + 1);
					info.colText[i].depth.set(info.colText[i].depth.get() + 1);
					
					for(int j = info.rowField.length;--j >= 0;)
					{
						for(int k = info.aggInfo.length;--k >= 0;)
							info.aggs[i][j][k].xdepth.set(info.aggs[i][j][k].xdepth.get() + 1);
					}
				}								
			}
			else
			{
				colInfo.index = info.colField.length;
			}
			
			addHdDBField(crosstab,colInfo.index,true,colInfo,ds);
			addHdTextField(crosstab,colInfo.index,true,colInfo.total);
			
			// Adds one aggregate cell per existing row and aggregate at the new column's xdepth,
			// named as create names them: addAggField appends the depths, so Sum at column 1 and
			// row 0 becomes "Sum_1_0".
			for(int i = info.rowField.length;--i >= 0;)
			{
				for(int j = info.aggInfo.length;--j >= 0;)
					addAggField(crosstab,colInfo.index,i,j,ds,info.aggInfo[j].getInstName());
			}
		}
		
		if(rowInfo != null)
		{
			// Same shifting on the row axis, raising the ydepth of aggregate cells in rows at or
			// after the index.
			if(rowInfo.index >= 0 && rowInfo.index < info.rowField.length)
			{
				for(int i = info.rowField.length;--i >= rowInfo.index;)
				{
					info.rowField[i].depth.set(info.rowField[i].depth.get() + 1);
					info.rowText[i].depth.set(info.rowText[i].depth.get() + 1);
					
					for(int j = info.colField.length;--j >= 0;)
					{
						for(int k = info.aggInfo.length;--k >= 0;)
							info.aggs[j][i][k].ydepth.set(info.aggs[j][i][k].ydepth.get() + 1);
					}
				}
			}
			else
			{
				rowInfo.index = info.rowField.length;
			}
			
			addHdDBField(crosstab,rowInfo.index,false,rowInfo,ds);
			addHdTextField(crosstab,rowInfo.index,false,rowInfo.total);
			
			// New aggregate cells for the new row cover each existing column at the row's ydepth.
			for(int i = info.colField.length;--i >= 0;)
			{
				for(int j = info.aggInfo.length;--j >= 0;)
					addAggField(crosstab,i,rowInfo.index,j,ds,info.aggInfo[j].getInstName());
			}
		}
		
		if(aggInfo != null)
		{
			// Inserting at an existing aggregate index raises the index of every aggregate cell at
			// or above it by one, freeing that index for the new cells.
			if(aggInfo.index >= 0 && aggInfo.index < info.aggInfo.length)
			{
				for(int i = info.colField.length;--i >= 0;)
				{
					for(int j = info.rowField.length;--j >= 0;)
					{
						for(int k = info.aggInfo.length;--k >= aggInfo.index;)
							info.aggs[i][j][k].index.set(info.aggs[i][j][k].index.get() + 1);
					}
				}
			}
			else
			{
				aggInfo.index = info.aggInfo.length;
			}
			
			// New cells at every existing column and row pair take the new aggregate's index and
			// are named after the new aggregate.
			for(int i = info.colField.length;--i >= 0;)
			{
				for(int j = info.rowField.length;--j >= 0;)
					addAggField(crosstab,i,j,aggInfo.index,ds,aggInfo.name);
			}
			
			// The info is added after its cells, with the same index.
			addAggInfo(crosstab,aggInfo.index,aggInfo);
		}
	}
	
	/**
	 * Creates a header DB field bound to ds, with its column name taken from info.mapping and its
	 * sort order, axis, depth and optional fill colour set before it is added to the crosstab.
	 */
	JetRptCTHdDBField addHdDBField(JetRptCTCrossTab crosstab,int depth,boolean isXheader,CTRowColFieldInfo info,JetRptDataSource ds)
	{
		JetRptCTHdDBField field = new JetRptCTHdDBField();
		field.nameToProperty("ColumnName").set(info.mapping);
		field.sortOrder.set(info.sort);
		field.isXheader.set(isXheader);
		field.depth.set(depth);	
		if (info.fillColor != null)
			field.bgColor.set(info.fillColor);
		
		((JetReference)field.nameToProperty("DataSource")).setObject(ds);
		
		crosstab.add(field);
		
		// The instance name is set only after the field is in the crosstab, and only when the name
		// is nonempty.
		if(info.name != null && info.name.length() > 0)
			field.setInstName(info.name);
		
		return field;
	}
	
	/**
	 * Creates a header text field at the given axis and depth; the name, which callers here pass
	 * as a level's total value, becomes its instance name when nonempty.
	 */
	JetRptCTHdTextField addHdTextField(JetRptCTCrossTab crosstab,int depth,boolean isXheader,String name)
	{
		JetRptCTHdTextField field = new JetRptCTHdTextField();
		field.isXheader.set(isXheader);
		field.depth.set(depth);
		crosstab.add(field);
		
		if(name != null && name.length() > 0)
			field.setInstName(name);
		
		return field;
	}
	
	/**
	 * Creates an aggregate cell bound to ds at the given xdepth, ydepth and aggregate index. A
	 * nonempty name gets "_xDepth_yDepth" appended, so "Amt" at 2, 0 becomes "Amt_2_0".
	 */
	JetRptCTAggField addAggField(JetRptCTCrossTab crosstab,int xDepth,int yDepth,int index,JetRptDataSource ds,String name)
	{
		JetRptCTAggField field = new JetRptCTAggField();
		field.xdepth.set(xDepth);
		field.ydepth.set(yDepth);
		field.index.set(index);
		((JetReference)field.nameToProperty("DataSource")).setObject(ds);
		crosstab.add(field);
		
		if(name != null && name.length() > 0)
			field.setInstName(name + '_' + xDepth + '_' + yDepth);
		
		return field;		
	}
	
	/**
	 * Creates the aggregate info for one aggregate index, with info.mapping as its field. The
	 * function name is looked up in CTAggFieldInfo.typeName by info.type, so type must be a valid
	 * index into that array.
	 */
	JetRptCTAggInfo addAggInfo (JetRptCTCrossTab crosstab,int index,CTAggFieldInfo info)
	{
		JetRptCTAggInfo aggInfo = new JetRptCTAggInfo();
		aggInfo.aggFunc.set(CTAggFieldInfo.typeName[info.type]);
		aggInfo.field.set(info.mapping);
		aggInfo.index.set(index);
		crosstab.add(aggInfo);
		
		if(info.name != null && info.name.length() > 0)
			aggInfo.setInstName(info.name);
			
		return aggInfo;		
	}
}
