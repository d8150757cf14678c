/*
 * Marks a context element and adds nothing to Element's lookup by key.
 */
package app.context;

public interface Interceptor extends Element {
}
