/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package app.db;

public class Marker {
}
