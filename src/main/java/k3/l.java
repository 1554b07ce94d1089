/*
 * Declares a generic one-argument function interface whose method c maps a P1 to an R.
 */
package k3;

public interface l<P1, R> {
    R c(P1 value);
}
