package jet.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A catalog file in a temporary directory, a designer opened on it and a report on its query. */
public abstract class DesignerTestBase {
	static final String CATALOG = "datasource Sales\nparameter MinAmount DOUBLE\nquery Orders\nfield Region VARCHAR\nfield Product VARCHAR\n"
			+ "field Amount DOUBLE\nformula Margin DOUBLE\nformula Label VARCHAR Region\nsummary TotalByRegion DOUBLE Region\n"
			+ "summary TotalByProduct DOUBLE Product\nsummary FirstProduct VARCHAR Region\nsummary GrandTotal DOUBLE\nquery Returns\nfield Reason VARCHAR\n";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File dir;
	MultiUserDesigner designer;
	String report;

	@Before
	public void open() throws Exception {
		dir = tmp.getRoot();
		write("sales.cat", CATALOG);
		designer = new MultiUserDesigner(dir.getPath(), "sales");
		report = designer.create("Sales", "Orders", "u1");
	}

	void write(String name, String text) throws IOException {
		Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
	}

	/** Inserts a group by Region into the page and returns its handle. */
	String group() {
		return designer.insert("u1", report + ".Page", 2, "G", "Region");
	}
}
