/*
 * One extra join condition: two expressions joined by an operator.
 */
package jet.api;

public class ExpressionInfo {
	String expression1;
	String operator;
	String expression2;

	public ExpressionInfo(String expression1, String operator, String expression2) {
		this.expression1 = expression1;
		this.operator = operator;
		this.expression2 = expression2;
	}
}
