/*
 * Reads a crosstab's parts by position: the header DB and text fields of each column and row
 * level by depth, the aggregate infos by index, and the aggregate cells as aggs[xdepth][ydepth][k],
 * where k is the rank of the cell's index among the aggregate infos.
 */
package jet.api;

import java.util.Vector;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;

public class FieldInfo {
	JetRptCTHdDBField[] colField;
	JetRptCTHdTextField[] colText;
	JetRptCTHdDBField[] rowField;
	JetRptCTHdTextField[] rowText;
	JetRptCTAggInfo[] aggInfo;
	JetRptCTAggField[][][] aggs;

	public FieldInfo(JetRptCTCrossTab crosstab) {
		Vector children = crosstab.getChildren();
		// The first pass counts header DB fields on each axis and sorts the aggregate infos by
		// index; the arrays built from those counts are filled in the second pass.
		int cols = 0, rows = 0;
		Vector infos = new Vector();
		for (int i = 0; i < children.size(); i++) {
			Object child = children.elementAt(i);
			if (child instanceof JetRptCTHdDBField) {
				if (((JetRptCTHdDBField) child).isXheader.get())
					cols++;
				else
					rows++;
			} else if (child instanceof JetRptCTAggInfo) {
				// Insertion sort: the new info goes before the first one whose index is not lower,
				// so infos arriving with indices 2, 0, 1 end up as 0, 1, 2.
				int at = 0;
				while (at < infos.size() && ((JetRptCTAggInfo) infos.elementAt(at)).index.get() < ((JetRptCTAggInfo) child).index.get())
					at++;
				infos.insertElementAt(child, at);
			}
		}
		colField = new JetRptCTHdDBField[cols];
		colText = new JetRptCTHdTextField[cols];
		rowField = new JetRptCTHdDBField[rows];
		rowText = new JetRptCTHdTextField[rows];
		aggInfo = new JetRptCTAggInfo[infos.size()];
		infos.copyInto(aggInfo);
		// Each axis gets one slot more than its level count, so xdepth runs from 0 to cols; with
		// one column level, one row level and two aggregates this is 2×2×2.
		aggs = new JetRptCTAggField[cols + 1][rows + 1][aggInfo.length];
		for (int i = 0; i < children.size(); i++) {
			Object child = children.elementAt(i);
			if (child instanceof JetRptCTHdDBField) {
				// A DB field's depth must be below its axis's count.
				JetRptCTHdDBField field = (JetRptCTHdDBField) child;
				(field.isXheader.get() ? colField : rowField)[field.depth.get()] = field;
			} else if (child instanceof JetRptCTHdTextField) {
				JetRptCTHdTextField text = (JetRptCTHdTextField) child;
				JetRptCTHdTextField[] axis = text.isXheader.get() ? colText : rowText;
				// A text field whose depth is beyond its axis is skipped.
				if (text.depth.get() < axis.length)
					axis[text.depth.get()] = text;
			} else if (child instanceof JetRptCTAggField) {
				JetRptCTAggField cell = (JetRptCTAggField) child;
				// A cell goes to slot k of every info sharing its index.
				for (int k = 0; k < aggInfo.length; k++)
					if (aggInfo[k].index.get() == cell.index.get())
						aggs[cell.xdepth.get()][cell.ydepth.get()][k] = cell;
			}
		}
	}
}
