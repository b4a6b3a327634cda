/*
 * Declares a public class with no fields or methods.
 */
package lanvovan.footballerlife.model;

public class EmptyModel {
}
