package app.layout.grip;

/**
 * Application-wide switches of the layout modules.
 */
public class AppConfig {
	/** Set where the application runs restricted; best-fit results are then not remembered. */
	public static boolean restricted = false;
}
