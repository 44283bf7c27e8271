/*
 * Checked exception with no message, thrown when the token sequence breaks the expected grouping.
 */
package dravivio.percept;

class SExpParseException extends Exception {
}
