/*
 * Stand-in for the report engine, which no registry serves: the runtime environment. The report home comes
 * from the system property "reporthome" when none is given. The licence service that checkLicense
 * would ask cannot be had here, so this stand-in always refuses.
 */
package jet;

public class Env {
	static String reportHome;

	public static void checkEnv(String home) {
		reportHome = home != null ? home : System.getProperty("reporthome");
	}

	public static String getReportHome() {
		return reportHome;
	}

	public static boolean checkLicense(String uid, String key, String callerId) {
		return false;
	}
}
