/*
 * Two modes, given case numbers 1 and 2 by ModeSwitchMap.
 */
package app.quiz;

public enum CompatibilityMode {
	STRICT,

	BROWSER_COMPATIBLE,
}
