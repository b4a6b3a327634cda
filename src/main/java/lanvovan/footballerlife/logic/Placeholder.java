/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package lanvovan.footballerlife.logic;

public class Placeholder {}
