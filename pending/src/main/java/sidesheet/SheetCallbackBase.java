/*
 * Abstract SheetEventListener with no members of its own; subclasses supply whatever the interface
 * requires.
 */
package sidesheet;

public abstract class SheetCallbackBase implements SheetEventListener {}
