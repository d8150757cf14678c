/*
 * An abstract base class that declares no fields or methods of its own.
 */
package app.intrinsics;

public abstract class Lambda {
}
